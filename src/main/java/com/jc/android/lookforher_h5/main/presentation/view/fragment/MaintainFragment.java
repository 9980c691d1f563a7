/*
 * Shows a tabbed, paged list. A type request builds one radio button per returned type, then the
 * first type's rows are fetched and given to the adapter. Tabs, pull-to-refresh, the search-clear
 * icon and a returned search keyword all restart from page 0, while pulling up appends the next
 * page. Refresh and load-more share dataList, currentPage, lastOneType and keyword, and
 * refreshSerial lets late replies from an outdated request be discarded. onCreateView must run
 * initView before loadData, because loadData writes into the adapter and the radio group that
 * initView creates.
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
import android.widget.HorizontalScrollView;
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
import com.jc.android.lookforher_h5.main.data.entity.DataEntity;
import com.jc.android.lookforher_h5.main.data.entity.TypeEntity;
import com.jc.android.lookforher_h5.main.domain.interactor.GetMaintainPage;
import com.jc.android.lookforher_h5.main.domain.interactor.GetMaintainType;
import com.jc.android.lookforher_h5.main.presentation.utils.CommonUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.RouterUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.SearchActivity;
import com.jc.android.lookforher_h5.main.presentation.view.adapter.MaintainRecyclerAdapter;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseFragment;
import com.jc.android.lookforher_h5.main.presentation.view.weight.DividerLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintainFragment extends McBaseFragment implements View.OnClickListener {
    private LinearLayout searchViewLayout;                                  //搜索
    private View rootView;
    private TextView consultationTv;                                        //咨询
    private TextView searchView;                                            //搜索条件的显示
    private RadioGroup tab_radioGroup;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    /**
     * The one list handed to the adapter: a refresh clears and refills it, and a load-more appends
     * to it, so the adapter always sees this same instance.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    private MaintainRecyclerAdapter adapter;
    private GetMaintainType getMaintainType = new GetMaintainType(App.context());
    private GetMaintainPage getMaintainPage = new GetMaintainPage(App.context());
    private List<Map<String, String>> list;
    private String keyword;
    /**
     * Type code of the latest request; pull gestures, the clear icon and search results reuse it.
     * It stays empty until the type request has produced tabs.
     */
    private String lastOneType = "";
    private RelativeLayout emptyView;
    public static final String TAG = "MaintainFragment";
    /**
     * Filled from local config in loadData and shared with the adapter; the consultation link is
     * built by appending a path to it.
     */
    public String baseH5Url = "";


    public static MaintainFragment newInstance() {
        return new MaintainFragment();
    }

    /**
     * Index of the last page appended to dataList. Each refresh resets it to 0, and load-more asks
     * for currentPage + 1 but moves it forward only when that page brought rows.
     */
    private int currentPage = 0;
    private int firstLoadData = 0;
    /**
     * Tap-started refreshes (tab, clear icon, search result) use TYPE_PULL_NO, which shows the
     * loading dialog and delays the result by 1500 ms; TYPE_PULL is for pull gestures and the
     * first load, with no dialog and no delay.
     */
    private static final int TYPE_PULL_NO = 0;
    private static final int TYPE_PULL = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must come before loadData, since loadData sets adapter.baseH5Url and fills
        // tab_radioGroup.
        rootView = inflater.inflate(R.layout.fragment_maintain, container, false);
        initView();
        loadData();
        return rootView;
    }

    private HorizontalScrollView horizontalScrollView;
    /**
     * Request code for SearchActivity; onActivityResult takes a new keyword only when this code
     * comes back together with SearchActivity.RESULT_CODE.
     */
    public static final int REQUEST_CODE = 1110;

    /**
     * 初始化控件
     */
    private void initView() {
        horizontalScrollView = rootView.findViewById(R.id.horizontalScrollView);
        consultationTv = rootView.findViewById(R.id.consultationTv);
        searchView = rootView.findViewById(R.id.searchView);
        final ImageView searchClearIv = rootView.findViewById(R.id.searchClearIv);
        searchViewLayout = rootView.findViewById(R.id.searchViewLayout);
        tab_radioGroup = rootView.findViewById(R.id.tab_radioGroup);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        adapter = new MaintainRecyclerAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        emptyView = rootView.findViewById(R.id.emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(MaintainFragment.this.getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //上拉加载下拉刷新控件的设置
        refreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pullRefreshData(lastOneType, TYPE_PULL);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for the page after the last one that brought rows; for example, with
                // currentPage 2 this requests page 3 of lastOneType.
                pullLoadMoreData(lastOneType, currentPage + 1, TYPE_PULL);
            }
        });
        recyclerView.addItemDecoration(new DividerLine(getActivity(), manager.getOrientation()));
        searchClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is blanked before refreshing so the new request carries no title
                // filter for the current type.
                searchView.setText("");
                keyword = "";
                pullRefreshData(lastOneType, TYPE_PULL_NO);
            }
        });
        consultationTv.setOnClickListener(this);
        searchViewLayout.setOnClickListener(this);
    }


    private void loadData() {
        baseH5Url = LocalConfigUtils.getConfig().getH5Server();
        adapter.baseH5Url = baseH5Url;
        Map<String, Object> params = new HashMap<>();
        // The type request is sent with an empty parameter map.
        getMaintainType.setParams(params);
        // An error here leaves the tabs empty and shows the empty view; no list request is made.
        getMaintainType.execute(new ProcessErrorSubscriber<List<TypeEntity>>() {

            @Override
            public void onError(Throwable e) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<TypeEntity> types) {
                super.onNext(types);
                if (types != null) {
                    String firstType = "";
                    // Old tabs are removed first so a repeated result does not add a second set of
                    // buttons.
                    tab_radioGroup.removeAllViews();
                    for (int i = 0; i < types.size(); i++) {
                        RadioButton radioButton = (RadioButton) View.inflate(getActivity(), R.layout.radio_btn_layout, null);
                        // Only the first button starts checked, and its code becomes the type
                        // loaded after the loop.
                        if (i == 0) {
                            firstType = types.get(0).getCode();
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                        // Each button captures its own type code in this final local, so tapping
                        // it refreshes that type.
                        final String mType = types.get(i).getCode();
                        // The view id equals the position, so ids run from 0 to size - 1 in tab
                        // order.
                        radioButton.setId(i);
                        radioButton.setText(types.get(i).getValue());
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Margins of 20 on the left and right, in pixels as setMargins expects.
                        lp.setMargins(20, 0, 20, 0);
                        radioButton.setLayoutParams(lp);
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pullRefreshData(mType, TYPE_PULL_NO);
                            }
                        });
                        tab_radioGroup.addView(radioButton);
                    }
                    // Loads the first tab without the dialog; when the type list is empty,
                    // firstType stays "" and the request is made with an empty type.
                    pullRefreshData(firstType, TYPE_PULL);
                }
            }
        });
    }

    /**
     * Set by each refresh call and used as the delay before its result is shown: 1500 for
     * tap-started refreshes, 0 otherwise.
     */
    private int delayTime = 0;
    // 每次刷新加一；只有最新一次刷新之后的结果才写入列表
    private int refreshSerial = 0;

    private void pullRefreshData(String type, final int typePull) {
        if (typePull == TYPE_PULL_NO) {
            delayTime = 1500;
            showLoadingDialog();
        } else {
            delayTime = 0;
        }
        CommonUtils.isFastClick();
        // The page is reset and the list emptied before the request goes out; the adapter is given
        // the list again only when the result arrives.
        currentPage = 0;
        dataList.clear();
        // Load-more reads refreshSerial without incrementing it, so this increment also makes any
        // load-more still in flight discard its page.
        final int serial = ++refreshSerial;
        lastOneType = type;
        Map<String, Object> params = new HashMap<>();
        params.put("types", type);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("title", keyword);
        }
        // Every value is put as a string: ten rows per page and page "0" here, with title added
        // only when a keyword is set.
        params.put("pageRows", "10");
        params.put("page", "" + currentPage);
        getMaintainPage.setParams(params);
        getMaintainPage.execute(new ProcessErrorSubscriber<List<DataEntity>>() {

            @Override
            public void onError(Throwable e) {
                // The dialog is hidden only when this refresh showed it; the empty view replaces
                // the list and the pull header is closed with SUCCEED.
                if (typePull == TYPE_PULL_NO) {
                    hideLoadingDialog();
                }
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onNext(final List<DataEntity> pages) {
                super.onNext(pages);
                // The rows are applied only after delayTime ms (0 or 1500), which keeps the
                // loading dialog of a tap-started refresh up for that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A newer refresh has cleared the list since, so this result is dropped.
                        if (serial != refreshSerial) {
                            return;
                        }
                        if (pages != null) {
                            List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < pages.size(); i++) {
                                Map<String, String> map = new HashMap<>();
                                // Concatenating with "" turns a null title or id into the text
                                // "null"; the "url" key holds the id, not an address.
                                map.put("title", "" + pages.get(i).getTitle());
                                map.put("id", "" + pages.get(i).getId());
                                map.put("url", "" + pages.get(i).getId());
                                mapList.add(map);
                            }
                            if (mapList.size() > 0) {
                                dataList.addAll(mapList);
                            }
                        }
                        // The empty view and the list swap visibility based on the total row
                        // count, so an empty first page shows only the empty view.
                        if (dataList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        adapter.setList(dataList);
                        if (typePull == TYPE_PULL_NO) {
                            hideLoadingDialog();
                        }
                        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, delayTime);
            }
        });
    }

    private void pullLoadMoreData(String type, final int page, int typePull) {
        // Remembers the refresh generation this page belongs to without changing it.
        final int serial = refreshSerial;
        lastOneType = type;
        Map<String, Object> params = new HashMap<>();
        params.put("types", type);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("title", keyword);
        }
        params.put("pageRows", "10");
        params.put("page", "" + page);
        getMaintainPage.setParams(params);
        getMaintainPage.execute(new ProcessErrorSubscriber<List<DataEntity>>() {

            @Override
            public void onError(Throwable e) {
                // Rows already loaded stay in view.
                if (dataList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                // Closes the pull footer with SUCCEED even though the request failed.
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onNext(List<DataEntity> pages) {
                super.onNext(pages);
                // A refresh since then has cleared the list, so this page is dropped.
                if (serial != refreshSerial) {
                    return;
                }
                if (pages != null) {
                    List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < pages.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("title", "" + pages.get(i).getTitle());
                        map.put("id", "" + pages.get(i).getId());
                        map.put("url", "" + pages.get(i).getId());
                        mapList.add(map);
                    }
                    if (mapList.size() > 0) {
                        // currentPage advances only on a page with rows: with currentPage 1, an
                        // empty page 2 leaves it at 1, so the next pull asks for page 2 again.
                        currentPage = page;
                        dataList.addAll(mapList);
                    }
                    if (mapList != null && mapList.size() > 0) {
                        refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        // An empty page closes the footer with NO_MORE instead of SUCCEED.
                        refreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    }
                }
                // Same visibility rule as a refresh, based on all rows loaded so far.
                if (dataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                adapter.setList(dataList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consultationTv://咨询

                // Opens the consultation web page under baseH5Url through RouterUtils, titled with
                // the consultation label.
                RouterUtils.toPage("咨询", baseH5Url + "/ztapp/views/zhaot/consultAdd.html");

                break;
            case R.id.searchViewLayout://搜索
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Tells SearchActivity which screen opened it by passing this fragment's TAG under
                // "page".
                intent.putExtra("page", MaintainFragment.TAG);
                startActivityForResult(intent, REQUEST_CODE);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search result with RESULT_CODE replaces the keyword and reloads the current type
        // with the dialog; other results leave both alone.
        if (requestCode == REQUEST_CODE && resultCode == SearchActivity.RESULT_CODE) {
            keyword = data.getStringExtra("keyword");
            pullRefreshData(lastOneType, TYPE_PULL_NO);
        }
        // The label is redrawn from the current keyword on every result. A keyword longer than 10
        // characters shows its first 10 plus "...", so 12 characters become 10 and the ellipsis,
        // while exactly 10 shows whole.
        if (!TextUtils.isEmpty(keyword)) {
            if (keyword.length() > 10) {
                String str = keyword.substring(0, 10);
                searchView.setText(str + "...");
            } else {
                searchView.setText(keyword);
            }
        } else {
            searchView.setText("");

        }
    }

}
