/*
 * Wraps a reply with a String status, a message, one sign record in results and an Object
 * ressList, shaped after the sample above. The nested record only stores values: nothing here
 * parses its dates or checks its counts. Getters hand back the stored references.
 */
package com.calmevan.oceanone.Models;

public class SignModel {


    /**
     * status : 1
     * message : null
     * results : {"SignID":3,"UserID":1,"SignState":1,"SignCount":0,"AddDate":"2016/11/3 20:34:44","ReleaseDate":"0001-01-01 00:00:00","meilmSum":0}
     * ressList : null
     */

    private String status;
    private String message;
    private ResultsEntity results;
    /**
     * Typed as Object because the sample carries null here. A caller must cast it or check its
     * runtime type before use, and toString just prints whatever it holds.
     */
    private Object ressList;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public void setRessList(Object ressList) {
        this.ressList = ressList;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultsEntity getResults() {
        return results;
    }

    public Object getRessList() {
        return ressList;
    }

    @Override
    public String toString() {
        return "SignModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", results=" + results +
                ", ressList=" + ressList +
                '}';
    }

    /**
     * All int fields start at 0 when unset, so a SignCount of 0 cannot be told apart from a value
     * that was never set.
     */
    public static class ResultsEntity {
        /**
         * SignID : 3
         * UserID : 1
         * SignState : 1
         * SignCount : 0
         * AddDate : 2016/11/3 20:34:44
         * ReleaseDate : 0001-01-01 00:00:00
         * meilmSum : 0
         */

        private int SignID;
        private int UserID;
        private int SignState;
        private int SignCount;
        /**
         * Both dates stay raw strings. The sample shows them in two layouts, one with slashes and
         * one with dashes, so any parsing must allow for each format.
         */
        private String AddDate;
        private String ReleaseDate;
        /**
         * The name is kept as in the sample. It is a plain int with no rules applied here.
         */
        private int meilmSum;

        public void setSignID(int SignID) {
            this.SignID = SignID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setSignState(int SignState) {
            this.SignState = SignState;
        }

        public void setSignCount(int SignCount) {
            this.SignCount = SignCount;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public void setReleaseDate(String ReleaseDate) {
            this.ReleaseDate = ReleaseDate;
        }

        public void setMeilmSum(int meilmSum) {
            this.meilmSum = meilmSum;
        }

        public int getSignID() {
            return SignID;
        }

        public int getUserID() {
            return UserID;
        }

        public int getSignState() {
            return SignState;
        }

        public int getSignCount() {
            return SignCount;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getReleaseDate() {
            return ReleaseDate;
        }

        public int getMeilmSum() {
            return meilmSum;
        }

        @Override
        public String toString() {
            return "ResultsEntity{" +
                    "SignID=" + SignID +
                    ", UserID=" + UserID +
                    ", SignState=" + SignState +
                    ", SignCount=" + SignCount +
                    ", AddDate='" + AddDate + '\'' +
                    ", ReleaseDate='" + ReleaseDate + '\'' +
                    ", meilmSum=" + meilmSum +
                    '}';
        }
    }
}
