/*
 * Groups constants in nested interfaces: API paths written without a leading slash, route paths
 * that each begin with a slash, and one integer default. Interface fields are implicitly public,
 * static and final, so callers read them as ConfigConstants.ApiPaths.appInfo without creating an
 * instance. The abstract outer class declares no members of its own.
 */
package com.ellevan.novelame.config;

/**
 * 配置中心-常量定义类
 */
public abstract class ConfigConstants {

    /**
     * 后台服务API地址配置
     */
    public interface ApiPaths {

        /**
         * APP信息接口
         */
        String appInfo = "wap/service/app-info";

        /**
         * APP更新信息接口
         */
        String appUpdateInfo = "wap/service/app-update-info";

        /**
         * Aurora 令牌登录接口
         */
        String loginAuroraToken = "wap/user/login-aurora-token";

        /**
         * 上报操作日志接口
         */
        String setOperationLog = "wap/user/set-operation-log";

        /**
         * 上报广告曝光记录
         */
        String addAdvertExposureRecord = "advert/add-advert-exposure-record";

        /**
         * Kochava 上报注册接口地址
         */
        String kochavaRegKo = "wap/kochava/reg-ko";

    }

    /**
     * 路由地址配置
     */
    public interface RoutePaths {

        /**
         * 分享
         */
        String share = "/share";

        /**
         * 登录页
         */
        String login = "/login";

        /**
         * 充值页面
         */
        String pay = "/pay";

        /**
         * Unlike the routes around it, this one has no doc comment. Its value is the bare route
         * name prefixed with a slash, matching the form of the other routes.
         */
        String consume = "/consume";

        /**
         * 查询商品
         */
        String queryGoods = "/queryGoods";

        /**
         * 查询交易
         */
        String queryOrder = "/queryOrder";

        /**
         * 查询周期交易
         */
        String querySubscribeOrder = "/querySubscribeOrder";

        /**
         * 查询 AFID
         */
        String queryAfid = "/queryAFID";

        /**
         * 获取第三方信息
         */
        String getThirdInfo = "/getThirdInfo";

        /**
         * 获取 token 信息
         */
        String tokenInfo = "/tokenInfo";

        /**
         * adsInitVideo
         */
        String adsInitVideo = "/adsInitVideo";

        /**
         * adsShowVideo
         */
        String adsShowVideo = "/adsShowVideo";
    }

    /**
     * int 类型配置常量
     */
    public interface IntDefaults {
        /**
         * This is a boxed Integer, not an int. Only primitive and String constants count as
         * compile-time constants, so this value is not inlined into callers and is unboxed
         * wherever it is read as an int.
         */
        Integer PUSH_TYPE = 2;
    }
}
