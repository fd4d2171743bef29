/*
 * Asks the user to confirm clearing the cache. Cancel closes the screen, and confirm runs
 * DeleteFile_Task behind a loading view. When the task reports back, a success or failure toast is
 * shown, the host's cacheSize callback runs and the fragment closes.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.R;
import com.evrirel.outlife.request.DeleteFile_Task;
import com.evrirel.outlife.view.LoadingView;

public class ClearCacheFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private TextView cancal;
    private TextView sure;
    private LoadingView loadingView;
    private OnItemClickListener onItemClickListener;
    private String orderNo;
    private SweetAlertDialog pDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_clear_cache, container , false);

        initView();
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        cancal = (TextView) view.findViewById(R.id.cancel);
        sure = (TextView) view.findViewById(R.id.sure);

        cancal.setOnClickListener( this );
        sure.setOnClickListener( this );

    }

    @Override
    public void onClick( View v ) {
        if(v== cancal)
        {
            returnBack();
        }else if(v== sure){
            showLoading();
        }
    }

    /**
     * The loading view is created only when an activity exists. The task is given the application
     * context.
     */
    private void showLoading(){
        if (getActivity() != null) {
            loadingView =new LoadingView(getActivity());
            loadingView.show();
        }
        DeleteFile_Task deleteFile_task = new DeleteFile_Task(getActivity().getApplicationContext());
        deleteFile_task.setListener(new DeleteFile_Task.OnInteract() {
            @Override
            public void call_back(Boolean success) {
                // If the fragment has left its activity by the time the task finishes, nothing
                // happens: no toast, no callback and no close.
                if (getActivity() == null) {
                    return;
                }
                loadingView.dismiss();
                if (success) {
                    Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(),"删除失败",Toast.LENGTH_SHORT).show();
                }
                // cacheSize runs on both success and failure, so setOnItemClickListener must be
                // called before the user confirms.
                onItemClickListener.cacheSize();
                returnBack();
            }
        });
        deleteFile_task.execute();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{

        void cacheSize();

    }
}
