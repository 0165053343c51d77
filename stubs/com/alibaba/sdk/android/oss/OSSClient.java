/**
 * Stand-in for the Aliyun OSS Android SDK's OSSClient (com.alibaba.sdk.android.oss), not served
 * here: the object store is a local folder, <files dir>/oss (or the folder named by the system
 * property "oss.dir"), with one sub-folder per bucket. An upload copies the local file to
 * <folder>/<bucket>/<key>, reports progress, and answers with status 200 and the content's MD5 as
 * the ETag. An unreadable source gives a ClientException, a failed write a ServiceException.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class OSSClient implements OSS {

    private final File root;
    private final String host;
    private final ExecutorService executor;

    /**
     * The credential provider is ignored, and the endpoint only fills the host field of errors.
     * The SDK's client instead signs each request with the provider's credentials and sends it to
     * that endpoint.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        String dir = System.getProperty("oss.dir");
        root = dir != null ? new File(dir) : new File(context.getFilesDir(), "oss");
        host = endpoint;
        executor = Executors.newFixedThreadPool(conf.getMaxConcurrentRequest(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "oss-upload");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        return put(request, null);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                        final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    completedCallback.onSuccess(request, put(request, task));
                } catch (ClientException e) {
                    completedCallback.onFailure(request, e, null);
                } catch (ServiceException e) {
                    completedCallback.onFailure(request, null, e);
                }
            }
        });
        return task;
    }

    private PutObjectResult put(PutObjectRequest request, OSSAsyncTask<?> task) throws ClientException, ServiceException {
        String requestId = UUID.randomUUID().toString();
        File source = new File(request.getUploadFilePath() == null ? "" : request.getUploadFilePath());
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        InputStream in;
        try {
            in = new FileInputStream(source);
        } catch (IOException e) {
            throw new ClientException("Cannot read the upload file " + source, e);
        }
        try {
            OutputStream out = openTarget(target, requestId);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            long total = source.length();
            long done = 0;
            byte[] buffer = new byte[8192];
            try {
                while (true) {
                    int n;
                    try {
                        n = in.read(buffer);
                    } catch (IOException e) {
                        throw new ClientException("Cannot read the upload file " + source, e);
                    }
                    if (n == -1) {
                        break;
                    }
                    if (task != null && task.isCanceled()) {
                        throw new ClientException("The upload was cancelled");
                    }
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw storeError(target, requestId, e);
                    }
                    md5.update(buffer, 0, n);
                    done += n;
                    if (progress != null) {
                        progress.onProgress(request, done, total);
                    }
                }
            } catch (ClientException | ServiceException e) {
                closeQuietly(out);
                target.delete();
                throw e;
            }
            try {
                out.close();
            } catch (IOException e) {
                throw storeError(target, requestId, e);
            }
            String eTag = toHex(md5.digest());
            OSSLog.logDebug("putObject " + request.getBucketName() + "/" + request.getObjectKey()
                    + " (" + done + " bytes) ETag " + eTag);
            return new PutObjectResult(requestId, eTag);
        } catch (NoSuchAlgorithmException e) {
            throw new ClientException("MD5 is not available", e);
        } finally {
            closeQuietly(in);
        }
    }

    private OutputStream openTarget(File target, String requestId) throws ServiceException {
        try {
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            return new FileOutputStream(target);
        } catch (IOException e) {
            throw storeError(target, requestId, e);
        }
    }

    private ServiceException storeError(File target, String requestId, IOException e) {
        return new ServiceException(500, "Cannot store the object " + target, "InternalError",
                requestId, host, e.toString());
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
