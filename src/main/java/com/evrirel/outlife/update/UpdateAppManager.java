/*
 * Runs the update flow set up through its Builder. checkNewApp sends a GET or POST with params to
 * updateUrl through the HttpManager, hands the reply text to the callback's parseJson, and routes
 * the result to hasNewApp or noNewApp. hasNewApp by default calls showDialog, whose confirm button
 * calls download; download saves the file under targetPath with a progress dialog and reports the
 * outcome in a toast. activity, httpManager and updateUrl must be set before these calls.
 */
package com.evrirel.outlife.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the update address whether a newer version exists, offers it in a dialog and downloads the
 * file it names into the target folder.
 */
public class UpdateAppManager {
    private Activity activity;
    private HttpManager httpManager;
    private String updateUrl;
    private boolean post;
    /**
     * Starts empty, so a check without setParams sends no parameters; setParams replaces this map
     * with the caller's own object.
     */
    private Map<String, String> params = new HashMap<>();
    private boolean hideDialog;
    private String targetPath;

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback reply = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                // onAfter fires before parsing, so the caller's loading state ends whatever the
                // reply holds. A null bean, or one whose update flag is not "Yes", counts as no
                // new version.
                callback.onAfter();
                UpdateAppBean bean = callback.parseJson(result);
                if (bean != null && bean.isUpdate()) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                // A failed request also ends in noNewApp, carrying the error text instead of the
                // fixed message.
                callback.noNewApp(error);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, reply);
        } else {
            httpManager.asyncGet(updateUrl, params, reply);
        }
    }

    public void showDialog(final UpdateAppBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + bean.getNewVersion())
                .setMessage(bean.getUpdateLog() + "\n" + bean.getTargetSize())
                .setPositiveButton("立即更新", (dialog, which) -> download(bean));
        // A forced update gets only the confirm button and ignores back and outside taps, so the
        // user can leave the dialog only through the update button.
        if (!bean.isConstraint()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.setCancelable(!bean.isConstraint()).show();
    }

    public void download(UpdateAppBean bean) {
        String url = bean.getApkFileUrl();
        // The file name is the text after the last slash, so "files/v2/app.apk" gives "app.apk".
        // With no slash, lastIndexOf returns -1 and the whole string is kept.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载");
        httpManager.download(url, targetPath, fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                // With hideDialogOnDownloading the dialog is never shown, though the progress and
                // dismiss calls still run on it.
                if (!hideDialog) {
                    progress.show();
                }
            }

            @Override
            public void onProgress(float fraction, long total) {
                // A fraction of 0.42 becomes 42 on the bar's default 0 to 100 scale.
                progress.setProgress((int) (fraction * 100));
            }

            @Override
            public void onResponse(File file) {
                progress.dismiss();
                Toast.makeText(activity, "下载完成：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String error) {
                progress.dismiss();
                Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Setters write straight into the single instance it holds, so build returns that same object
     * each time. A setter called after build changes the manager already built.
     */
    public static class Builder {
        private final UpdateAppManager manager = new UpdateAppManager();

        public Builder setActivity(Activity activity) {
            manager.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            manager.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            manager.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            manager.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            manager.params = params;
            return this;
        }

        public Builder hideDialogOnDownloading() {
            manager.hideDialog = true;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            manager.targetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return manager;
        }
    }
}
