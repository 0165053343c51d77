package com.talleto.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.response.CommentArtistListRes;
import com.talleto.android.interf.OnItemClickListener;
import com.talleto.android.util.CompatUtils;

import java.util.List;

/**
 * Artists of a notice to be evaluated: the artist row plus a tag telling whether the artist has
 * been evaluated yet.
 */
public class ArtistCommentAdapter extends BaseQuickAdapter<CommentArtistListRes.DetailJson.TableresultJson> {

    private OnItemClickListener mOnItemClickListener;

    public ArtistCommentAdapter(List<CommentArtistListRes.DetailJson.TableresultJson> data) {
        super(R.layout.item_artist, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CommentArtistListRes.DetailJson.TableresultJson item) {
        if (item.getBasicInfo().getGender() == ResponseEnum.GENDER_MAN.getCode()) {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext, R.color.blue2)).setText(R.id.tv_index_age, "♂" + item.getBasicInfo().getAge());
        } else {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext, R.color.pink)).setText(R.id.tv_index_age, "♀" + item.getBasicInfo().getAge());
        }
        helper.setText(R.id.tv_index_name, item.getBasicInfo().getNickname()).setText(R.id.tv_index_content, item.getBasicInfo().getSelfIntroduction());

        LinearLayout tags = (LinearLayout) helper.getView(R.id.tags);
        tags.removeAllViews();
        // isEvaluation 0 means not evaluated yet.
        LinearLayout temp = (LinearLayout) mLayoutInflater.inflate(R.layout.tags_item, tags);
        ((TextView) temp.getChildAt(0)).setText(item.getIsEvaluation() == 0 ? "未评价" : "已评价");

        Glide.with(mContext).load("http://images.example/" + item.getBasicInfo().getHeadUrlThumbnail()).into((ImageView) helper.getView(R.id.iv_index_avatar));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }
}
