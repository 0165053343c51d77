/*
 * Shows one artist's full profile. During setup the activity registers with EventBus, and the
 * sticky ArtistDetailEvent supplies the artist id. It then requests the detail record over the
 * network. The success callback binds that record into the header, the base-info and education
 * rows, the profession tag layout and the album, honor and work fragments. The request, the
 * progress dialog and the error dialog all run inside findViews, and the subscriber field
 * artistDetailEvent is the only state that links the event handler to that request. onDestroy
 * undoes the registration.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleto.android.R;
import com.talleto.android.adapter.ArtistTagAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.Photo;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.TagsBean;
import com.talleto.android.bean.response.ResponseArtist;
import com.talleto.android.fragment.PhotoFragment;
import com.talleto.android.fragment.WorkFragment;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.talleto.android.network.Network;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;
import rx.functions.Action1;

public class ArtistDetailActivity extends BaseActivity {

    /**
     * View references resolved once in findViews from the included layouts; only the request's
     * success callback writes text and images into them.
     */
    ImageView iv_avatar,iv_gender;
    TextView tv_name, tv_position,tv_location,tv_content,tv_age,tv_area,
            tv_gender;
    TextView tv_height,tv_weight,tv_marital_status,tv_work_status,tv_english_level,tv_mandarin_level,tv_school,tv_education;
    /**
     * Created in initTag, and initColorData reads its adapter, so initTag must have run before
     * tags from a response are bound.
     */
    FlowTagLayout mFTLProfessionTags;//专业标签
    /**
     * Holds the artist record from the sticky event; only its basic-info id is used, as the key of
     * the detail request.
     */
    ArtistDetailEvent artistDetailEvent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfo_artist_detail;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Registering delivers the sticky ArtistDetailEvent at once, on the main thread, into
        // artistDetailEvent. That is why this call has to come before the request below, which
        // reads the field. If no sticky event was posted, the field stays null and the screen only
        // shows the load-failed message.
        EventBus.getDefault().register(this);
        Log.e(TAG, "findViews: register true " );
        mTopView.setAppTitle(R.string.topview_title_artist_detail);
        // Header views are looked up inside the included header layout, not the activity root.
        View headview = $(R.id.include_artist_headview);
        iv_avatar = $(headview,R.id.iv_avatar);
        iv_gender = $(headview,R.id.iv_gender);
        tv_name = $(headview,R.id.tv_name);
        tv_age = $(headview,R.id.tv_age);
        tv_position = $(headview,R.id.tv_position);
        tv_location = $(headview,R.id.tv_location);
        tv_gender = $(headview,R.id.tv_gender);
        tv_area = $(headview,R.id.tv_area);

        View mini_menu2 = $(R.id.include_artist_2);
        tv_content = $(mini_menu2,R.id.tv_content);

        View mini_menu3 = $(R.id.include_artist_3);
        // Each base-info row is the same included layout, so title and content views share ids and
        // are found within that row's include; the title is fixed here and the content view is
        // kept for the response.
        View incle_baseinfo_1 = $(mini_menu3,R.id.incle_baseinfo_1);
        ((TextView)$(incle_baseinfo_1,R.id.tv_title_tag)).setText("身高");
        tv_height = $(incle_baseinfo_1,R.id.tv_content_tag);

        View incle_baseinfo_2 = $(mini_menu3,R.id.incle_baseinfo_2);
        ((TextView)$(incle_baseinfo_2,R.id.tv_title_tag)).setText("体重");
         tv_weight = $(incle_baseinfo_2,R.id.tv_content_tag);

        View incle_baseinfo_3 = $(mini_menu3,R.id.incle_baseinfo_3);
        ((TextView)$(incle_baseinfo_3,R.id.tv_title_tag)).setText("婚姻状况");
         tv_marital_status = $(incle_baseinfo_3,R.id.tv_content_tag);
        // The marital status row stays hidden, although tv_marital_status is still filled when the response
        // arrives.
        incle_baseinfo_3.setVisibility(View.GONE);
        View incle_baseinfo_4 = $(mini_menu3,R.id.incle_baseinfo_4);
        ((TextView)$(incle_baseinfo_4,R.id.tv_title_tag)).setText("工作状态");
         tv_work_status = $(incle_baseinfo_4,R.id.tv_content_tag);

        // Forced visible here, whatever the row layout's own default is.
        incle_baseinfo_4.setVisibility(View.VISIBLE);

        View mini_menu4 = $(R.id.include_artist_4);
        View incle_baseinfo_5 = $(mini_menu4,R.id.incle_baseinfo_5);
        ((TextView)$(incle_baseinfo_5,R.id.tv_title_tag)).setText("英语等级");
         tv_english_level = $(incle_baseinfo_5,R.id.tv_content_tag);

        View incle_baseinfo_6 = $(mini_menu4,R.id.incle_baseinfo_6);
        ((TextView)$(incle_baseinfo_6,R.id.tv_title_tag)).setText("国语等级");
         tv_mandarin_level = $(incle_baseinfo_6,R.id.tv_content_tag);

        View incle_baseinfo_7 = $(mini_menu4,R.id.incle_baseinfo_7);
        ((TextView)$(incle_baseinfo_7,R.id.tv_title_tag)).setText("毕业院校");
         tv_school = $(incle_baseinfo_7,R.id.tv_content_tag);

        View incle_baseinfo_8 = $(mini_menu4,R.id.incle_baseinfo_8);
        ((TextView)$(incle_baseinfo_8,R.id.tv_title_tag)).setText("学历");
         tv_education = $(incle_baseinfo_8,R.id.tv_content_tag);

        // Without the event there is no artist id to request, so the method returns before
        // starting the request, and also before initOnClick and initTag run; the tag layout then
        // never gets an adapter.
        if (artistDetailEvent == null) {
            showBasicNoTitle(R.string.load_failed);
            return;
        }
        // The request is kept in subscription. The progress dialog opens in doOnSubscribe; the
        // success path closes it, and on errors the error dialog replaces it.
        subscription = Network.getArtistInfoApi().artist(artistDetailEvent.getAaDataJson().getBasicInfo().getTbiId())
                .compose(TransformUtils.<ResponseArtist>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showIndeterminateProgressDialog(getString(R.string.loading));
                    }
                })
                .subscribe(new Action1<ResponseArtist>() {
                               @Override
                               public void call(ResponseArtist responseArtist) {

                                   // A response with no detail is turned into an exception
                                   // carrying the server message, which the error handler below
                                   // shows; the rest of the binding is skipped.
                                   if (responseArtist.getDetail() ==null){
                                       throw new RuntimeException(responseArtist.getMessage());
                                   }

                                   // The avatar thumbnail path is appended to a fixed media host;
                                   // if loading fails the default face drawable is shown instead.
                                   getImgLoader().load("http://media.example/"+responseArtist.getDetail().getBasicData().getBasicInfo().getHeadUrlThumbnail()).error(R.drawable.widget_dface).into(iv_avatar);

                                   tv_name.setText(responseArtist.getDetail().getBasicData().getBasicInfo().getNickname());
                                   // Age, height and weight get unit suffixes, e.g. an age of 25
                                   // shows as "25岁" and a height of 170 as "170cm".
                                   tv_age.setText(responseArtist.getDetail().getBasicData().getBasicInfo().getAge()+"岁");
                                   // A gender code that matches neither enum entry leaves
                                   // tv_gender with whatever text it already had.
                                   int gender = responseArtist.getDetail().getBasicData().getBasicInfo().getGender()    ;
                                      if (gender == ResponseEnum.GENDER_MAN.getCode()){
                                          tv_gender.setText("男");
                                      }else if (gender == ResponseEnum.GENDER_WOMAN.getCode()){
                                          tv_gender.setText("女");
                                      }
                                 ResponseArtist.DetailJson.BasicDataJson.BasicInfoJson.AreaJson areaJson =     responseArtist.getDetail().getBasicData().getBasicInfo().getArea();
                                // The area is optional: a missing area object or a null area name
                                // leaves tv_area unchanged.
                                if (areaJson !=null) {
                                    if (areaJson.getAreaName()!=null)
                                    tv_area.setText(areaJson.getAreaName());
                                }
                                   tv_height.setText(responseArtist.getDetail().getBasicData().getBasicInfo().getHeigh()+"cm");
                                   tv_weight.setText(responseArtist.getDetail().getBasicData().getBasicInfo().getWeight()+ "kg");
                                   // Only the MARITALSTATUS_NO code shows that entry's title;
                                   // every other code, including an unexpected one, shows
                                   // MARITALSTATUS_YES's title.
                                   tv_marital_status.setText(responseArtist.getDetail().getBasicData().getBasicInfo().getMaritalStatus() ==ResponseEnum.MARITALSTATUS_NO.getCode()?ResponseEnum.MARITALSTATUS_NO.getTitle():ResponseEnum.MARITALSTATUS_YES.getTitle());
                                   tv_work_status.setText(responseArtist.getDetail().getBasicData().getBasicInfo().getWorkStatus());

                                   if (responseArtist.getDetail().getBasicData().getStudy() != null) {
                                       // The "" + prefix turns a null field into the text "null".
                                       // A null education object leaves the education row empty.
                                       tv_english_level.setText("" + responseArtist.getDetail().getBasicData().getStudy().getEnglishLevel());
                                       tv_mandarin_level.setText("" + responseArtist.getDetail().getBasicData().getStudy().getMandarinLevel());
                                       tv_school.setText("" + responseArtist.getDetail().getBasicData().getStudy().getSchool());
                                       if (responseArtist.getDetail().getBasicData().getStudy().getEducation() != null)
                                           tv_education.setText("" + responseArtist.getDetail().getBasicData().getStudy().getEducation().getTeName());
                                   }
                                   // Tags are copied into TagsBean objects and appended to the
                                   // adapter through initColorData; a null tag list leaves the
                                   // adapter untouched.
                                   if (responseArtist.getDetail().getBasicData().getUserTags() != null) {
                                       List<TagsBean> tagsBeen = new ArrayList<>();
                                       for (int i = 0; i < responseArtist.getDetail().getBasicData().getUserTags().size(); i++) {
                                           ResponseArtist.DetailJson.BasicDataJson.UserTagsJson userTagsJson = responseArtist.getDetail().getBasicData().getUserTags().get(i);
                                           tagsBeen.add(new TagsBean(userTagsJson.getTutId(), userTagsJson.getTagName(), userTagsJson.getTagUrl(),userTagsJson.getTagUrlThumbnail()));
                                       }
                                       initColorData(tagsBeen);
                                   }

                                   // The album fragment is found by id in the layout, and a null
                                   // photo list still leads to a refresh, with an empty list.
                                   PhotoFragment albumFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_album_banner);
                                   ArrayList<Photo> photoArrayList = new ArrayList<>();
                                   if (responseArtist.getDetail().getBasicData().getPhoto() != null ) {
                                       for (int i = 0; i < responseArtist.getDetail().getBasicData().getPhoto().size(); i++) {
                                           ResponseArtist.DetailJson.BasicDataJson.PhotoJson photoJson = responseArtist.getDetail().getBasicData().getPhoto().get(i);
                                           photoArrayList.add(new Photo(photoJson.getPhotoUrl(), photoJson.getPhotoUrlThumbnail()));
                                       }
                                   }
                                   albumFragment.refrechPhoto(photoArrayList, true);

                                   // Honor images take the same steps into the second photo
                                   // fragment, again refreshed with an empty list when the
                                   // response has none.
                                   PhotoFragment honorFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_honor_album_banner);
                                   ArrayList<Photo> honorPhotoList = new ArrayList<>();
                                   if (responseArtist.getDetail().getBasicData().getHonor() != null ) {
                                       for (int i = 0; i < responseArtist.getDetail().getBasicData().getHonor().size(); i++) {
                                           ResponseArtist.DetailJson.BasicDataJson.HonorJson honorJson = responseArtist.getDetail().getBasicData().getHonor().get(i);
                                           honorPhotoList.add(new Photo(honorJson.getHonorUrl(), honorJson.getHonorUrlThumbnail()));
                                       }
                                   }
                                   honorFragment.refrechPhoto(honorPhotoList, true);

                                   // setSelf(false) is called before the refresh, and the work
                                   // list goes to the fragment as the response gives it, with no
                                   // null check here.
                                   WorkFragment work = (WorkFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_work_photo);
                                   work.setSelf(false);
                                   work.refrechPhoto(responseArtist.getDetail().getBasicData().getWorkImgVideo(),true);
                                   tv_content.setText(responseArtist.getDetail().getBasicData().getBasicInfo().getSelfIntroduction());
                                   // Reached only after every view is bound; an exception anywhere
                                   // above skips this and lands in the error handler below.
                                   dismissDialog();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Network, parse or binding failures show their message in a
                                // dialog, which replaces the progress dialog.
                                showBasicNoTitle(throwable.getMessage());
                                TLog.e(TAG, "call:  = " + throwable.getMessage());
                            }
                        });
        initOnClick();
        initTag();
    }

    /**
     * Because the subscription is sticky, the last posted ArtistDetailEvent reaches this activity
     * even though it was posted before the activity existed; the method only stores it, and
     * findViews does the rest.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initView(ArtistDetailEvent artistDetailEvent) {
        this.artistDetailEvent = artistDetailEvent;
        Log.e(TAG, "initView: "+artistDetailEvent.toString() );
    }

    /**
     * Installs an empty ArtistTagAdapter on the flow layout; initColorData later appends the
     * response's tags to it.
     */
    private void initTag() {
        mFTLProfessionTags = $(R.id.ftl_profession_tag);//专业标签
        ArtistTagAdapter<TagsBean> tagadapter = new ArtistTagAdapter(this);
        mFTLProfessionTags.setAdapter(tagadapter);
    }

    /**
     * Casts the flow layout's adapter back to ArtistTagAdapter and appends the given tags with
     * onlyAddAll.
     */
    private void initColorData(List<TagsBean> datas) {
        ((ArtistTagAdapter) mFTLProfessionTags.getAdapter()).onlyAddAll(datas);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Parses the clicked view's tag back into an int id and opens the screen for that section.
     * include_artist_2 opens nothing, and include_artist_4 to 6 all open
     * LearningMaterialsActivity.
     */
    private CommonMenuClickListener mCommonMenuClickListener = new CommonMenuClickListener() {
        @Override
        public void onClick(View v) {
            int tag = Integer.parseInt(String.valueOf(v.getTag()));
            if (tag == R.id.include_artist_1) {
                startNextActivity(AlbumManageActivity.class);

            } else if (tag == R.id.include_artist_2) {
            } else if (tag == R.id.include_artist_3) {
                startNextActivity(BaseInfoActivity.class);

            } else if (tag == R.id.include_artist_4) {
                startNextActivity(LearningMaterialsActivity.class);

            } else if (tag == R.id.include_artist_5) {
                startNextActivity(LearningMaterialsActivity.class);

            } else if (tag == R.id.include_artist_6) {
                startNextActivity(LearningMaterialsActivity.class);
            }
        }
    };

    /**
     * Walks six include ids, starting at include_artist_1 plus 0. On each tip icon it stores the
     * include's id as the tag the menu listener parses, then hides the icon.
     */
    private void initOnClick() {
        for (int i = 0; i < 6; i++) {
            View include = $(R.id.include_artist_1 + i);
            ImageView iv_tip = $(include, R.id.iv_tip);
            iv_tip.setTag(include.getId());
            iv_tip.setVisibility(View.GONE);
        }

    }

    /**
     * Unregisters to balance the register in findViews, so this instance gets no further events
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
