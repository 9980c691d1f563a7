/*
 * Shows course categories as a column of radio buttons and, beside them, the courses of the
 * selected category in a list, fetched through the GetCategories and GetCurriculums use cases. On
 * creation it binds views and listeners, reads the H5 server base URL, then requests categories;
 * the category response builds the buttons and loads courses for the first category. currentId,
 * currentGroupName and keyword are shared between the clear button, the search result and tab
 * clicks, so a search keyword filters within the category last loaded. Course taps and the "my
 * study" link open H5 pages under baseH5Url, and course taps first require login.
 */
package com.jc.android.lookforher_h5.main.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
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
import com.jc.android.lookforher_h5.main.presentation.view.adapter.SchoolAdapter;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyFragment extends McBaseFragment {
    public static final String TAG = StudyFragment.class.getSimpleName();

    private View rootView;

    /**
     * Overwritten from the stored login info on every course tap, just before it is put into the
     * detail page URL.
     */
    private String userId = "";

    private GetCategories getCategories = new GetCategories(App.context());
    private GetCurriculums getCurriculums = new GetCurriculums(App.context());

    private String baseH5Url;
    private TextView searchView;
    private LinearLayout searchViewLayout;
    /**
     * Lets onActivityResult tell a search result apart from the login request, which uses
     * LoginUtils.requestCode.
     */
    private static final int REQUEST_CODE = 1103;
    /**
     * Sent as the courseName filter on every course request; the clear button resets it to empty.
     */
    private String keyword = "";
    private RadioGroup radioGroup;
    private ListView listView;
    private RelativeLayout emptyView;
    private SchoolAdapter adapter;
    private List<Map<String, String>> pageList;
    private LinearLayout allView;
    private RelativeLayout emptyAllView;
    /**
     * Set only when loadCurriculums gets both a non-empty id and name, so the clear and search
     * reloads repeat the last real category; null before categories arrive, which makes those
     * reloads return early.
     */
    private String currentId;
    private String currentGroupName;
    private TextView typeNameTv;

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_study, container, false);
        // Views must be bound before loadData starts requests whose callbacks touch radioGroup,
        // listView and the empty views.
        init();
        loadData();
        return rootView;
    }

    private void init() {
        searchView = rootView.findViewById(R.id.searchView);
        searchViewLayout = rootView.findViewById(R.id.searchViewLayout);
        ImageView searchClearIv = rootView.findViewById(R.id.searchClearIv);
        TextView bookView = rootView.findViewById(R.id.bookTextView);
        radioGroup = rootView.findViewById(R.id.tab_radioGroup);
        listView = rootView.findViewById(R.id.listView);

        adapter = new SchoolAdapter(getActivity());
        listView.setAdapter(adapter);

        emptyView = rootView.findViewById(R.id.emptyView);
        searchClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the placeholder label and drops the keyword, then reloads the current
                // category without a filter.
                searchView.setText("搜索课程");
                keyword = "";
                loadCurriculums(currentId, currentGroupName);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //判断是否登录
                if (!LoginUtils.isLogin(App.context())) {
                    // The login screen opens instead of the course; the login branch in
                    // onActivityResult does nothing, so the user taps the course again afterwards.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), LoginUtils.requestCode);
                    return;
                }

                // Each adapter item is a map built in loadCurriculums' onNext, where "id" holds
                // the course id.
                String curriculumId = adapter.getItem(position).get("id").toString();
                userId = LoginUtils.getLoginInfo(App.context()).getUserId();
                // For course id "42" and user id "7" this gives "?id=42&userId=7", appended to the
                // course detail page path.
                String params = "?id=" + curriculumId + "&userId=" + userId;
                RouterUtils.toPage("课程详情", baseH5Url + "/ztapp/views/study/studyCourseDetail.html", params, true);
            }
        });

        emptyAllView = rootView.findViewById(R.id.emptyAllView);
        allView = rootView.findViewById(R.id.allView);
        typeNameTv = rootView.findViewById(R.id.typeNameTv);

        searchViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Tells SearchActivity which screen opened it, here the class's simple name
                // "StudyFragment".
                intent.putExtra("page", TAG);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        bookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.toPage("我的学习", baseH5Url + "/ztapp/views/study/myStudyList.html");
            }
        });

    }

    private void loadData() {
        // Read before any category request so that the click listeners set up in init find
        // baseH5Url filled in.
        baseH5Url = LocalConfigUtils.getConfig().getH5Server();
        loadCategory();
    }

    private void loadCurriculums(String courseGroupId, String groupName) {
        // An empty name hides the label; this happens when the category list is empty and the
        // first name stays "".
        if (TextUtils.isEmpty(groupName)) {
            typeNameTv.setVisibility(View.GONE);
        } else {
            typeNameTv.setVisibility(View.VISIBLE);
            typeNameTv.setText(groupName);
        }
        // With either value empty no request is made and currentId/currentGroupName keep their old
        // values.
        if (TextUtils.isEmpty(courseGroupId) || TextUtils.isEmpty(groupName)) {
            return;
        }
        currentId = courseGroupId;
        currentGroupName = groupName;

        Map<String, Object> params = new HashMap<>();
        params.put("courseGroupId", "" + courseGroupId);
        params.put("courseName", "" + keyword);
        getCurriculums.setParams(params);
        getCurriculums.execute(new ProcessErrorSubscriber<List<CurriculumBean>>() {

            @Override
            public void onError(Throwable e) {
                // A failed request hides the list and shows the empty placeholder.
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<CurriculumBean> curriculumBeans) {
                super.onNext(curriculumBeans);
                // A null response leaves list null and passes null to the adapter; the count check
                // below then decides what is shown.
                List<Map<String, String>> list = null;
                if (curriculumBeans != null) {
                    list = new ArrayList<>();
                    for (int i = 0; i < curriculumBeans.size(); i++) {
                        // Each course becomes a map with keys title, time, photo and id, the shape
                        // the adapter and the item click read.
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("title", curriculumBeans.get(i).getCourseName());
                        map.put("time", curriculumBeans.get(i).getCoursePeriod());
                        map.put("photo", curriculumBeans.get(i).getPhotoResourceName());
                        map.put("id", curriculumBeans.get(i).getId());
                        list.add(map);
                    }
                }

                adapter.setList(list);
                // Zero courses shows the empty placeholder in place of the list.
                if (adapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadCategory() {
        // Categories are requested with no parameters.
        getCategories.setParams(new HashMap<>());
        getCategories.execute(new ProcessErrorSubscriber<List<CategoryBean>>() {
            @Override
            public void onError(Throwable e) {
                emptyAllView.setVisibility(View.VISIBLE);
                allView.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<CategoryBean> categoryBeans) {
                super.onNext(categoryBeans);
                String firstId = "";
                String firstGroupName = "";
                try {
                    // Clears buttons from an earlier response so a repeated response does not add
                    // duplicates.
                    radioGroup.removeAllViews();
                    if (categoryBeans != null) {
                        allView.setVisibility(View.VISIBLE);
                        emptyAllView.setVisibility(View.GONE);
                        List<CategoryBean> types = new ArrayList<>();
                        for (int i = 0; i < categoryBeans.size(); i++) {
                            CategoryBean category = new CategoryBean();
                            category.setId(categoryBeans.get(i).getId());
                            category.setGroupName(categoryBeans.get(i).getGroupName());
                            types.add(category);

                            RadioButton radioButton = (RadioButton) View.inflate(getActivity(), R.layout.school_radio_layout, null);
                            // Only the first category is checked and remembered, so its courses
                            // are loaded once the loop ends.
                            if (i == 0) {
                                firstId = types.get(0).getId();
                                firstGroupName = types.get(0).getGroupName();
                                radioButton.setChecked(true);
                            } else {
                                radioButton.setChecked(false);
                            }
                            // Button ids are the indexes 0 to n-1; RadioGroup uses these ids to
                            // track which button is checked.
                            radioButton.setId(i);
                            radioButton.setText(types.get(i).getGroupName());
                            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Margins are raw pixel values, 30 on each side.
                            lp.setMargins(30, 30, 30, 30);
                            radioButton.setLayoutParams(lp);

                            // Copied into finals so each button's listener reloads its own
                            // category rather than the last one in the loop.
                            final String id = category.getId();
                            final String groupName = category.getGroupName();
                            radioButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    loadCurriculums(id, groupName);
                                }
                            });
                            radioGroup.addView(radioButton);
                        }
                        // For an empty category list firstId and firstGroupName are still "", so
                        // this only hides the label and sends no request.
                        loadCurriculums(firstId, firstGroupName);
                    } else {
                        emptyAllView.setVisibility(View.VISIBLE);
                        allView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while building buttons is printed and swallowed; buttons added
                    // before it stay in the group.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功
        if (LoginUtils.requestCode == requestCode && LoginUtils.resultCode == resultCode) {

        } else {
            // A search result carries the keyword, and the current category is reloaded filtered
            // by it.
            if (requestCode == REQUEST_CODE && resultCode == SearchActivity.RESULT_CODE) {
                keyword = data.getStringExtra("keyword");
                loadCurriculums(currentId, currentGroupName);
            }
            // Runs for every result except a successful login, not only search results. For a
            // 14-character keyword "abcdefghijklmn" the label shows its first 10 characters plus
            // "...", that is "abcdefghij...".
            if (!TextUtils.isEmpty(keyword)) {
                if (keyword.length() > 10) {
                    String str = keyword.substring(0, 10);
                    searchView.setText(str + "...");
                } else {
                    searchView.setText(keyword);
                }
            } else {
                // An empty keyword leaves the label blank here, while the clear button sets
                // placeholder text instead.
                searchView.setText("");
            }
        }
    }
}
