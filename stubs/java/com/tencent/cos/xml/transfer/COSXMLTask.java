/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * A transfer: it starts from the main looper once the caller's current message is done (the
 * callers set the listeners right after the task is returned), then runs on its own thread,
 * telling the listeners, on that thread, IN_PROGRESS, the progress after each chunk, and then
 * COMPLETED with the result or FAILED with the failure.
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class COSXMLTask {

    static final int CHUNK = 8192;

    private final CosXmlRequest request;
    private final String url;
    private final boolean debuggable;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;

    COSXMLTask(String region, boolean debuggable, String bucket, String cosPath) {
        this.request = new CosXmlRequest(bucket, cosPath);
        String key = cosPath;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        this.url = "http://" + bucket + ".cos." + region + ".myqcloud.com/" + key;
        this.debuggable = debuggable;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runTransfer();
                    }
                }, "cos-transfer").start();
            }
        });
    }

    private void runTransfer() {
        if (debuggable) {
            Log.d("COSXMLTask", getClass().getSimpleName() + " " + url);
        }
        state(TransferState.IN_PROGRESS);
        CosXmlClientException clientException = null;
        CosXmlServiceException serviceException = null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            try {
                transfer(con);
            } finally {
                con.disconnect();
            }
        } catch (HttpStatusException e) {
            serviceException = new CosXmlServiceException(e.getMessage());
        } catch (IOException e) {
            clientException = new CosXmlClientException(e.toString(), e);
        }
        if (clientException == null && serviceException == null) {
            state(TransferState.COMPLETED);
            CosXmlResultListener l = resultListener;
            if (l != null) {
                l.onSuccess(request, new CosXmlResult(url));
            }
        } else {
            state(TransferState.FAILED);
            CosXmlResultListener l = resultListener;
            if (l != null) {
                l.onFail(request, clientException, serviceException);
            }
        }
    }

    /** Does the HTTP exchange; throws HttpStatusException when the server answers other than 2xx. */
    abstract void transfer(HttpURLConnection con) throws IOException;

    static void checkStatus(HttpURLConnection con) throws IOException {
        int code = con.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new HttpStatusException("HTTP " + code + " " + con.getResponseMessage());
        }
    }

    /** Copies in to out in chunks, telling the progress against target after each chunk. */
    void copy(InputStream in, OutputStream out, long target) throws IOException {
        byte[] buf = new byte[CHUNK];
        long done = 0;
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            done += n;
            CosXmlProgressListener l = progressListener;
            if (l != null) {
                l.onProgress(done, Math.max(target, done));
            }
        }
    }

    private void state(TransferState s) {
        TransferStateListener l = stateListener;
        if (l != null) {
            l.onStateChanged(s);
        }
    }

    static class HttpStatusException extends IOException {
        HttpStatusException(String message) {
            super(message);
        }
    }
}
