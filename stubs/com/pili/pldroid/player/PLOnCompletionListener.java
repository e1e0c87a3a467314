// Stand-in for the unserved PLDroidPlayer (Pili) SDK: the completion callback.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
