/*
 * Asks the user to confirm cancelling an order and sends the cancel request. The order number
 * comes from the orderNo argument. The host activity, cast to closePageListener in onAttach, shows
 * and hides a loading state around the request and closes its page after a successful cancel. The
 * cancel button only pops this fragment. The sure button calls startLoading and then cancelOrder,
 * whose callback ends the loading and, on success, broadcasts the refresh action, calls closePage
 * and pops the fragment.
 */
package com.evrirel.outlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.List;

public class SureCancelFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    private TextView cancal;
    private TextView sure;
    private String orderNo;
    private SweetAlertDialog pDialog = null;
    /**
     * Set in onAttach from the host context. Every click and network callback calls it without a
     * null check.
     */
    private closePageListener closePageListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sure_cancel,container,false);
        initView();
        return view;
    }

    @Override
    public void initView() {
        cancal = (TextView) view.findViewById(R.id.cancel);
        sure = (TextView) view.findViewById(R.id.sure);
        cancal.setOnClickListener(this);
        sure.setOnClickListener(this);
        // getArguments must be non-null here. An absent orderNo key leaves orderNo null.
        if(getArguments().getString("orderNo") != null){
            orderNo = getArguments().getString("orderNo");
        }
    }

    @Override
    public void onClick(View v) {
        if(v == cancal){
            returnBack();
        }else if(v == sure){
            // The host shows its loading state before the request is sent; endLoading in the
            // callback ends it.
            closePageListener.startLoading();
            cancelOrder(orderNo);
        }
    }

    private void cancelOrder(String orderNo){
        // The order number is appended as the last path segment of the cancel endpoint.
        String url = Interface.server + Interface.cancal_order +"/" + orderNo;
        Net_Task net_task = new Net_Task(getActivity(),0,0,url,null,null,null,false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean isSuccess, String ErrorMsg, String errorCode) {
                // endLoading runs before the detached-activity check, so the host leaves its
                // loading state even when this fragment's activity is gone.
                closePageListener.endLoading();
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    // On success, the server message is shown, listeners of the refresh action are
                    // notified, the host closes its page, and this dialog pops itself.
                    Toast.makeText(getActivity(),ErrorMsg,Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    getActivity().sendBroadcast(intent);
                    closePageListener.closePage();
                    returnBack();
                }else{
                    Toast.makeText(getActivity(),ErrorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    public interface closePageListener{
        void startLoading();

        void endLoading();

        void closePage();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement closePageListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        closePageListener = (closePageListener) context;
    }
}
