/*
 * Retrofit interface for a tracking host. pageAccess and trackerMsg both send appid, topic and msg
 * as query parameters to collection.gif, and getIpInfo fetches address details as IpInfo.
 */
package com.dralador.kdds.data;

import com.dralador.kdds.data.model.IpInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITracker {
     @GET("collection.gif")
     Call<ResponseBody> pageAccess(@Query("appid") String appid, @Query("topic") String topic, @Query("msg") String msg);

     @GET("collection.gif")
     Call<ResponseBody> trackerMsg(@Query("appid") String appid, @Query("topic") String topic, @Query("msg") String msg);

     /**
      * 获取IP地址信息
      */
     @GET("getRichInfo")
     Call<IpInfo> getIpInfo();
}
