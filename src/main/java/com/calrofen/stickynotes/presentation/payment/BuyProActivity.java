/*
 * Hosts the purchase flow and moves between its screens. start encodes the two analytics enums by
 * name into extras, and onCreate decodes them and shows a BuyProFragment built from them in the
 * fragment container. The fragments reach back through the package-private openLogin and
 * showPaymentSuccess by casting their host activity. On success the success fragment replaces the
 * purchase fragment and FloatingNotesService is told about the purchase. Opening login finishes
 * this activity. On API 21 and up, the status bar is tinted with the primary color.
 */
package com.calrofen.stickynotes.presentation.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseActivity;

import navigation.FloatingNotesService;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.login.LoginActivity;

import analytics.AnalyticsEvents;

public class BuyProActivity extends BaseActivity {

  private AnalyticsEvents.AnalyticsOrigin origin;
  private AnalyticsEvents.DialogType purchaseOrigin;

  private void readExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // valueOf turns each name that start stored back into its enum constant. Without extras,
      // both fields stay null.
      origin = AnalyticsEvents.AnalyticsOrigin.valueOf(extras.getString("ORIGIN"));
      purchaseOrigin = AnalyticsEvents.DialogType.valueOf(extras.getString("PURCHASE_ORIGIN"));
    }
  }

  public static void start(Context callerContext, AnalyticsEvents.AnalyticsOrigin origin, AnalyticsEvents.DialogType purchaseOrigin) {
    Intent intent = new Intent(callerContext, BuyProActivity.class);
    Bundle extras = new Bundle();
    // Enums are passed as their name strings, which readExtras and BuyProFragment both decode with
    // valueOf.
    extras.putString("ORIGIN", origin.name());
    extras.putString("PURCHASE_ORIGIN", purchaseOrigin.name());
    intent.putExtras(extras);
    callerContext.startActivity(intent);
  }

  @Override
  public String getScreenName() {
    return null;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_payment;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    readExtras();

    BuyProFragment buyFragment = BuyProFragment.newInstance(origin, purchaseOrigin);

    showFragment(buyFragment);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // setStatusBarColor needs the system-bar-background flag added above to take effect.
      window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }
  }

  void openLogin() {
    LoginActivity.start(BuyProActivity.this);
    // Finishing removes the purchase screen, so back from login does not return to it.
    finish();
  }

  void showPaymentSuccess() {
    // Replacing the container means the success fragment takes the place of the purchase fragment.
    showFragment(PaymentSuccessFragment.newInstance());
    FloatingNotesService.navigateAfterPurchase(BuyProActivity.this);
  }

  public void showFragment(Fragment fragment) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    // replace removes whatever fragment is currently in the container, so only one purchase-flow
    // screen is shown at a time.
    transaction.replace(R.id.fragment_container, fragment);
    transaction.commit();
  }

}
