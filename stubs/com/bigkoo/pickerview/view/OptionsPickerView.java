/* Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels, each level listing the children of the item picked above it. */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView first, second, third;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        first = wheel(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The second wheel goes back to its first item here, whereas the library keeps the
                // second wheel's position, cut to the new list's length, unless item restoring is
                // set.
                second.setItems(labels(child(items2, index)), 0);
                third.setItems(labels(child(child(items3, index), 0)), 0);
            }
        });
        second = wheel(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                third.setItems(labels(child(child(items3, first.getCurrentItem()), index)), 0);
            }
        });
        third = wheel(null);
    }

    /** Items show getPickerViewText() when they are IPickerViewData, else toString(); a null level gets no wheel. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        second.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        third.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        first.setItems(labels(items1), 0);
        second.setItems(labels(child(items2, 0)), 0);
        third.setItems(labels(child(child(items3, 0), 0)), 0);
    }

    private static <E> List<E> child(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.<E>emptyList();
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            // Integers show as plain numbers here, whereas the library's WheelView pads 0 to 9 to
            // two digits, "00" to "09".
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return labels;
    }

    @Override
    protected void onSubmit(View clickView) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(first.getCurrentItem(), second.getCurrentItem(), third.getCurrentItem(), clickView);
        }
    }
}
