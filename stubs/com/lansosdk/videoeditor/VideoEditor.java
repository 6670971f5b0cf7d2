// Stand-in for the video SDK's editor, a renderer: it writes the output file from the input without real processing.
package com.lansosdk.videoeditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Each call writes outPath from its input video(s) and returns true, or false when an input
 * cannot be read or the output cannot be written.
 */
public class VideoEditor {

    public boolean blurRegion(String videoPath, String outPath, int x, int y, int width, int height) {
        return render(outPath, videoPath);
    }

    public boolean cropRegion(String videoPath, String outPath, int x, int y, int width, int height) {
        return render(outPath, videoPath);
    }

    public boolean cutDuration(String videoPath, String outPath, float startSeconds, float endSeconds) {
        return render(outPath, videoPath);
    }

    public boolean addAudio(String videoPath, String audioPath, String outPath) {
        return render(outPath, videoPath);
    }

    public boolean compress(String videoPath, String outPath, int level) {
        return render(outPath, videoPath);
    }

    public boolean extractAudio(String videoPath, String outPath) {
        return render(outPath, videoPath);
    }

    public boolean merge(List<String> videoPaths, String outPath) {
        return render(outPath, videoPaths.toArray(new String[0]));
    }

    public boolean scale(String videoPath, String outPath, int width, int height) {
        return render(outPath, videoPath);
    }

    public boolean addImage(String videoPath, String imagePath, String outPath, int x, int y, int width, int height) {
        return render(outPath, videoPath);
    }

    public boolean changeSpeed(String videoPath, String outPath, float speed) {
        return render(outPath, videoPath);
    }

    public boolean flip(String videoPath, String outPath, boolean horizontal) {
        return render(outPath, videoPath);
    }

    public boolean rotate(String videoPath, String outPath, int angle) {
        return render(outPath, videoPath);
    }

    public boolean reverse(String videoPath, String outPath) {
        return render(outPath, videoPath);
    }

    private static boolean render(String outPath, String... inputs) {
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(outPath)) {
            for (String input : inputs) {
                try (InputStream in = new FileInputStream(input)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            new File(outPath).delete();
            return false;
        }
    }
}
