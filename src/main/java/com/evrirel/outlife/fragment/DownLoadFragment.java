/*
 * Asks the user to confirm, then downloads the media files for a list of exercise beans and shows
 * the progress in the same view. setData has to be called before confirm is pressed, because
 * start_multi reads the bean list. Confirm requests storage permissions, builds the app folders
 * and queues one task per movie or audio file, each tagged with the position of its bean. The
 * tasks run one after another through a single listener. That listener records file names and
 * sizes and stores or deletes beans through the database handlers. It also updates the counters
 * and, when the last queued task ends, reports 1 or 0 and closes the fragment.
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
import com.evrirel.outlife.database.bean.AudioBean;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.handler.AudioBeanHandler;
import com.evrirel.outlife.database.handler.SportMotionRes_Bean_Handler;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DownLoadFragment extends BaseFragment implements View.OnClickListener {
    private View view = null;
    private TextView confirm;
    private TextView cancel;
    private RelativeLayout container;
    private RelativeLayout rela_1;
    private RelativeLayout rela_2;
    private int type;
    /**
     * Receives 1 when the run ends with no counted failure and 0 otherwise; it is called only when
     * the last queued task finishes.
     */
    OnInteraction listener=null;
    /**
     * Task tags store positions in this list, so it must keep its order and identity while a run
     * is active.
     */
    List<SportMotionRes_Bean> sportMotionRes_beans = new ArrayList<>();

    /**
     * 进度显示
     */
    private ProgressBar seekBar;
    private TextView text_1;
    private TextView text_2;
    private TextView text_3;
    private FileDownloadListener downloadListener;
    /**
     * Counts completions and failures of tasks that are not last; these counts drive the progress
     * and failure labels.
     */
    private int success_count=0;
    private int fail_count =0;
    /**
     * Queued tasks of the latest run; the callbacks detect the end of the run by comparing a task
     * with the last element by identity.
     */
    List<BaseDownloadTask> tasks;
    /**
     * Positions of beans with at least one failed audio download in the current run; it is cleared
     * at the start of each run.
     */
    private List<Integer> failed_beans = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.confirm_download_view, container, false);
        initView();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        rela_1 = (RelativeLayout)view.findViewById(R.id.rela_1);
        rela_2 = (RelativeLayout)view.findViewById(R.id.rela_2);
        container = (RelativeLayout)view.findViewById(R.id.container);
        seekBar = (ProgressBar)view.findViewById(R.id.seekBar);
        text_1 = (TextView)view.findViewById(R.id.text_1);
        text_2 = (TextView)view.findViewById(R.id.text_2);
        text_3 = (TextView)view.findViewById(R.id.text_3);
        confirm = (TextView)view.findViewById(R.id.confirm);
        cancel = (TextView)view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Starts on the confirmation layout (rela_2); changeView swaps to the progress layout
        // (rela_1) once downloads are queued.
        rela_1.setVisibility(View.GONE);
        rela_2.setVisibility(View.VISIBLE);
    }

    public void changeView(){
        rela_1.setVisibility(View.VISIBLE);
        rela_2.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == confirm){
            rxPermission();
        }else if(v ==cancel || v == container){
            // Pauses the tasks bound to the current listener before leaving, so the queue stops
            // when the user cancels.
            FileDownloader.getImpl().pause(downloadListener);
            returnBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the run if the fragment is destroyed while tasks are still queued.
        FileDownloader.getImpl().pause(downloadListener);
    }

    public void rxPermission(){
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits true only when every requested permission is granted; write
        // permission is then checked once more before the folders are built and the queue starts.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            int hasWriteContactsPermission = getActivity().checkCallingOrSelfPermission(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                                ApplicationDirManager.buildFileSystem();
                                start_multi();
                            }
                        }else {
                            //提示用户到应用程序管理中打开相应权限
                            Toast.makeText(getActivity(),"应用程序无存储权限,请进入应用管理开启相应权限",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    public interface OnInteraction {
        void onResultback(int a);
    }

    public void setListener(OnInteraction listener) {
        this.listener = listener;
    }

    /**
     * The list is stored as passed, and the callbacks write file names and sizes back into these
     * same bean objects.
     */
    public void setData(List<SportMotionRes_Bean>  sportMotionRes_beans){
        this.sportMotionRes_beans = sportMotionRes_beans;
    }

    /**
     * type is the number of finished tasks and size is the total, so setView(3,10) shows 3 and /10
     * and sets the bar to 3 of 10. The null checks let it run before the views exist.
     */
    public void setView(int type,int size){
        if(text_1!=null){
            text_1.setText(type+"");
        }
        if(text_2!=null){
            text_2.setText("/"+size);
        }
        if(seekBar!=null){
            seekBar.setMax(size);
            seekBar.setProgress(type);
        }

    }
    /**
     * Each call builds a new listener, so callbacks still arriving for an earlier run fail the
     * listener check in createLis and are dropped.
     */
    public void start_multi() {
        downloadListener = createLis();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
        tasks = new ArrayList<>();
        failed_beans.clear();
        //遍历每个动作视频，和对应的解说音频，添加进入下载队列
        BaseDownloadTask task;
        // k is the bean's position in sportMotionRes_beans and advances for every bean, including
        // those that queue nothing, so the callbacks can pass tags straight to get(k).
        int k = 0;
        for(SportMotionRes_Bean sportMotionRes_bean:sportMotionRes_beans){
            // Beans whose isRest is 0 queue their audio files; every other bean, including one
            // with a null isRest, queues its movie.
            if(sportMotionRes_bean.getIsRest()!=null && sportMotionRes_bean.getIsRest()==0) {
                // A bean with no audio list is stored right away and nothing is queued for it.
                if (sportMotionRes_bean.getAudioBeans() == null) {
                    SportMotionRes_Bean_Handler.getInstance(getContext()).add(sportMotionRes_bean);
                    k = k + 1;
                    continue;
                }
                for (int i = 0; i < sportMotionRes_bean.getAudioBeans().size(); i++) {
                    if (sportMotionRes_bean.getAudioBeans().get(i).getAudioUrl() != null) {
                        // Example: the audio at index 2 of the bean at position 2 gets tag 1 set
                        // to 2-2, and completed and error split that back into the two indexes.
                        task = FileDownloader.getImpl().create(sportMotionRes_bean.getAudioBeans().get(i).getAudioUrl()).setPath(ApplicationDirManager.AUDIO, true);
                        //封装组序号-音频序号 以便获取回调时能定位到本地文件
                        task.setTag(1, k + "-" + i);
                        tasks.add(task);
                    }
                }
            }else {
                if(sportMotionRes_bean.getMovieUrl() != null){
                    task = FileDownloader.getImpl().create(sportMotionRes_bean.getMovieUrl()).setPath(ApplicationDirManager.VIDEO, true);
                    // Movie tasks carry the bean position as an Integer under tag key 0; the
                    // callbacks tell the two kinds of task apart by whether tag 0 is set.
                    task.setTag(0, k);
                    tasks.add(task);
                }
            }
            k = k +1;
        }
        // When nothing was queued, the method returns with the confirmation layout still shown and
        // no result reported.
        if(tasks == null || tasks.isEmpty()){
            return;
        }
        changeView();
        // Resets the display to 0 of N before the first callback arrives.
        setView(0,tasks.size());
        queueSet.disableCallbackProgressTimes(); // 队列任务不需要每个任务都回调`FileDownloadListener#progress`
        queueSet.setAutoRetryTimes(2); // 所有任务在下载失败的时候都自动重试两次
        FileDownloader.enableAvoidDropFrame();
        // 串行执行该任务队列
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    public FileDownloadListener createLis() {
        return new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Each task's listener is compared with the current field, so callbacks from a
                // listener of an earlier start_multi call do nothing.
                if (task.getListener() != downloadListener) {
                    return;
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                System.out.println("download blockComplete " + task.getTag());
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                // A set tag 0 marks a movie task: its file name and total size are written into
                // the bean at that position, and the bean is stored.
                if(task.getTag(0)!=null) {
                    int i = (int)task.getTag(0);
                    sportMotionRes_beans.get(i).setFileName(task.getFilename());
                    sportMotionRes_beans.get(i).setSize(task.getTotalBytes());
                    SportMotionRes_Bean_Handler.getInstance(getContext()).add(sportMotionRes_beans.get(i));
                    // Only the last queued task ends the run. listener must be set before
                    // the run.
                    if(task == tasks.get(tasks.size()-1)){
                        // fail_count here holds only the failures of earlier, non-final tasks.
                        if(fail_count == 0){
                            listener.onResultback(1);
                        }else {
                            listener.onResultback(0);
                        }

                        returnBack();
                        return;
                    }
                    System.out.println("download completed " + task.getTag(0) + " " + task.getFilename() + " " + task.getTotalBytes());
                }else {
                    String tag = (String) task.getTag(1);
                    String[] tag1 = tag.split("-");
                    // A tag that does not split into exactly two parts ends the callback without
                    // counting a success.
                    if (tag1 == null || tag1.length != 2) {
                        //标签格式不正确
                        return;
                    }
                    // The bean is stored again for every one of its audio files that completes,
                    // unless one of its audio files has failed.
                    if (!failed_beans.contains(Integer.parseInt(tag1[0]))) {
                        SportMotionRes_Bean_Handler.getInstance(getContext()).add(sportMotionRes_beans.get(Integer.parseInt(tag1[0])));
                    }
                    // Example: tag 2-1 updates and stores only audioBeans.get(1) of the bean at
                    // position 2.
                    List<AudioBean> audioBeans = sportMotionRes_beans.get(Integer.parseInt(tag1[0])).getAudioBeans();
                    if (audioBeans == null || audioBeans.isEmpty()) {
                    } else {
                        for (int i = 0; i < audioBeans.size(); i++) {
                            if (i == Integer.parseInt(tag1[1])) {
                                audioBeans.get(i).setFileName(task.getFilename());
                                audioBeans.get(i).setSize(task.getTotalBytes());
                                AudioBeanHandler.getInstance(getActivity()).add(audioBeans.get(i));
                            }
                        }

                    }
                    // The run ends on the last queued task.
                    if(task == tasks.get(tasks.size()-1)){
                        if(fail_count == 0){
                            listener.onResultback(1);
                        }else {
                            listener.onResultback(0);
                        }
                        returnBack();
                        return;
                    }
                    System.out.println("download completed " + task.getTag(1) +" "+ task.getFilename());
                }
                // Reached only for completions that are not last, so the bar advances 1, 2 and so
                // on, while the final task closes the view instead.
                success_count = success_count+1;
                if(tasks != null && !tasks.isEmpty()) {
                    setView(success_count, tasks.size());
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                // A failed movie removes its bean from storage.
                if(task.getTag(0)!=null){
                    int i = (int)task.getTag(0);
                    sportMotionRes_beans.get(i).setFileName(task.getFilename());
                    SportMotionRes_Bean_Handler.getInstance(getContext()).delete(sportMotionRes_beans.get(i));
                    // A failure of the last queued task reports 0, whatever happened before.
                    if(task == tasks.get(tasks.size()-1)){
                        // 最后一个任务本身失败，结果为失败
                        listener.onResultback(0);
                        returnBack();
                        return;
                    }
                    System.out.println("download error " + task.getTag(0));
                }else{
                    String tag = (String) task.getTag(1);
                    String[] tag1 = tag.split("-");
                    if (tag1 == null || tag1.length != 2) {
                        //标签格式不正确
                        return;
                    }
                    // Recording the position stops later audio completions of the same bean from
                    // storing it again; any earlier completion already stored it, and the delete
                    // below removes it.
                    failed_beans.add(Integer.parseInt(tag1[0]));
                    SportMotionRes_Bean_Handler.getInstance(getContext()).delete(sportMotionRes_beans.get(Integer.parseInt(tag1[0])));

                    if(task == tasks.get(tasks.size()-1)){
                        // 最后一个任务本身失败，结果为失败
                        listener.onResultback(0);
                        returnBack();
                        return;
                    }
                    System.out.println("download error " + task.getTag(1));
                }
                // Failures of tasks that are not last are counted and shown, and this count is
                // what makes a successful last task report 0.
                fail_count = fail_count + 1;
                text_3.setText("失败："+fail_count);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                System.out.println("download warn " + task.getTag());
            }
        };
    }
}
