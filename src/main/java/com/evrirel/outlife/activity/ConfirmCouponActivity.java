/*
 * Lets the user choose a coupon for an order being confirmed and returns the choice to the caller.
 * onCreate copies parallel lists of sku ids and counts from the extras. Only when both lists are
 * non-empty and the same size does it post them as a JSON array of skuId and count to the
 * confirm-coupon endpoint with the authorization header. The returned coupons fill a RecyclerView.
 * Tapping a coupon, or the not-use button (id -1), finishes with RESULT_OK and chose_coupon_id,
 * and tapping a coupon's rule shows that rule in a fragment.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.MyCouponAdapter;
import com.evrirel.outlife.database.bean.MyCouponBean;
import com.evrirel.outlife.fragment.CouponRuleFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmCouponActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rela_back;
    private TextView tv_not_use;
    private RecyclerView recyclerView;
    private MyCouponAdapter adapter;
    /**
     * Kept parallel to list_num by index: the count at position i belongs to the sku id at
     * position i.
     */
    private List<String> list_id = new ArrayList<>();
    private List<String> list_num = new ArrayList<>();
    private LoadingView loadingView;
    private SweetAlertDialog pDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_confirm_coupon);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("confirm_order_coupon_list")) {
            if (bundle.getStringArrayList("confirm_order_coupon_list") != null && !bundle.getStringArrayList("confirm_order_coupon_list").isEmpty()) {
                list_id.addAll(bundle.getStringArrayList("confirm_order_coupon_list"));
            }
        }

        if (bundle != null && bundle.containsKey("confirm_order_coupon_num")) {
            if (bundle.getStringArrayList("confirm_order_coupon_num") != null && !bundle.getStringArrayList("confirm_order_coupon_num").isEmpty()) {
                list_num.addAll(bundle.getStringArrayList("confirm_order_coupon_num"));
            }
        }

        // When this check fails, no request is sent and the list stays empty, leaving only back
        // and the not-use button.
        if (list_id != null && !list_id.isEmpty() && list_num != null && !list_num.isEmpty() && list_id.size() == list_num.size()) {
            initConfirmCoupon(list_id, list_num);
        }
        
        initView();
    }


    private void initView() {
        rela_back = (RelativeLayout) findViewById(R.id.back_btn_rela);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        tv_not_use = (TextView) findViewById(R.id.tv_not_use);
        rela_back.setOnClickListener(this);
        tv_not_use.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rela_back) {
            finish();
        } else if (v == tv_not_use) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // -1 tells the caller that no coupon was chosen.
            bundle.putLong("chose_coupon_id", -1L);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initConfirmCoupon(List<String> list_id, List<String> list_num) {
        String url = Interface.server + Interface.query_confirm_coupon;
        loadingView = new LoadingView(this);
        loadingView.show();
        JsonArray jsonArray = new JsonArray();
        // Entries with a null id are skipped with their counts. For example, ids ["a","b"] with
        // counts ["1","2"] give [{"skuId":"a","count":"1"},{"skuId":"b","count":"2"}], where count
        // is sent as a string.
        for (int i = 0; i < list_id.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            if (list_id.get(i) != null) {
                jsonObject.addProperty("skuId", list_id.get(i));
                jsonObject.addProperty("count", list_num.get(i));
                jsonArray.add(jsonObject);
            }
        }

        // The response is parsed into MyCouponBean items and passed to the listener as its list.
        Net_Task net_task = new Net_Task(this, 1, 1, url, null, jsonArray.toString(), MyCouponBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, final List list, Boolean rep, String msg, String code) {
                // The callback can arrive after the activity is gone, so views are not touched
                // then.
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                // A failed or empty response only hides the loading view; the list stays blank and
                // no message is shown.
                if (rep && list != null && !list.isEmpty()) {

                    recyclerView.setLayoutManager(new LinearLayoutManager(ConfirmCouponActivity.this));
                    adapter = new MyCouponAdapter(ConfirmCouponActivity.this, list, 1);
                    recyclerView.setAdapter(adapter);
                    adapter.setItemClickListener(new MyCouponAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A coupon with a null id ignores the tap, so the screen stays open.
                            if (((MyCouponBean) list.get(position)).getCouponId() != null) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // getCouponId is checked for null above and then unboxed into the
                                // long extra that the caller reads.
                                bundle.putLong("chose_coupon_id", ((MyCouponBean) list.get(position)).getCouponId());
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onItemClick_rule(String rule) {
                            setWarning(rule);
                        }
                    });
                }
            }
        });
        net_task.execute();
    }

    /**
     * Passes the rule text to a new CouponRuleFragment shown in fragment_layout through
     * addFragmentToStack.
     */
    public void setWarning(String oBject) {

        CouponRuleFragment couponRuleFragment = new CouponRuleFragment();
        couponRuleFragment.setData(oBject);
        addFragmentToStack(R.id.fragment_layout, couponRuleFragment, true, null);
    }
}
