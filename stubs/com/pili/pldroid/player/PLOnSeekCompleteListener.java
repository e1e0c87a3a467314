// Stand-in for the unserved PLDroidPlayer (Pili) SDK: the seek callback.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
