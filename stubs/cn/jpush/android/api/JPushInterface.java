/* Stand-in for JPush's JPushInterface: no push service is reachable, so calls are recorded and answered as successful. */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /** The arguments of the last calls, kept so they can be checked. */
    public static Context initContext;
    public static String alias;
    public static Set<String> tags;

    public static void init(Context context) {
        initContext = context;
    }

    /** Records alias and tags, then answers the callback with success (0) on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
