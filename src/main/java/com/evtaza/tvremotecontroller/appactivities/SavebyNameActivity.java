/*
 * Saves a chosen TV remote as an encrypted file in app-private storage, under a device name the
 * user types, then opens the remote screen. onCreate reads the remote's JSON from assets using the
 * intent's file name and test number. The save button builds an output name and runs
 * SaveRemoteTask, or first asks for storage permissions, after which onRequestPermissionsResult
 * starts the same task. The task shows a progress dialog and writes remoteJson through
 * writeEncryptedFile off the main thread. On success it opens Activity_TVRMT with the saved file
 * name. Banner and interstitial ads are set up alongside and follow the activity's pause, resume
 * and destroy calls.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.evtaza.tvremotecontroller.Crypto;
import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.RemoteData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class SavebyNameActivity extends AppCompatActivity {
    public static SavebyNameActivity instance;
    EditText deviceNameField;
    /**
     * Index of the remote inside the assets file, also used in the output name; it is 0 when the
     * intent has no test_number extra.
     */
    int testNumber;
    LinearLayout saveButton;
    String remoteFileName;
    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    private AdView bannerAd;
    /**
     * Set only in onCreate and left null if loading fails, in which case SaveRemoteTask fails on
     * toString() and reports an error.
     */
    JSONObject remoteJson = null;

    /**
     * Creates the parent directories if needed and replaces any existing file with the encrypted
     * UTF-8 bytes of the string. A failed write throws to the caller, and the stream is closed
     * either way.
     */
    public static void writeEncryptedFile(String string, File path, File file) throws IOException {
        // mkdirs creates every missing level, so a missing Favourites parent is made here too.
        if (!path.exists()){
            path.mkdirs();
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {


        // Any earlier save under the same output name is replaced by a new empty file before
        // writing.
        if (file.exists())
            file.delete ();
            file.createNewFile();

            bufferedOutputStream = new BufferedOutputStream( new FileOutputStream( file ) );
            // The JSON text is encoded as UTF-8, passed whole to Crypto.encrypt, and the result is
            // written in a single call.
            bufferedOutputStream.write( Crypto.encrypt( string.getBytes( "UTF-8" ) ) );
            bufferedOutputStream.flush();
            return;

        } finally {
            if (bufferedOutputStream != null) bufferedOutputStream.close();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_storenewremote);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Save New Remote");
        }

	      /*initialize the interstitial ad*/
        MobileAds.initialize(SavebyNameActivity.this);
        // Loaded up front so that it may be ready when a save succeeds; onPostExecute is the only
        // place that shows it.
        interstitialAd = new InterstitialAd(SavebyNameActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loading again after a close gives a later successful save a loaded ad to show.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });



        // Google Banner Ad Code Start

        adContainer = (FrameLayout) findViewById(R.id.adap_container_rename);

        MobileAds.initialize(SavebyNameActivity.this);
        // Posting defers the setup until the container has been laid out, so getWidth() can return
        // its measured width.
        adContainer.post(new Runnable() {
            public void run() {
                // Create an ad view
                bannerAd = new AdView(SavebyNameActivity.this);
                bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit));

                adContainer.removeAllViews();
                adContainer.addView(bannerAd);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.density;
                // adWidth is the container width in pixels divided by the screen density, which
                // gives dp; if the container still measures 0, the screen width is used instead.
                // For example, 1080 px at density 2.75 gives 392.7, truncated to 392.
                float density = adContainer.getWidth() == 0 ? outMetrics.widthPixels : adContainer.getWidth();
                int adWidth = (int) (density / widthPixels);

                // Get an ad size for the container width
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SavebyNameActivity.this, adWidth);
                bannerAd.setAdSize(adSize);

                // Start loading the ad
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
            }
        });

        saveButton = (LinearLayout) findViewById(R.id.save_button);
        deviceNameField = (EditText) findViewById(R.id.ed_device_name);
        testNumber = getIntent().getIntExtra("test_number", 0);
        // remotefilename must be present, since both save paths call replace on it.
        remoteFileName = getIntent().getStringExtra("remotefilename");
        deviceNameField.setText(getIntent().getStringExtra("equipmentname"));
        // Places the cursor after the prefilled name.
        deviceNameField.setSelection(deviceNameField.length());
        String remoteFile = remoteFileName;
        int remoteIndex = testNumber;
        try {
            // The assets file holds a JSON array whose element at remoteIndex is an object keyed
            // by that same index as a string; index 3 reads array[3]["3"]. A failure is only
            // printed and leaves remoteJson null.
            remoteJson = RemoteData.loadRemotesFromAssets(this,remoteFile,"television/").getJSONObject(remoteIndex).getJSONObject(String.valueOf(remoteIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceNameField.setText(getIntent().getStringExtra("equipmentname"));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and saves nothing.
                if (deviceNameField.getText().length() > 0) {
                    boolean isProcess = true;
                    String browndname = getIntent().getStringExtra("rmt_brand_name");
                    String eqpnmae = deviceNameField.getText().toString();
                    String rname = getIntent().getStringExtra("remotefilename");
                    rname = rname.replace(".txt","");

                    int testno = getIntent().getIntExtra("test_number",0);

                    String oFileName = browndname+"@"+eqpnmae+"@"+rname+"_"+testno+".txt";

                    // Permissions are requested only when both write and read are denied, and the
                    // save then waits for onRequestPermissionsResult, which looks for request code
                    // 1. If either permission is granted, the save runs at once.
                    if(ContextCompat.checkSelfPermission( SavebyNameActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( SavebyNameActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE )!=PackageManager.PERMISSION_GRANTED)
                    {
                        String[] Permission={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions( SavebyNameActivity.this,Permission,1);
                        isProcess = false;
                    }
                    if(isProcess)
                    new SaveRemoteTask(oFileName).execute();
                }else {
                    Toast.makeText(SavebyNameActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The static reference points at the latest created instance until it is destroyed.
        instance = this;
    }

    /**
     * Runs one save. onPreExecute fixes the target directory on the main thread, doInBackground
     * writes the file, and onPostExecute either reports the error or opens the next screen. The
     * exception field carries the outcome from the background step to the last step.
     */
    public final class SaveRemoteTask extends AsyncTask<Void, Void, Void> {
        File directory;
        String fileName;
        String directory_root;
        ProgressDialog progressDialog;
        Boolean exception = false;
        String outputName;
        ContextWrapper cw;

        SaveRemoteTask(String outputName) {
            this.outputName = outputName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SavebyNameActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            cw = new ContextWrapper(getApplicationContext());
            // The target is <filesDir>/Favourites/NewRemote, inside the app's private storage.
            directory_root = cw.getFilesDir().getAbsolutePath()+"/Favourites/"+"NewRemote";
        }

        private Void checkFile() {
            try{
                directory = new File(directory_root);
                if (!directory.exists()) {
                    // mkdir makes only the last level; writeEncryptedFile's mkdirs covers a
                    // missing Favourites folder.
                    directory.mkdir();
                }
                File file = new File(directory,this.outputName);
                // This name is what the next screen receives in its file extra.
                fileName = file.getName();
                // A null remoteJson or a failed write throws here. That sets exception and calls
                // finish(), and onPostExecute then opens no next screen.
                SavebyNameActivity.writeEncryptedFile(SavebyNameActivity.this.remoteJson.toString(),directory,file);
                exception = false;
            }catch (Exception e){
                e.printStackTrace();
                exception = true;
                finish();
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            checkFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // directory is assigned in checkFile before anything there can throw, so it is
            // non-null here.
            if (!directory.exists()) {
                directory.mkdir();
            }
            if (exception)
                Toast.makeText(SavebyNameActivity.this, "Sorry ! Your remote not save check device storage", Toast.LENGTH_SHORT).show();
            else if (SavebyNameActivity.this.getIntent() != null) {
                Intent intent = new Intent(SavebyNameActivity.this, Activity_TVRMT.class);
                intent.putExtra("test_number", SavebyNameActivity.this.getIntent().getIntExtra("test_number", 0));
                intent.putExtra("remotefilename", SavebyNameActivity.this.getIntent().getStringExtra("remotefilename"));
                // The next screen receives the typed device name as rmt_brand_name and the
                // original brand as action_title.
                intent.putExtra("rmt_brand_name", SavebyNameActivity.this.deviceNameField.getText().toString());
                intent.putExtra("action_title", SavebyNameActivity.this.getIntent().getStringExtra("rmt_brand_name"));
                intent.putExtra("file", this.fileName);
                startActivity(intent);
                // The ad is shown only if loaded; otherwise the navigation happens without it.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Clears the static reference only if it still points here, so a newer instance created
        // before this one is destroyed keeps it.
        if (instance == this) instance = null;
        super.onDestroy();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, as on an interrupted request, leads to no save.
        if(permissions.length!=0)
        {
            // Rationale handling is currently disabled
            if (false) {
                boolean showRationale = false;
                for (String perm : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        Log.e("denied",perm);
                        String[] Permission={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(this,Permission,1);
                    } else if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED){
                        Log.e("allowed",perm);
                    }else {
                        Log.e("set to never ask again", perm);
                        showRationale = true;
                    }
                }
                if (showRationale)
                    new AlertDialog.Builder(SavebyNameActivity.this)
                            .setTitle("Permissions Required")
                            .setMessage("Please allow permission for storage.")
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            })
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                                            getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                return;
            }
            // Rebuilds the same output name as the save button and starts the task whatever
            // grantResults holds; the file is written to app-private storage.
            if(requestCode==1)
            {
                String browndname = getIntent().getStringExtra("rmt_brand_name");
                String eqpnmae = deviceNameField.getText().toString();
                String rname = getIntent().getStringExtra("remotefilename");
                rname = rname.replace(".txt","");

                int testno = getIntent().getIntExtra("test_number",0);

                String oFileName = browndname+"@"+eqpnmae+"@"+rname+"_"+testno+".txt";
                new SaveRemoteTask(oFileName).execute();
            }
        }
    }

    @Override
    public void onPause() {
        // bannerAd stays null until the runnable posted in onCreate has run, hence the null checks
        // here and in onResume and onDestroy.
        if (this.bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            bannerAd.resume();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow behaves like the back key.
            SavebyNameActivity.this.onBackPressed ();
            return true;
        }
        return super.onOptionsItemSelected( item );
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

}
