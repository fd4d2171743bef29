/*
 * Shows each User_Sport_Work_Bean as one TextView, with the bean's name as its text and colours
 * set by its checked flag. Tapping a row does not change the data. Instead it passes the row's
 * opposite checked state and its index to the OnInteract listener, and the caller is expected to
 * call refresh to make that row the single checked one. setListener must be called before any row
 * is tapped, and setFrom before rows are first created, because the layout is chosen only when a
 * row is inflated.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.User_Sport_Work_Bean;

import java.util.List;

/**
 *用户信息
 */
public class UserInfoWorkPowerAdapter_new extends BaseAdapter {
   /**
    * The adapter keeps this reference and reads it by position on every call, so the list must be
    * non-null before the adapter is shown.
    */
   private List<User_Sport_Work_Bean> strings=null;
    private OnInteract listener;
    private Context context=null;

    /**
     * Read only when a row view is first inflated: 0 picks the first layout and any other value
     * picks the second, so changing it later leaves recycled rows on their old layout.
     */
    private int from=0;//0--我的迈界；1--身体信息修改

    public void setFrom(int from) {
        this.from = from;
    }

    public UserInfoWorkPowerAdapter_new(List<User_Sport_Work_Bean> strings, Context context) {
        this.strings = strings;
        this.context=context;
    }
    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        Boolean zo[]=new Boolean[1];
        zo[0]=true;
        ViewHolder holder;
        // A null view means there is no recycled row; the holder is kept in the view tag so later
        // calls skip findViewById.
        if (view==null){
            if (from==0){
                view= LayoutInflater.from(context).inflate(R.layout.userinfoworkpoweradapter_view,viewGroup,false);

            }else {
                view= LayoutInflater.from(context).inflate(R.layout.body_data_change_adapter_view,viewGroup,false);

            }
            holder=new ViewHolder();
            holder.name= (TextView) view.findViewById(R.id.name);

            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }

        // A null name leaves the text untouched, so a recycled row keeps whatever name it last
        // showed.
        if (strings.get(position).getName()!=null){
            holder.name.setText(strings.get(position).getName());
        }
        // Checked rows get fit_module_bg text on the train_course_activity_btn background;
        // unchecked rows get text_black on grid_unselected.
        if (strings.get(position).getChecked()){
            holder.name.setTextColor(context.getResources().getColor(R.color.fit_module_bg));
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.train_course_activity_btn));
        }else {
            holder.name.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.grid_unselected));
        }

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Sends the requested new state, not the current one: a checked row reports false
                // and an unchecked row reports true.
                if (strings.get(position).getChecked()){
                    listener.OnInteraction((TextView) view2,false,position);
                }else {
                    listener.OnInteraction((TextView) view2,true,position);

                }

            }
        });

        return view;
    }

    /**
     * Makes the given index the only checked bean: with three items, refresh(1) gives false, true,
     * false, and an index outside 0..size-1 unchecks all of them. notifyDataSetChanged then
     * redraws the rows through getView.
     */
    public void refresh( int postion){//更新状态

            for (int j=0;j<strings.size();j++){
                if (postion==j){

                    strings.get(j).setChecked(true);

                }else{
                    strings.get(j).setChecked(false);
                }
            }

        notifyDataSetChanged();
    }
    public void setListener(OnInteract listener){
        this.listener=listener;
    }
    private class ViewHolder {
        TextView name;
    }
    public interface OnInteract{
        /**
         * textView is the tapped row's TextView, checked is the state the tap asks for, and
         * positon is that row's index in the list.
         */
        void OnInteraction(TextView textView,Boolean checked,int positon);
        void workPowerResult(List<User_Sport_Work_Bean> recommendHotWordList);
    }
}
