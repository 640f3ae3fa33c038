/*
 * Exercises TVRemoteDataActivity's next button and its rate dialog through two flags in the
 * package-named shared preferences: sharedprefrate and iscomp. Every test goes through tapNext,
 * which writes the flags, builds the screen, waits out the delay that hides the button, and taps
 * it. The tests then read the started intent, the latest RateDialog's widgets and the flags to see
 * which path was taken.
 */
package com.evtaza.tvremotecontroller.appactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.evtaza.tvremotecontroller.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreparingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the activity reads, named after the package.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    private TVRemoteDataActivity preparing;

    /** Opens the screen with the given flags, waits out its delay and taps next. */
    private void tapNext(boolean rated, boolean isComp) {
        // commit writes synchronously, so the flags are in place before the activity is built.
        prefs.edit().putBoolean("sharedprefrate", rated).putBoolean("iscomp", isComp).commit();
        Intent intent = new Intent(app, TVRemoteDataActivity.class).putExtra("rmt_brand_name", "LG").putExtra("remotefilename", "tvno37.txt");
        preparing = Robolectric.buildActivity(TVRemoteDataActivity.class, intent).setup().get();
        assertEquals(View.GONE, preparing.nextButton.getVisibility());
        // 6500 ms of main-looper time is long enough for the hidden button to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertEquals(View.VISIBLE, preparing.nextButton.getVisibility());
        preparing.nextButton.performClick();
    }

    private TVRemoteDataActivity.RateDialog dialog() {
        // The most recently shown dialog, which must be a RateDialog or the cast fails.
        return (TVRemoteDataActivity.RateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void onceRatedNextOpensTheModelSearch() {
        // Already rated, so next skips the dialog and opens the model search.
        tapNext(true, false);
        Intent next = shadowOf(preparing).getNextStartedActivity();
        assertEquals(TrueModelSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LG", next.getStringExtra("rmt_brand_name"));
        assertEquals("tvno37.txt", next.getStringExtra("remotefilename"));
    }

    @Test
    public void yesWithoutAFaceShakesAndStaysOpen() {
        tapNext(false, false);
        // Yes is tapped with no face chosen: the dialog stays open, an animation is set on
        // rateFirstText, and the rated flag stays false.
        dialog().yesButton.performClick();
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().rateFirstText.getAnimation());
        assertFalse(prefs.getBoolean("sharedprefrate", false));
    }

    @Test
    public void onlyGoodOrGreatOpensTheStoreAndAnyFaceIsRecorded() {
        tapNext(false, false);
        // Choosing the child at index 1 and then yes records the rating but starts no activity.
        dialog().smileRating.getChildAt(1).performClick();
        dialog().yesButton.performClick();
        assertNull(shadowOf(preparing).getNextStartedActivity());
        assertTrue(prefs.getBoolean("sharedprefrate", false));
        // Clearing the flag makes the second tap on next show the dialog again.
        prefs.edit().putBoolean("sharedprefrate", false).commit();
        preparing.nextButton.performClick();
        // Choosing the child at index 3 and then yes opens the market page for this package,
        // records the rating and dismisses the dialog.
        dialog().smileRating.getChildAt(3).performClick();
        dialog().yesButton.performClick();
        assertEquals("market://details?id=com.evtaza.tvremotecontroller", shadowOf(preparing).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("sharedprefrate", false));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void closeAndCancelCountAsRatedOnlyWithoutIsComp() {
        // With iscomp set, close dismisses the dialog without recording a rating.
        tapNext(false, true);
        dialog().closeButton.performClick();
        assertFalse(prefs.getBoolean("sharedprefrate", false));
        assertFalse(dialog().isShowing());
        // tapNext rewrites both flags and builds a new screen, so this half starts with
        // sharedprefrate false and iscomp false.
        tapNext(false, false);
        // Without iscomp, no counts as rated.
        dialog().noButton.performClick();
        assertTrue(prefs.getBoolean("sharedprefrate", false));
    }
}
