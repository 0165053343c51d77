/*
 * Rx error handler that turns a failure into a user-facing throwable and passes it to the getError
 * hook. Connection and unknown-host errors, and every HTTP error status, become the same network
 * message; any other throwable is passed on unchanged. The stack trace is printed before mapping.
 */
package com.talleto.android.network;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

/**
 * Description:异常处理，可根据需求自己添加处理
 */
public class ErrorAction implements Action1<Throwable> {
    // 对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    @Override
    public void call(Throwable error) {
        Throwable throwable = error;
        error.printStackTrace();
        if (error instanceof ConnectException || error instanceof UnknownHostException) {
            throwable = new Throwable("网络不给力,请检查网络连接");
        } else if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            int code = httpException.code();
            // Example: an HttpException with code 418, which no case lists, still falls to default
            // and gets the network message.
            switch (code) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    throwable = new Throwable("网络不给力,请检查网络连接");
                    break;
            }

        }
        getError(throwable);
    }

    /**
     * Does nothing in this class; overriding it is how a subclass receives the mapped throwable.
     */
    public void getError(Throwable throwable) {

    }


}
