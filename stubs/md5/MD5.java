// Stand-in for the small "md5" helper library the code imports (not served by any registry):
// a real MD5 digest through java.security.MessageDigest, written from the callers.
package md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /**
     * MD5 of the UTF-8 bytes of the text as 32 lower-case hex digits; a null text is taken as "".
     */
    public static String ToMD5(String text) {
        byte[] input = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            // every Java platform must provide MD5
            throw new IllegalStateException(e);
        }
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[2 * i] = HEX[(digest[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(out);
    }
}
