/*
 * Holds the login response as four strings: a success flag, a message, the user id and the cart
 * id. Callers test success by comparing issuccess as text, and toString prints all four fields on
 * one line.
 */
package com.calmevan.oceanone.Models;

/**
 * 登录返回。Unlike the other responses there is no status: issuccess "1" means success.
 */
public class LoginModel {

    private String issuccess;
    private String message;
    private String UserID;
    private String UserCartID;

    public String getIssuccess() {
        return issuccess;
    }

    public String getMessage() {
        return message;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserCartID() {
        return UserCartID;
    }

    @Override
    public String toString() {
        return "LoginModel{" +
                "issuccess='" + issuccess + '\'' +
                ", message='" + message + '\'' +
                ", UserID='" + UserID + '\'' +
                ", UserCartID='" + UserCartID + '\'' +
                '}';
    }
}
