/*
 * Holds an int status, a message and a resp string behind plain setters and getters with no
 * checks; an unset status reads 0 and unset strings read null.
 */
package com.calmevan.oceanone.Models;

public class GetSignModel {

    private int status;
    private String message;
    private String resp;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResp() {
        return resp;
    }

    @Override
    public String toString() {
        // A fresh instance prints GetSignModel{status=0, message='null', resp='null'}.
        return "GetSignModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", resp='" + resp + '\'' +
                '}';
    }
}
