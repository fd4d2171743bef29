/*
 * Forwards each JPush tag, tag-check, alias and mobile-number operation result to the shared
 * TagAliasOperatorHelper singleton, then logs the message and calls the base receiver. Every
 * callback keeps the same order: the helper first, then the debug log under TAG, then super.
 */
package com.evrirel.outlife.Util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "MyJPushMessageReceiver";

    /**
     * Invoked by the JPush SDK when a tag request completes, and the message is handed to the
     * helper unchanged.
     */
    @Override
    public void onTagOperatorResult(Context context,
                                    JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        Log.d(TAG,jPushMessage.toString());
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * Same pattern as the tag callback, for the result of checking whether a tag is bound.
     */
    @Override
    public void onCheckTagOperatorResult(Context context,
                                         JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        Log.d(TAG,jPushMessage.toString());
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * Alias results go through the same helper method family, so alias and tag handling stay in
     * one place.
     */
    @Override
    public void onAliasOperatorResult(Context context,
                                      JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        Log.d(TAG,jPushMessage.toString());
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * Mobile-number results are forwarded like the others, with the base implementation still
     * invoked last.
     */
    @Override
    public void onMobileNumberOperatorResult(Context context,
                                             JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        Log.d(TAG,jPushMessage.toString());
        super.onMobileNumberOperatorResult(context, jPushMessage);

    }
}
