/*
 * Connects LoginActivity's six view fields to views found by id and routes clicks on the login,
 * Retry and Done buttons to the matching activity methods. It keeps its own references to those
 * three buttons so unbind can remove their listeners after clearing the activity's fields. A
 * missing id makes the constructor throw with a message naming the field.
 */
package com.calrofen.stickynotes.presentation.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept apart from target.loginButton because unbind nulls the activity fields before it removes
   * the listeners.
   */
  private View loginButtonView;

  private View buttonRetryView;

  private View buttonDoneView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLoginButtonClicked'");
    target.loginButton = view;
    loginButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start sign-in twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLoginButtonClicked();
      }
    });
    target.syncStatusTextView = Utils.findRequiredViewAsType(source, R.id.syncStatusTextView, "field 'syncStatusTextView'", TextView.class);
    target.doneImageView = Utils.findRequiredViewAsType(source, R.id.doneImageView, "field 'doneImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonRetry, "field 'buttonRetry' and method 'onButtonRetryClick'");
    // castView throws with the field name if the view found under this id is not a Button.
    target.buttonRetry = Utils.castView(view, R.id.buttonRetry, "field 'buttonRetry'", Button.class);
    buttonRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onButtonDoneClick'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", Button.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target right after this check makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loginButton = null;
    target.syncStatusTextView = null;
    target.doneImageView = null;
    target.buttonRetry = null;
    target.buttonDone = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    buttonRetryView.setOnClickListener(null);
    buttonRetryView = null;
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
  }
}
