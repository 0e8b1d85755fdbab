/*
 * Holds an area list response: an int status, a message, and a list of AreaListEntity records.
 * Each record has an ID, a numeric code, a name, two date strings and an IsCapital flag. Values
 * are stored and returned without checks.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class ProvinceListsModel {

    private int status;
    private String message;
    private List<AreaListEntity> areaList;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through
     * getAreaList.
     */
    public void setAreaList(List<AreaListEntity> areaList) {
        this.areaList = areaList;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AreaListEntity> getAreaList() {
        return areaList;
    }

    /**
     * Neither this class nor the outer one overrides toString, so printing either one gives
     * Object's default text of class name and hash code.
     */
    public static class AreaListEntity {

        private int ID;
        private int Code;
        private String Name;
        private String AddDate;
        private String ReleaseDate;
        /**
         * IsCapital is a raw int flag, and no values are enforced.
         */
        private int IsCapital;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public void setReleaseDate(String ReleaseDate) {
            this.ReleaseDate = ReleaseDate;
        }

        public void setIsCapital(int IsCapital) {
            this.IsCapital = IsCapital;
        }

        public int getID() {
            return ID;
        }

        public int getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getReleaseDate() {
            return ReleaseDate;
        }

        public int getIsCapital() {
            return IsCapital;
        }
    }
}
