/*
 * ListView adapter for rows given as string maps with "title", "time" and "photo" keys. getView
 * reuses the recycled row view when there is one, otherwise inflates a new one, and fills its two
 * texts and its image. setList replaces the rows and notifies the list.
 */
package com.jc.android.lookforher_h5.main.presentation.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jc.android.lookforher_h5.R;

import java.util.List;
import java.util.Map;

/**
 * The course list of the older study tab: title, time and photo of each course.
 */
public class SchoolAdapter extends BaseAdapter {

    private final Context context;
    private List<Map<String, String>> list;

    public SchoolAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Map<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setList is first called the list is null, so the adapter reports zero rows
        // instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when setList reorders the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_study2_layout, parent, false);
        Map<String, String> row = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(row.get("title"));
        ((TextView) view.findViewById(R.id.time)).setText(row.get("time"));
        String photo = row.get("photo");
        ((SimpleDraweeView) view.findViewById(R.id.photo)).setImageURI(Uri.parse(photo == null ? "" : photo));
        return view;
    }
}
