/* Stand-in for the QN scale SDK's QNResultCallback: code is a CheckStatus code. */
package com.yolanda.health.qnblesdk.listener;

public interface QNResultCallback {
    void onResult(int code, String msg);
}
