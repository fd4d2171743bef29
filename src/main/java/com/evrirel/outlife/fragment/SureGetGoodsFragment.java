/*
 * Asks the user to confirm that the goods of one order have arrived, and on confirmation sends
 * that order number to the server. The order number comes from the fragment arguments under
 * "orderNo". On success it shows a toast, broadcasts Global.refresh_data, tells the host activity
 * through closePageListener and closes itself. On failure it only shows the server message. The
 * host activity must implement closePageListener, because onAttach casts the context to it.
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

public class SureGetGoodsFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView cancal;
    private TextView sure;
    private String orderNo;
    private closePageListener closePageListener;
    private SweetAlertDialog pDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sure_get_goods, container, false);
        initView();
        return view;
    }


    public void initView() {
        super.initView();
        cancal = (TextView) view.findViewById(R.id.cancel);
        sure = (TextView) view.findViewById(R.id.sure);

        cancal.setOnClickListener(this);
        sure.setOnClickListener(this);

        // getArguments() must return a bundle; if it has no "orderNo", the field stays null and
        // the request URL ends in "/null".
        if (getArguments().getString("orderNo") != null) {
            orderNo = getArguments().getString("orderNo");
        }

    }


    @Override
    public void onClick(View view) {
        if (view == cancal) {
            returnBack();
        } else if (view == sure) {
            sureOrder(orderNo);

        }
    }


    /**
     * 确定收货
     */
    private void sureOrder(String orderNo) {
        // The order number is appended as a path segment, for example order "A100" gives server +
        // sure_order + "/A100".
        String url = Interface.server + Interface.sure_order + "/" + orderNo;

        Net_Task task = new Net_Task(getActivity(), 0, 0, url, null, null, null, true);
        // Every request carries the token held in MyApplication.authorization.
        task.setHeader("Authorization", MyApplication.authorization);
        task.setStringResult();
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object ojb, List lst, Boolean b, String msg, String error) {
                // The response can arrive after the fragment has been detached, and every branch
                // below needs the activity for toasts and the broadcast, so a detached fragment
                // ignores it.
                if (getActivity() == null) {
                    return;
                }
                if (b) {
                    Toast.makeText(getActivity(), "确认收货成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // Notifies any receiver registered for the Global.refresh_data action that the
                    // order state changed.
                    intent.setAction(Global.refresh_data);
                    getActivity().sendBroadcast(intent);
                    // The host is told to close its own page before this fragment returns, so both
                    // go away together.
                    closePageListener.closePageSure();
                    returnBack();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                }
            }
        });
        task.execute();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement closePageListener.
        closePageListener = (SureGetGoodsFragment.closePageListener) context;
    }

    public interface closePageListener {
        void closePageSure();
    }
}
