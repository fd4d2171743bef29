/* Stand-in for the scale SDK's BroadcastManagerCallbacks: link events of a broadcast scale. */
package com.dravanex.scale.decoder.broadcast;

public interface BroadcastManagerCallbacks {
    void onDeviceConnected();

    void onDeviceDisconnected();

    void onError(String errorMsg, int errorCode);
}
