package com.calrofen.stickynotes.presentation.dialog;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import overlay.OverlayDialog;

/**
 * These fields are filled by ConfirmFloatingDialog_ViewBinding and set back to null by its unbind.
 */
public class ConfirmFloatingDialog extends OverlayDialog {

    @BindView
    public Button buttonCancel;
    @BindView
    public Button buttonOk;
    @BindView
    public TextView dialogText;
}
