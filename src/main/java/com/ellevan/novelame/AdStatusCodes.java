/*
 * Integer constants naming an ad's idle and ready states.
 */
package com.ellevan.novelame;

public class AdStatusCodes {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_READY = 1;
}
