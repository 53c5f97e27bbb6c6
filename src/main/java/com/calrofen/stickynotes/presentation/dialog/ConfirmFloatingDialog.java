/*
 * Overlay dialog that exposes its cancel button, OK button and text view as public fields, which
 * its view binding fills.
 */
package com.calrofen.stickynotes.presentation.dialog;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.fourtwentyfour.noteit.R;

import overlay.OverlayDialog;

public class ConfirmFloatingDialog extends OverlayDialog {

    @BindView(R.id.buttonCancel)
    public Button buttonCancel;
    @BindView(R.id.buttonOk)
    public Button buttonOk;
    @BindView(R.id.dialogText)
    public TextView dialogText;
}
