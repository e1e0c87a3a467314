// Stand-in for the unserved PLDroidPlayer (Pili) SDK: the video size callback.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
