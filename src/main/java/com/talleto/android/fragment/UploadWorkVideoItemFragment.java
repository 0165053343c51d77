/*
 * Shows work videos (WorkVideoJson) in a grid-based DragSelectRecyclerView through a
 * WorkVideoAdapter, using the same layout as the photo fragments. Before any saved state is
 * restored, the adapter is seeded with a one-item list. refrechPhoto later replaces that list, and
 * getmPhotos reads it back. Every public method here uses mAdapter, so each needs initWidget to
 * have run first.
 */
package com.talleto.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.talleto.android.R;
import com.talleto.android.adapter.WorkVideoAdapter;
import com.talleto.android.base.BaseFragment;
import com.talleto.android.bean.WorkVideoJson;

import java.util.ArrayList;
import java.util.List;

public class UploadWorkVideoItemFragment extends BaseFragment implements
        DragSelectRecyclerViewAdapter.SelectionListener {

    DragSelectRecyclerView mList;
    TextView empty;
    WorkVideoAdapter mAdapter;

    public UploadWorkVideoItemFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_banner;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        mList = $(R.id.list);
        empty = $(R.id.empty);

        mList.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_banner_width)));
        mAdapter = new WorkVideoAdapter(getActivity());

        // Seeds a single default-constructed WorkVideoJson, so the grid starts with one cell
        // instead of none.
        List<WorkVideoJson> list = new ArrayList<>();
        list.add(new WorkVideoJson());

        // This runs before restoreInstanceState, so any restored state is applied with the seeded
        // list already present.
        mAdapter.setPhotos(list);
        mAdapter.restoreInstanceState(savedInstanceState);
        mAdapter.setSelectionListener(this);
        mList.setAdapter(mAdapter);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mList.setItemAnimator(animator);
    }


    /**
     * Delegates to the adapter, which holds the only copy of the list here. Before initWidget,
     * mAdapter is null and this throws NullPointerException.
     */
    public List<WorkVideoJson> getmPhotos() {
        return mAdapter.getmPhotos();
    }

    /**
     * 刷新视频列表
     *
     * @param isShowNoDataTip 无数据时是否显示提示
     */
    public void refrechPhoto(List<WorkVideoJson> list, boolean isShowNoDataTip) {
        // The tip shows only when it is requested and the list is null or empty. A non-empty list
        // always hides it, and the list is passed to the adapter in every case.
        if (isShowNoDataTip && (list == null || list.isEmpty())) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        mAdapter.setPhotos(list);

    }

    /**
     * 获取bundle
     */
    private Bundle getBundle(int catalog) {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public void onDragSelectionChanged(int count) {

    }


}
