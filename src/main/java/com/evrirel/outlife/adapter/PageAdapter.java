/*
 * Shows a swipeable gallery of zoomable images loaded from URLs, one PhotoView per page. Each page
 * is created when the pager asks for it and removed when the pager drops it. A tap on any image
 * calls finish() on the listener given to setOnItemClickListener, so that listener has to be set
 * before the first tap.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.evrirel.outlife.R;

import java.util.List;

public class PageAdapter extends PagerAdapter {

    List<String> imagesUrl;
    Context context;


    public PageAdapter(List<String> imagesUrl, Context context) {
        this.imagesUrl = imagesUrl;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields no pages, so instantiateItem is never asked for a position.
        if(imagesUrl != null && imagesUrl.size() != 0){ //有网络图片加载
            return imagesUrl.size();
        } else {
            return 0;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the PhotoView itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String url = imagesUrl.get(position);

        PhotoView photoView = new PhotoView(context);
        // Only an error image is set, so the page stays blank while the image loads.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.shangpinglunbozhanwei);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(photoView);

        // A PagerAdapter has to add the page view to the container itself; the pager does not add
        // it.
        container.addView(photoView);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {

                listener.finish();

            }
        });
        return photoView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the pager does not keep pages it no
        // longer shows.
        container.removeView((View) object);
    }


    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener mListener){
        this.listener = mListener;
    }
    public interface OnItemClickListener{
        void finish();
    }
}
