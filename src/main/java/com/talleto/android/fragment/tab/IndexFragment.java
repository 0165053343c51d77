/*
 * Builds the home tab: it sets up the top bar's message button, fills a banner header, three
 * hot-notice rows and two featured-artist cards from IndexFragmentData streams, and sends taps on
 * news, notice and artist areas to detail or list screens. initWidget does all setup in one order.
 * It reads the stored user from Realm to register a JPush alias and refresh user data, creates the
 * CompositeSubscription, finds the views, then starts the notice, artist and banner subscriptions,
 * which add themselves to that composite. Detail screens get their target through sticky EventBus
 * events posted just before each activity starts, and onDestroy closes the Realm instance and
 * clears the composite.
 */
package com.talleto.android.fragment.tab;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.base.BaseFragment;
import com.talleto.android.bean.IndexBannerItem;
import com.talleto.android.bean.IndexHotNoticeItem;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.response.ResposeArtistList;
import com.talleto.android.bean.response.ResposeHotArtist;
import com.talleto.android.data.IndexFragmentData;
import com.talleto.android.data.UserData;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.rn.ui.MyReactActivity;
import com.talleto.android.ui.ArtistDetailActivity;
import com.talleto.android.ui.CommonMenuClickListener;
import com.talleto.android.ui.IssueNoticeDetaileActivity;
import com.talleto.android.ui.MainTab;
import com.talleto.android.ui.NewsDetaileActivity;
import com.talleto.android.ui.ReferralArtistActivity;
import com.talleto.android.ui.ReferralNewsActivity;
import com.talleto.android.ui.ReferralNoticeActivity;
import com.talleto.android.util.TLog;
import com.talleto.android.widget.ViewNewsHeader;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/*
 * description: 首页主体
 */

