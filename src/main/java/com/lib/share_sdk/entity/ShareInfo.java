package com.lib.share_sdk.entity;

/**
 * What the page asks to share: {"platType": 2, "link": "https://...", "text": "..."}.
 */
public class ShareInfo {
    private int platType;
    private String link;
    private String text;

    public int getPlatType() {
        return platType;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }
}
