/* Stand-in for the scale SDK's DecoderAdapterManager: holds the decoder of the scale in use. */
package com.dravanex.scale.config;

import com.dravanex.scale.decoder.MeasureDecoder;

public class DecoderAdapterManager {
    private static final DecoderAdapterManager INSTANCE = new DecoderAdapterManager();
    private MeasureDecoder configAdapter;

    public static DecoderAdapterManager getInstance() {
        return INSTANCE;
    }

    public void setConfigAdapter(MeasureDecoder decoder) {
        configAdapter = decoder;
    }

    /** The decoder in use if it can send WiFi settings, else null. */
    public DoubleDecoderAdapter getDoubleDecoderAdapter() {
        return configAdapter instanceof DoubleDecoderAdapter ? (DoubleDecoderAdapter) configAdapter : null;
    }
}
