/*
 * Exercises Activity_TVRMT on a favourite written with SavebyNameActivity.writeEncryptedFile,
 * pressing buttons by their view tag and reading what the recording IR service received. It covers
 * a Pronto power code, a frequency-form code, a key missing from the favourite, and a phone that
 * reports no consumer IR feature.
 */
package com.evtaza.tvremotecontroller.appactivities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IrService ir;

    @Before
    public void setUp() {
        ir = IrService.register();
    }

    private Activity_TVRMT open(String json) throws Exception {
        // Favourites live under Favourites/NewRemote in the app's files directory, with names of
        // the form brand@device@file_index.
        File dir = new File(app.getFilesDir(), "Favourites/NewRemote");
        SavebyNameActivity.writeEncryptedFile(json, dir, new File(dir, "LG@Den@tvno37_0.txt"));
        // The device name is passed as rmt_brand_name.
        Intent intent = new Intent(app, Activity_TVRMT.class).putExtra("file", "LG@Den@tvno37_0.txt").putExtra("rmt_brand_name", "Den");
        return Robolectric.buildActivity(Activity_TVRMT.class, intent).setup().get();
    }

    private void press(Activity_TVRMT remote, String key) {
        // Each button is found by a tag equal to its key in the favourite's JSON.
        remote.getWindow().getDecorView().findViewWithTag(key).performClick();
    }

    @Test
    public void powerSendsTheProntoCodeAndVibrates() throws Exception {
        // Declaring the IR feature keeps the no-sensor toast from appearing.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CONSUMER_IR, true);
        press(open("{\"power\":\"0000 006D 0002 0000 0156 00AB 0015 05F1\"}"), "power");
        assertEquals(1, ir.sends);
        assertEquals(38028, ir.frequency);
        // Cycles become microseconds at 38028 Hz, truncated: 342 × 1000000 / 38028 = 8993, and 171
        // gives 4496.
        assertArrayEquals(new int[]{8993, 4496, 552, 39996}, ir.pattern);
        // A key press also vibrates for 50 ms.
        assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frequencyCodeIsSentAndAMissingKeySendsNothing() throws Exception {
        Activity_TVRMT remote = open("{\"mute\":\"38000,38,76\"}");
        press(remote, "mute");
        assertEquals(38000, ir.frequency);
        assertArrayEquals(new int[]{1000, 2000}, ir.pattern);
        // vol_up has no code in this favourite, so the count stays at the single mute send.
        press(remote, "vol_up");
        assertEquals(1, ir.sends);
    }

    @Test
    public void phoneWithoutIrFeatureIsToldAndStillSends() throws Exception {
        // The feature is not declared in this test, so the toast appears, yet the transmit still
        // reaches the service.
        press(open("{\"ch_up\":\"38000,38,76\"}"), "ch_up");
        assertEquals("Your Device does not have IR Sensor", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ir.sends);
    }
}
