// Stand-in for the unserved Alibaba Cloud HTTPDNS SDK: keeps the settings and never has an address, so callers use the system DNS.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public class HttpDnsService {
    private boolean preResolveAfterNetworkChanged;
    private boolean expiredIPEnabled;
    private boolean httpsRequestEnabled;
    private final ArrayList<String> preResolveHosts = new ArrayList<String>();

    public void setPreResolveAfterNetworkChanged(boolean enable) {
        preResolveAfterNetworkChanged = enable;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts.clear();
        preResolveHosts.addAll(hosts);
    }

    public void setExpiredIPEnabled(boolean enable) {
        expiredIPEnabled = enable;
    }

    public void setHTTPSRequestEnabled(boolean enable) {
        httpsRequestEnabled = enable;
    }

    /** Non-blocking look-up: null, as no address has been resolved. */
    public String getIpByHostAsync(String host) {
        return null;
    }
}
