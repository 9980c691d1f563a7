/*
 * Shows course categories as a row of radio tabs above a paged, pull-to-refresh list of courses
 * for the chosen category, filtered by an optional search keyword. init wires the views and
 * listeners. loadData reads the H5 server base URL and calls loadCategory, which builds one tab
 * per category and refreshes the first one. refreshData starts a new list from page 0, and
 * loadMoreData appends the next page. Both share allList, currentPage, currentId,
 * currentGroupName, keyword and refreshSerial, and any result that arrives after a newer refresh
 * began is dropped. Tapping a course needs a login and opens its H5 detail page, and a keyword
 * chosen in SearchActivity comes back through onActivityResult.
 */
package com.jc.android.lookforher_h5.main.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.component.pulltorefresh.PullToRefreshLayout;
import com.jc.android.component.pulltorefresh.PullableRecyclerView;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.CategoryBean;
import com.jc.android.lookforher_h5.main.data.entity.CurriculumBean;
import com.jc.android.lookforher_h5.main.domain.interactor.GetCategories;
import com.jc.android.lookforher_h5.main.domain.interactor.GetCurriculums;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.RouterUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.LoginActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.SearchActivity;
import com.jc.android.lookforher_h5.main.presentation.view.adapter.SchoolRecyclerAdapter;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Study2Fragment extends McBaseFragment{
    /**
     * Passed to SearchActivity as the "page" extra, so it identifies this screen there.
     */
    public static final String TAG = "StudyFragment";
    /**
     * Rebuilt on each response from that response's beans alone, then appended to allList.
     */
    private List<Map<String,String>>pageList;
    private SchoolRecyclerAdapter adapter;
    private PullableRecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private View rootView;
    private RadioGroup radioGroup;
    private RelativeLayout emptyView,emptyAllView;
    private TextView searchView;
    private String baseH5Url;
    /**
     * Used only for SearchActivity; onActivityResult reads the keyword when this code comes back
     * paired with SearchActivity.RESULT_CODE.
     */
    private static final int REQUEST_CODE = 1103;
    private String userId ="";
    /**
     * Page size sent as pageRows on every course request.
     */
    private int pageRows =10;
    /**
     * Set by each refreshData call: 1500 ms for tab, search and clear refreshes, 0 for pull or
     * initial ones. It delays applying the result.
     */
    private int delayTime = 0;
    // 每次刷新加一；只有最新一次刷新之后的结果才写入列表
    private int refreshSerial = 0;
    /**
     * Pull gesture or initial load: no loading dialog and no delay.
     */
    private static final int TYPE_PULL = 1;
    /**
     * Refresh started from a tab, the search box or the clear icon: shows the loading dialog and
     * waits delayTime before the list changes.
     */
    private static final int TYPE_PULL_NO = 0;
    private LinearLayout allView;
    private TextView typeNameTv;
    //当前课程分类
    private String currentId;
    /**
     * Updated together with currentId, and only when both the id and the name are non-empty.
     */
    private String currentGroupName;
    private LinearLayout searchViewLayout;

    //数据请求
    private GetCategories getCategories = new GetCategories(App.context());
    private GetCurriculums getCurriculums = new GetCurriculums(App.context());

    //关键字(默认没有)
    private String keyword = "";
    /**
     * Rows from every page loaded since the last refresh, in load order; the adapter is given this
     * list after each response.
     */
    private List<Map<String,String>> allList = new ArrayList<>();
    /**
     * Index of the last page appended. It starts at 0 and only moves forward when a load-more page
     * returns rows.
     */
    private int currentPage = 0;
    public static Study2Fragment newInstance() {
        return new Study2Fragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run before loadData, because the category callbacks touch the views that init
        // looks up.
        rootView = inflater.inflate(R.layout.fragment_study2, container, false);
        init();
        loadData();
        return rootView;
    }

    private void init() {
        searchView = rootView.findViewById(R.id.searchView);
        searchViewLayout = rootView.findViewById(R.id.searchViewLayout);
        ImageView searchClearIv = rootView.findViewById(R.id.searchClearIv);
        TextView bookView = rootView.findViewById(R.id.bookTextView);

        //切换列表的容器
        radioGroup = rootView.findViewById(R.id.tab_radioGroup);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        adapter = new SchoolRecyclerAdapter();
        recyclerView.setAdapter(adapter);

        //条目的单击事件
        adapter.setOnItemClickListener(new SchoolRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Without a login, the login screen opens instead of the course, and nothing is
                // remembered about the tapped row.
                if (!LoginUtils.isLogin(App.context())) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), LoginUtils.requestCode);
                } else {
                    userId = LoginUtils.getLoginInfo(App.context()).getUserId();
                    // 课程详情
                    if (adapter.getList() != null) {

                        // Reads the "id" key that refreshData and loadMoreData put into each row
                        // map.
                        String curriculumId = adapter.getList().get(position).get("id");
                        String params = "?id=" + curriculumId + "&userId=" + userId;
                        // baseH5Url is filled in by loadData, which runs right after init, so it
                        // is set before any row can be tapped.
                        RouterUtils.toPage("课程详情",baseH5Url+"/ztapp/views/study/studyCourseDetail.html",params,true);

                    }
                }
            }
        });
        emptyView = rootView.findViewById(R.id.emptyView);
        searchClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the keyword re-queries the current category from page 0, with the
                // loading dialog shown.
                searchView.setText("");
                keyword = "";
                refreshData(currentId,currentGroupName,TYPE_PULL_NO);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //设置排列方式
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        refreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshData(currentId,currentGroupName,TYPE_PULL);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for the page after currentPage. A failed or empty page leaves currentPage
                // unchanged, so the next pull asks for the same page again.
                loadMoreData(currentId,currentGroupName,currentPage+1);
            }
        });

        emptyAllView = rootView.findViewById(R.id.emptyAllView);
        allView = rootView.findViewById(R.id.allView);
        typeNameTv = rootView.findViewById(R.id.typeNameTv);
        //搜索框
        searchViewLayout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("page", TAG);
                        // The result returns to onActivityResult under REQUEST_CODE.
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
        //我的学习  点击事件
        bookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the H5 list page on the server read in loadData.
                RouterUtils.toPage("我的学习",baseH5Url+"/ztapp/views/study/myStudyList.html");
            }
        });

    }

    private void loadData() {
        // Read once per view creation; the detail and "my study" links are built from it.
        baseH5Url = LocalConfigUtils.getConfig().getH5Server();

        // 加载课程分类，和查询默认课程
        loadCategory();
    }

    //刷新数据
    private void refreshData(final String courseGroupId, final String groupName,final int typePull) {
        // For example, a tab tap (TYPE_PULL_NO) shows the dialog and holds the result 1500 ms
        // after it arrives, while a pull shows it at once.
        if (typePull == TYPE_PULL_NO) {
            delayTime = 1500;
            showLoadingDialog();
        } else {
            delayTime = 0;
        }
        // Clearing and bumping the serial before the request makes every pending refresh or
        // load-more result compare against the old serial, and so return unused.
        allList.clear();
        currentPage = 0;
        final int serial = ++refreshSerial;
        // The label follows groupName even when no request is made below.
        if (TextUtils.isEmpty(groupName)){
            typeNameTv.setVisibility(View.GONE);
        } else {
            typeNameTv.setVisibility(View.VISIBLE);
            typeNameTv.setText(groupName);
        }
        // Both values are needed; otherwise currentId and currentGroupName keep their old values
        // and nothing is requested.
        if (!TextUtils.isEmpty(courseGroupId) && !TextUtils.isEmpty(groupName)) {
            currentId = courseGroupId;
            currentGroupName = groupName;
            // 根据分类查询课程列表
            Map<String,Object> params = new HashMap<>();
            // Every value is sent as a string, and page is always 0 here.
            params.put("courseGroupId",""+courseGroupId);
            params.put("courseName",""+keyword);
            params.put("pageRows",""+pageRows);
            params.put("page",""+currentPage);
            getCurriculums.setParams(params);
            getCurriculums.execute(new ProcessErrorSubscriber<List<CurriculumBean>>() {
                @Override
                public void onError(Throwable e) {
                    // On failure the list area is hidden and the empty view shown, whatever was
                    // loaded before, since allList was already cleared.
                    if (typePull == TYPE_PULL_NO){
                        hideLoadingDialog();
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }

                @Override
                public void onNext(final List<CurriculumBean> curriculumBeans) {
                    super.onNext(curriculumBeans);
                    // The serial is checked inside the delayed task, so a refresh started during
                    // the 1500 ms wait also causes this result to be dropped.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A newer refresh has cleared the list since, so this result is dropped.
                            if (serial != refreshSerial) {
                                return;
                            }
                            if (curriculumBeans != null) {
                                // Each course becomes a map with the keys title, time, photo and
                                // id.
                                pageList =new ArrayList<Map<String,String>>();
                                for (int i=0;i<curriculumBeans.size();i++)
                                {
                                    Map<String,String>map =new HashMap<String, String>();
                                    map.put("title", curriculumBeans.get(i).getCourseName());
                                    map.put("time", curriculumBeans.get(i).getCoursePeriod());
                                    map.put("photo", curriculumBeans.get(i).getPhotoResourceName());
                                    map.put("id", curriculumBeans.get(i).getId());
                                    pageList.add(map);
                                }
                                if (pageList.size()>0) {
                                    allList.addAll(pageList);
                                }
                            }
                            // The adapter is given allList even when the response was null, so an
                            // empty result clears the list shown.
                            adapter.setList(allList);
                            if (allList.size()>0) {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                            // The dialog is closed only after the delay, so for TYPE_PULL_NO it
                            // stays up at least 1500 ms after the response.
                            if (typePull == TYPE_PULL_NO){
                                hideLoadingDialog();
                            }
                            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }
                    },delayTime);
                }
            });
        } else if (typePull == TYPE_PULL_NO) {
            // Without a category nothing is requested, so the dialog shown above is closed here.
            hideLoadingDialog();
        }
    }
    //加载更多
    private void loadMoreData(final String courseGroupId, String groupName,final int page) {
        // Captures the serial without incrementing it, so this page belongs to the refresh that is
        // current now, and it is dropped if another refresh starts first.
        final int serial = refreshSerial;
        if (TextUtils.isEmpty(groupName)){
            typeNameTv.setVisibility(View.GONE);
        } else {
            typeNameTv.setVisibility(View.VISIBLE);
            typeNameTv.setText(groupName);
        }
        // Same rule as refreshData: without both values, no request is made.
        if (!TextUtils.isEmpty(courseGroupId) && !TextUtils.isEmpty(groupName)) {
            currentId = courseGroupId;
            currentGroupName = groupName;
            // 根据分类查询课程列表
            Map<String,Object> params = new HashMap<>();
            params.put("courseGroupId",""+courseGroupId);
            params.put("courseName",""+keyword);
            params.put("pageRows",""+pageRows);
            // For example, with currentPage at 2 this sends page 3, and currentPage becomes 3 only
            // if rows come back.
            params.put("page",""+page);
            getCurriculums.setParams(params);
            getCurriculums.execute(new ProcessErrorSubscriber<List<CurriculumBean>>() {
                @Override
                public void onError(Throwable e) {
                    // Courses already loaded stay in view.
                    if (allList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }

                @Override
                public void onNext(List<CurriculumBean> curriculumBeans) {
                    super.onNext(curriculumBeans);
                    // A refresh since then has cleared the list, so this page is dropped.
                    if (serial != refreshSerial) {
                        return;
                    }
                    // A null or empty page ends with NO_MORE and leaves currentPage where it was.
                    if (curriculumBeans != null) {
                        pageList =new ArrayList<Map<String,String>>();
                        for (int i=0;i<curriculumBeans.size();i++)
                        {
                            Map<String,String>map =new HashMap<String, String>();
                            map.put("title", curriculumBeans.get(i).getCourseName());
                            map.put("time", curriculumBeans.get(i).getCoursePeriod());
                            map.put("photo", curriculumBeans.get(i).getPhotoResourceName());
                            map.put("id", curriculumBeans.get(i).getId());
                            pageList.add(map);
                        }
                        if (pageList.size() >0) {
                            // The page number is recorded only once rows have actually arrived.
                            currentPage =page;
                            allList.addAll(pageList);
                            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }else{
                            // 没有更多数据
                            refreshLayout.refreshFinish(PullToRefreshLayout.NO_MORE);
                        }
                    } else {
                        refreshLayout.refreshFinish(PullToRefreshLayout.NO_MORE);
                    }
                    // Runs for every response that was not dropped, including the NO_MORE cases.
                    adapter.setList(allList);
                    if(allList.size() >0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 加载课程分类
     */
    private void loadCategory() {
        // The category request takes no parameters.
        getCategories.setParams(new HashMap<String, Object>());
        getCategories.execute(new ProcessErrorSubscriber<List<CategoryBean>>() {
            @Override
            public void onError(Throwable e) {
                emptyAllView.setVisibility(View.VISIBLE);
                allView.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<CategoryBean> categoryBeans) {
                super.onNext(categoryBeans);
                try {
                    String firstId = "";
                    String firstGroupName ="";
                    // Old tabs are removed first, so running this again does not duplicate them.
                    radioGroup.removeAllViews();
                    if (categoryBeans !=null) {
                        allView.setVisibility(View.VISIBLE);
                        emptyAllView.setVisibility(View.GONE);

                        // Only the id and group name are copied into fresh beans, which serve as
                        // the tab data.
                        List<CategoryBean> types = new ArrayList<>();
                        for (int i = 0; i < categoryBeans.size(); i++) {
                            CategoryBean category = new CategoryBean();
                            category.setId(categoryBeans.get(i).getId());
                            category.setGroupName(categoryBeans.get(i).getGroupName());
                            types.add(category);

                            RadioButton radioButton = (RadioButton) View.inflate(getActivity(), R.layout.school_radio_layout, null);
                            // The first category starts checked, and its id and name are kept for
                            // the initial refresh below.
                            if (i == 0) {
                                firstId = types.get(0).getId();
                                firstGroupName = types.get(0).getGroupName();
                                radioButton.setChecked(true);
                            } else {
                                radioButton.setChecked(false);
                            }
                            // The list index is used as the view id, so the tabs get ids 0, 1, 2
                            // and so on.
                            radioButton.setId(i);
                            radioButton.setText(types.get(i).getGroupName());

                            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
                            // setMargins takes pixels, so this is 20 px on each side, not dp.
                            lp.setMargins(20, 20, 20, 20);
                            radioButton.setLayoutParams(lp);

                            // Final copies for the click listener, so each tab refreshes its own
                            // category.
                            final String id = category.getId();
                            final String groupName = category.getGroupName();
                            radioButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshData(id,groupName,TYPE_PULL_NO);
                                }
                            });
                            radioGroup.addView(radioButton);
                        }
                        // The initial load uses TYPE_PULL, so no dialog is shown. With an empty
                        // category list, firstId is "" and refreshData requests nothing and hides
                        // the label.
                        refreshData(firstId,firstGroupName,TYPE_PULL);
                    } else{
                        emptyAllView.setVisibility(View.VISIBLE);
                        allView.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    // An exception while building the tabs is only printed; the tabs added before
                    // it stay in place.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips only a result whose request and result codes both match the login ones; every
        // other result goes on to the checks below.
        if (LoginUtils.requestCode != requestCode || LoginUtils.resultCode != resultCode) {
            if (requestCode == REQUEST_CODE && resultCode == SearchActivity.RESULT_CODE)
            {  keyword = data.getStringExtra("keyword");
                refreshData(currentId,currentGroupName,TYPE_PULL_NO);
            }
            // This runs for any result that is not a login, so the label is redrawn even when the
            // search was cancelled. For example, a 12-character keyword shows its first 10
            // characters followed by "...".
            if (!TextUtils.isEmpty(keyword)) {
                if (keyword.length() > 10) {
                    String shortKeyword = keyword.substring(0, 10);
                    searchView.setText(shortKeyword + "...");
                } else {
                    searchView.setText(keyword);
                }
            } else {
                searchView.setText("");
            }
        }

    }
}
