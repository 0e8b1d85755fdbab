/*
 * Wraps a reply that carries an int status, a message, one return record in results and several in
 * ressList, matching the sample above. ResultsEntity and RessListEntity declare the same seven
 * fields but are separate classes, so a record cannot move from results into ressList without
 * copying each field across. Lists and nested objects are stored and returned by reference. Int
 * fields default to 0 until set, so an unset ReturnID reads the same as an ID of 0.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class ReturnModels {

    /**
     * status : 1
     * message : null
     * results : {"ReturnID":1,"UserID":1,"OrderID":3,"TypeID":1,"Reasons":"洗澡水","ReturnDetail":"就是想退了","Status":1}
     * ressList : [{"ReturnID":3,"UserID":1,"OrderID":3,"TypeID":1,"Reasons":"go'y'le","ReturnDetail":"安徽","Status":1},{"ReturnID":2,"UserID":1,"OrderID":5,"TypeID":1,"Reasons":"好的好的好","ReturnDetail":"好","Status":1},{"ReturnID":1,"UserID":1,"OrderID":3,"TypeID":1,"Reasons":"洗澡水","ReturnDetail":"就是想退了","Status":1}]
     */

    private int status;
    private String message;
    /**
     * A single record. In the sample it is the same return (ReturnID 1) that also ends ressList.
     */
    private ResultsEntity results;
    /**
     * Entries keep their given order. The sample lists ReturnID 3, 2, 1, but nothing here sorts
     * them or checks that order.
     */
    private List<RessListEntity> ressList;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRessList(List<RessListEntity> ressList) {
        this.ressList = ressList;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RessListEntity> getRessList() {
        return ressList;
    }

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public ResultsEntity getResults() {
        return results;
    }

    @Override
    public String toString() {
        // A null message prints as message='null', because string concatenation turns the null
        // into the word null inside the quotes.
        return "ReturnModels{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", results=" + results +
                ", ressList=" + ressList +
                '}';
    }

    /**
     * Reasons and ReturnDetail are free text as given. Status and TypeID are bare ints with no
     * named constants here, so their meanings are defined outside this class.
     */
    public static class ResultsEntity {
        /**
         * ReturnID : 1
         * UserID : 1
         * OrderID : 3
         * TypeID : 1
         * Reasons : 洗澡水
         * ReturnDetail : 就是想退了
         * Status : 1
         */

        private int ReturnID;
        private int UserID;
        private int OrderID;
        private int TypeID;
        private String Reasons;
        private String ReturnDetail;
        private int Status;

        public void setReturnID(int ReturnID) {
            this.ReturnID = ReturnID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public void setReasons(String Reasons) {
            this.Reasons = Reasons;
        }

        public void setReturnDetail(String ReturnDetail) {
            this.ReturnDetail = ReturnDetail;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getReturnID() {
            return ReturnID;
        }

        public int getUserID() {
            return UserID;
        }

        public int getOrderID() {
            return OrderID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public String getReasons() {
            return Reasons;
        }

        public String getReturnDetail() {
            return ReturnDetail;
        }

        public int getStatus() {
            return Status;
        }

        @Override
        public String toString() {
            return "ResultsEntity{" +
                    "ReturnID=" + ReturnID +
                    ", UserID=" + UserID +
                    ", OrderID=" + OrderID +
                    ", TypeID=" + TypeID +
                    ", Reasons='" + Reasons + '\'' +
                    ", ReturnDetail='" + ReturnDetail + '\'' +
                    ", Status=" + Status +
                    '}';
        }
    }

    /**
     * Field-for-field twin of ResultsEntity. A change to one is not reflected in the other, so
     * both must be edited together to keep results and ressList alike.
     */
    public static class RessListEntity {
        /**
         * ReturnID : 3
         * UserID : 1
         * OrderID : 3
         * TypeID : 1
         * Reasons : go'y'le
         * ReturnDetail : 安徽
         * Status : 1
         */

        private int ReturnID;
        private int UserID;
        private int OrderID;
        private int TypeID;
        private String Reasons;
        private String ReturnDetail;
        private int Status;

        public void setReturnID(int ReturnID) {
            this.ReturnID = ReturnID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public void setReasons(String Reasons) {
            this.Reasons = Reasons;
        }

        public void setReturnDetail(String ReturnDetail) {
            this.ReturnDetail = ReturnDetail;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getReturnID() {
            return ReturnID;
        }

        public int getUserID() {
            return UserID;
        }

        public int getOrderID() {
            return OrderID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public String getReasons() {
            return Reasons;
        }

        public String getReturnDetail() {
            return ReturnDetail;
        }

        public int getStatus() {
            return Status;
        }

        @Override
        public String toString() {
            return "RessListEntity{" +
                    "ReturnID=" + ReturnID +
                    ", UserID=" + UserID +
                    ", OrderID=" + OrderID +
                    ", TypeID=" + TypeID +
                    ", Reasons='" + Reasons + '\'' +
                    ", ReturnDetail='" + ReturnDetail + '\'' +
                    ", Status=" + Status +
                    '}';
        }
    }
}
