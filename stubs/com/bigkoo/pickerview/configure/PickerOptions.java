/* Stand-in for Android-PickerView's PickerOptions: the settings a builder hands to the picker it builds. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public final Context context;
    public String title = "", cancelText = "取消", submitText = "确定";
    public int cancelColor = Color.GRAY, submitColor = Color.GRAY, dividerColor = Color.LTGRAY, textColorCenter = Color.BLACK;
    public int contentTextSize = 18;
    public boolean isDialog;
    public View.OnClickListener cancelListener;
    /** Fields shown by the time picker: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
