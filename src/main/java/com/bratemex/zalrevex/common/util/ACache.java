/*
 * Stores values by key as files in an ACache folder under the app's files directory. Strings are
 * written as UTF-8 text and other Serializable values as Java serialization bytes; reads return
 * null for anything missing or unreadable. Each get builds a new instance over the same folder, so
 * instances share data only through the files.
 */
package com.bratemex.zalrevex.common.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The app's key/value cache (AppApplication.mAcache): one file a key under the files folder (the
 * settings' cache clearing empties the cache folder, and keeps the account this holds), a String as
 * its text, any other value serialized.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getFilesDir(), "ACache"));
    }

    public void put(String key, String value) {
        // A null value removes the entry instead of storing it.
        write(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        // A String passed as Serializable is stored as text, so read it back with getAsString, not
        // getAsObject.
        if (value instanceof String) {
            put(key, (String) value);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // If serialization fails, nothing is written and any older entry for the key stays.
            return;
        }
        write(key, bytes.toByteArray());
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        // The bytes are decoded as UTF-8, matching how put encoded them.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // Returns the stored object as a plain Object; callers cast it to the type they put.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns true only if a file existed and was deleted, and false for an absent key.
        return file(key).delete();
    }

    private File file(String key) {
        // Files are named by key.hashCode(), which String defines the same way on every run, so a
        // key finds its file after a restart.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void write(String key, byte[] data) {
        if (data == null) {
            remove(key);
            return;
        }
        // The folder is created again here, so writes still work if it was removed after
        // construction.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException ignored) {
            // an entry that can't be written stays absent
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // in.read returns -1 at end of file; until then each chunk is appended.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // An I/O error reads as null, the same as a missing entry.
            return null;
        }
    }
}
