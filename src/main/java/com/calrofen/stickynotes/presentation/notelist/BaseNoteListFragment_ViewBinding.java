/*
 * Binds the seven views that BaseNoteListFragment marks with @BindView. The constructor looks each
 * one up by id in the source view, casts it to the field's type and stores it directly in the
 * fragment's package-private fields. Butterknife's findRequired calls throw when a view is missing
 * or of another type. unbind clears the target first, so a second call throws
 * IllegalStateException, and then nulls every bound field. The fragment must not use these views
 * after unbinding.
 */
package com.calrofen.stickynotes.presentation.notelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.notelist.promobanner.PromoBannerView;

public class BaseNoteListFragment_ViewBinding implements Unbinder {
    private BaseNoteListFragment target;

    public BaseNoteListFragment_ViewBinding(BaseNoteListFragment target, View source) {
        this.target = target;

        target.promoBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.promoBar, "field 'promoBar'", PromoBannerView.class);
        target.notesRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notesRecyclerView, "field 'notesRecyclerView'", RecyclerView.class);
        target.permissionsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.permissionsView, "field 'permissionsView'", LinearLayout.class);
        // The field is a plain View, so the lookup needs no cast.
        target.emptyListView = butterknife.internal.Utils.findRequiredView(source, R.id.emptyListView, "field 'emptyListView'");
        target.emptyListTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.emptyListTextView, "field 'emptyListTextView'", TextView.class);
        target.emptyListSubTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.emptyListSubTextView, "field 'emptyListSubTextView'", TextView.class);
        target.emptyListImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.emptyListImage, "field 'emptyListImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseNoteListFragment target = this.target;
        // Clearing the target before nulling the fields means only the first unbind does any work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promoBar = null;
        target.notesRecyclerView = null;
        target.permissionsView = null;
        target.emptyListView = null;
        target.emptyListTextView = null;
        target.emptyListSubTextView = null;
        target.emptyListImage = null;
    }
}
