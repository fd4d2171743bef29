/*
 * Loads the user's sport and work options from the server into a grid and lets the user select up
 * to limit of them, reporting the selected ids to the registered OnInteract. The request result
 * replaces strings, and loadData builds the adapter from that list. Selection is tracked as grid
 * positions in position_lst. After each accepted change the ids are rebuilt from those positions
 * and sent as a whole list. The adapter's callback drives all of this; the grid's own item click
 * does nothing.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.UserInfoWorkPowerAdapter_new;
import com.evrirel.outlife.database.bean.User_Sport_Work_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.ArrayList;
import java.util.List;

public class UserInfo_WorkPower_Fragment extends BaseFragment{

    private View view = null;
    private GridView grid = null;

    /**
     * Replaced by the server list; a grid position is an index into this list.
     */
    private List<User_Sport_Work_Bean> strings = new ArrayList<>();
    private UserInfoWorkPowerAdapter_new userInfoWorkPowerAdapter = null;

    private int count_size = 0;

    /**
     * Maximum number of selections; with 1, only one item can be selected at a time.
     */
    private int limit = 1;

    private OnInteract mlistener;

    /**
     * Selected grid positions in the order they were picked; id_lst is always rebuilt from these.
     */
    private List<Integer> position_lst = new ArrayList<>();
    private List<Integer> id_lst = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
        view = inflater.inflate(R.layout.fragment_userinfo_workpower,container,false);
        initView();

        String url = Interface.server + Interface.get_user_sport_work_list;
        // The response is parsed as a list of User_Sport_Work_Bean and delivered through the
        // listener below.
        Net_Task task = new Net_Task(getActivity(),1,1,url,null,null,User_Sport_Work_Bean.class ,true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object ojb, List lst, Boolean b, String msg, String error) {
                // The response may come after the fragment has been detached, and loadData needs
                // the activity, so it is dropped then.
                if (getActivity() == null){
                    return;
                }else {
                    if (b){
                        strings = lst;
                        loadData();
                    }else {
                        Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        task.execute();
        return view;
    }

    private void loadData()  {
        if (userInfoWorkPowerAdapter == null){
            userInfoWorkPowerAdapter = new UserInfoWorkPowerAdapter_new(strings,getActivity());
        }
        // The adapter's callback carries the tapped item's TextView, whether it is being selected
        // (work) and its position.
        userInfoWorkPowerAdapter.setListener(new UserInfoWorkPowerAdapter_new.OnInteract() {
            @Override
            public void OnInteraction(TextView txt, Boolean work, int position) {
                // The adapter is refreshed before the limit check, so it runs even when a
                // selection is rejected.
                userInfoWorkPowerAdapter.refresh(position);
                if (work){
                    // With limit 1 and one item already chosen, a second selection returns here:
                    // it is not stored, restyled or reported.
                    if (position_lst.size() >= limit){
                        return;
                    }
                    position_lst.add(position);
                    txt.setTextColor(getResources().getColor(R.color.fit_module_bg));
                    txt.setBackground(getResources().getDrawable(R.drawable.train_course_activity_btn));
                }else {
                    if (position_lst != null && !position_lst.isEmpty()){
                        // The Integer from the list is unboxed for the comparison, and only the
                        // first match is removed, by its index.
                        for (int i= 0; i < position_lst.size(); i++){
                            if (position_lst.get(i) == position){
                                position_lst.remove(i);
                                break;
                            }
                        }
                    }
                    // If other selections remain after a removal, the method returns without
                    // restyling this item and without reporting.
                    if (position_lst.size() >= 1){
                        return;
                    }
                    txt.setTextColor(getResources().getColor(R.color.text_black));
                    txt.setBackground(getResources().getDrawable(R.drawable.grid_unselected));
                }

                // The ids are rebuilt from scratch, for example positions [2] with an item whose
                // id is 12 give [12]; an id that is not numeric makes parseInt throw.
                id_lst.clear();
                for (Integer i: position_lst){
                    int ret = Integer.parseInt(strings.get(i).getId().toString());
                    id_lst.add(ret);
                }

                // The listener always gets the full current id list, not just the change, and it
                // must be set before the first accepted tap.
                mlistener.OnInterraction(id_lst);
            }

            @Override
            public void workPowerResult(List<User_Sport_Work_Bean> lst) {

            }
        });
        grid.setAdapter(userInfoWorkPowerAdapter);
    }

    @Override
    public void initView() {

        super.initView();
        grid = (GridView) view.findViewById(R.id.grid);
        // Intentionally empty: selection is handled by the adapter's OnInteract callback, not by
        // grid item clicks.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    public void setListener(OnInteract listener){
        this.mlistener = listener;
    }

    public interface OnInteract{
        void OnInterraction(List<Integer> id_lst);
    }
}
