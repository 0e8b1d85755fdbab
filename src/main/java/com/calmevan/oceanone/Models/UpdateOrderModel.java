/*
 * Wraps an order reply: an int status, a message, and one order that carries a list of product
 * lines, shaped after the sample above. Money values arrive in mixed types: some as strings
 * (Payable, SalePrice), some as doubles (SumPrice, DeliveryPrice, TotalTaxPrice). Any sum across
 * them therefore needs conversions first. No method here computes or checks totals; every figure
 * is kept exactly as set, and the order and its list are returned by reference.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * Has no toString, so printing it gives only the class name and hash. OrderEntity and
 * ProlistEntity do print their fields.
 */
public class UpdateOrderModel {

    /**
     * status : 1
     * message : null
     * order : {"OrderID":2,"OrderState":0,"Payable":"26.00","OrderNumber":"TS1611010000000026","AddDate":"2016/11/1 16:17:40","prolist":[{"ProID":26,"ProName":"斯科维克牙膏款","Amount":5,"SaleType":"0","SalePrice":"28.40","upload":"2016051111151014492","SumPrice":132,"sumdepc":0.36508,"SumWeight":1.17,"DeliveryPrice":0,"TotalTaxPrice":96}]}
     */

    private int status;
    private String message;
    /**
     * A single order, not a list, and null until setOrder is called.
     */
    private OrderEntity order;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public static class OrderEntity {
        /**
         * OrderID : 2
         * OrderState : 0
         * Payable : 26.00
         * OrderNumber : TS1611010000000026
         * AddDate : 2016/11/1 16:17:40
         * prolist : [{"ProID":26,"ProName":"斯科维克牙膏款","Amount":5,"SaleType":"0","SalePrice":"28.40","upload":"2016051111151014492","SumPrice":132,"sumdepc":0.36508,"SumWeight":1.17,"DeliveryPrice":0,"TotalTaxPrice":96}]
         */

        private int OrderID;
        private int OrderState;
        /**
         * A decimal amount held as text. Parse it before arithmetic, for example with new
         * BigDecimal("26.00"), so cents are not lost to binary rounding.
         */
        private String Payable;
        /**
         * Text, because the sample value mixes letters with a long run of digits that no int could
         * hold.
         */
        private String OrderNumber;
        private String AddDate;
        /**
         * Product lines in their given order. May be null if never set.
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
            return "OrderEntity{" +
                    "OrderID=" + OrderID +
                    ", OrderState=" + OrderState +
                    ", Payable='" + Payable + '\'' +
                    ", OrderNumber='" + OrderNumber + '\'' +
                    ", AddDate='" + AddDate + '\'' +
                    ", prolist=" + prolist +
                    '}';
        }

        /**
         * One product line of the order. The string price fields and the double total fields are
         * independent, and nothing here ties them together, so changing Amount does not change
         * SumPrice.
         */
        public static class ProlistEntity {
            /**
             * ProID : 26
             * ProName : 斯科维克牙膏款
             * Amount : 5
             * SaleType : 0
             * SalePrice : 28.40
             * upload : 2016051111151014492
             * SumPrice : 132
             * sumdepc : 0.36508
             * SumWeight : 1.17
             * DeliveryPrice : 0
             * TotalTaxPrice : 96
             */

            private int ProID;
            private String ProName;
            private int Amount;
            /**
             * Held as text ("0" in the sample) even though OrderState is an int, so compare it as
             * a string.
             */
            private String SaleType;
            private String SalePrice;
            /**
             * A long digit string kept as text so no digits are lost to int range: the sample's 19
             * digits exceed the int maximum of 2147483647.
             */
            private String upload;
            /**
             * Doubles cannot hold every decimal exactly; 0.1 + 0.2 gives 0.30000000000000004.
             * Round or convert to BigDecimal before showing or summing money.
             */
            private double SumPrice;
            /**
             * The name is kept as in the sample. It is a fractional double with no unit or range
             * enforced here.
             */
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
                // Doubles print in Java's default form, so a SumPrice set to 132 shows as 132.0.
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
}
