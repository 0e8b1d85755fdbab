/*
 * Holds a member profile response: a status and a message, both kept as strings, and a nested
 * MemberInfoEntity with account, photo, nickname, contact, location, grade and point fields.
 * Setters assign and getters return values without checks. The outer toString embeds the nested
 * profile's toString, so one call prints everything.
 */
package com.calmevan.oceanone.Models;

public class PersonDataModel {

    private MemberInfoEntity memberInfo;
    /**
     * status is a String here, unlike the int status in the order, payment and product list
     * models, so comparisons need equals rather than ==, which compares references.
     */
    private String status;
    private String message;

    /**
     * Keeps the reference given; memberInfo stays null until this is called, and getMemberInfo
     * returns null before then.
     */
    public void setMemberInfo(MemberInfoEntity memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MemberInfoEntity getMemberInfo() {
        return memberInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public static class MemberInfoEntity {

        private String account;
        private String HeadPhoto;
        private String Nickname;
        /**
         * Sex, UserGrade and Integral are raw ints; no code here maps them to labels or limits
         * their range.
         */
        private int Sex;
        private int UserGrade;
        private String Email;
        private String Phone;
        private String Province;
        private String City;
        private int Integral;

        public void setAccount(String account) {
            this.account = account;
        }

        public void setHeadPhoto(String HeadPhoto) {
            this.HeadPhoto = HeadPhoto;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public void setUserGrade(int UserGrade) {
            this.UserGrade = UserGrade;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setIntegral(int Integral) {
            this.Integral = Integral;
        }

        public String getAccount() {
            return account;
        }

        public String getHeadPhoto() {
            return HeadPhoto;
        }

        public String getNickname() {
            return Nickname;
        }

        public int getSex() {
            return Sex;
        }

        public int getUserGrade() {
            return UserGrade;
        }

        public String getEmail() {
            return Email;
        }

        public String getPhone() {
            return Phone;
        }

        public String getProvince() {
            return Province;
        }

        public String getCity() {
            return City;
        }

        public int getIntegral() {
            return Integral;
        }

        @Override
        public String toString() {
            // Text fields are quoted and int fields are not, so an unset Sex shows as Sex=0 while
            // an unset Email shows as Email='null'.
            return "MemberInfoEntity{" +
                    "account='" + account + '\'' +
                    ", HeadPhoto='" + HeadPhoto + '\'' +
                    ", Nickname='" + Nickname + '\'' +
                    ", Sex=" + Sex +
                    ", UserGrade=" + UserGrade +
                    ", Email='" + Email + '\'' +
                    ", Phone='" + Phone + '\'' +
                    ", Province='" + Province + '\'' +
                    ", City='" + City + '\'' +
                    ", Integral=" + Integral +
                    '}';
        }
    }

    @Override
    public String toString() {
        // memberInfo is an object and is printed without quotes; a null profile shows as
        // memberInfo=null.
        return "PersonDataModel{" +
                "memberInfo=" + memberInfo +
                ", status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
