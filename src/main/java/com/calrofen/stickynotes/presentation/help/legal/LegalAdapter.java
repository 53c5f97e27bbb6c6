/*
 * Shows a fixed array of legal labels as a RecyclerView list, one row per string, with
 * LegalItemViewHolder holding each row's views. Row taps are reported by position to one optional
 * OnItemClickListener, which the activity maps to a URL.
 */
package com.calrofen.stickynotes.presentation.help.legal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fourtwentyfour.noteit.R;

public class LegalAdapter extends RecyclerView.Adapter<LegalItemViewHolder> {

    /**
     * Row labels. Its length is the item count, and each adapter position indexes it directly.
     */
    private String[] items;

    private OnItemClickListener listener;

    public LegalAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public LegalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_legal, parent, false);
        return new LegalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LegalItemViewHolder holder, final int position) {
        TextView legalItemTextView = holder.legalItemTextView;
        legalItemTextView.setText(items[position]);

        if (listener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
