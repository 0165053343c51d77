package com.talleto.android.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.bean.response.CommentArtistListRes;
import com.talleto.android.interf.OnItemClickListener;

import java.util.List;

/**
 * Artists of a notice to be evaluated: the artist row plus a tag telling whether the artist has
 * been evaluated yet.
 */
public class ArtistCommentAdapter extends BaseQuickAdapter<CommentArtistListRes.DetailJson.TableresultJson> {

    /**
     * Optional; while null a tap does nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public ArtistCommentAdapter(List<CommentArtistListRes.DetailJson.TableresultJson> data) {
        super(R.layout.item_artist, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Any isEvaluation other than 0 shows 已评价.
     */
    @Override
    protected void convert(final BaseViewHolder helper, CommentArtistListRes.DetailJson.TableresultJson item) {
        // The tag tells whether the artist is evaluated; isEvaluation 0 means not yet.
        ArtistAdapter.bindRow(helper, mContext, mLayoutInflater, item.getBasicInfo(), item.getIsEvaluation() == 0 ? "未评价" : "已评价");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Header rows are subtracted so the index counts data items only: with one
                    // header, the first artist at layout position 1 reports 0.
                    mOnItemClickListener.onItemClick(helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }
}
