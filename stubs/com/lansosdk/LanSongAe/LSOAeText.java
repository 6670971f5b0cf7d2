// Stand-in for the LanSong video SDK (not served by any registry): the text of one text layer (ty 5) of an AE JSON.
package com.lansosdk.LanSongAe;

public class LSOAeText {
    public String text;

    LSOAeText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
