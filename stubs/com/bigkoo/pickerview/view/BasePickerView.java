/* Stand-in for Android-PickerView's BasePickerView: a dialog with a cancel / title / submit bar above a row of wheels. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout container, wheels;
    private View clickView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        float dp = options.context.getResources().getDisplayMetrics().density;
        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(options.cancelText, options.cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (BasePickerView.this.options.cancelListener != null) BasePickerView.this.options.cancelListener.onClick(v);
            }
        }));
        TextView title = new TextView(options.context);
        title.setGravity(Gravity.CENTER);
        title.setText(options.title);
        title.setTextColor(Color.BLACK);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(options.submitText, options.submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit(clickView);
            }
        }));
        container.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp));
        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);
        container.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp));
        wheels = new LinearLayout(options.context);
        container.addView(wheels);

        FrameLayout root = new FrameLayout(options.context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        if (options.isDialog) params.leftMargin = params.rightMargin = (int) (30 * dp);
        root.addView(container, params);
        // A Dialog hosts the picker in both modes here, unlike Android-PickerView, which uses a
        // dialog only with isDialog(true) and otherwise adds the picker to the activity's decor
        // view.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(options.context);
        int pad = (int) (16 * options.context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, 0, pad, 0);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(listener);
        return button;
    }

    /** Adds a wheel to the row; it shows the items given to {@link WheelView#setItems}. */
    protected WheelView wheel(WheelView.OnItemSelectedListener listener) {
        WheelView wheel = new WheelView(options.context, options.contentTextSize, options.textColorCenter);
        wheel.setOnItemSelectedListener(listener);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void onSubmit(View clickView);

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back to the select listener on confirm. */
    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The dialog when built with isDialog(true), else null. */
    public Dialog getDialog() {
        return options.isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
