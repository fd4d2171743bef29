/* Stand-in for Android-PickerView's OnOptionsSelectListener: gets the confirmed index of each level and the view given to show(). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
