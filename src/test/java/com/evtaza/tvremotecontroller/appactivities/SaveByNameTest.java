/*
 * Drives SavebyNameActivity as reached from the model search, with LG, tvno37.txt and model 1.
 * AsyncTask work runs inline on the calling thread, and idling the main looper delivers what the
 * task posts back. Each test can therefore check the saved favourite, the toast and the next
 * intent right after the click.
 */
package com.evtaza.tvremotecontroller.appactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.RemoteData;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveByNameTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SavebyNameActivity save;

    @Before
    public void setUp() {
        // Runs each AsyncTask's background work synchronously on the thread that executes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, SavebyNameActivity.class).putExtra("rmt_brand_name", "LG")
                .putExtra("remotefilename", "tvno37.txt").putExtra("test_number", 1).putExtra("equipmentname", "LG");
        save = Robolectric.buildActivity(SavebyNameActivity.class, intent).setup().get();
    }

    @Test
    public void emptyNameOnlyAsks() {
        // An empty name only shows a toast: no activity starts and the favourites folder is never
        // created.
        save.deviceNameField.setText("");
        save.findViewById(R.id.save_button).performClick();
        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
        assertFalse(new File(app.getFilesDir(), "Favourites/NewRemote").exists());
    }

    @Test
    public void savesTheChosenModelEncryptedAndOpensIt() throws Exception {
        save.deviceNameField.setText("Den");
        save.findViewById(R.id.save_button).performClick();
        // Delivers the task's posted result, which opens the saved remote.
        shadowOf(save.getMainLooper()).idle();
        // The name joins brand, device name, and the asset file's base name with the model index,
        // so tvno37.txt and model 1 give tvno37_1.
        String name = "LG@Den@tvno37_1.txt";
        // The saved favourite decrypts to exactly model 1's code object from the asset.
        assertEquals(RemoteData.loadRemotesFromAssets(app, "tvno37.txt", "television/").getJSONObject(1).getJSONObject("1").toString(),
                RemoteData.loadFavourite(app, name).toString());
        Intent next = shadowOf(save).getNextStartedActivity();
        assertEquals(Activity_TVRMT.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("file"));
        assertEquals("Den", next.getStringExtra("rmt_brand_name"));
        // action_title carries LG, which was passed in as both the brand and the equipment name.
        assertEquals("LG", next.getStringExtra("action_title"));
        assertEquals(1, next.getIntExtra("test_number", 0));
    }

    @Test
    public void aFailedWriteIsReportedAndOpensNothing() {
        // A slash in the device name makes the write fail, which must end in the storage toast
        // with nothing opened.
        save.deviceNameField.setText("Den/1");
        save.findViewById(R.id.save_button).performClick();
        shadowOf(save.getMainLooper()).idle();
        assertEquals("Sorry ! Your remote not save check device storage", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
    }
}
