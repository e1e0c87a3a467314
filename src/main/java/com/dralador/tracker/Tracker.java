/*
 * Keeps one Tracker per profile key in a static map and creates live, VOD and shift Play sessions,
 * holding each in a per-instance map under a generated play id. getInstance builds a tracker on
 * first use of a key: it reads the MAC string, starts a background geography lookup, records the
 * key that getIsNewUser reads, and initialises NewInfoProvider. The context sits in a static weak
 * reference replaced by each new instance, so code reading it can get null once the context is
 * collected. Device, manufacturer and chip names are static settings shared by all trackers.
 */
package com.dralador.tracker;

import android.content.Context;
import android.os.Build;

import com.dralador.tracker.config.TrackerConfig;
import com.dralador.tracker.core.GeographyProvider;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.play.LivePlay;
import com.dralador.tracker.play.Play;
import com.dralador.tracker.play.ShiftPlay;
import com.dralador.tracker.play.VodPlay;
import com.dralador.tracker.provider.ILiveInfoProvider;
import com.dralador.tracker.provider.IShiftInfoProvider;
import com.dralador.tracker.provider.IVodInfoProvider;
import com.dralador.tracker.provider.NewInfoProvider;
import com.dralador.tracker.store.CookieStore;
import com.dralador.tracker.util.IpUtil;
import com.dralador.tracker.util.TrackerLog;
import com.dralador.tracker.util.UniqueIDGenerator;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class Tracker {

    /**
     * Plays of this tracker keyed by play id; an entry is removed by notifyPlayEnd.
     */
    private HashMap plays = null;
    private int newUserFlag;
    /**
     * Static, so it holds the context of the most recently created tracker for all instances.
     */
    private static WeakReference<Context> refContext = null;
    //设备唯一标识，用户返回cookieID
    private String cookieID;
    //server id
    private String appId = null;
    //profile key
    private String profileKey = "";
    // 用户信息
    private static String mUserId;

    /**
     * Profile key to Tracker; entries are never removed in the shown code.
     */
    private static HashMap profiles = new HashMap();
    private static String device = "Android";
    private static String mfrs = "-";
    /**
     * Default chip name built from the platform release string.
     */
    private static String chip = "Android" + android.os.Build.VERSION.RELEASE;
    private static String userKey;
    public static String mac;
    public static OnLogPost onLogPost = null;

    private Tracker(Context context, String userId) {
        cookieID = userId;
        plays = null;
        plays = new HashMap();
        refContext = new WeakReference<Context>(context);

    }

    /**
     * A non-empty userId replaces the shared mUserId, but it only reaches a tracker created in
     * this call; an existing tracker for the key is returned unchanged.
     */
    public static Tracker getInstance(String profileKey, Context context, String userId) {
        if (userId != null && !"".equals(userId)) {
            mUserId = userId;
        }
        if (!profiles.containsKey(profileKey)) {
            mac = IpUtil.getIptvMacString(context);
            Tracker tracker = new Tracker(context, mUserId);
            // The profile key doubles as the app id handed to each Play.
            tracker.appId = profileKey;
            tracker.profileKey = profileKey;
            tracker.prepareGeographyInfo();
            profiles.put(profileKey, tracker);
            // Last key created wins, so getIsNewUser reads the store of the newest profile.
            userKey = profileKey;
            NewInfoProvider.init(context);
        }
        Tracker tracker = (Tracker) profiles.get(profileKey);
        return tracker;
    }

    public static void setSamplingRate(double percert) {
        TrackerConfig.setSamplingRate(percert);
    }

    public static void setServerAddress(String[] servers) {
        TrackerConfig.setServerAddress(servers);
    }

    public static void setVDTimeout(int millis) {
        TrackerConfig.setVDLoadingTimeout(millis);
    }

    public static void setSDTimeout(int millis) {
        TrackerConfig.setSDLoadingTimeout(millis);
    }

    public LivePlay newLivePlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        // Returns null without registering anything when videoInfo or its VideoID is missing; the
        // same rule applies to the VOD and shift factories.
        if ((videoInfo == null) || (videoInfo.VideoID == null)) {
            return null;
        }

        String playId = UniqueIDGenerator.Generate();
        LivePlay live = new LivePlay(playId, appId, videoInfo, provider, refContext.get());
        this.addPlay(playId, live);
        return live;
    }

    public VodPlay newVodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        if ((videoInfo == null) || (videoInfo.VideoID == null)) {
            return null;
        }

        String playId = UniqueIDGenerator.Generate();
        VodPlay vod = new VodPlay(playId, appId, videoInfo, provider, refContext.get());
        this.addPlay(playId, vod);
        return vod;
    }

    public ShiftPlay newShiftPlay(VideoInfo videoInfo, IShiftInfoProvider provider) {
        if ((videoInfo == null) || (videoInfo.VideoID == null)) {
            return null;
        }

        String playId = UniqueIDGenerator.Generate();
        ShiftPlay shift = new ShiftPlay(playId, appId, videoInfo, provider, refContext.get());
        this.addPlay(playId, shift);
        return shift;
    }

    public void addPlay(String id, Play play) {
        plays.put(id, play);
    }

    /**
     * The parent named by pId is told that the child session ended, then the entry stored under
     * sessionId is dropped.
     */
    public void notifyPlayEnd(String sessionId, String pId, Boolean succeeded) {
        if (pId != null && plays.get(pId) != null) {
            ((Play) plays.get(pId)).notifyChildPlayEnd(sessionId, succeeded);
        }
        plays.remove(sessionId);
    }

    /**
     * 获取GVD蛮终唯一标识
     */
    public String getCookieID() {
        // An id from getInstance wins; otherwise the stored cookie is reused, or a new one is
        // generated and stored along with the new-user flag.
        if (cookieID == null || cookieID.isEmpty()) {
            CookieStore store = CookieStore.getInstance(profileKey, refContext.get());
            String cookieValue = store.getValue("GVDTRACKERCookieIDKey");
            if (null == cookieValue) {
                cookieID = UniqueIDGenerator.Generate();
                CookieStore.getInstance(profileKey, refContext.get()).addOrSetValue("GVDTRACKERCookieIDKey", cookieID);
                store.addOrSetValue("nu", "1");
                return cookieID;
            } else {
                try {
                    cookieID = cookieValue;
                } catch (java.lang.Exception ex) {
                    TrackerLog.e("GetCookie", ex.getLocalizedMessage());
                }
            }
        }

        return cookieID;
    }

    /**
     * 判断是否是新用户
     */
    public static String getIsNewUser() {
        // Returns "0" when the context has been collected or no store exists.
        if (null == refContext.get()) {
            return "0";
        }
        CookieStore store = CookieStore.getInstance(userKey, refContext.get());

        if (null == store) {
            return "0";
        }

        String userFlag = store.getValue("nu");

        // A missing or empty flag counts as a new user and is stored as "1" so later calls return
        // the stored value.
        if (null == userFlag || "".equals(userFlag)) {
            store.addOrSetValue("nu", "1");
            return "1";
        }

        return userFlag;
    }

    private void prepareGeographyInfo() {
        // Runs the geography lookup on a separate thread so getInstance returns without waiting
        // for it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                GeographyProvider.getGeographyInfo();
            }
        }).start();

    }

    public static interface OnLogPost {
        void log(String result);
    }

    public static void setLogListener(OnLogPost listener) {
    }

    public String getAppId() {
        return appId;
    }

    public String getProfileKey() {
        return profileKey;
    }

    public static void setDevice(String deviceName) {
        device = deviceName;
    }

    public static String getDeviceName() {
        return device;
    }

    public static void setMfrs(String mfrsName) {
        mfrs = mfrsName;
    }

    public static String getMfrsName() {
        return mfrs;
    }

    public static void setChip(String chipName) {
        chip = chipName;
    }

    public static String getChipName() {
        return chip;
    }
}
