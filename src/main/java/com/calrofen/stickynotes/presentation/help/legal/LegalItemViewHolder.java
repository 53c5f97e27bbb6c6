/*
 * Holds a row's clickable root view and its label TextView. ButterKnife.bind fills both fields
 * from the inflated item_legal row while the holder is being built.
 */
package com.calrofen.stickynotes.presentation.help.legal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourtwentyfour.noteit.R;

public class LegalItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rootView)
    View rootView;

    @BindView(R.id.legalItemTextView)
    TextView legalItemTextView;

    public LegalItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
