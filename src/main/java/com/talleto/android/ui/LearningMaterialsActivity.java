/*
 * Edits the stored user's study details and submits them: English level, Mandarin level, school
 * and education. findViews reads the first UserBaseInfo from Realm and parses its stored study
 * JSON. It seeds a ResquestUserStu with the user id and those values, and wires each row to a
 * dialog that updates both the row text and the request. The enter button uploads that request. On
 * an OK code, the server's returned study is written back onto the same user record in a Realm
 * transaction, and the screen closes. The Realm opened in findViews stays open until onDestroy,
 * because userBaseInfo is read through it.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.EduLeveBeanItem;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.StudyBean;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.request.ResquestUserStu;
import com.talleto.android.bean.response.ResposeUserDetail;
import com.talleto.android.data.SelectData;
import com.talleto.android.network.Network;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.util.json.GsonUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import rx.Observer;

/**
 * Description : 学习资料信息界面逻辑处理类
 */

public class LearningMaterialsActivity extends BaseActivity {

    Button btn_enter;
    /**
     * Stays null when no user is stored, which the enter button checks before uploading; the row
     * dialogs edit its study object.
     */
    ResquestUserStu resquestUserStu;
    /**
     * The first stored user; its study JSON seeds the screen and is replaced after a successful
     * upload.
     */
    UserBaseInfo userBaseInfo;
    /**
     * Opened in findViews and closed in onDestroy, so objects read from it are valid for the
     * activity's lifetime.
     */
    Realm realm;
    private String[] menuTitle;
    /**
     * The same object installed as resquestUserStu's study, so edits made through either reference
     * land in the one request that is uploaded.
     */
    private ResquestUserStu.StudyJson request;
    /**
     * The locally stored study, used only to seed the initial row texts and request values.
     */
    private ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity studyEntity;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_learn);
        btn_enter = $(R.id.btn_enter);
        //提交学习资料
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored user there is no request to send.
                if (resquestUserStu == null) {
                    showBasicNoTitle(R.string.load_failed);
                    return;
                }
                showIndeterminateProgressDialog(getString(R.string.loading));
                // The upload sends every value changed through the row dialogs since the screen
                // opened, not just what was stored.
                Network.getUpdateEduApi().upload(resquestUserStu)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Observer<StudyBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the screen stays open, so the user can press the
                                // button again.
                                showBasicNoTitle("提交错误,请重试!");
                                TLog.e(TAG, "onError: e = " + e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(final StudyBean studyBean) {
                                // A non-OK code shows the server's message and keeps the screen
                                // open without touching the stored user.
                                if (studyBean.getCode() != ResponseEnum.OK.getCode()) {
                                    showBasicNoTitle(studyBean.getMessage());
                                } else {
                                    // A separate default instance is opened for the write and
                                    // closed right after the transaction.
                                    Realm writeRealm = Realm.getDefaultInstance();
                                    writeRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            // Stores the study returned by the server rather than
                                            // the local request, so the next visit shows the
                                            // server's version.
                                            userBaseInfo.setJsonStudyData(GsonUtils.GsonString(studyBean.getDetail().getStudy()));
                                            // Writes the user back, updating the existing record
                                            // rather than adding a second one.
                                            realm.copyToRealmOrUpdate(userBaseInfo);
                                        }
                                    });
                                    writeRealm.close();
                                    BaseApplication.showToast("提交成功");
                                    finish();
                                }
                            }
                        });
            }
        });
        realm = Realm.getDefaultInstance();
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        // Only the first stored user is used; with none, the else branch reports a load failure.
        if (realmResults != null && !realmResults.isEmpty()) {
            userBaseInfo = realmResults.first();
            //初始化传给服务器的值
            resquestUserStu = new ResquestUserStu();
            // Concatenating with an empty string turns the numeric id into the string the request
            // expects.
            resquestUserStu.setTuId("" + userBaseInfo.getTutId());
            request=new ResquestUserStu.StudyJson();
            resquestUserStu.setStudy(request);
            studyEntity =new ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity();
            studyEntity = GsonUtils.GsonToBean(userBaseInfo.getJsonStudyData(),ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity.class);
            // A null parse result falls back to an empty entity, so the getters below can still be
            // called.
            if (studyEntity==null){
                studyEntity=new ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity();
            }
            // Education may be absent, in which case the request keeps no education id.
            if (studyEntity.getEducation()!=null){
            request.setTeId(studyEntity.getEducation().getTeId());
            }
            request.setSchool(studyEntity.getSchool());
            request.setMandarinLevel(studyEntity.getMandarinLevel());
            request.setEnglishLevel(studyEntity.getEnglishLevel());
            request.setTsId(studyEntity.getTsId());

            //初始化数据
            //英语等级0
            View view = $(R.id.include_learn_0);
            ((TextView) $(view, R.id.tv_title)).setText("英语等级");
            final TextView englishLevelView = $(view, R.id.tv_content);
            englishLevelView.setText(studyEntity.getEnglishLevel());
            String[] strs = getResources().getStringArray(R.array.english_class_items);
            // Finds the position of the current level in english_class_items so the dialog can
            // preselect it. A match on the third entry gives 2; no match leaves 0, which
            // preselects the first entry.
            int index = 0;
            for (int i = 0; i < strs.length; i++) {
                if (englishLevelView.getText().toString().equals(strs[i])) {
                    index = i;
                }
            }
            // Computed once at setup, so reopening the dialog after a change still preselects the
            // level that was stored when the screen opened.
            final int finalIndex = index;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(LearningMaterialsActivity.this)
                            .title("英语等级")
                            .items(R.array.english_class_items)
                            .itemsCallbackSingleChoice(finalIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    englishLevelView.setText(text);
                                    // Keeps the upload request in step with the row text.
                                    resquestUserStu.getStudy().setEnglishLevel(text.toString());
                                    return true;
                                }
                            })
                            .positiveText(R.string.md_choose_label)
                            .positiveColorRes(R.color.main_gray)
                            .theme(Theme.LIGHT)
                            .show();
                }
            });
            //国语等级1
            view = $(R.id.include_learn_1);
            ((TextView) $(view, R.id.tv_title)).setText("国语等级");
            final TextView mandarinLevelView = $(view, R.id.tv_content);
            mandarinLevelView.setText(studyEntity.getMandarinLevel());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the English row, the preselected index is recomputed on every click,
                    // so it follows the latest choice.
                    String[] strs = getResources().getStringArray(R.array.chinese_class_items);
                    int index = 0;
                    for (int i = 0; i < strs.length; i++) {
                        if (mandarinLevelView.getText().toString().equals(strs[i])) {
                            index = i;
                        }
                    }
                    new MaterialDialog.Builder(LearningMaterialsActivity.this)
                            .title("国语等级")
                            .items(R.array.chinese_class_items)
                            .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    mandarinLevelView.setText(text);
                                    resquestUserStu.getStudy().setMandarinLevel(text.toString());
                                    return true;
                                }
                            })
                            .positiveText(R.string.md_choose_label)
                            .positiveColorRes(R.color.main_gray)
                            .theme(Theme.LIGHT)
                            .show();
                }
            });
            //毕业院校2
            view = $(R.id.include_learn_2);
            ((TextView) $(view, R.id.tv_title)).setText("毕业院校");
            final TextView schoolView = $(view, R.id.tv_content);
            schoolView.setText(studyEntity.getSchool());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(LearningMaterialsActivity.this)
                            .title("学校名称")
                            .content("请输入学校名称")
                            .inputRange(2, 20)
                            .positiveText(R.string.md_done_label)
                            .positiveColorRes(R.color.main_gray)
                            .theme(Theme.LIGHT)
                            .input("", "", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    schoolView.setText(input);
                                    resquestUserStu.getStudy().setSchool(input.toString());
                                }
                            })
                            .show();
                }
            });
            //学历3
            view = $(R.id.include_learn_3);
            ((TextView) $(view, R.id.tv_title)).setText("学历");
            final TextView educationView = $(view, R.id.tv_content);
            // Shown as empty when the stored study carries no education.
            String educationName="";
            if (studyEntity.getEducation()!=null){
                educationName=studyEntity.getEducation().getTeName();
            }
            educationView.setText(educationName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Education levels come from SelectData through a callback; on error nothing
                    // is shown and no dialog opens.
                    SelectData.getInstance().subscribeEduData(new Observer<RealmList<EduLeveBeanItem>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(final RealmList<EduLeveBeanItem> eduLeveBeanItems) {
                            // Builds the dialog's names in list order and the index of the current
                            // education, which is the last name equal to the row text. With no
                            // match, the first item is preselected.
                            int index = 0;
                            final String[] educationNames = new String[eduLeveBeanItems.size()];
                            for (int i = 0; i < eduLeveBeanItems.size(); i++) {
                                if (eduLeveBeanItems.get(i).getTeName().equals(educationView.getText().toString())) {
                                    index = i;
                                }
                                educationNames[i] = eduLeveBeanItems.get(i).getTeName();
                            }
                            new MaterialDialog.Builder(mContext)
                                    .title("学历")
                                    .items(educationNames)
                                    .positiveText(R.string.md_choose_label)
                                    .positiveColorRes(R.color.main_gray)
                                    .theme(Theme.LIGHT)
                                    .alwaysCallSingleChoiceCallback()
                                    .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            educationView.setText(text);
                                            // which indexes eduLeveBeanItems directly, because
                                            // educationNames was filled in the same order.
                                            resquestUserStu.getStudy().setTeId(eduLeveBeanItems.get(which).getTeId());
                                            return true;
                                        }
                                    })
                                    .show();
                        }
                    });

                }
            });

        } else {
            // Without a stored user the rows keep no values and resquestUserStu stays null.
            showBasicNoTitle(R.string.load_failed);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in findViews; userBaseInfo must not be read after this.
        if (realm != null) {
            realm.close();
        }
    }
}
