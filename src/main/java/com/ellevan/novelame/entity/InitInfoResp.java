/*
 * Holds startup values as plain mutable fields: an app id, Facebook and Google app and client
 * values, a refresh token, a jump link, a splash background URL and an ads flag. Each field has
 * one getter and one setter that do no checks, so any string that is never set stays null and
 * is_load_ads stays 0. The accessors keep the underscored field names unchanged, for example
 * getApp_id and setIs_load_ads.
 */
package com.ellevan.novelame.entity;

public class InitInfoResp {

    private String app_id;

    private String facebook_app_id;

    private String facebook_app_secret;

    private String google_client_id;

    private String google_client_secret;

    private String google_refresh_token;

    private String jump_link;

    private String splash_bg_url;

    /**
     * This is an int, not a boolean. The class gives no meaning to particular values, and it reads
     * 0 when nothing was set.
     */
    private int is_load_ads;

    public String getApp_id() {
        return app_id;
    }

    public String getFacebook_app_id() {
        return facebook_app_id;
    }

    public String getFacebook_app_secret() {
        return facebook_app_secret;
    }

    public String getGoogle_client_id() {
        return google_client_id;
    }

    public String getGoogle_client_secret() {
        return google_client_secret;
    }

    public String getGoogle_refresh_token() {
        return google_refresh_token;
    }

    public int getIs_load_ads() {
        return is_load_ads;
    }

    public String getJump_link() {
        return jump_link;
    }

    public String getSplash_bg_url() {
        return splash_bg_url;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setFacebook_app_id(String facebook_app_id) {
        this.facebook_app_id = facebook_app_id;
    }

    public void setFacebook_app_secret(String facebook_app_secret) {
        this.facebook_app_secret = facebook_app_secret;
    }

    public void setGoogle_client_id(String google_client_id) {
        this.google_client_id = google_client_id;
    }

    public void setGoogle_client_secret(String google_client_secret) {
        this.google_client_secret = google_client_secret;
    }

    public void setGoogle_refresh_token(String google_refresh_token) {
        this.google_refresh_token = google_refresh_token;
    }

    public void setIs_load_ads(int is_load_ads) {
        this.is_load_ads = is_load_ads;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public void setSplash_bg_url(String splash_bg_url) {
        this.splash_bg_url = splash_bg_url;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null string prints as 'null', while
        // is_load_ads is printed without quotes.
        return "InitInfoResp{" +
            "app_id='" + app_id + '\'' +
            ", facebook_app_id='" + facebook_app_id + '\'' +
            ", facebook_app_secret='" + facebook_app_secret + '\'' +
            ", google_client_id='" + google_client_id + '\'' +
            ", google_client_secret='" + google_client_secret + '\'' +
            ", google_refresh_token='" + google_refresh_token + '\'' +
            ", jump_link='" + jump_link + '\'' +
            ", splash_bg_url='" + splash_bg_url + '\'' +
            ", is_load_ads=" + is_load_ads +
            '}';
    }
}
