/*
 * encrypt and decrypt share the key that key() derives on each call from the package name and the
 * Android id. Values sealed for one app or device therefore do not open for another, and a changed
 * Android id leaves older values unreadable. keyOf is separate: a one-way digest turns coded keys
 * into preference names. Failures give null rather than exceptions, except when SHA-256 itself is
 * unavailable.
 */
package com.lorredex.push;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the client keeps in its preferences (AES-GCM, a random IV before the text, Base64),
 * with a key made from the package name and the device's Android id; and names the preference
 * entries of its coded keys by a digest of them.
 */
public final class SecureStore {
    /**
     * A 96-bit IV, the usual size for GCM; each encrypt call draws a fresh one.
     */
    private static final int IV_LENGTH = 12;

    private SecureStore() {
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec key(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest = sha256(context.getPackageName() + ":" + (androidId == null ? "" : androidId));
        // The first 16 bytes of the digest make an AES-128 key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    /** null stays null. */
    public static String encrypt(Context context, String plain) {
        if (plain == null || context == null) return null;
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the ciphertext and its 16-byte tag. For example, 5
            // bytes of text give 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            PushLogger.logException(PushLogger.libTag, "encrypt failed", e);
            return null;
        }
    }

    /** null, or text that this key did not seal, gives null. */
    public static String decrypt(Context context, String sealed) {
        if (sealed == null || context == null) return null;
        try {
            byte[] in = Base64.decode(sealed, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read back from the first 12 bytes. Any changed byte, or the wrong key,
            // fails the tag check and lands in the catch.
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The preference name under which the entry of a coded key is kept. */
    public static String keyOf(String codedKey) {
        byte[] digest = sha256(codedKey);
        StringBuilder name = new StringBuilder("s_");
        // Eight digest bytes give 16 hex digits, so every name is 18 characters long and starts
        // with s_.
        for (int i = 0; i < 8; i++) name.append(String.format("%02x", digest[i]));
        return name.toString();
    }
}
