/*
 * Binds notice schedule entries through BaseQuickAdapter and inflates item_artist for every row.
 * convert writes nothing into the row, so each row shows only what the layout itself defines.
 */
package com.talleto.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.bean.response.ResopseScheduleNotice;

import java.util.List;

//通告档期的adapter

public class ScheduleAdapter extends BaseQuickAdapter<ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson> {

    public ScheduleAdapter(List<ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson> data) {
        super(R.layout.item_artist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson item) {
    }
}
