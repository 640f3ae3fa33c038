/*
 * Shows a guide screen whose next button passes the brand and remote file name extras on to
 * TVRemoteDataActivity, which uses them to open the model search later.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evtaza.tvremotecontroller.R;

public class TVRemote_GuideActivity extends AppCompatActivity implements View.OnClickListener {

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_remote_guide);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }
        LinearLayout nextButton = (LinearLayout) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed ();
            // Returning true marks the home arrow as handled, so super is not asked about it.
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_button:
                // The two extras are copied unchanged from this screen's intent; a missing extra
                // is passed on as null.
                Intent yourNextActivity = new Intent(TVRemote_GuideActivity.this, TVRemoteDataActivity.class);
                yourNextActivity.putExtra("rmt_brand_name", getIntent().getStringExtra("rmt_brand_name"));
                yourNextActivity.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
                startActivity(yourNextActivity);
                break;
        }
    }
}
