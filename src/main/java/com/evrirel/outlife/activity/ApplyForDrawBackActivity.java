/*
 * Collects a refund or return request for items of one order and submits it to the server. The
 * items, a shop type and an order number arrive as Intent extras. All items start checked, and the
 * server is asked for the refund amount at start, after each item change and when a refund way is
 * picked. Choices made in a ReturnGoodsWayFragment come back through choseReason into three labels
 * that the submit checks read. On submit, each picked image is uploaded as its own task; when the
 * completed count reaches the image count, the handler sends the request with the amount parsed
 * from the price label, and with no images the request is sent at once.
 */
package com.evrirel.outlife.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.ApplyForDrawBackAdapter;
import com.evrirel.outlife.adapter.GridImageAdapter;
import com.evrirel.outlife.database.bean.AllOrderChildBean;
import com.evrirel.outlife.fragment.ReturnGoodsWayFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements reasonListener so the fragment opened by setReason can hand the picked way or reason
 * back through choseReason.
 */
public class ApplyForDrawBackActivity extends BaseActivity implements View.OnClickListener, ReturnGoodsWayFragment.reasonListener {

    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private RelativeLayout choose_rela;
    private ImageView choose_btn;
    private RecyclerView list;
    /**
     * For shop_type 3, text_7 holds the refund way (picker type 1) and text_9 the reason (type 2);
     * for the other shop types, text_4 holds the reason (type 3). Each is compared with 请选择 to
     * tell that nothing was picked yet.
     */
    private TextView price,text_7,text_9,confirm_btn,text_4;
    private ApplyForDrawBackAdapter adapter;
    private LinearLayout linear_1, linear_2, linear_3;
    private RCRelativeLayout rela_1, rela_2, rela_3;
    private EditText reason_edit;//退款说明

    /**
     * Stays -1 when the Intent has no shop_type; the reason rows then show a toast instead of
     * opening the picker.
     */
    private int shop_type = -1;
    /**
     * Order items, each carrying a check flag and a chosen count; both the price query and the
     * refund request build orderGoods from the checked entries only.
     */
    private List<AllOrderChildBean> allOrderChildBeans;
    /**
     * Tracks whether every item is checked; it picks the select-all icon and what a tap on
     * choose_rela does.
     */
    private boolean isTotalCheck = true;

    private RecyclerView recycler_img;
    private GridImageAdapter imageAdapter;
    /**
     * Images picked as proof. onActivityResult replaces the whole list, and its size is the number
     * of finished uploads that the submit waits for.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private List<AllOrderChildBean> list_count = new ArrayList<>();

    /**
     * Used only by the price query; applyRefund takes the order number from the first item
     * instead.
     */
    private String orderNo;

    private RelativeLayout rela_loading;
    private ImageView img_loading;
    private LoadingView loadingView;

    /**
     * Public URLs of uploaded images, sent as certificates; cleared on each submit and appended
     * from upload callbacks under the activity's lock.
     */
    private List<String> list_path = new ArrayList<>();

    private SweetAlertDialog pDialog = null;
    /**
     * Holds only the most recently started upload, so image taps and onDestroy cancel that one
     * task alone.
     */
    private COSXMLUploadTask cosxmlUploadTask = null;

    /**
     * Message code that tells handler all uploads of the current submit have completed.
     */
    private static final int COMPLETED = 0;

    /**
     * Number of uploads of the current submit that reached COMPLETED; reset before uploads start
     * and changed only under the activity's lock.
     */
    private int completed_flag = 0;//已经完成上传的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(ApplyForDrawBackActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(ApplyForDrawBackActivity.this, true);
        setContentView(R.layout.activity_apply_for_draw_back);

        // Every extra is optional; a missing key leaves the default: a null item list, shop_type
        // -1 or a null orderNo.
        Bundle b = getIntent().getExtras();

        if (b!=null&&b.containsKey("allOrderChildBeans"))
            allOrderChildBeans=b.getParcelableArrayList("allOrderChildBeans");

        if (b != null && b.containsKey("shop_type"))
            shop_type = b.getInt("shop_type");

        if (b != null && b.containsKey("order_number"))
            orderNo = b.getString("order_number");

