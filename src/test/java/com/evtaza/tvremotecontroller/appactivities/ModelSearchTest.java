/*
 * Runs TrueModelSearchActivity against the recording IR service on the bundled LG file tvno37.txt.
 * One test taps send, next and works, compares each transmitted pattern with the one sentAs
 * derives from the same asset, and then checks the extras passed to SavebyNameActivity. The other
 * test covers the end of the model list and a missing file.
 */
package com.evtaza.tvremotecontroller.appactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.RemoteData;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModelSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IrService ir;

    @Before
    public void setUp() {
        // A fresh service is registered for each test before open builds the activity, so its send
        // count starts at zero.
        ir = IrService.register();
    }

    private TrueModelSearchActivity open(String file) {
        // The brand name is fixed to LG, whatever file is opened.
        Intent intent = new Intent(app, TrueModelSearchActivity.class).putExtra("rmt_brand_name", "LG").putExtra("remotefilename", file);
        return Robolectric.buildActivity(TrueModelSearchActivity.class, intent).setup().get();
    }

    /** Model i's power code as the IR service should get it: carrier cycles as microseconds. */
    private static int[] sentAs(JSONArray models, int i) throws Exception {
        String code = models.getJSONObject(i).getJSONObject(String.valueOf(i)).getString("power");
        // Uses the same Pronto-or-frequency parsing as the activity, so a Pronto power code is
        // compared in its converted form.
        String[] parts = (code.startsWith("0000 ") ? RemoteData.buildIrCodes(code) : code).split(",");
        int[] micros = new int[parts.length - 1];
        // Computes cycles times 1000000 divided by the frequency, truncated: "38000,38,76" gives
        // 1000 and 2000. The product is done in long because any cycle count above 2147 would
        // overflow an int.
        for (int k = 1; k < parts.length; k++) micros[k - 1] = (int) (Long.parseLong(parts[k]) * 1000000L / Integer.parseInt(parts[0]));
        return micros;
    }

    @Test
    public void triesModelsInTurnAndHandsOnTheOneThatWorks() throws Exception {
        JSONArray models = RemoteData.loadRemotesFromAssets(app, "tvno37.txt", "television/");
        TrueModelSearchActivity search = open("tvno37.txt");
        // The first send uses model 0.
        search.findViewById(R.id.send_button).performClick();
        assertEquals(1, ir.sends);
        assertArrayEquals(sentAs(models, 0), ir.pattern);
        // Next moves to model 1 and transmits at once, which brings the count to 2.
        search.findViewById(R.id.next_model_button).performClick();
        assertEquals("Model 2 of " + models.length(), search.modelText.getText().toString());
        assertEquals(2, ir.sends);
        assertArrayEquals(sentAs(models, 1), ir.pattern);
        search.findViewById(R.id.works_button).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SavebyNameActivity.class.getName(), next.getComponent().getClassName());
        // 1 is the zero-based index of the second model, the one on screen when works was tapped.
        assertEquals(1, next.getIntExtra("test_number", -1));
        assertEquals("LG", next.getStringExtra("rmt_brand_name"));
        assertEquals("tvno37.txt", next.getStringExtra("remotefilename"));
        assertEquals("LG", next.getStringExtra("equipmentname"));
    }

    @Test
    public void saysWhenNoModelIsLeftOrTheFileIsMissing() {
        TrueModelSearchActivity search = open("tvno37.txt");
        // Makes length taps: the first length-1 reach the last model, and the final tap fails the
        // bound and leaves the toast.
        for (int i = 0; i < search.remotes.length(); i++) search.findViewById(R.id.next_model_button).performClick();
        assertEquals("No more models for this brand", ShadowToast.getTextOfLatestToast());
        // A file that is not in the assets leaves remotes null and shows the load message.
        assertEquals("Remotes for this brand could not be loaded", open("missing.txt").modelText.getText().toString());
    }
}
