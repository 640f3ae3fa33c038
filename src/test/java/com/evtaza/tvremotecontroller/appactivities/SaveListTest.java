/*
 * Builds Activity_SaveList over empty files placed in the favourites folder. It checks the list,
 * the empty state, the storage-permission request and its denial dialog, the exit prompt, and the
 * drawer's share item. The files are empty, so what the list shows and passes on comes from the
 * names, each split at @ into brand, device name and asset file.
 */
package com.evtaza.tvremotecontroller.appactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtaza.tvremotecontroller.R;
import com.google.android.material.navigation.NavigationView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SaveListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity_SaveList start(boolean granted, String... saved) throws Exception {
        // Without the grant, the activity asks for storage when it starts.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(app.getFilesDir(), "Favourites/NewRemote");
        dir.mkdirs();
        // Empty files are enough, because the list is built from their names.
        for (String name : saved) new File(dir, name).createNewFile();
        return Robolectric.buildActivity(Activity_SaveList.class).setup().get();
    }

    @Test
    public void listsSavedRemotesAndOpensOne() throws Exception {
        Activity_SaveList list = start(true, "LG@Den@tvno37_1.txt");
        assertEquals(View.VISIBLE, list.yesRemoteLayout.getVisibility());
        assertEquals(View.GONE, list.noRemoteLayout.getVisibility());
        View row = list.remoteList.getChildAt(0);
        // The row is titled with the device name, the part between the two @ signs.
        assertEquals("Den", ((TextView) row.findViewById(R.id.home_list_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_TVRMT.class.getName(), next.getComponent().getClassName());
        assertEquals("LG@Den@tvno37_1.txt", next.getStringExtra("file"));
        assertEquals("Den", next.getStringExtra("rmt_brand_name"));
        assertEquals("LG", next.getStringExtra("action_title"));
        // remotefilename gets the part after the second @, model suffix included.
        assertEquals("tvno37_1.txt", next.getStringExtra("remotefilename"));
    }

    @Test
    public void showsEmptyStateAndAddNewOpensBrands() throws Exception {
        Activity_SaveList list = start(true);
        // With no saved files, the empty layout shows and the list layout is hidden.
        assertEquals(View.VISIBLE, list.noRemoteLayout.getVisibility());
        assertEquals(View.GONE, list.yesRemoteLayout.getVisibility());
        list.addNewButton.performClick();
        assertEquals(Activity_AllNames.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksForStorageExplainsADenialAndStillListsAndAdds() throws Exception {
        Activity_SaveList list = start(false, "LG@Den@tvno37_1.txt");
        // Robolectric records the request both as the last requested permission and as a started
        // activity with ACTION_REQUEST_PERMISSIONS.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(list).getNextStartedActivity().getAction());
        // The list is still filled while the request is pending.
        assertEquals(View.VISIBLE, list.yesRemoteLayout.getVisibility());
        list.addNewButton.performClick();
        assertEquals(Activity_AllNames.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Request code 1 with a denial result makes the activity show the explanation dialog.
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("This app needs storage permission"));
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        Activity_SaveList list = start(true);
        list.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        // Confirming and then idling the looper finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void drawerSharesTheApp() throws Exception {
        Activity_SaveList list = start(true);
        ((NavigationView) list.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.share_app, 0);
        // The share item starts a chooser whose wrapped intent carries text containing the app's
        // id.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.evtaza.tvremotecontroller"));
    }
}
