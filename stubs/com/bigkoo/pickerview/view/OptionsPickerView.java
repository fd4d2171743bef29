/* Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels, each level listing the children of the item picked above it. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker first, second, third;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == first) fill(second, 0, labels(child(items2, first.getValue())), 0);
                if (picker != third) fill(third, 0, labels(child(child(items3, first.getValue()), second.getValue())), 0);
            }
        };
        first = wheel(changed);
        second = wheel(changed);
        third = wheel(changed);
    }

    /** Items show getPickerViewText() when they are IPickerViewData, else toString(); a null level gets no wheel. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        second.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        third.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fill(first, 0, labels(items1), 0);
        fill(second, 0, labels(child(items2, 0)), 0);
        fill(third, 0, labels(child(child(items3, 0), 0)), 0);
    }

    private static <E> List<E> child(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.<E>emptyList();
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return labels;
    }

    @Override
    protected void onSubmit(View clickView) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(first.getValue(), second.getValue(), third.getValue(), clickView);
        }
    }
}
