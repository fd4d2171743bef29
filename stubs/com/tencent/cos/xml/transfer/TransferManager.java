/* Stand-in for Tencent COS's TransferManager. */
package com.tencent.cos.xml.transfer;

import android.content.Context;

import java.io.File;

/**
 * The object store is a local folder, system property outlife.cos.dir (default: the app's cache dir, or
 * java.io.tmpdir, + /cos); object URLs start with outlife.cos.url (default file:// + folder).
 */
public class TransferManager {
    private final Context context;

    public TransferManager(Context context) {
        this.context = context;
    }

    /** The upload starts on the task's resume(); uploadId (resuming an earlier upload) is not used. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(System.getProperty("outlife.cos.dir", new File(base, "cos").getPath()));
        String url = System.getProperty("outlife.cos.url", "file://" + dir.getAbsolutePath());
        return new COSXMLUploadTask(bucket, cosPath, srcPath, new File(dir, cosPath), url.replaceAll("/+$", "") + "/" + cosPath);
    }
}
