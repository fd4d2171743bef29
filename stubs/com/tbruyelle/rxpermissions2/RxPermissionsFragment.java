/* Stand-in for RxPermissions 2's headless fragment: sends permission requests to Android and hands back the answers. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class RxPermissionsFragment extends Fragment {
    interface Callback {
        void onResult(boolean allGranted);
    }

    private final SparseArray<Callback> pending = new SparseArray<>();
    private int nextCode = 1;

    void ask(String[] permissions, Callback callback) {
        int code = nextCode;
        // Codes run 1 to 255, then wrap (255 % 255 + 1 = 1); RxPermissions uses one fixed code.
        nextCode = nextCode % 0xff + 1;
        pending.put(code, callback);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = pending.get(requestCode);
        if (callback == null) return;
        pending.remove(requestCode);
        boolean all = grantResults.length == permissions.length;
        for (int result : grantResults) all &= result == PackageManager.PERMISSION_GRANTED;
        callback.onResult(all);
    }
}
