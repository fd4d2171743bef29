/*
 * A picker that lists fixed reason texts. The "reason_type" argument chooses the list, and for
 * refund reasons the "goodsType" argument chooses which set. Arguments must be set before the view
 * is created, since initView reads them before initRecycler fills the list. Tapping a row sends
 * the type and the chosen text to the hosting activity through reasonListener.choseReason and then
 * closes with returnBack. The close icon only closes.
 */
package com.evrirel.outlife.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrirel.outlife.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsWayFragment extends BaseFragment implements View.OnClickListener {
   private View view;
   private TextView tv_title;
   private ImageView img_close;
   private RecyclerView recyclerView;
   private BaseQuickAdapter<String, BaseViewHolder> adapter;

   /**
    * 1.退换货方式 2.退换货原因 3.退款原因
    */
   private int type=-1;

//   1.快餐
//   2.健身
   private int goodsType=-1;

    private reasonListener reasonListener;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      view=inflater.inflate(R.layout.fragment_return_goods_way, container, false);
      initView();
      return view;
   }

   @Override
   public void initView() {
      super.initView();
      tv_title=(TextView)view.findViewById(R.id.tv_title);
      img_close=(ImageView)view.findViewById(R.id.img_close);
      recyclerView=(RecyclerView)view.findViewById(R.id.recycler);
      img_close.setOnClickListener(this);
      // A fragment created without arguments gets null from getArguments, so the getInt call here
      // throws NullPointerException.
      type=getArguments().getInt("reason_type",-1);
      //商品类型
      goodsType=getArguments().getInt("goodsType",-1);
      initRecycler();
   }

   private void initRecycler(){
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      recyclerView.setLayoutManager(layoutManager);
      adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_return_goods_fragment) {

         @Override
         protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name,item);
         }
      };
      final List<String> list=new ArrayList<>();
      // Type 1 gives two entries and type 2 gives five. Type 3 gives four entries for goodsType 1
      // or 2, a toast when goodsType is missing, and an empty list for any other goodsType. Any
      // other type leaves the title unchanged and the list empty.
      if(type!=-1){
         if(type==1){
            tv_title.setText("选择退换货方式");
            list.add("退款");
            list.add("退货退款");
         }else if(type==2){
            tv_title.setText("选择退换货原因");
            list.add("退运费");
            list.add("商品描述实物不符");
            list.add("少发/漏发");
            list.add("假冒产品");
            list.add("7天无理由退换货");
         }else if(type==3){
            tv_title.setText("选择退款原因");
            if(goodsType!=-1){
               if(goodsType==1){//快餐
                  list.add("商家送错商品");
                  list.add("骑手太慢,等了很久");
                  list.add("餐品漏洒，包装破损");
                  list.add("食用后身体不适");
               }else if(goodsType==2){//健身
                  list.add("健身门店条件太差");
                  list.add("健身的地方离我家太远");
                  list.add("我太懒不想健身了");
                  list.add("健身教练不合适");
               }
            }else{
               Toast.makeText(getActivity(),"goodsType错误",Toast.LENGTH_SHORT).show();
            }
         }
      }else{
         Toast.makeText(getActivity(),"数据传输出错",Toast.LENGTH_SHORT).show();
      }
      // The adapter and the click listener share this one list, so a clicked position maps
      // straight to its text.
      adapter.setNewData(list);
      recyclerView.setAdapter(adapter);
      adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // For example, with type 1, tapping position 1 calls choseReason(1, "退货退款").
            reasonListener.choseReason(type,list.get(position)); //1.退换货方式 2.退换货原因 3.退款原因
            returnBack();
         }
      });
   }

   @Override
   public void onClick(View v) {
      if(v==img_close){
         returnBack();
      }
   }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement reasonListener. Otherwise this cast throws
        // ClassCastException when the fragment is attached.
        reasonListener=(ReturnGoodsWayFragment.reasonListener)context;
    }

    public interface reasonListener{
        void choseReason(int type, String reason); //1.退换货方式 2.退换货原因 3.退款原因
    }
}
