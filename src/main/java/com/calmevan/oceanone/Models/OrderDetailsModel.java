/*
 * Holds one order's details: an int status, a message, one OrdInfoEntity and four further strings
 * (notify_url, Wxurl, CMBPayUrl, CMBMerchantUrl). OrdInfoEntity in turn carries a list of its own
 * ProlistEntity lines. Values go in through setters and come out through getters unchanged, and
 * with no constructor declared, unset fields read as 0, 0.0 or null. OrdInfoEntity keeps OrderID
 * as a String and its ProlistEntity keeps ProID as a String, where MyOrderModel uses ints, so
 * values moved between the two models need conversion. toString on the outer object expands
 * ordInfo and its line list.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class OrderDetailsModel {

    /**
     * Defaults to 0, so a model whose status was never set reads 0.
     */
    private int status;
    private String message;
    private OrdInfoEntity ordInfo;
    /**
     * The four string fields from here down are stored and returned without trimming or format
     * checks, and an unset one reads back as null.
     */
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

    public void setOrdInfo(OrdInfoEntity ordInfo) {
        this.ordInfo = ordInfo;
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

    public OrdInfoEntity getOrdInfo() {
        return ordInfo;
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

    @Override
    public String toString() {
        // ordInfo is appended unquoted and expands through OrdInfoEntity.toString, while the four
        // strings are quoted, so an unset model prints status=0, message='null', ordInfo=null,
        // notify_url='null' and so on.
        return "OrderDetailsModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", ordInfo=" + ordInfo +
                ", notify_url='" + notify_url + '\'' +
                ", Wxurl='" + Wxurl + '\'' +
                ", CMBPayUrl='" + CMBPayUrl + '\'' +
                ", CMBMerchantUrl='" + CMBMerchantUrl + '\'' +
                '}';
    }

    /**
     * Holds DeliveryPrice, SumAmountS and SumWeightS at this level next to a prolist whose lines
     * have their own DeliveryPrice and SumWeight; nothing here derives one set from the other, so
     * both stay exactly as set and can differ.
     */
    public static class OrdInfoEntity {

        /**
         * A String here, unlike the int OrderID of MyOrderModel.OrdListEntity, so matching the two
         * needs a parse or format step.
         */
        private String OrderID;
        /**
         * OrderState stays an int defaulting to 0, the same type as in MyOrderModel.
         */
        private int OrderState;
        /**
         * Payable is text while DeliveryPrice below is a double, so adding or comparing them needs
         * Payable parsed first.
         */
        private String Payable;
        private String OrderNumber;
        private String LinkMan;
        private String Province;
        private String City;
        private String Adr;
        private String Mob;
        private String PayType;
        /**
         * DeliveryPrice and SumWeightS are doubles and SumAmountS is an int; all three read as
         * zero until set.
         */
        private double DeliveryPrice;
        private int SumAmountS;
        private double SumWeightS;
        /**
         * Spelt Adddate here, with accessors setAdddate and getAdddate, while MyOrderModel spells
         * it AddDate, so code naming one must not use the other's spelling.
         */
        private String Adddate;
        private String SaleType;
        /**
         * Stored as given and null until set, so loops over getProlist need a null check.
         */
        private List<ProlistEntity> prolist;

        public void setOrderID(String OrderID) {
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

        public void setLinkMan(String LinkMan) {
            this.LinkMan = LinkMan;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setAdr(String Adr) {
            this.Adr = Adr;
        }

        public void setMob(String Mob) {
            this.Mob = Mob;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

        public void setDeliveryPrice(double DeliveryPrice) {
            this.DeliveryPrice = DeliveryPrice;
        }

        public void setSumAmountS(int SumAmountS) {
            this.SumAmountS = SumAmountS;
        }

        public void setSumWeightS(double SumWeightS) {
            this.SumWeightS = SumWeightS;
        }

        public void setAdddate(String Adddate) {
            this.Adddate = Adddate;
        }

        public void setSaleType(String SaleType) {
            this.SaleType = SaleType;
        }

        public void setProlist(List<ProlistEntity> prolist) {
            this.prolist = prolist;
        }

        public String getOrderID() {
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

        public String getLinkMan() {
            return LinkMan;
        }

        public String getProvince() {
            return Province;
        }

        public String getCity() {
            return City;
        }

        public String getAdr() {
            return Adr;
        }

        public String getMob() {
            return Mob;
        }

        public String getPayType() {
            return PayType;
        }

        public double getDeliveryPrice() {
            return DeliveryPrice;
        }

        public int getSumAmountS() {
            return SumAmountS;
        }

        public double getSumWeightS() {
            return SumWeightS;
        }

        public String getAdddate() {
            return Adddate;
        }

        public String getSaleType() {
            return SaleType;
        }

        public List<ProlistEntity> getProlist() {
            return prolist;
        }

        @Override
        public String toString() {
            // prolist prints through the list's own toString and each ProlistEntity.toString;
            // OrderID is quoted here because it is a String.
            return "OrdInfoEntity{" +
                    "OrderID='" + OrderID + '\'' +
                    ", OrderState=" + OrderState +
                    ", Payable='" + Payable + '\'' +
                    ", OrderNumber='" + OrderNumber + '\'' +
                    ", LinkMan='" + LinkMan + '\'' +
                    ", Province='" + Province + '\'' +
                    ", City='" + City + '\'' +
                    ", Adr='" + Adr + '\'' +
                    ", Mob='" + Mob + '\'' +
                    ", PayType='" + PayType + '\'' +
                    ", DeliveryPrice=" + DeliveryPrice +
                    ", SumAmountS=" + SumAmountS +
                    ", SumWeightS=" + SumWeightS +
                    ", Adddate='" + Adddate + '\'' +
                    ", SaleType='" + SaleType + '\'' +
                    ", prolist=" + prolist +
                    '}';
        }

        /**
         * Same field names as MyOrderModel.OrdListEntity.ProlistEntity, but a separate class with
         * ProID typed as String, so instances of one cannot be assigned to the other.
         */
        public static class ProlistEntity {

            /**
             * As a String, ProID can carry a non-numeric value, and an unset one reads as null
             * rather than 0.
             */
            private String ProID;
            private String ProName;
            private int Amount;
            private String SaleType;
            /**
             * SalePrice is text while SumPrice and TotalTaxPrice are doubles, so arithmetic mixing
             * them needs SalePrice parsed first.
             */
            private String SalePrice;
            private String upload;
            private double SumPrice;
            private double sumdepc;
            private double SumWeight;
            private double DeliveryPrice;
            private double TotalTaxPrice;

            public void setProID(String ProID) {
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

            public String getProID() {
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
                // ProID prints in quotes here, e.g. ProID='12', while the int version in
                // MyOrderModel prints ProID=12; a fresh line prints ProID='null', Amount=0,
                // SumPrice=0.0 among the rest.
                return "ProlistEntity{" +
                        "ProID='" + ProID + '\'' +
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
