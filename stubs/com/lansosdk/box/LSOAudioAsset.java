// Stand-in for the LanSong video SDK (not served by any registry): an audio file to play with a composition.
package com.lansosdk.box;

import java.io.File;
import java.io.FileNotFoundException;

public class LSOAudioAsset {

    public LSOAudioAsset(String path) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) throw new FileNotFoundException(path);
    }
}
