/*
 * Holds the ip, the area and isp ids and the place names as plain fields filled through setters;
 * only ip, areaId and ispId can be read back.
 */
package com.dralador.tracker.entity;

/**
 * Where the device is, as the ip store service answered (see GeographyProvider).
 */
public class IpStoreInfo {
    private String ip;
    private int areaId;
    private int ispId;
    private String city;
    private String isp;
    private String nationality;
    private String province;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getIspId() {
        return ispId;
    }

    /**
     * Sets the isp id that getIspId returns.
     */
    public void setIspIdl(int ispId) {
        this.ispId = ispId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
