/*
 * RecyclerView adapter for rows given as string maps. Each row shows its "title" value. A tap
 * passes the title, a detail-page address built from baseH5Url, and the row's "url" value to
 * RouterUtils.toPage. setList swaps the whole list and redraws every row.
 */
package com.jc.android.lookforher_h5.main.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.utils.RouterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The maintain list: a row shows its title, and a tap opens its H5 page.
 */
public class MaintainRecyclerAdapter extends RecyclerView.Adapter<MaintainRecyclerAdapter.VHolder> {

    /**
     * The owner sets this prefix. It is read when a row is tapped, not when it is bound, so a
     * later change applies to later taps without rebinding. Left empty, the page path starts with
     * "/ztapp".
     */
    public String baseH5Url = "";
    private final Context context;
    private List<Map<String, String>> list = new ArrayList<>();

    public MaintainRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied, and must not be null because getItemCount calls
     * size on it.
     */
    public void setList(List<Map<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(context).inflate(R.layout.item_maintain, parent, false));
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        final Map<String, String> row = list.get(position);
        holder.title.setText(row.get("title"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a base of "X" gives "X/ztapp/views/zhaot/maintainDetail.html?id=",
                // and the row's "url" value goes as the third argument.
                RouterUtils.toPage(row.get("title"), baseH5Url + "/ztapp/views/zhaot/maintainDetail.html?id=", row.get("url"), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class VHolder extends RecyclerView.ViewHolder {
        final TextView title;

        VHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
