/*
 * Opens the guide screen with a brand and its file already in the intent, then checks that its
 * next button starts TVRemoteDataActivity carrying both extras unchanged.
 */
package com.evtaza.tvremotecontroller.appactivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtaza.tvremotecontroller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void nextPassesBrandAndFileOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVRemote_GuideActivity.class)
                .putExtra("rmt_brand_name", "Sony").putExtra("remotefilename", "tvno84.txt");
        TVRemote_GuideActivity guide = Robolectric.buildActivity(TVRemote_GuideActivity.class, intent).setup().get();
        // Robolectric records the start instead of performing it, so the intent can be read back.
        guide.findViewById(R.id.next_button).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(TVRemoteDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sony", next.getStringExtra("rmt_brand_name"));
        assertEquals("tvno84.txt", next.getStringExtra("remotefilename"));
    }
}
