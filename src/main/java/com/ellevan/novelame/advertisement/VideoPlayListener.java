/*
 * Callbacks for a rewarded video that cannot show, fails or closes.
 */
package com.ellevan.novelame.advertisement;

public interface VideoPlayListener {
    void onNotReady(String placementId);

    void onPlayFailed(String error);

    void onClosed(String status);
}
