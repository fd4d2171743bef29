/*
 * Handles JPush broadcast intents by action. Registration, custom messages, received
 * notifications, rich-push callbacks and connection changes are only logged. An opened
 * notification has its JSON extra parsed to choose a screen. The extra's "params" string has its
 * backslashes stripped and is parsed again, and its "type" selects goods details (1), a web URL
 * (2) or order details (4). If MainActivity.instance is null or destroyed, LoadingActivity is
 * started with an intent_flag equal to the type; otherwise the target screen opens directly. Any
 * exception during handling is caught and printed, and printBundle builds the logged text of all
 * extras.
 */
package com.evrirel.outlife.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.activity.LoadingActivity;
import com.evrirel.outlife.activity.MainActivity;
import com.evrirel.outlife.activity.OrderDetailsActivity;
import com.evrirel.outlife.activity.WebActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // One try covers the whole handler. Malformed JSON, a missing JSON key or a non-numeric
        // spuId ends handling with a printed stack trace instead of propagating out of onReceive.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action is checked, so the extras of every action are
            // logged.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here and is not stored or sent anywhere.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the id key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

                // If the EXTRA string is absent, trim throws, the outer catch absorbs it, and
                // nothing is opened.
                String mBundle = bundle.getString("cn.jpush.android.EXTRA").trim();

                // The extra must be a JSON object whose "params" value is itself JSON text, such
                // as {"params":"{\"type\":\"4\",\"params\":{\"orderNo\":\"A1\"}}"}.
                JSONObject object = new JSONObject(mBundle);
                Log.e("jiguangPush", object.toString());

                // One bundle is shared by all branches below, and at most one branch fills it per
                // intent.
                Bundle mbBundle = new Bundle();
                if(object.has("params")){
                    String ja = object.getString("params");
                    // The regex "\\\\" matches a single backslash, and every backslash is removed.
                    // For example, {\"type\":\"1\"} becomes {"type":"1"} and can then be parsed.
                    // Backslashes inside values are removed as well.
                    ja = ja.replaceAll("\\\\","");
                    JSONObject jasonj = new JSONObject(ja);
                    System.out.println("params + " + ja );
                    if(jasonj.has("type")){
                        // The type is compared as text. Android's getString coerces a numeric
                        // value, so 1 and "1" both match.
                        if(jasonj.getString("type").equals("1")){
                            if(jasonj.has("params")){
                                //1.跳转商品详情
                                JSONObject pushParamObject=  jasonj.getJSONObject("params");
                                if(pushParamObject.has("spuId")){
                                    Log.e("goodsSpuid" , pushParamObject.getString("spuId"));
                                    if (pushParamObject.getString("spuId")!=null){

                                        // The static MainActivity.instance decides the route. If
                                        // it is null or destroyed, the app goes through
                                        // LoadingActivity; otherwise the detail screen is opened
                                        // on top of the live app.
                                        if (null == MainActivity.instance || MainActivity.instance.isDestroyed()) {
                                            //当主页面没有启动后 从此处开启启动首页的任务栈
                                            Intent i = new Intent(context, LoadingActivity.class);  //自定义打开的界面
                                            // spuId is parsed to a long, so "123" becomes 123L. A
                                            // non-numeric id throws NumberFormatException before
                                            // startActivity, so no screen opens.
                                            mbBundle.putLong("goods_id",Long.parseLong(pushParamObject.getString("spuId")));
                                            // Only the LoadingActivity path carries intent_flag,
                                            // which holds the push type (1 here) alongside the id.
                                            mbBundle.putInt("intent_flag",1);
                                            i.putExtras(mbBundle);
                                            // FLAG_ACTIVITY_NEW_TASK is needed because the
                                            // receiver's context is not an Activity. CLEAR_TOP
                                            // finishes any activities above an existing instance
                                            // of the target in its task.
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(i);
                                        } else {  //主页面已经启动 适用于应用在前台或者后台但是未被杀死
                                        //重新打开界面
                                            Intent i = new Intent(context, GoodsDetailsActivity.class);  //自定义打开的界面
                                            // The direct path puts only goods_id in the extras,
                                            // with no intent_flag.
                                            mbBundle.putLong("goods_id",Long.parseLong(pushParamObject.getString("spuId")));
                                            i.putExtras(mbBundle);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(i);
                                        }
                                    }
                                }


                            }
                        }else if(jasonj.getString("type").equals("2")){
                            //2 跳转连接
                            if(jasonj.has("redictUrl")){
                                if(jasonj.getString("redictUrl")!=null){

                                    if (null == MainActivity.instance || MainActivity.instance.isDestroyed()) {
                                        //当主页面没有启动后 从此处开启启动首页的任务栈
                                        Intent i = new Intent(context, LoadingActivity.class);  //自定义打开的界面
                                        // The URL is passed on exactly as received, under the key
                                        // "url", with intent_flag 2.
                                        mbBundle.putString("url",jasonj.getString("redictUrl"));
                                        mbBundle.putInt("intent_flag",2);
                                        i.putExtras(mbBundle);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(i);
                                    } else {  //主页面已经启动 适用于应用在前台或者后台但是未被杀死
                                        //重新打开界面
                                        Intent i = new Intent(context, WebActivity.class);  //自定义打开的界面
                                        // WebActivity receives the same "url" key as the
                                        // LoadingActivity path.
                                        mbBundle.putString("url",jasonj.getString("redictUrl"));
                                        i.putExtras(mbBundle);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(i);
                                    }
                                }
                            }

                        }else if(jasonj.getString("type").equals("4")){
                            //跳转订单详情
                            if(jasonj.has("params")){
                                // As with type 1, the nested params must be a real JSON object.
                                JSONObject pushParamObject=  jasonj.getJSONObject("params");
                                if(pushParamObject.has("orderNo")){
                                    Log.e("orderNo" , pushParamObject.getString("orderNo"));
                                    if (pushParamObject.getString("orderNo")!=null){
                                        if (null == MainActivity.instance || MainActivity.instance.isDestroyed()) {
                                            //当主页面没有启动后 从此处开启启动首页的任务栈
                                            Intent i = new Intent(context, LoadingActivity.class);  //自定义打开的界面
                                            // The push field orderNo is stored under the bundle
                                            // key "orderId", with intent_flag 4.
                                            mbBundle.putString("orderId",pushParamObject.getString("orderNo"));
                                            mbBundle.putInt("intent_flag",4);
                                            i.putExtras(mbBundle);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(i);
                                        } else {  //主页面已经启动 适用于应用在前台或者后台但是未被杀死
                                            //重新打开界面
                                            Intent i = new Intent(context, OrderDetailsActivity.class);  //自定义打开的界面
                                            // OrderDetailsActivity reads the same "orderId" key,
                                            // without intent_flag.
                                            mbBundle.putString("orderId",pushParamObject.getString("orderNo"));
                                            i.putExtras(mbBundle);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(i);
                                        }
                                    }
                                }


                            }

                        }
//                        type = 1 商品详情
//                        type = 2 跳转连接
//                        type = 4 我的订单
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // Rich-push callbacks are only logged with their raw extra string.
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action is logged and ignored.
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The result is one line per extra, and each line begins with a newline, so an empty
        // bundle yields an empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // NOTIFICATION_ID and CONNECTION_CHANGE are read with their typed getters as int and
            // boolean.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA logs a notice and contributes no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line under the EXTRA key. For
                    // example, {"a":"1","b":"2"} yields "key:cn.jpush.android.EXTRA, value: [a -
                    // 1]" and "[b - 2]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Unparseable extra text is logged as an error, and the loop continues with
                    // the remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // All other keys use the untyped get, so a null value prints as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
