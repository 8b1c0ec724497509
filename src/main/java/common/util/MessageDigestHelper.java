package common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestHelper {

    /**
     * Tries the lookup twice and returns null if the algorithm is still unavailable.
     */
    public static MessageDigest getMessageDigest(String str) {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest instance = MessageDigest.getInstance(str);
                if (instance != null) {
                    return instance;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
