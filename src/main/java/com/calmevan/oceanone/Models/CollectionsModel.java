/*
 * Holds a status, a message, a list of RessListEntity records and one ResultsEntity record, each
 * set and read through plain accessors with no checks or conversion. No constructor is declared,
 * so a new instance starts with all four fields null until its setters run. Every getter returns
 * whatever reference was last stored. The two nested types carry the same eight fields but are
 * separate classes, so a value of one cannot be passed where the other is expected. toString folds
 * the nested records into its text through their own toString methods.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class CollectionsModel {

    /**
     * Kept as a String, unlike the int status in GetSignModel, LogisticModel and
     * OrderDetailsModel, so checks against it compare text, not numbers.
     */
    private String status;
    private String message;
    private List<RessListEntity> ressList;
    private ResultsEntity results;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show through getRessList; null is accepted as well.
     */
    public void setRessList(List<RessListEntity> ressList) {
        this.ressList = ressList;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, which is null when setRessList was never called or was
     * passed null.
     */
    public List<RessListEntity> getRessList() {
        return ressList;
    }

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public ResultsEntity getResults() {
        return results;
    }

    /**
     * One record of the list; its int fields start at 0 and its String fields at null until set,
     * so an unset ID and an ID of 0 read back the same.
     */
    public static class RessListEntity {

        private int ID;
        private int UserID;
        private int SourceID;
        private String SourceTable;
        private String ProName;
        private String ProDesc;
        /**
         * SalePrice is held as text, so any arithmetic on it needs the caller to parse it first.
         */
        private String SalePrice;
        private String UpLoadID;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setSourceID(int SourceID) {
            this.SourceID = SourceID;
        }

        public void setSourceTable(String SourceTable) {
            this.SourceTable = SourceTable;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public void setProDesc(String ProDesc) {
            this.ProDesc = ProDesc;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public void setUpLoadID(String UpLoadID) {
            this.UpLoadID = UpLoadID;
        }

        public int getID() {
            return ID;
        }

        public int getUserID() {
            return UserID;
        }

        public int getSourceID() {
            return SourceID;
        }

        public String getSourceTable() {
            return SourceTable;
        }

        public String getProName() {
            return ProName;
        }

        public String getProDesc() {
            return ProDesc;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public String getUpLoadID() {
            return UpLoadID;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and ints are not, so a fresh entity prints as
            // ID=0, UserID=0, SourceID=0, SourceTable='null' and so on.
            return "RessListEntity{" +
                    "ID=" + ID +
                    ", UserID=" + UserID +
                    ", SourceID=" + SourceID +
                    ", SourceTable='" + SourceTable + '\'' +
                    ", ProName='" + ProName + '\'' +
                    ", ProDesc='" + ProDesc + '\'' +
                    ", SalePrice='" + SalePrice + '\'' +
                    ", UpLoadID='" + UpLoadID + '\'' +
                    '}';
        }
    }

    /**
     * Same field set as RessListEntity, declared again rather than shared, so a change to one
     * class's fields is not carried over to the other.
     */
    public static class ResultsEntity {

        private int ID;
        private int UserID;
        private int SourceID;
        private String SourceTable;
        private String ProName;
        private String ProDesc;
        private String SalePrice;
        private String UpLoadID;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setSourceID(int SourceID) {
            this.SourceID = SourceID;
        }

        public void setSourceTable(String SourceTable) {
            this.SourceTable = SourceTable;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public void setProDesc(String ProDesc) {
            this.ProDesc = ProDesc;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public void setUpLoadID(String UpLoadID) {
            this.UpLoadID = UpLoadID;
        }

        public int getID() {
            return ID;
        }

        public int getUserID() {
            return UserID;
        }

        public int getSourceID() {
            return SourceID;
        }

        public String getSourceTable() {
            return SourceTable;
        }

        public String getProName() {
            return ProName;
        }

        public String getProDesc() {
            return ProDesc;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public String getUpLoadID() {
            return UpLoadID;
        }

        @Override
        public String toString() {
            return "ResultsEntity{" +
                    "ID=" + ID +
                    ", UserID=" + UserID +
                    ", SourceID=" + SourceID +
                    ", SourceTable='" + SourceTable + '\'' +
                    ", ProName='" + ProName + '\'' +
                    ", ProDesc='" + ProDesc + '\'' +
                    ", SalePrice='" + SalePrice + '\'' +
                    ", UpLoadID='" + UpLoadID + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // ressList prints through the list's own toString, which for a standard list calls each
        // RessListEntity.toString; a null list or null results prints as a bare null without
        // quotes, while a null status prints as status='null'.
        return "CollectionsModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", ressList=" + ressList +
                ", results=" + results +
                '}';
    }
}
