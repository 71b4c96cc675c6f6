/*
 * Signs request parameters: the SGTreeMap's key order fixes the joined string, which is hashed as
 * UTF-8 bytes.
 */
package com.ixderia.sgsdkproject.sgtool;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class MD5Utils {

    /**
     * 请求签名sig：按key排序后拼成 k1=v1&k2=v2... 的MD5（32位小写）
     */
    public static String getMD5String(SGTreeMap map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A separator goes before every entry but the first, so {a=1, b=2} gives "a=1&b=2",
            // and an empty map hashes the empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps each byte in 0 to 255, printed as two hex digits, so the 16-byte
                // digest gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
