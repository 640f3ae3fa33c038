/*
 * Shows a waiting screen with a progress bar, then after a random 5 to 6.5 second delay switches
 * to a done state with a next button. Tapping next opens RateDialog until the "sharedprefrate"
 * flag in SharedPreferences is set. Once the flag is set, next opens TrueModelSearchActivity with
 * the brand and file extras and shows an interstitial if one is loaded. RateDialog writes that
 * flag through the activity's shared editor. Whether closing the dialog without rating also sets
 * the flag depends on the "iscomp" setting read from SettingsStore.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.hsalf.smilerating.SmileRating;
import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.SettingsStore;

import java.util.Random;

public class TVRemoteDataActivity extends AppCompatActivity {
    SharedPreferences.Editor prefsEditor;
    LinearLayout nextButton;
    private TextView messageText;
    private TextView titleText;
    private ImageView doneImage;
    private ProgressBar progressBar;
    private int delayMillis;
    SharedPreferences prefs = null;
    private InterstitialAd interstitialAd;
    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvremotedata);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }
        // A preferences file named after the package; prefsEditor is shared with RateDialog, which
        // commits the rating flag through it.
        prefs = getSharedPreferences( getPackageName(), Context.MODE_PRIVATE );
        prefsEditor = prefs.edit();
        nextButton = (LinearLayout) findViewById(R.id.next_button);
        messageText = (TextView) findViewById(R.id.message_txt);
        titleText = (TextView) findViewById(R.id.title_txt);
        doneImage = (ImageView) findViewById(R.id.done_img);
        progressBar = (ProgressBar) findViewById(R.id.before_progress);
        // nextInt(1500) yields 0 to 1499, so the delay is 5000 to 6499 ms.
        delayMillis = new Random().nextInt(1500) + 5000;
        // Created on the main thread, so the delayed runnable runs there and may change views.
        Handler handler = new Handler();

        // Define the code block to be executed
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                titleText.setText(getResources().getString(R.string.donetxt1));
                messageText.setText(getResources().getString(R.string.donetxt2));
                nextButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                doneImage.setVisibility(View.VISIBLE);
            }
        };

        handler.postDelayed(runnableCode, delayMillis);


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag stays false until RateDialog records a rating, or a close when
                // canDismissWithoutRating is false.
                Boolean isTrue = prefs .getBoolean("sharedprefrate", false);

                if (isTrue == false) {
                    SettingsStore ss = SettingsStore.getInstance(TVRemoteDataActivity.this);
                    // When iscomp is true the dialog can be closed without setting the flag, so it
                    // appears again on the next tap.
                    boolean canExit = ss.prefs.getBoolean("iscomp",false);
                    RateDialog rd = new RateDialog(TVRemoteDataActivity.this,canExit);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    // The attributes are copied before show() but applied after it, which widens
                    // the dialog to full width at content height.
                    lp.copyFrom(rd.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    rd.show();
                    rd.getWindow().setAttributes(lp);
                    rd.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    rd.getWindow().setDimAmount(0.7f);
                    rd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so only the dialog's own buttons close it.
                    rd.setCancelable(false);
                    rd.setCanceledOnTouchOutside(false);
                } else {
                    Intent yourNextActivity = new Intent(TVRemoteDataActivity.this, TrueModelSearchActivity.class);
                    // Passes on the brand and file extras this screen received from the guide
                    // screen.
                    yourNextActivity.putExtra("rmt_brand_name", getIntent().getStringExtra("rmt_brand_name"));
                    yourNextActivity.putExtra("remotefilename",  getIntent().getStringExtra("remotefilename"));
                    startActivity(yourNextActivity);
                    if (interstitialAd != null && interstitialAd.isLoaded())
                        interstitialAd.show();
                }

            }
        });


        // Google Interstitial Ad
        MobileAds.initialize(getApplicationContext());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Loading again after a close lets a later tap show another ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * A rating prompt that writes through the outer activity's prefsEditor;
     * canDismissWithoutRating decides whether close and cancel count as an answer.
     */
    public final class RateDialog extends Dialog implements View.OnClickListener {
        public Activity ownerActivity;
        public Button yesButton;
        public TextView noButton;
        public ImageView closeButton;
        public TextView rateFirstText;
        public TextView textData;
        public SmileRating smileRating;
        public boolean canDismissWithoutRating;
        public RateDialog(Activity owner, boolean canDismissWithoutRating) {
            super(owner);
            ownerActivity = owner;
            this.canDismissWithoutRating = canDismissWithoutRating;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.rate_asking_layout);
            yesButton=(Button)findViewById(R.id.yesbutton);
            noButton=(TextView) findViewById(R.id.nobutton);
            closeButton=(ImageView) findViewById(R.id.closethis);
            String cancel = "CANCEL";
            SpannableString spanString = new SpannableString(cancel);
            // Underlines the whole CANCEL text so the TextView reads as a link.
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            noButton.setText(spanString);
            rateFirstText = (TextView)findViewById(R.id.ratefirst);
            textData = (TextView) findViewById(R.id.textdata);
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            smileRating=(SmileRating)findViewById(R.id.smile_rating);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yesbutton:
                    int smiley = smileRating.getSelectedSmile();
                    // -1 means no smiley is chosen: the label shakes, the phone buzzes, and the
                    // return keeps the dialog open.
                    if (smiley == -1) {
                        Animation shake = AnimationUtils.loadAnimation(TVRemoteDataActivity.this, R.anim.empty_smiley);
                        rateFirstText.startAnimation(shake);
                        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                        // The pattern alternates off and on times in ms: start now, buzz 50, pause
                        // 50, buzz 50, pause 50, buzz 100; the -1 means it does not repeat.
                        v1.vibrate(new long[]{0, 50, 50, 50, 50, 100}, -1);
                        return;
                    } else {
                        switch (smiley) {
                            // Only GOOD and GREAT open the store page, trying the market URI first
                            // and the web URL if no app handles it; any chosen rating then sets
                            // the flag.
                            case SmileRating.GOOD:
                            case SmileRating.GREAT:
                                try {
                                    ownerActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    ownerActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                break;
                            default:
                                break;
                        }
                        prefsEditor.putBoolean("sharedprefrate",true);
                        prefsEditor.commit();
                    }
                    break;
                case R.id.closethis:
                    // With canDismissWithoutRating false, closing counts as answered and the
                    // prompt does not come back; with true, the next tap on next shows it again.
                    if (!canDismissWithoutRating) {
                        prefsEditor.putBoolean("sharedprefrate",true);
                        prefsEditor.commit();
                    }
                    break;
                case R.id.nobutton:
                    if (!canDismissWithoutRating) {
                        prefsEditor.putBoolean("sharedprefrate",true);
                        prefsEditor.commit();
                    }
                    break;
                default:
                    // Clicks on any other view return without dismissing.
                    return;
            }
            dismiss();
        }
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Home acts as back, and the method still returns whatever super returns.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed ();
        }
        return super.onOptionsItemSelected( item );
    }
}
