package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Placeholder written by helper B only so that the editor compiles in its worktree (ads are helper
 * A's): the banner request the editor makes, which loads nothing here. Helper A's AdManager
 * replaces it on merge.
 */
public final class AdManager {

    public void requestBanner(final Activity activity, final String bannerUnitId,
                              final FrameLayout anchorView, final String maxAdContentRate) {
    }
}
