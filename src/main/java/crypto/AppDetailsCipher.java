/*
 * Encrypts and decrypts with a new random nonce on each call, so the same JSON gives different
 * stored text each time, and every failure comes back as null instead of an exception.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the JSON that is kept in preferences. AES-GCM under the SHA-256 of the key text; the
 * stored text is Base64 of the 12-byte nonce followed by the cipher text and its tag.
 */
public final class AppDetailsCipher {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int NONCE_LENGTH = 12;

    /**
     * For example, 30 bytes of UTF-8 text seal to 46 bytes with the 16-byte tag, so 58 bytes go to
     * Base64, and any failure returns null.
     */
    public static String encrypt(String text, String key) {
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // copyOf sizes the output for the nonce plus the sealed bytes and keeps the nonce at
            // the front, and arraycopy fills the rest.
            byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives null for an empty or damaged text and for a text made under another key.
     */
    public static String decrypt(String text, String key) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            // A text no longer than the nonce has no cipher text or tag to open.
            if (in.length <= NONCE_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The tag check in doFinal fails for a wrong key or changed bytes, and the catch turns
            // that into null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(128, in, 0, NONCE_LENGTH));
            return new String(cipher.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hashing gives 32 bytes for any key text, so the AES key is always 256-bit, and
     * String.valueOf keeps a null key from throwing here.
     */
    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
