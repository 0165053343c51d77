/*
 * Shows the user's work entries (WorkImgVideoJson) in a vertical, divided RecyclerView through a
 * WorkAdapter, with an "empty" tip and a btn_issued button. Selection state lives in two adapter
 * lists: the checked data and the selected indices. refrechPhoto and clearAllSelect empty both
 * lists, and isSelectedWorks reads them. onClickDeleteWork uploads the current list minus the
 * checked entries. The server's returned list is then written as JSON into the first stored
 * UserBaseInfo in Realm, and a toast reports the outcome. Most methods use mAdapter or views
 * assigned in initWidget, so they need it to have run first.
 */
package com.talleto.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talleto.android.R;
import com.talleto.android.adapter.WorkAdapter;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.base.BaseFragment;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.WorkImgVideoJson;
import com.talleto.android.bean.request.RequestUserWork;
import com.talleto.android.bean.response.ResposeWorkImgVideo;
import com.talleto.android.network.Network;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.util.json.GsonUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的work经验
 */

public class WorkFragment extends BaseFragment {

    TextView empty;
    Button btn_issued;
    WorkAdapter mAdapter;
    private boolean isSelf;
    private RecyclerView mList;


    public WorkFragment() {
    }

    /**
     * mAdapter is created in initWidget, so calling this earlier throws NullPointerException. The
     * flag is forwarded to the adapter, which is its only reader here.
     */
    public void setSelf(boolean self) {
        isSelf = self;
        mAdapter.setSelf(isSelf);
    }

    /**
     * Returns null until initWidget has assigned the button.
     */
    public Button getBtn_issued() {
        return btn_issued;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        mList = $(R.id.rv_list);
        empty = $(R.id.empty);
        btn_issued = $(R.id.btn_issued);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(linearLayoutManager);
        mList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.common_diver_color)
                        .sizeResId(R.dimen.space_1)
                        .build());
        // The adapter starts with an empty list; data arrives later through refrechPhoto.
        mAdapter = new WorkAdapter(getActivity(), new ArrayList<WorkImgVideoJson>());

        mList.setAdapter(mAdapter);

    }

    //最终删除
    public void onClickDeleteWork(final int tutId) {
        // The copy keeps removeAll from changing the adapter's own list. removeAll matches with
        // equals and drops every equal element. For example, [A, B, C] with checked [B] sends [A,
        // C].
        List<WorkImgVideoJson> list = new ArrayList<>(mAdapter.getmList());
        list.removeAll(mAdapter.getCheckeddata());
        RequestUserWork requestUserWork = new RequestUserWork();
        // String concatenation turns the int into its decimal text, so 42 becomes "42".
        requestUserWork.setTuId(tutId + "");
        requestUserWork.setWorkImgVideo(list);
        unsubscribe();
        // An exception thrown inside doOnNext goes to the error action instead of the success one.
        // So a bad response or a failed Realm write ends in the "删除失败" toast.
        subscription = Network.getUploadUserWorkApi().upload(requestUserWork)
                .compose(TransformUtils.<ResposeWorkImgVideo>defaultSchedulers())
                .doOnNext(new Action1<ResposeWorkImgVideo>() {
                    @Override
                    public void call(final ResposeWorkImgVideo resposeWorkImgVideo) {
                        // A missing detail or a missing list is treated as failure, and nothing is
                        // written to Realm.
                        if (resposeWorkImgVideo.getDetail() == null || resposeWorkImgVideo.getDetail().getWorkImgVideo() == null) {
                            throw new RuntimeException("删除工作经验错误");
                        }
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // first() throws when no UserBaseInfo is stored. That aborts
                                    // the transaction and reaches the error toast. When rows
                                    // exist, only the first row is updated.
                                    RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
                                    UserBaseInfo userBaseInfo = realmResults.first();
                                    // What gets stored is the server's returned list, not the
                                    // locally filtered one sent in the request.
                                    userBaseInfo.setJsonWorkImgVideoPhotoData(GsonUtils.GsonString(resposeWorkImgVideo.getDetail().getWorkImgVideo()));
                                    realm.copyToRealmOrUpdate(userBaseInfo);
                                }
                            });
                        } finally {
                            // Closes the instance opened just above so it is not held open, also
                            // when the transaction throws.
                            realm.close();
                        }
                    }
                }).
                subscribe(new Action1<ResposeWorkImgVideo>() {
                    @Override
                    public void call(ResposeWorkImgVideo resposeWorkImgVideo) {
                        BaseApplication.showToast("删除成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseApplication.showToast("删除失败");
                    }
                });
    }

    public void showSaveUI() {
        // The button is only ever made visible here; nothing in this class hides it again.
        btn_issued.setVisibility(View.VISIBLE);
    }


    /**
     * 刷新work是否编辑状态
     *
     * @param isEdit 是否编辑状态
     */
    public void refrechPhotoEdit(boolean isEdit) {
        // Sets the flag first, then rebinds every row so each one picks up the new edit state.
        mAdapter.setEdit(isEdit);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 刷新work列表
     *
     * @param isShowNoDataTip 无数据时是否显示提示
     */
    public void refrechPhoto(List<WorkImgVideoJson> list, boolean isShowNoDataTip) {
        // Selections are cleared before new data arrives, so checked entries and indices from the
        // old list do not carry over to the new one.
        clearAllSelect();
        if (isShowNoDataTip && (list == null || list.isEmpty())) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        mAdapter.setWorks(list);

    }

    public void clearAllSelect() {
        // Clears the adapter's own lists through the returned references; the fragment keeps no
        // copies of them.
        mAdapter.getCheckeddata().clear();
        mAdapter.getSelectedIndicesList().clear();
    }

    public boolean isSelectedWorks() {
        // True when either list has entries, even if the other is empty.
        return !mAdapter.getCheckeddata().isEmpty() || !mAdapter.getSelectedIndicesList().isEmpty();
    }

}
