/*
 * Declares the backend HTTP API as a Retrofit interface. Each method maps to a GET or POST path
 * relative to the base URL given when the service is created, and returns an unexecuted Call that
 * the caller must execute or enqueue. The first four methods, all under the JWT-CLIENT gateway
 * path, take a request body or a refresh token and send no Authorization header. Every later
 * method sends its token argument as that header unchanged. Bodies are converted to the declared
 * bean types by the converter the Retrofit instance was built with, so methods typed String need a
 * converter that yields raw text.
 */
package com.dralador.kdds.data;

import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.AppAuthBean;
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
import com.dralador.kdds.data.bean.ShareCodeBean;
import com.dralador.kdds.data.bean.ShiyiProgramBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.RecommendClassifyBean;
import com.dralador.kdds.data.model.TicketOrderBean;
import com.dralador.kdds.data.model.UploadAKSKBean;
import com.dralador.kdds.data.model.live.ReviewBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the whole base URL, including any
 * path segment it ends with. A leading slash would resolve from the host root instead. A null
 * query argument leaves that parameter out of the URL, and values are URL-encoded. Query names
 * differ between endpoints (openid, openId, open_id, userId; elementType in getFavorites against
 * element_type in getFavoritesByType), so each must match its server exactly. Two pairs share a
 * path: getDecoding and getSingalSource both call user/getDecoding with open_id and category, and
 * saveDecoding and saveSingalSource both call user/setDecoding with open_id, type and category.
 */
public interface IService {

    /**
     * appAuth2 and appAuth3 post the same body to the same appAuthNew path. appAuth2 has the reply
     * converted into AppAuthBean, while appAuth3 returns it as a raw String. The RequestBody is
     * sent as given, so the caller chooses its media type and encoding.
     */
    @POST("supportcloud-gateway-producer/JWT-CLIENT/appAuthNew")
    Call<AppAuthBean> appAuth2(@Body RequestBody params);

    /**
     * Sends the same request as appAuth2; only the declared result type differs. Use it when the
     * caller wants to parse the reply text itself, for example to read fields AppAuthBean does not
     * map.
     */
    @POST("supportcloud-gateway-producer/JWT-CLIENT/appAuthNew")
    Call<String> appAuth3(@Body RequestBody params);

    /**
     * Posts the caller's body to the getVersion path with no Authorization header and returns the
     * reply as a raw String, leaving all parsing to the caller.
     */
    @POST("supportcloud-gateway-producer/JWT-CLIENT/getVersion")
    Call<String> sendData(@Body RequestBody params);

    /**
     * The refresh token travels as the refreshToken query parameter of a GET, so it appears in the
     * request URL. No Authorization header is sent, and the reply is a raw String that the caller
     * must parse to get new token values.
     */
    @GET("supportcloud-gateway-producer/JWT-CLIENT/tokenrefresh")
    Call<String> tokenrefresh(@Query("refreshToken") String refreshToken);

    /**
     * 根据mac和types获取用户信息
     *
     * @param mac   mac 地址
     * @param types 类型
     */
    @GET("supportcloud-user-producer/user/macLogin")
    Call<BaseGRRequest<String>> macLogin(@Query("mac") String mac,
                                         @Query("types") String types,
                                         @Header("Authorization") String token);

    /**
     * 根据mac地址查询用户登录信息
     *
     * @param mac mac地址
     */
    @GET("supportcloud-user-producer/user/queryloginAgain")
    Call<UserBean> querylogin(@Query("mac") String mac,
                              @Header("Authorization") String token);

    /**
     * 获取所有的轮播图（推荐内容）
     */
    @GET("supportcloud-arrange-producer/recommend/blocksVodsIndexTv")
    Call<RecommendClassifyBean> blocksVodsIndexTv(@Query("btCode") String btCode,
                                                  @Header("Authorization") String token);

    /**
     * 获取首页直播
     *
     * @return LiveBeanNew
     */
    @GET("supportcloud-arrange-producer/recommend/blocksVodsTvNew")
    Call<LiveBeanNew> blocksVodsTvNew(@Query("btCode") String btCode,
                                      @Query("openId") String open_Id,
                                      @Header("Authorization") String token);

