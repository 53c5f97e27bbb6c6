/*
 * Defines what a promo card supplies: its look, its text, its analytics event, its two click
 * actions and its visibility check.
 */
package promo;

import android.view.View;

public interface PromoItem {
    int getIconTint();
    String getTitle();
    int getIcon();
    String getActionText();
    void trackShown();
    View.OnClickListener getPrimaryClickListener();
    View.OnClickListener getSecondaryClickListener();

    boolean shouldShow();
}
