/*
 * Lists the stored user's work entries and lets them be added or deleted. The work list comes from
 * a fragment found in the layout, and every handler depends on it, so findViews must run before
 * setupListeners. initData opens a Realm instance and takes the first UserBaseInfo record. It
 * decodes the record's JSON work list into the fragment, and decodes it again on every change to
 * that record. The title bar's right text switches between normal mode and edit mode. In edit
 * mode, the fragment's bottom button changes from add to cancel. onDestroy removes the record
 * listener and closes the Realm.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.WorkImgVideoJson;
import com.talleto.android.fragment.WorkFragment;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WorkManageActivity extends BaseActivity {
    /**
     * Work fragment from the layout, set in findViews and used by every click handler and by
     * showUI.
     */
    public WorkFragment work;
    /**
     * First stored user record. It stays null when the store is empty, and the delete confirmation
     * checks for that.
     */
    public UserBaseInfo userBaseInfo;
    /**
     * Opened in initData and closed in onDestroy.
     */
    public Realm realm;
    // Opens the add screen; the bottom button runs it whenever edit mode is off.
    private Action1<Void> addWork = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            startNextActivity(AddWorkActivity.class);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_manage;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_work_manage);
        mTopView.setRightTextViewText(R.string.edit_album);

        work = (WorkFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_work_photo);

        work.showSaveUI();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // Each click subscription sets the button's click listener, so the button runs only the
        // handler subscribed last: add here, cancel while in edit mode.
        RxView.clicks(work.getBtn_issued()).throttleFirst(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(addWork);
        // The right text allows one click per second, so a quick double tap cannot enter edit mode
        // and open the delete dialog at once.
        RxView.clicks(mTopView.getRightTextView()).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The label text is the only record of the current mode, so every path that calls
                // refrechPhotoEdit also sets the matching label.
                if (mTopView.getRightTextView().getText().equals(getString(R.string.edit_album))) {
                    mTopView.setRightTextViewText(R.string.delete_album);
                    work.refrechPhotoEdit(true);
                    work.getBtn_issued().setText("取消");
                    // Cancel takes the button's place until edit mode ends, then gives it back to add.
                    RxView.clicks(work.getBtn_issued()).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            mTopView.setRightTextViewText(R.string.edit_album);
                            work.clearAllSelect();
                            work.refrechPhotoEdit(false);
                            work.getBtn_issued().setText("添加");
                            // Leaving edit mode puts the add handler back on the button.
                            RxView.clicks(work.getBtn_issued()).throttleFirst(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(addWork);
                        }
                    });
                } else {

                    // In edit mode, a selection leads to a delete confirmation; without a
                    // selection, the click just leaves edit mode.
                    if (work.isSelectedWorks()) {
                        materialDialog = new MaterialDialog.Builder(WorkManageActivity.this)
                                .content("确认是否删除工作经验")
                                .theme(Theme.LIGHT)
                                .title(R.string.dialog_title)
                                .positiveText(R.string.ok)
                                .negativeText(R.string.cancle)
                                .positiveColorRes(R.color.main_gray)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // With an empty store there is no user id, so confirming
                                        // does nothing. The dialog does not itself leave edit
                                        // mode.
                                        if (userBaseInfo != null) {
                                            work.onClickDeleteWork(userBaseInfo.getTutId());
                                        }
                                    }
                                }).show();
                    } else {
                        // These steps are the same as the cancel handler's, and both must stay in
                        // step so the label, fragment state and button agree.
                        mTopView.setRightTextViewText(R.string.edit_album);
                        work.clearAllSelect();
                        work.refrechPhotoEdit(false);
                        work.getBtn_issued().setText("添加");
                        RxView.clicks(work.getBtn_issued()).throttleFirst(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(addWork);
                    }


                }

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Each call opens an instance that onDestroy must close.
        realm = Realm.getDefaultInstance();
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        // With no stored user, the screen shows a message and stops here. userBaseInfo stays null,
        // no listener is attached and the fragment gets no data.
        if (realmResults == null || realmResults.isEmpty()) {
            showBasicNoTitle(R.string.load_failed);
            return;
        }
        // findAll has no sort, so when several records exist only whichever comes first is used.
        userBaseInfo = realmResults.first();
        // Any write to this record decodes its JSON again and redraws the list through showUI.
        userBaseInfo.addChangeListener(new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                showUI();
            }
        });
        showUI();
    }

    private void showUI() {
        // TypeToken keeps the generic list type for Gson. A null or empty JSON string decodes to
        // null, and that null goes to the fragment as is.
        List<WorkImgVideoJson> works = new Gson().fromJson(userBaseInfo.getJsonWorkImgVideoPhotoData(), new TypeToken<List<WorkImgVideoJson>>(){}.getType());
        work.refrechPhoto(works,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the listener and the instance opened in initData.
        if (userBaseInfo != null)
            userBaseInfo.removeChangeListeners();
        if (realm != null)
            realm.close();
    }
}
