package com.ellevan.novelame.manager;

import com.dravano.platform.jsondata.RouteJson;
import com.dravano.platform.router.Router;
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

/**
 * Single process-wide holder of the bridge route table. The private constructor keeps INSTANCE the
 * only object.
 */
public class RouteRegistry {

    private static final RouteRegistry INSTANCE = new RouteRegistry();

    private RouteRegistry() {}

    public static RouteRegistry getInstance() {
        return INSTANCE;
    }

    // Binds each bridge path to the handler that serves it.
    public void registerRoutes() {
        // Each path gets its own new handler object. The path strings are the names requests use,
        // so renaming one here leaves the old name unbound by this method.
        RouteJson router = Router.routeJson;
        router.addCallback("/share", new ShareAction());
        router.addCallback("/login", new LoginAction());
        router.addCallback("/pay", new PayAction());
        router.addCallback("/consume", new ConsumeAction());
        router.addCallback("/queryGoods", new QueryGoodsAction());
        router.addCallback("/querySubscribeOrder", new QuerySubscribeOrderAction());
        router.addCallback("/queryOrder", new QueryOrderAction());
        router.addCallback("/queryAFID", new AfidAction());
        router.addCallback("/getThirdInfo", new ThirdInfoAction());
        router.addCallback("/adsInitVideo", new InitVideoAction());
        router.addCallback("/adsShowVideo", new ShowVideoAction());
    }
}
