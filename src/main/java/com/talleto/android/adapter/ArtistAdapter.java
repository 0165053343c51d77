package com.talleto.android.adapter;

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

    public ArtistAdapter(List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> data) {
        super(R.layout.item_artist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResposeArtistList.DetailJson.TableresultJson.AaDataJson item) {
        // Any gender code other than GENDER_MAN gets the pink ♀ style.
        if (item.getBasicInfo().getGender() == ResponseEnum.GENDER_MAN.getCode()) {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext, R.color.blue2)).setText(R.id.tv_index_age, "♂" + item.getBasicInfo().getAge());
        } else {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext, R.color.pink)).setText(R.id.tv_index_age, "♀" + item.getBasicInfo().getAge());
        }
        helper.setText(R.id.tv_index_name, item.getBasicInfo().getNickname()).setText(R.id.tv_index_content, item.getBasicInfo().getSelfIntroduction());

        LinearLayout tags = (LinearLayout) helper.getView(R.id.tags);
        // Recycled rows still hold the previous item's tag.
        tags.removeAllViews();
        if (item.getUserTags() != null && !item.getUserTags().isEmpty()) {
            // Only the first tag is shown; inflating into tags returns tags, whose child 0 is the
            // tag just added.
            LinearLayout temp = (LinearLayout) mLayoutInflater.inflate(R.layout.tags_item, tags);
            ((TextView) temp.getChildAt(0)).setText(item.getUserTags().get(0).getTagName());
        }

        Glide.with(mContext).load("http://images.example/" + item.getBasicInfo().getHeadUrlThumbnail()).into((ImageView) helper.getView(R.id.iv_index_avatar));
    }
}
