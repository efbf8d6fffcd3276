package com.github.bean.user;

/**
 * A login's answer: the session token and its type, the third-party id (set by the login
 * handler), the device's caId when the backend knows it, and the account.
 */
public class AccountInfo {
    public String accessToken;
    public String tokenType;
    public String openId;
    public String caId;
    public User user;
}
