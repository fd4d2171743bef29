/*
 * Lets the user pick a birth date on three wheels (year, month, day) and reports it to the
 * registered OnInteract as a "year-month-day" string without the unit characters. The wheels are
 * filled from three parallel WheelItem arrays, so a wheel's selected index is also the index into
 * its array. The code first fills the arrays, then selects today's date, then reports once, and it
 * reports again on every wheel change. The label shows the same date with the units kept.
 */
package com.evrirel.outlife.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.view.Wheel.WheelItem;
import com.evrirel.outlife.view.Wheel.WheelItemView;
import com.evrirel.outlife.view.Wheel.WheelView;

import java.util.Calendar;

public class UserInfo_Birth_Fragment extends BaseFragment implements View.OnClickListener{

    private View view = null;
    TextView tvSelectedItems;
    WheelItemView wheelViewLeft;
    WheelItemView wheelViewCenter;
    WheelItemView wheelViewRight;

    /**
     * Each array must be filled before loadDefault or any report reads it, because both index into
     * it with the wheel's selected index.
     */
    WheelItem[] items_year = null;
    WheelItem[] items_month = null;
    WheelItem[] items_day = null;

    private OnInteract mlistener;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {

        view = inflater.inflate(R.layout.fragment_userinfo_birth,container,false);
        initView();

        //加载数据
        loadData_year(wheelViewLeft);
        // The data must be loaded before loadDefault, because loadDefault reads items_year.length
        // and sets indices into these items.
        loadData_month(wheelViewCenter);
        loadData_day(wheelViewRight);
        //设置默认选项
        loadDefault();

        // The listener must be set before the view is created. This first report strips the unit
        // characters like onSelected does, for example "1990-5-12".
        mlistener.OnInterraction(items_year[wheelViewLeft.getSelectedIndex()].getShowText().replace("年","") + "-"
                +items_month[wheelViewCenter.getSelectedIndex()].getShowText().replace("月","") + "-"
                + items_day[wheelViewRight.getSelectedIndex()].getShowText().replace("日",""));

        return view;
    }

    @Override
    public void initView() {
        super.initView();
        tvSelectedItems = (TextView) view.findViewById(R.id.tv_selected_items);
        wheelViewLeft = (WheelItemView) view.findViewById(R.id.wheel_view_left);
        wheelViewCenter = (WheelItemView) view.findViewById(R.id.wheel_view_center);
        wheelViewRight = (WheelItemView) view.findViewById(R.id.wheel_view_right);

        wheelViewLeft.setOnSelectedListener(listener);
        wheelViewCenter.setOnSelectedListener(listener);
        wheelViewRight.setOnSelectedListener(listener);

        wheelViewLeft.setTextSize(getResources().getDimension(R.dimen.dp_17));
        wheelViewCenter.setTextSize(getResources().getDimension(R.dimen.dp_17));
        wheelViewRight.setTextSize(getResources().getDimension(R.dimen.dp_17));
    }

    /**
     * Shared by all three wheels, so any wheel change rebuilds the whole date from all three
     * current indices.
     */
    WheelView.OnSelectedListener listener =  new WheelView.OnSelectedListener() {
        @Override
        public void onSelected(Context context, int selectedIndex) {


            // The label keeps the units, for example "1990年-5月-12日", while the listener below gets
            // "1990-5-12".
            tvSelectedItems.setText(items_year[wheelViewLeft.getSelectedIndex()].getShowText()+"-"
                    +items_month[wheelViewCenter.getSelectedIndex()].getShowText() + "-"
                    + items_day[wheelViewRight.getSelectedIndex()].getShowText());

            String year = items_year[wheelViewLeft.getSelectedIndex()].getShowText().replace("年","");
            String month = items_month[wheelViewCenter.getSelectedIndex()].getShowText().replace("月","");
            String day = items_day[wheelViewRight.getSelectedIndex()].getShowText().replace("日","");

            // Despite the name, this holds the date string, not an age.
            String age = year + "-" + month + "-" + day;

            mlistener.OnInterraction(age);

        }
    };

    public void loadDefault(){
        Calendar calendar = Calendar.getInstance();
        int year = 0;
        // The year index is the offset from the first year on the wheel, for example year 1990
        // gives 1990 - 1950 = 40, whose label is "1990年".
        year = calendar.get(Calendar.YEAR) - 1950;
        // Calendar.MONTH 从0开始，可直接作为下标
        int month = calendar.get(Calendar.MONTH);
        // Day labels start at 1日 at index 0, so day 12 maps to index 11.
        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // An offset greater than the array length is lowered to the last index, 99, which is
        // "2049年".
        if (year > items_year.length){
            year = items_year.length - 1;
        }
        wheelViewLeft.setSelectedIndex(year);
        wheelViewCenter.setSelectedIndex(month);
        wheelViewRight.setSelectedIndex(day);
    }

    public void loadData_year(WheelItemView wheelviewitem){
        // One hundred years, from 1950年 at index 0 to 2049年 at index 99.
        items_year = new WheelItem[100];
        for (int i=0; i<items_year.length; i++){
            items_year[i] = new WheelItem( (1950 + i) + "年");
        }
        wheelviewitem.setItems(items_year);
    }

    public void loadData_month(WheelItemView wheelviewitem){
        items_month = new WheelItem[12];
        for (int i=0; i<items_month.length; i++){
            // Labels "1月" to "12月"; index i is month i + 1.
            items_month[i] = new WheelItem(i + 1 + "月");
        }
        wheelviewitem.setItems(items_month);
    }

    public void loadData_day(WheelItemView wheelviewitem){
        // The wheel always lists 1日 to 31日, whatever month is selected.
        items_day = new WheelItem[31];
        for (int i=0; i<items_day.length; i++){
            items_day[i] = new WheelItem(i+1 + "日");
        }
        wheelviewitem.setItems(items_day);
    }

    @Override
    public void onClick(View view) {

    }

    public void setListener(OnInteract listener){
        this.mlistener = listener;
    }
    public interface OnInteract{
        void OnInterraction(String age);
    }
}
