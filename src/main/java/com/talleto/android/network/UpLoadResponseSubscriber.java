/*
 * Rx subscriber for the user-photo upload response that sends every outcome to two abstract
 * callbacks. onNext calls onSuccess only when the response and its detail are both non-null, and
 * otherwise calls _onError with a message. onError maps client, unknown-host and any OSS service
 * error to one network message, logging the service fields first, and passes other errors on
 * unchanged.
 */
package com.talleto.android.network;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.facebook.stetho.common.LogUtil;
import com.talleto.android.bean.response.ResopseUserPhoto;

import java.net.UnknownHostException;

import rx.Subscriber;

/**
 * Description:异常处理，可根据需求自己添加处理
 */
public abstract class
UpLoadResponseSubscriber extends Subscriber<ResopseUserPhoto> {
    // 对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Completion needs no handling; results arrive only through onNext and onError.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        Throwable throwable = error;
        if (error instanceof ClientException || error instanceof UnknownHostException) {
            throwable = new Throwable("网络不给力,请检查网络连接");
        } else if (error instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) error;
            // Logs the OSS error code, request id, host id and raw message before the generic
            // message replaces them.
            LogUtil.e("ErrorCode", serviceException.getErrorCode());
            LogUtil.e("RequestId", serviceException.getRequestId());
            LogUtil.e("HostId", serviceException.getHostId());
            LogUtil.e("RawMessage", serviceException.getRawMessage());
            int code = serviceException.getStatusCode();
            // Every status code, listed or not, falls to the same branch; for example, 404 and 418
            // both become the network message.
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
        _onError(throwable);
    }

    @Override
    public void onNext(ResopseUserPhoto response) {
        if (response == null) {
            _onError(new Throwable("http请求无返回结果"));
        } else {
            if (response.getDetail()!=null) {
                onSuccess(response);
            } else {
                // A response without detail counts as a failure, and the server's message text
                // becomes the error.
                _onError(new Throwable(response.getMessage()));
            }
        }
    }

    public abstract void onSuccess(ResopseUserPhoto response);

    public abstract void _onError(Throwable throwable);

}
