// Stand-in for the unserved PLDroidPlayer (Pili) SDK: the error callback.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
