/*
 * Builds pipe-delimited analytics messages and posts them through Retrofit to a tracking endpoint,
 * one topic per event kind. Most events carry the area and ISP ids from an IP lookup. The lookup
 * result is cached in the static ipInfoBean. Each public wrapper sends at once when that cache is
 * filled. Otherwise it first runs getIpInfo and sends from its callback. The matching ...Sub
 * methods read the cache directly, so they must only run once it has been filled.
 */
package com.dralador.kdds.data;

import android.content.Context;
import android.os.Build;

import com.dralador.kdds.App;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.IpInfo;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.DeviceUtils;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.tracker.Tracker;
import com.umeng.analytics.AnalyticsConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackerLoader {

    /**
     * Shared cache of the last successful IP lookup, written only by getIpInfo when the response
     * reports success and never cleared here; the ...Sub methods dereference it without a null
     * check.
     */
    public static IpInfo ipInfoBean;

    /**
     * 获取ip
     *
     * @param listener
     */
    private static void getIpInfo(final AsyncDataLoadListener<IpInfo> listener) {
        // The base URL is the ipstore path built in TrackerInfo; a new service instance is created
        // on every lookup, and the result is never reused from an earlier call.
        ITracker iTracker = ServiceGenerator.createService(ITracker.class, TrackerInfo.API_TRACKER_URL_IPSTORE);
        // Asynchronous call: the caller returns immediately, and the listener is invoked later
        // only if the lookup succeeds.
        iTracker.getIpInfo().enqueue(new Callback<IpInfo>() {
            @Override
            public void onResponse(Call<IpInfo> call, Response<IpInfo> response) {
                try {
                    // The listener fires only for a non-null body whose isSuccess() is true; HTTP
                    // errors, empty bodies and unsuccessful results leave the listener uncalled,
                    // so an event waiting on the lookup is simply not sent.
                    if (response != null && response.body() != null) {

                        IpInfo ipInfo = response.body();
                        if (ipInfo != null) {
                            if (ipInfo.isSuccess()) {
                                ipInfoBean = ipInfo;
                                // The listener runs inside this try block, so any exception thrown
                                // while a deferred event is built or sent is caught and discarded
                                // here.
                                listener.onDataLoaded(ipInfo, "0");
                            }
                        }


                    }
                } catch (Exception e) {

                }

            }

            // Network failures are ignored, with the same outcome as an unsuccessful lookup:
            // nothing is cached and the pending event is dropped.
            @Override
            public void onFailure(Call<IpInfo> call, Throwable t) {

            }
        });

    }

    /**
     * Joins the arguments with "|" and puts no separator after the last one, e.g. ("920024",
     * "mac", "", "HOME") gives "920024|mac||HOME"; a null element is appended by StringBuilder as
     * the text "null".
     */
    public static String mergeParameter(String... strings) {
        // Zero arguments, or a null array, yield null rather than an empty string.
        if (strings == null || strings.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
            if (i != strings.length - 1) {
                sb.append("|");
            }
        }

        return sb.toString();
    }

    /**
     * 用户页面访问数据接口
     */
    public static void userPageAccess(final Context context, final String topic) {
        // Unlike the other wrappers, this always runs a fresh lookup and ignores any cached
        // ipInfoBean, although a successful lookup still refreshes the cache.
        getIpInfo(new AsyncDataLoadListener<IpInfo>() {
            @Override
            public void onDataLoaded(IpInfo result, String code) {
                IpInfo.ResultBean resultBean = result.getResult();
                String user_id = MacKeeper.getMac();
                // Reads the preference stored under the key "seesion_id" exactly as spelled; it
                // defaults to "" when absent, which leaves an empty slot in the message.
                String cookie_id = (String) SharedPreferencesUtils.getParam(context, "seesion_id", "");
                String page = topic;
                String ip = resultBean.getIp();
                String area_id = resultBean.getAreaId() + "";
                String campus = resultBean.getIspId() + "";
                String beiyong1 = DeviceUtils.getModel();
                String beiyong2 = DeviceUtils.getSystemModel();
                String beiyong3 = DeviceUtils.getSystemVersion();
                // Eleven fields in order: app id, MAC, session cookie, page, an always-empty slot,
                // IP, area id, ISP id, then device model, system model and system version; the
                // receiver depends on position, so the order must not change.
                String msg = mergeParameter(TrackerInfo.TRACKER_APP_ID, user_id, cookie_id, page, "", ip, area_id, campus, beiyong1, beiyong2, beiyong3);
                System.out.println("msg === " + msg);
                ITracker iTracker = ServiceGenerator.createService(ITracker.class, TrackerInfo.API_TRACKER_PAGE_URL);
                // The response and the failure are both ignored, so delivery is fire-and-forget,
                // and the same holds for every send in this class.
                iTracker.pageAccess(TrackerInfo.TRACKER_APP_ID, TrackerInfo.USER_PAGE_ACCESS, msg).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }

        });

    }

    /**
     * 订单数据接口
     */
    public static void orderDataInfo(String user_id, String product_id, String order_id, String cookie_id, String area_id, String campus, String beiyong1, String beiyong2, String beiyong3) {
        // Ten fields: the nine caller values in argument order, then the cookie ID of the Tracker
        // instance for this app id; it needs no IP data, so it sends immediately.
        String msg = mergeParameter(user_id, product_id, order_id, cookie_id, area_id, campus, beiyong1, beiyong2, beiyong3, Tracker.getInstance(TrackerInfo.TRACKER_APP_ID, App.getInstance(), null).getCookieID());
        System.out.println("msg === " + msg);
        ITracker iTracker = ServiceGenerator.createService(ITracker.class, TrackerInfo.API_TRACKER_PAGE_URL);
        iTracker.pageAccess(TrackerInfo.TRACKER_APP_ID, TrackerInfo.ORDER_TOPIC, msg).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });
    }

    /**
     * 订单数据接口
     */
    public static void orderDataInfo1(String user_id, String product_id, String order_id, String area_id, String campus, String beiyong1, String beiyong2, String beiyong3, String beiyong4, String beiyong5) {
        // Fifteen fields: ten caller and cookie values, then the short channel id, the analytics
        // channel, the open id and the app version name.
        String msg = mergeParameter(user_id, product_id, order_id, area_id, campus, beiyong1, beiyong2, beiyong3, Tracker.getInstance(TrackerInfo.TRACKER_APP_ID, App.getInstance(), null).getCookieID(), beiyong4, beiyong5, ChannelIdKeeper.getShortChannelId(),
                AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()),
                AcKeeper.getOpenId(App.getInstance()).equals("") ? "0" : AcKeeper.getOpenId(App.getInstance()),
                ApkUtil.getAPPVersionName(App.getInstance())
        );
        System.out.println("msg === " + msg);
        ITracker iTracker = ServiceGenerator.createService(ITracker.class, TrackerInfo.API_TRACKER_PAGE_URL);
        iTracker.pageAccess(TrackerInfo.TRACKER_APP_ID, TrackerInfo.ORDER_TOPIC, msg).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });
    }


    /**
     * 用户行为数据
     */
    public static void userActionSub(String beiyong1) {
        // The first send that finds the stored MAC empty reads it from IpUtil and stores it, so
        // later sends in the same process reuse it.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(App.getInstance().getApplicationContext()));
        }
        // Five fields: cookie ID, MAC, the caller's value, area id and ISP id; the last two
        // require ipInfoBean to be filled, which userAction ensures before calling.
        String msg = mergeParameter(Tracker.getInstance(TrackerInfo.TRACKER_APP_ID, App.getInstance(), null).getCookieID(), MacKeeper.getMac(), beiyong1, ipInfoBean.getResult().getAreaId() + "", ipInfoBean.getResult().getIspId() + "");
        System.out.println("msg === " + msg);
        ITracker iTracker = ServiceGenerator.createService(ITracker.class, TrackerInfo.API_TRACKER_PAGE_URL);
        iTracker.pageAccess(TrackerInfo.TRACKER_APP_ID, TrackerInfo.USER_ACTION_TOPIC, msg).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });
    }

    /**
     * 用户行为数据
     */
    public static void userAction(final String beiyong1) {
        // A cache hit sends synchronously; a miss defers the send until a successful lookup.
        // Several calls made before the first lookup finishes each start their own lookup.
        if (ipInfoBean != null) {
            userActionSub(beiyong1);
        } else {
            getIpInfo(new AsyncDataLoadListener<IpInfo>() {
                @Override
                public void onDataLoaded(IpInfo result, String code) {
                    userActionSub(beiyong1);
                }

            });
        }


    }

    /**
     * 用户页面行为数据
     */
    public static void userPageActionSub(String topic, long staytime) {
        // The MAC is filled in the same way as in userActionSub.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(App.getInstance().getApplicationContext()));
        }


        // Six fields: cookie ID, MAC, page topic, stay time as decimal text, area id and ISP id;
        // for example, staytime 3500 is sent as "3500".
        String msg = mergeParameter(Tracker.getInstance(TrackerInfo.TRACKER_APP_ID, App.getInstance(), null).getCookieID(), MacKeeper.getMac(), topic, staytime + "", ipInfoBean.getResult().getAreaId() + "", ipInfoBean.getResult().getIspId() + "");
        System.out.println("msg === " + msg);
        ITracker iTracker = ServiceGenerator.createService(ITracker.class, TrackerInfo.API_TRACKER_PAGE_URL);
        iTracker.pageAccess(TrackerInfo.TRACKER_APP_ID, TrackerInfo.USER_PAGE_ACTION_TOPIC, msg).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });
    }


    /**
     * 用户页面行为数据
     */
    public static void userPageAction(final String topic, final long staytime) {
        // Same cache-or-lookup pattern as userAction; if the lookup fails, this page event is
        // lost.
        if (ipInfoBean != null) {
            userPageActionSub(topic, staytime);
        } else {
            getIpInfo(new AsyncDataLoadListener<IpInfo>() {
                @Override
                public void onDataLoaded(IpInfo result, String code) {
                    userPageActionSub(topic, staytime);
                }

            });
        }


    }


    /**
     * 首屏及加载时长数据
     */
    public static void loadingTimeSub(long wt, String topic) {
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(App.getInstance().getApplicationContext()));
        }

        // Seven fields, ending with Build.MODEL, so the device model is taken straight from the
        // platform rather than from DeviceUtils as in userPageAccess.
        String msg = mergeParameter(Tracker.getInstance(TrackerInfo.TRACKER_APP_ID, App.getInstance(), null).getCookieID(), MacKeeper.getMac(), topic, wt + "", ipInfoBean.getResult().getAreaId() + "", ipInfoBean.getResult().getIspId() + "", Build.MODEL);
        System.out.println("msg === " + msg);
        ITracker iTracker = ServiceGenerator.createService(ITracker.class, TrackerInfo.API_TRACKER_PAGE_URL);
        iTracker.pageAccess(TrackerInfo.TRACKER_APP_ID, TrackerInfo.APP_METRiC_TOPIC, msg).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });
    }

    /**
     * 首屏及加载时长数据
     */
    public static void loadingTime(final long wt, final String topic) {
        // Same cache-or-lookup pattern; wt is captured as a final variable so the deferred
        // callback sends the value passed in at call time.
        if (ipInfoBean != null) {
            loadingTimeSub(wt, topic);
        } else {
            getIpInfo(new AsyncDataLoadListener<IpInfo>() {
                @Override
                public void onDataLoaded(IpInfo result, String code) {
                    loadingTimeSub(wt, topic);
                }

            });
        }


    }


    /**
     * app接口数据
     */
    public static void appInterfaceSub(String topic, String wt, String rt) {
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(App.getInstance().getApplicationContext()));
        }

        // Eleven fields: cookie ID, MAC, topic, the wt and rt strings as given, area id, ISP id,
        // short channel id, channel, open id and version name; the last four use the same
        // fallbacks as orderDataInfo1.
        String msg = mergeParameter(Tracker.getInstance(TrackerInfo.TRACKER_APP_ID, App.getInstance(), null).getCookieID(), MacKeeper.getMac(), topic, wt, rt,
                ipInfoBean.getResult().getAreaId() + "", ipInfoBean.getResult().getIspId() + "",
                ChannelIdKeeper.getShortChannelId(),
                AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()),
                AcKeeper.getOpenId(App.getInstance()).equals("") ? "0" : AcKeeper.getOpenId(App.getInstance()),
                ApkUtil.getAPPVersionName(App.getInstance())
        );
        System.out.println("msg === " + msg);
        ITracker iTracker = ServiceGenerator.createService(ITracker.class, TrackerInfo.API_TRACKER_PAGE_URL);
        iTracker.pageAccess(TrackerInfo.TRACKER_APP_ID, TrackerInfo.APP_INTERFACE_TOPIC, msg).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });
    }

    /**
     * app接口数据
     */
    public static void appInterface(final String topic, final String wt, final String rt) {
        // Same cache-or-lookup pattern; wt and rt arrive as strings and are placed into the
        // message without conversion.
        if (ipInfoBean != null) {
            appInterfaceSub(topic, wt, rt);
        } else {
            getIpInfo(new AsyncDataLoadListener<IpInfo>() {
                @Override
                public void onDataLoaded(IpInfo result, String code) {
                    appInterfaceSub(topic, wt, rt);
                }

            });
        }


    }


    /**
     * Constants for endpoints, topics and page ids; the URL fields are computed once, when the
     * interface is first initialised, so a later change to the system property has no effect.
     */
    public interface TrackerInfo {
        String TRACKER_APP_ID = "920024";
        /**
         * The system property "kdds.tracker.url" overrides the default base; it must end with "/"
         * so that "ipstore/" becomes a path segment, and Retrofit also requires base URLs to end
         * with "/".
         */
        String API_TRACKER_URL_IPSTORE = System.getProperty("kdds.tracker.url", "http://tracker.example/") + "ipstore/";
        String API_TRACKER_URL = System.getProperty("kdds.tracker.url", "http://tracker.example/");
        String API_TRACKER_PAGE_URL = System.getProperty("kdds.tracker.url", "http://tracker.example/");
        /**
         * Alias of the ipstore URL, not a separate host.
         */
        String IP_HOST = API_TRACKER_URL_IPSTORE;
        /**
         * Event names that differ from the topic strings below; none of the sends in this class
         * use them.
         */
        String APP_USER = "WTP_APP_INSTALL";//app首次安装事件
        String DAY_ACTIVE = "WTP_USER_ACCESS";//用户访问事件
        String MESSAGE_SEND_SUCCESS = "WTP_MESSAGE_SEND_SUCCESS";//消息推送事件
        //user_page_access
        String USER_PAGE_ACCESS = "user_page_access";
        //        order_data
        String ORDER_TOPIC = "order_data";
        //        user_action
        String USER_ACTION_TOPIC = "user_action";
        //        user_page_action
        String USER_PAGE_ACTION_TOPIC = "user_page_action";

        //app_metric
        String APP_METRiC_TOPIC = "app_metric";

        //app_interface
        String APP_INTERFACE_TOPIC = "app_interface";

        //app_error
        String APP_ERROR_TOPIC = "app_error";
        //--------用户页面行为数据uid常量
        // 首页uid
        String HOME = "HOME";
        //专题列表页uid
        String SUBJECT = "SUBJECT";
        //专题详情页uid
        String SUBJECT_INFO = "SUBJECT_INFO";
        //推荐频道uid
        String RECOMMEND = "RECOMMEND";
        //推荐详情页uid
        String INTRODUCTION = "INTRODUCTION";
        //连续剧选择页
        String SERIAL_SELECT = "SERIAL_SELECT";

        //精选选择页
        String FEATURE_SELECT = "FEATURE_SELECT";
        //分类 频道
        String COLUMN_LIST = "COLUMN_LIST";
        //个人中心
        String PERSONAL = "PERSONAL";
        //搜索
        String SEARCH = "SEARCH";
        //观看历史页
        String WATCH_RECORD = "WATCH_RECORD";
        /**
         * Further page uid values of the same kind as the group above, given without comments.
         */
        String IMAGE_SHOW = "IMAGE_SHOW";
        String DETAIL = "DETAIL";
    }

}
