// Stand-in for the unserved PLDroidPlayer (Pili) SDK: the buffering callback.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