public class IndexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Opened in initWidget and kept for the fragment's lifetime; onDestroy closes it, so it must
     * not be used after that.
     */
    Realm realm;
    private Handler handler = new Handler();
    private ViewNewsHeader mHeaderView;
    /**
     * Gathers the banner, artist and notice subscriptions so onDestroy can cancel them in one
     * call; it stays null until initWidget creates it, and each init method adds to it, so those
     * methods must run after that point.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Fields without a suffix belong to the first artist card and those ending in _1 to the
     * second; both cards reuse the same child ids inside different included layouts.
     */
    ImageView iv_avatar;
    ImageView iv_avatar_1;

    TextView tv_name;
    TextView tv_name_1;

    TextView tv_position;
    TextView tv_position_1;

    TextView tv_age;
    TextView tv_age_1;

    TextView tv_content;
    TextView tv_content_1;

    /**
     * Title views for the three hot-notice rows, written only when the notice stream emits exactly
     * three items.
     */
    TextView notice0;
    TextView notice1;
    TextView notice2;


    private RecyclerView mMenuListView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_layout;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        mHeaderView = $(R.id.vnh_head);
        mTopView.getLeftImg().setVisibility(View.INVISIBLE);
        mTopView.getRightImg().setVisibility(View.VISIBLE);
        mTopView.getRightImg().setImageResource(R.drawable.msg_icon);
        // throttleLast emits the last click of each one-second window, so several quick taps open
        // the message screen once, at the end of the window rather than at the first tap.
        RxView.clicks(mTopView.getRightImg()).throttleLast(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startNextActivity(MyReactActivity.class);

            }
        });
        mTopView.setAppTitle(MainTab.INDEX.getResName());
        realm = Realm.getDefaultInstance();
        // Only the first stored UserBean is read; with no stored user, neither the push alias nor
        // the user-data refresh happens.
        UserBean userBean = realm.where(UserBean.class).findFirst();
        if (userBean != null) {
            // The numeric id becomes a string by concatenation, so an id of 1024 is registered as
            // the alias 1024.
            initAlas(userBean.getTuId() + "");
            uploadData(true, userBean.getTuId());
        }
        // Created after the user checks but before initNotice, initArtist and initBanner, which
        // all add their subscriptions to it.
        mSubscriptions = new CompositeSubscription();
        $(R.id.ll_index_news_tab).setOnClickListener(this);
        $(R.id.ll_index_news_0).setOnClickListener(this);
        $(R.id.ll_index_news_1).setOnClickListener(this);
        $(R.id.ll_index_notice_tab).setOnClickListener(this);
        $(R.id.ll_index_artist_tab).setOnClickListener(this);
        notice0 = $(R.id.tv_notice_0_content);
        notice1 = $(R.id.tv_notice_1_content);
        notice2 = $(R.id.tv_notice_2_content);
        // Both artist cards are the same included layout, so each child is looked up inside its
        // own card root; a lookup from the fragment root would only return the first match.
        View artist0 = $(R.id.include_index_artist_0);
        iv_avatar = $(artist0, R.id.iv_index_avatar);
        tv_name = $(artist0, R.id.tv_index_name);
        tv_position = $(artist0, R.id.tv_index_position);
        tv_age = $(artist0, R.id.tv_index_age);
        tv_content = $(artist0, R.id.tv_index_content);
        ll_tags = $(artist0, R.id.tags);

        View artist1 = $(R.id.include_index_artist_1);
        iv_avatar_1 = $(artist1, R.id.iv_index_avatar);
        tv_name_1 = $(artist1, R.id.tv_index_name);
        tv_position_1 = $(artist1, R.id.tv_index_position);
        tv_age_1 = $(artist1, R.id.tv_index_age);
        tv_content_1 = $(artist1, R.id.tv_index_content);
        ll_tags_1 = $(artist1, R.id.tags);
        // The three streams start only after every view their handlers write to has been found.
        initNotice();
        initArtist();
        initBanner();
    }

    /**
     * Registers tuId as this device's JPush alias; the callback does nothing on success or on
     * unlisted codes, and on 6002 it schedules the same call again after 60 seconds on a new
     * thread, so the retry repeats each minute for as long as 6002 comes back.
     */
    private void initAlas(final String tuId) {


        JPushInterface.setAlias(BaseApplication.context(), tuId, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias,
                                  Set<String> tags) {
                switch (code) {
                    case 0:  //成功
                        break;
                    case 6002:
                        //60s后再试
                        Observable.timer(60, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        initAlas(tuId);
                                    }
                                });

                        break;
                    default:
                        break;

                }
            }
        });


    }

    /**
     * Asks UserData to fetch the user's base info for tuId, with or without a progress bar; the
     * emitted info is ignored here, so the only visible effect on this side is the load_failed
     * dialog shown through the host activity on error.
     */
    private void uploadData(boolean showProgressBar, int tuId) {
        UserData.getInstance().subscribeData(new Observer<UserBaseInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                activity.showBasicNoTitle(R.string.load_failed);
            }

            @Override
            public void onNext(UserBaseInfo userBaseInfo) {

            }
        }, tuId, showProgressBar);
    }

    /**
     * Each list the banner stream emits is handed to the header view together with the image
     * loader, so a later emission rebuilds the header; errors and completion are only logged.
     */
    private void initBanner() {
        Subscription subscription = IndexFragmentData.getInstance().subscribeData(new Observer<RealmList<IndexBannerItem>>() {
            @Override
            public void onCompleted() {
                TLog.e(TAG, "onCompleted:  = ");
            }

            @Override
            public void onError(Throwable e) {
                TLog.e(TAG, "onError: Throwable = " + e.getLocalizedMessage());
            }

            @Override
            public void onNext(RealmList<IndexBannerItem> indexBannerItemRealmList) {
                mHeaderView.initData(getImgLoader(), indexBannerItemRealmList);
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * Fills the two artist cards from the hot-artist stream; a null or empty artist list leaves
     * both cards untouched.
     */
    private void initArtist() {
        Subscription subscription = IndexFragmentData.getInstance().subscribeArtistData()
                .subscribe(new Observer<ResposeHotArtist>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "onError:  = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResposeHotArtist hotArtist) {
                        List<ResposeHotArtist.DetailJson.BasicInfoJson2> artists = hotArtist.getDetail().getBasicInfo();

                        if (artists != null && !artists.isEmpty()) {
                            // Only the first two artists in the list are shown, in the two
                            // included artist cards; index 0 fills the first card and index 1 the
                            // second, so every field below keeps that pairing. With one artist the
                            // second card is left as it is.
                            final boolean hasSecond = artists.size() > 1;
                            // The avatar address is a fixed host prefix followed by the thumbnail
                            // path from the response.
                            getImgLoader().load("http://jy-app.oss-cn-shanghai.aliyuncs.com/" + artists.get(0).getBasicInfo().getHeadUrlThumbnail()).into(iv_avatar);
                            if (hasSecond) getImgLoader().load("http://jy-app.oss-cn-shanghai.aliyuncs.com/" + artists.get(1).getBasicInfo().getHeadUrlThumbnail()).into(iv_avatar_1);
                            tv_name.setText(artists.get(0).getBasicInfo().getNickname());
                            if (hasSecond) tv_name_1.setText(artists.get(1).getBasicInfo().getNickname());
                            // Both tag containers are emptied on each emission, even when the
                            // second artist is missing, so tags from an earlier emission don't
                            // pile up; with a single artist the second card keeps its old name but
                            // loses its tag.
                            ll_tags.removeAllViews();
                            ll_tags_1.removeAllViews();
                            if (artists.get(0).getUserTags()!=null&&artists.get(0).getUserTags().size() >= 1) {
                            // The loop bound is 1, so only the first tag is shown: an artist with
                            // tags A and B gets one tag view reading A.
                            for (int i = 0; i < (1); i++)
                            {
                                // Inflating with ll_tags as the root attaches the tag view
                                // to it, so it can then be read back as child i; removeAllViews
                                // above keeps child 0 as the newly added tag on each update.
                                LayoutInflater.from(getActivity()).inflate(R.layout.tags_item, ll_tags);
                                TextView textView = (TextView) ll_tags.getChildAt(i);
                                textView.setText(artists.get(0).getUserTags().get(i).getTagName());
                            }
                        }
                            if (hasSecond && artists.get(1).getUserTags()!=null&&artists.get(1).getUserTags().size() >= 1) {
                                for (int i = 0; i < (1); i++) {
                                    // Same pattern for the second card: the tag is attached to
                                    // ll_tags_1 and fetched back by position.
                                    LayoutInflater.from(getActivity()).inflate(R.layout.tags_item, ll_tags_1);
                                    TextView textView = (TextView) ll_tags_1.getChildAt(i);
                                    textView.setText(artists.get(1).getUserTags().get(i).getTagName());
                                }
                            }
                            // The symbol is chosen by comparing gender with GENDER_MAN's code, and
                            // any other value, not only the female one, gets ♀; a male artist aged
                            // 23 shows ♂23.
                            if (artists.get(0).getBasicInfo().getGender() == ResponseEnum.GENDER_MAN.getCode()) {
                                tv_age.setText("♂" + artists.get(0).getBasicInfo().getAge());
                            } else {
                                tv_age.setText("♀" + artists.get(0).getBasicInfo().getAge());
                            }
                            if (hasSecond) {
                                if (artists.get(1).getBasicInfo().getGender() == ResponseEnum.GENDER_MAN.getCode()) {
                                    tv_age_1.setText("♂" + artists.get(1).getBasicInfo().getAge());
                                } else {
                                    tv_age_1.setText("♀" + artists.get(1).getBasicInfo().getAge());
                                }
                            }

                            tv_content.setText(artists.get(0).getBasicInfo().getSelfIntroduction());
                            if (hasSecond) tv_content_1.setText(artists.get(1).getBasicInfo().getSelfIntroduction());

                            // Only the tbiId is copied into a fresh AaDataJson, which the click
                            // listener wraps in an ArtistDetailEvent; its other fields keep their
                            // defaults.
                            final ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson0 = new ResposeArtistList.DetailJson.TableresultJson.AaDataJson();
                            aaDataJson0.setBasicInfo(new ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson());
                            aaDataJson0.getBasicInfo().setTbiId(artists.get(0).getBasicInfo().getTbiId());


                            // The second object is always created, but its tbiId is set and its
                            // card made clickable only when a second artist exists.
                            final ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson1 = new ResposeArtistList.DetailJson.TableresultJson.AaDataJson();
                            aaDataJson1.setBasicInfo(new ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson());
                            if (hasSecond) aaDataJson1.getBasicInfo().setTbiId(artists.get(1).getBasicInfo().getTbiId());

                            $(R.id.include_index_artist_0).setOnClickListener(new CommonMenuClickListener(aaDataJson0) {
                                @Override
                                public void onClick(View view) {
                                    // The event is posted sticky before the activity starts, so
                                    // EventBus still holds it when the detail screen subscribes
                                    // after launch.
                                    EventBus.getDefault().postSticky(new ArtistDetailEvent(getAaDataJson()));
                                    startNextActivity(ArtistDetailActivity.class);
                                }
                            });
                            if (hasSecond) $(R.id.include_index_artist_1).setOnClickListener(new CommonMenuClickListener(aaDataJson1) {
                                @Override
                                public void onClick(View view) {
                                    EventBus.getDefault().postSticky(new ArtistDetailEvent(getAaDataJson()));
                                    startNextActivity(ArtistDetailActivity.class);
                                }
                            });
                        }
                    }
                });


        mSubscriptions.add(subscription);
    }

    /**
     * Containers for each card's tag views, found in initWidget and cleared and refilled by
     * initArtist.
     */
    LinearLayout ll_tags;
    LinearLayout ll_tags_1;

    /**
     * Shows three hot notices; when the emitted list is null or its size is anything but three,
     * for example two or four items, the titles and click handlers keep their previous state, and
     * errors pass without any message.
     */
    private void initNotice() {
        Subscription subscription = IndexFragmentData.getInstance().subscribeNotice(new Observer<RealmList<IndexHotNoticeItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final RealmList<IndexHotNoticeItem> list) {
                if (list != null && list.size() == 3) {
                    notice0.setText(list.get(0).getNoticeTitle());

                    notice1.setText(list.get(1).getNoticeTitle());

                    notice2.setText(list.get(2).getNoticeTitle());


                    // Each row's listener captures the emitted list and passes that row's tcId in
                    // a sticky MEIssueDetail, so a later emission replaces the listeners along
                    // with the titles.
                    $(R.id.ll_index_notice_0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MEIssueDetail item = new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, list.get(0).getTcId());
                            EventBus.getDefault().postSticky(item);
                            startNextActivity(IssueNoticeDetaileActivity.class);

                        }
                    });
                    $(R.id.ll_index_notice_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MEIssueDetail item = new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, list.get(1).getTcId());
                            EventBus.getDefault().postSticky(item);
                            startNextActivity(IssueNoticeDetaileActivity.class);
                        }
                    });
                    $(R.id.ll_index_notice_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MEIssueDetail item = new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, list.get(2).getTcId());
                            EventBus.getDefault().postSticky(item);
                            startNextActivity(IssueNoticeDetaileActivity.class);
                        }
                    });


                }


            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * Handles taps registered with this fragment in initWidget: the three tab headers open list
     * screens, and the news rows post a sticky MEIssueDetail carrying only the form id before
     * opening the news detail screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_index_news_0:
                EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS));
                startNextActivity(NewsDetaileActivity.class);

                break;

            case R.id.ll_index_news_1:
                EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS));
                startNextActivity(NewsDetaileActivity.class);
                break;
            // These notice cases post an MEIssueDetail without a tcId, unlike the listeners
            // initNotice sets on the same row ids.
            case R.id.ll_index_notice_0:
                EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS));
                startNextActivity(IssueNoticeDetaileActivity.class);
                break;

            case R.id.ll_index_notice_1:
                EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS));
                startNextActivity(IssueNoticeDetaileActivity.class);
                break;

            case R.id.ll_index_notice_2:
                EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS));
                startNextActivity(IssueNoticeDetaileActivity.class);
                break;
            case R.id.ll_index_news_tab:
                startNextActivity(ReferralNewsActivity.class);
                break;
            case R.id.ll_index_notice_tab:
                startNextActivity(ReferralNoticeActivity.class);

                break;
            case R.id.ll_index_artist_tab:
                startNextActivity(ReferralArtistActivity.class);
                break;

        }

    }

    /**
     * Releases what initWidget opened, the Realm instance and the collected subscriptions; clear()
     * unsubscribes them so late emissions no longer write to destroyed views, and the null checks
     * cover a destroy that comes before initWidget ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
