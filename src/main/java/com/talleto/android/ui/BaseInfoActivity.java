/*
 * Lets the user edit the profile held in the first UserBaseInfo row of the default Realm, then
 * send it to the server. findViews copies that row into a RequetUserInfo draft and binds each
 * screen row to one field. Dialog and picker callbacks update the shown text and the draft
 * together, and nothing is sent until the enter button is tapped. On an OK reply the returned
 * basic info is written back into the stored row and the screen finishes. The avatar path runs
 * through startCamera, onActivityResult and onRequestPermissionsResult, and only puts the uploaded
 * file's URL into the draft. The Realm opened in findViews stays open until onDestroy, because
 * userBaseInfo is a managed object that is still read after setup.
 */
package com.talleto.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.Area;
import com.talleto.android.bean.AreaBean;
import com.talleto.android.bean.CityBean;
import com.talleto.android.bean.ProvicialBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UpLoadObjectBean;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.request.RequetUserInfo;
import com.talleto.android.bean.response.ResposeUploadUserInfo;
import com.talleto.android.data.SelectData;
import com.talleto.android.network.Network;
import com.talleto.android.network.UploadUtil;
import com.talleto.android.util.CompatUtils;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.widget.AvatarView;
import com.talleto.android.widget.pick.AddressPicker;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseInfoActivity extends BaseActivity{
    /**
     * Titles loaded from base_info_array. initMenu uses them as row labels and tags, and the menu
     * listener compares tags with entries 0 to 4. The array therefore needs at least five entries,
     * in the order the listener handles them: height, age, weight, marital status, work status.
     */
    private String[] menuTitle;
    /**
     * Content views of the first five menu rows. They are assigned only when a stored profile
     * exists, and the menu listener reaches them only in that case.
     */
    private TextView tv_height;
    private TextView tv_age;
    private TextView tv_weight;
    private TextView tv_marital_status;
    private TextView tv_work_status;
    TextView tv1;
    LinearLayout introducerll;
    private Button btn_enter;
    LinearLayout headrl;
    AvatarView iv_edit_avatar;
    /**
     * Picked image URI held while the storage-read permission request is pending, so
     * onRequestPermissionsResult can start the crop with it.
     */
    private Uri mCropImageUri;
    /**
     * URL built from the file name of the last avatar upload that succeeded. The same value goes
     * into both avatar fields of the draft.
     */
    String headerUrl;

    /**
     * Managed Realm object, valid only while realm is open. onActivityResult still reads its id
     * after setup, which is why realm is closed in onDestroy rather than right after reading.
     */
    UserBaseInfo userBaseInfo;
    /**
     * Draft sent by the enter button. Every edit callback writes into its BasicInfoJson, and it
     * stays null when no profile is stored.
     */
    RequetUserInfo requetUserInfo;
    Realm realm;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_info;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_base_info);

        menuTitle = getResources().getStringArray(R.array.base_info_array);
        // Menu rows are bound before the stored-profile check, so their taps reach the listener
        // even when no profile exists.
        initMenu(menuTitle,mCommonMenuClickListener);

        btn_enter = $(R.id.btn_enter);


        // With no stored row, nothing below is bound. The screen shows only the load-failed
        // message, and requetUserInfo stays null, so the menu rows above do nothing.
        realm = Realm.getDefaultInstance();
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        if(realmResults!=null && !realmResults.isEmpty())
        {
            // Only the first row is read. The save step later rewrites the first row found by the
            // same query.
            userBaseInfo = realmResults.first();

            requetUserInfo = new RequetUserInfo();
            // The draft starts as a full copy of the stored values, so fields the user never
            // touches are still sent unchanged on submit.
            requetUserInfo.setTuId(""+userBaseInfo.getTutId());
            RequetUserInfo.BasicInfoJson basicInfoJson = new RequetUserInfo.BasicInfoJson();
            requetUserInfo.setBasicInfo(basicInfoJson);
            basicInfoJson.setHeadUrlThumbnail(userBaseInfo.getHeadUrlThumbnail());
            basicInfoJson.setHeadUrl(userBaseInfo.getHeadUrl());
            // Numbers are turned into text by concatenation, so a stored age of 25 goes into the
            // draft as "25".
            basicInfoJson.setAge(""+userBaseInfo.getAge());
            basicInfoJson.setHeigh(""+userBaseInfo.getHeigh());
            basicInfoJson.setMaritalStatus(""+userBaseInfo.getMaritalStatus());
            basicInfoJson.setNickname(userBaseInfo.getNickname());
            basicInfoJson.setSelfIntroduction(userBaseInfo.getSelfIntroduction());
            // Without a stored area, the draft's area code stays unset until the user picks one.
            if(userBaseInfo.getArea()!=null)
            {
                basicInfoJson.setAreaCode(userBaseInfo.getArea().getAreaCode());
            }
            basicInfoJson.setWeight(""+userBaseInfo.getWeight());
            basicInfoJson.setWorkStatus(userBaseInfo.getWorkStatus());
            basicInfoJson.setGender(""+userBaseInfo.getGender());

            /**
             *提交资料
             */
            RxView.clicks(btn_enter)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // throttleFirst above keeps only the first tap in each one-second
                            // window, so a quick double tap sends one request. The progress dialog
                            // shown here is dismissed in both onError and onNext.
                            showIndeterminateProgressDialog(getString(R.string.loading));
                            // Sends the whole draft as it stands at tap time, including any avatar
                            // URL set by an upload that succeeded earlier.
                            Network.getUserInfoUpdateApi().upload(requetUserInfo)
                                    .compose(TransformUtils.<ResposeUploadUserInfo>defaultSchedulers())
                                    .doOnNext(new Action1<ResposeUploadUserInfo>() {
                                        @Override
                                        public void call(ResposeUploadUserInfo resposeUploadUserInfo) {
                                            // A non-OK code, or a reply without detail basic info,
                                            // becomes an exception. That skips the Realm write and
                                            // onNext and lands in onError: the dialog closes, the
                                            // message is logged, and the screen stays open for
                                            // another try.
                                            if(resposeUploadUserInfo.getCode()!= ResponseEnum.OK.getCode())
                                            {
                                                throw  new RuntimeException(resposeUploadUserInfo.getMessage());
                                            }
                                            if(resposeUploadUserInfo.getDetail()==null||resposeUploadUserInfo.getDetail().getBasicInfo()==null)
                                            {
                                                throw  new RuntimeException(resposeUploadUserInfo.getMessage());
                                            }
                                            final ResposeUploadUserInfo.DetailJson.BasicInfoJson basicInfo = resposeUploadUserInfo.getDetail().getBasicInfo();
                                            // Opens its own Realm instance for the write and
                                            // closes it right after the transaction. This instance
                                            // is separate from the activity's realm field.
                                            Realm realm = Realm.getDefaultInstance();
                                            realm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
                                                    UserBaseInfo managedInfo = realmResults.first();
                                                    // Edits an unmanaged copy, sets the server's values,
                                                    // then copyToRealmOrUpdate writes it back over the
                                                    // stored object with the same primary key. Fields
                                                    // the reply does not carry, such as the id read
                                                    // through getTutId, keep their stored values.
                                                    UserBaseInfo info = realm.copyFromRealm(managedInfo);
                                                    info.setTbiId(basicInfo.getTbiId());
                                                    info.setWorkStatus(basicInfo.getWorkStatus());
                                                    info.setWeight(basicInfo.getWeight());
                                                    info.setSelfIntroduction(basicInfo.getSelfIntroduction());
                                                    info.setNickname(basicInfo.getNickname());
                                                    info.setMaritalStatus(basicInfo.getMaritalStatus());
                                                    info.setAge(basicInfo.getAge());
                                                    info.setGender(basicInfo.getGender());
                                                    // When the reply has no area, the copy keeps the
                                                    // area already stored.
                                                    if(basicInfo.getArea()!=null)
                                                    {
                                                        Area area = new Area();
                                                        area.setAreaCode(basicInfo.getArea().getAreaCode());
                                                        area.setAreaName(basicInfo.getArea().getAreaName());
                                                        info.setArea(area);
                                                    }
                                                    info.setHeigh(basicInfo.getHeigh());
                                                    info.setHeadUrl(basicInfo.getHeadUrl());
                                                    info.setHeadUrlThumbnail(basicInfo.getHeadUrlThumbnail());

                                                    realm.copyToRealmOrUpdate(info);

                                                }
                                            });
                                            realm.close();
                                        }
                                    })
                                    .subscribe(new Observer<ResposeUploadUserInfo>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            dismissDialog();
                                            TLog.e(TAG, "onError:  = " + e.getMessage());
                                        }

                                        @Override
                                        public void onNext(ResposeUploadUserInfo resposeUploadUserInfo) {
                                            // Reached only after the write above has finished, so
                                            // the stored row already holds the server's values
                                            // when the screen closes.
                                            dismissDialog();
                                            TLog.e(TAG, "onNext:  = " + resposeUploadUserInfo);
                                            BaseApplication.showToast("修改个人资料成功");
                                            finish();
                                        }
                                    });

                        }
                    });
            headrl = $(R.id.include_base_edit_header);
            iv_edit_avatar = $(headrl, R.id.iv_edit_avatar);
            // The avatar is loaded from the stored head URL placed after a fixed image-host
            // prefix.
            iv_edit_avatar.setAvatarUrl("http://images.example/"+userBaseInfo.getHeadUrl());
            /**
             * 上传头像
             */
            RxView.clicks(iv_edit_avatar)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The rest of the avatar flow continues in onActivityResult, or in
                            // onRequestPermissionsResult when a permission has to be asked first.
                            startCamera();
                        }
                    });
            View nickNameView = $(R.id.include_base_info_5);
            TextView tv_title = $(nickNameView, R.id.tv_title);
            tv_title.setText("昵称");
            final TextView  nicknameView = $(nickNameView, R.id.tv_content);
            // An empty stored nickname shows the prompt text, and the draft nickname is set to "",
            // which is what gets sent if the user never edits it.
            if(StringUtils.isEmpty(userBaseInfo.getNickname()))
            {
                requetUserInfo.getBasicInfo().setNickname("");
                nicknameView.setText("请输入");
            }else {
                requetUserInfo.getBasicInfo().setNickname(userBaseInfo.getNickname());
                nicknameView.setText(userBaseInfo.getNickname());
            }
            nickNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepts 2 to 7 characters. The callback runs only on confirm, and it updates
                    // the shown nickname and the draft together.
                    new MaterialDialog.Builder(BaseInfoActivity.this)
                            .title("昵称")
                            .content("请输入昵称")
                            .inputRange(2, 7)
                            .positiveText(R.string.md_done_label)
                            .positiveColorRes(R.color.main_gray)
                            .theme(Theme.LIGHT)
                            .input("", "", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    nicknameView.setText(input);                
                                    requetUserInfo.getBasicInfo().setNickname(input.toString());
                                }
                            }).show();
                }
            });
            View genderView = $(R.id.include_base_info_6);
            TextView gender_title = $(genderView, R.id.tv_title);
            gender_title.setText("性别");
            final TextView gender = $(genderView, R.id.tv_content);
            // Any gender code other than GENDER_MAN's is shown with the woman title.
            if(userBaseInfo.getGender()==ResponseEnum.GENDER_MAN.getCode())
            {
                gender.setText(ResponseEnum.GENDER_MAN.getTitle());
            }else {
                gender.setText(ResponseEnum.GENDER_WOMAN.getTitle());
            }
            genderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] data = getResources().getStringArray(R.array.artist_filter_gender_text);
                    // Preselects the entry equal to the shown text. With no match, index 0 stays
                    // selected; if several entries match, the last one wins.
                    int j = 0;//默认选中第一个
                    for(int i=0;i<data.length;i++)
                    {
                        if(gender.getText().toString().equals(data[i]))
                        {
                            j=i;
                        }
                    }
                    final int finalJ = j;
                    new MaterialDialog.Builder(BaseInfoActivity.this)
                            .title("性别")
                            .items(R.array.artist_filter_gender_text)
                            .itemsCallbackSingleChoice(finalJ, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    gender.setText(text);
                                    // The draft gets the man code only when the chosen text equals
                                    // GENDER_MAN's title. Any other entry in the array gets the
                                    // woman code.
                                    if(text.equals(ResponseEnum.GENDER_MAN.getTitle()))
                                    {
                                        gender.setText(ResponseEnum.GENDER_MAN.getTitle());
                                        requetUserInfo.getBasicInfo().setGender(""+ResponseEnum.GENDER_MAN.getCode());
                                    }else {
                                        requetUserInfo.getBasicInfo().setGender(""+ResponseEnum.GENDER_WOMAN.getCode());
                                    }
                                    return true;
                                }
                            })
                            .positiveColorRes(R.color.main_gray)
                            .positiveText(R.string.md_choose_label)
                            .theme(Theme.LIGHT)
                            .show();
                }
            });
            View areaView = $(R.id.include_base_info_7);
            TextView area_title = $(areaView, R.id.tv_title);
            area_title.setText("地区");
            final TextView  areaContent = $(areaView, R.id.tv_content);

            if(userBaseInfo.getArea()!=null)
            {
                areaContent.setText(userBaseInfo.getArea().getAreaName());
            }
            areaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SelectData delivers the province list, and the returned subscription is kept
                    // in subscription. Each emission builds and shows a new picker.
                    subscription = SelectData.getInstance().subscribeCityData(new Observer<RealmList<ProvicialBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure to read the address data is shown in a dialog with the
                            // error's message, and the draft is left as it was.
                            showBasicNoTitle("读取地址错误"+e.getMessage());

                        }

                        @Override
                        public void onNext(RealmList<ProvicialBean> provicialBeen) {
                            AddressPicker picker = new AddressPicker(BaseInfoActivity.this, provicialBeen);
                            picker.setLineColor(CompatUtils.getColor(BaseInfoActivity.this,R.color.main_gray));
                            picker.setTextColor(CompatUtils.getColor(BaseInfoActivity.this,R.color.main_gray));
                            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                                @Override
                                public void onAddressPicked(ProvicialBean province, CityBean city, AreaBean county) {

                                    // Only the county's name and code are kept; the province and
                                    // city are used only for picking. The display shows the name
                                    // and the draft gets the code.
                                    areaContent.setText(county.getAreaname());
                                    requetUserInfo.getBasicInfo().setAreaCode(county.getAreacode());
                                }
                            });
                            picker.show();
                        }
                    });
                }
            });

            introducerll = $(R.id.incle_baseinfo_xedit_introdeuc);
            View iv_tipmain = $(introducerll, R.id.iv_tip);
            // The tip icon is hidden on the introduction row.
            iv_tipmain.setVisibility(View.GONE);
            TextView introView = $(introducerll, R.id.tv_content);
            introView.setText(userBaseInfo.getSelfIntroduction());

            introducerll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepts 2 to 300 characters. The callback updates the shown text and the
                    // draft's self introduction on confirm.
                    new MaterialDialog.Builder(BaseInfoActivity.this)
                            .title("个人介绍")
                            .content("请输入个人介绍")
                            .inputRange(2, 300)
                            .positiveText(R.string.md_done_label)
                            .positiveColorRes(R.color.main_gray)
                            .theme(Theme.LIGHT)
                            .input(0, 0, false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    introView.setText(input);                
                                    requetUserInfo.getBasicInfo().setSelfIntroduction(input.toString());
                                }
                            }).show();
                }
            });

            View heightView = $(R.id.include_base_info_0);
            tv_height = $(heightView, R.id.tv_content);
            // Units are added for display only. A stored height of 170 shows as "170cm", while the
            // draft keeps "170".
            tv_height.setText(userBaseInfo.getHeigh()+"cm");

            View ageView = $(R.id.include_base_info_1);
            tv_age = $(ageView, R.id.tv_content);
            tv_age.setText(userBaseInfo.getAge()+"岁");

            View weightView = $(R.id.include_base_info_2);
            tv_weight = $(weightView, R.id.tv_content);
            tv_weight.setText(userBaseInfo.getWeight()+"kg");

            View marryView = $(R.id.include_base_info_3);
            tv_marital_status = $(marryView, R.id.tv_content);
            // Any status code other than MARITALSTATUS_YES's shows the NO title.
            if(userBaseInfo.getMaritalStatus()== ResponseEnum.MARITALSTATUS_YES.getCode())
            {
                tv_marital_status.setText(ResponseEnum.MARITALSTATUS_YES.getTitle());
            }else {
                tv_marital_status.setText(ResponseEnum.MARITALSTATUS_NO.getTitle());
            }


            View workView = $(R.id.include_base_info_4);
            tv_work_status = $(workView, R.id.tv_content);
            // Work status is stored and shown as plain text. The menu dialog matches this text
            // against base_info_array_work_status to preselect an entry.
            tv_work_status.setText(userBaseInfo.getWorkStatus());

        }else {
            showBasicNoTitle(R.string.load_failed);
        }

    }
    /**
     * Finds row i by adding i to include_base_info_0's id, so those row ids must be consecutive
     * and in the same order as the titles. For example, i = 2 looks up include_base_info_0 + 2.
     * Each row gets the shared listener, its title as tag, and the title in its tv_title view.
     */
    public void initMenu(String[] menuTitle,CommonMenuClickListener mCommonMenuClickListener)
    {
        View[] view = new View[menuTitle.length];
        TextView textTile;
        for(int i=0; i<menuTitle.length;i++)
        {
            view[i] = $(R.id.include_base_info_0+i);
            view[i].setOnClickListener(mCommonMenuClickListener);
            view[i].setTag(menuTitle[i]);
            textTile=$(view[i],R.id.tv_title);
            textTile.setText(menuTitle[i]);
        }
    }
    /**
     * Picks the dialog by comparing the clicked row's tag with menuTitle. A row whose tag matches
     * none of the first five titles does nothing, and so does any row without a stored profile.
     */
    private CommonMenuClickListener mCommonMenuClickListener = new CommonMenuClickListener() {
        @Override
        public void onClick(View v) {
            if(requetUserInfo==null) return;
            // Branches are matched with equals on the title text, so if two titles were identical,
            // both rows would open the first matching branch.
            if(menuTitle[0].equals(v.getTag()))
            {
                new MaterialDialog.Builder(BaseInfoActivity.this)
                        .title(menuTitle[0])
                        .content("请输入"+menuTitle[0])
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(2, 3)
                        .positiveText(R.string.md_done_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .input("", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                tv_height.setText(input+"cm");
                                // The draft gets the digits as typed; only the display adds the
                                // unit.
                                requetUserInfo.getBasicInfo().setHeigh(""+input);
                            }
                        }).show();

            }
            else if(menuTitle[1].equals(v.getTag()))
            {
                new MaterialDialog.Builder(BaseInfoActivity.this)
                        .title(menuTitle[1])
                        .content("请输入"+menuTitle[1])
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(2, 3)
                        .positiveText(R.string.md_done_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .input("", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                tv_age.setText(input+"岁");
                                // Age follows the same 2 to 3 digit rule, so ages below 10 cannot
                                // be entered here.
                                requetUserInfo.getBasicInfo().setAge(""+input);
                            }
                        }).show();
            }
            else if(menuTitle[2].equals(v.getTag()))
            {
                new MaterialDialog.Builder(BaseInfoActivity.this)
                        .title(menuTitle[2])
                        .content("请输入"+menuTitle[2])
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(2, 3)
                        .positiveText(R.string.md_done_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .input("", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                tv_weight.setText(input+"kg");
                                // Weight follows the same 2 to 3 digit rule as height and age.
                                requetUserInfo.getBasicInfo().setWeight(""+input);
                            }
                        }).show();
            }
            else if(menuTitle[3].equals(v.getTag()))
            {
                String[] data = getResources().getStringArray(R.array.base_info_array_marital_status);
                // Preselects the entry equal to the shown status text, with index 0 as the
                // fallback.
                int j = 0;//默认选中第一个
                for(int i=0;i<data.length;i++)
                {
                    if(tv_marital_status.getText().toString().equals(data[i]))
                    {
                        j=i;
                    }
                }
                final int finalJ = j;
                new MaterialDialog.Builder(BaseInfoActivity.this)
                        .title(menuTitle[3])                 
                        .items(R.array.base_info_array_marital_status)
                        .itemsCallbackSingleChoice(finalJ, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tv_marital_status.setText(text);
                                // The list position decides the status. A position equal to
                                // MARITALSTATUS_YES's code gives YES, and any other position gives
                                // NO. The order of base_info_array_marital_status must therefore
                                // match those codes.
                                if(which==ResponseEnum.MARITALSTATUS_YES.getCode())
                                {
                                    requetUserInfo.getBasicInfo().setMaritalStatus(""+ResponseEnum.MARITALSTATUS_YES.getCode());
                                }else {
                                    requetUserInfo.getBasicInfo().setMaritalStatus(""+ResponseEnum.MARITALSTATUS_NO.getCode());
                                }
                                return true;
                            }
                        })
                        .positiveColorRes(R.color.main_gray)
                        .positiveText(R.string.md_choose_label)
                        .theme(Theme.LIGHT)
                        .show();
            }
            else if(menuTitle[4].equals(v.getTag()))
            {
                String[] data = getResources().getStringArray(R.array.base_info_array_work_status);
                int j = 0;//默认选中第一个
                for(int i=0;i<data.length;i++)
                {
                    if(tv_work_status.getText().toString().equals(data[i]))
                    {
                        j=i;
                    }
                }
                final int finalJ = j;
                new MaterialDialog.Builder(BaseInfoActivity.this)
                        .title(menuTitle[4])
                        .items(R.array.base_info_array_work_status)
                        .itemsCallbackSingleChoice(finalJ, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tv_work_status.setText(text);
                                // The chosen text itself is sent as the work status, unlike gender
                                // and marital status, which send codes.
                                requetUserInfo.getBasicInfo().setWorkStatus(""+text);
                                return true;
                            }
                        })
                        .positiveColorRes(R.color.main_gray)
                        .positiveText(R.string.md_choose_label)
                        .theme(Theme.LIGHT)
                        .show();
            }
        }
    };
    /**
     * If the library says camera permission must be asked for, the request uses
     * CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE and the chooser opens later from
     * onRequestPermissionsResult. Otherwise the image chooser opens at once.
     */
    public void startCamera() {
        if (CropImage.isExplicitCameraPermissionRequired(BaseInfoActivity.this)) {
            ActivityCompat.requestPermissions(BaseInfoActivity.this, new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
        } else {
            CropImage.startPickImageActivity(BaseInfoActivity.this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // First step: the chooser returned an image. Its URI is resolved from the result intent
        // before it is checked for permissions.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                // Uses request code 0. onRequestPermissionsResult recognises this case by
                // mCropImageUri being set rather than by the code.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }
        // A separate check rather than an else, since each result carries only one request code. A
        // canceled crop falls through both inner branches and does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            final CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                 // Uploads the cropped file under a name built from the user's id and the avatar
                 // upload kind. On success the view shows the local cropped image, and the server
                 // URL goes into both avatar fields of the draft. The server profile changes only
                 // when the enter button is tapped.
                 UploadUtil.getInstance().uploadImage(Network.makeUpLoadFileName(userBaseInfo.getTutId(), UploadUrlEnum.GRTX), result.getUri().getPath())
                         .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Action1<UpLoadObjectBean>() {
                             @Override
                             public void call(UpLoadObjectBean upLoadObjectBean) {
                                 iv_edit_avatar.setAvatarLocalUrl(result.getUri());
                                 headerUrl = Network.makeUpLoadUrl(upLoadObjectBean.getFileName());
                                 requetUserInfo.getBasicInfo().setHeadUrl(headerUrl);
                                 requetUserInfo.getBasicInfo().setHeadUrlThumbnail(headerUrl);
                                 dismissDialog();
                             }
                         }, new Action1<Throwable>() {
                             @Override
                             public void call(Throwable throwable) {
                                 // On failure the error is only logged, and the draft keeps its
                                 // previous avatar URLs.
                                 dismissDialog();
                                 TLog.e(TAG, " call:  = " +throwable.getMessage());
                             }
                         });
               
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop library's error message is shown in a dialog.
                showBasicNoTitle(result.getError().getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Camera grant: the image chooser opens now that the permission is in place.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(this);
        } else if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            // On denial a toast and a dialog both tell the user, and the avatar stays unchanged.
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            showBasicNoTitle("云帆没有拍照权限,请检查权限设置,重新尝试");
        }
    }

    /**
     * Opens the crop screen with guidelines and multi-touch enabled. Its result returns to
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before findViews has opened the Realm. Closing here ends
        // the lifetime of the managed userBaseInfo.
        if (realm!=null)
            realm.close();
    }
}
