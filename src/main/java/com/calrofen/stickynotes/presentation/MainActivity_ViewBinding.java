/*
 * Binds MainActivity's fields to views inside the given source view and routes six clickable views
 * to the activity's handler methods. The constructor looks up each view by resource id. It assigns
 * six fields directly on the target and keeps its own reference to each clickable view so that the
 * listener can be removed later. unbind undoes both halves and may run only once per binding; a
 * second call throws. Every lookup is required, so a layout that lacks any of these ids makes
 * construction fail instead of leaving a field null.
 */
package com.calrofen.stickynotes.presentation;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can detach the listener, because the activity has no field for this
   * button.
   */
  private View viewFloatingAction;

  private View viewFloatingScheduleAction;

  private View viewSocialShareInstagram;

  private View viewContactEmail;

  private View viewAcceptPrivacy;

  private View viewPrivacyOptions;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups cast the found view to the given class, so a view of another type under this
    // id fails here. The quoted text only names the member in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.privacyView = Utils.findRequiredView(source, R.id.privacyView, "field 'privacyView'");
    target.contactContainer = Utils.findRequiredView(source, R.id.contactContainer, "field 'contactContainer'");
    target.privacyCheckbox = Utils.findRequiredViewAsType(source, R.id.privacyCheckbox, "field 'privacyCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "method 'onFloatingButtonClicked'");
    viewFloatingAction = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFloatingButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.floatingScheduleActionButton, "method 'onFloatingScheduleActionButton'");
    viewFloatingScheduleAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFloatingScheduleActionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.socialShareInstagram, "method 'onInstagramClick'");
    viewSocialShareInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onInstagramClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactEmailButton, "method 'onEmailClick'");
    viewContactEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAcceptPrivacy, "method 'onAcceptPrivacyClicked'");
    viewAcceptPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAcceptPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPrivacyOptions, "method 'onPrivacyOptionsClicked'");
    viewPrivacyOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPrivacyOptionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any second unbind hits the guard above.
    this.target = null;

    target.toolbar = null;
    target.navView = null;
    target.drawerLayout = null;
    target.privacyView = null;
    target.contactContainer = null;
    target.privacyCheckbox = null;

    // Listeners are detached as well as the references dropped. Each anonymous listener captures
    // the activity, so without this step the views would keep it reachable.
    viewFloatingAction.setOnClickListener(null);
    viewFloatingAction = null;
    viewFloatingScheduleAction.setOnClickListener(null);
    viewFloatingScheduleAction = null;
    viewSocialShareInstagram.setOnClickListener(null);
    viewSocialShareInstagram = null;
    viewContactEmail.setOnClickListener(null);
    viewContactEmail = null;
    viewAcceptPrivacy.setOnClickListener(null);
    viewAcceptPrivacy = null;
    viewPrivacyOptions.setOnClickListener(null);
    viewPrivacyOptions = null;
  }
}
