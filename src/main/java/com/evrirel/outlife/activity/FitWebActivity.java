/*
 * Loads a fitness H5 page in a WebView and exposes a bridge object named "Native" to the page's
 * JavaScript. Through it the page starts payment, opens goods or another screen, shows a phone
 * number, changes the title, closes the screen and reads values from the launching Intent. The
 * page loaded depends on the fitWebFlag extra: 1 opens course_h5, 2 opens card_h5, and any other
 * value opens the fitUrl extra. The WebViewClient records each started page URL in currentPageUrl,
 * which getToken compares against card_h5 before returning the authorization value. Bridge methods
 * that touch views or start activities post that work with runOnUiThread.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class FitWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView web_view;
    private String url = "";
    private String latitude = "";
    private String longitude = "";
    private RelativeLayout rela_back;
    private LoadingView loadingView;
    private String snId ;
    /**
     * Defaults to 0 when the "isOpen" extra is absent, and is returned to the page unchanged by
     * isOpen().
     */
    private int isOpen ;
    private TextView title_text;
    /**
     * -1 unless the "fitWebFlag" extra is given; 1 and 2 pick the built-in pages, and any other
     * value loads url.
     */
    private int web_flag = -1;
    private String card_h5 = Interface.fitness_h5+"minecard";
    private String course_h5 = Interface.fitness_h5+"index";
    /**
     * Written by the WebViewClient on the UI thread and read by getToken, which WebView invokes on
     * its own bridge thread, hence volatile.
     */
    private volatile String currentPageUrl;

    /**
     * Returns true only when the page's scheme and host equal card_h5's, ignoring case; port, path
     * and query are not compared. A null URL, or a card_h5 without a host or scheme, gives false.
     */
    private boolean isTrustedPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(card_h5);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_fit_web);
        Bundle bundle = getIntent().getExtras();
        // Each extra is read only if its key is present, so absent keys keep the defaults declared
        // above.
        if (bundle!=null && bundle.containsKey("fitUrl")){
            url = bundle.getString("fitUrl");
        }

        if (bundle!=null && bundle.containsKey("snId")){
            snId = bundle.getString("snId");
        }

        if (bundle!=null && bundle.containsKey("isOpen")){
            isOpen = bundle.getInt("isOpen");
        }

        if (bundle!=null && bundle.containsKey("latitude")){
            latitude = bundle.getString("latitude");
        }
        if (bundle!=null && bundle.containsKey("longitude")){
            longitude = bundle.getString("longitude");
        }
        if (bundle!=null && bundle.containsKey("fitWebFlag")){
            web_flag = bundle.getInt("fitWebFlag");
        }

        System.out.println("snid      "+snId+"   "+isOpen);
        loadingView = new LoadingView(this);
        // Stays visible until the WebViewClient's onPageFinished dismisses it.
        loadingView.show();
        initView();

        // The title is chosen from substrings of the fitUrl extra; other URLs keep the layout's
        // title until the page calls changeTitle.
        if (!url.isEmpty()){
            if (url.contains("shop?")) {
                title_text.setText("小店详情");
            } else if (url.contains("personaltrainer?")) {
                title_text.setText("私人教练");
            }
        }
    }

    private void initView(){
        rela_back = (RelativeLayout)findViewById(R.id.back_btn_rela);
        web_view = (WebView)findViewById(R.id.web_view);
        title_text = (TextView)findViewById(R.id.title_text);
        web_view.setOnClickListener(this);
        rela_back.setOnClickListener(this);

        WebSettings webSetting = web_view.getSettings();
        webSetting.setJavaScriptEnabled(true);//是否支持JavaScript
        webSetting.setSupportZoom(false);//是否支持缩放
        webSetting.setBuiltInZoomControls(false);//是否使用WebView内置的缩放组件。默认false
        webSetting.setLoadsImagesAutomatically(true);//启动应用时是否载入图片，对于现在的时机一般为true
        webSetting.setDisplayZoomControls(false);//是否显示缩放的按钮，默认true
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);//设置WebView的缓存模式，这里使用默认
        webSetting.setDomStorageEnabled(true);//是否开启本地DOM存储，这里开启
        webSetting.setUseWideViewPort(true);
        webSetting.setBlockNetworkImage(false);
        // http和https混合模式，这里使用兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (web_flag==1){
            web_view.loadUrl(course_h5);
        }else if (web_flag==2){
            web_view.loadUrl(card_h5);
        }else {
            web_view.loadUrl(url);
        }
        // Registers the bridge under "Native", so page scripts call these methods as
        // Native.methodName(...).
        web_view.addJavascriptInterface(new webAppInterface(), "Native");

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated at the start of each page load, so getToken checks against the page most
                // recently started.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips dismissing the loading view once the activity is destroyed.
                if (isDestroyed()){
                    return;
                }
                loadingView.dismiss();
            }
        });
    }
    @Override
    public void onClick(View view) {
        if (view==rela_back){
            // Back first walks the WebView's history and leaves the screen only when there is
            // none.
            if (web_view.canGoBack()){
                web_view.goBack();
            }else{
                finish();
            }
        }
    }


    public class webAppInterface {

        @JavascriptInterface
        public void jumpPay(final String price, final String orderNo, final String createTime, final String endTime){
            // All four values must be present; any null drops the call.
            if (null==price || null==orderNo || null==createTime || null==endTime){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Double pay;
                    try {
                        // A price that is not a number ends the call without opening payment;
                        // "12.5" becomes 12.5.
                        pay = Double.valueOf(price);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    OrderSuccessBean bean = new OrderSuccessBean();
                    // The single order number is wrapped in a one-element list, and the price
                    // travels both inside the bean and as order_price.
                    List<String> strings = new ArrayList<String>();
                    strings.add(orderNo);
                    bean.setStrings(strings);
                    bean.setPay(pay);
                    bean.setCreateTime(createTime);
                    bean.setEndTime(endTime);

                    Intent intent = new Intent(FitWebActivity.this, PayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("order_num",bean);
                    bundle.putDouble("order_price", bean.getPay());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public String getToken() {
            // Gives null unless the most recently started page matches card_h5's scheme and host.
            if (!isTrustedPage(currentPageUrl)) {
                return null;
            }
            return MyApplication.authorization;
        }

        @JavascriptInterface
        public void isFinish() {
            // Closes the screen unless it is already destroyed.
            if (!isDestroyed()) {
                finish();
            }
        }

        @JavascriptInterface
        public void getGoods(final String spuId){
            if (null==spuId){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long goodsId;
                    try {
                        // Non-numeric ids are ignored; "1024" opens the goods page with goods_id
                        // 1024.
                        goodsId = Long.parseLong(spuId);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    Intent it = new Intent(FitWebActivity.this,GoodsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("goods_id",goodsId);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            });
        }

        @JavascriptInterface
        public void moreGoods(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent(FitWebActivity.this,CaterersActivity.class);
                    startActivity(it);
                }
            });

        }

        @JavascriptInterface
        public void callTel(final String tel){
            if (null==tel){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StoreTelFragment fragment = new StoreTelFragment();
                    Bundle bundle = new Bundle();
                    // The number goes through fragment arguments with tel_flag 3, and the fragment
                    // is pushed onto the back stack inside tel_framlayout.
                    bundle.putInt("tel_flag",3);
                    bundle.putString("tel_num",tel);
                    fragment.setArguments(bundle);
                    addFragmentToStack(R.id.tel_framlayout,fragment,true,null);
                }
            });
        }

        @JavascriptInterface
        public void changeTitle(final String title){
            // The view update is posted to the UI thread because bridge calls arrive on another
            // thread; a null title leaves the text unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null!= title) {
                        title_text.setText(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public String postSnId(){
            // Returns the snId extra as received, or null when it was absent.
            return snId;
        }

        @JavascriptInterface
        public int isOpen(){
            return isOpen;
        }

        @JavascriptInterface
        public String getLatitude(){
            // Both coordinates are the strings from the Intent, or empty when absent.
            return latitude;
        }

        @JavascriptInterface
        public String getLongitude(){
            return longitude;
        }
    }

}
