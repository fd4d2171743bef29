/*
 * Fills a grid with one cell per course day, showing the day number and either the subject name or
 * a rest-day label. The cell whose item id equals currentSubjectId is highlighted and reported
 * through the OnInteraction listener. Every other cell gets a leave, completed or unfinished
 * badge, or the bg_2 marker. The listener is called without a null check, so setListener must run
 * before the grid binds the highlighted cell.
 */
package com.evrirel.outlife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CustomCourseChildBean;

import java.util.List;

public class CustomCourseAdapter extends BaseAdapter {

    private List<CustomCourseChildBean> dataList;
    /**
     * Compared against each bean's getId, not its subject id, to find the highlighted cell.
     */
    private Long currentSubjectId;
    /**
     * Only passed through unchanged as the last argument of current_stage.
     */
    private Integer current_position = 0;

    private OnInteraction listener;

    public CustomCourseAdapter(List<CustomCourseChildBean> dataList,Long currentSubjectId,Integer current_position) {
        this.dataList = dataList;
        this.currentSubjectId = currentSubjectId;
        this.current_position = current_position;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        final CustomCourseChildBean bean = dataList.get(i);
        // A new cell view caches its child views in a holder kept in the view's tag, and a
        // recycled view reuses that holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gridview, viewGroup, false);
            holder.bg_1 = (ImageView) view.findViewById(R.id.bg_1);
            holder.bg_2 = (ImageView) view.findViewById(R.id.bg_2);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.rela = (RelativeLayout) view.findViewById(R.id.rela);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        if (bean.getDaySort()!=null){
            holder.time.setText(bean.getDaySort()+"");
        }else {
            holder.time.setText("");
        }


        // An isRest value of 0 replaces the subject name with the rest-day label, and null or any
        // other value shows the subject name.
        if (bean.getIsRest()!=null&&bean.getIsRest()==0){
            holder.name.setText("休息日");
        }else {
            if (bean.getSubjectName()!=null){
                holder.name.setText(bean.getSubjectName());
            }else {
                holder.name.setText("");
            }
        }

        // The highlighted cell hides bg_2 and the badge, shows bg_1 and gets a fixed background
        // color. The listener is called on every bind of this cell, so it can fire again each time
        // the grid redraws.
        if (bean.getId()!=null&&bean.getId().equals(currentSubjectId)){
            holder.bg_2.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.bg_1.setVisibility(View.VISIBLE);
            holder.rela.setBackgroundColor(Color.parseColor("#b4e6cb"));

            // Rest days report -1 instead of the item id
            if(bean.getIsRest()!=null&&bean.getIsRest()==0){
                listener.current_stage(i,bean.getSubjectPicUrl(),bean.getSubjectId(),-1L,current_position);
            }else {
                listener.current_stage(i,bean.getSubjectPicUrl(),bean.getSubjectId(),bean.getId(),current_position);
            }
        }else {
            // A recycled view may still show another cell's state, so the markers and background
            // are reset before a badge is chosen.
            holder.bg_1.setVisibility(View.GONE);
            holder.bg_2.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.rela.setBackgroundColor(Color.TRANSPARENT);
            // A leave value of 1 wins over any status. Otherwise status 2 and 1 show their badges,
            // 0 shows bg_2, and null or other values show nothing.
            if (bean.getLeave()!=null&&bean.getLeave()==1){
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("请假中");
                holder.status.setBackgroundResource(R.drawable.custom_course_status_3);
            }else {
                if (bean.getStatus()!=null&&bean.getStatus()==2){
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText("已完成");
                    holder.status.setBackgroundResource(R.drawable.custom_course_status_1);
                }else if (bean.getStatus()!=null&&bean.getStatus()==1){
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText("未完成");
                    holder.status.setBackgroundResource(R.drawable.custom_course_status_2);

                } else if (bean.getStatus()!=null&&bean.getStatus()==0) {
                    holder.bg_2.setVisibility(View.VISIBLE);
                }
            }

        }
        return view;
    }
    private class ViewHolder {
        private ImageView bg_1,bg_2;
        private TextView status;
        private TextView time;
        private TextView name;
        private RelativeLayout rela;
    }

    public interface OnInteraction{
        /**
         * motionId is the item id, or -1 for a rest day. currentPosition is the value given to the
         * adapter's constructor.
         */
        void current_stage(int position, String imgUrl, Long subjectId, Long motionId, Integer currentPosition);
    }

    public void setListener(OnInteraction listener) {
        this.listener = listener;
    }
}
