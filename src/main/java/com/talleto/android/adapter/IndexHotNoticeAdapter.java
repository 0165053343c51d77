/*
 * Binds IndexHotNoticeItem entries into the item_notice layout, showing the title and a fixed
 * logo, and hiding the divider line on the last item.
 */
package com.talleto.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.bean.IndexHotNoticeItem;

import java.util.List;

public class IndexHotNoticeAdapter extends BaseQuickAdapter<IndexHotNoticeItem> {

    public IndexHotNoticeAdapter(List<IndexHotNoticeItem> datas) {
        super(R.layout.item_notice, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexHotNoticeItem item) {
        helper.setText(R.id.tv_content, item.getNoticeTitle());
        View v = helper.getView(R.id.line);
        // Compares with equals against the last element, so any earlier item equal to it also
        // loses its divider; convert only runs for a non-empty list, so getting the last element
        // is in range.
        if (item.equals(getData().get(getData().size() - 1))) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(R.drawable.juyi_logo).into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
