/*
 * Opens the legal help screen and checks two things: its list shows one row for each entry of the
 * legal_urls array, and tapping a row starts an ACTION_VIEW intent for that row's URL.
 */
package com.calrofen.stickynotes.presentation.help.legal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fourtwentyfour.noteit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LegalHelpActivityTest {
    @Test
    public void tappingALegalEntryOpensItsLink() {
        // visible() attaches the window, so the RecyclerView lays out child rows that can be
        // counted and clicked.
        LegalHelpActivity activity = Robolectric.buildActivity(LegalHelpActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.legalRecyclerView);
        String[] urls = activity.getResources().getStringArray(R.array.legal_urls);
        assertEquals(urls.length, list.getChildCount());
        // Row 1 is checked against urls[1], which ties each row's position to its index in the
        // array.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(urls[1], opened.getDataString());
    }
}
