/*
 * Encrypts bytes with DES using the given key and returns the ciphertext as Base64 text; any
 * failure yields null.
 */
package com.valvito.reader.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Crypto {

    /**
     * DES (ECB, PKCS5 padding) with the 8-byte key, as Base64 without line breaks; null on failure.
     */
    public static String encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec takes the first 8 bytes of key; a shorter key throws InvalidKeyException,
            // which the catch turns into null.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            // NO_WRAP keeps the Base64 output on a single line.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
