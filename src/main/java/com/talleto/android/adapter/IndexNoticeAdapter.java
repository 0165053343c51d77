/*
 * Binds notice list entries from the notice response into the item_notice layout: the title text,
 * a fixed logo avatar, and a divider line that is hidden for the last entry only.
 */
package com.talleto.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.bean.response.ResposeNoticeList;

import java.util.List;

public class IndexNoticeAdapter extends BaseQuickAdapter<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson> {

    public IndexNoticeAdapter(List<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResposeNoticeList.DetailJson.NoticeJson.AaDataJson item) {
        helper.setText(R.id.tv_content, item.getNoticeTitle());
        View v = helper.getView(R.id.line);
        // The last entry is found by equals, so an earlier entry equal to it also hides its line;
        // convert is only called when the list is non-empty, so size minus one is a valid index.
        if (item.equals(getData().get(getData().size() - 1))) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(R.drawable.juyi_logo).into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
