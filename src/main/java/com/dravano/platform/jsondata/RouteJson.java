/*
 * Maps route paths to their handlers in a concurrent map, so registrations and lookups can happen
 * on different threads.
 */
package com.dravano.platform.jsondata;

import com.dravano.platform.router.RouteHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge's route table: path to handler.
 */
public class RouteJson {
    private final Map<String, RouteHandler> callbacks = new ConcurrentHashMap<>();

    public void addCallback(String path, RouteHandler handler) {
        // A second handler for the same path replaces the first; ConcurrentHashMap throws a
        // NullPointerException on a null path or handler.
        callbacks.put(path, handler);
    }

    public RouteHandler getCallback(String path) {
        return path == null ? null : callbacks.get(path);
    }
}
