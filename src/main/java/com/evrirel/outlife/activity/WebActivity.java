/*
 * Hosts a WebView that loads the URL from the launching Intent's "url" extra and exposes a
 * JavaScript bridge named "Native" to the page. Page scripts can use the bridge to open
 * goods-detail, coupon and payment screens, set the title, close the screen and read the login
 * token. The token is returned only while the current page URL has the start URL's host and port.
 * onPageStarted writes currentPageUrl and getToken reads it from the bridge thread, so the field
 * is volatile. The title bar offers back and a share sheet, and the share button is hidden for
 * "/#/tv?id=" pages.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private LoadingView loadingView;
    /**
     * Empty if the Intent has no extras. Null if the extras lack a "url" key, since
     * Bundle.getString returns null then.
     */
    private String url = "";
    private RelativeLayout share_btn_rela;
    private TextView title_text;
    private WebView web_view;
    private SweetAlertDialog pDialog = null;
    /**
     * Latest URL reported by onPageStarted. Until the first page starts it is null, and getToken
     * returns null.
     */
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_web);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        System.out.println("url " + url);
        initView();

        // Pages whose start URL contains "/#/tv?id=" get no share button. The null check covers a
        // missing "url" extra.
        if (url != null && url.contains("/#/tv?id=")) {
            share_btn_rela.setVisibility(View.GONE);
        }
    }


    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        share_btn_rela = (RelativeLayout) findViewById(R.id.share_btn_rela);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        share_btn_rela.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        web_view = (WebView) findViewById(R.id.web_view);
        // Shown on every page start and dismissed on every page finish.
        loadingView = new LoadingView(this);

        WebSettings settings = web_view.getSettings();
        // 支持js
        settings.setJavaScriptEnabled(true);
        // 设置是否支持缩放 默认为true
        settings.setSupportZoom(true);
        // 设置是否使用内置缩放机制
        settings.setBuiltInZoomControls(true);
        // 页面加载时，图片将会和普通文本一起被加载
        settings.setLoadsImagesAutomatically(true);
        // 不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        // 缓存策略：请求网络数据，并处理缓存数据
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持缓存数据
        settings.setDomStorageEnabled(true);
        //设置是否是宽视图
        settings.setUseWideViewPort(true);
        //支持内容重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置初始缩放比例铺满全屏
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);

        //适配5.0网络图片拒绝
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets a page load mixed HTTP and HTTPS content in compatibility mode. The setting
            // exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bridge is added before loadUrl, so the first page can call window.Native.
        web_view.addJavascriptInterface(new webAppInterface(), "Native");
        web_view.loadUrl(url);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records each page start, so getToken checks the page now loading rather than the
                // start URL.
                currentPageUrl = url;
                loadingView.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finish callback arriving after the activity is destroyed leaves the loading
                // view alone.
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela) {
            finish();
        } else if (v == share_btn_rela) {
            showShare();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before the WebView is destroyed.
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
    }


    /**
     * 跳转到详情界面
     */
    public void getSpuId(String url) {
        // Acts on the first query parameter whose text contains evrirel-goodsDetail. A value of
        // "coupon" opens MyCouponActivity, and a number opens GoodsDetailsActivity with it as
        // goods_id. For "a?x=1&evrirel-goodsDetail=42" the second parameter splits to
        // ["evrirel-goodsDetail","42"] and opens details for 42. A URL with no '?' or more than
        // one does nothing.
        String[] split = url.split("\\?");

        if (split != null && split.length == 2) {
            String[] strings = split[1].split("&");
            if (strings != null && strings.length > 0) {

                for (int i = 0; i < strings.length; i++) {


                    if (strings[i].contains("evrirel-goodsDetail")) {
                        String[] split1 = strings[i].split("=");
                        if (split1 != null && split1.length == 2) {
                            try {
                                if (split1[1].equals("coupon")) {
                                    startActivity(new Intent(WebActivity.this, MyCouponActivity.class));

                                } else {
                                    Long spu_Id = Long.parseLong(split1[1]);
                                    if (spu_Id != null) {
                                        Intent intent = new Intent(WebActivity.this, GoodsDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("goods_id", spu_Id);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                                // The first matching parameter with exactly one '=' ends the
                                // search, whether it opens a screen or fails to parse.
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }
                }
            }
        }

    }


    private boolean isPageFromStartOrigin(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(url);
        String pageHost = page.getHost();
        String pageScheme = page.getScheme();
        if (pageHost == null || pageScheme == null || !pageHost.equalsIgnoreCase(start.getHost())) {
            return false;
        }
        if (!pageScheme.equalsIgnoreCase(start.getScheme()) && !"https".equalsIgnoreCase(pageScheme)) {
            return false;
        }
        return page.getPort() == start.getPort();
    }

    private void showShare() {
        // The share sheet uses the app icon and the fixed Global.share_url, not the page being
        // viewed.
        Bitmap logobt = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("示例应用");
        oks.setText("健康生活");
        oks.setImageData(logobt);
        oks.setUrl(Global.share_url);
        // 启动分享GUI
        oks.show(getApplicationContext());
    }


    /**
     * Registered as window.Native. Its methods run on the WebView's JavaScript thread, so the ones
     * that change views or start activities post their work to the UI thread.
     */
    public class webAppInterface {


        /**
         * 商品详情
         */
        @JavascriptInterface
        public void pushToItemDetail(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (id != null) {

                        long goodsId;
                        // A null or non-numeric id is dropped without opening anything.
                        try {
                            goodsId = Long.parseLong(id);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        Intent intent = new Intent(WebActivity.this, GoodsDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("goods_id", goodsId);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }
            });
        }

        /**
         * 获取token
         */
        @JavascriptInterface
        public String getToken() {
            // Only a page that passes isPageFromStartOrigin receives the token. Any other page, or
            // no page yet, gets null.
            if (!isPageFromStartOrigin(currentPageUrl)) {
                return null;
            }
            return MyApplication.authorization;
        }

        /**
         * 优惠券详情
         */
        @JavascriptInterface
        public void pushToCouponDetail() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebActivity.this, MyCouponActivity.class);
                    startActivity(intent);
                }
            });
        }


        @JavascriptInterface
        public void goIndex() {
            // Called straight from the bridge thread, not posted to the UI thread.
            finish();
        }

        @JavascriptInterface
        public void changeTitle(final String title) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (title != null) {
                        // A null title leaves the current title text as it is.
                        title_text.setText(title);
                    }
                }
            });

        }

        @JavascriptInterface
        public void refreshCoupon() {

        }

        @JavascriptInterface
        public void jumpPay(final String price, final String orderNo, final String createTime, final String endTime) {

            // All four values are required. A missing one, or a price Double cannot parse, stops
            // before PayActivity opens.
            if (price == null || orderNo == null || createTime == null || endTime == null) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Double pay;
                    try {
                        pay = Double.valueOf(price);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    OrderSuccessBean orderSuccessBean = new OrderSuccessBean();
                    // The single order number goes into the bean as a one-element list. The price
                    // is also put separately as order_price.
                    List<String> orders = new ArrayList<>();
                    orders.add(orderNo);
                    orderSuccessBean.setStrings(orders);
                    orderSuccessBean.setPay(pay);
                    orderSuccessBean.setCreateTime(createTime);
                    orderSuccessBean.setEndTime(endTime);
                    Intent intent0 = new Intent(WebActivity.this, PayActivity.class);
                    Bundle bundle0 = new Bundle();
                    bundle0.putParcelable("order_num", orderSuccessBean);
                    bundle0.putDouble("order_price", orderSuccessBean.getPay());
                    intent0.putExtras(bundle0);
                    startActivity(intent0);
                }
            });
        }
    }
}
