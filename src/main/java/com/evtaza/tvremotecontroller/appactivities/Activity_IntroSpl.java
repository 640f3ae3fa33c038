/*
 * Splash screen that waits 3.25 seconds, then opens Activity_SaveList, showing an interstitial ad
 * at that point if one has loaded. Meanwhile it builds a config URL by passing a CipherClient
 * string through RemoteData.decryptHex and then Base64-decoding the result. It fetches a JSON
 * array from that URL with Volley and stores a boolean through SettingsStore.setIsComp. The
 * delayed switch is cancelled in onDestroy.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.RemoteData;
import com.evtaza.tvremotecontroller.SettingsStore;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONException;

public class Activity_IntroSpl extends AppCompatActivity{
    Runnable hideSplashTask;
    private String configUrl;
    /**
     * Created on the main thread while the activity is constructed, so posted tasks run on the UI
     * thread.
     */
    private Handler handler=new Handler();
    private InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature only works before content is set, so the window setup comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashfirst);

        hideSplashTask = new Runnable() {
            @Override
            public void run() {
                Intent intent;
                intent = new Intent(Activity_IntroSpl.this, Activity_SaveList.class);
                startActivity(intent);
                if(interstitialAd!=null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                // finish removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        };

        // The switch happens after 3250 ms whether or not the ad or the config request has
        // finished.
        handler.postDelayed(hideSplashTask, 3250);

        MobileAds.initialize(this);
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        try {
            String encryptedHex=CipherClient.adtype();
            // The hex text is AES-decrypted, the result Base64-decoded and the bytes read as
            // UTF-8. If any step throws, configUrl stays null.
            configUrl=new String(Base64.decode(RemoteData.decryptHex(encryptedHex), Base64.DEFAULT),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }


        Volley.newRequestQueue(Activity_IntroSpl.this).add(new JsonArrayRequest(configUrl, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONArray jsonArray=((JSONArray)response);
                int i;
                try {
                    // Each element overwrites the stored flag, so the last element's "value"
                    // decides: [{"value":"1"},{"value":"0"}] stores false. An element without
                    // "value" throws, which stops the loop and leaves the flag set by earlier
                    // elements.
                    for(i=0;i<jsonArray.length();i++){
                        if (jsonArray.getJSONObject(i).getString("value").equals("1")) {
                            SettingsStore.getInstance(Activity_IntroSpl.this).setIsComp(true);
                        }else {
                            SettingsStore.getInstance(Activity_IntroSpl.this).setIsComp(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only a log line is written, and the stored flag keeps its previous
                // value.
                Log.e("HttpClient","error: "+error.toString());
            }
        }){
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sends the app's package name under the "key" parameter.
                params.put("key", getPackageName());
                return params;
            }
        });
    }

    @Override
    public void onDestroy() {
        // A splash left early must not open the next screen later.
        handler.removeCallbacks(hideSplashTask);
        super.onDestroy();
    }

    @Override
    public void onStart() {

        super.onStart();

    }
}
