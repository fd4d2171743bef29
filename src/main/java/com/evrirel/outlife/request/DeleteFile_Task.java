/*
 * Clears app data on a background thread and reports whether that finished without an exception.
 * The cache directory is always emptied first. The ApplicationDirManager.ROOT folder is then
 * deleted too, unless the app runs on Android 6.0 or later without read-external-storage
 * permission. onPostExecute hands the boolean to the listener, if one is set.
 */
package com.evrirel.outlife.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.FileSystemUtils;

public class DeleteFile_Task extends AsyncTask {

    private OnInteract listener = null;

    /**
     * Starts true and is set to false only when an exception is thrown. The early return when
     * permission is missing still reports true, even though only the cache was cleared.
     */
    private Boolean result = true;

    private Context context;

    public DeleteFile_Task(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        try {
            FileSystemUtils.deleteFilesByDirectory(context.getCacheDir());
            // The permission check comes after the cache is cleared, so the cache is emptied
            // whether or not access is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.getApplicationContext()
                        .checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }
            FileSystemUtils.deleteFolderFile(ApplicationDirManager.ROOT, true);
        } catch (Exception e) {
            result = false;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (listener != null) {

            listener.call_back(result);

        }

    }

    public void setListener(OnInteract listener) {
        this.listener = listener;
    }

    public interface OnInteract<T> {
        void call_back(Boolean result);
    }
}
