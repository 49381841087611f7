package com.dravano.platform.entity;

/**
 * Posted on the RxBus when the server says the login state changed.
 */
public class LoginStateEvent {
    public final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }
}
