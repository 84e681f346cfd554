/*
 * Holds an email and a password and formats them into an authorization header, together with a
 * nonce made once at construction.
 */
package vellenix.objects.ws.vellenix.Utilities;

import android.util.Base64;

import java.security.SecureRandom;

public class Auth {

    private String nonce;
    private String password;
    private String email;

    public Auth(String email, String password) {
        this.email = email;
        this.password = password;
        nonce = generateNonce();
    }

    /**
     * Ten seed bytes become 20 uppercase hex characters. The nonce is fixed for the life of the
     * object, so every header from one Auth carries the same nonce.
     */
    private String generateNonce() {
        SecureRandom random = new SecureRandom();
        byte bytes[] = random.generateSeed(10);
        return bytesToHex(bytes);
    }

    public static String bytesToHex(byte[] data) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int len = data.length;
        char[] ret = new char[len * 2];
        for (int i = 0; i < len; i++) {
            // Masking maps the signed byte into the range 0 to 255 before splitting it into high
            // and low nibbles. For example, a byte of -1 becomes 0xFF, which gives "FF".
            int byt = data[i] & 0xFF;
            ret[i * 2] = hexArray[byt >>> 4];
            ret[i * 2 + 1] = hexArray[byt & 0x0F];
        }
        String str = new String(ret);
        return str;
    }

    public String getAuthHeader() {
        // The hex nonce is Base64-encoded with NO_WRAP, so the header value contains no line
        // breaks.
        return "Email=\"" + email + "\", Password=\"" + password + "\", Nonce=\""+ Base64.encodeToString(nonce.getBytes(), Base64.NO_WRAP) + "\"";
    }


}
