/*
 * Creates or edits one delivery address and can delete an edited one. onCreate reads the "edit"
 * and "address" extras, lets initData fill the form when editing, then posts MSG_LOAD_DATA to
 * mHandler, which starts a background thread running initJsonData. That method fetches the area
 * list, turns it into three parallel province, city and district lists for the picker, and reports
 * back through mHandler, which sets isLoaded. The area row opens the picker only after that, and
 * the picker callback stores the chosen ids and text. Saving posts the form as JSON to the add or
 * update endpoint, deleting calls the delete endpoint, and each closes the screen on success.
 */
package com.evrirel.outlife.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.AreaBean;
import com.evrirel.outlife.database.bean.JsonBean;
import com.evrirel.outlife.request.HttpConnect;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// 收货地址
public class AddressDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private EditText name_edit,address_detail,tel_edit;
    private TextView male,female,choose_area,save_btn,title_text,del_address;
    OptionsPickerView pvOptions;
    private RelativeLayout rela_3;
    private ImageView img_loading;
    private RelativeLayout rela_loading;
    private LoadingView loadingView;
    private CheckBox default_btn;
    /**
     * 1 when the "edit" extra asks to edit an existing address, otherwise 0 for a new one; it
     * decides whether initData runs, which URL postData uses and whether the body carries an id.
     */
    private int type = 0;
    /**
     * Comes from the "address" extra and is read only in edit mode, where it supplies the form
     * values and the id used by update and delete.
     */
    private AddressBean addressBean = null;
    //省市区
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Index i holds the cities of province i in options1Items, so the three lists share the
     * province index.
     */
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    /**
     * Entry [i][c] holds the districts of city c of province i.
     */
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();
    /**
     * The three ids are kept as strings, and an empty one means no choice yet; postData will not
     * save while any is empty. They are filled by initData when editing or by the picker callback.
     */
    private String areaId = "";
    private String provinceId = "";
    private String cityId = "";
    /**
     * 0 matches the male button style and 1 the female one; it is sent as "sex". It is set from
     * the edited address in initData and changed by tapping those buttons.
     */
    private int sex = 0;

    /**
     * Belongs to this activity instance; the area picker opens only while it is true.
     */
    private boolean isLoaded = false;
    private final static int MSG_LOAD_DATA = 1;
    private final static int MSG_LOAD_SUCCESS = 2;
    private final static int MSG_LOAD_FAILED = 3;

    /**
     * Created at most once, by the MSG_LOAD_DATA branch of mHandler.
     */
    private Thread thread;

    private SweetAlertDialog pDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_address_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.containsKey("edit")){
                type = bundle.getInt("edit");
               // The address is read only when the "edit" key is present, so a new address leaves
               // it null.
               addressBean = bundle.getParcelable("address");
            }
        }
        initView();
        // initData runs after initView because it writes into the views that method looks up.
        if (type == 1){
            initData();
        }
        //开子线程解析省市区数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        name_edit = findViewById(R.id.name_edit);
        address_detail = findViewById(R.id.address_detail);
        tel_edit = findViewById(R.id.tel_edit);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        choose_area = findViewById(R.id.choose_area);
        save_btn = findViewById(R.id.save_btn);
        title_text = findViewById(R.id.title_text);
        del_address = findViewById(R.id.del_address);
        rela_3 = findViewById(R.id.rela_3);
        default_btn = findViewById(R.id.default_btn);

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        rela_3.setOnClickListener(this);
        save_btn.setOnClickListener(this);

        loadingView = new LoadingView(this);
    }

    /**
     * Fills the form from addressBean and makes the delete button visible and clickable. A sex
     * value of 0 selects the male style; any other value selects the female style and sets sex to
     * 1.
     */
    private void initData() {
        title_text.setText("修改地址");
        del_address.setVisibility(View.VISIBLE);
        del_address.setOnClickListener(this);
        if (addressBean != null){
            // Only a value of 1 ticks the box; any other value leaves the checkbox as the layout
            // set it.
            if (addressBean.getIsDefault() == 1){
                default_btn.setChecked(true);
            }
            // The numeric ids become strings here, so an edited address passes postData's empty
            // checks without reopening the picker.
            areaId = addressBean.getDistrictId()+"";
            cityId = addressBean.getCityId() +"";
            provinceId = addressBean.getProvinceId() + "";
            name_edit.setText(addressBean.getConsignee());
            tel_edit.setText(addressBean.getMobile());
            // Joined with no separator, the same way the picker callback builds its text.
            choose_area.setText(addressBean.getProvince()+ addressBean.getCity() +addressBean.getDistrict());
            address_detail.setText(addressBean.getStreet());
            if (addressBean.getSex() == 0){
                male.setBackgroundResource(R.drawable.address_male);
                male.setTextColor(getApplicationContext().getResources().getColor(R.color.fit_module_bg));
                female.setBackgroundResource(R.drawable.address_female_un);
                female.setTextColor(Color.parseColor("#6ecc99"));
            }else {
                male.setBackgroundResource(R.drawable.address_male_un);
                male.setTextColor(Color.parseColor("#6ecc99"));
                female.setBackgroundResource(R.drawable.address_female);
                female.setTextColor(getApplicationContext().getResources().getColor(R.color.fit_module_bg));
                sex = 1;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; del_address only has this listener once initData has run,
        // so its branch is reached only when editing.
        if (v == back_btn || v == back_btn_rela){
            finish();
        }else if (v == male){
            male.setBackgroundResource(R.drawable.address_male);
            male.setTextColor(getApplicationContext().getResources().getColor(R.color.fit_module_bg));
            female.setBackgroundResource(R.drawable.address_female_un);
            female.setTextColor(Color.parseColor("#6ecc99"));
            sex = 0;
        }else if (v == female){
            male.setBackgroundResource(R.drawable.address_male_un);
            male.setTextColor(Color.parseColor("#6ecc99"));
            female.setBackgroundResource(R.drawable.address_female);
            female.setTextColor(getApplicationContext().getResources().getColor(R.color.fit_module_bg));
            sex = 1;
        }else if (v == rela_3){
            // The picker needs the lists built by initJsonData, so until MSG_LOAD_SUCCESS sets
            // isLoaded a tap only shows a loading toast.
            if (isLoaded){
                // Hides the soft keyboard left by the text fields before the picker is shown.
                closeInput();
                showPickerView();
            }else {
                Toast.makeText(this,"正在载入省市区数据",Toast.LENGTH_SHORT).show();
            }
        }else if (v == save_btn){
            postData();
        }else if (v == del_address){
            deleteAddress();
        }
    }

    //选取省市地区的选择器
    private void showPickerView() {// 弹出选择器
        // The picker is built once and reused, while setPicker below hands it the current lists on
        // every call.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(AddressDetailActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = (options1Items.size()>0
                            ? options1Items.get(options1).getPickerViewText()
                            : "") +
                            (options2Items.size()>0 && options2Items.get(options1).size() > 0
                                    ? options2Items.get(options1).get(options2).getAreaName()
                                    : "") +
                            (options2Items.size()>0 && options3Items.get(options1).size() > 0
                                    && options3Items.get(options1).get(options2).size() > 0
                                    ? options3Items.get(options1).get(options2).get(options3).getAreaName()
                                    : "");

                    // Each level falls back to "" when its list is empty. For example, a province
                    // with no cities has empty entries in both options2Items and options3Items, so
                    // cityId and areaId become "" and postData refuses to save.
                    areaId = (options2Items.size()>0 && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(options2).size() > 0
                            ? options3Items.get(options1).get(options2).get(options3).getAreaId()
                            : "")+"";
                    cityId =(options2Items.size()>0 && options2Items.get(options1).size() > 0
                            ? options2Items.get(options1).get(options2).getAreaId()
                            : "")+"";
                    provinceId = (options1Items.size()>0
                            ? options1Items.get(options1).getAreaId()
                            : "")+ "";
                    // Shows the joined province, city and district names, the same form initData
                    // uses.
                    choose_area.setText(tx);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .setCancelText("取消")
                    .setCancelColor(Color.parseColor("#6ecc99"))
                    .setSubmitText("确认")
                    .setSubmitColor(Color.parseColor("#6ecc99"))
                    .build();
        }
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. An empty response, a body that fails to parse, a code other than
     * Global.success_code or empty data each post MSG_LOAD_FAILED and stop. Otherwise the three
     * picker lists are filled and MSG_LOAD_SUCCESS is posted.
     */
    private void initJsonData() {//解析省市区数据
        String url = Interface.server + Interface.get_area_list;
        // The call returns the response body directly, which is why this work is kept off the main
        // thread.
        String result = HttpConnect.getInstance().get_with_header(getApplicationContext(),url,"Authorization", MyApplication.authorization);
        if (result == null || result.isEmpty()){
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return;
        }
        String code;
        try {
            // Any parse error is treated the same as a failed request.
            code = JSONObject.parseObject(result).getString("code");
        } catch (Exception e) {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return;
        }
        if (code == null || !code.equals(Global.success_code)){
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return;
        }
        String data = JSONObject.parseObject(result).getString("data");
        if (data == null || data.isEmpty()){
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return;
        }
        ArrayList<JsonBean> jsonBean = parseData(data);//用Gson 转成实体
        // parseData has already posted MSG_LOAD_FAILED when it returns null, so no second message
        // is sent here.
        if (jsonBean == null){
            return;
        }

        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Each province i adds one city list and one district list at index i, so the levels stay
        // aligned with options1Items. For example, a first province with 2 cities gives
        // options2Items.get(0) and options3Items.get(0) two entries each.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getAreaName();
                Long CityId = jsonBean.get(i).getCityList().get(c).getAreaId();
                // The level-two entry is a new CityBean built from only the city's name and id.
                cityList.add(new JsonBean.CityBean(CityName,CityId));//添加城市

                ArrayList<AreaBean> City_AreaList = new ArrayList<>();//添加该城市所有地区数据
                // The districts are copied into a fresh list that becomes that city's level-three
                // entry.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Posted only after all three lists are complete, so isLoaded never becomes true over
        // partly built lists.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each array element with Gson. On any exception it sends MSG_LOAD_FAILED and returns
     * null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();

        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and calling
                // toString on it then throws; the catch below turns that into a load failure.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return null;
        }
        return detail;
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A repeated MSG_LOAD_DATA does not start a second load.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // From here on, taps on the area row open the picker.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(AddressDetailActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Does nothing when no view has focus.
     */
    public void closeInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null){
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //提交地址的方法
    public void postData(){
        // All three area ids, the name, the phone and the street are required before anything is
        // sent.
        if (areaId.isEmpty() || provinceId.isEmpty() || cityId.isEmpty()
                || name_edit.getText().toString().isEmpty()
                || tel_edit.getText().toString().isEmpty()
                || address_detail.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(),"请把地址信息填写完整哦",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: exactly 11 characters is required, so a 10-character entry
        // such as "1380013800" is rejected.
        if (tel_edit.getText().toString().length() != 11){
            Toast.makeText(getApplicationContext(),"手机号码填写错误",Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        String url = "";
        // In edit mode, the body carries the existing id and goes to the update URL; otherwise it
        // goes to the add URL.
        if (type == 1){
            jsonObject.addProperty("id",addressBean.getId());
            url = Interface.server + Interface.update_address;
        }else {
            url = Interface.server + Interface.add_address;
        }
        // isDefault is sent as the string "1" or "0", while sex is sent as a number.
        if (default_btn.isChecked()){
            jsonObject.addProperty("isDefault","1");
        }else {
            jsonObject.addProperty("isDefault","0");
        }
        jsonObject.addProperty("sex",sex);
        // Every saved address is sent with status "0".
        jsonObject.addProperty("status","0");
        jsonObject.addProperty("cityId", cityId);
        jsonObject.addProperty("consignee", name_edit.getText().toString());
        jsonObject.addProperty("districtId", areaId);
        jsonObject.addProperty("mobile", tel_edit.getText().toString());
        jsonObject.addProperty("provinceId", provinceId);
        jsonObject.addProperty("street", address_detail.getText().toString());
        loadingView.show();
        Net_Task net_task = new Net_Task(getApplicationContext(),1,0,url,null,jsonObject.toString(),null,false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List models, Boolean load_more, String text, String cursor) {
                // The reply can arrive after the screen has closed, so the views are left alone in
                // that case.
                if (isDestroyed())return;
                loadingView.dismiss();
                // load_more is treated as the success flag: true closes the screen, false keeps it
                // open and shows the returned text.
                if (load_more){
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),text,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * Puts the edited address's id at the end of the delete URL. It is reached only from
     * del_address, which is wired up only in edit mode.
     */
    public void deleteAddress(){
        loadingView.show();
        String url = Interface.server + Interface.delete_address +"/"+ addressBean.getId();
        Net_Task net_task = new Net_Task(getApplicationContext(),0,0,url,null,null, null,false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List models, Boolean load_more, String text, String cursor) {
                if (isDestroyed())return;
                loadingView.dismiss();
                if (load_more){
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),text,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued for mHandler, such as a load result posted by the worker
        // thread, so they are not handled after the screen is gone.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
