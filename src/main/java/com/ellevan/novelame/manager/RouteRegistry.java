/*
 * Keeps one shared registry that, when registerRoutes is called, attaches a fresh handler object
 * to each route path on the router's RouteJson. Nothing is registered by loading the class or
 * calling getInstance; registerRoutes must run before any of these paths can be served. Each
 * handler is created once per registerRoutes call and then shared by every request on its path;
 * the handlers shown keep no per-request fields.
 */
package com.ellevan.novelame.manager;

import com.dravano.platform.jsondata.RouteJson;
import com.dravano.platform.router.Router;
import com.ellevan.novelame.config.ConfigConstants.RoutePaths;
import com.ellevan.novelame.route.AfidAction;
import com.ellevan.novelame.route.ConsumeAction;
import com.ellevan.novelame.route.InitVideoAction;
import com.ellevan.novelame.route.LoginAction;
import com.ellevan.novelame.route.PayAction;
import com.ellevan.novelame.route.QueryGoodsAction;
import com.ellevan.novelame.route.QueryOrderAction;
import com.ellevan.novelame.route.QuerySubscribeOrderAction;
import com.ellevan.novelame.route.ShareAction;
import com.ellevan.novelame.route.ShowVideoAction;
import com.ellevan.novelame.route.ThirdInfoAction;

public class RouteRegistry {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final RouteRegistry INSTANCE = new RouteRegistry();

    /**
     * Private so the instance above is the only one.
     */
    private RouteRegistry() {}

    public static RouteRegistry getInstance() {
        return INSTANCE;
    }

    // Binds each bridge path to the handler that serves it.
    public void registerRoutes() {
        // Every path is registered on this single RouteJson, read from Router's static routeJson
        // field.
        RouteJson router = Router.routeJson;
        router.addCallback(RoutePaths.share, new ShareAction());
        router.addCallback(RoutePaths.login, new LoginAction());
        router.addCallback(RoutePaths.pay, new PayAction());
        router.addCallback(RoutePaths.consume, new ConsumeAction());
        router.addCallback(RoutePaths.queryGoods, new QueryGoodsAction());
        router.addCallback(RoutePaths.querySubscribeOrder, new QuerySubscribeOrderAction());
        router.addCallback(RoutePaths.queryOrder, new QueryOrderAction());
        router.addCallback(RoutePaths.queryAfid, new AfidAction());
        router.addCallback(RoutePaths.getThirdInfo, new ThirdInfoAction());
        router.addCallback(RoutePaths.adsInitVideo, new InitVideoAction());
        // Eleven paths are bound here; a handler class not listed above is never reached through
        // this router.
        router.addCallback(RoutePaths.adsShowVideo, new ShowVideoAction());
    }
}
