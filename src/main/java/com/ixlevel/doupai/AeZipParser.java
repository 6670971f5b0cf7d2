package com.ixlevel.doupai;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.nil.crash.utils.CrashApp;
import com.valsavia.xmb_ae.bean.ae.AELayerVO;
import com.valsavia.xmb_ae.bean.ae_new.AeZipDemo;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Reads a new-layout template zip: one json (any name), and optionally "bg.*" (background video),
 * "mvColor.*" and "mvMask.*" (mv colour and mask videos). Old-layout zips name their files by
 * layer number instead ("1_json.json", see AETemplateLoader).
 */
public class AeZipParser {

    /**
     * True when the zip holds exactly one json and no file named in the old, numbered layout.
     */
    public static boolean isNewLayout(String zipPath) {
        List<String> entries;
        try {
            entries = ZipUtils.getFilesPath(zipPath);
        } catch (IOException e) {
            return false;
        }
        if (entries == null) return false;
        int jsons = 0;
        for (String entry : entries) {
            String name = new File(entry).getName();
            if (AELayerVO.getLayerTypeByFileName(name) != AELayerVO.LayerType.unknown) return false;
            if (name.endsWith(".json")) jsons++;
        }
        return jsons == 1;
    }

    /**
     * Unzips next to the zip on a background thread, then reports on the main thread: null when
     * the zip cannot be read or holds no json.
     */
    public static void parse(final String zipPath, final OnZipParsedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AeZipDemo demo = parse(zipPath);
                CrashApp.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onParsed(demo);
                    }
                });
            }
        }).start();
    }

    public static AeZipDemo parse(String zipPath) {
        List<File> files = AETemplateLoader.unzip(zipPath);
        if (files == null) return null;

        AeZipDemo demo = new AeZipDemo();
        for (File file : files) {
            if (!file.isFile()) continue;
            String name = file.getName();
            String base = FileUtils.getFileNameNoExtension(name);
            if (name.endsWith(".json") && demo.getJson() == null) {
                demo.setJson(file.getAbsolutePath());
            } else if ("bg".equals(base)) {
                demo.setBg(file.getAbsolutePath());
            } else if ("mvColor".equals(base)) {
                demo.setMvColor(file.getAbsolutePath());
            } else if ("mvMask".equals(base)) {
                demo.setMvMask(file.getAbsolutePath());
            }
        }
        return demo.getJson() == null ? null : demo;
    }
}
