package com.dralador.kdds.data.model;

/**
 * Answer of the tracker's ipstore getRichInfo: where the device's address is, by area and ISP id.
 * Shape: {"success":true,"result":{"ip":"..","areaId":0,"ispId":0,"city":"","isp":"",
 * "nationality":"","province":""}}; only ip, areaId and ispId are read.
 */
public class IpInfo {

    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Null when the lookup failed; read it only after isSuccess().
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String ip;
        private int areaId;
        private int ispId;

        public String getIp() {
            return ip;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getIspId() {
            return ispId;
        }
    }
}
