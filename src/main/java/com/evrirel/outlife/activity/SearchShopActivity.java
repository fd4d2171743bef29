/*
 * Searches shops by name and shows the matches in a list. onCreate reads a sale type and a
 * starting keyword from the intent extras and runs a search at once. Later searches start when
 * Enter is released in the search box. search_data posts the keyword and type to the server, and
 * on success loadData builds a fresh adapter around the returned list. The type given at launch
 * also decides what tapping a result does: type 2 opens the shop's detail screen, and any other
 * type hands the shop back to the calling screen as the activity result and closes this one.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.SearchShopAdapter;
import com.evrirel.outlife.database.bean.FitShopBean;
import com.evrirel.outlife.database.bean.ShopAddressBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.List;

public class SearchShopActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView list;
    private ImageView back_btn;
    private ImageView img_search;
    private RelativeLayout back_btn_rela;
    private EditText et_search;

    private SearchShopAdapter searchShopAdapter;
    List<ShopAddressBean> shopAddressBeans;

    /**
     * key is sent as supplierName and type as supplierSaleType in every search. type stays 0 when
     * the intent has no extras, and key then stays null until the user types one.
     */
    private String key;
    private int type = 0;
    private LoadingView loadingView;
    private SweetAlertDialog pDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this,true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            key = bundle.getString("key");
        }
        setContentView(R.layout.activity_search_shop);
        loadingView = new LoadingView(this);
        initView();
        // The first search runs with whatever keyword arrived in the extras, before the user types
        // anything.
        search_data(0);
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        img_search = (ImageView) findViewById(R.id.img_search);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        list = (RecyclerView) findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Enter key is handled, and the search runs on its key-up event. Both
                // down and up return true, so the key never reaches the default editor handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (et_search.getText().toString() != null && !et_search.getText().toString().isEmpty()) {
                            key = et_search.getText().toString();
                            search_data(0);
                            closeInput();
                        } else {
                            // An empty box shows a prompt instead of searching, and the previous
                            // key and list are kept.
                            Toast.makeText(getApplicationContext(), "请输入门店名", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        img_search.setOnClickListener(this);
    }

    private void search_data(final int i) {
        loadingView.show();
        String url = Interface.server + Interface.search_shop_surround_list;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("supplierName", key);
        jsonObject.addProperty("supplierSaleType", type);
        System.out.println("jsonObject + " + jsonObject);
        Net_Task mTask = new Net_Task(getApplicationContext(), 1, 1, url, null,
                jsonObject.toString(), FitShopBean.class, true);
        mTask.setHeader("Authorization", MyApplication.authorization);
        mTask.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean success, String json, String code) {
                // The response can arrive after the screen is gone. Returning here keeps the
                // callback from touching the loading view or the destroyed activity's views.
                if(isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if (success) {
                    loadData(i, list);
                } else {
                    // On failure the returned json text itself is shown as the toast message.
                    Toast.makeText(getApplicationContext(),json,Toast.LENGTH_SHORT).show();
                }
            }
        });
        mTask.execute();
    }

    private void loadData(int i, List<FitShopBean> list) {
        // A null or empty result falls through to the no-results toast and leaves any list already
        // shown in place.
        if (list != null && !list.isEmpty()) {
            if (searchShopAdapter == null) {
                searchShopAdapter = new SearchShopAdapter(list);
                searchShopAdapter.setItemClickListener(new SearchShopAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, FitShopBean bean) {
                        // Type 2 opens the shop detail screen with its id and name. Every other
                        // type returns name, street, id and food status to the caller with
                        // RESULT_OK.
                        if (type == 2) {
                            Intent intent = new Intent(SearchShopActivity.this, FitShopDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("supplierId", bean.getUserId());
                            bundle.putString("supplierName",bean.getSupplierName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("supplierName", bean.getSupplierName());
                            bundle.putString("supplierAddress", bean.getStreet());
                            bundle.putLong("supplierId", bean.getUserId());
                            bundle.putInt("supplierStatus",bean.getFoodStatus());
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                });
                this.list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                this.list.setAdapter(searchShopAdapter);
                return;
            } else {
                // When an adapter already exists it is dropped and loadData calls itself once.
                // That second pass takes the null branch, so each successful search gets a new
                // adapter and a new layout manager bound to the new list.
                searchShopAdapter = null;
                loadData(i, list);
                return;
            }
        }
        Toast.makeText(getApplicationContext(), "未搜索到相关内容", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela) {
            finish();
        } else if (v == img_search) {
            Toast.makeText(getApplicationContext(), et_search.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //hide keyboard
    public void closeInput() {
        // Hides the soft keyboard using the window token of whichever view has focus. It is called
        // right after a search starts from the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
