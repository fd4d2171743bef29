/*
 * Lets the user pick up to three training targets from a grid and reports the ids of the picked
 * items. onCreateView inflates the layout, finds the grid and requests the sport kinds. On success
 * each kind becomes an unchecked User_Sport_Work_Bean in strings, and loadData binds the adapter
 * to the grid. The adapter's per-item callback updates position_lst, recolors the tapped text,
 * rebuilds id_lst from the selected positions and sends it to the listener from setListener, which
 * must be set before the first tap.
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
import com.evrirel.outlife.adapter.UserInfoWorkPowerAdapter;
import com.evrirel.outlife.database.bean.KindList_Bean;
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;
import com.evrirel.outlife.database.bean.User_Sport_Work_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.ArrayList;
import java.util.List;

public class CustomCourse_Purpose_Fragment extends BaseFragment {
    private View view = null;
    /**
     * Maximum number of items that can be selected at once.
     */
    private int limit = 3;
    /**
     * Grid positions currently selected, in the order they were picked; id_lst is rebuilt from it
     * after each change.
     */
    private List<Integer> position_lst = new ArrayList<>();
    private List<Integer> checked_lst = new ArrayList<>();
    private UserInfoWorkPowerAdapter userInfoWorkPowerAdapter = null;
    private GridView grid = null;
    /**
     * Grid items built from the kinds response; their indices match the positions the adapter
     * reports.
     */
    private List<User_Sport_Work_Bean> strings = new ArrayList<>();
    private OnInteract listener;
    private OnInteract mlistener;
    List<KindList_Bean> kindList_beans = new ArrayList<>();
    private List<Integer> id_lst = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customcourse_purpose,container,false);
        initView();
        loadBuwei();
        return view;
    }
    private void loadData(){
        // The adapter is created only once and wraps the strings list, but the listener and the
        // grid binding are applied again on every call.
        if(userInfoWorkPowerAdapter == null){
            userInfoWorkPowerAdapter = new UserInfoWorkPowerAdapter(strings,getActivity());
        }
            userInfoWorkPowerAdapter.setListener(new UserInfoWorkPowerAdapter.OnInteract() {
                @Override
                public void OnInteraction(TextView textView, Boolean checked, int position) {
                    // A check beyond the limit returns before any recoloring or reporting. A
                    // fourth pick therefore leaves the item looking unselected and the listener is
                    // not told.
                    if(checked){
                        // at most `limit` items can be selected
                        if(position_lst.size() >= limit ){
                            return;
                        }else{
                            position_lst.add(position);
                            textView.setTextColor(getResources().getColor(R.color.fit_module_bg));
                            textView.setBackground(getResources().getDrawable(R.drawable.train_course_activity_btn));

                        }

                    }else{
                        // Removes the first matching entry. get(i) is unboxed before the int
                        // comparison, and remove(i) removes by index, not by value.
                        if(position_lst != null && !position_lst.isEmpty()){
                            for(int i = 0;i < position_lst.size();i++){
                                if(position_lst.get(i) == position){
                                    position_lst.remove(i);
                                    break;
                                }
                            }
                        }
                        if(position_lst.size() >= 3 ){
                            return;
                        }
                        textView.setTextColor(getResources().getColor(R.color.text_black));
                        textView.setBackground(getResources().getDrawable(R.drawable.grid_unselected));
                    }
                    // Positions whose item has no id are skipped, so the reported list can be
                    // shorter than the selection. For example, positions [4, 1] with ids 12 and 7
                    // report [12, 7].
                    id_lst.clear();
                    System.out.println("id_lst");
                    for(Integer integer:position_lst){
                        if(strings.get(integer).getId() == null){
                            continue;
                        }
                        System.out.println("id_lst + "+Integer.parseInt(strings.get(integer).getId().toString()));
                        id_lst.add(Integer.parseInt(strings.get(integer).getId().toString()));
                    }
                    mlistener.OnInterraction(id_lst);
                }

                @Override
                public void workPowerResult(List<User_Sport_Work_Bean> strings) {

                }
            });
            grid.setAdapter(userInfoWorkPowerAdapter);

    }
    /**
     * Parses a comma-separated id string such as "3,5,8" into checked_lst. A non-numeric entry
     * makes Integer.parseInt throw, and the bean must not be null.
     */
    public void setData(User_Sport_Info_Bean bean){
        String work_ids = bean.getWorkIds();
        if(work_ids != null && !work_ids.isEmpty()){
            String[] work_lst = work_ids.split(",");
            if(work_lst != null && work_lst.length > 0){
                for(int i = 0;i < work_lst.length;i++){
                    checked_lst.add(Integer.parseInt(work_lst[i]));
                }
            }
        }
    }
    /**
     * Requests the sport kinds with the stored authorization header. The callback is ignored once
     * the fragment has no activity, and a failure message is shown as a toast. On success it
     * appends, without clearing strings, one grid item per kind, using the kind's target as the
     * name and its id as the id.
     */
    private void loadBuwei(){
        String Url = Interface.server + Interface.get_sport_kind;
        Net_Task net_task = new Net_Task(getActivity(), 0, 1, Url, null, null, KindList_Bean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object array_result, List list_result, Boolean is_success, String information, String extra_message) {
                if(getActivity() == null){
                    return;
                }
                if(is_success){
                    kindList_beans = list_result;
                    if(kindList_beans != null && !kindList_beans.isEmpty()){
                        for(int i = 0;i < kindList_beans.size();i++){
                            User_Sport_Work_Bean bean = new User_Sport_Work_Bean();
                            bean.setName(kindList_beans.get(i).getTarget());
                            bean.setChecked(false);
                            bean.setId(kindList_beans.get(i).getId());
                            strings.add(bean);
                        }
                        loadData();

                    }
                }else{
                    Toast.makeText(getActivity(),information,Toast.LENGTH_SHORT).show();

                }
            }
        });
        net_task.execute();



    }
    @Override
    public void initView() {
        super.initView();
        grid = view.findViewById(R.id.grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }
    public void setListener(OnInteract listener){
        this.mlistener = listener;
    }
    /**
     * Receives the ids of all currently selected items after each change.
     */
    public interface OnInteract{
        void OnInterraction(List<Integer> strings);
    }
}
