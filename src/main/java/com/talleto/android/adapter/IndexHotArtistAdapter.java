/*
 * Binds hot-artist items into the item_artist layout: an age badge colored and marked by gender,
 * nickname, self introduction, the first user tag and an avatar thumbnail loaded by Glide. All
 * binding happens in convert, once per shown row.
 */
package com.talleto.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.response.ResposeHotArtist;
import com.talleto.android.util.CompatUtils;

import java.util.List;

public class IndexHotArtistAdapter extends BaseQuickAdapter<ResposeHotArtist.DetailJson.BasicInfoJson2> {

    public IndexHotArtistAdapter(List<ResposeHotArtist.DetailJson.BasicInfoJson2> datas) {
        super(R.layout.item_artist, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResposeHotArtist.DetailJson.BasicInfoJson2 item) {

        // Any gender code other than the man code gets the pink badge and the female sign before
        // the age.
        if (item.getBasicInfo().getGender() == ResponseEnum.GENDER_MAN.getCode()) {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext,R.color.blue2)).setText(R.id.tv_index_age,"♂"+item.getBasicInfo().getAge());
        } else {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext,R.color.pink)).setText(R.id.tv_index_age,"♀"+item.getBasicInfo().getAge());
        }


        helper.setText(R.id.tv_index_name, item.getBasicInfo().getNickname()).setText(R.id.tv_index_content, item.getBasicInfo().getSelfIntroduction());
        LinearLayout tags = helper.getView(R.id.tags);
        // Recycled rows keep the tag views of their previous item, so they are removed before
        // adding this item's tag.
        tags.removeAllViews();
        if (item.getUserTags() != null && item.getUserTags().size() >= 1) {
            // The loop runs once and shows only the first tag; inflate with a root returns that
            // root, so temp is tags and child 0 is the tag just added.
            for (int i = 0; i < 1; i++) {
                LinearLayout temp = (LinearLayout) mLayoutInflater.inflate(R.layout.tags_item, tags);
                TextView tagName = (TextView) temp.getChildAt(i);
                String name = item.getUserTags().get(i).getTagName();
                tagName.setText(name);
            }
        }

        // The thumbnail value is a path appended to the image host's base address.
        Glide.with(mContext).load("http://images.example/"+item.getBasicInfo().getHeadUrlThumbnail()).into((ImageView) helper.getView(R.id.iv_index_avatar));
    }
}
