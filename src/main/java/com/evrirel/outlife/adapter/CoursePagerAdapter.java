/*
 * Shows one page per sport motion. Each page gets a cover thumbnail, a numbered name, a duration
 * and a video that loops and is started from a play button. The video plays from a downloaded
 * local file when the stored record's size matches the file on disk, and from the movie URL
 * otherwise. Three parallel lists keep each live page's video view, play button and thumbnail at
 * the same index, so stopPlay and stopPlay_back can pause every page at once. Whether an item is
 * playing is kept on its bean, which survives the page's view being rebuilt.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.handler.SportMotionRes_Bean_Handler;
import com.evrirel.outlife.view.Utils;
import com.sprylab.android.widget.TextureVideoView;

import java.util.ArrayList;
import java.util.List;

public class CoursePagerAdapter extends PagerAdapter {

    /**
     * The caller's list is kept as given, and getCount reads its size directly.
     */
    private List<SportMotionRes_Bean> mData;
    /**
     * This list, imageViews and thumnails stay aligned by index: instantiateItem appends one entry
     * to each, and destroyItem removes the same index from all three.
     */
    private List<TextureVideoView> videoViews = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    private List<ImageView> thumnails = new ArrayList<>();
    private Context mContext;

    public CoursePagerAdapter(Context mContext, List<SportMotionRes_Bean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject( View view,  Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged treat every page as gone, so the
        // ViewPager destroys and re-instantiates all live pages.
        return POSITION_NONE;
    }



    @Override
    public Object instantiateItem( ViewGroup container, int position) {


        final SportMotionRes_Bean sportMotionRes_bean = mData.get(position);

        // The view is inflated with no parent and only attached by container.addView at the end of
        // this method.
        View view = View.inflate(mContext, R.layout.course_pager_adapter,null);
        final TextureVideoView videoView = (TextureVideoView) view.findViewById(R.id.video_view);
         videoViews.add(videoView);
        final ImageView thumnail = (ImageView) view.findViewById(R.id.thumnail);
        final ImageView control_btn = (ImageView) view.findViewById(R.id.control_btn);

        imageViews.add(control_btn);
        TextView name_txt = (TextView) view.findViewById(R.id.name_txt);
        TextView time_text = (TextView) view.findViewById(R.id.time_text);
        RelativeLayout container_1 = (RelativeLayout) view.findViewById(R.id.container);

        RequestOptions re = Utils.getRe();

        Glide.with(mContext).asBitmap().load(sportMotionRes_bean.getCoverUrl()).apply(re).into(thumnail);

        thumnails.add(thumnail);

        if (sportMotionRes_bean.getName() != null) {
            // Position is zero-based, so the first page reads "1. " plus its name.
            name_txt.setText(position + 1 + ". " + sportMotionRes_bean.getName() );
        }
        if (sportMotionRes_bean.getMovieTime() != null) {
            // A movie time of 30 is shown as "30s".
            time_text.setText(sportMotionRes_bean.getMovieTime() + "s");
        }
        if (sportMotionRes_bean.getMovieUrl() != null) {

            // The local file is chosen only when a stored record exists with a file name, and the
            // file's size on disk equals the stored size and is nonzero. For example, a stored
            // size of 1024 with a 1024-byte file plays locally, while a 512-byte or empty file
            // falls back to streaming the URL.
            SportMotionRes_Bean query = SportMotionRes_Bean_Handler.getInstance(mContext).query(mData.get(position));
            if (query!=null&&query.getFileName()!=null) {
                Long aLong = Utils.get_file_size(ApplicationDirManager.VIDEO + "/" + query.getFileName());
                if(aLong==Long.parseLong(query.getSize()+"")&&aLong!=0){
                    videoView.setVideoPath(ApplicationDirManager.VIDEO + "/" + query.getFileName());
                }else {
                    videoView.setVideoPath(sportMotionRes_bean.getMovieUrl());
                }
            }else {
                videoView.setVideoPath(sportMotionRes_bean.getMovieUrl());

            }


        }


            // A page rebuilt while its bean was still marked as playing starts paused, with its
            // flag cleared and the play button shown again.
            if(sportMotionRes_bean.getIs_playing()){
                videoView.pause();

                    sportMotionRes_bean.setIs_playing(false);

                control_btn.setVisibility(View.VISIBLE);

            }
        // A tap hides the thumbnail and the button either way, but playback starts and the bean is
        // marked playing only if a movie URL exists.
        control_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                thumnail.setVisibility(View.GONE);
                control_btn.setVisibility(View.GONE);

                if (sportMotionRes_bean.getMovieUrl()!=null) {
                    videoView.start();
                    sportMotionRes_bean.setIs_playing(true);
                }
            }
        });
        // Any touch that reaches the container pauses a running video and brings back the play
        // button. Returning false leaves the touch unconsumed.
        container_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    sportMotionRes_bean.setIs_playing(false);

                }
                control_btn.setVisibility(View.VISIBLE);
                return false;
            }
        });



        // Loop the clip when it finishes
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });

        // A playback error shows the play button again and clears the playing flag. Returning true
        // reports the error as handled.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                control_btn.setVisibility(View.VISIBLE);
                sportMotionRes_bean.setIs_playing(false);
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

            }
        });

        container.addView(view);

        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view and drops its entries from the three lists.
        View view = (View) object;
        // The page's video view is looked up by identity, and its index is used to drop the
        // matching entries from all three lists. A view that is not found removes nothing.
        int index = videoViews.indexOf(view.findViewById(R.id.video_view));
        if (index >= 0) {
            videoViews.remove(index);
            imageViews.remove(index);
            thumnails.remove(index);
        }
        container.removeView(view);
    }

    /**
     * Pauses every playing page and shows its play button, but leaves the thumbnail as it is.
     */
    public void stopPlay(){
            for (int i = 0 ; i < videoViews.size() ; i++){
                if(videoViews.get(i).isPlaying()){
                    videoViews.get(i).pause();
                    imageViews.get(i).setVisibility(View.VISIBLE);
                }
            }

    }

    /**
     * Same as stopPlay, but also shows the thumbnail again over each paused video.
     */
    public void stopPlay_back(){
        for (int i = 0 ; i < videoViews.size() ; i++){
            if(videoViews.get(i).isPlaying()){
                videoViews.get(i).pause();
                imageViews.get(i).setVisibility(View.VISIBLE);
                thumnails.get(i).setVisibility(View.VISIBLE);
            }
        }

    }

}
