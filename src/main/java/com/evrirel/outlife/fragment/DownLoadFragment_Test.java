/*
 * Runs a download of one video file behind a confirm-then-progress dialog and records the result
 * in the local database. Confirm asks for storage permission, builds the app directories and calls
 * start_multi, which queues the bean's video URL and switches to the progress panel. A listener
 * created on each start reports the outcome. On success the file name and size are stored on the
 * bean and the bean is added; on failure the bean is deleted. Either way the host is told through
 * listener.onResultback and the fragment closes. setData and setListener must both be called
 * before confirm is tapped, since the callbacks use those fields without null checks.
 */
package com.evrirel.outlife.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.database.handler.Body_Test_Bean_Handler;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DownLoadFragment_Test extends BaseFragment implements View.OnClickListener {



    //弹窗里面的
    private RelativeLayout rela_1;
    private TextView text_1; //进度值
    private TextView text_2; //总进度
    private TextView text_3; //失败数
    private TextView confirm;
    private TextView cancel;

    private RelativeLayout rela_2;
    private ProgressBar seekBar;
    private RelativeLayout container;

    private View view=null;

    private int type;


    /**
     * Identifies this fragment's downloads: every callback ignores tasks whose listener is a
     * different instance, and pause uses it to stop only these tasks. A new instance replaces it
     * on each start_multi call.
     */
    private FileDownloadListener downloadListener;
    List<BaseDownloadTask> tasks;

    /**
     * Host callback typed as DownLoadFragment's interface; it receives 1 when the file is stored
     * and 0 after an error.
     */
    DownLoadFragment.OnInteraction listener=null;

    //  下载成功总数
    private int success_count=0;
    /**
     * Both counters only grow and are never reset, so a second start in the same fragment keeps
     * counting from the earlier values.
     */
    private int fail_count=0;     //下载失败总数

    Body_Test_Bean body_test_bean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.confirm_download_view,container,false);

        initView();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        rela_1=view.findViewById(R.id.rela_1);
        rela_2=view.findViewById(R.id.rela_2);
        container=view.findViewById(R.id.container);
        seekBar=view.findViewById(R.id.seekBar);
        text_1=view.findViewById(R.id.text_1);
        text_2=view.findViewById(R.id.text_2);
        text_3=view.findViewById(R.id.text_3);
        confirm=view.findViewById(R.id.confirm);
        cancel=view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Starts on the confirmation panel (rela_2); changeView later flips to the progress panel
        // (rela_1).
        rela_1.setVisibility(View.GONE);
        rela_2.setVisibility(View.VISIBLE);
    }


    //  开始下载
    public void changeView(){
        rela_1.setVisibility(View.VISIBLE);
        rela_2.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v == confirm){
            rxPermission();
        }
        if(v== cancel || v==container){
            FileDownloader.getImpl().pause(downloadListener);
            returnBack();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses this fragment's downloads when it is destroyed, so they do not keep running for a
        // view that is gone.
        FileDownloader.getImpl().pause(downloadListener);
    }


    //申请权限
    public void rxPermission(){
        RxPermissions  permission=new RxPermissions(this);
        // RxPermissions emits true only when every requested permission is granted; on any denial
        // only a toast is shown and the dialog stays open.
        permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        //判断存储权限
                        if(granted){
                            // Write permission is checked again before directories are built and
                            // the download starts; if this check fails nothing happens.
                            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ApplicationDirManager.buildFileSystem();

                                // 执行下载
                                start_multi();

                            }
                        }else{
                            Toast.makeText(getActivity(),"应用程序无存储权限,请进入应用管理开启相应权限",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }



    public void setListener(DownLoadFragment.OnInteraction listener) {
        this.listener = listener;
    }

    public void setData(Body_Test_Bean bean){
        this.body_test_bean=bean;
    }


    public  interface OnInteraction{
        void onResultback(int state);
    }

    //设置进度
    public void setView(int start,int max){
        if(text_1 != null){
            text_1.setText(start+"");
        }
        if(text_2 != null){
            text_2.setText("/"+max);
        }
        if(seekBar != null){
            seekBar.setMax(max);
            seekBar.setProgress(start);
        }
    }

    //-------------------------------------------------
    //--------------------文件下载方式分割线----------------
    //-------------------------------------------------
    /**
     *  下载文件
     */
    public void start_multi(){
        downloadListener = createLis();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
        tasks = new ArrayList<>();
        // Only the bean's video URL is queued, so the list holds zero or one task; with no URL
        // nothing starts and the confirmation panel stays. The true flag makes VIDEO a directory,
        // so the library picks the file name that completed later reads back with getFilename.
        if(body_test_bean.getMvUrl() !=null){
            BaseDownloadTask task = FileDownloader.getImpl().create(body_test_bean.getMvUrl())
                    .setPath(ApplicationDirManager.VIDEO, true);
            tasks.add(task);
        }

        if (tasks != null && !tasks.isEmpty()) {
                changeView();   //显示进度条
             // Example: one task gives setView(0,1), showing 0 and /1 with an empty bar.
             setView(0,tasks.size());

            // Progress callbacks are turned off, so the bar moves only per finished file, not per
            // byte. A failed task is retried up to twice before error fires, and tasks run one
            // after another.
            queueSet.disableCallbackProgressTimes();
            queueSet.setAutoRetryTimes(2);
            FileDownloader.enableAvoidDropFrame();
            queueSet.downloadSequentially(tasks);
            queueSet.start();
        }
    }

    /**
     * @return 带进度的下载监听
     */
    public FileDownloadListener createLis(){
        return new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Events from tasks created with an older or foreign listener are dropped by
                // comparing identity with the current downloadListener.
                if(task.getListener()!=downloadListener) return;
            }
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if(task.getListener()!=downloadListener) return;
            }
            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if(task.getListener()!=downloadListener) return;

                   // Counts finished files; with one task this goes from 0 to 1, and the posted
                   // setView(1,1) fills the bar.
                   success_count++;

                //下载成功，更新 进度值. blockComplete runs on the library's worker thread, so the
                // views are updated on the UI thread.
                if(tasks!=null && !tasks.isEmpty()){
                    final int max = tasks.size();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            setView(success_count,max);
                        }
                    });
                }
                System.out.println("download blockComplete " + task.getTag());
            }
            @Override
            protected void completed(BaseDownloadTask task) {
                if(task.getListener()!=downloadListener) return;
                System.out.println("download completed " + task.getTag(0) + " " + task.getFilename());
                //存入数据库
                body_test_bean.setFileName(task.getFilename());
                body_test_bean.setSize(task.getTotalBytes());
                Body_Test_Bean_Handler.getInstance(getContext()).add(body_test_bean);

                listener.onResultback(1);
                //返回
                returnBack();

            }
            //暂停下载
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if(task.getListener()!=downloadListener) return;
            }
            //失败
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if(task.getListener()!=downloadListener) return;
                // Reached only after the retries are used up: the failure count is shown, the
                // bean's row is removed, and result code 0 is sent before closing.
                fail_count ++;
                text_3.setText("失败："+fail_count);

                //删除data，删除失败数据条目
                Body_Test_Bean_Handler.getInstance(getContext()).delete(body_test_bean);

                listener.onResultback(0);
                 //返回
                 returnBack();

            }

            //出现警告，即未稳定的在等待或者本来已经下载完成了或者pause的数据又开始重新下载了
            @Override
            protected void warn(BaseDownloadTask task) {
                // A warning only logs; it changes no count and does not close the dialog.
                if(task.getListener()!=downloadListener) return;
                System.out.println("download warn " + task.getTag());
            }

        };
    }


}
