/* Stand-in for the QN scale SDK's UserShape: the body shape a user picks. */
package com.yolanda.health.qnblesdk.constant;

public enum UserShape {
    SHAPE_NONE, SHAPE_SLIM, SHAPE_NORMAL, SHAPE_STRONG, SHAPE_PLIM
}
