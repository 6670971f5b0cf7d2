package com.ixlevel.doupai;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.valsavia.xmb_ae.bean.ae.AELayerVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceItemVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceVO;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;
import com.valsavia.xmb_ae.bean.ae.AEZipVO;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads an old-layout template zip. Its files are named "<layer number>_<kind>.<ext>": "1_bg.mp4"
 * (background video), "2_json.json" (AE json), "2_json.txt" (that json's replace list, one line per
 * item: text, image, video or media), "3_mvColor.mp4" and "3_mvMask.mp4" (mv video). Other files,
 * such as image folders, are left to the json that names them.
 */
public class AETemplateLoader {

    public static void load(final String zipPath, final TemplateLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(load(zipPath));
            }
        }).start();
    }

    /**
     * Unzips a template into a folder named after the zip, next to it. Returns null when the zip
     * cannot be read.
     */
    static List<File> unzip(String zipPath) {
        try {
            File zip = new File(zipPath);
            return ZipUtils.unzipFile(zip, new File(zip.getParentFile(), FileUtils.getFileNameNoExtension(zip)));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the template from its unzipped files; null when the zip cannot be read.
     */
    public static AEZipVO load(String zipPath) {
        List<File> files = unzip(zipPath);
        if (files == null) return null;

        // Layer numbers sort by length first, so "10" comes after "9".
        Map<String, AELayerVO> layers = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
            }
        });
        AEZipVO zipVO = new AEZipVO();
        for (File file : files) {
            String name = file.getName();
            AELayerVO.LayerType type = AELayerVO.getLayerTypeByFileName(name);
            if (!file.isFile() || type == AELayerVO.LayerType.unknown) continue;

            String key = name.substring(0, name.indexOf('_'));
            AELayerVO layer = layers.get(key);
            if (layer == null) {
                layer = new AELayerVO();
                layers.put(key, layer);
            }
            String path = file.getAbsolutePath();
            if (type == AELayerVO.LayerType.bg) {
                layer.setType(type);
                layer.setBgPath(path);
                zipVO.setHasBgLayer(true);
            } else if (type == AELayerVO.LayerType.json) {
                layer.setType(type);
                if (name.endsWith(".txt")) {
                    layer.setJsonReplace(readReplace(file));
                } else {
                    layer.setJsonPath(path);
                }
            } else {
                layer.setType(AELayerVO.LayerType.mv);
                if (type == AELayerVO.LayerType.mvColor) {
                    layer.setMvColorPath(path);
                } else {
                    layer.setMvMaskPath(path);
                }
            }
        }

        for (Map.Entry<String, AELayerVO> entry : layers.entrySet()) {
            AELayerVO layer = entry.getValue();
            if (layer.getJsonPath() != null) {
                layer.setJsonNO(zipVO.getJsonPathAry().size());
                zipVO.getJsonPathAry().add(layer.getJsonPath());
            }
            AEReplaceVO replace = layer.getJsonReplace();
            if (replace != null) {
                zipVO.total += replace.getRepItems().size() + replace.getMediaItems().size();
            }
            zipVO.getLayerMap().put(entry.getKey(), layer);
        }
        return zipVO;
    }

    private static AEReplaceVO readReplace(File file) {
        AEReplaceVO replace = new AEReplaceVO();
        List<String> lines = FileIOUtils.readFile2List(file, "UTF-8");
        if (lines == null) return replace;
        for (String line : lines) {
            String kind = line.trim();
            if ("text".equals(kind)) {
                replace.getRepItems().add(new AEReplaceItemVO(AeReplaceType.TEXT));
            } else if ("image".equals(kind)) {
                replace.getMediaItems().add(new AEReplaceItemVO(AeReplaceType.IMAGE));
            } else if ("video".equals(kind)) {
                replace.getMediaItems().add(new AEReplaceItemVO(AeReplaceType.VIDEO));
            } else if ("media".equals(kind)) {
                replace.getMediaItems().add(new AEReplaceItemVO(AeReplaceType.IMAGE_OR_VIDEO));
            }
        }
        return replace;
    }
}
