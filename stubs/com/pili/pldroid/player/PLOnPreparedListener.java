// Stand-in for the unserved PLDroidPlayer (Pili) SDK: the prepared callback.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
