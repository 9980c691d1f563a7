/*
 * Search screen that takes a word from the text field (through the title bar's right button) or
 * from a tap on a hot-word row. Both paths go through answer, which rejects an empty word and
 * otherwise returns RESULT_CODE with the word in the "keyword" extra. The hot-word list is filled
 * once at creation by one of two use cases, chosen by comparing the "page" extra with
 * MaintainFragment.TAG.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.KeywordEntity;
import com.jc.android.lookforher_h5.main.domain.interactor.GetKeywords;
import com.jc.android.lookforher_h5.main.domain.interactor.QueryKeywords;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MaintainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索: offers the hot words for the screen that opened it (extra "page": the maintain list's or
 * the study list's) and answers 1111 with the typed or chosen word in the extra "keyword".
 */
public class SearchActivity extends McBaseActivity {

    /**
     * The caller checks for this code in onActivityResult; it is passed to setResult instead of
     * RESULT_OK.
     */
    public static final int RESULT_CODE = 1111;

    private EditText keywordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ((TextView) findViewById(R.id.title)).setText("搜索");
        TextView right = findViewById(R.id.right);
        right.setText("搜索");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keywordEt = findViewById(R.id.keyword_et);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a field holding only spaces is rejected by answer.
                answer(keywordEt.getText().toString().trim());
            }
        });
        final ListView hotWords = findViewById(R.id.hot_list);
        hotWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter holds the plain strings built in onNext, so each item can be
                // cast straight to String.
                answer((String) parent.getItemAtPosition(position));
            }
        });
        UseCase hotWordsOfPage;
        // equals is called on TAG, so a missing "page" extra (null) does not throw. Null, like any
        // value other than TAG, selects QueryKeywords.
        if (MaintainFragment.TAG.equals(getIntent().getStringExtra("page"))) {
            GetKeywords getKeywords = new GetKeywords(App.context());
            getKeywords.setParams(new HashMap<String, Object>());
            hotWordsOfPage = getKeywords;
        } else {
            QueryKeywords queryKeywords = new QueryKeywords(App.context());
            queryKeywords.setParams(new HashMap<String, Object>());
            hotWordsOfPage = queryKeywords;
        }
        // hotWordsOfPage is a raw UseCase, so the subscriber's element type is not checked against
        // it. The list stays empty until onNext sets an adapter, and on an error it stays empty.
        hotWordsOfPage.execute(new ProcessErrorSubscriber<List<KeywordEntity>>() {
            @Override
            public void onNext(List<KeywordEntity> keywords) {
                List<String> words = new ArrayList<>();
                for (KeywordEntity keyword : keywords) {
                    words.add(keyword.getKeyword());
                }
                hotWords.setAdapter(new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, words));
            }
        });
    }

    /**
     * A null or empty word shows a toast and keeps the screen open; any other word is returned and
     * the screen closes.
     */
    private void answer(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        setResult(RESULT_CODE, new Intent().putExtra("keyword", keyword));
        finish();
    }
}
