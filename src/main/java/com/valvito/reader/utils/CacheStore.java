/*
 * Stores string or byte values on disk. Each key maps to one file in a subfolder of the app cache
 * dir, named from the key's hash code. A write replaces the whole file with a decimal expiry
 * header, a newline and the value bytes. A read loads the whole file, splits it at the first
 * newline, and deletes an entry that has expired.
 */
package com.valvito.reader.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Key/value store with optional expiry, one file per key in a folder of the app's cache dir. Each
 * file starts with the expiry time in milliseconds (0 = never) and a newline, then the value.
 */
public class CacheStore {
    /**
     * Created by get() when it is missing.
     */
    private final File dir;

    private CacheStore(File dir) {
        this.dir = dir;
    }

    public static CacheStore get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        // The result is ignored. If the folder cannot be made, later writes fail and only print
        // their stack traces.
        dir.mkdirs();
        return new CacheStore(dir);
    }

    /**
     * The default store.
     */
    public static CacheStore getInstance(Context context) {
        return get(context, "CacheStore");
    }

    /**
     * The value saved under key, or null when there is none or it has expired (the file is then
     * deleted).
     */
    public String getString(String key) {
        // Checked first so that a missing entry returns null without opening a stream.
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the whole file into memory in 8 KiB chunks.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // Only the first newline is the split point, so the value itself may contain newlines.
            int cut = text.indexOf('\n');
            // A file without a newline gives cut -1, and substring throws. The RuntimeException
            // catch below turns that, or a malformed number, into null.
            long expiry = Long.parseLong(text.substring(0, cut));
            // An expiry of 0 never expires; any other value is compared with the current time in
            // milliseconds.
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return text.substring(cut + 1);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves value for saveTimeSeconds seconds.
     */
    public void put(String key, String value, int saveTimeSeconds) {
        // The 1000L keeps the multiplication in long arithmetic; for example, 86400 seconds adds
        // 86,400,000 ms to now.
        write(key, System.currentTimeMillis() + saveTimeSeconds * 1000L, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Saves value (UTF-8 text when read back) with no expiry.
     */
    public void put(String key, byte[] value) {
        write(key, 0, value);
    }

    private void write(String key, long expiry, byte[] value) {
        // FileOutputStream truncates the file, so a put replaces the whole earlier entry.
        try (OutputStream out = new FileOutputStream(file(key))) {
            // The header is written in the platform's default charset; its ASCII digits and
            // newline read back the same as UTF-8.
            out.write((expiry + "\n").getBytes());
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File file(String key) {
        // The same key always maps to the same file name: the decimal form of key.hashCode().
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
