package com.lib.share_sdk.entity;

/**
 * What a login hands back to the page: the platform, the account and a token the server can check.
 */
public class LoginResultInfo {
    private final int platType;
    private final String id;
    private final String name;
    private final String email;
    private final String token;

    public LoginResultInfo(int platType, String id, String name, String email, String token) {
        this.platType = platType;
        this.id = id;
        this.name = name;
        this.email = email;
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginResultInfo{platType=" + platType + ", id='" + id + "', name='" + name
                + "', email='" + email + "'}";
    }
}
