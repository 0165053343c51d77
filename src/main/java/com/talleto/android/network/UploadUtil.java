/*
 * Holds one lazily created OSS client and uploads local files to a fixed bucket through RxJava
 * observables. uploadImage runs a blocking put on a new thread and emits one UpLoadObjectBean.
 * asyncPutObjectFromLocalFile merges progress pairs and the final bean into one Object stream. The
 * asynchronous path stores its task in a shared field so that cancel can stop it. Callers must go
 * through getInstance, because the constructor is private and needs the application context.
 */
package com.talleto.android.network;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.UpLoadObjectBean;
import com.talleto.android.util.TLog;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UploadUtil {
    private static volatile UploadUtil instance;
    private OSS oss;
    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private static final String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
    private static final String mBucket = "jy-app";
    /**
     * Shared by all callers; each async upload replaces it, so cancel stops only the most recently
     * started one.
     */
    private OSSAsyncTask task;
    public OSSAsyncTask getTask() {
        return task;
    }

    /**
     * 取消异步任务
     */
    public void cancel() {
        // Does nothing before any async upload has started, since task is still null then.
        if (getTask() != null)
            getTask().cancel();
    }


    private UploadUtil() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        OSSLog.enableLog();
        // credentialProvider is declared further down, but as an instance field initializer it
        // runs before this constructor body, so it is non-null here.
        oss = new OSSClient(BaseApplication.context(), endpoint, credentialProvider, conf);

    }

    public static UploadUtil getInstance() {
        if (instance == null) {
            // Double-checked locking; the field is volatile, so no thread sees a half-built instance.
            synchronized (UploadUtil.class) {
                if (instance == null) {
                    instance = new UploadUtil();
                }
            }
        }
        return instance;
    }

    private OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

    /**
     * 同步请求，如果需要显示上传进度请使用asyncPutObjectFromLocalFile
     *
     * @param uploadFileName
     * @param upLoadLocalPath，本地路径
     */
    public Observable<UpLoadObjectBean> uploadImage(final String uploadFileName, final String upLoadLocalPath) {
        // Nothing uploads until subscription; each new subscription runs another put, on its own
        // new thread.
        return makeObservable(new Callable<UpLoadObjectBean>() {
            @Override
            public UpLoadObjectBean call() throws Exception {
                PutObjectRequest put = new PutObjectRequest(mBucket, uploadFileName, upLoadLocalPath);
                // putObject blocks until the upload ends and throws on failure, which
                // makeObservable turns into onError.
                return new UpLoadObjectBean(oss.putObject(put), uploadFileName);
            }
        });
    }


    /**
     * @param uploadFileName
     * @param upLoadLocalPath,本地路径
     */
    public Observable<Object> asyncPutObjectFromLocalFile(final String uploadFileName, String upLoadLocalPath) {
        // Both observables share this one request object, so the progress callback set below
        // applies to the upload started in resultOb.
        final PutObjectRequest put = new PutObjectRequest(mBucket, uploadFileName, upLoadLocalPath);
        Observable<float[]> progressOb = Observable.create(new Observable.OnSubscribe<float[]>() {
            @Override
            public void call(final Subscriber<? super float[]> subscriber) {
                // The callback is attached only when progressOb is subscribed; merge subscribes it
                // before resultOb, so it is in place before the upload starts.
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        TLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // Emits the byte pair as floats; for 512 of 2048 bytes the array is
                        // {512.0, 2048.0}, a ratio of 0.25. Counts above 16,777,216 are rounded to
                        // the nearest float.
                        subscriber.onNext(new float[]{currentSize, totalSize});
                    }
                });
            }
        });
        Observable<UpLoadObjectBean> resultOb = Observable.create(new Observable.OnSubscribe<UpLoadObjectBean>() {
            @Override
            public void call(final Subscriber<? super UpLoadObjectBean> subscriber) {
                // The upload starts here on subscription, and the returned task is stored for
                // cancel.
                task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        TLog.d("PutObject", "UploadSuccess");

                        TLog.d("ETag", result.getETag());
                        TLog.d("RequestId", result.getRequestId());
                        // The bean pairs the OSS result with the object key, matching what
                        // uploadImage emits.
                        subscriber.onNext(new UpLoadObjectBean(result, uploadFileName));
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            // Local failures report a fixed message; the original exception is
                            // only printed.
                            subscriber.onError(new Throwable("本地异常如网络异常"));
                        }
                        // Service failures report a fixed message, and the OSS error fields are
                        // then logged.
                        if (serviceException != null) {
                            // 服务异常
                            subscriber.onError(new Throwable("服务异常"));
                            TLog.e("ErrorCode", serviceException.getErrorCode());
                            TLog.e("RequestId", serviceException.getRequestId());
                            TLog.e("HostId", serviceException.getHostId());
                            TLog.e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
            }
        });
        // The output is typed Object, so subscribers tell float[] progress items apart from the
        // UpLoadObjectBean result by type.
        return Observable.merge(progressOb, resultOb);
    }

    /**
     * Runs the callable on a new thread at subscription, emitting its return value or passing any
     * exception to onError.
     */
    private <T> Observable<T> makeObservable(final Callable<T> func) {
        return Observable.create(
                new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        try {
                            subscriber.onNext(func.call());
                        } catch (Exception ex) {
                            subscriber.onError(ex);
                            ex.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.newThread());
    }


}
