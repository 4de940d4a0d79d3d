/*
 * Static helpers for turning objects into Base64 text and back, hashing text to MD5 hex, naming
 * and saving image files, reading the network type, and handing out one random per-process
 * identifier. Only the identifier holds state. Most other methods are aliases that forward to a
 * single implementation, so changing that one changes them all.
 */
package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.beltevio.wp.tools.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 文件、序列化、密码摘要与会话标识
 */
public class FileUtils {

    /**
     * Built once when the class loads: a random UUID without its four dashes, so 32 hex
     * characters, returned by every getter below.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    //----------------------序列化----------------------

    /**
     * 对象序列化后转成 Base64 字符串；失败时返回 null
     */
    public static String serialize(Object object) {
        // A non-Serializable object makes writeObject throw an IOException, so the method returns
        // null rather than throwing.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Logger2.log("serialize", e);
            return null;
        }
    }

    public static Object deserialize(String value) {
        // Empty input returns null at once. Malformed Base64 throws IllegalArgumentException,
        // which is caught below with the stream and class errors, so any failure yields null.
        if (isEmpty(value)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Logger2.log("deserialize", e);
            return null;
        }
    }

    //----------------------密码----------------------

    /**
     * 密码以 MD5 小写十六进制传给服务器
     */
    public static String encode(String value) {
        try {
            // A null value throws NullPointerException here; only missing MD5 or UTF-8 support
            // becomes IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            // Signum 1 keeps the digest non-negative, and %032x restores leading zeros: a digest
            // starting 0x0a gives 32 characters starting "0a", not 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String value) {
        return encode(value);
    }

    //----------------------文件----------------------

    public static String generateFileName(String extension) {
        // Millis, a dot, then the extension, so pass it without a dot: 12345 and "jpg" give
        // "12345.jpg". Calls within one millisecond repeat the name.
        return System.currentTimeMillis() + "." + extension;
    }

    public static String createFileName(String extension) {
        return generateFileName(extension);
    }

    public static String buildImageFileName(String extension) {
        return generateFileName(extension);
    }

    /**
     * 保存图片的目录，以分隔符结尾
     */
    public static String getSaveDir(Context context) {
        // getExternalFilesDir gives null when shared storage is unavailable; falling back to
        // internal storage means the result is never null.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getSaveDirectory(Context context) {
        return getSaveDir(context);
    }

    public static String getImageDir(Context context) {
        return getSaveDir(context);
    }

    public static String getImageDirectory(Context context) {
        return getSaveDir(context);
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isExternalStorageAvailable();
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            // PNG is used only for paths ending in lowercase ".png", otherwise JPEG at quality
            // 100. The stream closes even if compress throws.
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    public static void writeStreamToFile(InputStream in, String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            // Copies 8 KB chunks until read returns -1. Only the output is closed, so the caller
            // still owns the input stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    public static void saveStream(InputStream in, String path) throws IOException {
        writeStreamToFile(in, path);
    }

    //----------------------网络与会话----------------------

    public static int getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    public static String getNetType() {
        return String.valueOf(getNetworkType());
    }

    /**
     * 仅 WiFi 下自动加载大图/动图
     */
    public static boolean isAutoLoadAllowed() {
        // True only for NetworkUtils.TYPE_WIFI; any other type disables auto loading.
        return getNetworkType() == NetworkUtils.TYPE_WIFI;
    }

    /**
     * 本次启动的会话标识，统计上报时带上
     */
    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getReportId() {
        return SESSION_ID;
    }

    public static String getChannelId() {
        return SESSION_ID;
    }

    public static String getId() {
        return SESSION_ID;
    }
}
