/*
 * Shows a list of Photo items in a grid-based DragSelectRecyclerView through an AlbumAdapter. An
 * "empty" TextView can be shown in place of data when asked. initWidget has to run before
 * refrechPhoto, because refrechPhoto uses the view and the adapter that initWidget assigns. The
 * fragment registers itself as the adapter's selection listener.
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
import com.talleto.android.adapter.AlbumAdapter;
import com.talleto.android.base.BaseFragment;
import com.talleto.android.bean.Photo;

import java.util.List;

public class PhotoFragment extends BaseFragment implements
        DragSelectRecyclerViewAdapter.SelectionListener {

    DragSelectRecyclerView mList;
    TextView empty;
    AlbumAdapter mAdapter;

    public PhotoFragment() {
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

        // The column count comes from the integer resource grid_banner_width, so resource
        // qualifiers can change it per configuration.
        mList.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_banner_width)));
        mAdapter = new AlbumAdapter(getActivity(), true);
        // The adapter's state is restored from the same Bundle the fragment received, before the
        // adapter is attached to the list.
        mAdapter.restoreInstanceState(savedInstanceState);
        mAdapter.setSelectionListener(this);
        mList.setAdapter(mAdapter);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, notifyItemChanged redraws a cell in place instead of
        // cross-fading it, which keeps drag selection steady.
        animator.setSupportsChangeAnimations(false);
        mList.setItemAnimator(animator);
    }

    /**
     * 刷新照片列表
     *
     * @param isShowNoDataTip 无数据时是否显示提示
     */
    public void refrechPhoto(List<Photo> list, boolean isShowNoDataTip) {
        // The tip shows only when it is requested and the list is null or empty. For example, an
        // empty list with false hides it. The list is handed to the adapter in every case, null
        // included.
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
