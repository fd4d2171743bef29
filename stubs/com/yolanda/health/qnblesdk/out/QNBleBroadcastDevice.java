/* Stand-in for the QN scale SDK's QNBleBroadcastDevice: the stand-in scan reports every scale as a QNBleDevice. */
package com.yolanda.health.qnblesdk.out;

public class QNBleBroadcastDevice {
}
