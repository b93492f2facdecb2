// Stand-in for AndroidUtilCode (com.blankj.utilcode): a disk cache of strings and Serializables,
// one file per key, in <files dir>/cacheUtils.
package com.blankj.utilcode.util;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class CacheDiskUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CacheDiskUtils sDefault;
    private static Application sDefaultApp;

    private final File dir;

    private CacheDiskUtils(File dir) {
        this.dir = dir;
    }

    /**
     * Entries go under the files dir with no size or count limit and no expiry, unlike the
     * library's default cache, which lives in the cache dir and evicts old entries.
     */
    public static synchronized CacheDiskUtils getInstance() {
        Application app = Utils.getApp();
        if (sDefault == null || sDefaultApp != app) {
            sDefault = new CacheDiskUtils(new File(app.getFilesDir(), "cacheUtils"));
            sDefaultApp = app;
        }
        return sDefault;
    }

    public void put(String key, String value) {
        write("str_", key, value == null ? null : value.getBytes(UTF8));
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        byte[] bytes = read("str_", key);
        return bytes == null ? defaultValue : new String(bytes, UTF8);
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            write("ser_", key, null);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot serialize " + key, e);
        }
        write("ser_", key, bytes.toByteArray());
    }

    public Object getSerializable(String key) {
        byte[] bytes = read("ser_", key);
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Removes the key's string and serializable entries. */
    public void remove(String key) {
        write("str_", key, null);
        write("ser_", key, null);
    }

    private File fileOf(String prefix, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(prefix);
            for (byte b : digest) sb.append(String.format("%02x", b));
            return new File(dir, sb.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void write(String prefix, String key, byte[] bytes) {
        File file = fileOf(prefix, key);
        if (bytes == null) {
            file.delete();
            return;
        }
        if (!dir.isDirectory()) dir.mkdirs();
        File tmp = new File(dir, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write cache " + key, e);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            tmp.renameTo(file);
        }
    }

    private synchronized byte[] read(String prefix, String key) {
        File file = fileOf(prefix, key);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
