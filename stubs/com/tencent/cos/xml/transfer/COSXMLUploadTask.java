/* Stand-in for Tencent COS's COSXMLUploadTask. */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resume() copies the source file to the object's file on a worker thread; progress, state and result are
 * reported on the main thread.
 */
public class COSXMLUploadTask {
    /**
     * Listeners run on the main thread through this handler, whereas the COS SDK calls them from
     * its own worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final CosXmlRequest request;
    private final String srcPath;
    private final File target;
    private final String accessUrl;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private boolean started;
    private volatile boolean finished;

    COSXMLUploadTask(String bucket, String cosPath, String srcPath, File target, String accessUrl) {
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
        this.target = target;
        this.accessUrl = accessUrl;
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

    /**
     * Nothing is copied until the first call, and later calls do nothing; in the COS SDK,
     * TransferManager.upload starts the task itself and resume continues a paused one.
     */
    public void resume() {
        if (started) return;
        started = true;
        state(TransferState.IN_PROGRESS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "cos-upload").start();
    }

    /** Stops an unfinished upload; its partial object is removed. */
    public void cancel() {
        if (finished) return;
        finished = true;
        state(TransferState.CANCELED);
    }

    private void upload() {
        try {
            if (srcPath == null) throw new FileNotFoundException("no source file");
            File source = new File(srcPath);
            final long total = source.length();
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (finished) break;
                    out.write(buffer, 0, n);
                    sent += n;
                    final long complete = sent;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressListener != null) progressListener.onProgress(complete, total);
                        }
                    });
                }
            }
            if (finished) {
                target.delete();
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (finished) return;
                    finished = true;
                    state(TransferState.COMPLETED);
                    COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                    result.accessUrl = accessUrl;
                    if (resultListener != null) resultListener.onSuccess(request, result);
                }
            });
        } catch (final IOException e) {
            target.delete();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (finished) return;
                    finished = true;
                    state(TransferState.FAILED);
                    if (resultListener != null) {
                        resultListener.onFail(request, new CosXmlClientException("upload of " + srcPath + " failed: " + e.getMessage(), e), null);
                    }
                }
            });
        }
    }

    private void state(TransferState state) {
        if (stateListener != null) stateListener.onStateChanged(state);
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
