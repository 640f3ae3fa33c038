/*
 * Walks a TV brand's models one at a time so the user can find the model whose power code turns
 * their set on. onCreate loads the brand's model array from the assets file named in the intent
 * and sets up the IR transmitter. The buttons then resend the current model's power code, step to
 * the next model and send its code at once, or pass the chosen zero-based index on to
 * SavebyNameActivity. modelIndex and remotes are shared by all the click handlers, and onClick
 * ignores every tap while remotes is null.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obd.infrared.InfraRed;
import com.obd.infrared.log.Logger;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.evtaza.tvremotecontroller.R;
import com.evtaza.tvremotecontroller.RemoteData;

import org.json.JSONArray;

/**
 * Tries the brand's models one by one, sending each one's power code, and hands the model that
 * works on to SavebyNameActivity.
 */
public class TrueModelSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built for the transmitter type detected in onCreate; started on each onResume and stopped in
     * onDestroy.
     */
    private InfraRed irManager;
    /**
     * Built from the same detected type, so the patterns it produces fit the transmitter that
     * irManager created.
     */
    PatternAdapter patternAdapter;
    /**
     * Null when the assets file could not be loaded; the click handler then ignores every button.
     */
    JSONArray remotes;
    /**
     * Zero-based position of the model on screen; it only moves forward and stays below
     * remotes.length().
     */
    int modelIndex = 0;
    TextView modelText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truemodelsearch);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("rmt_brand_name"));
        }
        irManager = new InfraRed(getApplication(), new Logger("Remote") {
        });
        // The type is detected once and used both to create the transmitter and, below, to build
        // the adapter, so the two agree.
        TransmitterType transmitterType = irManager.detect();
        irManager.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);
        modelText = (TextView) findViewById(R.id.model_txt);
        findViewById(R.id.send_button).setOnClickListener(this);
        findViewById(R.id.works_button).setOnClickListener(this);
        findViewById(R.id.next_model_button).setOnClickListener(this);
        // Null when the brand's file can't be read or decrypted.
        remotes = RemoteData.loadRemotesFromAssets(this, getIntent().getStringExtra("remotefilename"), "television/");
        // With no models there is nothing to count, so this message replaces the counter that
        // showModel would need remotes for.
        if (remotes == null) {
            modelText.setText("Remotes for this brand could not be loaded");
        } else {
            showModel();
        }
    }

    private void showModel() {
        // Shown one-based, so index 0 of a 5-model brand reads "Model 1 of 5".
        modelText.setText("Model " + (modelIndex + 1) + " of " + remotes.length());
    }

    /**
     * Sends the current model's power code; element i of the brand's file holds its codes under
     * key "i".
     */
    private void sendPower() {
        try {
            String code = remotes.getJSONObject(modelIndex).getJSONObject(String.valueOf(modelIndex)).getString("power");
            // Codes starting with "0000 " are Pronto hex and are rewritten to the
            // "frequency,cycles,..." form; for example "0000 006D 0002 0000 0156 00AB 0015 05F1"
            // becomes "38028,342,171,21,1521,".
            code = (code.startsWith("0000 ")) ? RemoteData.buildIrCodes(code) : code;
            // split drops the empty string after the trailing comma, so that example gives five
            // parts: frequency 38028 and four cycle counts.
            String[] parts = code.split(",");
            int[] pattern = new int[parts.length - 1];
            for (int i = 1; i < parts.length; i++) pattern[i - 1] = Integer.parseInt(parts[i]);
            // PatternType.Cycles tells the converter that the counts are carrier cycles at the
            // frequency held in parts[0].
            irManager.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, Integer.parseInt(parts[0]), pattern)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Sending and stepping both read remotes, so a failed load turns every tap into a no-op.
        if (remotes == null) return;
        switch (v.getId()) {
            case R.id.send_button:
                sendPower();
                break;
            case R.id.next_model_button:
                // Stops at the last model: with 3 models at index 2, the check 3 < 3 fails and
                // only the toast shows.
                if (modelIndex + 1 < remotes.length()) {
                    modelIndex++;
                    showModel();
                    // The new model's code is sent right away, so one tap both advances and tries
                    // the next model.
                    sendPower();
                } else {
                    Toast.makeText(this, "No more models for this brand", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.works_button:
                Intent intent = new Intent(TrueModelSearchActivity.this, SavebyNameActivity.class);
                intent.putExtra("rmt_brand_name", getIntent().getStringExtra("rmt_brand_name"));
                intent.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
                // The zero-based index of the model the user confirmed, for example 1 for the
                // second model tried.
                intent.putExtra("test_number", modelIndex);
                // The brand name is passed a second time under this key.
                intent.putExtra("equipmentname", getIntent().getStringExtra("rmt_brand_name"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started each time the screen returns to the front; stopped only when the activity is
        // destroyed.
        irManager.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        irManager.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
