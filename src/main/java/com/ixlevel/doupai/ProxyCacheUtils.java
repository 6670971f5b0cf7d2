package com.ixlevel.doupai;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps copies of played videos in the app's cache folder, so a video is streamed once and played
 * from the copy afterwards.
 */
public class ProxyCacheUtils {
    private final File dir;

    private ProxyCacheUtils(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
    }

    public static ProxyCacheUtils getProxy(Context context) {
        return new ProxyCacheUtils(context);
    }

    /**
     * Returns the copy's file uri when a complete copy exists; otherwise returns url itself and
     * starts saving a copy in the background.
     */
    public String getProxyUrl(final String url) {
        final File file = new File(dir, String.valueOf(url.hashCode()));
        if (file.exists()) return Uri.fromFile(file).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                save(url, file);
            }
        }).start();
        return url;
    }

    private void save(String url, File file) {
        File part = new File(dir, file.getName() + ".part" + Thread.currentThread().getId());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return;
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            part.renameTo(file);
        } catch (Exception e) {
            LogUtils.log("video cache failed: " + url + " " + e);
        } finally {
            part.delete();
        }
    }
}
