/* Stand-in for Android-PickerView's builders: the settings both the time and the options builder take. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions options;

    protected BasePickerBuilder(Context context) {
        options = new PickerOptions(context);
    }

    public B setTitleText(String text) {
        options.title = text;
        return (B) this;
    }

    public B setCancelText(String text) {
        options.cancelText = text;
        return (B) this;
    }

    public B setSubmitText(String text) {
        options.submitText = text;
        return (B) this;
    }

    public B setCancelColor(int color) {
        options.cancelColor = color;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        options.submitColor = color;
        return (B) this;
    }

    public B setDividerColor(int color) {
        options.dividerColor = color;
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return (B) this;
    }

    /** Wheel text size in sp. */
    public B setContentTextSize(int size) {
        options.contentTextSize = size;
        return (B) this;
    }

    /** true: a centred dialog (getDialog() returns it); false: a panel along the bottom of the screen. */
    public B isDialog(boolean dialog) {
        options.isDialog = dialog;
        return (B) this;
    }

    public B addOnCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return (B) this;
    }
}
