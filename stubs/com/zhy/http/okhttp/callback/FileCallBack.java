/* Stand-in for okhttputils' FileCallBack. */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Writes the response body to destFileDir/destFileName, reporting progress (fraction 0..1 of the total length,
 * -1 when the server gives none) on the main thread.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long written = 0;
            int reported = -1;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                written += n;
                final float progress = total > 0 ? written * 1.0f / total : -1;
                // at most one report per percent
                if ((int) (progress * 100) != reported) {
                    reported = (int) (progress * 100);
                    OkHttpUtils.MAIN.post(() -> inProgress(progress, total, id));
                }
            }
        }
        return file;
    }
}
