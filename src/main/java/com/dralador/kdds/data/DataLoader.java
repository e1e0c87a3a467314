/*
 * Wraps the backend HTTP service built from IService in one method per endpoint. Each method
 * builds its request from stored app state: the token from TokenKeeper, the open id from AcKeeper,
 * the channel id and the MAC address. Each then reports the outcome to an AsyncDataLoadListener,
 * usually with "0" as the message on success and an empty bean plus the body's JSON or "连接超时"
 * otherwise. Most methods enqueue asynchronously, and many re-enqueue the same Callback after a
 * SocketTimeoutException, counting attempts in int fields of the instance. appAuth() and
 * tokenrefresh() instead block and return a token string or null. Nearly every outcome also goes
 * to TrackerLoader.appInterface, and login, channel, decoding and signal-source results are
 * written back into the keeper classes, so these calls change app-wide state.
 */
package com.dralador.kdds.data;

import com.github.nornezo.app.CallJava;
import com.dralador.kdds.App;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.bean.AppRefreshBean;
import com.dralador.kdds.data.bean.CheckUpdateBean;
import com.dralador.kdds.data.bean.CreateCodeBean;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.DecodingBean;
import com.dralador.kdds.data.bean.FavoritesByTypebean;
import com.dralador.kdds.data.bean.GetFavoritesBean;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.NoticeBean;
import com.dralador.kdds.data.bean.OrderListBean;
import com.dralador.kdds.data.bean.SaveFavoriteBean;
import com.dralador.kdds.data.bean.SendData;
import com.dralador.kdds.data.bean.ShareCodeBean;
import com.dralador.kdds.data.bean.ShiyiProgramBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.RecommendClassifyBean;
import com.dralador.kdds.data.model.TicketOrderBean;
import com.dralador.kdds.data.model.UploadAKSKBean;
import com.dralador.kdds.data.model.live.ReviewBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MainRecommendKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.PostJsonUtils;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.VideoKeeper;
import com.umeng.analytics.AnalyticsConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataLoader {


    /**
     * Read once when the class loads, from the JVM system property kdds.api.url, with a built-in
     * default when the property is unset; the service of every DataLoader instance is created
     * against this base URL.
     */
    public static final String API_BASE_URL = System.getProperty("kdds.api.url", "https://tv-api.example/");

    /**
     * Timeout retry count for the asynchronous appAuth; the synchronous appAuth() also sets it
     * back to 0 after a 200 reply, so both paths share this one counter.
     */
    private int serversLoadTimes = 0;
    /**
     * Timeout retry counter for blocksVodsTvNew.
     */
    private int programTimes = 0;
    /**
     * Timeout retry counter for macLogin.
     */
    private int codeTimes = 0;
    /**
     * Retry counters by method: 0 getKeyValue, 1 getAdvertisementsTv, 2 getUserByOpenId, 3
     * orderList, 4 createTicketOrder, 5 invitationSave, 6 getVipInfo, 7 blocksVodsIndexTv, 9
     * programAuthenticationBig, 10 getReview, 11 createOrder, 13 getAllProduct2. Each is a plain
     * field of the instance, so overlapping calls of the same method on one DataLoader share a
     * single count.
     */
    private int programTimes0 = 0;
    private int programTimes1 = 0;
    private int programTimes2 = 0;
    private int programTimes3 = 0;
    private int programTimes4 = 0;
    private int programTimes5 = 0;
    private int programTimes6 = 0;
    private int programTimes7 = 0;
    private int programTimes9 = 0;
    private int programTimes10 = 0;
    private int programTimes11 = 0;
    private int programTimes12 = 0;
    private int programTimes13 = 0;

    public DataLoader() {
    }

    /**
     * Set by the field initializer when the instance is created, so it exists before any request
     * method runs; each DataLoader asks ServiceGenerator.createService for its service with
     * API_BASE_URL.
     */
    private IService serviceToCms = ServiceGenerator.createService(
            IService.class, API_BASE_URL);

    /**
     * Authenticates the app asynchronously with an encrypted JSON body from setJson. When
     * isDefault is true and the app is both in free mode and logged in, the stored account is
     * cleared first, before setJson reads the login state to choose channelId. A 200 reply updates
     * free mode and the channel id in ChannelIdKeeper; any other outcome shows a toast and still
     * calls the listener with an empty AppAuthBean.
     */
    public void appAuth(boolean isDefault, final String userName, final String timeStamp, final AsyncDataLoadListener<AppAuthBean> listener) {
        if (isDefault && ChannelIdKeeper.getIsFree() && AcKeeper.isLogin(App.getInstance().getApplicationContext())) {
            AcKeeper.clear(App.getInstance().getApplicationContext());
        }
        // The body is built by setJson, passed through NdkTest.encrypt and wrapped by
        // PostJsonUtils.createBody; the retry in onFailure rebuilds it the same way from the same
        // captured timeStamp, so a retried request carries the original time stamp.
        Call<AppAuthBean> call = serviceToCms.appAuth2(PostJsonUtils.createBody(NdkTest.encrypt(setJson(isDefault, timeStamp, userName))));
        call.enqueue(new Callback<AppAuthBean>() {
            @Override
            public void onResponse(Call<AppAuthBean> call, Response<AppAuthBean> response) {
                // A reply of any kind ends the retry run, so the counter is reset before the body
                // is checked.
                serversLoadTimes = 0;
                // Success needs a body, a non-null data part and statusCode "200"; anything else,
                // including an HTTP error status for which Retrofit leaves body() null, takes the
                // else branch.
                if (response.body() != null && response.body().data != null && response.body().statusCode.equals("200")) {
                    // The server decides free mode: data.isFree of 1 turns it on, any other value
                    // turns it off.
                    ChannelIdKeeper.setIsFree(response.body().data.isFree==1 ? true : false);
                    // When ChannelIdKeeper.changeChannelId returns true for the new channel id,
                    // VideoKeeper is cleared before the listener runs.
                    if(ChannelIdKeeper.changeChannelId(response.body().data.channelId)){
                        VideoKeeper.clear();
                    }
                    listener.onDataLoaded(response.body(), "0");
                    // Tracker calls throughout pass a service-error tag, "1" for success or "0"
                    // for failure, and a detail text; on failure the detail is the toast text
                    // joined with "+" to the reply JSON or a short reason.
                    TrackerLoader.appInterface("service-error-6", "1", "");
                } else {
                    // On a rejected reply free mode stays on only if it was already on and a user
                    // is logged in; for example free mode on but logged out gives false, and free
                    // mode off stays off.
                    ChannelIdKeeper.setIsFree(AcKeeper.isLogin(App.getInstance()) && ChannelIdKeeper.getIsFree());
                    ToastUtils.shortShow("网络连接失败，请检查网络后重新打开");
                    // The listener still gets a non-null but empty AppAuthBean, with the reply
                    // body as JSON in the message, which tells it apart from the success marker
                    // "0".
                    listener.onDataLoaded(new AppAuthBean(), JsonUtils.toJson(response.body()));
                    TrackerLoader.appInterface("service-error-6", "0", "网络连接失败，请检查网络后重新打开+"+JsonUtils.toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<AppAuthBean> call, Throwable t) {
                // Only timeouts are retried, detected through the exception's toString text. With
                // the counter at 0, 1 and 2 a new call is enqueued with this same Callback, so the
                // fourth consecutive timeout (counter 3) falls through to the failure branch.
                if (t.toString().contains("SocketTimeoutException") && serversLoadTimes < 3) {//超时重连三次
                    serversLoadTimes++;
                    serviceToCms.appAuth2(PostJsonUtils.createBody(NdkTest.encrypt(setJson(isDefault, timeStamp, userName)))).enqueue(this);
                } else {
                    // Other errors, or a timeout after three retries, reset the counter for the
                    // next call and apply the same free-mode and listener handling as a rejected
                    // reply, with "连接超时" as the message.
                    serversLoadTimes = 0;
                    ChannelIdKeeper.setIsFree(AcKeeper.isLogin(App.getInstance()) && ChannelIdKeeper.getIsFree());
                    ToastUtils.shortShow("网络连接失败，请检查网络后重新打开");
                    listener.onDataLoaded(new AppAuthBean(), "连接超时");
                    TrackerLoader.appInterface("service-error-6", "0", "网络连接失败，请检查网络后重新打开+连接超时");
                }
            }
        });
    }


    /**
     * Blocking variant that returns a fresh token: call.execute() holds the calling thread, and on
     * the Android main thread the network call would throw, which the empty catch turns into a
     * null result. It authenticates with the MAC address as user name and the current time in
     * milliseconds as time stamp, with isDefault false so setJson sends the short channel id.
     * Returns the token and stores the token pair in TokenKeeper on a 200 reply; returns null on
     * any other status, a non-JSON body or any exception.
     */
    public String appAuth() {
        String token = null;
        try {
            Call<String> call = serviceToCms.appAuth3(PostJsonUtils.createBody(NdkTest.encrypt(setJson(false, String.valueOf(System.currentTimeMillis()), MacKeeper.getMac()))));
            Response<String> response = call.execute();
            // The reply is read as a raw String and parsed only if JsonUtils.IsJSONObject accepts
            // it, so a non-JSON body yields null instead of a parse error.
            if (response.body() != null && JsonUtils.IsJSONObject(response.body())) {
                AppAuthBean appAuthBean = JsonUtils.fromJson(response.body(), AppAuthBean.class);
                // A missing statusCode is neither success nor a tracked failure; the method just
                // returns null.
                if (appAuthBean.statusCode != null) {
                    if (appAuthBean.statusCode.equals("200")) {
                        token = appAuthBean.data.token;
                        // Resets the counter shared with the asynchronous appAuth retries.
                        serversLoadTimes = 0;
                        TokenKeeper.setToken(appAuthBean.data.token, appAuthBean.data.refreshToken);
                        TrackerLoader.appInterface("service-error-6", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-6", "0", "网络连接失败，请检查网络后重新打开+"+JsonUtils.toJson(response.body()));
                    }
                }
            }
        } catch (Exception e) {

        }

        return token;
    }

    /**
     * Blocking token renewal with the stored refresh token; like appAuth() it swallows every
     * exception and returns null when no token is obtained. Status "200" with a JSON-object data
     * part stores and returns the new token pair, "10001" falls back to a full appAuth() and
     * returns whatever that yields, and other statuses return null.
     */
    public String tokenrefresh() {
        String token = null;
        try {
            Call<String> call = serviceToCms.tokenrefresh(TokenKeeper.getRefreshToken());
            Response<String> response = call.execute();
            if (response.body() != null && JsonUtils.IsJSONObject(response.body())) {
                AppRefreshBean appRefreshBean = JsonUtils.fromJson(response.body(), AppRefreshBean.class);
                if (appRefreshBean.statusCode != null )
                {
                    if(appRefreshBean.statusCode.equals("200"))
                    {
                        // data is turned into text with String.valueOf and parsed again as
                        // AppAuthBean.Data only if that text is a JSON object; otherwise token
                        // stays null even on a 200 reply.
                        if(String.valueOf(appRefreshBean.data) != null && JsonUtils.IsJSONObject(String.valueOf(appRefreshBean.data)))
                        {
                            AppAuthBean.Data data = JsonUtils.fromJson(String.valueOf(appRefreshBean.data), AppAuthBean.Data.class);
                            token = data.token;
                            TokenKeeper.setToken(data.token, data.refreshToken);
                        }
                    }else if(appRefreshBean.statusCode.equals("10001")){
                        // Reauthenticates from scratch; appAuth() stores its own token pair in
                        // TokenKeeper, so only the returned token is kept here.
                        token = appAuth();
                    }
                    // Any non-null statusCode is tracked as "1", including statuses that leave
                    // token null.
                    TrackerLoader.appInterface("service-error-8", "1", "");
                } else {
                    TrackerLoader.appInterface("service-error-8", "0", JsonUtils.toJson(response.body()));
                }
            }
        } catch (Exception e) {

        }
        return token;
    }

    /**
     * Builds the authentication JSON by string concatenation, so timeStamp and userName go in
     * verbatim and must not contain double quotes or backslashes for the result to stay valid
     * JSON. channelId depends on isDefault: false always gives
     * ChannelIdKeeper.getShortChannelId(); true gives that id only when a user is logged in,
     * otherwise "0". uApp is the AnalyticsConfig channel, or "YUN_DIAN_SHI" when that is null, and
     * code is the installed app's version code.
     */
    public String setJson(boolean isDefault, String timeStamp, String userName) {
        String json = "{" +
                "\"channelId\":\"" + (isDefault?(AcKeeper.isLogin(App.getInstance())?ChannelIdKeeper.getShortChannelId():"0"):ChannelIdKeeper.getShortChannelId()) + "\"," +
                "\"passWord\":\"YOUR_PASSWORD\"," +
                "\"deviceID\":\"tvbox\"," +
                "\"timeStamp\":\"" + timeStamp + "\"," +
                "\"userName\":\"" + userName + "\"," +
                "\"uApp\":\"" + ((AnalyticsConfig.getChannel(App.getInstance())) == null ? "YUN_DIAN_SHI" : (AnalyticsConfig.getChannel(App.getInstance()))) + "\"," +
                "\"code\":\"" + ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()) + "\"" +
                "}";
        return json;
    }

    /**
     * Posts a JSON payload wrapped in a SendData with the MAC address and passed through
     * CallJava.putabcYun. There is no retry: on any HTTP response the listener gets the raw body
     * (null when there is none) with "0", and on failure an empty string with "连接超时".
     */
    public void sendData(String json, String clickInfo, final AsyncDataLoadListener<String> listener) {
        // clickInfo goes to the two-argument putabcYun only when it is non-null and longer than 14
        // characters; a null value or one of exactly 14 characters uses the one-argument form.
        Call<String> call = serviceToCms.sendData(PostJsonUtils.createBody((clickInfo != null && clickInfo.length() > 14) ? CallJava.putabcYun(JsonUtils.toJson(new SendData(MacKeeper.getMac(), json)), clickInfo) : CallJava.putabcYun(JsonUtils.toJson(new SendData(MacKeeper.getMac(), json)))));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                listener.onDataLoaded(response.body(), "0");
                TrackerLoader.appInterface("service-error-7", "1", "");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // new String() hands the listener an empty, non-null string rather than null.
                listener.onDataLoaded(new String(), "连接超时");
                TrackerLoader.appInterface("service-error-7", "0", "连接超时");
            }
        });

    }


    /**
     * Fetches a value for key. Unlike most methods here, the message passed to the listener on a
     * reply is the body's JSON rather than "0", the body may be null, and no tracker event is
     * sent; only timeouts are retried, at most three times.
     */
    public void getKeyValue(final String key, final AsyncDataLoadListener<KeyValueBean> listener) {
        // Reset at the start so this call gets its full three retries; overlapping calls of the
        // method share and reset this same field.
        programTimes0 = 0;
        // The token is read from TokenKeeper when the call is built and again for each retry, so a
        // token renewed between attempts is picked up.
        Call<KeyValueBean> call = serviceToCms.getKeyValue(key,TokenKeeper.getToken());
        call.enqueue(new Callback<KeyValueBean>() {
            @Override
            public void onResponse(Call<KeyValueBean> call, Response<KeyValueBean> response) {
                programTimes0 = 0;
                listener.onDataLoaded(response.body(), JsonUtils.toJson(response.body()));
            }

            @Override
            public void onFailure(Call<KeyValueBean> call, Throwable t) {
                // Same retry rule as appAuth: a timeout found in the exception text re-enqueues
                // this Callback while the counter is below 3.
                if (t.toString().contains("SocketTimeoutException") && programTimes0 < 3) {//超时重连三次
                    programTimes0++;
                    serviceToCms.getKeyValue(key,TokenKeeper.getToken()).enqueue(this);
                } else {
                    // Any other failure, or the last timeout, gives the listener an empty
                    // KeyValueBean with "连接超时".
                    listener.onDataLoaded(new KeyValueBean(), "连接超时");
                    programTimes0 = 0;
                }
            }
        });
    }

    /**
     * Loads advertisements for type and subType. The open id is sent as "0" when AcKeeper holds an
     * empty one, and it is read again for each retry.
     */
    public void getAdvertisementsTv(final String type, final String subType, final AsyncDataLoadListener<ADBean> listener) {
        programTimes1 = 0;
        Call<ADBean> call = serviceToCms.getAdvertisementsTv(type, subType, AcKeeper.getOpenId(App.getInstance()).isEmpty() ? "0" : AcKeeper.getOpenId(App.getInstance()),TokenKeeper.getToken());
        call.enqueue(new Callback<ADBean>() {
            @Override
            public void onResponse(Call<ADBean> call, Response<ADBean> response) {
                programTimes1 = 0;
                // The listener receives the body and its JSON before the status is checked, so it
                // must handle a null body and non-200 replies itself; the tracker only runs when a
                // body exists.
                listener.onDataLoaded(response.body(), JsonUtils.toJson(response.body()));
                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        TrackerLoader.appInterface("service-error-11", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-11", "0", JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ADBean> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes1 < 3) {//超时重连三次
                    programTimes1++;
                    serviceToCms.getAdvertisementsTv(type, subType, AcKeeper.getOpenId(App.getInstance()).isEmpty() ? "0" : AcKeeper.getOpenId(App.getInstance()),TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes1 = 0;
                    listener.onDataLoaded(new ADBean(), "连接超时");
                    TrackerLoader.appInterface("service-error-11", "0", "连接超时");
                }
            }
        });
    }

    /**
     * Fetches the user record for the stored open id, sent as is without the "0" fallback used by
     * getAdvertisementsTv. The listener gets the body on any HTTP response, but after a
     * non-timeout failure or the last retry it is not called and only the tracker records the
     * failure.
     */
    public void getUserByOpenId(final AsyncDataLoadListener<BaseGRRequest> listener) {
        programTimes2 = 0;
        Call<BaseGRRequest> call = serviceToCms.getUserByOpenId(AcKeeper.getOpenId(App.getInstance()),TokenKeeper.getToken());
        call.enqueue(new Callback<BaseGRRequest>() {
            @Override
            public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
                programTimes2 = 0;
                listener.onDataLoaded(response.body(),"0");
                TrackerLoader.appInterface("service-error-14", "1", "");
            }

            @Override
            public void onFailure(Call<BaseGRRequest> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes2 < 3) {//超时重连三次
                    programTimes2++;
                    serviceToCms.getUserByOpenId(AcKeeper.getOpenId(App.getInstance()),TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes2 = 0;
                    TrackerLoader.appInterface("service-error-14", "0", "连接超时");
                }
            }
        });
    }


    /**
     * Requests one page of orders for the stored open id; pageNum and pageSize are passed through
     * as strings and reused unchanged by retries.
     */
    public void orderList(final String pageNum, final String pageSize, final AsyncDataLoadListener<OrderListBean> loaddinListener) {
        programTimes3 = 0;
        Call<OrderListBean> coll = serviceToCms.orderList(AcKeeper.getOpenId(App.getInstance()), pageNum, pageSize,TokenKeeper.getToken());
        coll.enqueue(new Callback<OrderListBean>() {
            @Override
            public void onResponse(Call<OrderListBean> call, Response<OrderListBean> response) {
                programTimes3 = 0;
                // Both "200" and "499" count as a usable reply and reach the listener with "0";
                // any other status or a missing body gives an empty OrderListBean, a toast and a
                // failure event.
                if (response.body() != null && response.body().statusCode != null && (response.body().statusCode.equals("200") || response.body().statusCode.equals("499"))) {
                    loaddinListener.onDataLoaded(response.body(), "0");
                    TrackerLoader.appInterface("service-error-12", "1", "");
                } else {
                    loaddinListener.onDataLoaded(new OrderListBean(), JsonUtils.toJson(response.body()));
                    ToastUtils.shortShow("订单害羞了，请稍后再来");
                    TrackerLoader.appInterface("service-error-12", "0", "订单害羞了，请稍后再来+"+JsonUtils.toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<OrderListBean> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes3 < 3) {//超时重连三次
                    programTimes3++;
                    serviceToCms.orderList(AcKeeper.getOpenId(App.getInstance()), pageNum, pageSize, TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes3 = 0;
                    ToastUtils.shortShow("订单害羞了，请稍后再来");
                    loaddinListener.onDataLoaded(new OrderListBean(), "连接超时");
                    TrackerLoader.appInterface("service-error-12", "0", "订单害羞了，请稍后再来+连接超时");
                }
            }
        });
    }


    /**
     * Creates an order from a ticket code for the stored open id, sending the literal "TV". The
     * listener is only called on a 200 reply: a null body returns silently, other statuses are
     * only tracked, and a final failure shows a toast without calling the listener.
     */
    public void createTicketOrder(final String ticketCode, final AsyncDataLoadListener<TicketOrderBean> listener) {
        programTimes4 = 0;
        Call<TicketOrderBean> call = serviceToCms.createTicketOrder(ticketCode, AcKeeper.getOpenId(App.getInstance()), "TV",TokenKeeper.getToken());
        call.enqueue(new Callback<TicketOrderBean>() {
            @Override
            public void onResponse(Call<TicketOrderBean> call, Response<TicketOrderBean> response) {
                programTimes4 = 0;
                // A missing body ends handling here, before statusCode is read.
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().statusCode.equals("200")) {
                    listener.onDataLoaded(response.body(), "0");
                    TrackerLoader.appInterface("service-error-16", "1", "");
                } else {
                    TrackerLoader.appInterface("service-error-16", "0", JsonUtils.toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<TicketOrderBean> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes4 < 3) {//超时重连三次
                    programTimes4++;
                    serviceToCms.createTicketOrder(ticketCode, AcKeeper.getOpenId(App.getInstance()), "TV",TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes4 = 0;
                    ToastUtils.shortShow("网络正在开小差，请稍后再试");
                    TrackerLoader.appInterface("service-error-16", "0", "网络正在开小差，请稍后再试+连接超时");
                }
            }
        });
    }



    /**
     * Requests an invitation code for the stored open id. Only a 200 reply reaches the listener;
     * other statuses are tracked, and a failure after retries shows a toast without calling the
     * listener.
     */
    public void invitationSave(final AsyncDataLoadListener<CreateCodeBean> loaddinListener) {
        programTimes5 = 0;
        Call<CreateCodeBean> call = serviceToCms.invitationSave(AcKeeper.getOpenId(App.getInstance()),TokenKeeper.getToken());
        call.enqueue(new Callback<CreateCodeBean>() {
            @Override
            public void onResponse(Call<CreateCodeBean> call, Response<CreateCodeBean> response) {
                programTimes5 = 0;
                if (response.body() != null) {
                    if (response.body().statusCode.equals("200")) {
                        loaddinListener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-2", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-2", "0", "获取邀请码失败，请稍后重试+"+JsonUtils.toJson(response.body()));
                    }
                }

            }

            @Override
            public void onFailure(Call<CreateCodeBean> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes5 < 3) {//超时重连三次
                    programTimes5++;
                    serviceToCms.invitationSave(AcKeeper.getOpenId(App.getInstance()),TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes5 = 0;
                    ToastUtils.shortShow("获取邀请码失败，请稍后重试");
                    TrackerLoader.appInterface("service-error-2", "0", "获取邀请码失败，请稍后重试+连接超时");
                }
            }
        });
    }


    /**
     * Requests login data for openId with the literal "1" as second argument, counting timeout
     * retries in codeTimes. Only a 200 reply reaches the listener; every other outcome shows the
     * same toast and a failure event with the reason appended.
     */
    public void macLogin(final String openId, final AsyncDataLoadListener<BaseGRRequest<String>> listener) {

        codeTimes = 0;
        Call<BaseGRRequest<String>> callQr = serviceToCms.macLogin(openId, "1",TokenKeeper.getToken());
        callQr.enqueue(new Callback<BaseGRRequest<String>>() {
            @Override
            public void onResponse(Call<BaseGRRequest<String>> call, Response<BaseGRRequest<String>> response) {

                // Any reply ends the retry run, so codeTimes starts at 0 for the next request.
                codeTimes = 0;
                if (response.body() == null) {
                    ToastUtils.shortShow("二维码获取失败，请重新打开此页面");
                    TrackerLoader.appInterface("service-error-17", "0", "二维码获取失败，请重新打开此页面+无返回数据");
                } else {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-17", "1", "");
                    } else {
                        ToastUtils.shortShow("二维码获取失败，请重新打开此页面");
                        TrackerLoader.appInterface("service-error-17", "0", "二维码获取失败，请重新打开此页面+"+JsonUtils.toJson(response.body()));
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseGRRequest<String>> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && codeTimes < 3) {//超时重连三次
                    codeTimes++;
                    serviceToCms.macLogin(openId, "1",TokenKeeper.getToken()).enqueue(this);
                } else {
                    codeTimes = 0;
                    ToastUtils.shortShow("二维码获取失败，请重新打开此页面");
                    TrackerLoader.appInterface("service-error-17", "0", "二维码获取失败，请重新打开此页面+连接超时");
                }
            }
        });
    }

    /**
     * Polls the login state for sessionId without retries. The listener always gets the reply body
     * first, possibly null, or an empty UserBean with "连接超时" on failure. After a 200 reply whose
     * user has islogin equal to "0", it then syncs the decoding and signal-source settings for
     * that user's open_id; these follow-up calls run on their own and only report to the tracker.
     */
    public void querylogin(final String sessionId, final AsyncDataLoadListener<UserBean> loginListener) {
        Call<UserBean> call = serviceToCms.querylogin(sessionId,TokenKeeper.getToken());
        call.enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                loginListener.onDataLoaded(response.body(), "0");
                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        TrackerLoader.appInterface("service-error-18", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-18", "0", JsonUtils.toJson(response.body()));
                    }
                }
                // Each link from body to data.user and islogin is checked before use, since the
                // sync below reads data.user.open_id.
                if (response.body() != null && response.body().statusCode != null && response.body().statusCode.equals("200") && response.body().data != null && response.body().data.user != null && response.body().data.islogin != null && response.body().data.islogin.equals("0")) {
                    // If the local decoding value differs from 10 it is uploaded for this user
                    // with the "0" marker that saveDecoding also uses, e.g. a value of 2 is sent
                    // as "2"; if it equals 10 the server's value is fetched instead and stored
                    // through DecodingKeeper. Both branches need a non-null open_id.
                    if (DecodingKeeper.getDecoding() !=10&& response.body().data.user.open_id != null) {
                        serviceToCms.saveDecoding(response.body().data.user.open_id, DecodingKeeper.getDecoding() + "", "0",TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest>() {
                            @Override
                            public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response1) {
                                if(response1.body() != null) {
                                    if (response1.body().statusCode != null && response1.body().statusCode.equals("200")) {
                                        TrackerLoader.appInterface("service-error-25", "1", "");
                                    } else {
                                        TrackerLoader.appInterface("service-error-25", "0", JsonUtils.toJson(response1.body()));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseGRRequest> call, Throwable t) {
                                TrackerLoader.appInterface("service-error-25", "0", "连接超时");
                            }
                        });
                    }else if (response.body().data.user.open_id != null) {
                        serviceToCms.getDecoding(response.body().data.user.open_id, "0",TokenKeeper.getToken()).enqueue(new Callback<DecodingBean>() {
                            @Override
                            public void onResponse(Call<DecodingBean> call, Response<DecodingBean> response1) {
                                if(response1.body() != null) {
                                    // A 200 reply with a data part replaces the local decoding
                                    // value with data.type.
                                    if (response1.body().statusCode.equals("200") && response1.body().data!=null) {
                                        DecodingKeeper.setDecoding(response1.body().data.type);
                                        TrackerLoader.appInterface("service-error-27", "1", "");
                                    } else {
                                        TrackerLoader.appInterface("service-error-27", "0", JsonUtils.toJson(response1.body()));
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<DecodingBean> call, Throwable t) {
                                TrackerLoader.appInterface("service-error-27", "0", "连接超时");
                            }
                        });
                    }

                    // Same rule for the signal source, with SignalSourceKeeper and the "1" marker
                    // that saveSingalSource also uses: a value other than 10 is uploaded, a value
                    // of 10 is replaced by the server's.
                    if (SignalSourceKeeper.getSignalSource() !=10&& response.body().data.user.open_id != null) {
                        serviceToCms.saveSingalSource(response.body().data.user.open_id, SignalSourceKeeper.getSignalSource() + "", "1",TokenKeeper.getToken()).enqueue(new Callback<BaseGRRequest>() {
                            @Override
                            public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response1) {
                                if(response1.body() != null) {
                                    if (response1.body().statusCode != null && response1.body().statusCode.equals("200")) {
                                        TrackerLoader.appInterface("service-error-26", "1", "");
                                    }else{
                                        TrackerLoader.appInterface("service-error-26", "0", JsonUtils.toJson(response1.body()));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseGRRequest> call, Throwable t) {
                                TrackerLoader.appInterface("service-error-26", "0", "连接超时");
                            }
                        });
                    }else if (response.body().data.user.open_id != null) {
                        serviceToCms.getSingalSource(response.body().data.user.open_id, "1",TokenKeeper.getToken()).enqueue(new Callback<DecodingBean>() {
                            @Override
                            public void onResponse(Call<DecodingBean> call, Response<DecodingBean> response1) {
                                if(response1.body() != null) {
                                    if (response1.body().statusCode.equals("200")&& response1.body().data!=null) {
                                        // Stores the server's type as the local signal source;
                                        // this fetch reuses DecodingBean as its reply type.
                                        SignalSourceKeeper.setSignalSource(response1.body().data.type);
                                        TrackerLoader.appInterface("service-error-28", "1", "");
                                    } else {
                                        TrackerLoader.appInterface("service-error-28", "0", JsonUtils.toJson(response1.body()));
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<DecodingBean> call, Throwable t) {
                                TrackerLoader.appInterface("service-error-28", "0", "连接超时");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                loginListener.onDataLoaded(new UserBean(), "连接超时");
                TrackerLoader.appInterface("service-error-18", "0", "连接超时");
            }
        });
    }

    /**
     * Fetches VIP information for openId. A 200 reply reaches the listener with "0", another
     * status gives an empty VipInfoBean with the body JSON, and a null body calls nothing. After
     * the last failed retry the listener gets an empty bean with a message ending in "连接超时".
     */
    public void getVipInfo(final String openId, final AsyncDataLoadListener<VipInfoBean> listener) {
        programTimes6 = 0;
        Call<VipInfoBean> call = serviceToCms.getVipInfo(openId,TokenKeeper.getToken());
        call.enqueue(new Callback<VipInfoBean>() {
            @Override
            public void onResponse(Call<VipInfoBean> call, Response<VipInfoBean> response) {
                programTimes6 = 0;
                if (response.body() != null) {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-15", "1", "");
                    } else {
                        listener.onDataLoaded(new VipInfoBean(), JsonUtils.toJson(response.body()));
                        TrackerLoader.appInterface("service-error-15", "0", "用户信息获取失败，请退回首页重新进入+"+JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<VipInfoBean> call, Throwable t) {

                if (t.toString().contains("SocketTimeoutException") && programTimes6 < 3) {//超时重连三次
                    programTimes6++;
                    serviceToCms.getVipInfo(openId,TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes6 = 0;
                    listener.onDataLoaded(new VipInfoBean(), "用户信息获取失败，请退回首页重新进入+连接超时");
                    TrackerLoader.appInterface("service-error-15", "0", "用户信息获取失败，请退回首页重新进入+连接超时");
                }

            }
        });
    }


    /**
     * Loads the recommendation block blocksId. Non-200 replies toast the server's own msg; a
     * missing body or a final failure shows a toast only when MainRecommendKeeper has no usable
     * data, that is when its stored text is empty or not a JSON object.
     */
    public void blocksVodsIndexTv(final String blocksId, final AsyncDataLoadListener<RecommendClassifyBean> listener) {
        programTimes7 = 0;

        Call<RecommendClassifyBean> call = serviceToCms.blocksVodsIndexTv(blocksId,TokenKeeper.getToken());
        call.enqueue(new Callback<RecommendClassifyBean>() {
            @Override
            public void onResponse(Call<RecommendClassifyBean> call, Response<RecommendClassifyBean> response) {
                programTimes7 = 0;
                if (response.body() != null) {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-10", "1", "");
                    } else {
                        listener.onDataLoaded(new RecommendClassifyBean(), JsonUtils.toJson(response.body()));
                        // Shows the server's msg text as the toast.
                        ToastUtils.shortShow(response.body().msg);
                        TrackerLoader.appInterface("service-error-10", "0", "推荐位加载失败，请退出重新打开应用+"+JsonUtils.toJson(response.body()));
                    }
                } else {
                    listener.onDataLoaded(new RecommendClassifyBean(), JsonUtils.toJson(response.body()));
                    // For example, a stored value that parses as a JSON object skips the toast and
                    // the tracker event, while an empty string triggers both; the listener is
                    // called with an empty bean in either case.
                    if (MainRecommendKeeper.getData().isEmpty() || !JsonUtils.IsJSONObject(MainRecommendKeeper.getData())) {
                        ToastUtils.shortShow("推荐位加载失败，请退出重新打开应用");
                        TrackerLoader.appInterface("service-error-10", "0", "推荐位加载失败，请退出重新打开应用+无返回数据");
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendClassifyBean> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes7 < 3) {//超时重连三次
                    programTimes7++;
                    // The retry re-enqueues this same Callback object, so its next failure checks
                    // the already incremented programTimes7.
                    serviceToCms.blocksVodsIndexTv(blocksId,TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes7 = 0;
                    listener.onDataLoaded(new RecommendClassifyBean(), "连接超时");
                    if (MainRecommendKeeper.getData().isEmpty() || !JsonUtils.IsJSONObject(MainRecommendKeeper.getData())) {
                        ToastUtils.shortShow("推荐位加载失败，请退出重新打开应用");
                        TrackerLoader.appInterface("service-error-10", "0", "推荐位加载失败，请退出重新打开应用+连接超时");
                    }
                }

            }
        });
    }


    /**
     * Loads the live menu for tagId and menuId, counting retries in the unsuffixed programTimes. A
     * 200 reply reaches the listener; another status gives an empty LiveBeanNew plus a toast; a
     * null body only toasts and tracks, without calling the listener.
     */
    public void blocksVodsTvNew(final String tagId, final String menuId, final AsyncDataLoadListener<LiveBeanNew> listener) {
        programTimes = 0;
        Call<LiveBeanNew> call = serviceToCms.blocksVodsTvNew(tagId, menuId,TokenKeeper.getToken());
        call.enqueue(new Callback<LiveBeanNew>() {
            @Override
            public void onResponse(Call<LiveBeanNew> call, Response<LiveBeanNew> response) {
                programTimes = 0;
                if (response.body() != null) {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-5", "1", "");
                    } else {
                        listener.onDataLoaded(new LiveBeanNew(), JsonUtils.toJson(response.body()));
                        ToastUtils.shortShow("频道菜单飞走啦，请退回首页重新进入直播寻找它哦");
                        TrackerLoader.appInterface("service-error-5", "0", "频道菜单飞走啦，请退回首页重新进入直播寻找它哦+"+JsonUtils.toJson(response.body()));
                    }
                } else {
                    ToastUtils.shortShow("频道菜单飞走啦，请退回首页重新进入直播寻找它哦");
                    TrackerLoader.appInterface("service-error-5", "0", "频道菜单飞走啦，请退回首页重新进入直播寻找它哦+无数据返回");
                }

            }

            @Override
            public void onFailure(Call<LiveBeanNew> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes < 3) {//超时重连三次
                    programTimes++;
                    serviceToCms.blocksVodsTvNew(tagId, menuId,TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes = 0;
                    listener.onDataLoaded(new LiveBeanNew(), "连接超时");
                    ToastUtils.shortShow("频道菜单飞走啦，请退回首页重新进入直播寻找它哦");
                    TrackerLoader.appInterface("service-error-5", "0", "频道菜单飞走啦，请退回首页重新进入直播寻找它哦+连接超时");
                }
            }
        });

    }


    /**
     * Checks access to a program for the given ids and begin time, also sending the installed app
     * version code as a string, read again for each retry. A 200 reply reaches the listener with
     * "0"; other statuses give an empty bean, a toast and a failure event; a null body calls
     * nothing.
     */
    public void programAuthenticationBig(final String programId, final String userOpenId, String userId, String beginTime, final AsyncDataLoadListener<ProgramAuthenticationBigBean> listener) {
        programTimes9 = 0;
        Call<ProgramAuthenticationBigBean> call = serviceToCms.programAuthenticationBig(programId, userOpenId, userId, beginTime, "" + ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()),TokenKeeper.getToken());
        call.enqueue(new Callback<ProgramAuthenticationBigBean>() {
            @Override
            public void onResponse(Call<ProgramAuthenticationBigBean> call, Response<ProgramAuthenticationBigBean> response) {
                programTimes9 = 0;
                if (response.body() != null) {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-3", "1", "");
                    } else {
                        listener.onDataLoaded(new ProgramAuthenticationBigBean(), JsonUtils.toJson(response.body()));
                        ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        TrackerLoader.appInterface("service-error-3", "0", "该频道正在开小差，请切换频道重试+"+JsonUtils.toJson(response.body()));
                    }
                }

            }

            @Override
            public void onFailure(Call<ProgramAuthenticationBigBean> call, Throwable t) {

                if (t.toString().contains("SocketTimeoutException") && programTimes9 < 3) {//超时重连三次
                    programTimes9++;
                    serviceToCms.programAuthenticationBig(programId, userOpenId, userId, beginTime, "" + ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()),TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes9 = 0;
                    listener.onDataLoaded(new ProgramAuthenticationBigBean(), "连接超时");
                    TrackerLoader.appInterface("service-error-3", "0", "该频道正在开小差，请切换频道重试+连接超时");
                }
            }
        });
    }

    /**
     * Loads review data for id. Any non-null body reaches the listener with "0" whatever its
     * status, which only decides the tracker flag; after the last failed retry a toast is shown
     * but the listener is not called.
     */
    public void getReview(String id, final AsyncDataLoadListener<ReviewBean> listener) {
        programTimes10 = 0;
        Call<ReviewBean> call = serviceToCms.review(id,TokenKeeper.getToken());
        call.enqueue(new Callback<ReviewBean>() {
            @Override
            public void onResponse(Call<ReviewBean> call, Response<ReviewBean> response) {
                programTimes10 = 0;
                if (response!=null&&response.body() != null) {
                    listener.onDataLoaded(response.body(), "0");
                    if (response.body() != null && response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        TrackerLoader.appInterface("service-error-19", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-19", "0", "节目单正忙，请稍后重试+"+JsonUtils.toJson(response.body()));
                    }
                } else{
                    TrackerLoader.appInterface("service-error-19", "0", "节目单正忙，请稍后重试+无数据返回");
                }
            }

            @Override
            public void onFailure(Call<ReviewBean> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes10 < 3) {//超时重连三次
                    programTimes10++;
                    serviceToCms.review(id,TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes10 = 0;
                    ToastUtils.shortShow("节目单正忙，请稍后重试");
                    TrackerLoader.appInterface("service-error-19", "0", "节目单正忙，请稍后重试+连接超时");
                }
            }
        });

    }

    /**
     * Creates an order with the literal "tvbox" as an extra argument. A 200 reply reaches the
     * listener; other statuses give an empty CreateOrderBean with the body JSON; a null body is
     * only tracked. A final failure calls the listener with "连接超时" and sends no tracker event.
     */
    public void createOrder(String serialNum, String merchandiseId, String channelId,String order, final AsyncDataLoadListener<CreateOrderBean> listener){
        programTimes11 = 0;
        Call<CreateOrderBean> call = serviceToCms.createOrder(serialNum, merchandiseId, channelId,order, "tvbox",TokenKeeper.getToken());
        call.enqueue(new Callback<CreateOrderBean>() {
            @Override
            public void onResponse(Call<CreateOrderBean> call, Response<CreateOrderBean> response) {
                programTimes11 = 0;
                if (response!=null&&response.body() != null) {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-1", "1", "");
                    } else {
                        listener.onDataLoaded(new CreateOrderBean(), JsonUtils.toJson(response.body()));
                        TrackerLoader.appInterface("service-error-1", "0", JsonUtils.toJson(response.body()));
                    }
                }else{
                    TrackerLoader.appInterface("service-error-1", "0", "无返回数据");
                }
            }

            @Override
            public void onFailure(Call<CreateOrderBean> call, Throwable t) {
                if (t.toString().contains("SocketTimeoutException") && programTimes11 < 3) {//超时重连三次
                    programTimes11++;
                    serviceToCms.createOrder(serialNum, merchandiseId, channelId,order, "tvbox",TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes11 = 0;
                    listener.onDataLoaded(new CreateOrderBean(), "连接超时");
                }
            }
        });

    }

    /**
     * Queries an order for merchandiseId without retries. On 200 the listener receives only the
     * data part of the reply, not the whole bean; other statuses show the server's msg as a toast,
     * and failures only reach the tracker, so the listener is not called then.
     */
    public void orderQuery(String merchandiseId, final AsyncDataLoadListener<OrderQueryBean.Data> listener){
        Call<OrderQueryBean> call = serviceToCms.orderQuery(merchandiseId,TokenKeeper.getToken());
        call.enqueue(new Callback<OrderQueryBean>() {
            @Override
            public void onResponse(Call<OrderQueryBean> call, Response<OrderQueryBean> response) {
                if (response.body() !=null) {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body().data, "0");
                        TrackerLoader.appInterface("service-error-13", "1", "");
                    } else {
                        ToastUtils.shortShow(response.body().msg);
                        TrackerLoader.appInterface("service-error-13", "0", "response.body().msg+"+JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderQueryBean> call, Throwable t) {
                TrackerLoader.appInterface("service-error-13", "0", "连接超时");
            }
        });

    }


    /**
     * Fetches the notice for channelId without retries. The request's channelId is written into
     * the reply's channel_id before the listener sees it, and into the empty bean built on
     * failure, so each bean passed on carries the channel it was requested for.
     */
    public void getnotice(final String channelId, final AsyncDataLoadListener<NoticeBean> listener) {
        Call<NoticeBean> call = serviceToCms.getNotic(channelId,TokenKeeper.getToken());
        call.enqueue(new Callback<NoticeBean>() {
            @Override
            public void onResponse(Call<NoticeBean> call, Response<NoticeBean> response) {
                if(response.body() != null) {
                    response.body().channel_id = channelId;
                    listener.onDataLoaded(response.body(), "0");
                }

                // Only a 200 reply is tracked as success; a null body is reported as a failure
                // with its JSON.
                if(response.body() != null && response.body().statusCode != null && response.body().statusCode.equals("200")) {
                    TrackerLoader.appInterface("service-error-20", "1", "");
                }else{
                    TrackerLoader.appInterface("service-error-20", "0", JsonUtils.toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<NoticeBean> call, Throwable t) {

                NoticeBean noticeBean = new NoticeBean();
                noticeBean.channel_id = channelId;
                listener.onDataLoaded(noticeBean, "连接超时");
                TrackerLoader.appInterface("service-error-20", "0", "连接超时");
            }
        });

    }

    /**
     * Fetches update information for key. Only a 200 reply reaches the listener; other replies are
     * only tracked, and a failure gives an empty CheckUpdateBean with "连接超时".
     */
    public void getUPdateKeyValue(String key, final AsyncDataLoadListener<CheckUpdateBean> listener) {
        Call<CheckUpdateBean> call = serviceToCms.getUPdateKeyValue(key,TokenKeeper.getToken());
        call.enqueue(new Callback<CheckUpdateBean>() {
            @Override
            public void onResponse(Call<CheckUpdateBean> call, Response<CheckUpdateBean> response) {
                if (response.body() != null) {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-21", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-21", "0", JsonUtils.toJson(response.body()));
                    }
                }

            }

            @Override
            public void onFailure(Call<CheckUpdateBean> call, Throwable t) {
                listener.onDataLoaded(new CheckUpdateBean(), "连接超时");
                TrackerLoader.appInterface("service-error-21", "0", "连接超时");
            }
        });

    }

    /**
     * Refreshes VIP state before loading the product list. It calls the same endpoint as
     * getVipInfo, and when the reply carries non-null isVip and isFree it rewrites AcKeeper's user
     * info, keeping the values of getUserId, getUserName, getHeadImg, getTel and getOpenId and
     * replacing only those two flags. getAllProduct2 then runs after both a reply and a failure,
     * and it alone calls the listener.
     */
    public void getAllProduct(final String openId, final AsyncDataLoadListener<AllProductBean> listener) {
        Call<VipInfoBean> call = serviceToCms.getVipInfo(openId,TokenKeeper.getToken());
        call.enqueue(new Callback<VipInfoBean>() {
            @Override
            public void onResponse(Call<VipInfoBean> call, Response<VipInfoBean> response) {
                VipInfoBean vipInfoBean = response.body();
                // Body, data, isVip and isFree must all be non-null; otherwise AcKeeper is left
                // untouched and a failure event is sent.
                if (vipInfoBean!=null&&vipInfoBean.data!=null&&vipInfoBean.data.isVip!=null&&vipInfoBean.data.isFree!=null) {
                    AcKeeper.setUserInfo(App.getInstance(),AcKeeper.getUserId(App.getInstance()),AcKeeper.getUserName(App.getInstance()),AcKeeper.getHeadImg(App.getInstance()),AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),vipInfoBean.data.isVip,vipInfoBean.data.isFree);
                    TrackerLoader.appInterface("service-error-15", "1", "");
                }else{
                    TrackerLoader.appInterface("service-error-15", "0", JsonUtils.toJson(response.body()));
                }
                // Called after the keeper update, so the product request and its listener see the
                // refreshed VIP flags.
                getAllProduct2(openId,listener);
            }

            @Override
            public void onFailure(Call<VipInfoBean> call, Throwable t) {
                // Product loading still proceeds when the VIP refresh fails, with AcKeeper left as
                // it was.
                getAllProduct2(openId,listener);
                TrackerLoader.appInterface("service-error-15", "0", "连接超时");
            }
        });

    }


    /**
     * Loads the product list for openId with timeout retries counted in programTimes13. Only a 200
     * reply reaches the listener; other statuses are tracked, and a failure after retries shows a
     * toast without calling the listener.
     */
    public void getAllProduct2(final String openId, final AsyncDataLoadListener<AllProductBean> listener) {
        programTimes13 = 0;

        Call<AllProductBean> call = serviceToCms.getAllProduct(openId,TokenKeeper.getToken());
        call.enqueue(new Callback<AllProductBean>() {
            @Override
            public void onResponse(Call<AllProductBean> call, Response<AllProductBean> response) {
                programTimes13 = 0;
                if (response.body() != null) {
                    if (response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-22", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-22", "0", "套餐包获取失败，请重新打开此页面+"+JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<AllProductBean> call, Throwable t) {

                if (t.toString().contains("SocketTimeoutException") && programTimes13 < 3) {//超时重连三次
                    programTimes13++;
                    serviceToCms.getAllProduct(openId,TokenKeeper.getToken()).enqueue(this);
                } else {
                    programTimes13 = 0;
                    ToastUtils.shortShow("套餐包获取失败，请重新打开此页面");
                    TrackerLoader.appInterface("service-error-22", "0", "套餐包获取失败，请重新打开此页面+连接超时");
                }
            }
        });
    }


    //自主更新
    public void getAutonomyUpdateKeyValue(String key, final AsyncDataLoadListener<KeyValueBean> listener) {
        // No retries: a 200 reply goes to the listener, other replies only to the tracker, and a
        // failure passes an empty KeyValueBean with "连接超时".
        Call<KeyValueBean> call = serviceToCms.getAutonomyUpdateKeyValue(key,TokenKeeper.getToken());
        call.enqueue(new Callback<KeyValueBean>() {
            @Override
            public void onResponse(Call<KeyValueBean> call, Response<KeyValueBean> response) {
                if (response.body() != null) {
                    if (response.body().statusCode!=null&&response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(),"0");
                        TrackerLoader.appInterface("service-error-23", "1", "");
                    }else{
                        TrackerLoader.appInterface("service-error-23", "0", JsonUtils.toJson(response.body()));
                    }
                }

            }

            @Override
            public void onFailure(Call<KeyValueBean> call, Throwable t) {
                listener.onDataLoaded(new KeyValueBean(),"连接超时");
                TrackerLoader.appInterface("service-error-23", "0", "连接超时");
            }
        });


    }

    //获取AKSK
    public void getUploadAKSK(final AsyncDataLoadListener<UploadAKSKBean> listener) {
        // Fetches the UploadAKSKBean data with only the token as argument; a 200 reply reaches the
        // listener, other replies are only tracked, and a failure yields an empty UploadAKSKBean.
        Call<UploadAKSKBean> call = serviceToCms.getUploadAKSK(TokenKeeper.getToken());
        call.enqueue(new Callback<UploadAKSKBean>() {
            @Override
            public void onResponse(Call<UploadAKSKBean> call, Response<UploadAKSKBean> response) {
                if (response.body() != null) {
                    if (response.body().statusCode!=null&&response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(),"0");
                        TrackerLoader.appInterface("service-error-24", "1", "");
                    }else{
                        TrackerLoader.appInterface("service-error-24", "0", JsonUtils.toJson(response.body()));
                    }
                }

            }

            @Override
            public void onFailure(Call<UploadAKSKBean> call, Throwable t) {
                listener.onDataLoaded(new UploadAKSKBean(),"连接超时");
                TrackerLoader.appInterface("service-error-24", "0", "连接超时");
            }
        });

    }

    //保存解码方式
    public void saveDecoding(String openId, String decoding, final AsyncDataLoadListener<BaseGRRequest> listener){
        // Stores decoding for openId with the "0" marker also used by querylogin's sync. The
        // listener gets the body on any reply, even a null or non-200 one, and an empty
        // BaseGRRequest on failure.
        Call<BaseGRRequest> call = serviceToCms.saveDecoding(openId,decoding,"0",TokenKeeper.getToken());
        call.enqueue(new Callback<BaseGRRequest>() {
            @Override
            public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
                listener.onDataLoaded(response.body(),"0");
                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        TrackerLoader.appInterface("service-error-25", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-25", "0", JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseGRRequest> call, Throwable t) {
                listener.onDataLoaded(new BaseGRRequest(),"连接超时");
                TrackerLoader.appInterface("service-error-25", "0", "连接超时");
            }
        });

    }

    //节目单分享
    public void getAuthenticateShareCode(String current, String id, final AsyncDataLoadListener<ShareCodeBean> listener){
        // Requests a share code for current and id; the listener gets the body on any reply, null
        // included, and an empty ShareCodeBean on failure.
        Call<ShareCodeBean> call = serviceToCms.getAuthenticateShareCode(current,id,TokenKeeper.getToken());
        call.enqueue(new Callback<ShareCodeBean>() {
            @Override
            public void onResponse(Call<ShareCodeBean> call, Response<ShareCodeBean> response) {
                listener.onDataLoaded(response.body(),"0");
                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        TrackerLoader.appInterface("service-error-29", "1", "");
                    }else{
                        TrackerLoader.appInterface("service-error-29", "0", JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ShareCodeBean> call, Throwable t) {
                listener.onDataLoaded(new ShareCodeBean(),"连接超时");
                TrackerLoader.appInterface("service-error-29", "0", "连接超时");
            }
        });

    }

    //获取直播收藏夹
    public void getFavoritesByType(String type, String userId, final AsyncDataLoadListener<FavoritesByTypebean> listener){
        // Loads favorites of the given type for userId; the listener receives every reply body,
        // null included, and an empty bean on failure, while the status only sets the tracker
        // flag.
        Call<FavoritesByTypebean> call =  serviceToCms.getFavoritesByType(type,userId,TokenKeeper.getToken());
        call.enqueue(new Callback<FavoritesByTypebean>() {
            @Override
            public void onResponse(Call<FavoritesByTypebean> call, Response<FavoritesByTypebean> response) {
                listener.onDataLoaded(response.body(),"0");
                if(response.body() != null) {
                if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                    TrackerLoader.appInterface("service-error-30", "1", "");
                } else {
                    TrackerLoader.appInterface("service-error-30", "0", JsonUtils.toJson(response.body()));
                }
                }
            }

            @Override
            public void onFailure(Call<FavoritesByTypebean> call, Throwable t) {
                listener.onDataLoaded(new FavoritesByTypebean(),"连接超时");
                TrackerLoader.appInterface("service-error-30", "0", "连接超时");
            }
        });

    }

    //判断是否收藏
    public void isFavorite(String id, String type, final AsyncDataLoadListener<SaveFavoriteBean> listener){
        // Checks the favorite state of id for type. Only a 200 reply reaches the listener; other
        // replies are only tracked, and a failure gives an empty SaveFavoriteBean with "连接超时".
        Call<SaveFavoriteBean> call = serviceToCms.isFavorite(id,type,TokenKeeper.getToken());
        call.enqueue(new Callback<SaveFavoriteBean>() {
            @Override
            public void onResponse(Call<SaveFavoriteBean> call, Response<SaveFavoriteBean> response) {

                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-31", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-31", "0", "收藏操作失败～～+"+JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SaveFavoriteBean> call, Throwable t) {
                listener.onDataLoaded(new SaveFavoriteBean(),"连接超时");
                TrackerLoader.appInterface("service-error-31", "0", "收藏操作失败～～+连接超时");
            }
        });
    }

    /**
     * Saves a favorite state for channelId, passing status through unchanged. Same handling as
     * isFavorite: the listener is called on a 200 reply or on failure, and other replies only
     * reach the tracker.
     */
    public void saveFavorite(String channelId, String type, String status, String userId, final AsyncDataLoadListener<SaveFavoriteBean> listener){
        Call<SaveFavoriteBean> call = serviceToCms.saveFavorite(channelId,type,status,userId,TokenKeeper.getToken());
        call.enqueue(new Callback<SaveFavoriteBean>() {
            @Override
            public void onResponse(Call<SaveFavoriteBean> call, Response<SaveFavoriteBean> response) {


                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-32", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-32", "0", JsonUtils.toJson(response.body()));
                    }
                }

            }

            @Override
            public void onFailure(Call<SaveFavoriteBean> call, Throwable t) {
                listener.onDataLoaded(new SaveFavoriteBean(),"连接超时");
                TrackerLoader.appInterface("service-error-32", "0", "连接超时");
            }
        });
    }


    public void getFavorites(String id, final AsyncDataLoadListener<GetFavoritesBean> listener){
        // The favorites type is fixed to "channel" here, unlike getFavoritesByType, which takes it
        // from the caller.
        Call<GetFavoritesBean> call = serviceToCms.getFavorites(id,"channel",TokenKeeper.getToken());
        call.enqueue(new Callback<GetFavoritesBean>() {
            @Override
            public void onResponse(Call<GetFavoritesBean> call, Response<GetFavoritesBean> response) {
                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(), "0");
                        TrackerLoader.appInterface("service-error-33", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-33", "0", JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFavoritesBean> call, Throwable t) {
                listener.onDataLoaded(new GetFavoritesBean(),"连接超时");
                TrackerLoader.appInterface("service-error-33", "0", "连接超时");
            }
        });
    }

    //获取节目单列表
    public void getShiyiProgramList(String channelId, final AsyncDataLoadListener<ShiyiProgramBean> listener){

        // Loads the program list for channelId. On failure the listener gets null rather than an
        // empty bean, so callers must handle a null first argument both for a bodiless reply and
        // for a failure.
        Call<ShiyiProgramBean> call = serviceToCms.getShiyiProgramList(channelId,TokenKeeper.getToken());
        call.enqueue(new Callback<ShiyiProgramBean>() {
            @Override
            public void onResponse(Call<ShiyiProgramBean> call, Response<ShiyiProgramBean> response) {
                listener.onDataLoaded(response.body(),"0");
                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        TrackerLoader.appInterface("service-error-34", "1", "");
                    } else {
                        TrackerLoader.appInterface("service-error-34", "0", JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ShiyiProgramBean> call, Throwable t) {
                listener.onDataLoaded(null,"连接超时");
                TrackerLoader.appInterface("service-error-34", "0", "连接超时");
            }
        });

    }


    //保存信号源
    public void saveSingalSource(String openId, String signalSource, final AsyncDataLoadListener<BaseGRRequest> listener){
        // Uploads signalSource for openId with the "1" marker also used by querylogin's sync; only
        // a 200 reply or a failure reaches the listener.
        Call<BaseGRRequest> call = serviceToCms.saveSingalSource(openId,signalSource,"1",TokenKeeper.getToken());
        call.enqueue(new Callback<BaseGRRequest>() {
            @Override
            public void onResponse(Call<BaseGRRequest> call, Response<BaseGRRequest> response) {
                if(response.body() != null) {
                    if (response.body().statusCode != null && response.body().statusCode.equals("200")) {
                        listener.onDataLoaded(response.body(),"0");
                        TrackerLoader.appInterface("service-error-26", "1", "");
                    }else{
                        TrackerLoader.appInterface("service-error-26", "0", JsonUtils.toJson(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseGRRequest> call, Throwable t) {
                listener.onDataLoaded(new BaseGRRequest(),"连接超时");
                TrackerLoader.appInterface("service-error-26", "0", "连接超时");
            }
        });

    }
}
