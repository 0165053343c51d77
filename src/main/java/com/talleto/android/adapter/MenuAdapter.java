/*
 * Binds each schedule entry of a list to an item_schedule_menu row through ViewHolder and reports
 * row taps as positions to an optional OnItemClickListener.
 */
package com.talleto.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talleto.android.R;
import com.talleto.android.bean.response.ResopseScheduleNotice;
import com.talleto.android.interf.OnItemClickListener;

import java.util.List;

/**
 * 档期列表: one row per schedule with its name and its start and end time. The list is the
 * caller's, which changes it and notifies this adapter.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    /**
     * Held by reference and read on every count and bind, so it must not be null and edits by the
     * caller show only after a notify call.
     */
    private final List<ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson> mList;
    private OnItemClickListener mOnItemClickListener;

    public MenuAdapter(List<ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson> list) {
        mList = list;
    }

    /**
     * Optional; with none set, a tap on a row does nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson item = mList.get(position);
        holder.name.setText(item.getScheduleName());
        // Java string concatenation prints a null start or end time as "null".
        holder.time.setText(item.getStartTimestr() + " 至 " + item.getEndTimestr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time instead of being captured at bind time,
                    // so a row shifted by later inserts or removals reports its current index.
                    // While a change is pending it can be RecyclerView.NO_POSITION, which is -1.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_schedule_name);
            time = (TextView) itemView.findViewById(R.id.tv_schedule_time);
        }
    }
}
