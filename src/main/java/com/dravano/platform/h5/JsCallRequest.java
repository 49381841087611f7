package com.dravano.platform.h5;

/**
 * One call of the page: the route url it asked for, and where its answer goes.
 */
public class JsCallRequest {
    public final String url;
    public final Callback callback;

    public JsCallRequest(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public interface Callback {
        void send(String json);
    }
}
