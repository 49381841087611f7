package com.dravano.platform.entity;

/**
 * The data of an answer that carries none.
 */
public class NullResult {
}
