/*
 * Feeds a ListView with bill rows from a list it holds by reference. Each row shows a BillBean's
 * type, creation time and amount, and a ViewHolder stored as the view tag lets recycled rows skip
 * the lookups. addMore appends only beans whose ids are not already present, refresh replaces the
 * contents, and clear empties it. Each of these calls notifyDataSetChanged after changing the
 * list, so the view rereads getCount and getView.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.BillBean;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.List;

public class BillListAdapter extends BaseAdapter {
	
	        /**
	         * Same list object the caller passed in; addMore, refresh and clear change it in
	         * place.
	         */
	        private List<BillBean> goods = null;
	        private Context context = null;
	        
	        public BillListAdapter(List<BillBean> goods, Context context) {
	                super();
	                this.goods = goods;
	                this.context = context;
	        }
	        @Override
	        public int getCount() {
	                return goods.size();
	        }

	        @Override
	        public Object getItem(int position) {
	                return goods.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	                // The row position serves as the id, so ids shift after refresh or addMore.
	                return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	                ViewHolder holder = null;
	                // Inflating and the three view lookups happen only for a new row; a recycled
	                // row gets its holder back from the tag set below.
	                if(convertView == null){
	                        convertView = LayoutInflater.from(context).inflate(R.layout.bill_list_adapter, parent, false);
	                        holder = new ViewHolder();
	                        holder.name = (TextView) convertView.findViewById(R.id.name);
	                        holder.time = (TextView) convertView.findViewById(R.id.time);
	                        holder.price = (TextView) convertView.findViewById(R.id.price);
	                        convertView.setTag(holder);
	                }else{
	                        holder = (ViewHolder) convertView.getTag();
	                }
	                
	                BillBean billBean = goods.get(position);
	                // Types 1 to 4 each map to a fixed label; any other type leaves the name text
	                // as it was.
	                if(billBean.getType()!=null){
	                	if(billBean.getType() == 1){
	                		holder.name.setText("平台发放");
	                	}else if(billBean.getType() == 2){
	                		holder.name.setText("钱包充值");
	                	}else if(billBean.getType() == 3){
	                		holder.name.setText("订单支付");
	                	}else if(billBean.getType() == 4){
	                		holder.name.setText("退款");
	                	}
	                }
	                
	                // The string must be longer than 10 characters so substring(5,10) stays in
	                // range; it shows characters 5 through 9, e.g. "0123456789AB" gives "56789".
	                if(billBean.getCreateTime()!=null&&billBean.getCreateTime().length()>10){
	                	holder.time.setText(billBean.getCreateTime().substring(5,10));
	                }
	                if(billBean.getAmount()!=null){
	                	// Types 1, 2 and 4 get a plus sign and the first colour; type 3, any other
	                	// type and a null type get the minus sign and the second colour.
	                	if(billBean.getType() != null && (billBean.getType() == 1 || billBean.getType() == 2 || billBean.getType() == 4) ){
	                		holder.price.setTextColor(Color.parseColor("#6ECC99"));
	                		holder.price.setText("+"+Utils.doubleToString(billBean.getAmount()));
	                	}else{
	                		holder.price.setTextColor(Color.parseColor("#F4677B"));
	                		holder.price.setText("-"+Utils.doubleToString(billBean.getAmount()));
	                	}
	                		
	                }
	                
	                return convertView;
	        }
	        
	        
	        public void addMore(List<BillBean> addList) {
				if (addList==null||addList.isEmpty())
					return;
				// Removing a duplicate shifts later items left, so i is stepped back to check the
				// item now at that index. For example, with [A, B, C] where B is already listed, B
				// is removed at i=1, i goes to 0, and the loop increments it back to 1 to check C.
				// The caller's addList is shortened in place.
				for (int i = 0; i < addList.size(); i++) {
					if (compare((ArrayList<BillBean>) goods,
							addList.get(i))) {
						// 有相等的bean要删掉
						addList.remove(addList.get(i));
						i--;
					}
				}
				if (addList!=null&&!addList.isEmpty()) {
					goods.addAll(addList);
					notifyDataSetChanged();
				}

			}

			public void refresh(List<BillBean> temps) {
				// A null or empty list is ignored, so refresh cannot empty the adapter; clear does
				// that.
				if (temps==null||temps.isEmpty())
					return;
				goods.clear();
				goods.addAll(temps);
				notifyDataSetChanged();
			}
			
			public void clear(){
				goods.clear();
				notifyDataSetChanged();
			}
	        
	        /**
	         * Scans the given list and stops at the first bean whose id matches addBean's; returns
	         * false for an empty list.
	         */
	        public boolean compare(ArrayList<BillBean> addList,BillBean addBean) {
				boolean result = false;
				for (BillBean iBean:addList) {
					if (iBean.getId()==addBean.getId()) {
						result = true;
						break;
					}
				}
				return result;
			}
	        private class ViewHolder{
	                TextView name;
	                TextView time;
	                TextView price;

	        }

	}
