/*
 * Fetches the device's IP-based location from the tracker's ipstore service and publishes it as
 * Constants.ipStoreInfo. The base URL comes from the system property kdds.tracker.url, falling
 * back to a built-in default. getGeographyInfo performs a blocking GET, checks the JSON success
 * flag and hands the reply to SaveGeoData, which parses the nested result string. The return value
 * is true only when the shared object was actually replaced.
 */
package com.dralador.tracker.core;

import android.util.Log;

import com.dralador.tracker.entity.IpStoreInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GeographyProvider {
	private static  final String TAG = "GeographyProvider";
	private static final String _ipServerUrl = System.getProperty("kdds.tracker.url", "http://tracker.example/") + "ipstore/getRichInfo";

	public static boolean getGeographyInfo()
	{
		return doGet(_ipServerUrl);
	}
	private static void SaveGeoData(JSONObject jsonObj){
		try {
	        //将json字符串转换成jsonObject
	    	String rstText = jsonObj.getString("result");
	        // The object is filled in first and only replaces the shared one once complete.
	        // If a key is missing, the shared object is left as it was.
	        IpStoreInfo info = new IpStoreInfo();
	        // The result field holds JSON text, so it is parsed a second time.
	        JSONObject ipObj = new JSONObject(rstText);
	        info.setIp(ipObj.getString("ip"));
	        info.setAreaId(ipObj.getInt("areaId"));
	        info.setIspIdl(ipObj.getInt("ispId"));
	        info.setCity(ipObj.getString("city"));
	        info.setIsp(ipObj.getString("isp"));
	        info.setNationality(ipObj.getString("nationality"));
	        info.setProvince(ipObj.getString("province"));
	        Constants.ipStoreInfo = info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 向指定URL发送GET方法的请求，并保存返回的地理信息
	 * 
	 * @param url
	 *            发送请求的URL
	 * @return 是否成功获取并保存了地理信息
	 */
	private static boolean doGet(String url) {
		String result = "";
		BufferedReader in = null;

		try {
			String urlNameString = url;
			URL realUrl = new URL(urlNameString);
			// 打开和URL之间的连接
			URLConnection connection = realUrl.openConnection();
			// 建立实际的连接
			connection.connect();
	        // 定义 BufferedReader输入流来读取URL的响应
	        in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			// Lines are joined without separators, and on any failure result stays empty.
			while ((line = in.readLine()) != null) {
				result += line;
			}

		} catch (Exception e) {
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		
		boolean getDataSuccess = false;
		try {
			Log.d(TAG, "=>doGet result=" + result);
			// An empty body makes this constructor throw JSONException, so a failed request ends
			// as false.
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.getBoolean("success")){
				IpStoreInfo previous = Constants.ipStoreInfo;
				SaveGeoData(jsonObj);
				// SaveGeoData assigns a new instance only after every key has parsed, so a changed
				// reference means the save completed.
				getDataSuccess = Constants.ipStoreInfo != previous;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getDataSuccess;
	}

}
