/*
 * Holds a payment-method response: an int status, a message, and a list of PayWayListEntity
 * records. Each record describes one way to pay with an ID, a name, a link, a picture, a discount
 * flag and discount text, and a main flag. Accessors store and return values as given, and
 * toString prints the list through each entry's own toString.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class PayWayModel {

    private int status;
    private String message;
    private List<PayWayListEntity> PayWayList;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the caller's list reference itself, so adding to or removing from that list
     * afterwards changes what getPayWayList returns.
     */
    public void setPayWayList(List<PayWayListEntity> PayWayList) {
        this.PayWayList = PayWayList;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PayWayListEntity> getPayWayList() {
        return PayWayList;
    }

    public static class PayWayListEntity {

        private int ID;
        private String PayName;
        private String PayLink;
        private String PayPicture;
        private int IsDiscount;
        /**
         * The int IsDiscount flag and this String Discount value are set independently; nothing
         * here requires one when the other is set.
         */
        private String Discount;
        private int IsMain;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setPayName(String PayName) {
            this.PayName = PayName;
        }

        public void setPayLink(String PayLink) {
            this.PayLink = PayLink;
        }

        public void setPayPicture(String PayPicture) {
            this.PayPicture = PayPicture;
        }

        public void setIsDiscount(int IsDiscount) {
            this.IsDiscount = IsDiscount;
        }

        public void setDiscount(String Discount) {
            this.Discount = Discount;
        }

        public void setIsMain(int IsMain) {
            this.IsMain = IsMain;
        }

        public int getID() {
            return ID;
        }

        public String getPayName() {
            return PayName;
        }

        public String getPayLink() {
            return PayLink;
        }

        public String getPayPicture() {
            return PayPicture;
        }

        public int getIsDiscount() {
            return IsDiscount;
        }

        public String getDiscount() {
            return Discount;
        }

        public int getIsMain() {
            return IsMain;
        }

        @Override
        public String toString() {
            return "PayWayListEntity{" +
                    "ID=" + ID +
                    ", PayName='" + PayName + '\'' +
                    ", PayLink='" + PayLink + '\'' +
                    ", PayPicture='" + PayPicture + '\'' +
                    ", IsDiscount=" + IsDiscount +
                    ", Discount='" + Discount + '\'' +
                    ", IsMain=" + IsMain +
                    '}';
        }
    }

    @Override
    public String toString() {
        // A null list prints as PayWayList=null. A standard filled list prints as comma-separated
        // entry strings in square brackets, e.g. [PayWayListEntity{ID=1, ...}].
        return "PayWayModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", PayWayList=" + PayWayList +
                '}';
    }
}
