/*
 * Plain holder with getter and setter pairs, filled one field at a time by the XML reader.
 * areachildlist is whatever list the caller sets, and it stays null until setAreachildlist is
 * called.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * 市，下面是它的县/区列表，由 PullAnalytical_XML 从 assets 的地区 XML 读出。
 */
public class MyAreaModel {

    private String areaid;
    private String areaname;
    private List<MyCityModel> areachildlist;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public List<MyCityModel> getAreachildlist() {
        return areachildlist;
    }

    public void setAreachildlist(List<MyCityModel> areachildlist) {
        this.areachildlist = areachildlist;
    }
}
