/*
 * Binds a list of Photo entries to cells of a drag-select RecyclerView grid, each cell loading its
 * thumbnail with Glide from a fixed host followed by the photo's thumbnail path. setPhotos swaps
 * the list and refreshes the grid. getItemCount caps the count at one row of columns in
 * single-line mode, so binding only ever sees positions below that cap. A tap collects the
 * full-size URLs of every photo in the list, not only the cells shown, and opens the pager at the
 * tapped position.
 */
package com.talleto.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.bumptech.glide.Glide;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.Photo;
import com.talleto.android.ui.ViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册缩略图: a grid of the album's photos; a tap opens all of them in ViewPagerActivity at the
 * tapped one.
 */
public class AlbumAdapter extends DragSelectRecyclerViewAdapter<AlbumAdapter.PhotoViewHolder> {

    /**
     * onBindViewHolder casts this to BaseActivity and to Activity, so it must be a BaseActivity.
     */
    private final Context mContext;
    private final boolean mShowSingleLine; // 是否只显示一行
    /**
     * Null until setPhotos is called; getItemCount reports zero items then, so no cell is bound
     * against a null list.
     */
    private List<Photo> mPhotos;

    public AlbumAdapter(Context context, boolean showSingleLine) {
        mContext = context;
        mShowSingleLine = showSingleLine;
    }

    /**
     * The list is held by reference; null shows nothing.
     */
    public void setPhotos(List<Photo> photos) {
        mPhotos = photos;
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.griditem_album_photo, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Glide cannot load for an activity that is finishing.
        if (!((BaseActivity) mContext).isFinishing()) {
            Glide.with(mContext)
                    .load("http://media-store.example/" + mPhotos.get(position).getPhotoUrlThumbnail())
                    .error(R.drawable.ic_launcher)
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URLs come from the whole list, so in single-line mode the pager can page
                    // past the cells shown, and position indexes that same list. Example: 3
                    // columns and 10 photos show 3 cells; a tap on cell 2 opens 10 URLs at index
                    // 2.
                    ArrayList<String> urls = new ArrayList<>();
                    for (Photo photo : mPhotos) {
                        urls.add(photo.getPhotoUrl());
                    }
                    ViewPagerActivity.show((Activity) mContext, urls, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mPhotos == null) {
            return 0;
        }
        // A single line holds as many photos as the grid has columns.
        int columns = mContext.getResources().getInteger(R.integer.grid_banner_width);
        // Example: 4 columns and 2 photos give 2 cells, 4 columns and 9 photos give 4; without
        // single-line mode 9 photos give 9.
        return mShowSingleLine ? Math.min(columns, mPhotos.size()) : mPhotos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
