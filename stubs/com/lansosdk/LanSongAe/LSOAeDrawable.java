// Stand-in for the LanSong video SDK (not served by any registry): an AE (Bodymovin) JSON file read with org.json;
// size, frame rate, duration, texts and image assets come from the file, nothing is drawn.
package com.lansosdk.LanSongAe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LSOAeDrawable {
    private final String jsonPath;
    private final int width;
    private final int height;
    private final float frameRate;
    private final long durationUs;
    private final List<LSOAeText> texts = new ArrayList<>();
    private final List<LSOAeImage> images = new ArrayList<>();

    public LSOAeDrawable(String jsonPath) throws IOException, JSONException {
        this.jsonPath = jsonPath;
        JSONObject json = new JSONObject(readText(jsonPath));
        width = json.optInt("w");
        height = json.optInt("h");
        frameRate = (float) json.optDouble("fr", 0);
        durationUs = frameRate > 0 ? (long) ((json.optDouble("op", 0) - json.optDouble("ip", 0)) / frameRate * 1000000) : 0;
        addTexts(json.optJSONArray("layers"));
        JSONArray assets = json.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.getJSONObject(i);
            if (asset.has("layers")) {
                addTexts(asset.optJSONArray("layers"));
            } else if (asset.has("w")) {
                images.add(new LSOAeImage(asset.optString("id"), asset.optInt("w"), asset.optInt("h"), asset.optString("p")));
            }
        }
    }

    private static String readText(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int done = 0;
            int n;
            while (done < data.length && (n = in.read(data, done, data.length - done)) > 0) done += n;
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }

    private void addTexts(JSONArray layers) {
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject layer = layers.optJSONObject(i);
            if (layer == null || layer.optInt("ty", -1) != 5) continue;
            JSONObject t = layer.optJSONObject("t");
            JSONObject d = t == null ? null : t.optJSONObject("d");
            JSONArray k = d == null ? null : d.optJSONArray("k");
            JSONObject first = k == null ? null : k.optJSONObject(0);
            JSONObject s = first == null ? null : first.optJSONObject("s");
            if (s != null && s.has("t")) texts.add(new LSOAeText(s.optString("t")));
        }
    }

    public int getJsonWidth() {
        return width;
    }

    public int getJsonHeight() {
        return height;
    }

    public float getJsonFrameRate() {
        return frameRate;
    }

    public long getDurationUS() {
        return durationUs;
    }

    public List<LSOAeText> getJsonTexts() {
        return texts;
    }

    public List<LSOAeImage> getJsonImages() {
        return images;
    }

    /**
     * Replaces the first text equal to jsonText; false when there is none.
     */
    public boolean updateTextWithJsonText(String jsonText, String newText) {
        for (LSOAeText text : texts) {
            if (text.text.equals(jsonText)) {
                text.text = newText;
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the image asset of the given id by a picture or video file; false when the id or the file is missing.
     */
    public boolean updateImageWithPath(String imageId, String path) {
        if (path == null || !new File(path).isFile()) return false;
        for (LSOAeImage image : images) {
            if (image.id.equals(imageId)) {
                image.updatePath = path;
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "LSOAeDrawable[" + jsonPath + ", " + width + "x" + height + ", " + frameRate + "fps, " + durationUs + "us, texts="
                + texts + ", images=" + images + "]";
    }
}
