/*
 * Holds the result of an order request as plain mutable state: an int status and a message, an
 * order identifier, an amount payable, several URL strings, and a nested OrderEntity with the
 * order's totals. Setters assign fields directly, with no validation or conversion, and getters
 * return the stored values unchanged, so whoever fills the object decides what each value means.
 * toString renders the whole graph and calls OrderEntity.toString for the nested order, so one
 * call is enough to log an entire response.
 */
package com.calmevan.oceanone.Models;

public class OrderIDModel {

    private int status;
    private String message;
    /**
     * OrderEntity has its own orid field; the two are set and read independently.
     */
    private String orid;
    /**
     * Stored apart from OrderEntity's Payable, and nothing in this class copies one into the
     * other, so the two can differ if only one is set.
     */
    private double Payable;
    /**
     * Null until setOrder is called; toString then prints order=null rather than failing, because
     * string concatenation turns a null reference into the text null.
     */
    private OrderEntity order;
    private String notify_url;
    private String Wxurl;
    private String CMBPayUrl;
    private String CMBMerchantUrl;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrid(String orid) {
        this.orid = orid;
    }

    public void setPayable(double Payable) {
        this.Payable = Payable;
    }

    /**
     * Keeps the reference passed in, so later changes made through that OrderEntity's setters also
     * show up when it is read here.
     */
    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setWxurl(String Wxurl) {
        this.Wxurl = Wxurl;
    }

    public void setCMBPayUrl(String CMBPayUrl) {
        this.CMBPayUrl = CMBPayUrl;
    }

    public void setCMBMerchantUrl(String CMBMerchantUrl) {
        this.CMBMerchantUrl = CMBMerchantUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrid() {
        return orid;
    }

    public double getPayable() {
        return Payable;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getWxurl() {
        return Wxurl;
    }

    public String getCMBPayUrl() {
        return CMBPayUrl;
    }

    public String getCMBMerchantUrl() {
        return CMBMerchantUrl;
    }

    /**
     * Order detail carried inside the outer model: counts, money amounts, a weight, and text
     * fields such as the promotion code, add date and sale type, which are kept as strings with no
     * parsing.
     */
    public static class OrderEntity {

        private String orid;
        private String OrderNumber;
        private int SumAmount;
        private double SumPrice;
        private int sumdepc;
        private String PromotionCode;
        private double SumWeight;
        private double DeliveryPrice;
        private double TotalTaxPrice;
        private double Discount2;
        private double Discount3;
        private double Discount1;
        private double Payable;
        private String AddDate;
        private String SaleType;

        public void setOrid(String orid) {
            this.orid = orid;
        }

        public void setOrderNumber(String OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public void setSumAmount(int SumAmount) {
            this.SumAmount = SumAmount;
        }

        public void setSumPrice(double SumPrice) {
            this.SumPrice = SumPrice;
        }

        public void setSumdepc(int sumdepc) {
            this.sumdepc = sumdepc;
        }

        public void setPromotionCode(String PromotionCode) {
            this.PromotionCode = PromotionCode;
        }

        /**
         * Accepts an int, which Java widens into the double field; for example, passing 3 stores
         * 3.0, and getSumWeight returns 3.0.
         */
        public void setSumWeight(int SumWeight) {
            this.SumWeight = SumWeight;
        }

        public void setDeliveryPrice(double DeliveryPrice) {
            this.DeliveryPrice = DeliveryPrice;
        }

        public void setTotalTaxPrice(double TotalTaxPrice) {
            this.TotalTaxPrice = TotalTaxPrice;
        }

        public void setDiscount2(double Discount2) {
            this.Discount2 = Discount2;
        }

        public void setDiscount3(double Discount3) {
            this.Discount3 = Discount3;
        }

        public void setDiscount1(double Discount1) {
            this.Discount1 = Discount1;
        }

        public void setPayable(double Payable) {
            this.Payable = Payable;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public void setSaleType(String SaleType) {
            this.SaleType = SaleType;
        }

        public String getOrid() {
            return orid;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public int getSumAmount() {
            return SumAmount;
        }

        public double getSumPrice() {
            return SumPrice;
        }

        public int getSumdepc() {
            return sumdepc;
        }

        public String getPromotionCode() {
            return PromotionCode;
        }

        public double getSumWeight() {
            return SumWeight;
        }

        public double getDeliveryPrice() {
            return DeliveryPrice;
        }

        public double getTotalTaxPrice() {
            return TotalTaxPrice;
        }

        public double getDiscount2() {
            return Discount2;
        }

        public double getDiscount3() {
            return Discount3;
        }

        public double getDiscount1() {
            return Discount1;
        }

        public double getPayable() {
            return Payable;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getSaleType() {
            return SaleType;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numeric fields are not, so a null
            // PromotionCode prints as PromotionCode='null' while an unset Discount1 prints as
            // Discount1=0.0.
            return "OrderEntity{" +
                    "orid='" + orid + '\'' +
                    ", OrderNumber='" + OrderNumber + '\'' +
                    ", SumAmount=" + SumAmount +
                    ", SumPrice=" + SumPrice +
                    ", sumdepc=" + sumdepc +
                    ", PromotionCode='" + PromotionCode + '\'' +
                    ", SumWeight=" + SumWeight +
                    ", DeliveryPrice=" + DeliveryPrice +
                    ", TotalTaxPrice=" + TotalTaxPrice +
                    ", Discount2=" + Discount2 +
                    ", Discount3=" + Discount3 +
                    ", Discount1=" + Discount1 +
                    ", Payable=" + Payable +
                    ", AddDate='" + AddDate + '\'' +
                    ", SaleType='" + SaleType + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Payable uses Java's double formatting, so a value of 100 appears as Payable=100.0, and
        // the nested order's own toString text follows order=.
        return "OrderIDModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", orid='" + orid + '\'' +
                ", Payable=" + Payable +
                ", order=" + order +
                ", notify_url='" + notify_url + '\'' +
                ", Wxurl='" + Wxurl + '\'' +
                ", CMBPayUrl='" + CMBPayUrl + '\'' +
                ", CMBMerchantUrl='" + CMBMerchantUrl + '\'' +
                '}';
    }
}
