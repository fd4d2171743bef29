/* Stand-in for PictureSelector's bundled RxPermissions: the same requests as RxPermissions 2, taken from an activity. */
package com.luck.picture.lib.permissions;

import android.support.v4.app.FragmentActivity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {
    public RxPermissions(FragmentActivity activity) {
        super(activity);
    }
}
