/*
 * Shows a mixed grid of one work's photos and videos, each wrapped in a WorkWarpBean; WorkAdapter
 * uses it for every work row. Binding checks the type of the wrapped object. Photos load their
 * image and open ViewPagerActivity over all photo URLs, while videos load their thumbnail and open
 * InternetVideoDemo with the video URL. The showSingleLine flag caps the count at four, and the
 * list is saved to and restored from instance state inside a PhotoVideoHolder.
 */
package com.talleto.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.bumptech.glide.Glide;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.PhotoVideoHolder;
import com.talleto.android.bean.WorkImgPhotoJson;
import com.talleto.android.bean.WorkVideoJson;
import com.talleto.android.bean.WorkWarpBean;
import com.talleto.android.ui.InternetVideoDemo;
import com.talleto.android.ui.ViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkPhotoVideoAdapter extends DragSelectRecyclerViewAdapter<WorkPhotoVideoAdapter.PhotoViewHolder> {

    private Context mContext;
    private List<WorkWarpBean> mWorkWarpBeans;
    private boolean mShowSingleLine = false; // 是否只显示一行

    public WorkPhotoVideoAdapter(Context context, boolean showSingleLine) {
        mContext = context;
        mShowSingleLine = showSingleLine;
    }

    @Override
    public void saveInstanceState(Bundle out) {
        super.saveInstanceState(out);
        // Skipped when no data was set, so a later restore leaves the current list untouched.
        if (mWorkWarpBeans != null)
            out.putSerializable("PhotoVideoHolder", new PhotoVideoHolder(mWorkWarpBeans));
    }

    @Override
    public void restoreInstanceState(Bundle in) {
        super.restoreInstanceState(in);
        if (in != null && in.containsKey("PhotoVideoHolder")) {
            PhotoVideoHolder ph = (PhotoVideoHolder) in.getSerializable("PhotoVideoHolder");
            if (ph != null) {
                setDatas(ph.photos);
            }
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.griditem_album_photo, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // No binding happens once the hosting activity is finishing, and mContext must be a
        // BaseActivity for this check.
        if (mContext != null && !((BaseActivity) mContext).isFinishing()) {

            WorkWarpBean w = mWorkWarpBeans.get(position);
            Object o = w.getData();

            // Only the two known types are bound; any other wrapped object leaves the holder's
            // image and listener as they were.
            if (o instanceof WorkImgPhotoJson) {
                final WorkImgPhotoJson image = (WorkImgPhotoJson) o;

                Glide.with(mContext)
                        .load("http://media-store.example/" + image.getWorkImgUrl())
                        .error(R.drawable.ic_launcher)
                        .into(holder.image);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> strings = new ArrayList<String>();
                        // Collects only photo URLs, while position is an index into the mixed
                        // list. The two match only while all photos come before the videos, which
                        // is the order WorkAdapter builds.
                        for (int i = 0; i < mWorkWarpBeans.size(); i++) {
                            WorkWarpBean w = mWorkWarpBeans.get(i);
                            Object o = w.getData();
                            if (o instanceof WorkImgPhotoJson) {
                                final WorkImgPhotoJson photo = (WorkImgPhotoJson) o;
                                strings.add(photo.getWorkImgUrl());
                            }
                        }
                        ViewPagerActivity.show((Activity) mContext, strings, position);
                    }
                });
            } else if (o instanceof WorkVideoJson) {
                final WorkVideoJson video = (WorkVideoJson) o;
                Glide.with(mContext)
                        .load("http://media-store.example/" + video.getWorkVideoUrlThumbnail())
                        .error(R.drawable.video)
                        .into(holder.image);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InternetVideoDemo.show((Activity) mContext, video.getWorkVideoUrl());
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // With showSingleLine the count is capped at four: six items give 4 and three give 3. A
        // null list gives 0 in either mode.
        return  mWorkWarpBeans == null ? 0 : mShowSingleLine ? mWorkWarpBeans.size() > 4 ? 4 : mWorkWarpBeans.size() : mWorkWarpBeans.size();
    }

    /**
     * Keeps the caller's list reference and redraws every item.
     */
    public void setDatas(List<WorkWarpBean> datas) {
        mWorkWarpBeans = datas;
        notifyDataSetChanged();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
