/*
 * Shows the user's profile as an editable preview. It reads the first stored UserBaseInfo record
 * from the default Realm and fills the header, album, self-introduction, general info, study,
 * tags, honors and work sections from its fields and JSON strings. Tapping a section opens its
 * editing screen, at most once per second; album, honor and work taps first post a sticky
 * UploadUrlEvent. A change listener on the record reruns the same binding steps, so changes saved
 * elsewhere show up here. Tag removal and addition go through dialogs that send the resulting tag
 * set to the update-tags API, and the reply is written back into Realm, which fires that listener.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.adapter.TagAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.ArtistType;
import com.talleto.android.bean.Photo;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.TagsBean;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.WorkImgVideoJson;
import com.talleto.android.bean.request.RequestUpdateTags;
import com.talleto.android.bean.response.ResposeUpdateTags;
import com.talleto.android.bean.response.ResposeUserDetail;
import com.talleto.android.data.SelectData;
import com.talleto.android.fragment.PhotoFragment;
import com.talleto.android.fragment.WorkFragment;
import com.talleto.android.interf.message.UploadUrlEvent;
import com.talleto.android.network.Network;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.util.json.GsonUtils;
import com.talleto.android.widget.AvatarView;
import com.talleto.android.widget.FlowTagLayout;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的信息-信息编辑页面
 */

public class MyInformationEditActivity extends BaseActivity {
    TextView tv_name;
    private AvatarView iv_avatar;
    FlowTagLayout mFTLProfessionTags;
    private PhotoFragment photoFragment;

    /**
     * First UserBaseInfo row from Realm; stays null when nothing is stored, and in that case no
     * section view below is looked up or bound.
     */
    UserBaseInfo userBaseInfo;
    /**
     * Default Realm opened in findViews and closed in onDestroy; userBaseInfo is read through it,
     * so it must stay open while the screen binds data.
     */
    Realm realm;

    TextView tv_content;
    TextView tv_height;
    TextView tv_age;
    TextView tv_weight;
    TextView tv_marital_status;
    TextView tv_work_status;
    TextView tv_english_level;
    TextView tv_mandarin_level;
    TextView tv_school;
    TextView tv_education;

