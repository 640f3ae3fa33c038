/*
 * Loads remote definitions for the app. Assets and saved favourites are read whole, decrypted with
 * Crypto.decrypt and parsed as JSON. decryptHex turns a hex string into text using the class's own
 * AES key. buildIrCodes converts a Pronto hex code into a frequency-and-pulse list. The two
 * loaders catch every exception and return null, whereas decryptHex lets cipher errors reach its
 * caller.
 */
package com.evtaza.tvremotecontroller;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteData {
    // Placeholder for the AES key
    private static final byte[] aesKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static boolean isLoaded = false;
    public static Boolean loadedFlag = false;
    
    public static String decryptHex(String paramString) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Each byte takes two hex digits. An odd-length string loses its last digit because the
        // length is halved by integer division.
        byte[] arrayOfByte = new byte[paramString.length() / 2];
        for (int i = 0; i < arrayOfByte.length; i++) {
            int j = i * 2;
            // The radix-16 parse followed by byteValue keeps the low 8 bits, so "0a" becomes 10
            // and "ff" becomes -1.
            arrayOfByte[i] = Integer.valueOf(paramString.substring(j, j + 2), 16).byteValue();
        }
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(aesKey, "AES");
        // As in Crypto, the bare "AES" leaves mode and padding to the provider.
        Cipher localCipher = Cipher.getInstance("AES");
        localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
        arrayOfByte=localCipher.doFinal(arrayOfByte);
        // The plaintext is decoded with the platform default charset.
        return new String(arrayOfByte);
    }
    
    /**
     * Returns the "remotes" array from the encrypted JSON object in the asset whose path is the
     * second argument followed by the first, so the second must already end with any separator
     * needed. Returns null on any failure.
     */
    public static JSONArray loadRemotesFromAssets(Context paramContext, String paramString1, String paramString2) {
        try {
            byte[] arrayOfByte=null;
            try {
                InputStream localInputStream = paramContext.getAssets().open(paramString2+paramString1);
                // available() is taken as the asset's length, and a single read fills the buffer.
                arrayOfByte = new byte[localInputStream.available()];
                localInputStream.read(arrayOfByte);
                localInputStream.close();
            }catch (IOException e) {
                e.printStackTrace();
            }
            // If the open failed, the buffer is still null here. decrypt then returns null,
            // building the String throws, and the outer catch turns that into a null result.
            arrayOfByte= Crypto.decrypt(arrayOfByte);
            String text=new String(arrayOfByte, "UTF-8");
            // The decrypted text must be a JSON object holding a "remotes" array; otherwise a
            // JSONException leads to null.
            JSONArray localJSONArray = new JSONObject(text).getJSONArray("remotes");
            return localJSONArray;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            return null;
        } catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    public static JSONObject loadFavourite(Context paramContext, String paramString) {
        // Each favourite is a separate file, named by the second argument, under the app's private
        // files directory.
        String filesPath = new ContextWrapper(paramContext).getFilesDir().getAbsolutePath() + "/Favourites/NewRemote/";
        File localFile = new File(filesPath);
        if (!localFile.exists()) {
            // The result of mkdir is not checked. The later exists test on the file decides what
            // happens.
            localFile.mkdir();
        }
        localFile = new File(filesPath + paramString);
        // A missing file returns null just as a read, decrypt or parse failure does, so callers
        // cannot tell these cases apart.
        if (localFile.exists()) {
            try {
                InputStream localObject = new FileInputStream(localFile);
                byte[] arrayOfByte = new byte[localObject.available()];
                localObject.read(arrayOfByte);
                localObject.close();
                // Uses the same decrypt as the asset loader, so favourite files are expected to
                // hold Crypto ciphertext of a JSON object.
                arrayOfByte=Crypto.decrypt(arrayOfByte);
                String text=new String(arrayOfByte,"UTF-8");
                JSONObject jsonObject=new JSONObject(text);
                return jsonObject;
            } catch (FileNotFoundException localFileNotFoundException) {
                localFileNotFoundException.printStackTrace();
                return null;
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
                return null;
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
                return null;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    
    // Converts a Pronto hex code into "frequency,pulse,pulse,..." form
    public static String buildIrCodes(String paramString) {
        // Tokens must be separated by single spaces. A double space yields an empty token, and
        // parseInt then throws.
        String[] arrayOfString = paramString.split(" ");
        StringBuilder stringBuilder=new StringBuilder();
        // Token 1 is the carrier word, and the frequency in Hz is 1,000,000 / (word × 0.241246).
        // For 006D (109): 109 × 0.241246 = 26.2958, which gives 38028 after the int cast. A zero
        // word divides by zero in double arithmetic and casts to Integer.MAX_VALUE.
        String localObject=String.valueOf(Integer.valueOf((int)(1000000.0D / (Integer.parseInt(arrayOfString[1], 16) * 0.241246D))).toString());
        stringBuilder.append(localObject + ",");
        // Tokens 2 and 3, the burst-pair counts, are skipped. Every token from index 4 is a pulse
        // length written in decimal, still in carrier-cycle units. Example: "0000 006D 0001 0000
        // 0156 00AB" gives "38028,342,171,".
        for (int i = 4; i < arrayOfString.length; i++)
        {
            localObject=String.valueOf(Integer.parseInt(arrayOfString[i], 16));
            stringBuilder.append(localObject + ",");
        }
        // The result keeps a trailing comma after the last value.
        return stringBuilder.toString();
    }
}
