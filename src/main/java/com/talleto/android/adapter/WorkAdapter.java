/*
 * Binds a vertical list of works, each row showing its description, a nested grid of that work's
 * photos followed by its videos, and a checkbox. Selection is held twice, in step:
 * selectedIndicesList keeps row positions and checkeddata keeps the matching beans, and the
 * checkbox click handler updates both. isEdit switches rows between selection mode, where tapping
 * a row toggles its box, and browse mode. In browse mode, when isSelf is set, tapping a row opens
 * EditWorkActivity with the whole list and the row position. setEdit and setSelf only store flags,
 * so rows change only when they are rebound.
 */
package com.talleto.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.WorkImgVideoJson;
import com.talleto.android.bean.WorkWarpBean;
import com.talleto.android.ui.EditWorkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品
 */
public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.WorkViewHolder> {

    private List<WorkImgVideoJson> mList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private boolean isEdit;
    private boolean isSelf = true;
    /**
     * Beans of the checked rows, appended in tap order; the checkbox handler in onBindViewHolder
     * keeps this in step with selectedIndicesList.
     */
    private List<WorkImgVideoJson> checkeddata = new ArrayList<>();//选中数据

    /**
     * Positions of checked rows as boxed Integers. onBindViewHolder treats null as nothing
     * checked, but the click handler needs a non-null list.
     */
    protected List<Integer> selectedIndicesList;//选中position

    /**
     * Tint for every row checkbox, resolved once in the constructor.
     */
    private int widgetColor;

    /**
     * Read only outside edit mode: false hides the row click area and removes its listener.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }

    public WorkAdapter(final Context context,
                       final List<WorkImgVideoJson> list) {
        this.mList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.selectedIndicesList = new ArrayList<>();

        // The tint is resolved in three steps: the material blue as the default, then the app's
        // colorAccent attribute, then on Lollipop and later the platform colorAccent, each step
        // falling back to the one before.
        int defaultColor = DialogUtils.getColor(context, R.color.md_material_blue_600);
        widgetColor = DialogUtils.resolveColor(mContext, R.attr.colorAccent, defaultColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            widgetColor = DialogUtils.resolveColor(mContext, android.R.attr.colorAccent, widgetColor);

    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Stores the flag only; visible rows keep their old checkbox and click behaviour until the
     * adapter is notified and rebinds them.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<WorkImgVideoJson> getmList() {
        return mList;
    }

    public List<WorkImgVideoJson> getCheckeddata() {
        return checkeddata;
    }

    /**
     * Replacing this list or the index list alone breaks their pairing, since the click handler
     * adds to and removes from both.
     */
    public void setCheckeddata(List<WorkImgVideoJson> checkeddata) {
        this.checkeddata = checkeddata;
    }

    public List<Integer> getSelectedIndicesList() {
        return selectedIndicesList;
    }

    public void setSelectedIndicesList(List<Integer> selectedIndicesList) {
        this.selectedIndicesList = selectedIndicesList;
    }

    /**
     * Replaces the list reference and redraws every row. The selection lists are not cleared, so
     * stored positions then refer to rows of the new list.
     */
    public void setWorks(List<WorkImgVideoJson> works) {
        this.mList = works;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public enum ITEM_TYPE {
        ITEM_CONTENT
    }

    public static class WorkViewHolder extends RecyclerView.ViewHolder {

        final DragSelectRecyclerView mediaGrid;
        final TextView worktv;
        final CheckBox checkBox;
        final RelativeLayout rl_work;

        public WorkViewHolder(View itemView) {
            super(itemView);
            mediaGrid = (DragSelectRecyclerView) itemView.findViewById(R.id.list);
            worktv = (TextView) itemView.findViewById(R.id.tv_work);
            checkBox = (CheckBox) itemView.findViewById(R.id.control);
            rl_work = (RelativeLayout) itemView.findViewById(R.id.rl_work);
        }
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkViewHolder(mLayoutInflater.inflate(R.layout.item_work, parent, false));
    }

    @Override
    public void onBindViewHolder(final WorkViewHolder holder, final int position) {
        Log.e(mContext.getClass().getName(), "onBindViewHolder:mList " + mList.toString());
        holder.worktv.setText("    " + mList.get(position).getWork().getDescription());
        // Each bind creates a fresh grid layout and nested adapter, so nothing from a recycled
        // row's media grid carries over. The column count comes from the grid_banner_width integer
        // resource.
        holder.mediaGrid.setLayoutManager(new GridLayoutManager(mContext, mContext.getResources().getInteger(R.integer.grid_banner_width)));
        // false leaves the nested grid uncapped instead of limiting it to four items.
        final WorkPhotoVideoAdapter mediaAdapter = new WorkPhotoVideoAdapter(mContext, false);
        holder.mediaGrid.setAdapter(mediaAdapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations avoids the cross-fade on items when the nested adapter
        // refreshes.
        animator.setSupportsChangeAnimations(false);
        holder.mediaGrid.setItemAnimator(animator);

        MDTintHelper.setTint(holder.checkBox, widgetColor);
        //设置选中状态
        holder.checkBox.setTag(new Integer(position));
        if (selectedIndicesList != null) {
            holder.checkBox.setChecked(selectedIndicesList.contains(new Integer(position)));
        } else {
            holder.checkBox.setChecked(false);
        }

        if (isEdit) {
            holder.checkBox.setVisibility(View.VISIBLE);

            // Selection is driven by click rather than checked-change. onClick runs after the tap
            // has toggled the box, so isChecked reports the new state.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    WorkImgVideoJson baseBean = mList.get(position);

                    if (holder.checkBox.isChecked()) {
                        // The contains guard stops a repeated check from adding the same bean and
                        // index twice.
                        if (!selectedIndicesList.contains(holder.checkBox.getTag())) {
                            checkeddata.add(baseBean);
                            selectedIndicesList.add(new Integer(position));
                        }
                    } else {
                        if (selectedIndicesList.contains(holder.checkBox.getTag())) {
                            checkeddata.remove(baseBean);
                        }
                        // Passing an Integer object selects List.remove(Object), which removes the
                        // value rather than the element at that index. For example, with [5, 2],
                        // removing position 2 leaves [5].
                        selectedIndicesList.remove(new Integer(position));
                    }
                }
            });

            holder.rl_work.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row goes through the checkbox, so both selection
                    // lists update the same way as for a direct tap.
                    holder.checkBox.performClick();
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
            if (isSelf) {
                holder.rl_work.setVisibility(View.VISIBLE);
                holder.rl_work.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundleObject = new Bundle();
                        // The cast requires mList to be an ArrayList. The receiver gets every
                        // work, plus list_id to pick out the tapped one.
                        bundleObject.putSerializable("list", (ArrayList<WorkImgVideoJson>) mList);
                        bundleObject.putInt("list_id", position);
                        Intent intent = new Intent();
                        intent.putExtras(bundleObject);
                        ((BaseActivity) mContext).startNextActivity(EditWorkActivity.class, intent);
                    }
                });
            } else {
                holder.rl_work.setVisibility(View.GONE);
                holder.rl_work.setOnClickListener(null);
            }
        }

        // Photos are added before videos. For example, two photos and one video put the photos at
        // positions 0 and 1 and the video at 2; WorkPhotoVideoAdapter relies on this order when it
        // opens the photo viewer.
        List<WorkWarpBean> list = new ArrayList<>();

        if (mList != null)
        if (mList.get(position).getWorkImgPhoto() != null) {
            for (int i = 0; i < mList.get(position).getWorkImgPhoto().size(); i++) {
                WorkWarpBean w = new WorkWarpBean(mList.get(position).getWorkImgPhoto().get(i));
                list.add(w);
            }
        }
        if (mList != null)
        if (mList.get(position).getWorkVideo() != null) {
            for (int i = 0; i < mList.get(position).getWorkVideo().size(); i++) {
                WorkWarpBean w = new WorkWarpBean(mList.get(position).getWorkVideo().get(i));
                list.add(w);
            }
        }

        mediaAdapter.setDatas(list);

    }
}
