/*
 * Turns any string into a 32-character lowercase hex MD5 of its UTF-8 bytes. %032x pads with zeros
 * because BigInteger drops leading zero bytes, and a missing MD5 provider becomes an
 * IllegalStateException.
 */
package lib.base.core.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存键：接口地址等任意字符串转成可作文件名的 MD5 串
 */
public class KeyUtils {

    public static String toCacheKey(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
