/*
 * Shows the buttons of one saved remote and sends a button's code over infrared when it is
 * pressed. onCreate loads the remote's JSON through RemoteData.loadFavourite, using the "file"
 * extra from the list screen. It also detects the transmitter, creates it and builds a
 * PatternAdapter for the same type. onClick looks up the view's tag as a JSON key, turns the
 * stored code into a carrier frequency plus a pattern, and transmits it. The IR manager is started
 * on each resume and stopped on destroy. An interstitial is preloaded and shown after a run of
 * successful presses.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obd.infrared.InfraRed;
import com.obd.infrared.log.Logger;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.RemoteData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_TVRMT extends AppCompatActivity {

    /**
     * IR Framework
     */
    private InfraRed irManager;
    PatternAdapter patternAdapter;
    private InterstitialAd interstitialAd;

    /**
     * Members
     */
    Vibrator vibrator;
    int testNumber;
    String remoteFileName;
    /**
     * Stays null if loading fails; onClick then throws inside its outer try and nothing is sent.
     */
    JSONObject remoteJson = null;
    /**
     * Counts valid presses since the last ad, from 0 up to 5.
     */
    private int pressCount = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving this screen also finishes any open SavebyNameActivity, so back does not return
        // to it.
        if (SavebyNameActivity.instance != null) {
            SavebyNameActivity.instance.finish();
        }

    }

    public void onClick(View v) {
        try {
            // The view's tag is the JSON key. A missing key or empty code does nothing: no
            // vibration and no press counted.
            if (remoteJson.has(v.getTag().toString()) && !remoteJson.getString(v.getTag().toString()).equalsIgnoreCase("")) {
                // Without an IR emitter, the user is warned, but the transmit is still attempted.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR)) Toast.makeText(
                        getApplicationContext(), "Your Device does not have IR Sensor", Toast.LENGTH_SHORT
                ).show();
                vibrator.vibrate(50);
                String code = remoteJson.getString(v.getTag().toString());
                try {
                    // Codes starting with "0000 " are converted by RemoteData.buildIrCodes first.
                    // Either way a comma list is expected, and "38000,342,171,21" gives frequency
                    // 38000 and pattern [342, 171, 21].
                    code = (code.startsWith("0000 ")) ? RemoteData.buildIrCodes(code) : code;
                    String[] separated = code.split(",");
                    List<String> sseparated = new ArrayList<>();
                    for (int i = 0; i < separated.length; i++) {
                        if (i != 0) sseparated.add(separated[i]);
                    }
                    int mCarrierFrequency = Integer.parseInt(separated[0]);
                    String[] sarr = (String[]) sseparated.toArray(new String[sseparated.size()]);
                    int[] mPatternList = new int[sarr.length];
                    for (int i = 0; i < sarr.length; i++) {
                        mPatternList[i] = Integer.parseInt(sarr[i]);
                    }
                    // The pattern values are treated as carrier cycles and converted for the
                    // detected transmitter.
                    PatternConverter mCode = new PatternConverter(PatternType.Cycles, mCarrierFrequency, mPatternList);
                    irManager.transmit(patternAdapter.createTransmitInfo(mCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The counter is reset only when an ad is actually shown. If none is loaded it
                // stays at 5, so each later press tries again; an ad can first appear on the sixth
                // valid press.
                if (pressCount == 5) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            pressCount = 0;
                        }
                    }
                } else pressCount = pressCount + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_tvrmt);
        MobileAds.initialize(this);
        interstitialAd = new InterstitialAd(Activity_TVRMT.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading after each close keeps an ad ready for the next count.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        irManager = new InfraRed(
                getApplication(),
                new Logger("Remote") {
                }
        );
        // The transmitter type is detected and its transmitter created before the pattern adapter
        // is built for the same type.
        TransmitterType transmitterType = irManager.detect();
        // The transmitter is created for the detected type before the pattern adapter, which must
        // use the same type.
        irManager.createTransmitter(transmitterType);
        new Logger("Remote") {
        };
        patternAdapter = new PatternAdapter(transmitterType);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("rmt_brand_name"));

        }

        Bundle eventBundle = new Bundle();
        eventBundle.putString(
                "content_type",
                getIntent().getStringExtra("action_title") + "==" + getIntent().getStringExtra("remotefilename")
        );
        eventBundle.putString(
                "action_title",
                getIntent().getStringExtra("action_title") + "___" + getIntent().getStringExtra("remotefilename") + "==>" + getIntent().getIntExtra("test_number", 0)
        );
        new StringBuilder().append("params_for_tvremote").append(eventBundle);

        testNumber = getIntent().getIntExtra("test_number", 0);
        remoteFileName = getIntent().getStringExtra("remotefilename");
        String fileName = getIntent().getStringExtra("file");
        try {
            // The full file name from the list screen selects the saved remote's data.
            remoteJson = RemoteData.loadFavourite(this, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button goes through onBackPressed, so it also finishes SavebyNameActivity.
            onBackPressed();

            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (irManager != null) {
            try {
                // Start runs on every resume, but stop runs only once, in onDestroy. Errors from
                // either are ignored.
                irManager.start();
            } catch (Exception ex) {
            }
        }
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
        if (irManager != null) {
            try {
                irManager.stop();
            } catch (Exception ex) {
            }
        }
    }

}
