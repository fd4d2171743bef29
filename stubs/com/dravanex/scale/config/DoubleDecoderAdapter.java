/* Stand-in for the scale SDK's DoubleDecoderAdapter. */
package com.dravanex.scale.config;

/**
 * A decoder that can also send the scale WiFi settings (none of the stand-in decoders can).
 */
public interface DoubleDecoderAdapter {
    void sendWIFIInfo(String ssid, String password, int option1, int option2);
}
