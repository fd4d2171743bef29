package com.evrirel.outlife;

import android.app.Application;
import android.content.Context;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.CRPBleDevice;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.dao.DaoMaster;
import com.evrirel.outlife.database.dao.DaoSession;
import com.evrirel.outlife.database.handler.Login_Result_Handler;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.health.qnblesdk.out.QNBleApi;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

/**
 * Holds the app-wide state: the login header, the database session, the HTTP client and the
 * clients of the WeChat SDK, the band, the scale and the object store.
 */
public class MyApplication extends Application {

    // "<token_type> <access_token>", sent as the Authorization header
    public static String authorization = "";
    public static String refresh_authorization = "";

    public static Executor exec = Executors.newCachedThreadPool();

    public static IWXAPI mWxApi;
    public static QNBleApi mQNBleApi;
    public static CRPBleClient mBleClient;
    public static CRPBleConnection mBleConnection;
    public static CRPBleDevice mBleDevice;
    public static TransferManager transferManager;

    public static boolean is_watch_connect = false;
    public static boolean is_scale_connect = false;
    public static boolean has_sport_info = false;
    // true: a WeChat auth reply logs in; false: it binds WeChat to the account
    public static boolean is_login = true;

    // the target a deep link or push asked for, kept through login
    public static Long share_spuId;
    public static String share_url;
    public static Integer share_flag;
    public static String share_orderId;

    private static DaoSession daoSession;
    private static OkHttpClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        mWxApi = WXAPIFactory.createWXAPI(this, Global.wx_id, true);
        mWxApi.registerApp(Global.wx_id);
        JPushInterface.init(this);
        FileDownloader.setup(this);
        mQNBleApi = QNBleApi.getInstance(this);
        transferManager = new TransferManager(this);
        restoreLogin(this);
    }

    /**
     * Puts the stored login result's tokens back in memory, so a saved login survives a restart.
     */
    public static void restoreLogin(Context context) {
        List<Login_Result_Bean> results = Login_Result_Handler.getInstance(context).queryAll();
        if (results != null && !results.isEmpty()) {
            Login_Result_Bean bean = results.get(0);
            authorization = bean.getToken_type() + " " + bean.getAccess_token();
            refresh_authorization = bean.getRefresh_token();
        }
    }

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "outlife.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public static synchronized OkHttpClient getHtpClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static CRPBleClient getBleClient(Context context) {
        if (mBleClient == null) {
            mBleClient = CRPBleClient.create(context.getApplicationContext());
        }
        return mBleClient;
    }
}
