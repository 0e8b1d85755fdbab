package com.calmevan.oceanone.Models;

/**
 * 基础返回：String status（"1" 为成功）和 message。Status is a String, so compare it with equals.
 */
public class BaseModel {

    /**
     * Gson also fills this from a JSON number, so 1 arrives as "1".
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
