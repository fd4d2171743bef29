/*
 * Shows one coupon handed in through setData and lets the user claim it with a network request.
 * setData has to be called before the view is created: onCreateView first binds the widgets in
 * initView and then calls loadData once, which reads the stored bean to choose the reduction or
 * discount block, fill the texts and format the validity period. Tapping the claim area sends the
 * coupon id with the Authorization header. On success the fragment shows a toast and closes
 * through returnBack; on failure it shows the server message and the button works again. The close
 * icon also calls returnBack.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.MyCouponBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;

import java.util.HashMap;
import java.util.List;

public class PayGiveCouponFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private LinearLayout linear_money,linear_discount;
    private TextView tv_money,tv_discount;
    private TextView tv_condition,tv_name,tv_time;
    private RelativeLayout rela_get_coupon;
    private ImageView img_close,img_bg;
    /**
     * Stays null until setData runs. While it is null, loadData leaves the layout as inflated and
     * a claim tap only shows the empty-id toast.
     */
    private MyCouponBean myCouponBean; //优惠券实体

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_pay_give_coupon,container,false);
        // initView must come first, because loadData writes into the widgets that initView looks
        // up.
        initView();
        loadData();
        return view;
    }

    /**
     * 设置优惠券实体
     * @param myCouponBean
     */
    public void setData(MyCouponBean myCouponBean){
        // Only the reference is stored. It is read just once, in loadData during onCreateView, so
        // calling this after the view exists changes nothing on screen until the view is
        // recreated.
        this.myCouponBean=myCouponBean;
    }

    @Override
    public void initView() {
        linear_money=(LinearLayout)view.findViewById(R.id.linear_money);
        linear_discount=(LinearLayout)view.findViewById(R.id.linear_discount);
        tv_money=(TextView)view.findViewById(R.id.tv_money);
        tv_discount=(TextView)view.findViewById(R.id.tv_discount);
        tv_condition=(TextView)view.findViewById(R.id.tv_condition);
        tv_name=(TextView)view.findViewById(R.id.tv_name);
        tv_time=(TextView)view.findViewById(R.id.tv_time);
        rela_get_coupon=(RelativeLayout)view.findViewById(R.id.rela_get_coupon);
        img_close=(ImageView)view.findViewById(R.id.img_close);
        img_bg=(ImageView)view.findViewById(R.id.img_bg);
        img_close.setOnClickListener(this);
        rela_get_coupon.setOnClickListener(this);

        Glide.with(getActivity()).load(R.drawable.youhuiquankeshiyong).into(img_bg);
    }

    /**
     * Each field is written only when its value is non-null, so a missing value leaves the
     * layout's default text. A coupon type other than 1 or 2 leaves the visibility of both blocks
     * as the layout sets it.
     */
    public void loadData(){
        if(myCouponBean!=null){
            //优惠券类型
            if(myCouponBean.getCouponType()!=null){
                if(myCouponBean.getCouponType()==1){ //满减优惠券
                    linear_money.setVisibility(View.VISIBLE);
                    linear_discount.setVisibility(View.GONE);
                }else if(myCouponBean.getCouponType()==2){ //折扣优惠券
                    linear_discount.setVisibility(View.VISIBLE);
                    linear_money.setVisibility(View.GONE);
                }
            }

            //优惠券金额
            if(myCouponBean.getCouponContent()!=null){
                // Both the money text and the discount text below are filled from the same
                // couponContent, whichever block is visible. Here the value goes through
                // Utils.doubleToString, while the discount text concatenates the raw value.
                tv_money.setText(""+Utils.doubleToString(myCouponBean.getCouponContent()));
            }

            //折扣金额
            if(myCouponBean.getCouponContent()!=null){
                tv_discount.setText(myCouponBean.getCouponContent()+"");
            }

            //优惠券使用限制
            if(myCouponBean.getContent()!=null){
                tv_condition.setText(myCouponBean.getContent());
            }

            //优惠券名称
            if(myCouponBean.getCouponName()!=null){
                tv_name.setText(myCouponBean.getCouponName());
            }

            //使用时间限制
            if(myCouponBean.getUserTimeType()!=null){
                if(myCouponBean.getUserTimeType()==1){ //固定时间
                    if(myCouponBean.getTimeStart()!=null&&myCouponBean.getTimeEnd()!=null){
                        // Both strings must be longer than 10 characters, otherwise tv_time keeps
                        // its layout text. Only the first 10 characters, the date part, are shown.
                        if(myCouponBean.getTimeStart().length()>10&&myCouponBean.getTimeEnd().length()>10){
                            //判断时间的前10位 是否是正常日期
                            if(myCouponBean.getTimeStart().substring(0,10).contains("-")&&
                                    myCouponBean.getTimeEnd().substring(0,10).contains("-")){
                                // With a "yyyy-MM-dd HH:mm:ss" start and end, the text becomes
                                // "yyyy.MM.dd - yyyy.MM.dd". The replacement is written "\\."
                                // because replaceAll treats a backslash in its replacement as an
                                // escape, so a literal dot is inserted.
                                tv_time.setText(myCouponBean.getTimeStart().substring(0, 10).replaceAll("-", "\\.") + " - "
                                        + myCouponBean.getTimeEnd().substring(0, 10).replaceAll("-", "\\."));
                            }else{
                                tv_time.setText(myCouponBean.getTimeStart().substring(0, 10) + " - "
                                        + myCouponBean.getTimeEnd().substring(0, 10));
                            }
                        }

                    }
                }else if(myCouponBean.getUserTimeType()==2){ //领取后若干天内有效（领取后天数）
                    if(myCouponBean.getTimeAfterDay()!=null){
                        // A timeAfterDay of 7, for example, gives "领取后7天内有效".
                        tv_time.setText("领取后"+myCouponBean.getTimeAfterDay()+"天内有效");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v==img_close){
            returnBack();
        }else if(v==rela_get_coupon){ //领取优惠券
            // The button is disabled before the request so a second tap cannot send a second
            // claim. It is enabled again on failure or when there is no coupon or coupon id.
            rela_get_coupon.setClickable(false);
            // The id is turned into text with String.valueOf before it goes into the request map.
            if(myCouponBean!=null&&myCouponBean.getCouponId()!=null){
                initGetCoupon(String.valueOf(myCouponBean.getCouponId()));
            }else{
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"优惠券id为空",Toast.LENGTH_SHORT).show();
                }
                rela_get_coupon.setClickable(true);
            }
        }
    }

    /**
     * 领取优惠券
     * @param couponId
     */
    private void initGetCoupon(String couponId){
        String url= Interface.server+Interface.get_coupon;
        HashMap<String,String> mapPatent=new HashMap<>();
        mapPatent.put("couponId",couponId);
        mapPatent.put("channel","1");
        Net_Task net_task=new Net_Task(getActivity(),0,0,url,
                mapPatent,null,null,false);
        // MyApplication.authorization is read at the moment of the tap, so whatever token is
        // current then is sent.
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, List list, Boolean isOk, String message, String result_code) {
                // On success the button stays unclickable, because returnBack closes the fragment.
                // The getActivity checks skip only the toast when the fragment is no longer
                // attached.
                if(isOk){
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(),"恭喜您领取成功",Toast.LENGTH_SHORT).show();
                    }
                    returnBack();
                }else {
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                    // Re-enabling the button here lets the user retry after a failed claim.
                    rela_get_coupon.setClickable(true);
                }
            }
        });
        net_task.execute();
    }
}
