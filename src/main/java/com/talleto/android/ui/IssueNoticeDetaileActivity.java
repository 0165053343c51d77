/*
 * Shows one notice's details and sets up the two bottom buttons for applying, paying, rating,
 * cancelling or listing artists, based on a status code from the server. findViews registers with
 * EventBus so the sticky MEIssueDetail reaches initView and fills messageEvent before the notice
 * id is read, then opens Realm to load the stored user. Each onResume fetches the detail, fills
 * the labelled rows and the artist list, and chooses a button setup from the judge value. Handlers
 * either open another screen with ids in a Bundle, or confirm in a dialog and send a request;
 * onDestroy unregisters and closes Realm.
 */
package com.talleto.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.adapter.NoticeArtistAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.TagsBean;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequestCancelNotice;
import com.talleto.android.bean.request.RequetCandNoticer;
import com.talleto.android.bean.response.ResopseCancelNotice;
import com.talleto.android.bean.response.ResposeNoticeDetail;
import com.talleto.android.interf.message.CommonRefreshEvent;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.interf.message.SelectOkEvent;
import com.talleto.android.network.Network;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.functions.Action0;
import rx.functions.Action1;

import com.talleto.android.rn.ui.MyPayActivity;

public class IssueNoticeDetaileActivity extends BaseActivity {
    TextView tv_date_range;
    TextView tv_applied_count;
    TextView tv_contacts;
    TextView tv_contact_phone;
    TextView tv_contact_qq;
    TextView tv_contact_email;
    TextView tv_contact_telephone;
    TextView tv_time_length;
    TextView tv_title, tv_content;
    RecyclerView artistList;
    Button btnLeft, btnRight;
    /**
     * First UserBean stored in Realm; when it is null, findViews sends the user to login, and its
     * tuId is the user id in both requests.
     */
    UserBean userBean;
    /**
     * Opened in findViews and closed in onDestroy; registSelectArtistType also queries it.
     */
    Realm realm;
    /**
     * First stored UserBaseInfo, set in registSelectArtistType; its JSON tag list supplies the
     * artist types offered when applying.
     */
    UserBaseInfo userBaseInfo;
    /**
     * Set only by the sticky initView subscriber; supplies the notice id and the notice type that
     * several button setups check.
     */
    MEIssueDetail messageEvent;
    /**
     * Application request built in findViews; a tutId of "-1" means no artist type has been picked
     * yet, which the apply button checks before sending.
     */
    RequetCandNoticer requetCandNoticer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_notice_detaile;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_issue_notice_detaile);
        btnLeft = $(R.id.btn_left);
        btnRight = $(R.id.btn_right);
        tv_title = $(R.id.tv_title_ui);
        tv_content = $(R.id.tv_content_ui);
        // Registering delivers the sticky MEIssueDetail to initView on the main thread, so
        // messageEvent is set before the notice id is read a few lines below.
        EventBus.getDefault().register(this);
        realm = Realm.getDefaultInstance();
        userBean = realm.where(UserBean.class).findFirst();
        requetCandNoticer = new RequetCandNoticer();
        // Starts with the "-1" marker so the first tap on the apply button opens the artist type
        // picker instead of the confirm dialog.
        requetCandNoticer.setTutId("-1");
        requetCandNoticer.setTaId(messageEvent.notice_id + "");
        // Without a stored user there is no tuId to send, so the screen opens login and closes
        // itself.
        if (userBean == null) {
            startNextActivity(LoginActivity.class);
            finish();
        } else {
            requetCandNoticer.setTuId(userBean.getTuId() + "");
        }
        // Each included row reuses the ids tv_title and tv_content, so lookups are scoped to that
        // row's view; the title gets a fixed label and the content view is kept for the server
        // values.
        View info = $(R.id.include_notice_0);
        ((TextView) $(info, R.id.tv_title)).setText("时间范围：");
        tv_date_range = $(info, R.id.tv_content);
        info = $(R.id.include_notice_11);
        ((TextView) $(info, R.id.tv_title)).setText("活动时长：");
        tv_time_length = $(info, R.id.tv_content);
        info = $(R.id.include_notice_1);
        ((TextView) $(info, R.id.tv_title)).setText("已有应征：");
        tv_applied_count = $(info, R.id.tv_content);
        info = $(R.id.include_notice_2);
        ((TextView) $(info, R.id.tv_title)).setText("联系人　：");
        tv_contacts = $(info, R.id.tv_content);
        info = $(R.id.include_notice_3);
        ((TextView) $(info, R.id.tv_title)).setText("联系手机：");
        tv_contact_phone = $(info, R.id.tv_content);
        info = $(R.id.include_notice_4);
        ((TextView) $(info, R.id.tv_title)).setText("联系ＱＱ：");
        tv_contact_qq = $(info, R.id.tv_content);
        info = $(R.id.include_notice_5);
        ((TextView) $(info, R.id.tv_title)).setText("联系邮箱：");
        tv_contact_email = $(info, R.id.tv_content);
        info = $(R.id.include_notice_6);
        ((TextView) $(info, R.id.tv_title)).setText("固定电话：");
        tv_contact_telephone = $(info, R.id.tv_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from payment, rating or another screen reloads the
        // detail and rebuilds the buttons from the current judge value; the loading dialog opens
        // on subscribe and closes after a success.
        subscription = Network.getNoticeDetailApi().getNoticeDetail(messageEvent.getNotice_id(), userBean.getTuId())
                .compose(TransformUtils.defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showBasicNoTitle(R.string.loading);
                    }
                })
                .subscribe(new Action1<ResposeNoticeDetail>() {
                    @Override
                    public void call(final ResposeNoticeDetail resposeNoticeDetail) {

                        // The date range is shown as the start and end strings joined by "~", and
                        // the applicant count gets the "人" suffix.
                        tv_date_range.setText(resposeNoticeDetail.getDetail().getNotice().getStartTimestr() + "~" + resposeNoticeDetail.getDetail().getNotice().getEndTimestr());
                        tv_applied_count.setText(resposeNoticeDetail.getDetail().getAmout() + "人");
                        tv_contacts.setText(resposeNoticeDetail.getDetail().getNotice().getContacts());
                        tv_contact_phone.setText(resposeNoticeDetail.getDetail().getNotice().getContactPhone());
                        tv_contact_qq.setText(resposeNoticeDetail.getDetail().getNotice().getContactQq());
                        tv_contact_email.setText(resposeNoticeDetail.getDetail().getNotice().getContactEmail());
                        tv_contact_telephone.setText(resposeNoticeDetail.getDetail().getNotice().getContactTelephone());
                        // The duration label comes from the time_type_items array; ids are
                        // one-based, so id 3 reads index 2, while id 0 is left at 0 and shows the
                        // same entry as id 1.
                        String[] strings = getResources().getStringArray(R.array.time_type_items);
                        int id = resposeNoticeDetail.getDetail().getNotice().getTimeLengthId();
                        if (id != 0) {
                            id = id - 1;
                        }
                        tv_time_length.setText(strings[id]);
                        tv_title.setText(resposeNoticeDetail.getDetail().getNotice().getNoticeTitle());
                        tv_content.setText(resposeNoticeDetail.getDetail().getNotice().getNoticeDesc());


                        // Each judge value from 1 to 10 gets its own button setup: 10, 8, 2 and 1
                        // show a disabled status label; 9 sets up applying; 7 shows completed and
                        // the artist link; 6 sets up rating; 5 and 4 set up payment, with 4 also
                        // offering cancel; 3 offers the artist list and cancel. Any other value
                        // leaves the buttons as they were.
                        if (resposeNoticeDetail.getDetail().getJudge() == 10) {
                            btnLeft.setText("已应征");
                            btnLeft.setEnabled(false);
                            btnLeft.setVisibility(View.VISIBLE);
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 9) {
                            initOther();
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 8) {
                            btnLeft.setText("已取消");
                            btnLeft.setEnabled(false);
                            btnLeft.setVisibility(View.VISIBLE);
                            btnRight.setVisibility(View.GONE);
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 7) {

                            btnLeft.setText("已完成");
                            btnLeft.setEnabled(false);
                            btnLeft.setVisibility(View.VISIBLE);
                            checkEndedNoticArtist();
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 6) {
                            goComment(6);
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 5) {
                            registPlayBtn(resposeNoticeDetail.getDetail().getJudge());
                            btnRight.setVisibility(View.GONE);
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 4) {
                            registPlayBtn(resposeNoticeDetail.getDetail().getJudge());
                            initMySelfBtn(resposeNoticeDetail.getDetail().getNotice().getTcId() + "");
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 3) {
                            checkNoticArtist(resposeNoticeDetail.getDetail().getNotice().getTcId() + "");
                            closeNotice(resposeNoticeDetail.getDetail().getNotice().getTcId() + "");
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 2) {
                            btnLeft.setText("未通过审核");
                            btnLeft.setEnabled(false);
                            btnLeft.setVisibility(View.VISIBLE);
                            btnRight.setVisibility(View.GONE);
                        } else if (resposeNoticeDetail.getDetail().getJudge() == 1) {
                            btnLeft.setText("审核中");
                            btnLeft.setEnabled(false);
                            btnLeft.setVisibility(View.VISIBLE);
                            btnRight.setVisibility(View.GONE);
                        }

                        Log.e(TAG, "call: " + resposeNoticeDetail.toString());
                        // The artist list is rebuilt from the same response after the buttons are
                        // set, before the loading dialog is dismissed.
                        initListView(resposeNoticeDetail.getDetail().getArtist());
                        dismissDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the load-failed dialog takes the place of the loading dialog,
                        // and the fields keep their previous text.
                        showBasicNoTitle(R.string.load_failed);
                        TLog.e(TAG, "call:  = " + throwable.getMessage());
                    }
                });
    }

    /**
     * Labels the left button for rating and hides the right one; the click opens
     * CommentArtistListActivity with the notice id as tcId and isComment set to true.
     */
    private void goComment(int judge) {
        btnLeft.setText("待评价");
        btnLeft.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundleObject = new Bundle();
                bundleObject.putString("tcId", messageEvent.getNotice_id() + "");
                bundleObject.putBoolean("isComment", true);
                Intent intent = new Intent();
                intent.putExtras(bundleObject);
                startNextActivity(CommentArtistListActivity.class, intent);
            }
        });
    }

    /**
     * Labels the left button by judge (4 for escrow funds, 5 for paying the balance) and, on a
     * later main-thread pass, attaches a click that opens MyPayActivity with the judge and the
     * notice id as tnId.
     */
    private void registPlayBtn(final int judge) {
        if (judge == 4) {
            btnLeft.setText("托管资金");
            btnLeft.setVisibility(View.VISIBLE);
        } else if (judge == 5) {
            btnLeft.setText("支付尾款");
            btnLeft.setVisibility(View.VISIBLE);
        }
        // The Handler is created on the main thread, so the posted runnable runs there after the
        // current response callback returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundleObject = new Bundle();
                bundleObject.putInt("judge", judge);
                bundleObject.putInt("tnId", messageEvent.notice_id);
                final Intent intent = new Intent();
                intent.putExtras(bundleObject);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startNextActivity(MyPayActivity.class, intent);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sets up the artist RecyclerView as a vertical list with one-pixel dividers; nested scrolling
     * is turned off so the list scrolls with the page around it.
     */
    private void initListView(List<ResposeNoticeDetail.DetailJson.ArtistJson> artists) {
        artistList = $(R.id.artist_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        artistList.setLayoutManager(linearLayoutManager);
        ViewCompat.setNestedScrollingEnabled(artistList, false);
        artistList.setHasFixedSize(true);
        artistList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.common_diver_color)
                .sizeResId(R.dimen.px_1)
                .build());
        NoticeArtistAdapter arristerAdapter = new NoticeArtistAdapter(this, artists);
        artistList.setAdapter(arristerAdapter);
    }

    /**
     * Sticky subscriber, so it also gets an MEIssueDetail posted before this screen registered.
     * For the ISSUE_FORM_ID_MY form with notice type "1" it adds a top-right link to
     * ExplorerArtistListActivity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initView(MEIssueDetail messageEvent) {
        this.messageEvent = messageEvent;
        switch (messageEvent.issueFormId) {
            case MEIssueDetail.ISSUE_FORM_ID_MY:
                if ("1".equals(messageEvent.getNoticeType())) {
                    mTopView.setRightTextViewText("通告艺人");
                    // throttleLast passes on only the last tap in each one-second window, so quick
                    // repeated taps open the list once.
                    RxView.clicks(mTopView.getRightTextView()).throttleLast(1, TimeUnit.SECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    Bundle bundleObject = new Bundle();
                                    bundleObject.putString("tcId", messageEvent.getNotice_id() + "");
                                    Intent intent = new Intent();
                                    intent.putExtras(bundleObject);
                                    startNextActivity(ExplorerArtistListActivity.class, intent);
                                }
                            });
                }
                break;
        }

    }

    /**
     * Apply setup for judge 9: the right button applies, and the left button is shown and then
     * hidden at once, so in the end only its label and picker click are set.
     */
    private void initOther() {
        btnRight.setText("应征");
        btnRight.setVisibility(View.VISIBLE);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setVisibility(View.GONE);
        btnLeft.setText("艺人类型");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registSelectArtistType();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // no artist type chosen yet: ask for one first
                if (TextUtils.isEmpty(requetCandNoticer.getTutId()) || requetCandNoticer.getTutId().equals("-1")) {
                    registSelectArtistType();
                } else {
                    // Reached only when an artist type has been picked; the request carries that
                    // type's tutId from the picker.
                    materialDialog = new MaterialDialog.Builder(IssueNoticeDetaileActivity.this)
                            .content("确认是否应征此通告")
                            .theme(Theme.LIGHT)
                            .title(R.string.dialog_title)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancle)
                            .positiveColorRes(R.color.main_gray)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    showBasicNoTitle(R.string.loading);
                                    // The creation time is taken when the user confirms, not when
                                    // the screen was built.
                                    requetCandNoticer.setCreateTimestr(StringUtils.getCurTimeStr());
                                    Network.getCandApi().cand(requetCandNoticer)
                                            .compose(TransformUtils.defaultSchedulers())
                                            .subscribe(new Observer<BaseBean>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    showBasicNoTitle(e.getMessage());
                                                }

                                                @Override
                                                public void onNext(BaseBean baseBean) {
                                                    // Only the OK code counts as a successful
                                                    // application, and the screen then closes; any other
                                                    // code shows the server message and stays open.
                                                    if (baseBean.getCode() == ResponseEnum.OK.getCode()) {
                                                        BaseApplication.showToast("应征成功");
                                                        finish();
                                                    } else {
                                                        showBasicNoTitle(baseBean.getMessage());
                                                    }
                                                }
                                            });
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Offers the user's own artist tags as choices; when no profile is stored or the tag list is
     * empty, it shows a toast and opens the profile editor.
     */
    private void registSelectArtistType() {
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        if (realmResults != null && !realmResults.isEmpty()) {
            userBaseInfo = realmResults.first();
            try {
                // The tags are held as a JSON string on UserBaseInfo and parsed into TagsBean
                // entries; a parse failure falls into the empty catch below and nothing is shown.
                final List<TagsBean> gtags = new Gson()
                        .fromJson(userBaseInfo.getJsonUserTagsData(),
                                new TypeToken<List<TagsBean>>() {
                                }.getType());
                if (gtags == null || gtags.isEmpty()) {
                    BaseApplication.showToast("请先设置艺人类型");
                    startNextActivity(MyInformationEditActivity.class);
                } else {
                    // Dialog rows match tag indexes, so the picked row number can index straight
                    // into gtags.
                    String items[] = new String[gtags.size()];
                    for (int i = 0; i < gtags.size(); i++) {
                        items[i] = gtags.get(i).getTagName();
                    }
                    new MaterialDialog.Builder(mContext)
                            .title("请选择自己的职业")
                            .items(items)
                            .positiveText(R.string.md_choose_label)
                            .positiveColorRes(R.color.main_gray)

                            .theme(Theme.LIGHT)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Confirming re-runs the apply button's click: with a type
                                    // picked it opens the confirm dialog, and with no row picked
                                    // (tutId still "-1") it reopens this picker.
                                    btnRight.performClick();
                                }
                            })
                            .alwaysCallSingleChoiceCallback()
                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    if (which != -1) {
                                        requetCandNoticer.setTutId(gtags.get(which).getTutId() + "");
                                    } else {
                                        requetCandNoticer.setTutId("-1");
                                    }
                                    // Returning true lets the tapped row stay selected.
                                    return true;
                                }
                            })
                            .show();
                }
            } catch (Exception e) {
            }
        } else {
            BaseApplication.showToast("请先完善个人资料");
            startNextActivity(MyInformationEditActivity.class);
        }
    }

    /**
     * Owner setup for judge 4: the top-right artist link, when the notice type isn't "1", plus the
     * cancel button.
     */
    private void initMySelfBtn(String tcid) {
        checkEndedNoticArtist();
        closeNotice(tcid);
    }

    /**
     * Turns the right button into a cancel control that, once confirmed, sends the notice id with
     * tcStatus "3" to the cancel API.
     */
    private void closeNotice(final String tcid) {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("取消通告");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                materialDialog = new MaterialDialog.Builder(IssueNoticeDetaileActivity.this)
                        .content("确认是否取消此通告")
                        .theme(Theme.LIGHT)
                        .title(R.string.dialog_title)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancle)
                        .positiveColorRes(R.color.main_gray)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The confirm dialog is closed before the request so the loading
                                // dialog opened on subscribe is the one showing.
                                dialog.dismiss();
                                RequestCancelNotice requestCancelNotice = new RequestCancelNotice();
                                requestCancelNotice.setTcId(tcid);
                                requestCancelNotice.setTcStatus("3");
                                Network.getCancelNoticeApi()
                                        .getCancelApi(requestCancelNotice)
                                        .compose(TransformUtils.defaultSchedulers())
                                        .doOnSubscribe(new Action0() {
                                            @Override
                                            public void call() {
                                                showBasicNoTitle(R.string.loading);
                                            }
                                        }).subscribe(new Action1<ResopseCancelNotice>() {
                                    @Override
                                    public void call(ResopseCancelNotice resopseCancelNotice) {
                                        // On an OK code, CommonRefreshEvent tells other EventBus
                                        // subscribers to reload before this screen closes; any
                                        // other result leaves the screen open.
                                        if (resopseCancelNotice != null && resopseCancelNotice.getCode() == ResponseEnum.OK.getCode()) {
                                            BaseApplication.showToast("取消通告成功");
                                            EventBus.getDefault().post(new CommonRefreshEvent());
                                            finish();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        showBasicNoTitle(throwable.getMessage());
                                    }
                                });
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        }).show();
            }
        });

    }

    /**
     * When the notice type isn't "1", puts the artist link in the top bar, opening
     * ExplorerArtistListActivity with the notice id; initView covers type "1" only for the
     * ISSUE_FORM_ID_MY form.
     */
    private void checkEndedNoticArtist() {
        if (!"1".equals(messageEvent.getNoticeType())) {
            mTopView.setRightTextViewText("通告艺人");
            RxView.clicks(mTopView.getRightTextView()).throttleLast(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Bundle bundleObject = new Bundle();
                            bundleObject.putString("tcId", messageEvent.getNotice_id() + "");
                            Intent intent = new Intent();
                            intent.putExtras(bundleObject);
                            startNextActivity(ExplorerArtistListActivity.class, intent);
                        }
                    });
        }
    }


    /**
     * When the notice type isn't "1", turns the left button into an artist link that opens
     * AcceptIssueActivity with the notice's tcId from the detail response.
     */
    private void checkNoticArtist(final String tcid) {
        if (!"1".equals(messageEvent.getNoticeType())) {
            btnLeft.setText("通告艺人");
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundleObject = new Bundle();
                    bundleObject.putString("tcId", tcid);
                    Intent intent = new Intent();
                    intent.putExtras(bundleObject);
                    startNextActivity(AcceptIssueActivity.class, intent);
                }
            });
        }
    }

    /**
     * Any SelectOkEvent posted while this screen is registered closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initView(SelectOkEvent event) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus drops its reference to this finished activity, then closes the
        // Realm instance opened in findViews; the null check covers a destroy before it was
        // opened.
        EventBus.getDefault().unregister(this);
        if (realm != null) realm.close();
    }
}
