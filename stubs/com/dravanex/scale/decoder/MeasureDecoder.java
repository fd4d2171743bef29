/* Stand-in for the scale SDK's MeasureDecoder. */
package com.dravanex.scale.decoder;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a scale's data frames into measurement callbacks. Frame layout: byte 0 the kind (0 live weight, not
 * yet steady; 1 final measurement; 2 a measurement stored on the scale), then one 5-byte entry per item: item
 * type (unsigned byte), value x 100 (signed 32-bit, big-endian).
 */
public class MeasureDecoder {
    public static final int LIVE = 0, FINAL = 1, STORED = 2;
    private static final int ENTRY = 5;

    protected BleScale scale;
    protected BleUser user;
    private final MeasureCallback callback;
    private byte[] lastResult;

    public MeasureDecoder(BleScale scale, BleUser user, MeasureCallback callback) {
        this.scale = scale;
        this.user = user;
        this.callback = callback;
    }

    public void setScale(BleScale scale) {
        this.scale = scale;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }

    public static byte[] encode(int kind, Map<Integer, Double> items) {
        ByteBuffer frame = ByteBuffer.allocate(1 + ENTRY * items.size()).put((byte) kind);
        for (Map.Entry<Integer, Double> item : items.entrySet()) {
            frame.put(item.getKey().byteValue()).putInt((int) Math.round(item.getValue() * 100));
        }
        return frame.array();
    }

    /** A repeated result frame (scales repeat them) is reported once; malformed frames are logged and dropped. */
    public void decodeData(byte[] data) {
        if (data.length == 0 || (data.length - 1) % ENTRY != 0 || data[0] > STORED) {
            QNLogUtils.log("MeasureDecoder", "dropped malformed frame " + Arrays.toString(data));
            return;
        }
        if (data[0] != LIVE && Arrays.equals(data, lastResult)) return;
        ByteBuffer frame = ByteBuffer.wrap(data, 1, data.length - 1);
        Map<Integer, Double> items = new LinkedHashMap<>();
        while (frame.hasRemaining()) items.put(frame.get() & 0xFF, frame.getInt() / 100.0);
        if (data[0] == LIVE) {
            Double weight = items.get(ScaleMeasuredBean.WEIGHT);
            if (weight == null) return;
            callback.onMeasureStateChange(6);
            callback.onGetRealTimeWeight(weight, 0);
            return;
        }
        lastResult = data.clone();
        if (data[0] == FINAL) {
            callback.onMeasureStateChange(9);
            callback.onGetData(new ScaleMeasuredBean(items));
        } else {
            callback.onGetStoreData(Collections.singletonList(new ScaleMeasuredBean(items)));
        }
    }
}
