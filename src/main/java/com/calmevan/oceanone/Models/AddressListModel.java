/*
 * Holds the address reply with its own int status, not BaseModel's String status. A detail call
 * fills results, while a list call fills ressList. Any field missing from the reply stays null or
 * 0.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * 收货地址：results 是单个地址（详情），ressList 是地址列表。Status is an int, 1 for success.
 */
public class AddressListModel {

    private int status;
    private String message;
    private RessListEntity results;
    private List<RessListEntity> ressList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RessListEntity getResults() {
        return results;
    }

    public List<RessListEntity> getRessList() {
        return ressList;
    }

    @Override
    public String toString() {
        // results is left out of this string, so only list replies print in full.
        return "AddressListModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", ressList=" + ressList +
                '}';
    }

    public static class RessListEntity {

        private int ID;
        private String LinkMan;
        private String Tel;
        private String Mob;
        private String Province;
        private String City;
        private String County;
        private String Adr;
        private String ZipCode;
        /**
         * 1 是默认地址
         */
        private int IsDefault;

        public int getID() {
            return ID;
        }

        public String getLinkMan() {
            return LinkMan;
        }

        public String getTel() {
            return Tel;
        }

        public String getMob() {
            return Mob;
        }

        public String getProvince() {
            return Province;
        }

        public String getCity() {
            return City;
        }

        public String getCounty() {
            return County;
        }

        public String getAdr() {
            return Adr;
        }

        public String getZipCode() {
            return ZipCode;
        }

        public int getIsDefault() {
            return IsDefault;
        }

        /**
         * This is the only setter, so a caller can flip an entry's default flag in memory. Nothing
         * in this class sends the change anywhere.
         */
        public void setIsDefault(int IsDefault) {
            this.IsDefault = IsDefault;
        }
    }
}
