/*
 * Holds a String status, a message and a flat list of level-1 product types. Each type carries its
 * own list of banner entries, and each banner holds a single url string. Values are stored and
 * returned by reference with no checks.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class SortsModel {


    /**
     * status : 1
     * message : null
     * ProductTypeList : [{"TypeID":1,"TypeName":"分类1","TypeLevel":1,"bannerlist":[{"url":""}]},{"TypeID":2,"TypeName":"ffff","TypeLevel":1,"bannerlist":[{"url":""}]},{"TypeID":4,"TypeName":"分类3","TypeLevel":1,"bannerlist":[{"url":""}]}]
     */

    private String status;
    private String message;
    private List<ProductTypeListEntity> ProductTypeList;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProductTypeList(List<ProductTypeListEntity> ProductTypeList) {
        this.ProductTypeList = ProductTypeList;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductTypeListEntity> getProductTypeList() {
        return ProductTypeList;
    }

    @Override
    public String toString() {
        return "SortsModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", ProductTypeList=" + ProductTypeList +
                '}';
    }

    /**
     * Distinct from SortOutModel.ProductTypeListEntity despite the same simple name. It has
     * bannerlist instead of ProductList, so importing the wrong one shows up as a missing getter
     * at compile time.
     */
    public static class ProductTypeListEntity {
        /**
         * TypeID : 1
         * TypeName : 分类1
         * TypeLevel : 1
         * bannerlist : [{"url":""}]
         */

        private int TypeID;
        private String TypeName;
        private int TypeLevel;
        /**
         * Can hold several banners per type, one per entry. A null list prints as null in
         * toString.
         */
        private List<BannerlistEntity> bannerlist;

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public void setTypeLevel(int TypeLevel) {
            this.TypeLevel = TypeLevel;
        }

        public void setBannerlist(List<BannerlistEntity> bannerlist) {
            this.bannerlist = bannerlist;
        }

        public int getTypeID() {
            return TypeID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public int getTypeLevel() {
            return TypeLevel;
        }

        public List<BannerlistEntity> getBannerlist() {
            return bannerlist;
        }

        @Override
        public String toString() {
            return "ProductTypeListEntity{" +
                    "TypeID=" + TypeID +
                    ", TypeName='" + TypeName + '\'' +
                    ", TypeLevel=" + TypeLevel +
                    ", bannerlist=" + bannerlist +
                    '}';
        }

        /**
         * Wraps one url string, which callers read through getUrl with no format check here.
         */
        public static class BannerlistEntity {
            /**
             * url :
             */

            private String url;

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public String toString() {
                return "BannerlistEntity{" +
                        "url='" + url + '\'' +
                        '}';
            }
        }
    }
}
