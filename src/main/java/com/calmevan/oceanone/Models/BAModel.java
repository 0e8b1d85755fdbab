/*
 * Holds the real-name record reply on top of BaseModel's status and message. All data sits in a
 * list of entries exposed only through getters, so the fields are filled by reflection.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * 实名备案信息。memberInfo is a list here (callers read the first entry), unlike the single
 * object in PersonDataModel.
 */
public class BAModel extends BaseModel {

    /**
     * This is null when the reply has no memberInfo key, and it may also be empty, so check both
     * before reading an entry.
     */
    private List<MemberInfoEntity> memberInfo;

    public List<MemberInfoEntity> getMemberInfo() {
        return memberInfo;
    }

    public static class MemberInfoEntity {

        private String BA_UserName;
        /**
         * 1 男，2 女
         */
        private int Sex;
        private String Birthday;
        private String BA_Mobile;
        private String BA_Email;
        /**
         * The card type is a String, unlike the int Sex, so compare it with equals.
         */
        private String BA_CardType;
        private String BA_CardNumber;
        private String BA_Address;

        public String getBA_UserName() {
            return BA_UserName;
        }

        public int getSex() {
            return Sex;
        }

        public String getBirthday() {
            return Birthday;
        }

        public String getBA_Mobile() {
            return BA_Mobile;
        }

        public String getBA_Email() {
            return BA_Email;
        }

        public String getBA_CardType() {
            return BA_CardType;
        }

        public String getBA_CardNumber() {
            return BA_CardNumber;
        }

        public String getBA_Address() {
            return BA_Address;
        }
    }
}
