// Stand-in for the TopOn ad SDK (not served by any registry): what a filled ad reports.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "{\"placementId\":\"" + placementId + "\",\"network\":\"stand-in\"}";
    }
}
