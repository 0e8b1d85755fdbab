/*
 * Holds one page of a product list response: an int status, a message, a page count and a list of
 * ProListEntity rows. Each row carries an id, a name, sale price text, and several loosely typed
 * fields. The classes store and return values; toString on the outer object prints each row
 * through ProListEntity.toString.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class ProductsListModel {

    private int status;
    private String message;
    /**
     * pagecount is stored as given; nothing here compares it with the size of proList.
     */
    private int pagecount;
    private List<ProListEntity> proList;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setProList(List<ProListEntity> proList) {
        this.proList = proList;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getPagecount() {
        return pagecount;
    }

    public List<ProListEntity> getProList() {
        return proList;
    }

    public static class ProListEntity {

        private int ProId;
        private String ProName;
        /**
         * GradDateDesc and reputably are declared as Object, so they accept any value, and callers
         * must cast or test with instanceof before using either as a specific type.
         */
        private Object GradDateDesc;
        private String SalePrice;
        private Object reputably;
        private String upload;
        /**
         * purchasesum is a String, so a value such as 15 stays text and must be parsed before
         * arithmetic.
         */
        private String purchasesum;

        public void setProId(int ProId) {
            this.ProId = ProId;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public void setGradDateDesc(Object GradDateDesc) {
            this.GradDateDesc = GradDateDesc;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public void setReputably(Object reputably) {
            this.reputably = reputably;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }

        public void setPurchasesum(String purchasesum) {
            this.purchasesum = purchasesum;
        }

        public int getProId() {
            return ProId;
        }

        public String getProName() {
            return ProName;
        }

        public Object getGradDateDesc() {
            return GradDateDesc;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public Object getReputably() {
            return reputably;
        }

        public String getUpload() {
            return upload;
        }

        public String getPurchasesum() {
            return purchasesum;
        }

        @Override
        public String toString() {
            // The two Object fields print without quotes through their own toString, e.g.
            // reputably=4.5 for a Double, while String fields are quoted.
            return "ProListEntity{" +
                    "ProId=" + ProId +
                    ", ProName='" + ProName + '\'' +
                    ", GradDateDesc=" + GradDateDesc +
                    ", SalePrice='" + SalePrice + '\'' +
                    ", reputably=" + reputably +
                    ", upload='" + upload + '\'' +
                    ", purchasesum='" + purchasesum + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ProductsListModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", pagecount=" + pagecount +
                ", proList=" + proList +
                '}';
    }
}
