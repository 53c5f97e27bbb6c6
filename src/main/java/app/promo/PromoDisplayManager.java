package app.promo;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.versions.PromoVersionStore;

/** Shows a feature promo dialog when its version is newer than the one last recorded. */
public final class PromoDisplayManager {

  private final FragmentActivity activity;
  private final PromoSpec featurePromo;
  private final PromoVersionStore versionStore;

  public PromoDisplayManager(FragmentActivity activity, PromoSpec featurePromo) {
    this.activity = activity;
    this.featurePromo = featurePromo;
    this.versionStore = new PromoVersionStore(activity);
  }

  private void showPromoFragment() {
    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
    PromoDialogFactory.Companion.newInstance(featurePromo).show(fragmentManager, "PromoVersionFragment");
  }

  public boolean shouldShowPromo() {
    // -1 means nothing recorded; recording here means a first run never shows the current promo.
    if (versionStore.getShownVersion() == -1) {
      // No version recorded yet: record the current one without showing the promo.
      versionStore.setShownVersion(featurePromo.getVersion());
      return false;
    }

    // Only a strictly older stored version shows the promo; equal or newer suppresses it.
    return versionStore.getShownVersion() < featurePromo.getVersion();
  }

  public void maybeShowPromo() {
    // Checked first because shouldShowPromo writes the store.
    if (versionStore.getShownVersion() == -1) {
      // No version recorded yet: only record the current one.
    } else if (shouldShowPromo()) {
      showPromoFragment();
    } else {
      return;
    }

    // Reached after showing or on first run, so each version shows at most once.
    versionStore.setShownVersion(featurePromo.getVersion());
  }
}
