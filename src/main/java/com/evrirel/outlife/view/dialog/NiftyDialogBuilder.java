/*
 * A Dialog that builds its own white, rounded panel in code: title, message, a divider and a row
 * of two equal-width buttons, all hidden until given text. Each with... and set... call changes
 * the panel and returns the same dialog, so calls chain before show. Each time the dialog shows, a
 * fresh animation from the chosen Effectstype runs on the panel, using withDuration's length if
 * one was set.
 */
package com.evrirel.outlife.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrirel.outlife.view.Utils;

/**
 * Message dialog with an optional title and up to two buttons, all set by chained calls, that
 * enters with an Effectstype animation.
 */
public class NiftyDialogBuilder extends Dialog {

    private final LinearLayout panel;
    private final TextView title;
    private final TextView message;
    private final View divider;
    private final TextView button1;
    private final TextView button2;
    private Effectstype effect;
    /**
     * Negative means the animation keeps its own duration.
     */
    private int duration = -1;

    private NiftyDialogBuilder(Context context) {
        super(context);
        // Must come before setContentView, as the window feature rules require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the rounded panel show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int padding = Utils.dp2px(16, context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Utils.dp2px(6, context));
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The GradientDrawable gives the rounded corners; withDialogColor tints it later.
        panel.setBackground(background);
        title = text(context, 18, padding);
        message = text(context, 15, padding);
        divider = new View(context);
        LinearLayout buttons = new LinearLayout(context);
        button1 = text(context, 16, padding);
        button2 = text(context, 16, padding);
        panel.addView(title);
        panel.addView(message);
        // One pixel tall. With no background it draws nothing until withDividerColor sets one.
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        panel.addView(buttons);
        // Zero width with weight 1 splits the row evenly between the visible buttons; a hidden
        // button takes no share.
        buttons.addView(button1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The panel is 280 dp wide and as tall as its content.
        setContentView(panel, new ViewGroup.LayoutParams(Utils.dp2px(280, context), ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (effect != null) {
                    // A new animator on each show, so showing again replays the effect.
                    BaseEffects animator = effect.getAnimator();
                    if (duration >= 0) {
                        animator.setDuration(duration);
                    }
                    animator.start(panel);
                }
            }
        });
    }

    /** A hidden, centred text view. */
    private static TextView text(Context context, int sp, int padding) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Each call builds a new dialog; nothing is reused.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    private NiftyDialogBuilder setText(TextView view, CharSequence text) {
        view.setText(text);
        // null hides the view; any other text, even an empty one, shows it.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** null hides the title. */
    public NiftyDialogBuilder withTitle(CharSequence text) {
        return setText(title, text);
    }

    public NiftyDialogBuilder withTitleColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; "#RRGGBB"
        // and "#AARRGGBB" are accepted.
        title.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDividerColor(String color) {
        divider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence text) {
        return setText(message, text);
    }

    public NiftyDialogBuilder withMessageColor(String color) {
        message.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String color) {
        // Tints the rounded background in place rather than replacing it, so the corners stay.
        panel.getBackground().setColorFilter(ColorUtils.getColorFilter(Color.parseColor(color)));
        return this;
    }

    /** Length of the entrance animation in ms. */
    public NiftyDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype effect) {
        this.effect = effect;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        return setText(button1, text);
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        return setText(button2, text);
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        // The same as setCanceledOnTouchOutside, returning the dialog for chaining.
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        // The listener is set as given and does not dismiss the dialog by itself.
        button1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        button2.setOnClickListener(listener);
        return this;
    }
}
