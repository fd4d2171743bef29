/*
 * Supplies grid cells for category entries, each showing an image loaded by Glide with a square
 * placeholder and a name. Cells are inflated once and reused through a holder stored in the view's
 * tag. On reuse, only the image and the text are rebound for the new position.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CategoryChildBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class OnlineShoppingMenuGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. getCount reads its size directly, so the list must not be null.
	 */
	private List<CategoryChildBean> dataList;

	public OnlineShoppingMenuGridAdapter(List<CategoryChildBean> list, Context context) {
		this.dataList=list;
		this.context=context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		ViewHolder holder;

		// The first use of a cell inflates it and caches its view lookups in the tag. A recycled
		// convertView supplies its stored holder instead.
		if(convertView==null){
			holder=new ViewHolder();
			view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_online_shopping,parent,false);

			holder.bg=(ImageView)view.findViewById(R.id.bg);
			holder.name=(TextView)view.findViewById(R.id.name);
			view.setTag(holder);

		}else {
			view=convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		RequestOptions options = Utils.getRe()
				.error(R.drawable.zhengfangxingzhanwei)
				.placeholder(R.drawable.zhengfangxingzhanwei);
		Glide.with(context).asBitmap().load(dataList.get(position).getPicUrl()).apply(options).into(holder.bg);

		// A null name clears the text, so a recycled cell never shows the previous entry's name.
		if(dataList.get(position).getName()!=null){
			holder.name.setText(dataList.get(position).getName());
		}else {
			holder.name.setText("");
		}

		return view;
	}

	private class ViewHolder{

		private ImageView bg;
		private TextView name;
	}
}
