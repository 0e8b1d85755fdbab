/*
 * Plain holder filled through setters by the XML reader, with a province id, name and child list
 * that are all null until set.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * 省，下面是它的市列表，由 PullAnalytical_XML 从 assets 的地区 XML 读出。version is the XML's
 * version, written onto the first province only.
 */
public class MyProvinceModel {

    /**
     * Write-only here: the class has a setter but no getter for it, and it stays null on every
     * province that the reader does not set it on.
     */
    private String version;
    private String provinceid;
    private String provincename;
    private List<MyAreaModel> provincechildlist;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public List<MyAreaModel> getProvincechildlist() {
        return provincechildlist;
    }

    public void setProvincechildlist(List<MyAreaModel> provincechildlist) {
        this.provincechildlist = provincechildlist;
    }
}
