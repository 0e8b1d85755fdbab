/*
 * Holds the coupon response as a list of coupon entries, each with two int ids, a name, two money
 * values and a validity range.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * 优惠券列表。
 */
public class CouponListModel extends BaseModel {

    private List<CodeListEntity> codeList;

    public List<CodeListEntity> getCodeList() {
        return codeList;
    }

    public static class CodeListEntity {

        private int ID;
        private int CodeID;
        private String CodeName;
        /**
         * 满多少可用, numeric text.
         */
        private String ReachMoney;
        /**
         * Money values and dates are kept as text, so callers must parse them before comparing
         * them or doing arithmetic; nothing here checks their format.
         */
        private String CheapMoney;
        private String BeginDate;
        private String EndDate;

        public int getID() {
            return ID;
        }

        public int getCodeID() {
            return CodeID;
        }

        public String getCodeName() {
            return CodeName;
        }

        public String getReachMoney() {
            return ReachMoney;
        }

        public String getCheapMoney() {
            return CheapMoney;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }
    }
}
