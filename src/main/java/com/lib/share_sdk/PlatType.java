package com.lib.share_sdk;

/**
 * The platform types that the page sends to /login (platType) and /share (shareInfo.platType).
 */
public interface PlatType {
    int GOOGLE = 1;
    int FACEBOOK = 2;
}
