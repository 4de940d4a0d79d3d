/*
 * Stores serializable objects as files in an objects folder under the app cache directory. Each
 * file holds an expiry time in milliseconds followed by the object. get returns one shared
 * instance; put writes an entry, and getAsObject reads it back and discards it once the expiry has
 * passed.
 */
package com.beltevio.wp.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.location.Logger2;

/**
 * 对象缓存：序列化存进应用缓存目录，带有效期，过期后读不到
 */
public class CacheManager {

    private static CacheManager instance;

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    /**
     * The instance is built from the application context, so it does not hold on to an activity.
     */
    public static synchronized CacheManager get(Context context) {
        if (instance == null) {
            instance = new CacheManager(new File(context.getApplicationContext().getCacheDir(), "objects"));
        }
        return instance;
    }

    /**
     * @param saveTime 有效期（秒）
     */
    public void put(String key, Serializable value, int saveTime) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            // Multiplying by 1000L keeps the product in long. For example, saveTime 60 stores now
            // + 60000.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (IOException e) {
            Logger2.log("cache put " + key + " failed", e);
        }
    }

    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Expired entries are deleted when read; entries that cannot be read return null and
            // stay on disk.
            if (in.readLong() < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
