/* Stand-in for the scale SDK's BroadcastNewDecoderImpl: decoder for category-122 broadcast scales (MeasureDecoder's layout). */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class BroadcastNewDecoderImpl extends MeasureDecoder {
    public BroadcastNewDecoderImpl(Context context, BleScale scale, BleUser user, MeasureCallback callback) {
        super(scale, user, callback);
    }
}
