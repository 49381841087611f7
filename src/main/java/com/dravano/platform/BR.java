package com.dravano.platform;

/**
 * Binding variable ids of the platform's layouts.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
