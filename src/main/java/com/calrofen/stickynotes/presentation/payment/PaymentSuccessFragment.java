/*
 * Final screen of the purchase flow, with one start button that asks the host BuyProActivity to
 * open login. That also finishes the purchase activity.
 */
package com.calrofen.stickynotes.presentation.payment;

import android.os.Bundle;

import butterknife.OnClick;

import base.BaseFragment;

import com.fourtwentyfour.noteit.R;

/**
 * Fragment shown when buying PRO version succeeded.
 */

public class PaymentSuccessFragment extends BaseFragment {

  public static PaymentSuccessFragment newInstance() {
    Bundle args = new Bundle();

    PaymentSuccessFragment fragment = new PaymentSuccessFragment();
    fragment.setArguments(args);

    return fragment;
  }
  @OnClick(R.id.buttonStart)
  public void onButtonClicked() {
    ((BuyProActivity) getActivity()).openLogin();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_payment_success;
  }

  @Override
  public String getScreenName() {
    return "payment_success";
  }
}
