/*
 * Shows a promotional banner that inflates its own child views, fills them from a PromoItem and
 * forwards clicks back to that item. The constructor inflates the promo bar layout into the banner
 * and wires the remove button to hide it. After that, each bind call marks the item shown, sets
 * title, action text and icon, and replaces both click listeners with ones for that item. A banner
 * click goes to the item's primary listener. The remove button calls the secondary listener and
 * then hides the banner.
 */
package com.calrofen.stickynotes.presentation.notelist.promobanner;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fourtwentyfour.noteit.R;

import promo.PromoItem;

public final class PromoBannerView extends RelativeLayout {

  private ImageView promoIcon;
  private TextView promoTitle;
  private TextView promoSubtitle;
  private View buttonRemovePromo;

  /**
   * This is the two-argument constructor used for XML layouts, so the child views exist before any
   * bind call.
   */
  public PromoBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews();
  }

  private void initViews() {
    // Passing this as root attaches the layout's views as children of the banner, which is why the
    // findViewById calls below can find them.
    inflate(getContext(), R.layout.view_promo_bar, this);

    promoIcon = findViewById(R.id.promoIcon);
    promoTitle = findViewById(R.id.promoTitle);
    promoSubtitle = findViewById(R.id.promoSubtitle);
    buttonRemovePromo = findViewById(R.id.buttonRemovePromo);

    if (buttonRemovePromo != null) {
      // Until bind runs, the remove button only hides the banner; bind later replaces this
      // listener with one that also notifies the item.
      buttonRemovePromo.setOnClickListener(this::handleButtonRemoveClick);
    }
  }

  private void handleButtonRemoveClick(View view) {
    hide();
  }

  public void bind(final PromoItem promoBannerContent) {
    // Called on every bind, before any view changes, so binding an item twice reports it shown
    // twice.
    promoBannerContent.trackShown();

    if (promoTitle != null) {
      promoTitle.setText(promoBannerContent.getTitle());
    }

    if (promoSubtitle != null) {
      // The second line shows the item's action text rather than a separate subtitle.
      promoSubtitle.setText(promoBannerContent.getActionText());
    }

    promoIcon.setImageResource(promoBannerContent.getIcon());

    // A nonzero getIconTint() is resolved as a color resource and tints the icon. Zero leaves any
    // earlier color filter in place.
    if (promoBannerContent.getIconTint() != 0) {
      promoIcon.setColorFilter(ContextCompat.getColor(getContext(), promoBannerContent.getIconTint()), PorterDuff.Mode.SRC_IN);
    }

    // The lambda holds the item passed in, so a later bind with another item replaces this
    // listener rather than adding one.
    setOnClickListener(view -> handlePromoClick(promoBannerContent, view));

    // The secondary listener runs first and hide runs after it, even when the item has no
    // secondary listener.
    buttonRemovePromo.setOnClickListener(view -> handleRemoveClick(promoBannerContent, this, view));
  }

  private static void handlePromoClick(PromoItem promoBannerContent, View view) {
    if (promoBannerContent.getPrimaryClickListener() != null) {
      promoBannerContent.getPrimaryClickListener().onClick(view);
    }
  }

  private static void handleRemoveClick(PromoItem promoBannerContent, PromoBannerView banner, View view) {
    if (promoBannerContent.getSecondaryClickListener() != null) {
      promoBannerContent.getSecondaryClickListener().onClick(view);
    }
    banner.hide();
  }

  /**
   * GONE also frees the banner's layout space; nothing here makes it visible again.
   */
  public void hide() {
    setVisibility(GONE);
  }

  public View getButtonRemovePromo() {
    return buttonRemovePromo;
  }

  public ImageView getPromoIcon() {
    return promoIcon;
  }

  public TextView getPromoSubtitle() {
    return promoSubtitle;
  }

  public TextView getPromoTitle() {
    return promoTitle;
  }

  /**
   * The setters only swap the stored references and attach no listener, so a replaced remove
   * button does nothing until the next bind.
   */
  public void setButtonRemovePromo(View buttonRemovePromo) {
    this.buttonRemovePromo = buttonRemovePromo;
  }

  public void setPromoIcon(ImageView promoIcon) {
    this.promoIcon = promoIcon;
  }

  public void setPromoSubtitle(TextView promoSubtitle) {
    this.promoSubtitle = promoSubtitle;
  }

  public void setPromoTitle(TextView promoTitle) {
    this.promoTitle = promoTitle;
  }
}
