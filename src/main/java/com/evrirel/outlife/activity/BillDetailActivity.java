/*
 * Shows one bill entry handed over by BillListActivity. onCreate reads the BillBean from the
 * "billBean" parcelable extra, initView binds the views, and setView fills them from the bean's
 * type, amount, creation time and getThirdPip value. The bean is read before setView runs, since
 * setView uses it. The back button only finishes the activity.
 */
package com.evrirel.outlife.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.BillBean;
import com.evrirel.outlife.view.Utils;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_btn_rela;
    private TextView price,name,type,time,orderNo;
    private BillBean billBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(BillDetailActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(BillDetailActivity.this, true);
        // The layout must be set before initView, because findViewById searches the content view.
        setContentView(R.layout.activity_bill_detail);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null &&bundle.containsKey("billBean")){
            Parcelable parcelable = bundle.getParcelable("billBean");
            billBean=(BillBean) parcelable;
        }
        initView();
        setView();
    }

    private void initView(){
        back_btn_rela = (RelativeLayout)findViewById(R.id.back_btn_rela);
        price=findViewById(R.id.price);
        name=findViewById(R.id.name);
        type=findViewById(R.id.type);
        time=findViewById(R.id.time);
        orderNo=findViewById(R.id.orderNo);
        back_btn_rela.setOnClickListener(this);
    }
    private void setView(){
        // Type codes 1 to 4 pick the title text; any other code, or a null type, leaves the
        // layout's own text in place.
        if(billBean!=null && billBean.getType()!=null){
            if(billBean.getType() == 1){
                name.setText("平台发放");
            }else if(billBean.getType() == 2){
                name.setText("钱包充值");
            }else if(billBean.getType() == 3){
                name.setText("订单支付");
            } else if(billBean.getType()==4){
                name.setText("退款");
            }
        }

        // Sign and color follow the type. Codes 1, 2 and 4 get a "+" prefix and one color, while
        // 3, any other code and a null type get "-" and the other color. For example, an amount of
        // 20 with type 4 shows "+" followed by Utils.doubleToString(20.0).
        if(billBean.getAmount()!=null){
            if(billBean.getType() !=null&&(billBean.getType()==1||billBean.getType()==2||billBean.getType()==4)){
                price.setTextColor(Color.parseColor("#6ECC99"));
                price.setText("+"+Utils.doubleToString(billBean.getAmount().doubleValue()));
            }else {
                price.setTextColor(Color.parseColor("#F4677B"));
                price.setText("-"+Utils.doubleToString(billBean.getAmount().doubleValue()));
            }
        }

        // This second label uses its own wording for the same four codes, separate from the title
        // set above.
        if(billBean.getType()!=null){
            if(billBean.getType().intValue()==3){
                type.setText("支出");
            }else if(billBean.getType().intValue()==1){
                type.setText("平台发放");
            }else if(billBean.getType().intValue()==2){
                type.setText("充值");
            }else if(billBean.getType().intValue()==4){
                type.setText("退款");
            }
        }
        if(billBean.getCreateTime()!=null){
            time.setText(billBean.getCreateTime());
        }
        // The getThirdPip value goes into the orderNo view; when it is null the view keeps its
        // layout text.
        if(billBean.getThirdPip()!=null){
            orderNo.setText(billBean.getThirdPip());
        }
    }
    @Override
    public void onClick(View v) {
        if(v == back_btn_rela){
            finish();
        }
    }
}
