/*
 * Unit-tests RemoteData and Crypto under Robolectric: encryption round trips, hex-encoded AES
 * decoding, Pronto conversion, favourite lookup, and the shape of every bundled brand file. The
 * application from RuntimeEnvironment gives the loaders the asset and file access they need.
 */
package com.evtaza.tvremotecontroller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cryptoRoundTripsAndRefusesForeignData() throws Exception {
        byte[] plain = "{\"power\":\"38000,38,76\"}".getBytes("UTF-8");
        // Encrypting and then decrypting must return the same bytes, while three arbitrary bytes
        // make decrypt return null instead of throwing.
        assertArrayEquals(plain, Crypto.decrypt(Crypto.encrypt(plain)));
        assertNull(Crypto.decrypt(new byte[]{1, 2, 3}));
    }

    @Test
    public void decryptHexReadsAesHex() throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        // Encrypts with the default "AES" transformation and a 16-byte key, then hex-encodes each
        // byte as two lowercase digits, which is the input decryptHex is expected to read.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal("aGVsbG8=".getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        assertEquals("aGVsbG8=", RemoteData.decryptHex(hex.toString()));
    }

    @Test
    public void buildIrCodesTurnsProntoIntoFrequencyAndCycles() {
        // After the frequency, the Pronto burst words 0156, 00AB, 0015 and 05F1 come out as
        // decimal 342, 171, 21 and 1521, each followed by a comma.
        assertEquals("38028,342,171,21,1521,", RemoteData.buildIrCodes("0000 006D 0002 0000 0156 00AB 0015 05F1"));
    }

    @Test
    public void missingFavouriteGivesNull() {
        // No favourite was written in this test, so the lookup finds no file and returns null.
        assertNull(RemoteData.loadFavourite(app, "LG@Den@tvno37_0.txt"));
    }

    @Test
    public void everyBrandFileHoldsModelsWithAllKeys() throws Exception {
        String[] files = app.getAssets().list("television");
        // Exactly 75 brand files are bundled, and BrandListTest expects the same number of rows.
        assertEquals(75, files.length);
        for (String file : files) {
            JSONArray models = RemoteData.loadRemotesFromAssets(app, file, "television/");
            // Each bundled brand has at least two models, so the model search has a next model to
            // try.
            assertTrue(file, models.length() >= 2);
            for (int i = 0; i < models.length(); i++) {
                // Model i is stored under the string key i inside element i, matching how the
                // activities read it.
                JSONObject model = models.getJSONObject(i).getJSONObject(String.valueOf(i));
                for (String key : new String[]{"power", "mute", "vol_up", "vol_down", "ch_up", "ch_down"}) {
                    // The message names the file, the model index and the key, so a failure points
                    // straight at the empty code.
                    assertTrue(file + " " + i + " " + key, model.getString(key).length() > 0);
                }
            }
        }
    }
}
