/*
 * Turns any Throwable from a request into a ResponseThrowable holding a local error code and a
 * user-facing message taken from string resources. parseException checks the throwable's type in a
 * fixed order, and the first match picks the code from ErrorCode; for HTTP errors the status also
 * picks the message. BaseObserver and StringObserver call it from onError and pass the code and
 * message on to their callbacks.
 */
package com.dravano.platform.http;

import com.google.gson.JsonParseException;
import com.dravano.platform.R;
import com.dravano.platform.utils.LogUtils;
import com.dravano.platform.view.ColorParser;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理封装
 */
public class ExceptionHandle {

    /**
     * 未授权
     */
    private static final int HTTP_UNAUTHORIZED = 401;
    /**
     * 访问被服务器拒绝
     */
    private static final int HTTP_FORBIDDEN = 403;
    /**
     * 没有请求的方法
     */
    private static final int HTTP_NOT_FOUND = 404;
    /**
     * 请求超时
     */
    private static final int HTTP_TIMEOUT = 408;
    /**
     * 服务器内部错误
     */
    private static final int HTTP_SERVER_ERROR = 500;
    /**
     * 请求的接口没有响应
     */
    private static final int HTTP_BAD_GATEWAY = 502;
    /**
     * 服务端不可用
     */
    private static final int HTTP_UNAVAILABLE = 503;
    /**
     * 网关超时
     */
    private static final int HTTP_GATEWAY_TIMEOUT = 504;



    /**
     * The HTTP status itself is not kept in the result: every HttpException gets code 1003 and
     * only the message varies, while the original throwable stays reachable as the cause.
     */
    public static ResponseThrowable parseException(Throwable e) {
        LogUtils.d("ExceptionHandle",  "e.toString = " + e.toString());
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.HTTP_ERROR);

            // For example, a 408 or 504 gives the timed-out message; 401, 403, 500, 502 or 503
            // give the server-error message; 404 has its own; any other status, such as 429, falls
            // to the generic network message.
            switch (httpException.code()) {
                case HTTP_NOT_FOUND:
                    ex.message =  ColorParser.getString(R.string.cw_base_interface_not_found);
                    break;
                case HTTP_UNAUTHORIZED:
                case HTTP_SERVER_ERROR:
                case HTTP_FORBIDDEN:
                case HTTP_BAD_GATEWAY:
                case HTTP_UNAVAILABLE:
                    ex.message = ColorParser.getString(R.string.cw_base_server_error);
                    break;
                case HTTP_TIMEOUT:
                case HTTP_GATEWAY_TIMEOUT:
                    ex.message = ColorParser.getString(R.string.cw_base_request_timed_out);
                    break;
                default:
                    ex.message = ColorParser.getString(R.string.cw_base_net_error);
                    break;
            }
            return ex;
        } else if (e instanceof UnknownHostException) {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.NETWORK_ERROR);
            ex.message =  ColorParser.getString(R.string.cw_base_net_error);
            return ex;
        } else if (e instanceof ConnectException) {
            // ConnectException 是 SocketException 的子类，需先判断
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.NETWORK_ERROR);
            ex.message = ColorParser.getString(R.string.cw_base_connection_failed);
            return ex;
        } else if (e instanceof SocketTimeoutException || e instanceof SocketException) {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.NETWORK_ERROR);
            ex.message = ColorParser.getString(R.string.cw_base_request_timed_out);
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            ResponseThrowable ex = new ResponseThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException ) {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.PARSE_ERROR);
            ex.message = ColorParser.getString(R.string.cw_base_parse_error);
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.SSL_ERROR);
            ex.message = ColorParser.getString(R.string.cw_base_certificate_failed);
            return ex;
        } else {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.UNKNOWN);
            ex.message =ColorParser.getString(R.string.cw_base_unknown_error);
            return ex;
        }
    }

    /**
     * Local codes in the 1000 range; they do not overlap the HTTP statuses above, while
     * ServerException codes are passed through unchanged.
     */
    class ErrorCode {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
    }



    class ServerException extends RuntimeException {
        int code;
        String message;
    }

    /**
     * The public message field is separate from Throwable.getMessage(), which here returns the
     * cause's toString(); callers read the field.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;

        }
    }
}
