/* Stand-in for the QN scale SDK's QNUtils. */
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.util.Map;

import devicestub.DeviceSettings;

/**
 * Share codes read "qnshare:<unix seconds measured>:<reading>", the reading as in outlife.scale.reading, e.g.
 * "qnshare:1718000000:weight=65.2,bodyfat=18.5".
 */
public class QNUtils {
    /** validSeconds: how old the code may be, 0 for no limit. Answers the callback, and gives null on failure. */
    public static QNShareData decodeShareData(String code, long validSeconds, QNUser user, QNResultCallback callback) {
        CheckStatus status = CheckStatus.OK;
        QNShareData data = null;
        String[] parts = code == null ? new String[0] : code.split(":", 3);
        if (user == null) {
            status = CheckStatus.ERROR_PARAMS;
        } else if (parts.length != 3 || !parts[0].equals("qnshare")) {
            status = CheckStatus.ERROR_SHARE_DATA;
        } else {
            try {
                long age = System.currentTimeMillis() / 1000 - Long.parseLong(parts[1]);
                Map<Integer, Double> items = ScaleMeasuredBean.parseItems(DeviceSettings.pairs(parts[2]));
                if (items.isEmpty()) status = CheckStatus.ERROR_SHARE_DATA;
                else if (validSeconds > 0 && age > validSeconds) status = CheckStatus.ERROR_SHARE_DATA_EXPIRED;
                else data = new QNShareData(new QNScaleData(items, user));
            } catch (IllegalArgumentException e) {
                status = CheckStatus.ERROR_SHARE_DATA;
            }
        }
        if (callback != null) callback.onResult(status.getCode(), status.getMsg());
        return data;
    }
}
