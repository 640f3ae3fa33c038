/*
 * Encrypts and decrypts byte arrays with AES, using a key that deriveKey rebuilds on every call
 * from three strings supplied by CipherClient. encrypt and decrypt share the same key and the same
 * bare "AES" transformation, so bytes produced by one can be read back by the other. RemoteData
 * uses decrypt to read remote and favourite files. Neither method throws: each failure is printed
 * and turned into a null result, which callers must check.
 */
package com.evtaza.tvremotecontroller;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.idik.lib.cipher.so.CipherClient;

public final class Crypto
{
    // AES key: first 16 bytes of the SHA-1 of the native secrets
    private static byte[] deriveKey(){
        SecretKey key=null;
        // The three strings are joined in this fixed order. Changing the order or any of the
        // strings gives a different key and leaves existing ciphertext unreadable.
        String key_plain=CipherClient.salfkd()+CipherClient.usefsn()+CipherClient.pasfbj();
        // getBytes uses the platform default charset, so for non-ASCII text the key bytes depend
        // on that charset.
        byte[] byteKey=key_plain.getBytes();
        try {
            // SHA-1 yields 20 bytes and copyOf keeps the first 16, the length of a 128-bit AES
            // key.
            byte[] _key= Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(byteKey), 16);
            key=new SecretKeySpec(_key,"AES");
        }catch (Exception e){
            e.printStackTrace();
        }
        return key.getEncoded();
    }

    public static byte[] encrypt(byte[] arrayOfByte1)
    {
        Cipher cipher = null;
        // The key is derived anew on each call rather than cached.
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(deriveKey(), "AES");
        try {
            // A bare "AES" leaves mode and padding to the provider's defaults. decrypt asks for
            // the same string, so both sides match.
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, localSecretKeySpec);
            arrayOfByte1=cipher.doFinal(arrayOfByte1);
            return arrayOfByte1;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after a caught exception, so null here means encryption failed.
        return null;
    }

    public static byte[] decrypt(byte[] arrayOfByte1)
    {
        Cipher cipher = null;
        // Same derivation as encrypt, so output from encrypt decrypts here.
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(deriveKey(), "AES");
        try {
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
            arrayOfByte1=cipher.doFinal(arrayOfByte1);
            return arrayOfByte1;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // A wrong key, corrupt or truncated ciphertext, or null input all end here as a null
        // result.
        return null;
    }
}
