/*
 * Shows a list of string maps as rows, filling each row's title, photo and time from the "title",
 * "photo" and "time" keys. Data arrives through setList, and each bind stores the row's position
 * as a tag so the click listener made in onCreateViewHolder can pass the tapped row to the
 * registered OnItemClickListener.
 */
package com.jc.android.lookforher_h5.main.presentation.view.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jc.android.lookforher_h5.R;

import java.util.List;
import java.util.Map;

public class SchoolRecyclerAdapter  extends RecyclerView.Adapter<SchoolRecyclerAdapter.VHolder> {
    private List<Map<String,String>> list;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list object itself and redraws every row, so later edits to that list
     * show only after another notify.
     */
    public void setList(List<Map<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SchoolRecyclerAdapter.VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study2_layout, parent, false);
        // One listener per created view; it reads the position from the view's tag at click time,
        // so a recycled view reports its current row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((int)v.getTag());
                }
            }
        });
        return new SchoolRecyclerAdapter.VHolder(v);
    }

    public void onBindViewHolder(SchoolRecyclerAdapter.VHolder holder, int position) {
        holder.title.setText(list.get(position).get("title"));
        holder.photo.setImageURI(Uri.parse(list.get(position).get("photo")));
        // Titles over 10 characters are cut to the first 10 plus "...", so a 12-character title
        // shows 10 characters and an ellipsis; a null or empty title shows blank.
        String titleName = list.get(position).get("title");
        if(!TextUtils.isEmpty(titleName)){
            if(titleName.length() > 10){
                String titleStr = titleName.substring(0,10);
                holder.title.setText(titleStr + "...");
            }else {
                holder.title.setText(titleName);
            }
        }else {
            holder.title.setText("");
        }
        holder.time.setText(list.get(position).get("time"));
        // This itemView is the LinearLayout found by R.id.itemView in VHolder, which hides the
        // base holder's field of the same name.
        holder.itemView.setTag(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemCount() {
        // A null list, as before setList is called, counts as no rows.
        return list == null ? 0 : list.size();
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    public static class VHolder extends RecyclerView.ViewHolder {
        private TextView title,time,type;
        private SimpleDraweeView photo;
        private LinearLayout itemView;

        public VHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            photo = v.findViewById(R.id.photo);
            time  = v.findViewById(R.id.time);
            type  = v.findViewById(R.id.type);
            itemView = v.findViewById(R.id.itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
