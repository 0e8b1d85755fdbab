/*
 * Holds a product detail response: a string status and message, an int ProStatus, the main
 * ProductmodelEntity, a share URL string and a list of similar products. The main product nests
 * its own list of URlItemEntity values, so the data forms a three-level tree. Apart from toString,
 * the classes only store and return fields. Each level's toString calls into the next, so printing
 * the top object walks down to every URL item.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class ProductDetailModel {

    /**
     * status is a String while ProStatus beside it is an int; they are separate fields with no
     * rule linking them.
     */
    private String status;
    private String message;
    private int ProStatus;
    private ProductmodelEntity productmodel;
    private String FenXiangUrl;
    private List<ProductsimilarEntity> productsimilar;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProStatus(int ProStatus) {
        this.ProStatus = ProStatus;
    }

    /**
     * Keeps the reference; getProductmodel returns null before this is set, and toString then
     * prints productmodel=null.
     */
    public void setProductmodel(ProductmodelEntity productmodel) {
        this.productmodel = productmodel;
    }

    public void setFenXiangUrl(String FenXiangUrl) {
        this.FenXiangUrl = FenXiangUrl;
    }

    /**
     * Keeps the list reference passed in rather than a copy, so later edits to that list are seen
     * here.
     */
    public void setProductsimilar(List<ProductsimilarEntity> productsimilar) {
        this.productsimilar = productsimilar;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getProStatus() {
        return ProStatus;
    }

    public ProductmodelEntity getProductmodel() {
        return productmodel;
    }

    public String getFenXiangUrl() {
        return FenXiangUrl;
    }

    public List<ProductsimilarEntity> getProductsimilar() {
        return productsimilar;
    }

    /**
     * The price-like values Price, SalePrice and taxes are all Strings, so a value such as 12.50
     * keeps its text form and must be parsed before any arithmetic.
     */
    public static class ProductmodelEntity {

        private int ID;
        private String ProName;
        private String Price;
        private String GradDateDesc;
        private String SalePrice;
        private String SaleType;
        private String taxes;
        /**
         * Stock, Quota, Require and SalesCount are plain ints that default to 0; no code here
         * checks a quantity against Stock or Quota.
         */
        private int Stock;
        private int Quota;
        private int Require;
        private int SalesCount;
        private String content;
        private String standard;
        private String aftersale;
        /**
         * ISFavorite is a String, not a boolean, so it holds whatever text was set.
         */
        private String ISFavorite;
        private List<URlItemEntity> URlItem;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setGradDateDesc(String GradDateDesc) {
            this.GradDateDesc = GradDateDesc;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public void setSaleType(String SaleType) {
            this.SaleType = SaleType;
        }

        public void setTaxes(String taxes) {
            this.taxes = taxes;
        }

        public void setStock(int Stock) {
            this.Stock = Stock;
        }

        public void setQuota(int Quota) {
            this.Quota = Quota;
        }

        public void setRequire(int Require) {
            this.Require = Require;
        }

        public void setSalesCount(int SalesCount) {
            this.SalesCount = SalesCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public void setAftersale(String aftersale) {
            this.aftersale = aftersale;
        }

        public void setISFavorite(String ISFavorite) {
            this.ISFavorite = ISFavorite;
        }

        /**
         * Stores the given list by reference; getURlItem returns that same list.
         */
        public void setURlItem(List<URlItemEntity> URlItem) {
            this.URlItem = URlItem;
        }

        public int getID() {
            return ID;
        }

        public String getProName() {
            return ProName;
        }

        public String getPrice() {
            return Price;
        }

        public String getGradDateDesc() {
            return GradDateDesc;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public String getSaleType() {
            return SaleType;
        }

        public String getTaxes() {
            return taxes;
        }

        public int getStock() {
            return Stock;
        }

        public int getQuota() {
            return Quota;
        }

        public int getRequire() {
            return Require;
        }

        public int getSalesCount() {
            return SalesCount;
        }

        public String getContent() {
            return content;
        }

        public String getStandard() {
            return standard;
        }

        public String getAftersale() {
            return aftersale;
        }

        public String getISFavorite() {
            return ISFavorite;
        }

        public List<URlItemEntity> getURlItem() {
            return URlItem;
        }

        /**
         * Wraps a single url string, so URlItem holds objects rather than bare strings.
         */
        public static class URlItemEntity {

            private String url;

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public String toString() {
                return "URlItemEntity{" +
                        "url='" + url + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            // URlItem prints through the list's toString, which calls URlItemEntity.toString for
            // each element, e.g. [URlItemEntity{url='a'}, URlItemEntity{url='b'}] for two items.
            return "ProductmodelEntity{" +
                    "ID=" + ID +
                    ", ProName='" + ProName + '\'' +
                    ", Price='" + Price + '\'' +
                    ", GradDateDesc='" + GradDateDesc + '\'' +
                    ", SalePrice='" + SalePrice + '\'' +
                    ", SaleType='" + SaleType + '\'' +
                    ", taxes='" + taxes + '\'' +
                    ", Stock=" + Stock +
                    ", Quota=" + Quota +
                    ", Require=" + Require +
                    ", SalesCount=" + SalesCount +
                    ", content='" + content + '\'' +
                    ", standard='" + standard + '\'' +
                    ", aftersale='" + aftersale + '\'' +
                    ", ISFavorite='" + ISFavorite + '\'' +
                    ", URlItem=" + URlItem +
                    '}';
        }
    }

    /**
     * A small record of a similar product: an int ID, a name and a url, with no reference back to
     * the main product.
     */
    public static class ProductsimilarEntity {

        private int ID;
        private String name;
        private String url;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "ProductsimilarEntity{" +
                    "ID=" + ID +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Chains into ProductmodelEntity.toString and the similar-product list, so the output
        // grows with the number of URL items and similar products.
        return "ProductDetailModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", ProStatus=" + ProStatus +
                ", productmodel=" + productmodel +
                ", FenXiangUrl='" + FenXiangUrl + '\'' +
                ", productsimilar=" + productsimilar +
                '}';
    }
}
