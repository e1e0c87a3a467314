/*
 * Resolves host names for OkHttp through one shared HTTPDNS service. The service is built on the
 * first getInstance call and set to pre-resolve two hosts, re-resolve after network changes, reuse
 * expired addresses and query over HTTPS.
 */
package com.dralador.kdds.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 基于阿里云HTTPDNS的OkHttp域名解析，解析失败时使用系统DNS。
 */
public class OkHttpDns implements Dns {
    private static final Dns SYSTEM = Dns.SYSTEM;
    HttpDnsService httpDnsService;
    private static OkHttpDns instance = null;

    private OkHttpDns(Context context) {
        String accountID;
        accountID = "YOUR_HTTPDNS_ACCOUNT_ID";
        httpDnsService = HttpDns.getService(context, accountID);
        httpDnsService.setPreResolveAfterNetworkChanged(true);
        httpDnsService.setPreResolveHosts(
                new ArrayList<String>(Arrays.asList("tvapi.example", "media.example")));
        //启用过期IP
        httpDnsService.setExpiredIPEnabled(true);
        //设置HTTPS
        httpDnsService.setHTTPSRequestEnabled(true);
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance
     * whatever context they pass.
     */
    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        InetAddress[] inetAddresses;
        List<InetAddress> inetAddressList = null;
        // When this yields null, the lookup is answered by the system resolver instead.
        String ip = httpDnsService.getIpByHostAsync(hostname);
        if (ip != null) {
            // The value is a literal address, so getAllByName parses it without a DNS query,
            // giving a one-element list.
            inetAddresses = InetAddress.getAllByName(ip);
            inetAddressList = Arrays.asList(inetAddresses);
            Log.e("OkHttpDns", "inetAddresses:" + inetAddressList.toString());
        } else {
            // 通过HTTPDNS获取IP失败，使用系统DNS解析
            Log.e("OkHttpDns", "hostname:" + hostname + ",ip:" + ip);
            return SYSTEM.lookup(hostname);
        }
        return inetAddressList;
    }
}
