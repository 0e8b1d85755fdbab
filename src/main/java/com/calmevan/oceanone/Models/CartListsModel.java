/*
 * Holds the cart response as two lists: proList with one entry per cart row, and proItem with id,
 * name and url entries. ProListEntity mixes server fields, read through getters, with UI-only
 * fields that callers change through setters while the list is shown. Amount is settable too, so a
 * row's quantity can change locally.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * 购物车内容：proList 是购物车里的商品，proItem 是推荐商品。
 */
public class CartListsModel extends BaseModel {

    /**
     * Both lists stay null unless the parser fills them, because no empty-list default is set
     * here.
     */
    private List<ProListEntity> proList;
    private List<ProItemEntity> proItem;

    public List<ProListEntity> getProList() {
        return proList;
    }

    public List<ProItemEntity> getProItem() {
        return proItem;
    }

    public static class ProListEntity {

        /**
         * 购物车行ID, used for deletes.
         */
        private String ID;
        private String ProID;
        private String ProName;
        /**
         * A String, since it goes straight into setText.
         */
        private String Amount;
        private String SalePrice;
        private String upload;
        /**
         * "0" 自营，其他 自贸
         */
        private String SaleType;
        /**
         * Require, Quota and Stock are parsed as ints, unlike the price and amount text fields, so
         * callers can compare them as numbers without parsing.
         */
        private int Require;
        private int Quota;
        private int Stock;
        /**
         * 界面状态，不是服务器数据。They keep these starting values through Gson parsing, because
         * callers call equals on them right away.
         */
        private String Isclick = "-1";
        private String One = "";
        private String ClickAll = "";

        public String getID() {
            return ID;
        }

        public String getProID() {
            return ProID;
        }

        public String getProName() {
            return ProName;
        }

        public String getAmount() {
            return Amount;
        }

        /**
         * Amount is the only server field with a setter; the row keeps the new quantity text until
         * the list is parsed again.
         */
        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public String getUpload() {
            return upload;
        }

        public String getSaleType() {
            return SaleType;
        }

        public int getRequire() {
            return Require;
        }

        public int getQuota() {
            return Quota;
        }

        public int getStock() {
            return Stock;
        }

        public String getIsclick() {
            return Isclick;
        }

        public void setIsclick(String Isclick) {
            this.Isclick = Isclick;
        }

        public String getOne() {
            return One;
        }

        public void setOne(String One) {
            this.One = One;
        }

        public String getClickAll() {
            return ClickAll;
        }

        public void setClickAll(String ClickAll) {
            this.ClickAll = ClickAll;
        }
    }

    public static class ProItemEntity {

        private int Id;
        private String name;
        private String url;

        public int getId() {
            return Id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
