/*
 * Stateless string helpers: percent-encoding, HMAC-SHA256, MD5 and SHA-1 digests rendered as
 * lowercase hex, Base64 in both directions, and a per-character XOR transform. stringConstruct
 * combines a list reversal with that XOR transform, using the fixed ABCD value, to rebuild one
 * string from fragments, and PresspadVariablesUtils calls it that way. No method keeps state
 * between calls.
 */
package com.welnebex.digitalpublishingguide.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static String TAG = "CryptoUtils";

    /**
     * A null input gives an empty string rather than an exception.
     */
    public static String percentEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // URLEncoder produces form encoding, so the replacements turn it into RFC 3986 style.
            // For example, "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
            return URLEncoder.encode(s, ENCODING)
                    .replace("+", "%20").replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException wow) {
            throw new RuntimeException(wow.getMessage(), wow);
        }
    }

    /**
     * Both the key and the message are turned into bytes with the platform default charset, so
     * non-ASCII input depends on that charset.
     */
    public static String encodeIntoHmacSHA256(String key, String message) throws InvalidKeyException, NoSuchAlgorithmException {
        final String HMAC_SHA256 = "HmacSHA256";
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), HMAC_SHA256);
        Mac mac = Mac.getInstance(HMAC_SHA256);
        mac.init(keySpec);
        // The 32-byte MAC becomes a 64-character lowercase hex string.
        return bytesToHex(mac.doFinal(message.getBytes()));
    }

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a signed byte into 0..255. For example, -81 becomes 175,
            // which is 0xAF, and maps to "A" then "F"; without the mask a negative value would
            // index outside hexArray.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        // The table is uppercase, so lowercasing makes the result match MD5 and toHex, which give
        // "af" for the same byte.
        return new String(hexChars).toLowerCase();
    }

    /**
     * Both ENCODING and hexArray are static, so they are set when the class initializes, before
     * any method here can run, even though they are declared below percentEncode and bytesToHex.
     */
    private static final String ENCODING = "UTF-8";
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Generate MD5 hash code
     *
     * @param passwd Actual password
     * @return Password hash code
     */
    public static String MD5(String passwd) {
        try {
            MessageDigest messageDigest =  MessageDigest.getInstance("MD5");
            // The password bytes use the platform default charset, unlike SHA1, which fixes UTF-8.
            messageDigest.update(passwd.getBytes());
            //converting byte array to Hexadecimal String
            byte[] resultByte = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : resultByte) {
                // "%02x" keeps the leading zero, so the 16-byte digest always gives 32 characters.
                sb.append(String.format("%02x",b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No Such Algorithm, cannot compute MD5.");
            // A missing algorithm yields null here, whereas SHA1 yields an empty string.
            return null;
        }
    }

    /**
     * Generate SHA1 hash code
     *
     * @param passwd Actual password
     * @return Password hash code
     */
    public static String SHA1(String passwd)
    {
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA1");
            crypt.reset();
            crypt.update(passwd.getBytes("UTF-8"));
            sha1 = toHex(crypt.digest());
        }
        catch(NoSuchAlgorithmException e) {
            Log.e(TAG, "No Such Algorithm, cannot compute SHA1.");
        }
        catch(UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException.");
        }
        // This is either 40 hex characters or the empty string if either exception was caught.
        return sha1;
    }

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes)
    {
        char[] buf = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            // The shifted byte keeps its sign, and the mask brings it into 0..15. For example,
            // byte -1 gives (-1 >> 4) & 0xf = 15, which is "f".
            buf[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0xf];
            buf[2 * i + 1] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(buf);
    }

    /**
     * Base64 Encoder
     *
     * @param val Actual value
     * @return Encoded value
     */
    public static String Base64Encode(String val)
    {
        // NO_WRAP keeps the output on a single line with no line breaks.
        return Base64.encodeToString(val.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Base64 decoder
     *
     * @param val Actual value
     * @return Decoded value
     */
    public static String Base64Decode(String val)
    {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException. The decoded bytes
        // are read back with the default charset.
        return new String(Base64.decode(val.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Reverse string
     *
     * @param val Actual string
     * @return Reversed string
     */
    public String ReverseString(String val)
    {
        // Unlike the other members, this method is not static, so callers need a CryptoUtils
        // instance.
        return new StringBuilder(val).reverse().toString();
    }

    /**
     * This is the XOR value that stringConstruct passes to stringTransform for every fragment.
     */
    private static final int ABCD = 666;


    // a is some arbitrary value
    public static String stringTransform(String str, int a)
    {
        char[] charArr = str.toCharArray();
        for ( int i=0; i<charArr.length; i++ ) {
            // The compound XOR narrows the result back to char, so only the low 16 bits of a take
            // effect. Applying the transform twice with the same a restores the input; for
            // example, 'A' (0x41) XOR 0x0F gives 'N', and 'N' XOR 0x0F gives 'A'.
            charArr[i] ^= a;
        }
        return String.valueOf(charArr);
    }

    public static String stringConstruct(List<String> ssList) {

        String text = "";
        int ssLength = ssList.size();

        // The caller's list is reversed in place, so passing the same list twice would change the
        // order. For example, [p, q] yields transform(q) + transform(p).
        Collections.reverse(ssList);

        for (int x = 0; x < ssLength; x++) {
            // An empty list leaves text as "".
            text += stringTransform(ssList.get(x), ABCD);
        }

        return text;
    }

}