    /**
     * 获取所有产品信息
     *
     * @param openId 用户id
     */
    @GET("supportcloud-user-producer/order/buyOrder")
    Call<AllProductBean> getAllProduct(@Query("openid") String openId,
                                       @Header("Authorization") String token);

    /**
     * 生成订单
     *
     * @param productid 产品ID
     * @param openid 用户ID
     */
    @GET("supportcloud-user-producer/order/createOrder")
    Call<CreateOrderBean> createOrder(@Query("productid") String productid,
                                      @Query("openid") String openid, @Query("channel") String channel, @Query("isVip") String isVip, @Query("device") String device,
                                      @Header("Authorization") String token);

    /**
     * 节目鉴权
     *
     * @param contentId   点播节目ID
     * @param openid      用户ID
     * @param contentType 点播属性
     * @param isVip       用户是否VIP
     * @param vodType     作为code参数提交
     */
    @GET("supportcloud-user-producer/video/programAuthenticationBig")
    Call<ProgramAuthenticationBigBean> programAuthenticationBig(@Query("contentId") String contentId, @Query("openid") String openid,
                                                                @Query("contentType") String contentType, @Query("isVip") String isVip,
                                                                @Query("code") String vodType, @Header("Authorization") String token);
    /**
     * 生成兑换订单
     *
     * @param code   兑换码
     * @param openid 用户ID
     */
    @GET("supportcloud-user-producer/order/createTicketOrder")
    Call<TicketOrderBean> createTicketOrder(@Query("code") String code, @Query("openid") String openid, @Query("device") String device,
                                            @Header("Authorization") String token);

    /**
     * 根据订单编号查询订单
     *
     * @param orderno 订单编号
     */
    @GET("supportcloud-user-producer/order/orderQueryAgain")
    Call<OrderQueryBean> orderQuery(@Query("orderno") String orderno,
                                    @Header("Authorization") String token);

    /**
     * 获取订单列表
     *
     * @return OrderListBean
     */
    @GET("supportcloud-user-producer/order/orderList")
    Call<OrderListBean> orderList(@Query("openid") String openId, @Query("page") String page,
                                  @Query("pageSize") String size, @Header("Authorization") String token
    );
    /**
     * 获取用户信息
     * @param openId 用户ID
     */
    @GET("supportcloud-user-producer/user/getUserByOpenId")
    Call<BaseGRRequest> getUserByOpenId(@Query("openId") String openId, @Header("Authorization") String token );

    /**
     * @return KeyValueBean
     */
    @GET("supportcloud-user-producer/user/getUpdateKeyValue")
    Call<KeyValueBean> getAutonomyUpdateKeyValue(@Query("keyName") String keyName, @Header("Authorization") String token);

    /**
     * 查询key
     */
    @GET("supportcloud-user-producer/config/getKeyValue")
    Call<KeyValueBean> getKeyValue(@Query("keyName") String keyName, @Header("Authorization") String token);

    /**
     * 获取直播点评数据
     *
     * @param channelId 频道ID
     */
    @GET("supportcloud-video-producer/channel/review")
    Call<ReviewBean> review(@Query("channel_id") String channelId, @Header("Authorization") String token);

    /**
     * 获取频道公告
     *
     * @param channelId 频道ID
     */
    @GET("supportcloud-video-producer/channel/getNotic")
    Call<NoticeBean> getNotic(@Query("channel_id") String channelId, @Header("Authorization") String token);

    /**
     * 获取升级信息
     */
    @GET("supportcloud-user-producer/config/getUPdateKeyValue")
    Call<CheckUpdateBean> getUPdateKeyValue(@Query("name") String name, @Header("Authorization") String token);

    /**
     * 保存设置数据
     *
     * @param openId 用户Id
     * @param type   设置类型id
     * @param data   设置值
     */
    @GET("supportcloud-user-producer/user/setDecoding")
    Call<BaseGRRequest> saveDecoding(@Query("open_id") String openId, @Query("type") String type, @Query("category") String data,
                                     @Header("Authorization") String token);

