package com.ellevan.novelame.manager;

/**
 * Sets up the app's data at start: binds the bridge routes.
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        RouteRegistry.getInstance().registerRoutes();
    }
}
