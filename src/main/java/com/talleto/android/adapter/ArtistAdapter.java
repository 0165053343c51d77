package com.talleto.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.response.ResposeArtistList;
import com.talleto.android.util.CompatUtils;

import java.util.List;

/**
 * Artist list rows: gender mark and age, nickname, introduction, first tag and avatar.
 */
public class ArtistAdapter extends BaseQuickAdapter<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> {

    /**
     * bindRow reads every row's basic info, so each entry must carry it.
     */
    public ArtistAdapter(List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> data) {
        super(R.layout.item_artist, data);
    }

    /**
     * item_artist and bindRow are shared with ArtistCommentAdapter; a change to their view ids
     * affects both lists.
     */
    @Override
    protected void convert(BaseViewHolder helper, ResposeArtistList.DetailJson.TableresultJson.AaDataJson item) {
        // Only the first tag is shown.
        bindRow(helper, mContext, mLayoutInflater, item.getBasicInfo(),
                item.getUserTags() != null && !item.getUserTags().isEmpty() ? item.getUserTags().get(0).getTagName() : null);
    }

    /**
     * Fills an item_artist row: gender mark and age, nickname, introduction, one tag (none when
     * tag is null) and avatar.
     */
    static void bindRow(BaseViewHolder helper, Context context, LayoutInflater inflater, ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson info, String tag) {
        // Any gender code other than GENDER_MAN gets the pink ♀ style.
        if (info.getGender() == ResponseEnum.GENDER_MAN.getCode()) {
            // The age follows the mark with no space: a man aged 25 shows "♂25".
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(context, R.color.blue2)).setText(R.id.tv_index_age, "♂" + info.getAge());
        } else {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(context, R.color.pink)).setText(R.id.tv_index_age, "♀" + info.getAge());
        }
        helper.setText(R.id.tv_index_name, info.getNickname()).setText(R.id.tv_index_content, info.getSelfIntroduction());

        // The tags container must be a LinearLayout in item_artist, or the cast throws.
        LinearLayout tags = helper.getView(R.id.tags);
        // Recycled rows still hold the previous item's tag.
        tags.removeAllViews();
        if (tag != null) {
            // Inflating into tags returns tags, whose child 0 is the tag just added.
            LinearLayout temp = (LinearLayout) inflater.inflate(R.layout.tags_item, tags);
            ((TextView) temp.getChildAt(0)).setText(tag);
        }

        // Unlike the album grids, no error drawable is set for a failed avatar load.
        Glide.with(context).load("http://images.example/" + info.getHeadUrlThumbnail()).into((ImageView) helper.getView(R.id.iv_index_avatar));
    }
}
