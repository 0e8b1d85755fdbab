package com.calmevan.oceanone.Models;

/**
 * 短信、注册、修改密码的返回。messageInfo is only sent by register, and may be null.
 */
public class RegisterModel extends BaseModel {

    private String messageInfo;

    /**
     * Returns null for the SMS and change-password responses.
     */
    public String getMessageInfo() {
        return messageInfo;
    }
}
