/*
 * Drives a drag-select grid of a work's photos for adding or editing it, where the last entry of
 * mPhotos is drawn as an add tile that starts the camera in AddWorkActivity or EditWorkActivity.
 * In edit mode, photos show check marks taken from the base adapter's selected indices, and
 * getSelectedPhotos and getNotSelectedPhotos split the list by those indices. Outside edit mode,
 * tapping a photo opens ViewPagerActivity on the photo URLs, and a long press asks whether to
 * delete it. The photo list survives instance state through a WorkPhotoHolder stored in the
 * bundle.
 */
package com.talleto.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.WorkImgPhotoJson;
import com.talleto.android.bean.WorkPhotoHolder;
import com.talleto.android.ui.AddWorkActivity;
import com.talleto.android.ui.EditWorkActivity;
import com.talleto.android.ui.ViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkImageAdapter extends DragSelectRecyclerViewAdapter<WorkImageAdapter.PhotoViewHolder> {

    /**
     * Photos in display order, where the final element fills the add-tile slot and is not shown as
     * a photo. It must be set before the first layout, because getItemCount reads it directly.
     */
    private List<WorkImgPhotoJson> mPhotos;
    private Context mContext;
    private boolean isEdit;

    public WorkImageAdapter(Context context) {
        mContext = context;

    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Stores the flag only; tiles switch between selection and browse behaviour on their next
     * bind.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public void saveInstanceState(Bundle out) {
        super.saveInstanceState(out);
        // Nothing is written when no list was set, so a later restore leaves mPhotos as it is.
        if (mPhotos != null)
            out.putSerializable("WorkImgPhotoJson", new WorkPhotoHolder(mPhotos));
    }

    @Override
    public void restoreInstanceState(Bundle in) {
        super.restoreInstanceState(in);
        if (in != null && in.containsKey("WorkImgPhotoJson")) {
            WorkPhotoHolder ph = (WorkPhotoHolder) in.getSerializable("WorkImgPhotoJson");
            if (ph != null) {
                setPhotos(ph.photos);
            }
        }
    }

    public void setPhotos(List<WorkImgPhotoJson> photos) {
        mPhotos = photos;
        notifyDataSetChanged();
    }

    public List<WorkImgPhotoJson> getSelectedPhotos() {
        // The indices come from the drag-select base adapter. Negative entries are skipped, and
        // each kept index is looked up in mPhotos, so every index must still fall inside the
        // current list.
        final Integer[] indices = getSelectedIndices();
        final ArrayList<WorkImgPhotoJson> selected = new ArrayList<>();
        for (Integer i : indices) {
            if (i >= 0) {
                selected.add(mPhotos.get(i));
            }
        }
        return selected;
    }

    public List<WorkImgPhotoJson> getNotSelectedPhotos() {
        final ArrayList<WorkImgPhotoJson> list = new ArrayList<>();
        // Returns an empty list when nothing is selected, not the full list.
        if (!this.getSelectedPhotos().isEmpty()) {
            list.addAll(mPhotos);
            // Drops the trailing add-tile entry before removing the selected photos. For example,
            // [A, B, C, add] with B selected becomes [A, B, C] and then [A, C]; removeAll matches
            // by equals.
            if (list.size() >= 1)
                list.remove(list.size() - 1);
            list.removeAll(this.getSelectedPhotos());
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
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding is skipped once the hosting activity is finishing, and mContext must be a
        // BaseActivity for this cast.
        if (mContext != null && !((BaseActivity) mContext).isFinishing()) {
            // The last position is the add tile: it gets no selection marks and no long press, and
            // a tap starts the camera in whichever of the two activities hosts the grid.
            if (mPhotos.size() - 1 == position) {
                holder.check.setVisibility(View.GONE);
                holder.circle.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof AddWorkActivity) {
                            ((AddWorkActivity) mContext).startCamera();
                        }else if (mContext instanceof EditWorkActivity) {
                            ((EditWorkActivity) mContext).startCamera();
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(null);
                holder.image.setActivated(false);
                Glide.with(mContext)
                        .load(R.drawable.image_add_sel).into(holder.image);
            } else {
                if (isEdit) {
                    holder.check.setVisibility(View.VISIBLE);
                    holder.circle.setVisibility(View.VISIBLE);
                    // Clears the listeners a recycled holder kept from the add tile or from a
                    // photo outside edit mode.
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnLongClickListener(null);
                    // Selection comes from the base adapter, so the marks follow drag-select
                    // without this adapter keeping its own state.
                    if (isIndexSelected(position)) {
                        holder.check.setVisibility(View.VISIBLE);
                        holder.circle.setActivated(true);
                        holder.image.setActivated(true);
                    } else {
                        holder.check.setVisibility(View.GONE);
                        holder.circle.setActivated(false);
                        holder.image.setActivated(false);
                    }
                } else {
                    holder.check.setVisibility(View.GONE);
                    holder.circle.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> strings = new ArrayList<String>();
                            // Only non-empty URLs are collected, while position indexes mPhotos,
                            // so the two line up only while every earlier photo has a URL.
                            for (int i = 0; i < mPhotos.size(); i++) {
                                if (TextUtils.isEmpty(mPhotos.get(i).getWorkImgUrl()) == false) {
                                    if (TextUtils.isEmpty(mPhotos.get(i).getWorkImgUrl()) == false) {
                                        strings.add(mPhotos.get(i).getWorkImgUrl());
                                    }
                                }
                            }
                            ViewPagerActivity.show((Activity) mContext, strings, position);
                        }
                    });
                    holder.itemView.setOnLongClickListener(holder.onLongClickListener);
                    holder.image.setActivated(false);
                }
                // Each photo's stored URL is appended to a fixed base address, and the launcher
                // icon is shown if loading fails.
                Glide.with(mContext)
                        .load("http://media-store.example/" + mPhotos.get(position).getWorkImgUrl())
                        .error(R.drawable.ic_launcher)
                        .into(holder.image);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count includes the add tile, since it is an element of mPhotos.
        return mPhotos.size();
    }

    public List<WorkImgPhotoJson> getmPhotos() {
        return mPhotos;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View check, circle;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            check = itemView.findViewById(R.id.check);
            circle = itemView.findViewById(R.id.circle);
        }

        /**
         * Confirming deletes the element at the holder's current adapter position and redraws the
         * whole grid, and the dialog is kept in the activity's materialDialog field. Returning
         * true consumes the long press, so no click follows it.
         */
        public View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((BaseActivity) mContext).materialDialog = new MaterialDialog.Builder(mContext)
                        .content("确认是否")
                        .theme(Theme.LIGHT)
                        .title(R.string.dialog_title)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancle)
                        .positiveColorRes(R.color.main_gray)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mPhotos.remove(getAdapterPosition());
                                notifyDataSetChanged();
                            }
                        })
                        .show();
                return true;
            }
        };

    }
}