        // initView must run before initRecycler, because initRecycler calls getRefundPrice, which
        // reads text_7 and writes the price label.
        initView();
        initRecycler();
        initImgRecycler();
    }

    public void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        choose_btn = (ImageView) findViewById(R.id.choose_btn);
        choose_rela = (RelativeLayout) findViewById(R.id.choose_rela);
        list = (RecyclerView) findViewById(R.id.list);
        price = (TextView) findViewById(R.id.price);
        text_7=(TextView) findViewById(R.id.text_7);
        text_9=(TextView)findViewById(R.id.text_9);
        text_4 = (TextView) findViewById(R.id.text_4);
        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        linear_1 = (LinearLayout) findViewById(R.id.linear_1);
        linear_2 = (LinearLayout) findViewById(R.id.linear_2);
        linear_3 = (LinearLayout) findViewById(R.id.linear_3);

        rela_1 = (RCRelativeLayout) findViewById(R.id.rela_1);
        rela_2 = (RCRelativeLayout) findViewById(R.id.rela_2);
        rela_3 = (RCRelativeLayout) findViewById(R.id.rela_3);
        reason_edit = (EditText) findViewById(R.id.reason_edit);
        recycler_img = (RecyclerView) findViewById(R.id.recycler_img);

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        choose_rela.setOnClickListener(this);

        linear_1.setOnClickListener(this);
        linear_2.setOnClickListener(this);
        linear_3.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        rela_1.setOnClickListener(this);
        rela_2.setOnClickListener(this);
        rela_3.setOnClickListener(this);

        loadingView = new LoadingView(this);

        // Example: shop_type 3 keeps rela_1 and rela_2 and hides rela_3; shop_type 1 hides rela_1
        // and rela_2 and keeps rela_3.
        if (shop_type == 3) {
            rela_3.setVisibility(View.GONE);
        } else {
            rela_1.setVisibility(View.GONE);
            rela_2.setVisibility(View.GONE);
        }

    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(linearLayoutManager);

        // With a null or empty item list, no adapter is created and no price is requested.
        if (allOrderChildBeans != null && !allOrderChildBeans.isEmpty()) {
            for (int i = 0; i < allOrderChildBeans.size(); i++) {
                // Every item starts checked at its full product count, which matches isTotalCheck
                // starting true; a null product count leaves the chosen count as the bean already
                // had it.
                allOrderChildBeans.get(i).setCheck(true);

                if (allOrderChildBeans.get(i).getProductCnt() != null)
                    allOrderChildBeans.get(i).setChoseCount(allOrderChildBeans.get(i).getProductCnt());
            }
            // Asks for the amount of the all-selected state before the list is shown.
            getRefundPrice();

            adapter = new ApplyForDrawBackAdapter(this, allOrderChildBeans);
            list.setAdapter(adapter);
            adapter.setOnItemClickListener(new ApplyForDrawBackAdapter.OnItemClickListener() {
                @Override
                public void onClick(List<AllOrderChildBean> list) {
                    /**
                     * 如果单个全部选中
                     */
                    int i = 0;
                    // Counts the checked entries in the list the adapter passes back; only when
                    // all are checked does select-all turn on. Example: with 3 items and 2
                    // checked, i ends at 2, not 3, so the unchecked icon is shown.
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        if (list.get(i1).isCheck()) {
                            i++;
                        }
                    }
                    if (i == list.size()) {
                        isTotalCheck = true;
                        choose_btn.setBackgroundResource(R.drawable.duihaored_icon);
                    } else {
                        isTotalCheck = false;
                        choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
                    }
                    // Any change to a single item re-queries the server for the amount.
                    getRefundPrice();
                }
            });
        }
    }

    private void initImgRecycler() {
        // Four columns and at most six images, matching maxSelectNum in the picker.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recycler_img.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        imageAdapter.setList(selectList);
        imageAdapter.setSelectMax(6);
        recycler_img.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping any thumbnail first cancels the most recent upload task.
                if (cosxmlUploadTask != null)
                    cosxmlUploadTask.cancel();

                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the media's type string to a PictureConfig type; only
                    // image, video and audio open a preview, and any other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(ApplyForDrawBackActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(ApplyForDrawBackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(ApplyForDrawBackActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void removePath(int position) {
                // The bounds check ignores a position that no longer exists; otherwise the entry
                // is removed and the adapter is refreshed with the same list.
                if (selectList != null && position < selectList.size()) {
                    selectList.remove(position);
                    if (imageAdapter != null) {
                        imageAdapter.refresh(selectList);
                    }
                }
            }
        });
        // Asks for storage write access. If it is granted, the picker's cache folder is cleared;
        // if it is denied, only a toast is shown.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(ApplyForDrawBackActivity.this);
                } else {
                    Toast.makeText(ApplyForDrawBackActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == back_btn_rela) {
            finish();
        } else if (view == choose_rela) {
            // Toggles select-all through the adapter. Deselecting writes ¥0.00 into the price
            // label directly instead of asking the server.
            if (isTotalCheck) {
                isTotalCheck = false;
                choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);

                adapter.setUnCheck();
                price.setText("¥0.00");
                adapter.setUnCheck();
            } else {
                isTotalCheck = true;
                choose_btn.setBackgroundResource(R.drawable.duihaored_icon);
                adapter.setCheck();
            }
        } else if (view == linear_1) {
            // The numbers passed to setReason match the branches of choseReason: linear_1 opens
            // the refund way picker (1), linear_2 the reason picker for shop type 3 (2), and
            // linear_3 the reason picker for types 1 and 2 (3).
            if (shop_type != -1) {
                setReason(1, shop_type);
            }else{
                Toast.makeText(this,"goodsId错误",Toast.LENGTH_SHORT).show();
            }

        } else if (view == linear_2) {
            if (shop_type != -1) {
                setReason(2, shop_type);
            }else{
                Toast.makeText(this,"goodsId错误",Toast.LENGTH_SHORT).show();
            }
        } else if (view == linear_3) {
            if (shop_type != -1) {
                setReason(3, shop_type);
            }else{
                Toast.makeText(this,"goodsId错误",Toast.LENGTH_SHORT).show();
            }
        } else if (view == confirm_btn) {
            // Checks run in order: at least one checked item, then the labels for the shop type,
            // then at least one image for type 3. The first check that fails shows a toast and
            // nothing is sent.
            int flag = 0;
            if (allOrderChildBeans != null && !allOrderChildBeans.isEmpty()) {
                for (int i = 0; i < allOrderChildBeans.size(); i++) {
                    if (allOrderChildBeans.get(i).isCheck()) {
                        flag++;
                    }
                }
            }
           if (flag == 0) {
                Toast.makeText(this, "请选择退款商品", Toast.LENGTH_SHORT).show();
            } else if (shop_type == 1 && text_4.getText().toString().equals("请选择")) {
                Toast.makeText(getApplicationContext(), "请选择退款原因", Toast.LENGTH_SHORT).show();
            } else if (shop_type == 2 && text_4.getText().toString().equals("请选择")) {
                Toast.makeText(getApplicationContext(), "请选择退款原因", Toast.LENGTH_SHORT).show();
            } else if (shop_type == 3 && text_7.getText().toString().equals("请选择")) {
                Toast.makeText(getApplicationContext(), "请选择退换货方式", Toast.LENGTH_SHORT).show();
            } else if (shop_type == 3 && text_9.getText().toString().equals("请选择")) {
                Toast.makeText(getApplicationContext(), "请选择退换货原因", Toast.LENGTH_SHORT).show();
            } else if (shop_type == 3 && selectList.size() == 0) {
                Toast.makeText(getApplicationContext(), "请添加一张图片", Toast.LENGTH_SHORT).show();
            } else {
                // The loading view stays up until applyRefund's callback or an upload failure
                // dismisses it.
                loadingView.show();

                // Clears the shared upload state so URLs and counts from an earlier attempt are
                // not carried into this one.
                list_path.clear();
                completed_flag = 0;
                if (selectList != null && !selectList.isEmpty()) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).getPath() != null) {
                            // Each upload gets the full list size as the count to wait for.
                            // Example: with 3 images, the third task to reach COMPLETED sends the
                            // COMPLETED message and the request follows.
                            postImg(selectList.get(i).getPath(), selectList.size());
                        }
                    }
                } else {
                    // Parses the amount from the label text. Example: "¥12.50" becomes "12.50" and
                    // then 12.5; an empty label returns without sending anything.
                    String string = price.getText().toString().replace("¥", "").replace(" ", "");
                    if (string.isEmpty() || string.equals(""))
                        return;
                    final double money = Double.parseDouble(string);
                    applyRefund(money);
                }
            }
        }
    }


    /**
     * Builds the refund JSON and sends it through Net_Task with the Authorization header. The
     * order number comes from the first item, so the item list must be non-empty here.
     */
    private void applyRefund(double money) {
        String url = Interface.server + Interface.apply_refund;
        JsonObject object = new JsonObject();
        object.addProperty("applyMoney", money);
        object.addProperty("orderNo", allOrderChildBeans.get(0).getOrderNo());

        // userRemark is sent only when the explanation field has text.
        if (!reason_edit.getText().toString().isEmpty()) {
            object.addProperty("userRemark", reason_edit.getText().toString());
        }

        if (!allOrderChildBeans.isEmpty()) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < allOrderChildBeans.size(); i++) {
                JsonObject object1 = new JsonObject();
                // Only checked items are listed, each with its chosen count, price and sku id, in
                // the same shape getRefundPrice sends.
                if (allOrderChildBeans.get(i).isCheck()) {
                    object1.addProperty("num", allOrderChildBeans.get(i).getChoseCount());
                    object1.addProperty("price", allOrderChildBeans.get(i).getPrice());
                    object1.addProperty("skuId", allOrderChildBeans.get(i).getGoodsSkuId());
                    array.add(object1);
                }
            }
            object.add("orderGoods", array);
        }

        // For shop type 3, the way label's text maps to refundType "1", "2" or "3" as a string;
        // text that matches none of them sends no refundType.
        if (shop_type == 3) {
            if (text_7.getText().toString().equals("退款")) {
                object.addProperty("refundType", "1");
            } else if (text_7.getText().toString().equals("退货退款")) {
                object.addProperty("refundType", "2");
            } else if (text_7.getText().toString().equals("换货")) {
                object.addProperty("refundType", "3");
            }
            if (!text_9.getText().toString().equals("请选择"))
                object.addProperty("refundCause", text_9.getText().toString());
        }

        // Shop types 1 and 2 always send refundType "1", along with the text_4 reason once one is
        // picked.
        if (shop_type == 1||shop_type==2) {
            if (!text_4.getText().toString().equals("请选择"))
                object.addProperty("refundCause", text_4.getText().toString());
            object.addProperty("refundType", "1");
        }

        // Each pass adds the same array again under certificates, so the body ends with one array
        // that holds every URL in the order the uploads succeeded.
        if (list_path != null && !list_path.isEmpty()) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < list_path.size(); i++) {
                array.add(list_path.get(i));
                object.add("certificates", array);
            }
        }
        Log.e("refund", object.toString());
        Net_Task net_task = new Net_Task(this, 1, 0, url, null, object.toString(), null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean success, String msg, String code) {
                // The result is dropped if the activity was destroyed while the request was
                // running.
                if(isDestroyed())return;
                loadingView.dismiss();
                // On success the Global.refresh_data broadcast is sent and the screen closes; on
                // failure the server's message is shown and the screen stays open so the user can
                // submit again.
                if (success) {
                    Toast.makeText(ApplyForDrawBackActivity.this, "申请退款成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    sendBroadcast(intent);

                    finish();
                } else {
                    Toast.makeText(ApplyForDrawBackActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    //获取退款金额
    private void getRefundPrice() {
        // Asks the server for the amount of the checked items under the current refund way and
        // writes it into the price label, which the submit later parses.
        String url = Interface.server + Interface.get_refund_price;
        JsonObject object = new JsonObject();
        if (!allOrderChildBeans.isEmpty()) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < allOrderChildBeans.size(); i++) {
                JsonObject object1 = new JsonObject();
                if (allOrderChildBeans.get(i).isCheck()) {
                    object1.addProperty("num", allOrderChildBeans.get(i).getChoseCount());
                    object1.addProperty("price", allOrderChildBeans.get(i).getPrice());
                    object1.addProperty("skuId", allOrderChildBeans.get(i).getGoodsSkuId());
                    array.add(object1);
                }
            }
            object.add("orderGoods", array);
        }
        if (orderNo != null) {
            object.addProperty("orderNo", orderNo);
        }
        // Here refundType is sent as a number. It falls back to 1 whenever text_7 holds none of
        // the three ways, as it does before a way is picked.
        if (text_7.getText().toString().equals("退款")) {
            object.addProperty("refundType", 1);
        } else if (text_7.getText().toString().equals("退货退款")) {
            object.addProperty("refundType", 2);
        } else if (text_7.getText().toString().equals("换货")) {
            object.addProperty("refundType", 3);
        } else {
            object.addProperty("refundType", 1);
        }
        Log.e("json", object.toString());
        Net_Task task = new Net_Task(this, 1, 0, url, null, object.toString(), null, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean success, String msg, String code) {
                if(isDestroyed())return;
                if (success) {
                    // A blank result leaves the label unchanged; otherwise the value is parsed as
                    // a double, formatted by Utils.doubleToString and prefixed with ¥.
                    if (obj != null && !obj.toString().isEmpty() && !obj.equals(" ")) {
                        price.setText("¥" + Utils.doubleToString(Double.parseDouble(obj.toString())));
                    }
                } else {
                    Toast.makeText(ApplyForDrawBackActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * reason_type tells the fragment which list to show and goodsType passes the shop type; the
     * fragment is added to the back stack in frameLayout and reports back through choseReason.
     */
    private void setReason(int type, int shop_type) {
        ReturnGoodsWayFragment fragment = new ReturnGoodsWayFragment();
        Bundle b = new Bundle();
        b.putInt("reason_type", type);
        b.putInt("goodsType", shop_type);

        fragment.setArguments(b);

        addFragmentToStack(R.id.frameLayout, fragment, true, null);
    }

    /**
     * gridview显示图片的设置
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //设置图片选择的最大数量
            int maxSelectNum = 6;
            // The picker allows one to six images only, starts from the current selectList and
            // returns with request code 188.
            int minSelectNum = 1;

            PictureSelector.create(ApplyForDrawBackActivity.this).openGallery(PictureMimeType.ofImage())  // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(minSelectNum)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选or单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .glideOverride(100, 100)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否显示uCrop工具栏 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(true)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                    .cropCompressQuality(50)// 裁剪压缩质量 int
                    .minimumCompressSize(500)// 小于500kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 188 matches forResult in onAddPicClick; selectList is replaced by the returned list
        // and the adapter is pointed at the new list.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);

            imageAdapter.setList(selectList);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void choseReason(int type, String reason) {
        // Only a new refund way re-queries the price, because getRefundPrice sends refundType from
        // text_7; the two reason types just update their labels.
        if (type == 1) {
            text_7.setText(reason);
            getRefundPrice();
        } else if (type == 2) {
            text_9.setText(reason);
        } else if (type == 3) {
            text_4.setText(reason);
        }
    }

    /**
     * Reached only when every upload of the current submit has completed; it parses the price
     * label the same way as the path with no images.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COMPLETED) {
                String string = price.getText().toString().replace("¥", "").replace(" ", "");
                if (string.isEmpty() || string.equals(""))
                    return;
                final double money = Double.parseDouble(string);
                applyRefund(money);
            }
        }
    };

    /**
     * Uploads one image. position carries the number of images in this submit, and the message is
     * sent when the completed count equals it.
     */
    private void postImg(String path, final int position) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(("yyyy-MM-dd HH:mm:ss"));
        final String post_time = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        // Name is the current time as yyyyMMddHHmmss, then eight random characters, then .jpg.
        final String file_name = post_time.replace("-", "").replace(":", "").replace(" ", "") + Utils.getRandomString(8) + ".jpg";

        final COSXMLUploadTask task = MyApplication.transferManager.upload("YOUR_BUCKET-APPID", file_name, path, null);
        // The field is overwritten on each call, so only the task started last is kept.
        cosxmlUploadTask = task;

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Progress is only printed and never shown to the user.
                float progress = 1.0f * complete / target * 100;
                System.out.println("TEST " + String.format("progress = %d", (int) progress));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                COSXMLUploadTask.COSXMLUploadTaskResult result = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;
                System.out.println("TEST Success: " + result.printResult());
                // Uses the same lock as completed_flag, because callbacks from several upload
                // tasks can touch the shared list.
                synchronized (ApplyForDrawBackActivity.this) {
                    list_path.add(Global.img_url + file_name);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                StringBuilder builder = new StringBuilder();
                builder.append("TEST Failed: ");
                if (exception != null) {
                    builder.append(exception.toString());
                } else {
                    builder.append(serviceException.getMessage());
                }
                System.out.println(builder.toString());

                // Message 10 goes to handler_post_picture, which dismisses the loading view and
                // shows the failure toast on the main thread. This listener may not run there.
                Message message = new Message();
                message.what = 10;
                handler_post_picture.sendMessage(message);
                // Cancels only this task after the failure is reported; uploads of the other
                // images carry on.
                task.cancel();
            }
        });
        //设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                System.out.println("TEST Task state:" + state.name());
                // The counter is raised and read inside one lock, so two tasks that finish
                // together get different counts and only one of them equals position. Example:
                // with position 2, the first task gets 1 and the second gets 2 and sends the
                // message.
                if (state.name().equals("COMPLETED")) {
                    int done;
                    synchronized (ApplyForDrawBackActivity.this) {
                        done = ++completed_flag;
                    }

                    if (done == position) {
                        Message message = new Message();
                        message.what = COMPLETED;
                        handler.sendMessage(message);
                    }
                }
            }
        });
        // All three listeners are attached before resume starts the transfer.
        cosxmlUploadTask.resume();
    }


    private Handler handler_post_picture = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

            // The value 10 comes only from onFail; if the activity is already destroyed, the views
            // are left alone.
            if (what == 10) {
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                Toast.makeText(ApplyForDrawBackActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last upload and drops pending messages so neither handler touches views
        // after the activity is gone.
        if (cosxmlUploadTask != null)
            cosxmlUploadTask.cancel();
        handler.removeCallbacksAndMessages(null);
        handler_post_picture.removeCallbacksAndMessages(null);
    }
}
