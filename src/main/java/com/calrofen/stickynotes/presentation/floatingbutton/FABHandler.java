/*
 * Controls the main and schedule floating action buttons of MainActivity. Hiding a button slides
 * it off to the right, and showing it slides it back in. The enabled flag of each button doubles
 * as its shown state: hide acts only on an enabled button and disables it, and show acts only on a
 * disabled one and enables it, so repeat calls do nothing. The schedule button starts disabled and
 * can be shown only while the ScheduleNotes feature flag is on. release unbinds the views and so
 * comes last.
 */
package com.calrofen.stickynotes.presentation.floatingbutton;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.calrofen.stickynotes.presentation.MainActivity;

import java.lang.ref.WeakReference;

import app.feature.FeatureFlags;
import app.feature.FeatureType;

public class FABHandler {

    @BindView(R.id.floatingActionButton)
    AddFloatingActionButton floatingActionButton;

    @BindView(R.id.floatingScheduleActionButton)
    FloatingActionButton floatingScheduleActionButton;

    /**
     * Held weakly, so the handler does not keep the activity from being collected.
     */
    protected WeakReference<MainActivity> activityRef;
    private Unbinder unbinder;

    public FABHandler(MainActivity activity) {

        this.activityRef = new WeakReference<>(activity);
        unbinder = ButterKnife.bind(this, activity);

        // Starting disabled marks the schedule button as hidden, so a later show call is not
        // skipped as a repeat.
        floatingScheduleActionButton.setEnabled(false);
    }

    public void hideFloatingActionButton() {
        if (floatingActionButton.isEnabled()) {
            floatingActionButton.setEnabled(false);
            // Slides by twice the button's width. For example, a 56 px wide button moves 112 px
            // right over 400 ms. Fill-after keeps it at the end spot until the listener makes it
            // invisible.
            Animation animation = new TranslateAnimation(0, floatingActionButton.getWidth() * 2, 0, 0);
            animation.setDuration(400);
            animation.setFillAfter(true);

            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    floatingActionButton.setVisibility(View.INVISIBLE);
                }
            };
            animation.setAnimationListener(animationListener);
            floatingActionButton.startAnimation(animation);
        }
    }

    /**
     * Same slide-out as hideFloatingActionButton, applied to the schedule button.
     */
    public void hideFloatingScheduleButton() {
        if (floatingScheduleActionButton.isEnabled()) {
            floatingScheduleActionButton.setEnabled(false);
            Animation animation = new TranslateAnimation(0, floatingScheduleActionButton.getWidth() * 2, 0, 0);
            animation.setDuration(400);
            animation.setFillAfter(true);

            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    floatingScheduleActionButton.setVisibility(View.INVISIBLE);
                }
            };
            animation.setAnimationListener(animationListener);
            floatingScheduleActionButton.startAnimation(animation);
        }
    }

    public void showFloatingActionButton() {
        if (floatingActionButton.isEnabled()) {
            return;
        }
        // Starts two widths to the right and ends at the layout position, the reverse of the hide
        // slide. Visibility and the enabled state are set at once, so the button is shown while it
        // moves.
        Animation animation = new TranslateAnimation(floatingActionButton.getWidth() * 2, 0, 0, 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        if (floatingActionButton != null) {
            floatingActionButton.startAnimation(animation);
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton.setEnabled(true);
        }
    }

    public void showFloatingScheduleButton() {
        // With the flag off, the button stays as it is, even if hidden.
        if (!FeatureFlags.instance.isEnabled(FeatureType.ScheduleNotes)) {
            return;
        }
        if (floatingScheduleActionButton.isEnabled()) {
            return;
        }
        Animation animation = new TranslateAnimation(floatingScheduleActionButton.getWidth() * 2, 0, 0, 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        if (floatingScheduleActionButton != null) {
            floatingScheduleActionButton.startAnimation(animation);
            floatingScheduleActionButton.setVisibility(View.VISIBLE);
            floatingScheduleActionButton.setEnabled(true);
        }
    }

    /**
     * After this call both button fields are null.
     */
    public void release() {
        unbinder.unbind();
    }


}
