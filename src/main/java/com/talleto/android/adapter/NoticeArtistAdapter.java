/*
 * Lists the artist requirements of a notice, one row per entry. Each row holds four label/value
 * pairs, each inside its own container in the item layout. The holder resolves all eight TextViews
 * once when it is created. onBindViewHolder only writes into them: fixed text on the title views
 * and the entry's values on the content views.
 */
package com.talleto.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talleto.android.R;
import com.talleto.android.bean.response.ResposeNoticeDetail;
import com.talleto.android.util.ViewUtils;

import java.util.List;

/**
 * 通告艺人列表
 */
public class NoticeArtistAdapter extends RecyclerView.Adapter<NoticeArtistAdapter.ArtistViewHolder> {

    private final Context mContext;
    private final List<ResposeNoticeDetail.DetailJson.ArtistJson> mList;
    private final LayoutInflater mLayoutInflater;
    /**
     * Loaded once from a string-array resource at construction.
     */
    private final String[] menuTitle;

    public NoticeArtistAdapter(Context context, List<ResposeNoticeDetail.DetailJson.ArtistJson> list) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        menuTitle = mContext.getResources().getStringArray(R.array.artist_filter_menus);
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistViewHolder(mLayoutInflater.inflate(R.layout.item_notice_arister, parent, false), mList);
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int position) {
        ResposeNoticeDetail.DetailJson.ArtistJson artistJson = mList.get(position);
        // The labels are the same for every row but are written again on each bind.
        holder.tvTitle.setText("\u827a\u4eba\u7c7b\u578b");
        holder.tvNumber.setText("\u9700\u6c42\u4eba\u6570");
        holder.tvMoney.setText("\u5355\u65e5\u8d39\u7528");
        holder.tvLocal.setText("\u56fd\u3000\u3000\u7c4d");
        // Cost and number are written without a null check. The number becomes text by
        // concatenation with an empty string, so 3 becomes "3".
        holder.money.setText(artistJson.getCost().getTcName());
        holder.number.setText(artistJson.getArtistNumber() + "");
        // Tags and nationality are optional; when absent the content view is emptied, as a
        // recycled row still shows the previous artist's values.
        if (null != artistJson.getUserTags()) {
            holder.type.setText(artistJson.getUserTags().getTagName());
        } else {
            holder.type.setText("");
        }
        if (null != artistJson.getNationality()) {
            holder.local.setText(artistJson.getNationality().getTnName());
        } else {
            holder.local.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ArtistViewHolder extends RecyclerView.ViewHolder {
        private final List<ResposeNoticeDetail.DetailJson.ArtistJson> mList;

        public TextView tvTitle,
                tvNumber,
                tvMoney,
                tvLocal;

        public TextView type,
                number,
                money,
                local;

        public ArtistViewHolder(View itemView, List<ResposeNoticeDetail.DetailJson.ArtistJson> list) {
            super(itemView);
            mList = list;
            // All four containers reuse the ids tv_title and tv_content, so each container is
            // found in the row first and the child is then looked up inside it. Searching the
            // whole row for tv_title would return only the first match.
            tvTitle = findViewIn(findView(R.id.ll_issuepre_type), R.id.tv_title);
            tvNumber = findViewIn(findView(R.id.ll_issuepre_number), R.id.tv_title);
            tvMoney = findViewIn(findView(R.id.ll_issuepre_money), R.id.tv_title);
            tvLocal = findViewIn(findView(R.id.ll_issuepre_local), R.id.tv_title);


            type = findViewIn(findView(R.id.ll_issuepre_type), R.id.tv_content);
            number = findViewIn(findView(R.id.ll_issuepre_number), R.id.tv_content);
            money = findViewIn(findView(R.id.ll_issuepre_money), R.id.tv_content);
            local = findViewIn(findView(R.id.ll_issuepre_local), R.id.tv_content);
        }

        /**
         * Generic so the target type is inferred at the call site without a cast; the search
         * starts at the row's root view.
         */
        public <E extends View> E findView(int id) {
            return ViewUtils.findViewById(itemView, id);
        }

        /**
         * The same lookup scoped to a given sub-view, which the repeated child ids require.
         */
        public <E extends View> E findViewIn(View root, int id) {
            return ViewUtils.findViewById(root, id);
        }
    }


}
