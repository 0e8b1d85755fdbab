/*
 * Models a three-level category tree. The top list holds level-1 types, each of which may hold a
 * ProductList of level-2 entries, and each of those may hold a ProductBrandList of brands. The
 * sample shows that any of these lists can be null rather than empty, so code walking the tree
 * must null-check at every level. Lists are stored and returned by reference, and no method
 * builds, filters or sorts the tree.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * Has no toString of its own, so printing it shows only the class name and hash, while its nested
 * entities print their fields.
 */
public class SortOutModel {

    /**
     * status : 1
     * message : null
     * ProductTypeList : [{"TypeID":3,"TypeName":"呵呵","TypeLevel":1,"ProductList":null},{"TypeID":4,"TypeName":"呵呵","TypeLevel":1,"ProductList":[{"TypeID2":1,"TypeID":5,"TypeName":"饿","TypeLevel":2,"ProductBrandList":null},{"TypeID2":2,"TypeID":5,"TypeName":"饿","TypeLevel":2,"ProductBrandList":null},{"TypeID2":4,"TypeID":5,"TypeName":"饿","TypeLevel":2,"ProductBrandList":null}]},{"TypeID":1,"TypeName":"分类1","TypeLevel":1,"ProductList":[{"TypeID2":2,"TypeID":2,"TypeName":"分类2","TypeLevel":2,"ProductBrandList":[{"BrandID":1,"BrandName":"分类3"}]},{"TypeID2":3,"TypeID":2,"TypeName":"分类2","TypeLevel":2,"ProductBrandList":null}]}]
     */

    private int status;
    private String message;
    /**
     * The sample order is TypeID 3, 4, 1, so the list is not sorted by id, and finding an entry by
     * TypeID needs a search.
     */
    private List<ProductTypeListEntity> ProductTypeList;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProductTypeList(List<ProductTypeListEntity> ProductTypeList) {
        this.ProductTypeList = ProductTypeList;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductTypeListEntity> getProductTypeList() {
        return ProductTypeList;
    }

    /**
     * A level-1 node. In the sample, TypeLevel is 1 here and 2 in its children, but nothing here
     * enforces those values.
     */
    public static class ProductTypeListEntity {
        /**
         * TypeID : 3
         * TypeName : 呵呵
         * TypeLevel : 1
         * ProductList : null
         * @BundleName ProductTypeListEntity
         */

        private int TypeID;
        private String TypeName;
        private int TypeLevel;
        /**
         * May be null rather than just empty, as for TypeID 3 in the sample.
         */
        private List<ProductListEntity> ProductList;

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public void setTypeLevel(int TypeLevel) {
            this.TypeLevel = TypeLevel;
        }

        public void setProductList(List<ProductListEntity> ProductList) {
            this.ProductList = ProductList;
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

        public List<ProductListEntity> getProductList() {
            return ProductList;
        }

        @Override
        public String toString() {
            return "ProductTypeListEntity{" +
                    "TypeID=" + TypeID +
                    ", TypeName='" + TypeName + '\'' +
                    ", TypeLevel=" + TypeLevel +
                    ", ProductList=" + ProductList +
                    '}';
        }
        /**
         * A level-2 node nested in ProductTypeListEntity. SortDoubleModel refers to it by this
         * full nested path.
         */
        public static class ProductListEntity {
            /**
             * TypeID2 : 1
             * TypeID : 5
             * TypeName : 饿
             * TypeLevel : 2
             * ProductBrandList : null
             * @BundleName ProductListEntity
             */

            private int TypeID2;
            private int TypeID;
            private String TypeName;
            private int TypeLevel;
            /**
             * Absent from the sample reply, so it stays null unless code sets it through
             * setUploadid.
             */
            private String uploadid;
            /**
             * Null in most sample entries; the one filled case holds a single brand.
             */
            private List<ProductBrandListEntity> ProductBrandList;

            public void setTypeID2(int TypeID2) {
                this.TypeID2 = TypeID2;
            }

            public void setTypeID(int TypeID) {
                this.TypeID = TypeID;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }

            public void setTypeLevel(int TypeLevel) {
                this.TypeLevel = TypeLevel;
            }

            public void setUploadid(String uploadid) {
                this.uploadid = uploadid;
            }

            public void setProductBrandList(List<ProductBrandListEntity> ProductBrandList) {
                this.ProductBrandList = ProductBrandList;
            }

            public int getTypeID2() {
                return TypeID2;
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

            public String getUploadid() {
                return uploadid;
            }

            public List<ProductBrandListEntity> getProductBrandList() {
                return ProductBrandList;
            }

            @Override
            public String toString() {
                // Calls toString on each brand in the list, or prints null when the list was never
                // set.
                return "ProductListEntity{" +
                        "TypeID2=" + TypeID2 +
                        ", TypeID=" + TypeID +
                        ", TypeName='" + TypeName + '\'' +
                        ", TypeLevel=" + TypeLevel +
                        ", uploadid='" + uploadid + '\'' +
                        ", ProductBrandList=" + ProductBrandList +
                        '}';
            }

            /**
             * Leaf of the tree: a brand id and name with no further children.
             */
            public static class ProductBrandListEntity {
                /**
                 * BrandID : 1
                 * BrandName : 分类3
                 * @BundleName ProductBrandListEntity
                 */

                private int BrandID;
                private String BrandName;

                public void setBrandID(int BrandID) {
                    this.BrandID = BrandID;
                }

                public void setBrandName(String BrandName) {
                    this.BrandName = BrandName;
                }

                public int getBrandID() {
                    return BrandID;
                }

                public String getBrandName() {
                    return BrandName;
                }

                @Override
                public String toString() {
                    return "ProductBrandListEntity{" +
                            "BrandID=" + BrandID +
                            ", BrandName='" + BrandName + '\'' +
                            '}';
                }
            }


        }
    }
}
