/*
 * Looks up a MessageDigest for the named algorithm, trying getInstance up to twice and returning
 * null when both attempts fail or yield nothing.
 */
package common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestHelper {

    public static MessageDigest getMessageDigest(String algorithm) {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                if (digest != null) {
                    return digest;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
