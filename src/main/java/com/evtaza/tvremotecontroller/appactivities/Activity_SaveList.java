/*
 * Shows the remotes saved as files in the app's internal Favourites/NewRemote folder and opens a
 * tapped one in Activity_TVRMT. loadRemotes runs on every resume and after a storage grant. It
 * rebuilds the shared remotes list from the file names, each split on "@", reverses it and binds a
 * new RemoteListAdapter. A tap goes from RemoteViewHolder through the adapter's listener back into
 * the activity, which stores the row in the static currentRemote, passes the name parts as extras
 * and may show a preloaded interstitial. onCreate also requests storage permission, sets up a
 * toolbar-driven navigation drawer with a share item, and starts the ad cycle.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.RemoteData;
import com.evtaza.tvremotecontroller.RemoteInfo;
import com.evtaza.tvremotecontroller.SettingsStore;
import com.evtaza.tvremotecontroller.decoration.SpacingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the remotes saved as files under the app's Favourites/NewRemote folder and opens the
 * chosen one in Activity_TVRMT. The list is rebuilt on every resume; the folder is app-private, so
 * it needs no storage permission.
 */
public class Activity_SaveList extends AppCompatActivity {


    /**
     * Members
     */
    ArrayList<RemoteInfo> remotes = new ArrayList<>();
    /**
     * Static, so it outlives this instance; it is set from the tapped row just before
     * Activity_TVRMT starts.
     */
    public static RemoteInfo currentRemote;
    LinearLayout addNewButton;
    RecyclerView remoteList;
    LinearLayout yesRemoteLayout;
    LinearLayout noRemoteLayout;
    RemoteListAdapter adapter;
    InterstitialAd interstitialAd;
    /**
     * -1 means no permission request should be skipped; PERMISSION_DENIED is also -1, so after a
     * denial the next check requests again, while a grant (0) stops further requests.
     */
    int storagePermissionState = -1;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Storage Permission
     */
    private boolean checkStoragePermission(Activity activity) {

        // Runtime permissions exist only from API 23 (M); on older versions they are granted at
        // install, so the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous: false is returned at once, and the outcome arrives
                // later in onRequestPermissionsResult.
                if (storagePermissionState == -1) ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS
                );
                return false;
            }
            return true;
        } else {
            return true;
        }

    }

    /**
     * Callers ignore the result and use it only for the request it may trigger.
     */
    private boolean isStoragePermissionMissing() {
        return !checkStoragePermission(this);
    }
    /**
     * Must match the code checked in onRequestPermissionsResult; results with another code fall
     * through to super.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Re-reads the real permission state instead of trusting grantResults, which can
                // be empty when the request is interrupted.
                storagePermissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // On denial, a dialog offers this app's settings page, and the early return skips
                // the super call.
                if (storagePermissionState == PackageManager.PERMISSION_DENIED) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle("Allow Storage Permission");
                    builder.setMessage("This app needs storage permission for storing your remote in your storage.");
                    android.content.DialogInterface.OnClickListener anyClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package:" URI with this app's package makes the settings intent
                            // open this app's details page.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            Toast.makeText(Activity_SaveList.this, "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();

                        }
                    };
                    builder.setPositiveButton("Grant", anyClickListener);
                    android.content.DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    };
                    builder.setNegativeButton("Cancel", cancelListener);
                    builder.show();
                    return;
                } else if (storagePermissionState == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, the list is rebuilt straight away without waiting for the
                    // next resume.
                    loadRemotes();

                } else {
                    isStoragePermissionMissing();
                    return;
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Every entry comes from a file name: "Living@Acme@acme_tv" gives title "Living", subtitle
     * "Acme", category "acme_tv" and description equal to the whole name. A name without "@" has
     * only one group, so groups[1] throws.
     */
    private void loadRemotes() {
        // Get Remotes
        remotes.clear();
        // getFilesDir is app-internal storage, so this folder is private to the app.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        String mRemoteSaveName;
        mRemoteSaveName = cw.getFilesDir().getAbsolutePath();
        File f = new File(mRemoteSaveName + "/Favourites/NewRemote");
        // The folder is created on first use because listFiles returns null for a missing
        // directory, and the loop below reads its length.
        if (!f.exists()) {
            f.mkdirs();
        }
        File[] fList = f.listFiles();
        for (int i = 0; i < fList.length; i++) {
            RemoteInfo remote = new RemoteInfo();
            String[] groups = fList[i].getName().split("@");
            remote.subtitle = groups[1];
            remote.title = groups[0];
            remote.description = fList[i].getName();
            // Category is the last group, so a two-part name such as "Bedroom@Acme" gets "Acme" as
            // both subtitle and category.
            remote.category = groups[groups.length - 1];
            remotes.add(remote);
        }
        // listFiles gives no guaranteed order, so the reversed list only flips whatever order the
        // file system returned.
        Collections.reverse(remotes);

        // The null checks let this run before onCreate has found the views; an empty folder shows
        // the no-remote layout.
        if (remotes.size() == 0) {
            if (yesRemoteLayout != null) yesRemoteLayout.setVisibility(View.GONE);
            if (noRemoteLayout != null) noRemoteLayout.setVisibility(View.VISIBLE);
        } else {
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
            }
            if (noRemoteLayout != null) noRemoteLayout.setVisibility(View.GONE);
        }

        // Each load builds a new adapter around the same remotes list. The listener must be set
        // before setAdapter, because view holders copy it when they are created.
        adapter = new RemoteListAdapter(Activity_SaveList.this, remotes);
        adapter.listener = new RemoteListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

                RemoteData.isLoaded = true;
                // position comes from getAdapterPosition and indexes the same list the adapter
                // shows.
                currentRemote = remotes.get(position);
                // show the remote
                Intent intent = new Intent(Activity_SaveList.this, Activity_TVRMT.class);
                // Activity_TVRMT reads "file" (the full name) to load the remote, "rmt_brand_name"
                // for its toolbar title, and "remotefilename" and "test_number" for its own
                // fields.
                intent.putExtra("test_number", currentRemote.iconRes);
                intent.putExtra("remotefilename", currentRemote.category);
                intent.putExtra("rmt_brand_name", currentRemote.subtitle);
                intent.putExtra("action_title", currentRemote.title);
                intent.putExtra("file", currentRemote.description);
                startActivity(intent);
                // The ad is shown only if it has finished loading; otherwise the tap opens the
                // remote without one.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }

        };
        if (remoteList != null) remoteList.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it ask before
        // finishing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        // setCancelable(false) means only Yes or No can close the exit dialog.
        builder.setMessage("Do you want to exit?").setCancelable(
                false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_savelist);
        if (getSupportActionBar() != null) {
            // This sets the title on any theme-provided action bar; it is set again once the
            // toolbar replaces it.
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }
        // Asks for storage permission early.
        isStoragePermissionMissing();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        addNewButton = (LinearLayout) findViewById(R.id.add_new);
        remoteList = (RecyclerView) findViewById(R.id.listSavedRemote);
        yesRemoteLayout = (LinearLayout) findViewById(R.id.yes_remote);
        noRemoteLayout = (LinearLayout) findViewById(R.id.no_remote);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // After this, getSupportActionBar returns the toolbar's bar, so the unchecked calls below
        // rely on the toolbar being present in the layout.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        // Turn off the drawer indicator and show the custom drawer icon instead
        drawerToggle.setDrawerIndicatorEnabled(false);
        // With the toggle's indicator disabled, a home tap goes to onOptionsItemSelected, which
        // opens the drawer.
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_drawer);


        // Adding a remote saves to app-private storage, which needs no storage permission.
        addNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_SaveList.this, Activity_AllNames.class));
            }
        });


        remoteList.setLayoutManager(new LinearLayoutManager(this));
        // The spacing value is truncated to whole pixels for the decoration.
        remoteList.addItemDecoration(new SpacingDecoration((int) SettingsStore.getSpacing(this)));


        // Navigation Items Behavior
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        // Only share_app gets past the switch. Every other item returns true at
                        // once and leaves the drawer open.
                        switch (menuItem.getItemId()) {
                            case R.id.share_app:
                                // Any failure to build or launch the chooser is swallowed, so the
                                // drawer still closes.
                                try {
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "TV Remote Controller");
                                    String text = "Check out TV Remote Controller app:" + "\n" + "https://play.google.com/store/apps/details?id=com.evtaza.tvremotecontroller";
                                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                                    startActivity(Intent.createChooser(shareIntent, "Share Via"));

                                } catch (Exception e) {
                                }
                                break;
                            default:
                                return true;

                        }
                        // Both branches return true, so the item is always reported as handled.
                        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            drawerLayout.closeDrawers();
                            return true;
                        } else {
                            return true;
                        }

                    }
                }
        );
        // The interstitial starts loading as soon as the screen is created, so one can be ready by
        // the first tap.
        MobileAds.initialize(this);
        interstitialAd = new InterstitialAd(Activity_SaveList.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A fresh ad is requested after each close, so a later tap can show another one.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Remotes live in app-private storage, so they are loaded with or without permission.
        loadRemotes();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            // START is the side of the navigation drawer; openDrawer throws if the layout has no
            // drawer on that side.
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * Keeps the caller's list by reference, so it shows whatever the activity's remotes list holds
     * at bind time. The click listener is set on the field after construction.
     */
    public static final class RemoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<RemoteInfo> remotes;
        private Context context;
        SharedPreferences prefs = null;
        OnItemClickListener listener;

        public RemoteListAdapter(Context context, ArrayList<RemoteInfo> remotes) {
            this.remotes = remotes;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return remotes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // The listener is handed over at holder creation, so changing it later does not reach
            // holders that already exist.
            return new RemoteViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_brand_name_single, parent, false),
                    listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RemoteViewHolder viewHolder = (RemoteViewHolder) holder;
            RemoteInfo remoteInfo = remotes.get(position);
            // Each row shows only the subtitle, the middle part of the file name.
            viewHolder.titleView.setText(remoteInfo.subtitle);
        }

        public final class RemoteViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            ImageView iconView;

            RemoteViewHolder(View itemView, final OnItemClickListener listener) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.home_list_title);
                iconView = (ImageView) itemView.findViewById(R.id.round);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getAdapterPosition is NO_POSITION while an update is pending or the
                            // item has been removed, and such taps are ignored.
                            int position = getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION)
                                listener.onItemClick(position);
                        }
                    }
                });
            }

        }


        public interface OnItemClickListener {
            void onItemClick(int position);
        }


    }

}
