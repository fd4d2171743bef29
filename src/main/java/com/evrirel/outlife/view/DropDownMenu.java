/*
 * Keeps a tab bar as its first child and the content view as its second. setDropDownMenu makes one
 * tab and one option list per tab text, stored by index in tabs and menus. A tab click toggles:
 * openMenu puts that tab's list inside a dimmed full-size frame in a PopupWindow shown under the
 * tab bar, records openIndex and marks the tab open, and closeMenu undoes all of this. Picking an
 * option checks it in the adapter, closes the popup, relabels the tab and calls the listener with
 * the tab index, position and text.
 */
package com.evrirel.outlife.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrirel.outlife.adapter.GirdDropDownAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A row of filter tabs over a content view. A tab opens its option list below the row, over a
 * dimmed screen; picking an option relabels the tab and tells the listener.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * The open tab is drawn in this colour; closed tabs use TAB_COLOR.
     */
    private static final int CHECKED_COLOR = Color.parseColor("#6ecc99");
    private static final int TAB_COLOR = Color.parseColor("#333333");

    private final LinearLayout tabBar;
    /**
     * tabs and menus share their indexes with the lists passed to setDropDownMenu.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> menus = new ArrayList<>();
    private PopupWindow popup;
    /**
     * The index of the tab whose menu is shown, or -1 when none is open. closeMenu returns early
     * on -1.
     */
    private int openIndex = -1;
    private OnDefultMenuSelectListener listener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        // The tab bar is child 0 with a fixed 44dp height; setDropDownMenu relies on this when it
        // swaps the content view at child 1.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(44, context)));
    }

    /**
     * One tab per text. Each map holds "type_value" (String[] options), "type_position" (the
     * option checked at first) and "type_key" (1 shows the options as a list, any other value as
     * a three-column grid).
     */
    public void setDropDownMenu(List<String> tabTexts, List<HashMap<String, Object>> viewDatas, View contentView) {
        tabBar.removeAllViews();
        tabs.clear();
        menus.clear();
        // viewDatas needs at least as many entries as tabTexts, matched by index.
        for (int i = 0; i < tabTexts.size(); i++) {
            tabs.add(addTab(tabTexts.get(i), i));
            menus.add(createMenu(i, viewDatas.get(i)));
        }
        // A repeated call replaces the previous content view instead of stacking a second one
        // below it.
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addMenuSelectListener(OnDefultMenuSelectListener listener) {
        this.listener = listener;
    }

    private TextView addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14);
        tab.setSingleLine(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the open tab closes its menu. Clicking another tab switches menus,
                // since openMenu closes the current one first.
                if (openIndex == index) {
                    closeMenu();
                } else {
                    openMenu(index);
                }
            }
        });
        // Zero width with weight 1 splits the bar evenly among the tabs.
        tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        setTab(tab, text, false);
        return tab;
    }

    /**
     * The plain label is kept in the tag so the open or closed arrow suffix can be swapped later
     * without parsing the shown text.
     */
    private void setTab(TextView tab, CharSequence text, boolean open) {
        tab.setTag(text);
        tab.setText(text + (open ? " \u25B4" : " \u25BE"));
        tab.setTextColor(open ? CHECKED_COLOR : TAB_COLOR);
    }

    private View createMenu(final int index, HashMap<String, Object> data) {
        final String[] values = (String[]) data.get("type_value");
        final GirdDropDownAdapter adapter = new GirdDropDownAdapter(getContext(), Arrays.asList(values));
        // type_position must be present as an Integer, because the cast unboxes it into the
        // adapter call.
        adapter.setCheckItem((Integer) data.get("type_position"));
        AbsListView list;
        // Comparing with Integer 1 through equals sends a missing key, or any other value, to the
        // grid.
        if (Integer.valueOf(1).equals(data.get("type_key"))) {
            list = new ListView(getContext());
        } else {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(3);
            list = grid;
        }
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCheckItem(position);
                closeMenu();
                // The tab is relabelled after closeMenu, because closeMenu rewrites the tab from
                // its old tag; the new option text has to be set afterwards to stick.
                setTab(tabs.get(index), values[position], false);
                if (listener != null) {
                    listener.onSelectDefaultMenu(index, position, values[position]);
                }
            }
        });
        return list;
    }

    private void openMenu(int index) {
        // Closing first detaches the previous list from its mask. Menu views are reused on every
        // open and can have only one parent.
        closeMenu();
        FrameLayout mask = new FrameLayout(getContext());
        // Semi-transparent black dims the screen under the list, and a tap on it closes the menu.
        mask.setBackgroundColor(0x88000000);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        View menu = menus.get(index);
        mask.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popup = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Dismissals the popup starts on its own also run closeMenu, so openIndex and the tab
        // label are reset. When closeMenu itself dismissed the popup, openIndex is already -1 and
        // this second call returns at once.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeMenu();
            }
        });
        openIndex = index;
        setTab(tabs.get(index), (CharSequence) tabs.get(index).getTag(), true);
        popup.showAsDropDown(tabBar);
    }

    private void closeMenu() {
        if (openIndex < 0) {
            return;
        }
        TextView tab = tabs.get(openIndex);
        // Cleared before dismiss, so the onDismiss callback that re-enters closeMenu stops at the
        // guard.
        openIndex = -1;
        setTab(tab, (CharSequence) tab.getTag(), false);
        ((ViewGroup) popup.getContentView()).removeAllViews();
        popup.dismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes any open popup before the view leaves its window, so none is left showing.
        closeMenu();
        super.onDetachedFromWindow();
    }

    public interface OnDefultMenuSelectListener {
        /**
         * index: the tab; position: the option picked in it; currentType: that option's text.
         */
        void onSelectDefaultMenu(int index, int position, String currentType);
    }
}
