/*
 * Shows a two-pane product catalogue: an expandable category list on the left and a nested product
 * list on the right, filled only after a one-shot location attempt finishes. The location callback
 * sends the category request, which fills group names, child names and one flat list of
 * second-level categories, and records a category id and supplier id for each category type.
 * Products are then requested per type, preferring 3, then 1, then 2, split by code into that
 * type's slice of the flat list, cached in list_1, list_2 or list_3, and bound to the right pane.
 * Group clicks, child clicks, group expansion and right-pane scrolling all rewrite the left
 * adapter's highlight maps so that one group and one child stay marked.
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.LinearLayoutManagerWithScrollTop;
import com.evrirel.outlife.activity.ClassifySearchActivity;
import com.evrirel.outlife.adapter.ClassifyExtendableListViewAdapter;
import com.evrirel.outlife.adapter.NestedRcvAdapter;
import com.evrirel.outlife.database.bean.CategoryChildBean;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.database.bean.CaterersLeftBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the click listener for the search icon; its list and map fields are shared by
 * every network and UI callback below.
 */
public class ClassifyFragment extends BaseFragment implements View.OnClickListener{
    private View view = null;
    private ExpandableListView expandableListView;
    private ClassifyExtendableListViewAdapter adapter;
    private RecyclerView recyclerView;
    private EditText et_search;
    private ImageView img_search;
    /**
     * Categories from the left request, with childless entries removed; the group click handler
     * reads it by group position to find a category's type.
     */
    private List<CaterersLeftBean> list_all;
    private NestedRcvAdapter recycler_adapter;
    private List<String> list_group = new ArrayList<>();
    /**
     * Child names per group; the size of each entry is used as the length of that group's slice of
     * categoryChildBeans.
     */
    private List<List<String >> list_child = new ArrayList<>();
    /**
     * Stays -1 until the first group click, so that first click always counts as a new group and
     * loads or rebinds products.
     */
    private int last_group_parent = -1;
    /**
     * Last group and child the user picked; the expand listener uses them to restore the child
     * highlight when that group is opened again.
     */
    private int last_group = -1;
    private int last_child = -1;
    /**
     * Number of product responses handled; only the first one expands its group.
     */
    private int count = 0;
    /**
     * Most recently expanded group; the scroll listener marks children of this group.
     */
    private int current_group_position = 0;

    /**
     * Every second-level category of every group, flattened in group order.
     */
    private List<CategoryChildBean> categoryChildBeans = new ArrayList<>();
    /**
     * Product caches for types 3, 1 and 2; an empty cache makes a click on its group request
     * products again.
     */
    private List<CategoryChildBean> list_1 = new ArrayList<>();
    private List<CategoryChildBean> list_2 = new ArrayList<>();
    private List<CategoryChildBean> list_3 = new ArrayList<>();
    /**
     * Category id keyed by category type; map_supplierId holds the supplier id under the same
     * keys.
     */
    private HashMap<Integer,Long> map_id = new HashMap<>();

