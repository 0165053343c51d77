/*
 * Drives the album-manage grid. The last entry of mPhotos is drawn as the add tile, which calls
 * the activity's startCamera, and every earlier entry is drawn as a photo thumbnail. isEdit
 * decides whether a tap on a photo toggles the drag-select base's selection or opens the pager.
 * getNotSelectedPhotos reads that same selection through isIndexSelected. setEdit only stores the
 * flag and does not notify, so visible cells change only at their next rebind.
 */
package com.talleto.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.bumptech.glide.Glide;
import com.talleto.android.R;
import com.talleto.android.bean.Photo;
import com.talleto.android.ui.AlbumManageActivity;
import com.talleto.android.ui.ViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册管理: the photos of an album followed by an "add" tile, which must be the last entry of the
 * list. The add tile starts the picker; in edit mode a tap on a photo toggles its selection,
 * otherwise it opens the photos in ViewPagerActivity.
 */
public class PhotoGridAdapter extends DragSelectRecyclerViewAdapter<PhotoGridAdapter.PhotoViewHolder> {

    private final AlbumManageActivity mContext;
    /**
     * getItemCount reads the size without a null check, so this list must be set before the grid
     * asks for a count; its last element is the add tile.
     */
    private List<Photo> mPhotos;
    private boolean isEdit;

    public PhotoGridAdapter(AlbumManageActivity context) {
        mContext = context;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setPhotos(List<Photo> photos) {
        mPhotos = photos;
        notifyDataSetChanged();
    }

    /**
     * The photos that are not selected, without the add tile.
     */
    public List<Photo> getNotSelectedPhotos() {
        List<Photo> list = new ArrayList<>();
        // Stops one short of the size so the add tile is never returned. Example: 5 entries check
        // indexes 0 to 3 only.
        for (int i = 0; i < mPhotos.size() - 1; i++) {
            if (!isIndexSelected(i)) {
                list.add(mPhotos.get(i));
            }
        }
        return list;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.griditem_photo, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Glide cannot load for an activity that is finishing.
        if (mContext.isFinishing()) {
            return;
        }
        // The last position is the add tile whatever its Photo holds. Circle, check and activated
        // state are cleared because the holder may be recycled from a selected photo cell.
        if (position == mPhotos.size() - 1) {
            holder.check.setVisibility(View.GONE);
            holder.circle.setVisibility(View.GONE);
            holder.image.setActivated(false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startCamera();
                }
            });
            Glide.with(mContext).load(R.drawable.image_add_sel).into(holder.image);
            return;
        }
        // Outside edit mode a cell is drawn unselected even if the base class still holds it as
        // selected.
        boolean selected = isEdit && isIndexSelected(position);
        holder.circle.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.circle.setActivated(selected);
        holder.check.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.image.setActivated(selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time. The pager list below keeps the same indexes, minus the add
                // tile, so the index lines up. Example: 4 photos plus the tile give 4 URLs, and a
                // tap on index 2 opens URL 2.
                int index = holder.getAdapterPosition();
                if (isEdit) {
                    toggleSelected(index);
                } else {
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < mPhotos.size() - 1; i++) {
                        urls.add(mPhotos.get(i).getPhotoUrl());
                    }
                    ViewPagerActivity.show(mContext, urls, index);
                }
            }
        });
        Glide.with(mContext)
                .load("http://media-store.example/" + mPhotos.get(position).getPhotoUrlThumbnail())
                .error(R.drawable.ic_launcher)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Includes the add tile, so a list holding only the tile yields one cell.
        return mPhotos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View check;
        final View circle;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            check = itemView.findViewById(R.id.check);
            circle = itemView.findViewById(R.id.circle);
        }
    }
}
