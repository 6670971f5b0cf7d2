// Stand-in for the LanSong video SDK (not served by any registry): an audio track added to LSOAexPlayerView.
package com.lansosdk.box;

public class LSOAudioLayer {
}
