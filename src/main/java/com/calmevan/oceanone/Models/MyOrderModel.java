/*
 * Holds a String status, a message and a list of OrdListEntity records, each carrying its own list
 * of ProlistEntity lines, so callers reach the data two levels down through getters. Every class
 * here is a plain holder: setters store values and references as given, with no copying or checks,
 * and getters hand them back. No constructor is declared, so fields start at Java defaults (0, 0.0
 * or null). This ProlistEntity is a different class from
 * OrderDetailsModel.OrdInfoEntity.ProlistEntity even though the field names match; here ProID is
 * an int, there it is a String.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class MyOrderModel {

    /**
     * A String here, while OrderDetailsModel uses an int status, so code reading both models has
     * to compare them differently.
     */
    private String status;
    private String message;
    private List<OrdListEntity> ordList;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrdList(List<OrdListEntity> ordList) {
        this.ordList = ordList;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OrdListEntity> getOrdList() {
        return ordList;
    }

    /**
     * OrderID and OrderState are ints defaulting to 0, while Payable, OrderNumber and AddDate stay
     * as raw strings with no parsing.
     */
    public static class OrdListEntity {

        /**
         * An int here, but OrderDetailsModel.OrdInfoEntity keeps OrderID as a String, so moving a
         * value between the two needs a conversion.
         */
        private int OrderID;
        private int OrderState;
        private String Payable;
        private String OrderNumber;
        private String AddDate;
        /**
         * Stored by reference and null until setProlist runs, so iterating getProlist without a
         * null check throws NullPointerException on an order whose list was never set.
         */
        private List<ProlistEntity> prolist;

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public void setOrderState(int OrderState) {
            this.OrderState = OrderState;
        }

        public void setPayable(String Payable) {
            this.Payable = Payable;
        }

        public void setOrderNumber(String OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public void setProlist(List<ProlistEntity> prolist) {
            this.prolist = prolist;
        }

        public int getOrderID() {
            return OrderID;
        }

        public int getOrderState() {
            return OrderState;
        }

        public String getPayable() {
            return Payable;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public String getAddDate() {
            return AddDate;
        }

        public List<ProlistEntity> getProlist() {
            return prolist;
        }

        @Override
        public String toString() {
            return "OrdListEntity{" +
                    "OrderID=" + OrderID +
                    ", OrderState=" + OrderState +
                    ", Payable='" + Payable + '\'' +
                    ", OrderNumber='" + OrderNumber + '\'' +
                    ", AddDate='" + AddDate + '\'' +
                    ", prolist=" + prolist +
                    '}';
        }

        /**
         * Mixes types: SalePrice is a String while SumPrice, DeliveryPrice and TotalTaxPrice are
         * doubles, so combining them requires parsing SalePrice first.
         */
        public static class ProlistEntity {

            private int ProID;
            private String ProName;
            private int Amount;
            private String SaleType;
            private String SalePrice;
            private String upload;
            /**
             * The double fields print through Java's default double formatting, so 12.0 shows as
             * SumPrice=12.0 and a value built from 0.1 + 0.2 shows as 0.30000000000000004.
             */
            private double SumPrice;
            private double sumdepc;
            private double SumWeight;
            private double DeliveryPrice;
            private double TotalTaxPrice;

            public void setProID(int ProID) {
                this.ProID = ProID;
            }

            public void setProName(String ProName) {
                this.ProName = ProName;
            }

            public void setAmount(int Amount) {
                this.Amount = Amount;
            }

            public void setSaleType(String SaleType) {
                this.SaleType = SaleType;
            }

            public void setSalePrice(String SalePrice) {
                this.SalePrice = SalePrice;
            }

            public void setUpload(String upload) {
                this.upload = upload;
            }

            public void setSumPrice(double SumPrice) {
                this.SumPrice = SumPrice;
            }

            public void setSumdepc(double sumdepc) {
                this.sumdepc = sumdepc;
            }

            public void setSumWeight(double SumWeight) {
                this.SumWeight = SumWeight;
            }

            public void setDeliveryPrice(double DeliveryPrice) {
                this.DeliveryPrice = DeliveryPrice;
            }

            public void setTotalTaxPrice(double TotalTaxPrice) {
                this.TotalTaxPrice = TotalTaxPrice;
            }

            public int getProID() {
                return ProID;
            }

            public String getProName() {
                return ProName;
            }

            public int getAmount() {
                return Amount;
            }

            public String getSaleType() {
                return SaleType;
            }

            public String getSalePrice() {
                return SalePrice;
            }

            public String getUpload() {
                return upload;
            }

            public double getSumPrice() {
                return SumPrice;
            }

            public double getSumdepc() {
                return sumdepc;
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

            @Override
            public String toString() {
                // Ints and doubles print unquoted and strings quoted, so a fresh line prints
                // ProID=0, ProName='null', Amount=0, and SumPrice=0.0 among the rest.
                return "ProlistEntity{" +
                        "ProID=" + ProID +
                        ", ProName='" + ProName + '\'' +
                        ", Amount=" + Amount +
                        ", SaleType='" + SaleType + '\'' +
                        ", SalePrice='" + SalePrice + '\'' +
                        ", upload='" + upload + '\'' +
                        ", SumPrice=" + SumPrice +
                        ", sumdepc=" + sumdepc +
                        ", SumWeight=" + SumWeight +
                        ", DeliveryPrice=" + DeliveryPrice +
                        ", TotalTaxPrice=" + TotalTaxPrice +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        // ordList prints through the list's own toString, and so through each OrdListEntity and
        // its ProlistEntity lines; a null list prints as ordList=null.
        return "MyOrderModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", ordList=" + ordList +
                '}';
    }
}
