package com.dralador.tracker.provider;

import android.content.Context;

import com.dralador.tracker.Tracker;
import com.dralador.tracker.core.Constants;
import com.dralador.tracker.entity.IpStoreInfo;
import com.dralador.tracker.entity.NewInfo;
import com.dralador.tracker.util.UniqueIDGenerator;

/**
 * Gathers the user and network fields of a beacon: new-user flag, the ip store's answer, and the
 * session of this app run.
 */
public class NewInfoProvider {

    /**
     * Starts the session of this app run; later calls keep it.
     */
    public static void init(Context context) {
        if (Constants.sessionId == null) {
            Constants.sessionId = UniqueIDGenerator.Generate();
        }
    }

    /**
     * Ip fields stay null (sent as "-") until the ip store has answered.
     */
    public static NewInfo getNewInfo() {
        NewInfo info = new NewInfo();
        info.isNewUser = Tracker.getIsNewUser();
        info.sessionId = Constants.sessionId;
        IpStoreInfo ipStoreInfo = Constants.ipStoreInfo;
        if (ipStoreInfo != null) {
            info.ip = ipStoreInfo.getIp();
            info.area = String.valueOf(ipStoreInfo.getAreaId());
            info.isp = String.valueOf(ipStoreInfo.getIspId());
        }
        return info;
    }
}
