/*
 * Shows the fitness course web page in a WebView and bridges that page to native screens. onCreate
 * styles the status bar, sets the layout, shows a LoadingView and calls initView, which binds
 * views and hands off to setWebView. setWebView configures the WebView, loads the "index" page and
 * registers webAppInterface as "Native" for page JavaScript. The loading view is hidden in
 * onPageFinished. Bridge calls arrive off the UI thread and move their UI or activity work onto it
 * with runOnUiThread. The back button walks back through the page history first and closes the
 * activity only when there is none.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

//健身课程
public class MyFitnessCourseActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rela_back;
    private WebView web_view;
    private TextView title_text;
    private LoadingView loadingView;

    /**
     * Page address made from the fitness H5 base and the "index" path; it is loaded once, in
     * setWebView.
     */
    private String url = Interface.fitness_h5 + "index";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this,true);
        setContentView(R.layout.activity_my_fitness_course);
        // Shown before loading starts so it covers the first page load; only onPageFinished
        // dismisses it.
        loadingView = new LoadingView(this); //加载进度条
        loadingView.show(); //显示
        initView();
    }

    /**
     * Relies on setContentView having run, because every lookup below searches the activity's
     * layout.
     */
    private void initView() {
        rela_back = (RelativeLayout) findViewById(R.id.back_btn_rela);
        web_view = (WebView)findViewById(R.id.web_view);
        title_text = (TextView)findViewById(R.id.title_text);

        web_view.setOnClickListener(this);
        rela_back.setOnClickListener(this);

        setWebView();
    }

    //添加默认配置
    private void setWebView() {
        //对WebSettings的一些属性进行默认配置
        WebSettings mSettings = web_view.getSettings();
        // JavaScript has to be on for the page to call the Native bridge.
        mSettings.setJavaScriptEnabled(true); //WebView设置了加载网页的内容中包含JavaScript
        mSettings.setSupportZoom(false); //禁止缩放
        mSettings.setBuiltInZoomControls(false); //设置WebView内置的缩放控制器是否显示缩放按钮
        mSettings.setLoadsImagesAutomatically(true); //WebView自动加载图片
        mSettings.setDisplayZoomControls(false); //WebView隐藏内置的缩放控制器的缩放按钮
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //WebView使用默认的HTML5的缓存机制
        mSettings.setDomStorageEnabled(true); //WebView支持DomStorage
        mSettings.setUseWideViewPort(true); //WebView支持双击缩放至页面宽度和未双击缩放成页面正常的大小的切换
        mSettings.setBlockNetworkImage(false); //WebView阻塞图片资源的加载，WebView加载图片资源
        // The mixed-content setting needs API 21 or later, so it is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //WebView允许HTTPS页面中混合加载HTTP的图片等资源
        }
        //设置WebView加载页面的地址
        System.out.println("loadurl        " + url);
        web_view.loadUrl(url);
        // The bridge object is visible to page scripts as window.Native.
        web_view.addJavascriptInterface(new webAppInterface(),"Native");

        //webApp的回调
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A load can complete after the activity is destroyed; the early return keeps the
                // dismiss off a dead window.
                if(isDestroyed())
                    return;

                loadingView.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back taps pop WebView history while there is any. After one in-page navigation, the
        // first tap returns to the index page and the next finishes the activity.
        if(v == rela_back)
        {
            if(web_view.canGoBack()){
                web_view.goBack();
            }
            else
                finish();
        }
    }

    public class webAppInterface{
        @JavascriptInterface
        public void changeTitle(final String title){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the page passes null, the title text is left unchanged.
                    if(title != null)
                        title_text.setText(title);
                }
            });
        }

        /**
         * Packs the page's order fields into an OrderSuccessBean and starts PayActivity. The
         * bean's string list holds just the order number, and the price is sent twice: inside the
         * bean and as the "order_price" extra taken from the bean.
         */
        @JavascriptInterface
        public void jumpPay(final double price,final String orderNo,final String createTime,final String endTime){
            // If any of the three string values is null, the call is ignored without any reply to
            // the page.
            if(orderNo == null || createTime == null || endTime == null)
                return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    OrderSuccessBean orderSuccessBean = new OrderSuccessBean();
                    List<String> nums = new ArrayList<>();
                    nums.add(orderNo);
                    orderSuccessBean.setStrings(nums);
                    orderSuccessBean.setPay(price);
                    orderSuccessBean.setCreateTime(createTime);
                    orderSuccessBean.setEndTime(endTime);

                    Intent intent = new Intent(MyFitnessCourseActivity.this, PayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("order_num",orderSuccessBean);
                    bundle.putDouble("order_price",orderSuccessBean.getPay());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void getGoods(final String spuId){
            // A null id is dropped and nothing opens.
            if(spuId == null)
                return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long goodsId;
                    try {
                        // The id arrives as a string. "42" opens GoodsDetailsActivity with
                        // goods_id 42, while a value such as "x1" throws NumberFormatException and
                        // the call returns without opening anything.
                        goodsId = Long.parseLong(spuId);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    Intent intent = new Intent(MyFitnessCourseActivity.this,GoodsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("goods_id",goodsId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        /**
         * Starts CaterersActivity; no data is passed.
         */
        @JavascriptInterface
        public void moreGoods(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MyFitnessCourseActivity.this,CaterersActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void callTel(final String tel){
            // A null number is ignored.
            if(tel == null)
                return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StoreTelFragment storeTelFragment = new StoreTelFragment();
                    Bundle bundle = new Bundle();
                    // tel_flag 2 is passed to the fragment alongside the number.
                    bundle.putInt("tel_flag",2);
                    bundle.putString("tel_num",tel);
                    storeTelFragment.setArguments(bundle);
                    // Shows the fragment inside the tel_framlayout container of this layout.
                    addFragmentToStack(R.id.tel_framlayout, storeTelFragment, true, null);
                }
            });
        }

    }

}
