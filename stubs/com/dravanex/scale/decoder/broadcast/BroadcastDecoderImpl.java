/* Stand-in for the scale SDK's BroadcastDecoderImpl. */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Decoder for category-120/121 broadcast scales (MeasureDecoder's layout); these scales are also answered by
 * the phone advertising, which stopAdvertise ends. No advertising happens here, so ending it is only logged.
 */
public class BroadcastDecoderImpl extends MeasureDecoder {
    public BroadcastDecoderImpl(Context context, BleScale scale, BleUser user, MeasureCallback callback) {
        super(scale, user, callback);
    }

    public void stopAdvertise() {
        QNLogUtils.log("BroadcastDecoderImpl", "advertising to " + (scale == null ? null : scale.getMac()) + " stopped");
    }
}
