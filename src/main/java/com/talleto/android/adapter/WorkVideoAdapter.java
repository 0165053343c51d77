/*
 * Shows a grid of work videos whose final row is a tile for adding a video, and supports
 * drag-selection through the DragSelectRecyclerViewAdapter base. The caller supplies the list
 * through setPhotos, and the adapter treats its last element as the add tile. Binding, clicks and
 * deletion all take that rule from the list size. The selection state lives in the base class, as
 * indices into the same list. The context passed in is cast to BaseActivity, to Activity, and to
 * AddWorkActivity or EditWorkActivity, so it must be an activity of one of those kinds.
 */
package com.talleto.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.talleto.android.bean.WorkVideoHolder;
import com.talleto.android.bean.WorkVideoJson;
import com.talleto.android.ui.AddWorkActivity;
import com.talleto.android.ui.EditWorkActivity;
import com.talleto.android.ui.InternetVideoDemo;

import java.util.ArrayList;
import java.util.List;

public class WorkVideoAdapter extends DragSelectRecyclerViewAdapter<WorkVideoAdapter.PhotoViewHolder> {


    /**
     * Backing list for the grid, including the trailing add-tile element; getItemCount
     * dereferences it, so setPhotos must run before the adapter is attached.
     */
    private List<WorkVideoJson> mPhotos;

    private Context mContext;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Switches rows between plain display and check/circle selection markers; setEdit does not
     * refresh rows, so the change appears only when rows are next bound.
     */
    private boolean isEdit;


    public WorkVideoAdapter(Context context) {
       mContext=context;
    }

    @Override
    public void saveInstanceState(Bundle out) {
        super.saveInstanceState(out);
        if (mPhotos != null) {
            // The list is wrapped in a serializable holder under a fixed key; restoreInstanceState
            // reads the same key back.
            out.putSerializable("WorkVideoHolder", new WorkVideoHolder(mPhotos));
        }
    }

    @Override
    public void restoreInstanceState(Bundle in) {
        super.restoreInstanceState(in);
        if (in == null || !in.containsKey("WorkVideoHolder")) return;
        WorkVideoHolder ph = (WorkVideoHolder) in.getSerializable("WorkVideoHolder");
        if (ph != null) {
            // Goes through setPhotos so the restored list is also redrawn.
            setPhotos(ph.photos);
        }
    }

    public void setPhotos(List<WorkVideoJson> photos) {
        mPhotos = photos;
        notifyDataSetChanged();
    }

    public List<WorkVideoJson> getSelectedPhotos() {
        // Indices come from the base class selection; negative ones are skipped rather than used
        // to index the list.
        final Integer[] indices = getSelectedIndices();
        ArrayList<WorkVideoJson> selected = new ArrayList<>();
        for (Integer index : indices) {
            if(index>=0){
            selected.add(mPhotos.get(index));}
        }
        return selected;
    }

    public List<WorkVideoJson> getNotSelectedPhotos() {
        ArrayList<WorkVideoJson>list = new ArrayList<>();
        // With nothing selected the result is empty, not the full list.
        if (!getSelectedPhotos().isEmpty()){
            list.addAll(mPhotos);
            // the last item is the "add" tile, not a video
            if(list.size()>=1)
             list.remove(list.size()-1);
            // Removal uses WorkVideoJson equality, so every element equal to a selected video is
            // dropped.
            list.removeAll(getSelectedPhotos());
        }
        return list;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_photo, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // When the context is missing or its activity is finishing, the row is left unbound, which
        // keeps Glide from loading into a dying activity.
        if(mContext!=null&&!((BaseActivity)mContext).isFinishing()) {
            // The last position is the add tile, so it hides the selection markers, drops the
            // long-click so it cannot be deleted, and shows the add drawable.
            if (mPhotos.size() - 1 == position) {
                holder.check.setVisibility(View.GONE);
                holder.circle.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(holder.onClickListener);
                holder.itemView.setOnLongClickListener(null);
                holder.image.setActivated(false);
                Glide.with(mContext).load(R.drawable.image_add_sel).into(holder.image);
            } else {
                if (isEdit) {
                    holder.check.setVisibility(View.VISIBLE);
                    holder.circle.setVisibility(View.VISIBLE);
                   holder.itemView.setOnClickListener(holder.onClickListener);
                    holder.itemView.setOnLongClickListener(holder.onLongClickListener);
                    // Selection drives both the check visibility and the activated state, which
                    // the layout can use for its selected look.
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
                    holder.itemView.setOnClickListener(holder.onClickListener);
                    // Outside edit mode the long-press delete is still attached; only the markers
                    // are hidden.
                    holder.itemView.setOnLongClickListener(holder.onLongClickListener);
                    holder.image.setActivated(false);
                }
                // The stored URL is appended to a fixed host prefix, and the video drawable is
                // shown if loading fails.
                Glide.with(mContext).load("http://media-store.example/" + mPhotos.get(position).getWorkVideoUrl())
                        .error(R.drawable.video)
                        .into(holder.image);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    public List<WorkVideoJson> getmPhotos() {
        return mPhotos;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View  check  ;
        final View circle;

        /**
         * One listener per holder, shared by the add tile and the video rows; it decides by the
         * holder's current adapter position when clicked.
         */
        public View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the add tile, the video picker is opened on whichever of the two work
                // activities hosts the grid; any other host does nothing.
                if (mPhotos.size() - 1 == getAdapterPosition()) {
                    if(mContext instanceof AddWorkActivity)
                    ((AddWorkActivity) mContext).chooseVideo();
                    else if(mContext instanceof EditWorkActivity)
                        ((EditWorkActivity) mContext).chooseVideo();
                } else {
                    // Any other row plays its video from the stored URL.
                    InternetVideoDemo.show((Activity) mContext,
                            mPhotos.get(getAdapterPosition()).getWorkVideoUrl());
                }
            }
        };

        public View.OnLongClickListener onLongClickListener= new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The position is read when the press happens, so the dialog deletes that row
                // whichever button is pressed later.
                final int position = getAdapterPosition();
                ((BaseActivity)mContext).materialDialog = new MaterialDialog.Builder(mContext)
                        .content("确认是否")
                        .theme(Theme.LIGHT)
                        .title(R.string.dialog_title)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancle)
                        .positiveColorRes(R.color.main_gray)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            // The dialog is stored in the activity's shared field so BaseActivity
                            // can dismiss it when another dialog opens or on destroy.
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The position is the one long-pressed; selected positions after
                                // it move down by one, and a selected removed video is dropped.
                                mPhotos.remove(position);
                                // Example: selected {2,3}, delete position 1; index 2 toggles 2
                                // off and 1 on, and index 3 toggles 3 off and 2 on, giving {1,2}.
                                // Because toggles cancel in pairs, the order of the indices does
                                // not change the result.
                                for (Integer index : getSelectedIndices()) {
                                    if (index >= position) {
                                        toggleSelected(index);
                                        if (index > position) toggleSelected(index - 1);
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        })

                        .show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }};
        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            check = itemView.findViewById(R.id.check);
            circle = itemView.findViewById(R.id.circle);



        }
    }
}
