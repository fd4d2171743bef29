/*
 * Edits one user setting chosen by the "type" argument: 0 and 1 edit a number in a text input, and
 * 2 edits a list of work entries. In number mode the input is prefilled from "body_data" and
 * checked on confirm, and the text goes back through OnInteraction.onResultback before the screen
 * closes. In work mode the list is fetched from the server with the stored authorization header
 * and shown in a grid. Entries the grid adapter reports are gathered and passed to workResult on
 * confirm. setListener has to be called before any confirm or grid interaction reaches the
 * listener.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.UserInfoWorkPowerAdapter;
import com.evrirel.outlife.database.bean.User_Sport_Work_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.ArrayList;
import java.util.List;

public class BodyDataChangeFragment extends BaseFragment implements View.OnClickListener
{
    private View view = null;
    private EditText input;
    private TextView confirm;
    private TextView cancel;
    private TextView txt_1;
    private TextView text_2;
    private int type = 0;              //0表示设置身高 1表示设置体重
    private String str_data;        //输入框传进来的原有数据
    private UserInfoWorkPowerAdapter userInfoWorkPowerAdapter = null;
    OnInteraction listener = null;
    private GridView gridview;
    private List<User_Sport_Work_Bean> strings = new ArrayList<>();
    private List<Integer> position_lst = new ArrayList<>();
    private List<User_Sport_Work_Bean> list_power = new ArrayList<>();
    private int limit = 1;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Arguments are optional. Missing keys leave type at 0 and str_data null, which gives the
        // first number mode with an empty input.
        Bundle bundle = getArguments();
        if(bundle!=null&&bundle.containsKey( "type" ))
            type = bundle.getInt("type",0);
        if(bundle!=null&&bundle.containsKey( "body_data" ))
            str_data = bundle.getString( "body_data" );

    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        //0.身高 1.体重 2.工作
        if(type==0||type==1)
            view = inflater.inflate( R.layout.body_data_change_view,container,false );
        else
            view = inflater.inflate( R.layout.body_data_change_view_1,container,false );
        // initView has to follow inflation, because it looks up the ids that exist only in the
        // layout chosen for this type.
        initView();
        if(type==2)
        {
            // Only work mode needs server data. The response is parsed into User_Sport_Work_Bean
            // items.
            String url = Interface.server+ Interface.get_user_sport_work_list;
            Net_Task net_task = new Net_Task(getActivity(), 1, 1,
                    url, null, null,
                    User_Sport_Work_Bean.class, true);
            net_task.setHeader("Authorization", MyApplication.authorization);
            net_task.setListener(new Net_Task.OnInteract()
            {
                @Override
                public void call_back(Object obj, List lists, Boolean success, String message, String message2)
                {
                    // A response that arrives after the fragment has left its activity is dropped.
                    if(getActivity()==null)
                        return;
                    if(success)
                    {
                        // The parsed list replaces the current one, and loadData then binds it to
                        // the grid.
                        strings = lists;
                        loadData();
                    }else{
                        if(getActivity()!=null)
                            Toast.makeText( getActivity(),message,Toast.LENGTH_SHORT ).show();
                    }
                }
            });
            net_task.execute();
        }
        return view;
    }

    @Override
    public void initView()
    {
        super.initView();
        confirm = view.findViewById( R.id.confirm );
        cancel = view.findViewById( R.id.cancel );
        if(type==0||type==1)
        {
            txt_1 = view.findViewById( R.id.txt_1 );
            text_2 = view.findViewById( R.id.text_2 );
            input = view.findViewById( R.id.input );
        }else{
            gridview = view.findViewById( R.id.gridview );
        }
        confirm.setOnClickListener( this );
        cancel.setOnClickListener( this );
        if(type==0)
        {
            if(str_data!=null)
                input.setText( str_data );
        }else if(type==1){
            txt_1.setText( "请输入当前体重" );
            text_2.setText( "kg" );
            if(str_data!=null)
                input.setText( str_data );
        }
    }

    /**
     * Builds the grid adapter on the first call only. Later calls reuse it and only reattach the
     * listener and set the grid's adapter again.
     */
    private void loadData()
    {
        if (userInfoWorkPowerAdapter == null)
        {
            userInfoWorkPowerAdapter = new UserInfoWorkPowerAdapter(strings, getContext());
            userInfoWorkPowerAdapter.setFrom(1);
        }
        userInfoWorkPowerAdapter.setListener(new UserInfoWorkPowerAdapter.OnInteract()
        {
            @Override
            public void OnInteraction(TextView tv, Boolean del, int position)
            {
                // A grid interaction forwards position_lst and the current type to the host, and
                // the fragment stays open.
                listener.onResultback( "",position_lst,type );
            }

            @Override
            public void workPowerResult(List<User_Sport_Work_Bean> list)
            {
                // Reported entries are appended with addAll, so repeated reports add to the list
                // instead of replacing it.
                list_power.addAll(list);
            }
        });
        gridview.setAdapter(userInfoWorkPowerAdapter);
    }

    @Override
    public void onClick( View v )
    {
        if(v==confirm)
        {
            if (type==0||type==1)
            {
                // Empty input is rejected with a toast and the dialog stays open.
                if(input.getText().toString()==null||input.getText().toString().isEmpty())
                {
                    if(getActivity()!=null)
                        Toast.makeText( getActivity(),"数据不能为空",Toast.LENGTH_SHORT ).show();
                    return;
                }
                // With a dot, the part before the first dot may have at most 3 characters and the
                // part after it at most 1. For example, "175.5" passes, "1750.5" fails the first
                // check and "72.25" fails the second. The -1 limit keeps the trailing empty part,
                // so "72." splits into "72" and "" and index 1 exists.
                if(input.getText().toString().contains( "." ))
                {
                    if(input.getText().toString().split("\\." )[0].length()>3)
                    {
                        if(getActivity()!=null)
                            Toast.makeText( getActivity(),"小数点前不可以超过3位",Toast.LENGTH_SHORT ).show();
                    }else{
                        if(input.getText().toString().split("\\.", -1 )[1].length()>1)
                        {
                            if(getActivity()!=null)
                                Toast.makeText( getActivity(),"小数点后不可以超过两位",Toast.LENGTH_SHORT ).show();
                        }else{
                            // The valid text goes back unchanged with a null list, and then the
                            // fragment closes.
                            listener.onResultback( input.getText().toString() ,null,type);
                            returnBack();
                        }
                    }
                }else{
                    // Without a dot only the length is checked: "175" passes and "1750" is
                    // rejected.
                    if(input.getText().toString().length()>3)
                    {
                        if(getActivity()!=null)
                            Toast.makeText( getActivity(),"输入的身高、体重不能超过3位数",Toast.LENGTH_SHORT ).show();
                    }else{
                        listener.onResultback( input.getText().toString() ,null, type);
                        returnBack();
                    }
                }
            }else{
                // In work mode, confirm passes the gathered entries to the host but does not close
                // the fragment.
                if(list_power!=null)
                    listener.workResult( list_power );

            }

        }else if(v== cancel)
        {
            returnBack();
        }
    }

    public void setListener(OnInteraction listener)
    {
        this.listener = listener;
    }

    /**
     * The host receives the number text or grid positions with the type through onResultback, and
     * the confirmed work entries through workResult.
     */
    public interface OnInteraction
    {
        void onResultback(String data, List<Integer> data1 , int type);
        void workResult(List<User_Sport_Work_Bean> data);
    }
}
