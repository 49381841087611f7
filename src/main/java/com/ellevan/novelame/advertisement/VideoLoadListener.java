/*
 * Callbacks for the outcome of a rewarded video load.
 */
package com.ellevan.novelame.advertisement;

public interface VideoLoadListener {
    void onLoadFailed(String errorInfo);

    void onLoaded();
}
