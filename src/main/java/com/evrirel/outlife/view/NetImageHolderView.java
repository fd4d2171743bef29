/*
 * Binds a banner item's banner_img to an image URL through Glide, with one placeholder drawable
 * used both while loading and on failure. The public constructor picks a default placeholder;
 * subclasses can pass their own through the protected one.
 */
package com.evrirel.outlife.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.R;
import com.evrirel.outlife.view.convenientBanner.holder.Holder;

/**
 * Banner page showing the image at a URL (layout adv_item).
 */
public class NetImageHolderView extends Holder<String> {

    private final Context context;
    private final ImageView imageView;
    private final int placeholder;

    public NetImageHolderView(View itemView, Context context) {
        this(itemView, context, R.drawable.mendianlunbozhanwei);
    }

    protected NetImageHolderView(View itemView, Context context, int placeholder) {
        super(itemView);
        this.context = context;
        this.placeholder = placeholder;
        // The image view is looked up once per holder and reused for every URL bound to it.
        imageView = itemView.findViewById(R.id.banner_img);
    }

    @Override
    public void updateUI(String url) {
        // Utils.getRe() supplies the request options, and the placeholder and error drawables are
        // added on top of them.
        Glide.with(context)
                .load(url)
                .apply(Utils.getRe().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