    /**
     * Tip icons, one looked up inside each section's include block by the shared iv_tip id.
     */
    ImageView iv_tip_album;
    ImageView iv_tip_intro;
    ImageView iv_tip_base_info;
    ImageView iv_tip_study;
    ImageView iv_tip_honor;
    ImageView iv_tip_work;
    private WorkFragment workFragment;
    private PhotoFragment photoHonorFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfo_edit_preview;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_myinfo_edit);
        initTag();
        // The instance has to exist before the query below, and it is the same one updateTags
        // later writes through.
        realm = Realm.getDefaultInstance();

        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        // Every view lookup and click binding sits inside this branch, so with no stored profile
        // only the load-failed dialog is shown and the view fields stay null.
        if (realmResults != null && !realmResults.isEmpty()) {
            userBaseInfo = realmResults.first();

            // Fires after any committed change to this object, including the transaction in
            // updateTags, and repeats the full initial binding; it therefore depends on every view
            // and fragment assigned further down.
            userBaseInfo.addChangeListener(new RealmChangeListener<RealmModel>() {
                @Override
                public void onChange(RealmModel element) {
                    initUserHeader();
                    tv_content.setText(userBaseInfo.getSelfIntroduction());
                    showBaseInfo();
                    showUserPhoto();
                    List<TagsBean> tags = null;
                    // Bad tag JSON is swallowed and leaves tags null, which initTagsData turns
                    // into a list holding only the add button.
                    try {
                        tags = new Gson().fromJson(userBaseInfo.getJsonUserTagsData(),
                                new TypeToken<List<TagsBean>>() {
                                }.getType());

                    } catch (Exception e) {

                    }

                    initTagsData(tags);
                    showHonorPhoto();
                    showWork();
                    showStudy();
                }
            });
            iv_avatar = $(R.id.iv_edit_avatar);
            tv_name = $(R.id.tv_edit_name);

            //头像点击
            RxView.clicks($(R.id.ll_head))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // throttleFirst passes only the first click in each one-second window,
                            // so a double tap cannot push the screen twice.
                            startNextActivity(BaseInfoActivity.class);
                        }
                    });
            initUserHeader();
            // The include blocks reuse the same inner ids (iv_tip, tv_content, tv_title_tag,
            // tv_content_tag), so each lookup is scoped to its block view rather than the whole
            // layout.
            View view = $(R.id.include_edit_1);
            //提示信息
            iv_tip_album = $(view, R.id.iv_tip);
            //个人相册Fragment
            photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_album_banner);
            //相册点击
            RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Posted sticky so EventBus still holds the event when the next
                            // activity registers after launch; GRXC marks this album section, as
                            // RYZZ does the honor section and GZJY the work section below.
                            EventBus.getDefault().postSticky(new UploadUrlEvent(UploadUrlEnum.GRXC));
                            startNextActivity(AlbumManageActivity.class);

                        }
                    });
            // Must come after the fragment lookup above, because showUserPhoto calls into
            // photoFragment.
            showUserPhoto();
            //个人说明
            view = $(R.id.include_edit_2);
            tv_content = $(view, R.id.tv_content);
            tv_content.setText(userBaseInfo.getSelfIntroduction());
            iv_tip_intro = $(view, R.id.iv_tip);
            RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            startNextActivity(BaseInfoActivity.class);
                        }
                    });

            //一般资料
            View info = $(R.id.include_edit_3);
            RxView.clicks(info)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            startNextActivity(BaseInfoActivity.class);
                        }
                    });
            // The general-info block repeats one row layout five times; each row gets a fixed
            // title (height, age, weight, marital status, work status) and its tv_content_tag is
            // kept for showBaseInfo.
            View info_c_1 = $(info, R.id.incle_baseinfo_1);
            TextView heightTitle = $(info_c_1, R.id.tv_title_tag);
            heightTitle.setText("身高");

            View info_c_2 = $(info, R.id.incle_baseinfo_2);
            TextView ageTitle = $(info_c_2, R.id.tv_title_tag);
            ageTitle.setText("年龄");

            View info_c_3 = $(info, R.id.incle_baseinfo_3);
            TextView weightTitle = $(info_c_3, R.id.tv_title_tag);
            weightTitle.setText("体重");

            View info_c_4 = $(info, R.id.incle_baseinfo_4);
            TextView maritalStatusTitle = $(info_c_4, R.id.tv_title_tag);
            maritalStatusTitle.setText("婚姻状况");

            View info_c_5 = $(info, R.id.incle_baseinfo_x);
            // Only the x row is made visible in code; rows 1 to 4 keep their layout visibility.
            info_c_5.setVisibility(View.VISIBLE);
            TextView workStatusTitle = $(info_c_5, R.id.tv_title_tag);
            workStatusTitle.setText("工作状态");

            tv_work_status = $(info_c_5, R.id.tv_content_tag);
            tv_marital_status = $(info_c_4, R.id.tv_content_tag);
            tv_weight = $(info_c_3, R.id.tv_content_tag);
            tv_age = $(info_c_2, R.id.tv_content_tag);
            tv_height = $(info_c_1, R.id.tv_content_tag);
            iv_tip_base_info = $(info, R.id.iv_tip);
            // Runs once all five content views are assigned, since showBaseInfo writes to each of
            // them.
            showBaseInfo();

            //学习资料
            info = $(R.id.include_edit_4);
            RxView.clicks(info)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            startNextActivity(LearningMaterialsActivity.class);
                        }
                    });
            // Study rows 5 to 8 get English level, Mandarin level, school and education titles;
            // their content views are filled by showStudy.
            info_c_1 = $(info, R.id.incle_baseinfo_5);
            TextView englishLevelTitle = $(info_c_1, R.id.tv_title_tag);
            englishLevelTitle.setText("英语等级");
            tv_english_level = $(info_c_1, R.id.tv_content_tag);

            info_c_2 = $(info, R.id.incle_baseinfo_6);
            TextView mandarinLevelTitle = $(info_c_2, R.id.tv_title_tag);
            mandarinLevelTitle.setText("国语等级");
            tv_mandarin_level = $(info_c_2, R.id.tv_content_tag);

            info_c_3 = $(info, R.id.incle_baseinfo_7);
            TextView schoolTitle = $(info_c_3, R.id.tv_title_tag);
            schoolTitle.setText("毕业院校");
            tv_school = $(info_c_3, R.id.tv_content_tag);


            info_c_4 = $(info, R.id.incle_baseinfo_8);
            TextView educationTitle = $(info_c_4, R.id.tv_title_tag);
            educationTitle.setText("学历");
            tv_education = $(info_c_4, R.id.tv_content_tag);

            iv_tip_study = $(info, R.id.iv_tip);
            showStudy();
            // Same tolerant parse as in the change listener, for the first binding of the tag
            // layout.
            List<TagsBean> tags = null;
            try {
                tags = new Gson().fromJson(userBaseInfo.getJsonUserTagsData(),
                        new TypeToken<List<TagsBean>>() {
                        }.getType());

            } catch (Exception e) {

            }

            initTagsData(tags);

            //荣誉资料
            info = $(R.id.include_edit_5);
            // The honor album uses a second PhotoFragment instance; showHonorPhoto feeds it the
            // honor data.
            photoHonorFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_honor_album_banner);
            iv_tip_honor = $(info, R.id.iv_tip);
            RxView.clicks(info)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            EventBus.getDefault().postSticky(new UploadUrlEvent(UploadUrlEnum.RYZZ));
                            startNextActivity(AlbumManageActivity.class);
                        }
                    });
            showHonorPhoto();

            //工作经验
            info = $(R.id.include_edit_6);
            iv_tip_work = $(info, R.id.iv_tip);
            // showWork looks up its fragment itself, so it needs no earlier assignment here.
            showWork();
            RxView.clicks(info)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            EventBus.getDefault().postSticky(new UploadUrlEvent(UploadUrlEnum.GZJY));
                            startNextActivity(WorkManageActivity.class);
                        }
                    });
        } else {
            // Without a stored profile the screen is left unbound and only this failure dialog
            // appears.
            showBasicNoTitle(R.string.load_failed);
        }

    }

    private void showStudy() {
        ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity studyEntity = new ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity();

        // The instance created above is discarded; only the parsed result is used, and when it is
        // null the study rows keep their current text.
        studyEntity = GsonUtils.GsonToBean(userBaseInfo.getJsonStudyData(), ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity.class);
        if (studyEntity != null) {
            tv_school.setText(studyEntity.getSchool());
            tv_mandarin_level.setText(studyEntity.getMandarinLevel());
            tv_english_level.setText(studyEntity.getEnglishLevel());
            // Education is a nested object and may be absent, in which case the education row is
            // left unchanged.
            if (studyEntity.getEducation()!=null){
                tv_education.setText(studyEntity.getEducation().getTeName());
            }
            TLog.e(TAG, "showStudy:  = " + studyEntity.toString());
        }
    }

    private void showWork() {
        workFragment = (WorkFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_work_photo);
        // Parses the stored work JSON into WorkImgVideoJson items and hands them to the work
        // fragment, which is fetched again on every call.
        List<WorkImgVideoJson> works = new Gson().fromJson(userBaseInfo.getJsonWorkImgVideoPhotoData(),
                new TypeToken<List<WorkImgVideoJson>>() {
                }.getType());
        workFragment.refrechPhoto(works, true);
    }

    //相册图片显示
    private void showUserPhoto() {
        List<Photo> photos = new Gson().fromJson(userBaseInfo.getJsonPhotoData(),
                new TypeToken<List<Photo>>() {
                }.getType());
        photoFragment.refrechPhoto(photos, true);

    }

    private void showHonorPhoto() {
        // Honor JSON has its keys rewritten by convertJsonKeyHonorToPhoto first, so it parses as
        // the same Photo list the personal album uses and fits the same fragment type.
        List<Photo> photos = new Gson().fromJson(StringUtils.convertJsonKeyHonorToPhoto(userBaseInfo.getJsonHonorData()),
                new TypeToken<List<Photo>>() {
                }.getType());
        photoHonorFragment.refrechPhoto(photos, true);
    }

    //用户简单返回数据加载
    private void initUserHeader() {
        // The stored head URL is a relative path and is joined to a fixed media host before
        // loading.
        iv_avatar.setAvatarUrl("http://media-bucket.example/" + userBaseInfo.getHeadUrl());
        tv_name.setText(userBaseInfo.getNickname());
    }

    //用户一般信息返回数据加载
    private void showBaseInfo() {
        tv_work_status.setText(userBaseInfo.getWorkStatus());
        // Only a status equal to the MARITALSTATUS_YES code shows the YES title; any other value,
        // unset included, shows the NO title.
        tv_marital_status.setText(userBaseInfo.getMaritalStatus() == ResponseEnum.MARITALSTATUS_YES.getCode() ? ResponseEnum.MARITALSTATUS_YES.getTitle() : ResponseEnum.MARITALSTATUS_NO.getTitle());
        // Units are appended to the raw values, so a weight of 55 shows as "55kg", an age of 24 as
        // "24岁" and a height of 170 as "170cm".
        tv_weight.setText(userBaseInfo.getWeight() + "kg");
        tv_age.setText(userBaseInfo.getAge() + "岁");
        tv_height.setText(userBaseInfo.getHeigh() + "cm");
    }

    /*
* list按tutId去除重复数据
* 保留原有顺序
* */
    public static void removeDuplicateWithOrder(List<RequestUpdateTags.UserTagsJson> arlList) {
        // Keeps the first element seen for each tutId and drops later ones, preserving order; for
        // tutIds [3, 5, 3, 7] the list becomes [3, 5, 7]. The same list object is cleared and
        // refilled, so callers holding it see the result.
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = arlList.iterator(); iter.hasNext(); ) {
            RequestUpdateTags.UserTagsJson element = (RequestUpdateTags.UserTagsJson) iter.next();
            if (set.add(element.getTutId()))
                newList.add(element);
        }
        arlList.clear();
        arlList.addAll(newList);
    }


    //用户从查询数据库获取的数据加载
    private void initTagsData(List<TagsBean> list) {
        // A null list (absent or unparseable JSON) is replaced so the add button can still be
        // appended.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Appends a placeholder with tutId -1 and a padded plus label that acts as the add button;
        // it is always last, which is how the click handler tells it apart. The caller's list is
        // changed in place.
        list.add(new TagsBean(-1, "　　＋　　", "", ""));
        ((TagAdapter) mFTLProfessionTags.getAdapter()).clearAndAddAll(list);
        // Effectively-final reference so the anonymous listener and dialogs below read the list
        // that includes the placeholder.
        List<TagsBean> finalList = list;
        mFTLProfessionTags.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, final int position) {
                // With three tags plus the button, size is 4: positions 0 to 2 open the remove
                // dialog and position 3 opens the add dialog.
                if (position != finalList.size() - 1) {
                    materialDialog = new MaterialDialog.Builder(MyInformationEditActivity.this)
                            .content("确认是否删除标签")
                            .theme(Theme.LIGHT)
                            .title(R.string.dialog_title)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancle)
                            .positiveColorRes(R.color.main_gray)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The request lists the tags to keep: every entry except the
                                    // tapped one and the placeholder, under the user's tutId sent
                                    // as a string.
                                    RequestUpdateTags requestUpdateTags = new RequestUpdateTags();
                                    ArrayList<RequestUpdateTags.UserTagsJson> userTagsJsonArrayList = new ArrayList<>();
                                    requestUpdateTags.setTuId(userBaseInfo.getTutId() + "");
                                    requestUpdateTags.setUserTags(userTagsJsonArrayList);
                                    for (TagsBean bean : finalList) {
                                        // The tapped entry is matched with equals and the
                                        // placeholder by its -1 tutId; for tags with tutIds [3, 5,
                                        // 7] plus the button, tapping 5 sends [3, 7].
                                        if (bean.equals(finalList.get(position)) || bean.getTutId() == -1) {

                                        } else {
                                            RequestUpdateTags.UserTagsJson userTagsJson = new RequestUpdateTags.UserTagsJson();
                                            userTagsJson.setTutId(bean.getTutId());
                                            userTagsJsonArrayList.add(userTagsJson);
                                        }
                                    }
                                    updateTags(requestUpdateTags, false);

                                }
                            })
                            .show();
                } else {
                    // Asks SelectData for the list of artist types; the subscription is kept in
                    // mSubscriptions below.
                    Subscription subscription = SelectData.getInstance()
                            .subscribeArtistSelectData(new Observer<RealmList<ArtistType>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    showBasicNoTitle("数据加载,失败请重试");
                                }

                                @Override
                                public void onNext(final RealmList<ArtistType> artistTypes) {
                                    // An empty or null type list shows no dialog and leaves the
                                    // tags unchanged.
                                    if (artistTypes == null || artistTypes.isEmpty()) {
                                        return;
                                    }

                                    // items and tutIds share indices, so a dialog selection index i
                                    // maps back to tutId tutIds[i].
                                    String[] items = new String[artistTypes.size()];
                                    // Parallel arrays: dialog item i shows items[i] and maps back
                                    // to tutIds[i].
                                    final int[] tutIds = new int[artistTypes.size()];
                                    for (int i = 0; i < artistTypes.size(); i++) {
                                        items[i] = artistTypes.get(i).getTagName();
                                        tutIds[i] = artistTypes.get(i).getTutId();
                                    }

                                    // Preselects each type already held as a tag, skipping the
                                    // placeholder at the end; with types [3, 5, 9] and tags [5, 9,
                                    // button], selectedIndices becomes [1, 2].
                                    ArrayList<Integer> selectedIndices = new ArrayList<>();
                                    for (int i = 0; i < artistTypes.size(); i++) {
                                        for (int j = 0; j < finalList.size() - 1; j++)
                                            if (finalList.get(j).getTutId() == artistTypes.get(i).getTutId()) {
                                                selectedIndices.add(i);
                                            }
                                    }
                                    Integer[] selected;
                                    if (selectedIndices.isEmpty()) {
                                        selected = new Integer[]{};
                                    } else {
                                        // toArray with a one-slot array returns a new array of the
                                        // right size when more indices are present.
                                        selected = (selectedIndices.toArray(new Integer[1]));
                                    }
                                    new MaterialDialog.Builder(MyInformationEditActivity.this)
                                            .title("艺人类型")
                                            .items(items)
                                            .itemsCallbackMultiChoice(selected, new MaterialDialog.ListCallbackMultiChoice() {
                                                @Override
                                                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                                    // An empty selection sends nothing, so this dialog
                                                    // cannot clear the last tag; removal goes through
                                                    // the tap-to-remove dialog.
                                                    if (null == text || text.length == 0) {
                                                        return true;
                                                    }

                                                    RequestUpdateTags requestUpdateTags = new RequestUpdateTags();
                                                    ArrayList<RequestUpdateTags.UserTagsJson> userTagsJsonArrayList = new ArrayList<>();
                                                    requestUpdateTags.setTuId(userBaseInfo.getTutId() + "");
                                                    requestUpdateTags.setUserTags(userTagsJsonArrayList);
                                                    // The checked indices are mapped back through
                                                    // tutIds, and because existing tags start checked,
                                                    // this sends the full new set; unchecking a
                                                    // preselected type drops it.
                                                    for (Integer i : which) {
                                                        RequestUpdateTags.UserTagsJson userTagsJson = new RequestUpdateTags.UserTagsJson();
                                                        userTagsJson.setTutId(tutIds[i]);
                                                        userTagsJsonArrayList.add(userTagsJson);
                                                    }
                                                    Log.e(TAG, "onSelection: " + requestUpdateTags);
                                                    updateTags(requestUpdateTags, true);

                                                    return true;
                                                }
                                            }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                                        }
                                    }).positiveText(R.string.md_choose_label)
                                            .negativeText(R.string.cancle)
                                            .positiveColorRes(R.color.main_gray)
                                            .theme(Theme.LIGHT)
                                            .show();
                                }
                            });
                    mSubscriptions.add(subscription);
                }

            }
        });
    }

    private void updateTags(RequestUpdateTags requestUpdateTags, boolean isAdd) {
        unsubscribe();
        // subscription is reassigned right after unsubscribe(), so that field holds only the
        // newest tag update request.
        subscription = Network.getUpdateTagsApi()
                .uploadTags(requestUpdateTags)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Observer<ResposeUpdateTags>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "onError:  = " + e.getLocalizedMessage());
                        // A failed request only shows an error; Realm and the tag layout keep the
                        // old tags.
                        showBasicNoTitle(R.string.load_failed);
                    }

                    @Override
                    public void onNext(final ResposeUpdateTags resposeUpdateTags) {
                        // Stores the server's tag list as JSON on the profile; committing the
                        // transaction fires the change listener, which rebuilds the tag layout
                        // through initTagsData.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                userBaseInfo.setJsonUserTagsData(GsonUtils.GsonString(resposeUpdateTags.getDetail().getUserTags()));
                                realm.copyToRealmOrUpdate(userBaseInfo);
                            }
                        });
                    }
                });
    }

    private void initTag() {
        // Must run before any initTagsData call, which casts this layout's adapter to TagAdapter;
        // findViews calls it first for that reason.
        mFTLProfessionTags = $(R.id.ftl_profession_tag);
        TagAdapter<TagsBean> tagadapter = new TagAdapter<>(this);
        mFTLProfessionTags.setAdapter(tagadapter);
    }

    /**
     * *************************************************回调**********************************************************************
     */

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userBaseInfo is null when no profile was found, so the listener is only removed when one
        // was added.
        if (userBaseInfo != null) {
            userBaseInfo.removeChangeListeners();
        }
        // Closed last, after the listener is removed, since the managed userBaseInfo can no longer
        // be used once Realm is closed.
        realm.close();
    }

    private CommonMenuClickListener mCommonMenuClickListener = new CommonMenuClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag is parsed as an int and matched against the include block ids
            // to choose the next screen.
            int id = Integer.parseInt(String.valueOf(v.getTag()));
            if (id == R.id.include_edit_1) {
                startNextActivity(AlbumManageActivity.class);
            } else if (id == R.id.include_edit_2) {
            } else if (id == R.id.include_edit_3) {
            } else if (id == R.id.include_edit_4) {
            } else if (id == R.id.include_edit_5) {
                startNextActivity(LearningMaterialsActivity.class);
            } else if (id == R.id.include_edit_6) {
                startNextActivity(AddWorkActivity.class);
            }

        }
    };

}
