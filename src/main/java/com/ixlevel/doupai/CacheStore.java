package com.ixlevel.doupai;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable values in files under the app's cache folder, each for the seconds given to
 * put. An entry past its time is deleted on the next read, which then returns null.
 */
public class CacheStore {

    private static File file(String key) {
        File dir = new File(AppContext.get().getCacheDir(), "CacheStore");
        dir.mkdirs();
        return new File(dir, key);
    }

    public static void put(String key, Serializable value, int seconds) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(System.currentTimeMillis() + seconds * 1000L);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Object getObject(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            if (in.readLong() > System.currentTimeMillis()) return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        f.delete();
        return null;
    }
}