    /**
     * Stay empty strings unless a location fix succeeds; the category request is sent with them
     * either way.
     */
    private String latitude = "";
    private String longitude = "";
    public AMapLocationClient mLocationClient = null;
    private String supplierId = "";
    private HashMap<Integer,String> map_supplierId = new HashMap<>();
    /**
     * Category ids with a product request in flight, used to drop repeated requests for the same
     * id.
     */
    private List<String> pending_ids = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classify, container, false);
        // These lists live on the fragment instance, so clearing them keeps a recreated view from
        // appending a second copy of the groups, children and caches.
        list_group.clear();
        list_child.clear();
        categoryChildBeans.clear();
        list_1.clear();
        list_2.clear();
        list_3.clear();
        map_id.clear();
        map_supplierId.clear();
        count = 0;
        initView();
        // Runs after initView because the location callback starts the category request, whose
        // responses touch the views found there.
        startGps();
        return view;
    }

    @Override
    public void initView() {
        expandableListView = view.findViewById(R.id.expend_list);
        recyclerView = view.findViewById(R.id.recyclerView);
        et_search = view.findViewById(R.id.et_search);
        img_search = view.findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    System.out.println("keyEvent + " + event.getKeyCode());
                }
                // Both key-down and key-up of Enter return true, so the event is consumed, but the
                // search runs only on key-up, once per press. A null event, as a soft keyboard
                // action button may send, falls through to false.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    //回车键事件
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            if (v.getText().toString().isEmpty()) {
                                // Guards the toast for the case where the fragment is no longer
                                // attached.
                                if (ClassifyFragment.this.getActivity() != null) {
                                    Toast.makeText(ClassifyFragment.this.getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The typed text travels to the search screen under the
                                // "editTextSearch" key.
                                Intent intent = new Intent(getActivity(), ClassifySearchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("editTextSearch", v.getText().toString());
                                intent.putExtras(bundle);
                                ClassifyFragment.this.startActivity(intent);
                            }
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Requests the category tree with the current coordinates and, on success, builds the left
     * list and starts the first product load.
     */
    private void initLeftRequest(){
        String url = Interface.server + Interface.get_category_list;
        HashMap map = new HashMap();
        map.put("type","0");
        map.put("latitude",latitude);
        map.put("longitude",longitude);

        Log.e("map_lat",map.toString());

        Net_Task net_task = new Net_Task(getActivity(), 0,1,url,map,null,CaterersLeftBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);

        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean isSuccess, String msg, String url) {
                // A response that arrives after the fragment is detached is ignored, since every
                // step below needs the activity or its views.
                if (ClassifyFragment.this.getActivity() == null){
                    return;
                }
                if (isSuccess){
                    list_all = list;
                    if (list_all != null){
                        for (int i = 0;i < list_all.size();i++) {
                            if (list_all.get(i).getName() != null){
                                list_group.add(list_all.get(i).getName());
                            }
                            // Keyed by category type, so a later category with the same type
                            // overwrites the id and supplier id of an earlier one.
                            map_id.put(list_all.get(i).getType(),list_all.get(i).getId());
                            map_supplierId.put(list_all.get(i).getType(),list_all.get(i).getSupplierId());
                            List<CategoryChildBean> beans = new ArrayList<>();
                            if (list_all.get(i).getSecondList() != null){
                                beans = JSONObject.parseArray(list_all.get(i).getSecondList(), CategoryChildBean.class);
                            }
                            // A category with no second-level entries is dropped from list_all,
                            // and i is stepped back so the next one is not skipped. Its name is
                            // taken back out of list_group, its ids stay, and list_child gets
                            // nothing for it.
                            if (beans == null || beans.isEmpty()){
                                if (list_all.get(i).getName() != null){
                                    list_group.remove(list_group.size() - 1);
                                }
                                list_all.remove(i);
                                i--;
                            }else{
                                // Only non-null child names go into list_child1, while the full
                                // parsed bean list is attached to the category once any child has
                                // a name.
                                List<String> list_child1 = new ArrayList<>();
                                    for (int j = 0; j < beans.size(); j++) {
                                        if (beans.get(j).getName() != null) {
                                            list_child1.add(beans.get(j).getName());
                                            list_all.get(i).setCategoryChildBeanList(beans);
                                        }
                                    }
                                list_child.add(list_child1);
                            }
                        }
                        // Flattens the children in group order; with child counts 2, 3 and 4 the
                        // groups take indexes 0–1, 2–4 and 5–8.
                        for (int i = 0; i < list_all.size();i++) {
                            categoryChildBeans.addAll(list_all.get(i).getCategoryChildBeanList());
                        }

                        Log.e("map_id",map_id.toString());
                        Log.e("map_suppliId",map_supplierId.toString());

                        //商品分類列表
                        if (map_id.containsKey(3) && map_id.get(3) != null && map_supplierId.containsKey(3) && map_supplierId.get(3) != null){
                            initExpandaListView(String.valueOf(map_id.get(3)));
                        }else if (map_id.containsKey(1) && map_id.get(1) != null && map_supplierId.containsKey(1) && map_supplierId.get(1) != null){
                            initExpandaListView(String.valueOf(map_id.get(1)));
                        }else if (map_id.containsKey(2) && map_id.get(2) != null && map_supplierId.containsKey(2) && map_supplierId.get(2) != null){
                            initExpandaListView(String.valueOf(map_id.get(2)));
                        }

                        //第一次加載
                        if (map_id.containsKey(3) && map_supplierId.containsKey(3) && map_supplierId.get(3) != null) {
                            initRightRequest(String.valueOf(map_id.get(3)), map_supplierId.get(3));
                        }else if (map_id.containsKey(1) && map_supplierId.containsKey(1) && map_supplierId.get(1) != null){
                            initRightRequest(String.valueOf(map_id.get(1)),map_supplierId.get(1));
                        }else if (map_id.containsKey(2) && map_supplierId.containsKey(2) && map_supplierId.get(2) != null){
                            initRightRequest(String.valueOf(map_id.get(2)),map_supplierId.get(2));
                        }
                    }
                }else {
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }

    /**
     * Loads the products of one category and files them under that type's child categories, then
     * shows them in the right pane.
     */
    private void initRightRequest(String id,String supplierId){
        // While a request for this id is in flight, repeated calls, such as quick clicks on the
        // same group, return here.
        if (pending_ids.contains(id)){
            return;
        }
        pending_ids.add(id);
        String url = Interface.server + Interface.get_spu_list;
        HashMap map = new HashMap();
        map.put("id",id);
        map.put("supplierId",supplierId);

        Net_Task net_task = new Net_Task(getActivity(), 0,1,url,map,null,CaterersBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean isSuccess, String msg, String url) {
                // Removed before the detach check so a later request for the same id is never
                // blocked.
                pending_ids.remove(id);
                if (ClassifyFragment.this.getActivity() == null){
                    return;
                }
                if (isSuccess) {
                    List<CaterersBean> caterersBeans = list;
                    if (caterersBeans != null) {
                        // Type 3 products fill the first slice of the flat list, indexes 0 up to
                        // the first group's child count.
                        if (map_id.containsKey(3) && id.equals(String.valueOf(map_id.get(3)))) {
                            Log.e("id", id + "");
                            //網絡請求數據之後，將數據保存在商品列表中
                            if (categoryChildBeans != null) {
                                for (int i = 0; i < list_child.get(0).size(); i++) {
                                    List<CaterersBean> caterersBeans1 = new ArrayList<>();
                                    for (int j = 0; j < caterersBeans.size(); j++) {
                                        // Matching goes by code; removing the match and stepping j
                                        // back puts each product under the first child with its
                                        // code only. With product codes A, B, A and children A
                                        // then B, child A gets two products and child B one.
                                        if (caterersBeans.get(j).getCode() != null && categoryChildBeans.get(i).getCode() != null && caterersBeans.get(j).getCode().equals(categoryChildBeans.get(i).getCode())) {
                                            caterersBeans1.add(caterersBeans.get(j));
                                            caterersBeans.remove(j);
                                            j--;
                                        }
                                    }
                                    categoryChildBeans.get(i).setCaterersBeans(caterersBeans1);
                                }
                            }
                            // The slice is appended to the type 3 cache, so later clicks on this
                            // group reuse it instead of requesting again.
                            if (!list_group.isEmpty() && !list_child.isEmpty() && categoryChildBeans != null) {
                                for (int i = 0; i < list_child.get(0).size(); i++) {
                                    list_1.add(categoryChildBeans.get(i));
                                }
                            }
                            // Expanding the group also runs the expand listener, which collapses
                            // the others and marks the group's first child.
                            if (count == 0) {
                                expandableListView.expandGroup(0);
                                initRecycler(list_1);
                            } else {
                                initRecycler(list_1);
                            }
                            count++;
                        }
                        // Type 1 products fill the second slice and the list_2 cache, and open
                        // group 1 on a first load.
                        if (map_id.containsKey(1) && id.equals(String.valueOf(map_id.get(1)))) {
                            Log.e("id", id + "");
                            //網絡請求數據之後，將數據保存在商品列表中
                            if (categoryChildBeans != null) {
                                // The upper bound is the end of the second group; with counts 4,
                                // 3 and 5 it runs from 4 to 6.
                                for (int i = list_child.get(0).size(); i < list_child.get(0).size() + list_child.get(1).size(); i++) {
                                    List<CaterersBean> caterersBeans1 = new ArrayList<>();
                                    for (int j = 0; j < caterersBeans.size(); j++) {
                                        if (caterersBeans.get(j).getCode() != null && categoryChildBeans.get(i).getCode() != null && caterersBeans.get(j).getCode().equals(categoryChildBeans.get(i).getCode())) {
                                            caterersBeans1.add(caterersBeans.get(j));
                                            caterersBeans.remove(j);
                                            j--;
                                        }
                                    }
                                    categoryChildBeans.get(i).setCaterersBeans(caterersBeans1);
                                }
                            }
                            if (!list_group.isEmpty() && !list_child.isEmpty() && categoryChildBeans != null) {
                                for (int i = 0; i < list_child.get(1).size(); i++) {
                                    // Offsets by the first group's size to read the second slice
                                    // of the flat list.
                                    list_2.add(categoryChildBeans.get(i + list_child.get(0).size()));
                                }
                            }
                            if (count == 0) {
                                expandableListView.expandGroup(1);
                                initRecycler(list_2);
                            } else {
                                initRecycler(list_2);
                            }
                            count++;
                        }
                        // Type 2 products fill everything from the end of the second slice to the
                        // end of the flat list, plus the list_3 cache.
                        if (map_id.containsKey(2) && id.equals(String.valueOf(map_id.get(2)))) {
                            Log.e("id", id + "");
                            //網絡請求數據之後，將數據保存在商品列表中
                            if (categoryChildBeans != null) {
                                for (int i = list_child.get(0).size() + list_child.get(1).size(); i < categoryChildBeans.size(); i++) {
                                    List<CaterersBean> caterersBeans1 = new ArrayList<>();
                                    for (int j = 0; j < caterersBeans.size(); j++) {
                                        if (caterersBeans.get(j).getCode() != null && categoryChildBeans.get(i).getCode() != null && caterersBeans.get(j).getCode().equals(categoryChildBeans.get(i).getCode())) {
                                            caterersBeans1.add(caterersBeans.get(j));
                                            caterersBeans.remove(j);
                                            j--;

                                        }
                                    }
                                    categoryChildBeans.get(i).setCaterersBeans(caterersBeans1);
                                }
                            }
                            if (!list_group.isEmpty() && !list_child.isEmpty() && categoryChildBeans != null) {
                                for (int i = 0; i < list_child.get(2).size(); i++) {
                                    list_3.add(categoryChildBeans.get(i + list_child.get(0).size() + list_child.get(1).size()));
                                }
                            }
                            if (count == 0) {
                                expandableListView.expandGroup(2);
                                initRecycler(list_3);
                            } else {
                                initRecycler(list_3);
                            }
                            count++;
                        }
                    } else {
                        // With no product list, the right pane gets name-only placeholder beans
                        // for the group's children; these are only built when exactly three groups
                        // exist, otherwise the pane is bound to an empty list. Nothing is cached,
                        // so the next group click requests again.
                        List<CategoryChildBean> chilBeans = new ArrayList<>();

                        if (map_id.containsKey(3) && id.equals(String.valueOf(map_id.get(3)))) {
                            if (list_child != null && list_child.size() == 3 && list_child.get(0) != null) {
                                for (int i = 0; i < list_child.get(0).size(); i++) {
                                    CategoryChildBean categoryChildBean = new CategoryChildBean();
                                    categoryChildBean.setName(list_child.get(0).get(i));
                                    chilBeans.add(categoryChildBean);
                                }
                            }
                            initRecycler(chilBeans);
                        }
                        if (map_id.containsKey(1) && id.equals(String.valueOf(map_id.get(1)))) {
                            if (list_child != null && list_child.size() == 3 && list_child.get(1) != null) {
                                for (int i = 0; i < list_child.get(1).size(); i++) {
                                    CategoryChildBean categoryChildBean = new CategoryChildBean();
                                    categoryChildBean.setName(list_child.get(1).get(i));
                                    chilBeans.add(categoryChildBean);
                                }
                            }
                            initRecycler(chilBeans);
                        }
                        if (map_id.containsKey(2) && id.equals(String.valueOf(map_id.get(2)))) {
                            if (list_child != null && list_child.size() == 3 && list_child.get(2) != null) {
                                for (int i = 0; i < list_child.get(2).size(); i++) {
                                    CategoryChildBean categoryChildBean = new CategoryChildBean();
                                    categoryChildBean.setName(list_child.get(2).get(i));
                                    chilBeans.add(categoryChildBean);
                                }
                            }
                            initRecycler(chilBeans);
                        }
                    }
                }else{
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Unlike the category request, which runs on the application's executor, this task uses
        // its default execute.
        net_task.execute();
    }


    //搜索按钮
    @Override
    public void onClick(View v) {
        // Opens the search screen with no query, unlike the Enter key path, which passes the typed
        // text.
        if (v == img_search){
            startActivity(new Intent(getActivity(),ClassifySearchActivity.class));
        }
    }

    //加载商品是否显示隐藏adapter
    private void initExpandaListView(final String id) {
        // The left adapter is built from the shared name lists, so later changes to those lists
        // show after a notify.
        adapter = new ClassifyExtendableListViewAdapter(list_group,list_child,getActivity());
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);//去掉android自带的箭头

        final HashMap<Integer,Boolean> map_group = new HashMap<>();
        final HashMap<Integer,Boolean> map_child = new HashMap<>();
        // Starts with the first group and its first child marked.
        map_group.put(0,true);
        map_child.put(0,true);
        adapter.changeText(map_group,map_child);

        //一级列表点击事件
        if (!list_group.isEmpty() && !list_child.isEmpty()){
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Switching groups resets the remembered child to 0, so opening the new group
                    // marks its first child.
                    if (last_group != groupPosition) {
                        last_group = groupPosition;
                        last_child = 0;
                    }
                    // Clicking the same group again, to collapse or reopen it, neither reloads nor
                    // rebinds the right pane.
                    if (groupPosition != last_group_parent) {
                        // The clicked category's type picks the cache: 3 for list_1, 1 for list_2,
                        // 2 for list_3; the size check guards positions beyond list_all.
                        if (list_all != null && list_all.size() > groupPosition && list_all.get(groupPosition).getType() == 3) {
                            //当前list中没有数据
                            if (list_1.size() == 0) {
                                if (map_id.containsKey(3) && map_supplierId.containsKey(3) && map_supplierId.get(3) != null) {
                                    initRightRequest(String.valueOf(map_id.get(3)), map_supplierId.get(3));
                                }
                            } else {
                                initRecycler(list_1);
                            }
                        } else if (list_all != null && list_all.size() > groupPosition && list_all.get(groupPosition).getType() == 1) {
                            //当前list中没有数据
                            if (list_2.size() == 0) {
                                if (map_id.containsKey(1) && map_supplierId.containsKey(1) && map_supplierId.get(1) != null) {
                                    initRightRequest(String.valueOf(map_id.get(1)), map_supplierId.get(1));
                                }
                            } else {

                                initRecycler(list_2);
                            }
                        } else if (list_all != null && list_all.size() > groupPosition && list_all.get(groupPosition).getType() == 2) {
                            //当前list中没有数据
                            if (list_3.size() == 0) {
                                if (map_id.containsKey(2) && map_supplierId.containsKey(2) && map_supplierId.get(2) != null) {
                                    initRightRequest(String.valueOf(map_id.get(2)), map_supplierId.get(2));
                                }
                            } else {
                                initRecycler(list_3);
                            }
                        }
                        if (recycler_adapter != null) {
                            recycler_adapter.notifyDataSetChanged();
                        }
                    }
                    last_group_parent = groupPosition;
                    // Returning false lets the ExpandableListView expand or collapse the group
                    // itself, which in turn runs the expand listener.
                    return false;
                }
            });
        }
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    last_group = groupPosition;
                    last_child = childPosition;
                    // Collapses only the first group, in order 0, 1, 2, whose cache is still
                    // empty.
                    if (list_1 != null && list_1.size() == 0) {
                        expandableListView.collapseGroup(0);
                    } else if (list_2 != null && list_2.size() == 0) {
                        expandableListView.collapseGroup(1);
                    } else if (list_3 != null && list_3.size() == 0) {
                        expandableListView.collapseGroup(2);
                    }
                    HashMap<Integer, Boolean> hashMap = new HashMap<>();
                    HashMap<Integer, Boolean> hashMap_child = new HashMap<>();
                    int groupCount = adapter.getGroupCount();
                    // Every group except the clicked one is collapsed and unmarked, so only one
                    // group is open at a time.
                    for (int i = 0; i < groupCount; i++) {
                        if (i != groupPosition) {
                            hashMap.put(i, false);
                            //手风琴效果
                            expandableListView.collapseGroup(i);
                        } else {
                            hashMap.put(i, true);
                        }
                    }

                    int childCount = adapter.getChildrenCount(groupPosition);
                    for (int i = 0; i < childCount; i++) {
                        if (i != childPosition) {
                            hashMap_child.put(i, false);
                        } else {
                            hashMap_child.put(i, true);
                        }
                    }
                    adapter.changeText(hashMap, hashMap_child);

                    adapter.notifyDataSetChanged();

                    // The child index is used directly as the right pane's adapter position.
                    recyclerView.smoothScrollToPosition(childPosition + 0);
                    return false;
                }
            });

            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

                    // Recorded so the right pane's scroll listener knows which group's children to
                    // mark.
                    current_group_position = groupPosition;

                    HashMap<Integer, Boolean> hashMap = new HashMap<>();
                    HashMap<Integer, Boolean> hashMap_child = new HashMap<>();
                    int groupCount = adapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        if (i != groupPosition) {
                            hashMap.put(i, false);
                            //手风琴效果
                            expandableListView.collapseGroup(i);
                        } else {
                            hashMap.put(i, true);
                        }
                    }

                    int childCount = adapter.getChildrenCount(groupPosition);
                    for (int i = 0; i < childCount; i++) {
                        // Reopening the group last picked restores its chosen child; any other
                        // group marks child 0. For example, after picking child 2 of group 1 and
                        // opening group 0, reopening group 1 marks child 2 again.
                        if (last_group == groupPosition && last_group != -1) {
                            if (i != last_child) {
                                hashMap_child.put(i, false);
                            } else {
                                hashMap_child.put(i, true);
                            }
                        } else {
                            if (i != 0) {
                                hashMap_child.put(i, false);
                            } else {
                                hashMap_child.put(i, true);
                            }
                        }
                    }
                    adapter.changeText(hashMap, hashMap_child);

                    adapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * Each call builds a fresh adapter and layout manager for the given list and drops the
     * previous adapter. The parameter hides the field of the same name, so here categoryChildBeans
     * is the list being shown.
     */
    private void initRecycler(List<CategoryChildBean> categoryChildBeans) {
        if (recycler_adapter != null){
            recycler_adapter = null;
        }
        recycler_adapter = new NestedRcvAdapter(categoryChildBeans, getActivity());
        LinearLayoutManagerWithScrollTop layoutManager = new LinearLayoutManagerWithScrollTop(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recycler_adapter);//刷新adapter

        recycler_adapter.setIsChoseParentListener(new NestedRcvAdapter.isChoseParentListener() {
            @Override
            public void isChose(boolean isChoseParent, int position, int parentPosition, String standard,String spuId,int spuType_parent,String productList,String gift,int maxCount) {
                // Opens the option picker for the chosen item with its specification text, product
                // type, product list and maximum count.
                ClassifyChoseFragment classifyChoseFragment = new ClassifyChoseFragment();
                Bundle bundle = new Bundle();
                bundle.putString("specifications",standard);
                bundle.putString("btn_flag","0");
                bundle.putInt("goods_type",spuType_parent);
                bundle.putString("goodslist",productList);
                bundle.putString("click_btn","0");
                bundle.putInt("maxCount",maxCount);
                classifyChoseFragment.setArguments(bundle);
                // The picker is pushed into the classify_chose_framlayout container.
                addFragmentToStack(R.id.classify_chose_framlayout,classifyChoseFragment,true,null);
            }
        });

        //recyclerView滑动联动效果
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When the scroll state changes, the first visible item becomes the marked child
                // of the current group.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();

                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                HashMap<Integer, Boolean> hashMap_child = new HashMap<>();
                hashMap.put(firstPosition,true);
                // Here hashMap_child holds the group flags and hashMap the child flags, which is
                // why they are passed to changeText in swapped order below.
                for (int i = 0; i < list_group.size(); i++) {
                    if (i != current_group_position) {
                        hashMap_child.put(i, false);
                    } else {
                        hashMap_child.put(i, true);
                    }
                }

                // With five children and first visible item 2, only child 2 is marked true and
                // children 0, 1, 3 and 4 false.
                int childCount = adapter.getChildrenCount(current_group_position);
                for (int i = 0; i < childCount; i++) {
                    if (i != firstPosition + 0) {
                        hashMap.put(i, false);
                    } else {
                        // Remembering the child lets the expand listener restore it when this
                        // group is reopened.
                        last_child = i;
                        hashMap.put(i, true);
                    }
                }
                adapter.changeText(hashMap_child, hashMap);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts one location attempt; the listener stops the client after its first callback.
     */
    public void startGps() {
        mLocationClient = new AMapLocationClient(getActivity()); // 初始化定位
        mLocationClient.setLocationListener(mAMapLocationListener);// 设置定位回调监听
        mLocationClient.startLocation(); // 开始定位
    }

    @Override
    public void onDestroy() {
        // Releases the location client before the fragment itself is torn down.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    // 定位监听
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only a location with error code 0 updates the coordinates; otherwise the previous
            // values, empty strings at first, are kept.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                latitude = "" + aMapLocation.getLatitude();
                longitude = "" + aMapLocation.getLongitude();
            }
            // 关闭定位
            mLocationClient.stopLocation();
            // The category request runs after every callback, even a failed one, so the catalogue
            // loads without coordinates when no fix is available.
            initLeftRequest();
        }
    };
}