    /**
     * 获取设置数据
     *
     * @param openId 用戶ID
     * @param type   作为category参数提交
     */
    @GET("supportcloud-user-producer/user/getDecoding")
    Call<DecodingBean> getDecoding(@Query("open_id") String openId, @Query("category") String type,
                                   @Header("Authorization") String token);

    /*首页广告接口*/
    @GET("supportcloud-arrange-producer/advertisement/getAdvertisementsTv")
    Call<ADBean> getAdvertisementsTv(@Query("channel") String channel,
                                     @Query("pageId") String pageId, @Query("openid") String openid, @Header("Authorization") String token);

    /**
     * 查询当前用户收藏夹里面的视频
     *
     * @param userId 用户ID
     */
    @GET("supportcloud-user-producer/favorite/getFavoritesNew")
    Call<GetFavoritesBean> getFavorites(@Query("userId") String userId, @Query("elementType") String element_type,
                                        @Header("Authorization") String token);
    /**
     * 按类型查询当前用户收藏夹里面的视频
     *
     * @param userId 用户ID
     */
    @GET("supportcloud-user-producer/favorite/getFavoritesByType")
    Call<FavoritesByTypebean> getFavoritesByType(@Query("userId") String userId, @Query("element_type") String element_type,
                                                 @Header("Authorization") String token);

    /**
     * 判断是否已收藏
     */
    @GET("supportcloud-user-producer/favorite/isFavorite")
    Call<SaveFavoriteBean> isFavorite(@Query("userId") String userId, @Query("elementId") String elementId,
                                      @Header("Authorization") String token);

    /**
     * 保存影视收藏
     *
     * @param userId      用户ID
     * @param elementId   元素Id
     * @param elementType 元素类型
     * @param elementName 元素名称
     */
    @GET("supportcloud-user-producer/favorite/saveFavorite")
    Call<SaveFavoriteBean> saveFavorite(@Query("userId") String userId, @Query("elementId") String elementId, @Query("elementType") String elementType,
                                        @Query("elementName") String elementName, @Header("Authorization") String token);

    /**
     * 获取信源地址信息
     * @param open_id  用户ID
     * @param category 类别
     */
    @GET("supportcloud-user-producer/user/getDecoding")
    Call<DecodingBean> getSingalSource(@Query("open_id") String open_id, @Query("category") String category,
                                   @Header("Authorization") String token);

    /**
     * 保存信源地址信息
     * @param open_id  用户ID
     * @param type     类型
     * @param category 地址
     */
    @GET("supportcloud-user-producer/user/setDecoding")
    Call<BaseGRRequest> saveSingalSource(@Query("open_id") String open_id, @Query("type") String type, @Query("category") String category,
                                      @Header("Authorization") String token);

    /**
     * 获取时移节目单
     *
     * @param channel_id 频道ID
     */
    @GET("supportcloud-video-producer/channel/getTimeShiftProgram")
    Call<ShiyiProgramBean> getShiyiProgramList(@Query("channel_id") String channel_id, @Header("Authorization") String token);

    /**
     * Sends only openid plus the token and converts the reply into CreateCodeBean. The methods
     * below follow the same pattern. getAuthenticateShareCode adds the share code as code,
     * getVipInfo sends the user id under the query name openid, and getUploadAKSK sends the token
     * alone with no query parameters.
     */
    @GET("supportcloud-user-producer/order/invitationSave")
    Call<CreateCodeBean> invitationSave(@Query("openid") String openid, @Header("Authorization") String token);

    /**
     * 获取分享频道的直播观看授权码
     * @param open_id 用户ID
     * @param code    分享码
     */
    @GET("supportcloud-video-producer/channel/authenticateShareCode")
    Call<ShareCodeBean> getAuthenticateShareCode(@Query("open_id") String open_id, @Query("code") String code,
                                                 @Header("Authorization") String token);

    /**
     * 获取ak sk
     */
    @GET("supportcloud-user-producer/user/getak")
    Call<UploadAKSKBean> getUploadAKSK(@Header("Authorization") String token);

    /**
     * 获取用户中心VIP信息
     * @param open_id 用户ID
     */
    @GET("supportcloud-user-producer/order/getVipInfo")
    Call<VipInfoBean> getVipInfo(@Query("openid") String open_id, @Header("Authorization") String token);
}
