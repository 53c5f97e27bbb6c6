/*
 * Binds BackupsFragment's view fields to the views in the given layout root and routes five
 * clickable views to its handler methods. The constructor looks up each id, assigns ten fields on
 * the fragment and keeps its own reference to each clickable view. backupFrequencyView is both a
 * field and a click target, and both upload buttons call the same handler. unbind clears the
 * fields, detaches the listeners, and may run only once per binding.
 */
package com.calrofen.stickynotes.presentation.backup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class BackupsFragment_ViewBinding implements Unbinder {
  private BackupsFragment target;

  private View viewBackupFrequency;

  private View viewRestoreBackup;

  private View viewRetryBackupFetch;

  private View viewUploadBackup;

  private View viewUploadBackupWhenEmpty;

  public BackupsFragment_ViewBinding(final BackupsFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id, or a view of another class for a typed lookup,
    // throws here instead of leaving a field null, so the layout and these bindings must change
    // together.
    target.backupDateTextView = Utils.findRequiredViewAsType(source, R.id.backupDateTextView, "field 'backupDateTextView'", TextView.class);
    target.backupNoteCount = Utils.findRequiredViewAsType(source, R.id.backupNoteCount, "field 'backupNoteCount'", TextView.class);
    target.loadingBackupProgressBar = Utils.findRequiredView(source, R.id.loadingBackupProgressBar, "field 'loadingBackupProgressBar'");
    target.lastBackupView = Utils.findRequiredView(source, R.id.lastBackupView, "field 'lastBackupView'");
    target.backupOptionsView = Utils.findRequiredView(source, R.id.backupOptionsView, "field 'backupOptionsView'");
    target.backupFetchErrorView = Utils.findRequiredView(source, R.id.backupFetchErrorView, "field 'backupFetchErrorView'");
    target.backupEmptyView = Utils.findRequiredView(source, R.id.backupEmptyView, "field 'backupEmptyView'");
    target.exploreBackupButton = Utils.findRequiredViewAsType(source, R.id.exploreBackupButton, "field 'exploreBackupButton'", Button.class);
    target.frequencyText = Utils.findRequiredViewAsType(source, R.id.frequencyText, "field 'frequencyText'", TextView.class);
    // The message names both uses because this one lookup serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.backupFrequencyView, "field 'backupFrequencyView' and method 'onShowDialog'");
    target.backupFrequencyView = view;
    viewBackupFrequency = view;
    // Debouncing drops rapid repeat taps, so a double tap calls onShowDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShowDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadBackupButton, "method 'onUploadBackupButton'");
    viewUploadBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUploadBackupButton();
      }
    });
    // A second view for the same handler; it needs its own reference so unbind can detach both
    // listeners.
    view = Utils.findRequiredView(source, R.id.uploadBackupButtonWhenEmpty, "method 'onUploadBackupButton'");
    viewUploadBackupWhenEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUploadBackupButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.restoreBackupButton, "method 'onRestoreBackupButton'");
    viewRestoreBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRestoreBackupButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.retryBackupFetch, "method 'onRetryBackupFetch'");
    viewRetryBackupFetch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetryBackupFetch();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first, so any second unbind hits the guard.
    BackupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backupDateTextView = null;
    target.backupNoteCount = null;
    target.loadingBackupProgressBar = null;
    target.lastBackupView = null;
    target.backupOptionsView = null;
    target.backupFetchErrorView = null;
    target.backupEmptyView = null;
    target.exploreBackupButton = null;
    target.frequencyText = null;
    // Every bound field on the fragment is null after this point, so code that runs later, such as
    // a late fetch result, must not touch them.
    target.backupFrequencyView = null;

    // Detaching each listener releases the anonymous listener, which captures the fragment, from
    // its view.
    viewBackupFrequency.setOnClickListener(null);
    viewBackupFrequency = null;
    viewUploadBackup.setOnClickListener(null);
    viewUploadBackup = null;
    viewUploadBackupWhenEmpty.setOnClickListener(null);
    viewUploadBackupWhenEmpty = null;
    viewRestoreBackup.setOnClickListener(null);
    viewRestoreBackup = null;
    viewRetryBackupFetch.setOnClickListener(null);
    viewRetryBackupFetch = null;
  }
}
