/*
 * Fragment whose view holds a banner and a list. When the view is created, it runs two use cases,
 * each with an empty params map. The title images from GetSowingMap feed the banner, and the
 * titles from GetRecommendationInfo fill the list as plain rows. The two requests are independent
 * and may finish in either order; each onNext touches only its own view. Both use cases are
 * fields, so they run again whenever the view is recreated.
 */
package com.jc.android.lookforher_h5.main.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.RecommendInfo;
import com.jc.android.lookforher_h5.main.domain.interactor.GetRecommendationInfo;
import com.jc.android.lookforher_h5.main.domain.interactor.GetSowingMap;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseFragment;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The native home's first tab: a banner of the server's sowing map and its recommendations.
 */
public class MainPageFragment extends McBaseFragment {

    private final GetSowingMap getSowingMap = new GetSowingMap(App.context());
    private final GetRecommendationInfo getRecommendationInfo = new GetRecommendationInfo(App.context());

    public static MainPageFragment newInstance() {
        return new MainPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_page, container, false);
        // Declared final so the anonymous subscribers can reach these views when the answers
        // arrive.
        final Banner banner = rootView.findViewById(R.id.banner);
        final ListView recommendations = rootView.findViewById(R.id.recommend_list);
        getSowingMap.setParams(new HashMap<String, Object>());
        getSowingMap.execute(new ProcessErrorSubscriber<List<RecommendInfo>>() {
            @Override
            public void onNext(List<RecommendInfo> infos) {
                List<String> images = new ArrayList<>();
                for (RecommendInfo info : infos) {
                    images.add(info.getTitleImg());
                }
                // The loader and images are set before start. An empty answer still starts the
                // banner, just with no images.
                banner.setImageLoader(new XImageLoader()).setImages(images).start();
            }
        });
        getRecommendationInfo.setParams(new HashMap<String, Object>());
        getRecommendationInfo.execute(new ProcessErrorSubscriber<List<RecommendInfo>>() {
            @Override
            public void onNext(List<RecommendInfo> infos) {
                List<String> titles = new ArrayList<>();
                for (RecommendInfo info : infos) {
                    titles.add(info.getTitle());
                }
                // Each title becomes one row of the platform's one-line layout, in the order the
                // server returned them.
                recommendations.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
            }
        });
        return rootView;
    }
}
