/*
 * Feeds a RecyclerView from IndexBannerItem entries, using a header view supplied by the caller at
 * position 0 and two row layouts for the other positions. The view type comes from the position
 * alone, onCreateViewHolder turns it into a holder, and the item count is the list size, so the
 * header takes one list slot.
 */
package com.talleto.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talleto.android.R;
import com.talleto.android.bean.IndexBannerItem;

import java.util.List;

public class IndexMenuAdapter extends RecyclerView.Adapter {
    private final List<IndexBannerItem> mList;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private final View mHeadView;


    /**
     * Ordinals of these constants serve as the int view types.
     */
    public enum ITEM_TYPE {
        ITEM_HEAD,ITEM_TITLE,ITEM_CONTENT
    }

    public IndexMenuAdapter(Context context, List<IndexBannerItem> list, View headView) {
        this.mList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mHeadView = headView;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; after that even positions are titles and odd ones content, so
        // for positions 0 to 3 the types are head, content, title, content.
        return position==0?ITEM_TYPE.ITEM_HEAD.ordinal():position % 2 == 0 ? ITEM_TYPE.ITEM_TITLE.ordinal() : ITEM_TYPE.ITEM_CONTENT.ordinal();
    }

    @Override
    public int getItemCount() {
        // The header is not added to the count, so 4 list items give the header plus 3 rows.
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row layouts are inflated unattached because RecyclerView attaches them; the header
        // reuses the given mHeadView, and any unknown type returns null.
        return viewType == ITEM_TYPE.ITEM_TITLE.ordinal() ? new TitleViewHolder(mLayoutInflater.inflate(R.layout.item_index_menu_title, parent, false))
                : viewType == ITEM_TYPE.ITEM_CONTENT.ordinal() ? new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_index_menu_content, parent, false))
                : viewType == ITEM_TYPE.ITEM_HEAD.ordinal() ? new HeadViewHolder(mHeadView) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {

        } else if (holder instanceof ContentViewHolder) {

        }
    }


    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }
}
