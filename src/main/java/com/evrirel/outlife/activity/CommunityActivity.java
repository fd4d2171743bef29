/*
 * Hosts the community web pages in a WebView and connects them to native screens. onCreate reads
 * the launch extras, registers the refresh receiver, starts a location request and sets up the
 * WebView. No page loads until the location callback runs; it stops location and picks the first
 * URL from the extras. Pages call native code through the "Native" JavaScript object to open
 * payment, address, cart, order and share screens. Results from the address and cart screens go
 * back to the page as JavaScript calls. currentPageUrl is written by the WebView client and read
 * by the bridge, so getToken only returns the authorization to pages on the community host.
 */
package com.evrirel.outlife.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Back navigation walks the WebView history before it finishes the activity.
 */
public class CommunityActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private TextView title_text;
    private WebView web_view;
    private AddressBean addressBean;
    private String url = Interface.community_h5;
    /**
     * The location callback appends the orderNum, openType and type query parameters to this base.
     */
    private String paySuccess_url = Interface.community_h5 + "my/start/GpInfo?";
    /**
     * Loaded first when CommunityFlag is 1; apply_master_url below is used when it is 2.
     */
    private String myCommunity_url = Interface.community_h5 + "my/gpRecod";
    private String apply_master_url = Interface.community_h5 + "leader/apply/index";
    /**
     * Any value other than empty or "0" sends the first load to the pay-success page, whatever
     * CommunityFlag holds.
     */
    private String openType = "";
    private String communityType = "";
    private String orderNum = "";
    /**
     * Stays -1 unless the extras set it; -1 and every value other than 1 or 2 load the plain
     * community URL.
     */
    private int CommunityFlag = -1;

    /**
     * Set to 1 by the refresh broadcast. The next page that finishes clears the history and resets
     * it to -1, and a main-frame load error also resets it.
     */
    private int isFinish = -1;
    private LoadingView loadingView;
    /**
     * Volatile because the WebView client writes it on the UI thread, while getToken reads it on
     * the JavaScript bridge thread.
     */
    private volatile String currentPageUrl = "";

    /**
     * Created in startGps and set to null in onDestroy; the location callback checks for null so
     * it does not load a page after teardown.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Strings filled only by a successful location fix; the bridge getters return them to the page
     * as they stand.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_community);

        Bundle bundle = getIntent().getExtras();
        // An extra replaces its default only when the key is present and its value is non-null.
        if (bundle != null && bundle.containsKey("openType")) {
            if (bundle.getString("openType") != null) {
                openType = bundle.getString("openType");
            }
        }

        if (bundle != null && bundle.containsKey("communityType")) {
            if (bundle.getString("communityType") != null) {
                communityType = bundle.getString("communityType");
            }
        }

        if (bundle != null && bundle.containsKey("community_orderNum")) {
            orderNum = bundle.getString("community_orderNum");
        }

        if (bundle != null && bundle.containsKey("CommunityFlag")) {
            CommunityFlag = bundle.getInt("CommunityFlag");
        }

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.refresh_community_web_back);
        registerReceiver(refresh_data, intentFilter);

        // The first page load happens in the location callback, so the WebView stays blank until a
        // location result arrives, whether it succeeds or fails.
        startGps();
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);

        title_text = (TextView) findViewById(R.id.title_text);
        web_view = (WebView) findViewById(R.id.web_view);
        loadingView = new LoadingView(this);
        WebSettings webSettings = web_view.getSettings();
        // JavaScript must be on, or the page could neither call the Native bridge nor run the
        // functions this activity injects with loadUrl.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);//设置可以使用localStorage
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the compatibility mode lets some http resources load inside https pages;
            // older versions keep their own default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes webAppInterface to page scripts as window.Native.
        web_view.addJavascriptInterface(new webAppInterface(), "Native");
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded at page start, so getToken checks the page that is loading and not the
                // one before it.
                currentPageUrl = url;
                loadingView.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currentPageUrl = url;
                // Callbacks can still arrive after the activity is destroyed, so the loading view
                // and history are left alone then.
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                // Clearing the history here makes the page that follows a refresh broadcast the
                // new root, so back finishes the activity from it.
                if (isFinish == 1) {
                    web_view.clearHistory();
                    isFinish = -1;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("showchangeurl     " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed main-frame load drops the pending clear, so a later, unrelated page does
                // not wipe the history. A failed sub-resource, such as an image, keeps it.
                if (isFinish == 1 && request.isForMainFrame()) {
                    isFinish = -1;
                }
            }
        });


    }

    /**
     * Matches scheme and host without regard to case, and port exactly, against
     * Interface.community_h5; the path is ignored. Uri.getPort is -1 when no port is written, so a
     * base without a port and a page with an explicit :443 compare as -1 against 443 and return
     * false. A null URL gives false.
     */
    private boolean isCommunityPage(String pageUrl) {
        if (pageUrl == null || Interface.community_h5 == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(Interface.community_h5);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn_rela) {

            // After the refresh broadcast has cleared the history, canGoBack is false and a tap
            // finishes the activity.
            if (web_view.canGoBack()) {
                web_view.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped, destroyed and set to null, so a late location callback sees null and returns
        // before it touches the destroyed WebView.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (web_view != null) {
            // Child views are removed before destroy so the WebView is released without them.
            web_view.removeAllViews();
            web_view.destroy();
        }

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(refresh_data);
    }

    public BroadcastReceiver refresh_data = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Global.refresh_community_web_back)) {
                // Asks the page to run its gotoCounIndex function, then sets isFinish so the
                // history is cleared when the next page finishes.
                web_view.loadUrl("javascript:gotoCounIndex()");
                isFinish = 1;
            }


        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from jumpAddress and request code 2 from jumpCart.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("address")) {
                    addressBean = bundle.getParcelable("address");
                    if (addressBean != null) {
                        // Joins the province, city, district and street into one piece, then adds
                        // the ids, mobile, consignee and sex after commas. For example, parts A,
                        // B, C and D with ids 1, 2 and 3 give "ABCD,1,2,3,mobile,consignee,sex". A
                        // null field becomes the text "null" through string concatenation.
                        String addressParam = addressBean.getProvince() + addressBean.getCity() + addressBean.getDistrict() + addressBean.getStreet() + "," + addressBean.getProvinceId() + "," + addressBean.getCityId() + "," + addressBean.getDistrictId() + "," + addressBean.getMobile() + "," + addressBean.getConsignee() + "," + addressBean.getSex();
                        // escape for the single-quoted JavaScript string literal
                        addressParam = addressParam.replace("\\", "\\\\").replace("'", "\\'");
                        web_view.loadUrl("javascript:selectAdressToAndroid('" + addressParam + "')");
                    }
                }

            }
        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {
                // Runs only when the cart screen returns RESULT_OK, so the page reloads its cart
                // count after a change.
                web_view.loadUrl("javascript:getCartNumUseApp()");
                System.out.println("bhjafjf   onbackResult");
            }
        }
    }

    /**
     * Its methods run on the WebView's JavaScript bridge thread, so each one that touches views or
     * starts activities posts that work with runOnUiThread.
     */
    public class webAppInterface {

        @JavascriptInterface
        public void jumpPay(final String pay, final String orderNo, final String createTime, final String endTime,final String openType,final String type) {

            // If any argument is null, nothing happens and no payment screen opens.
            if (pay == null || orderNo == null || createTime == null || endTime == null || openType==null || type==null) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OrderSuccessBean orderSuccessBean = new OrderSuccessBean();
                    List<String> strings = new ArrayList<>();
                    // The bean holds a list of order numbers; this path always puts exactly one in
                    // it.
                    strings.add(orderNo);
                    orderSuccessBean.setStrings(strings);
                    try {
                        // A pay string that does not parse aborts the call. For example, "12.5"
                        // becomes 12.5, while "abc" throws NumberFormatException, which is printed
                        // before the method returns.
                        orderSuccessBean.setPay(Double.valueOf(pay));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    orderSuccessBean.setCreateTime(createTime);
                    orderSuccessBean.setEndTime(endTime);
                    Intent intent = new Intent(CommunityActivity.this, PayActivity.class);
                    Bundle bundle = new Bundle();
                    // PayActivity gets the bean, its parsed price, and the openType and type
                    // values passed in from the page.
                    bundle.putParcelable("order_num", orderSuccessBean);
                    bundle.putDouble("order_price", orderSuccessBean.getPay());
                    bundle.putString("openType",openType);
                    bundle.putString("communityType",type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });


        }

        @JavascriptInterface
        public void jumpAddress() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CommunityActivity.this, AddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("need_click", true);
                    intent.putExtras(bundle);
                    // Request code 1 sends the chosen address back to onActivityResult, which
                    // passes it to selectAdressToAndroid.
                    startActivityForResult(intent, 1);//进入地址管理
                }
            });

        }

        @JavascriptInterface
        public void showShare(final String imgUrl, final String path) {
            // Both arguments must be non-null. Below, an empty imgUrl falls back to the bundled
            // app icon as the share image.
            if (imgUrl == null || path == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OnekeyShare oks = new OnekeyShare();
                    //关闭sso授权
                    oks.disableSSOWhenAuthorize();

                    oks.setTitle("示例应用");
                    oks.setText("健康生活");


                    if (imgUrl != null && !imgUrl.isEmpty()) {
                        oks.setImageUrl(imgUrl);
                    } else {
                        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
                    }

                    // The shared link is imgUrl as well.
                    oks.setUrl(imgUrl);

                    oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                            //微信平台
                            if (platform.getName().equals("Wechat")) {
                            paramsToShare.setWxMiniProgramType(Global.xiaochengxu_type);
                            paramsToShare.setShareType(11);
                            paramsToShare.setWxUserName(Global.community_xiaochengxu_id);
                            paramsToShare.setWxPath(path);
                            }
                        }
                    });

                    // Shown with the application context instead of this activity.
                    oks.show(getApplicationContext());
                }
            });

        }

        @JavascriptInterface
        public String getToken() {
            // Returns null to any page whose scheme, host or port differs from the community base.
            if (!isCommunityPage(currentPageUrl)) {
                return null;
            }
            return MyApplication.authorization;
        }

        @JavascriptInterface
        public void jumpCart() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CommunityActivity.this, ChartActivity.class);
                    Bundle bundle = new Bundle();
                    // The cart screen gets type 2, and request code 2 later triggers the
                    // cart-count refresh in onActivityResult.
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);//进入购物车
                }
            });

        }

        @JavascriptInterface
        public void changeTitle(final String title) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null title leaves the current header text unchanged.
                    if (title != null) {
                        title_text.setText(title);
                    }
                }
            });

        }

        @JavascriptInterface
        public void jumpOrder(final String orderNo) {
            if (orderNo == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CommunityActivity.this, OrderDetailsActivity.class);

                    Bundle bundle = new Bundle();
                    // OrderDetailsActivity gets the order number under the key "orderId".
                    bundle.putString("orderId", orderNo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public String getLatitude() {
            // Read on the bridge thread; the value is whatever the last successful fix stored.
            return latitude;
        }

        @JavascriptInterface
        public String getLongitude() {
            return longitude;
        }
    }

    //声明定位回调监听器
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Only error code 0 updates the coordinates. On any other code they keep their
                // earlier values, but the page below still loads.
                if (amapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    latitude = amapLocation.getLatitude() + "";
                    longitude = amapLocation.getLongitude() + "";
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    System.out.println("location " + city + " " + district + " " + latitude + " " + longitude);

                }
            }
            // Covers a callback that arrives after onDestroy has released the client or finished
            // the activity.
            if (mLocationClient == null || isDestroyed()) {
                return;
            }
            // Stopped after the first result, so at most one location result is used for each
            // launch.
            mLocationClient.stopLocation();

            // For example, openType "1", orderNum "N" and communityType "T" load paySuccess_url
            // followed by "orderNum=N&openType=1&type=T". Otherwise CommunityFlag picks the page,
            // and the url in the final branch is the community base field, not the local variable
            // from the first branch.
            if (openType != null && !openType.isEmpty() && !openType.equals("0")) {
                String url = paySuccess_url + "orderNum=" + orderNum + "&openType=" + openType + "&type=" + communityType;
                web_view.loadUrl(url);
            } else {
                if (CommunityFlag == 1) {
                    web_view.loadUrl(myCommunity_url);
                } else if (CommunityFlag == 2) {
                    web_view.loadUrl(apply_master_url);
                } else {
                    web_view.loadUrl(url);
                }
            }
        }
    };

    /**
     * Uses the application context and the client's default options; results arrive at
     * mAMapLocationListener.
     */
    public void startGps() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationClient.startLocation();
    }

}
