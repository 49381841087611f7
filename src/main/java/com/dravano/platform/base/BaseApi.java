package com.dravano.platform.base;

/**
 * Parent of the platform's API clients.
 */
public class BaseApi {
}
