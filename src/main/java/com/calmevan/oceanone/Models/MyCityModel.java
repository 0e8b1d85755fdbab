/*
 * Plain holder of an id and a name, both kept as text and filled through setters by the XML
 * reader.
 */
package com.calmevan.oceanone.Models;

/**
 * 县/区，由 PullAnalytical_XML 从 assets 的地区 XML 读出。
 */
public class MyCityModel {

    private String cityid;
    private String cityname;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
