/*
 * Hashing helpers that give SHA-1 and SHA-256 digests as lowercase hex and an HMAC-SHA256
 * signature as Base64. Each one logs a failure and returns an empty string instead of throwing.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HashUtils {
    public static String sha1Hex(String message) {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            // ISO-8859-1 maps each char to one byte, so the byte count equals message.length();
            // chars above U+00FF become '?' before hashing.
            sha.update(message.getBytes(StandardCharsets.ISO_8859_1), 0, message.length());
            byte[] digest = sha.digest();
            return toHex(digest);
        } catch (NoSuchAlgorithmException ex)
        {
            Logger.error(ex);
            return "";
        }
    }

    public static String sha256Hex(String input) {
        try {
            MessageDigest sha256_HASH = MessageDigest.getInstance("SHA-256");
            // Unlike sha1Hex, the input is hashed as UTF-8 bytes.
            sha256_HASH.update(input.getBytes("utf-8"));
            byte[] mdByte = sha256_HASH.digest();
            return toHex(mdByte);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            Logger.error(ex);
            return "";
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
        {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so 0x0A
            // gives "10a" and then "0a": always two digits per byte.
            sb.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * The password bytes are the HMAC key and the key argument is the data being signed, both as
     * UTF-8.
     */
    public static String hmacSha256Base64(String key, String password) {
        SecretKeySpec source = null;
        try {
            source = new SecretKeySpec(password.getBytes("utf-8"), "HmacSHA256");
        } catch (UnsupportedEncodingException ex) {
            Logger.error(ex);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(source);
            // If the data cannot be encoded, the empty array is what gets Base64-encoded.
            byte[] buf = new byte[0];
            try {
                buf = mac.doFinal(key.getBytes("utf-8"));
            } catch (UnsupportedEncodingException ex) {
                Logger.error(ex);
            }
            // Base64.DEFAULT wraps long output and ends it with a newline, so the string carries a
            // trailing line break.
            return new String(Base64.encode(buf, Base64.DEFAULT), "utf-8");
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException ex) {
            Logger.error(ex);
            return "";
        }
    }
}
