/*
 * Shows read-only rows of the same artist entries. Each bind puts fixed texts into the four labels
 * and copies the stored type name, count, fee name and nationality name into the four value views.
 * There are no listeners or dialogs, so binding only copies values.
 */
package com.talleto.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talleto.android.R;
import com.talleto.android.bean.request.RequestIssueNoticeBean;
import com.talleto.android.util.ViewUtils;

import java.util.List;

public class MorePreArristerAdapter extends RecyclerView.Adapter<MorePreArristerAdapter.ArtistViewHolder> {
    private final List<RequestIssueNoticeBean.ArtistJson> mList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final String[] menuTitle;


    public MorePreArristerAdapter(Context context, List<RequestIssueNoticeBean.ArtistJson> list) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.menuTitle = mContext.getResources().getStringArray(R.array.artist_filter_menus);
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_pre_more_arister holds the four ll_issuepre_* sub-layouts the holder searches.
        return new ArtistViewHolder(mLayoutInflater.inflate(R.layout.item_pre_more_arister, parent, false),mList);
    }

    @Override
    public void onBindViewHolder(final ArtistViewHolder holder, final int position) {
        RequestIssueNoticeBean.ArtistJson artistJson = mList.get(position);
        // The same label texts as the editing rows, except the count is labelled 需求人数.
        holder.tvTitle.setText("艺人类型");
        holder.tvNumber.setText("需求人数");
        holder.tvMoney.setText("单日费用");
        holder.tvLocal.setText("国　　籍");

        // Values are shown as stored with no placeholder, so a null or empty name leaves its view
        // blank.
        holder.money.setText(artistJson.getTcName());
        holder.number.setText(artistJson.getArtistNumber());
        holder.type.setText(artistJson.getTatName());
        holder.local.setText(artistJson.getTnName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Same lookup as the editing row, but all four values are TextViews with id tv_content.
     */
    public static class ArtistViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTitle,tvNumber,tvMoney,tvLocal;
        public TextView type,number,money,local;
        private final List<RequestIssueNoticeBean.ArtistJson> mList;

        public ArtistViewHolder(View itemView, List<RequestIssueNoticeBean.ArtistJson> list) {
            super(itemView);
            mList = list;
            tvTitle = $($(R.id.ll_issuepre_type), R.id.tv_title);
            tvNumber =$($(R.id.ll_issuepre_number), R.id.tv_title);
            tvMoney = $($(R.id.ll_issuepre_money), R.id.tv_title);
            tvLocal =$($(R.id.ll_issuepre_local), R.id.tv_title);

            type = $($(R.id.ll_issuepre_type), R.id.tv_content);
            number= $($(R.id.ll_issuepre_number), R.id.tv_content);
            money = $($(R.id.ll_issuepre_money), R.id.tv_content);
            local= $($(R.id.ll_issuepre_local), R.id.tv_content);

        }

        /**
         * The one-argument form searches under itemView, the two-argument form under the given
         * sub-view.
         */
        public <E extends View> E $(final int resId) {
            return ViewUtils.findViewById(itemView, resId);
        }
        public <E extends View> E $(View subRoot, final int resId) {
            return ViewUtils.findViewById(subRoot, resId);
        }

    }
}
