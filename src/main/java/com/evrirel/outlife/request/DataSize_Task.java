/*
 * Works out how much storage the app is using and hands the total, as formatted text, to an
 * optional listener. doInBackground measures the cache directory first. It adds the
 * ApplicationDirManager.ROOT folder only when the check below lets it. It stores the result in
 * datasize, and onPostExecute then passes that text to the listener on the main thread.
 * setListener must be called before the task finishes, or the value is dropped.
 */
package com.evrirel.outlife.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.FileSystemUtils;

import java.io.File;

public class DataSize_Task extends AsyncTask {

    private OnInteract listener = null;

    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after it, so
     * no locking is needed.
     */
    private String datasize = "0M";

    private Context context;

    public DataSize_Task(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        long cachesize = 0;
        // A failure while measuring the cache is printed and leaves cachesize at 0, so the total
        // is still computed.
        try {
            cachesize = FileSystemUtils.getFolderSize(context.getApplicationContext().getCacheDir());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without storage permission only the cache directory is counted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.getApplicationContext()
                    .checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // A negative size is shown as "0M" rather than being passed to getFormatSize.
                if (cachesize < 0) {
                    datasize = "0M";
                } else {
                    datasize = FileSystemUtils.getFormatSize(cachesize);
                }
                return null;
            }
        }
        long length = 0;
        try {
            File file = new File(ApplicationDirManager.ROOT);
            if (file.exists()) {
                length = FileSystemUtils.getFolderSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a cache of 2000 and a root folder of 3000 give 5000, which is formatted. A
        // missing root folder adds 0.
        long fileallsize = cachesize + length;
        if (fileallsize < 0) {
            datasize = "0M";
        } else {
            datasize = FileSystemUtils.getFormatSize(fileallsize);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (listener != null) {

            listener.call_back(datasize);

        }

    }

    public void setListener(OnInteract listener) {
        this.listener = listener;
    }

    public interface OnInteract<T> {
        void call_back(String datasize);
    }
}
