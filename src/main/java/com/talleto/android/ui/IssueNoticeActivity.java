/*
 * Builds and submits a form for publishing a notice, with a title, a start and end date-time, an
 * activity length, a description, contact fields and an editable list of artist entries. The form
 * views are set up in findViews, along with Rx pipelines that keep two validity flags current as
 * the user edits. The preview and issue buttons read those flags. Preview hands a request bean to
 * the preview screen through a sticky EventBus post, while issue sends the bean over the network.
 * The EventBus registration made in findViews is paired with the unregister in onDestroy, and an
 * IssureOkEvent closes the screen.
 */
package com.talleto.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.talleto.android.R;
import com.talleto.android.adapter.MoreArristerAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequestIssueNoticeBean;
import com.talleto.android.bean.response.ResposeIssueNotice;
import com.talleto.android.interf.OnViewClickListener;
import com.talleto.android.interf.message.IssureOkEvent;
import com.talleto.android.network.Network;
import com.talleto.android.util.StringUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * Each labelled row in the layout reuses the same child ids (tv_title, et_content, and so on), so
 * views are looked up inside their row container rather than by a unique id.
 */
public class IssueNoticeActivity extends BaseActivity {
    Button mPreView;
    Button btnissue;
    RelativeLayout addMore;
    EditText title;
    TextView startDate;
    TextView timetype;
    TextView endDate;

    EditText detail;
    TextView contact;
    EditText phone;
    EditText email;
    EditText qq;
    EditText cal;

    RecyclerView artistList;

    /**
     * Only the combineLatest subscribers in findViews write these flags. They stay false until
     * every observed field in their group has changed at least once, and the button handlers read
     * them.
     */
    public boolean inputSuccessed = false;//输入的信息是否有效
    public boolean selectSuccessed = false;//选择的信息是否有效
    /**
     * Replaced with a new adapter each time a row is added. The preview check reads this field, so
     * it must always refer to the adapter over artistJsons.
     */
    MoreArristerAdapter arristerAdapter;
    /**
     * Backing list for the artist rows, and also the artist list sent in the request. It holds one
     * empty entry from initListView onward.
     */
    ArrayList<RequestIssueNoticeBean.ArtistJson> artistJsons = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_notice;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_issue_notice);
        mPreView = $(R.id.btn_preview);
        btnissue = $(R.id.btn_issue);
        addMore = $(R.id.issure_add_more);
        artistList = $(R.id.artist_list);
        // Runs before the click handlers that read arristerAdapter are wired, so the adapter
        // already exists when they fire.
        initListView();
        // Registered here and unregistered in onDestroy. This lets initView receive IssureOkEvent
        // while the screen exists.
        EventBus.getDefault().register(this);
        TextView tvTitle = $($(R.id.issure_rl_title), R.id.tv_title);
        title = $($(R.id.issure_rl_title), R.id.et_content);
        tvTitle.setText("通告标题");
        title.setHint("请输入标题");

        TextView tvDateTitle = $($(R.id.issure_rl_date), R.id.tv_title);
        startDate = $($(R.id.issure_rl_date), R.id.tv_start_date);
        endDate = $($(R.id.issure_rl_date), R.id.tv_end_date);
        tvDateTitle.setText("时间范围");
        // These placeholder texts are set before the textChanges subscriptions below, so their
        // initial emission is the one that skip(1) drops.
        startDate.setText("开始时间");
        endDate.setText("结束时间");

        TextView tvTimeTypeTitle = $($(R.id.issure_item_time_type), R.id.tv_title);
        timetype = $($(R.id.issure_item_time_type), R.id.tv_content);
        tvTimeTypeTitle.setText("活动时长");
        timetype.setText("请选择活动时长");

        timetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the array index whose text equals the current label, so the dialog opens
                // with that choice checked. With the placeholder text nothing matches and j stays
                // 0, so the first item is preselected.
                String[] strings = getResources().getStringArray(R.array.time_type_items);
                int j = 0;
                for (int i = 0; i < strings.length; i++) {
                    if (timetype.getText().toString().equals(strings[i])) {
                        j = i;
                    }
                }
                int finalJ = j;
                new MaterialDialog.Builder(IssueNoticeActivity.this)
                        .title("活动时长")
                        .items(R.array.time_type_items)
                        .itemsCallbackSingleChoice(finalJ, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                timetype.setText(text);
                                // Stores a 1-based id, so the first item is tagged "1".
                                // createRequestBean sends this tag as the time length id.
                                timetype.setTag("" + (which + 1));
                                timetype.setTextColor(getResources().getColor(R.color.black));
                                return true;
                            }
                        })
                        .positiveText(R.string.md_choose_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .show();
            }
        });


        TextView tvDetailTitle = $($(R.id.issure_rl_detail), R.id.tv_title);
        detail = $($(R.id.issure_rl_detail), R.id.et_details);
        tvDetailTitle.setText("通告描述");
        detail.setHint("请输入您的通告描述");

        TextView tvContactTitle = $($(R.id.issure_rl_contact), R.id.tv_title);
        contact = $($(R.id.issure_rl_contact), R.id.et_content);
        // The trailing character is a full-width space, which pads the label to the width of the
        // four-character titles.
        tvContactTitle.setText("联系人　");
        contact.setHint("请输联系人姓名");

        TextView tvPhoneTitle = $($(R.id.issure_rl_phone), R.id.tv_title);
        phone = $($(R.id.issure_rl_phone), R.id.et_content);
        tvPhoneTitle.setText("联系手机");
        phone.setHint("请输入手机号");
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView tvEmailTitle = $($(R.id.issure_rl_email), R.id.tv_title);
        email = $($(R.id.issure_rl_email), R.id.et_content);
        tvEmailTitle.setText("联系邮箱");
        email.setHint("请输入邮箱");
        email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);

        TextView tvQqTitle = $($(R.id.issure_rl_qq), R.id.tv_title);
        qq = $($(R.id.issure_rl_qq), R.id.et_content);
        tvQqTitle.setText("联系ＱＱ");
        qq.setHint("请输入ＱＱ");
        qq.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView tvCalTitle = $($(R.id.issure_rl_call), R.id.tv_title);
        cal = $($(R.id.issure_rl_call), R.id.et_content);
        tvCalTitle.setText("固定电话");
        cal.setHint("请输入电话");
        cal.setInputType(InputType.TYPE_CLASS_PHONE);

        // textChanges emits the view's current text on subscribe, and skip(1) discards it.
        // combineLatest then emits only after all three views have changed at least once, so
        // selectSuccessed stays false until the user has picked both dates and a length.
        Observable<CharSequence> _startChangeObservable =
                RxTextView.textChanges(startDate).skip(1);
        Observable<CharSequence> _endChangeObservable =
                RxTextView.textChanges(endDate).skip(1);
        Observable<CharSequence> _timetype =
                RxTextView.textChanges(timetype).skip(1);
        Observable.combineLatest(_startChangeObservable, _endChangeObservable, _timetype,
                new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence starTime, CharSequence endTime, CharSequence activieType) {
                        // All three views are re-checked on every emission, whichever one changed.
                        // Each invalid one gets an error marker.
                        boolean startDateValid = !isEmpty(startDate);
                        if (!startDateValid) {
                            startDate.setError("请选择开始时间");
                        }
                        boolean endDateValid = !isEmpty(endDate);
                        if (!endDateValid) {
                            endDate.setError("请选择结束时间");
                        }

                        boolean timeTypeValid = !isEmpty(timetype);
                        if (!timeTypeValid) {
                            timetype.setError("请选择活动时长");
                        }

                        return startDateValid && endDateValid && timeTypeValid;
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                selectSuccessed = aBoolean;
            }
        });


        // Only title, description, contact name and mobile number are required. Email, QQ and
        // landline are never checked and are sent as typed, possibly empty.
        Observable<CharSequence> _titleChangeObservable =
                RxTextView.textChanges(title).skip(1);
        Observable<CharSequence> _detailChangeObservable =
                RxTextView.textChanges(detail).skip(1);
        Observable<CharSequence> _contactChangeObservable =
                RxTextView.textChanges(contact).skip(1);
        Observable<CharSequence> _phoneChangeObservable =
                RxTextView.textChanges(phone).skip(1);
        Observable.combineLatest(_titleChangeObservable, _detailChangeObservable,
                _contactChangeObservable, _phoneChangeObservable,
                new Func4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence titleText, CharSequence detailText,
                                        CharSequence contactText, CharSequence phoneText) {
                        boolean titleValid = !isEmpty(title);
                        if (!titleValid) {
                            title.setError("请输入标题");
                        }
                        boolean detailValid = !isEmpty(detail);
                        if (!detailValid) {
                            detail.setError("请输入您的通告描述");
                        }
                        boolean contactValid = !isEmpty(contact);
                        if (!contactValid) {
                            contact.setError("请输入联系人姓名");
                        }

                        boolean phoneValid = !isEmpty(phone);
                        if (!phoneValid) {
                            phone.setError("请输入手机号");
                        }

                        return titleValid && detailValid && contactValid && phoneValid;
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                inputSuccessed = aBoolean;
            }
        });


        // throttleFirst passes the first click and ignores further clicks for one second, so a
        // double tap opens the preview only once. The same guard applies to the other buttons
        // below.
        RxView.clicks(mPreView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!inputSuccessed) {
                    showBasicNoTitle("请输入完整的信息");
                } else if (selectSuccessed) {
                    // Each artist row must report its own inputs as complete before preview is
                    // allowed. The first incomplete row stops the handler.
                    for (int i = 0; i < arristerAdapter.getmList().size(); i++) {
                        if (!arristerAdapter.getmList().get(i).isInputSuccessed()) {
                            showBasicNoTitle("请输入完整信息");
                            return;
                        }
                    }
                    RequestIssueNoticeBean requestIssueNoticeBean = createRequestBean();
                    // A sticky post stays available after delivery, so the preview screen can
                    // still receive the bean when it registers after being started on the next
                    // line.
                    EventBus.getDefault().postSticky(requestIssueNoticeBean);
                    startNextActivity(IssueNoticePreViewActivity.class);
                } else {
                    showBasicNoTitle("请选择完整的信息");
                }

            }
        });

        RxView.clicks(startDate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showDatePicker(startDate);
            }
        });

        RxView.clicks(endDate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showDatePicker(endDate);
            }
        });


        RxView.clicks(addMore).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Adds an empty entry and rebuilds the adapter over the same list, so every
                // existing row is bound again together with the new one.
                artistJsons.add(new RequestIssueNoticeBean.ArtistJson());
                arristerAdapter = new MoreArristerAdapter(
                        IssueNoticeActivity.this, artistJsons,
                        new OnViewClickListener<RequestIssueNoticeBean.ArtistJson>() {
                            @Override
                            public void onViewClick(View v, int adapterPosition,
                                                    RequestIssueNoticeBean.ArtistJson artistJson) {

                            }
                        });
                artistList.setAdapter(arristerAdapter);
            }
        });

        RxView.clicks(btnissue).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Unlike preview, issue checks only the two flags and not the individual artist
                // rows.
                if (!inputSuccessed) {
                    showBasicNoTitle("请输入完整的信息");
                } else if (!selectSuccessed) {
                    showBasicNoTitle("请选择完整的信息");
                } else {
                    // Shows a progress message. On success it is dismissed before the response is
                    // handled, while on failure a new message is shown instead.
                    showBasicNoTitle("正在发布...");
                    // The request runs on the IO scheduler and its result is delivered on the main
                    // thread, so the callbacks can touch views directly.
                    Network.getIssueNoticeApi().issueNotice(createRequestBean())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ResposeIssueNotice>() {
                                @Override
                                public void call(ResposeIssueNotice resposeIssueNotice) {
                                    dismissDialog();
                                    // A response counts as success only when its code equals
                                    // ResponseEnum.OK's code. Any other code shows the server's
                                    // message and keeps the form open.
                                    if (resposeIssueNotice.getCode() == ResponseEnum.OK.getCode()) {
                                        // A noticeType extra of "1" continues to artist selection,
                                        // passing the new notice's tcId as a string. Any other
                                        // value ends the flow here with a toast.
                                        if (getIntent().getExtras().getString("noticeType").equals("1")) {
                                            Bundle bundleObject = new Bundle();
                                            bundleObject.putString("tcId", "" +
                                                    resposeIssueNotice.getDetail().getNotice().getTcId());
                                            Intent intent = new Intent();
                                            intent.putExtras(bundleObject);
                                            startNextActivity(SelectArtistActivity.class, intent);
                                        } else {
                                            BaseApplication.showToast("发布成功");
                                            finish();
                                        }

                                    } else {
                                        showBasicNoTitle(resposeIssueNotice.getMessage());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showBasicNoTitle(R.string.load_failed);
                                }
                            });
                }


            }
        });
    }

    /**
     * Builds a fresh bean from the current view contents each time it is called, so preview and
     * issue both send whatever the form shows at that moment.
     */
    private RequestIssueNoticeBean createRequestBean() {
        RequestIssueNoticeBean requestIssueNoticeBean = new RequestIssueNoticeBean();
        RequestIssueNoticeBean.NoticeJson noticeJson = new RequestIssueNoticeBean.NoticeJson();
        noticeJson.setContactEmail(email.getText().toString());
        noticeJson.setContactPhone(phone.getText().toString());
        noticeJson.setContactQq(qq.getText().toString());
        noticeJson.setContactTelephone(cal.getText().toString());
        noticeJson.setContacts(contact.getText().toString());
        noticeJson.setEndTimestr(endDate.getText().toString());
        noticeJson.setStartTimestr(startDate.getText().toString());
        // The tag is set only by the length dialog. Once selectSuccessed is true, the length text
        // has changed, which happens only through that dialog, so the tag is present.
        noticeJson.setTimeLengthId(String.valueOf(timetype.getTag()));
        noticeJson.setNoticeTitle(title.getText().toString());
        // Reads the noticeType extra that the starting intent provides; the success handler
        // branches on the same extra.
        noticeJson.setNoticeType(getIntent().getExtras().getString("noticeType"));
        noticeJson.setNoticeDesc(detail.getText().toString());
        // Takes the first stored UserBean as the publishing user and copies its tuId into the
        // notice. The Realm instance is opened and closed within this call.
        Realm realm = Realm.getDefaultInstance();
        UserBean userBean = realm.where(UserBean.class).findFirst();
        noticeJson.setTuId(userBean.getTuId() + "");
        noticeJson.setCreateTimestr(StringUtils.getCurrentData());
        requestIssueNoticeBean.setNotice(noticeJson);
        requestIssueNoticeBean.setArtist(artistJsons);
        realm.close();
        return requestIssueNoticeBean;
    }

    /**
     * Delivered on the main thread. Any posted IssureOkEvent closes this form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initView(IssureOkEvent event) {
        finish();
    }


    private void initListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        artistList.setLayoutManager(linearLayoutManager);
        // Seeds the list with one empty artist row, so the form always starts with a single entry.
        artistJsons.add(new RequestIssueNoticeBean.ArtistJson());
        // The divider's colour and thickness both come from resources.
        artistList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.common_diver_color)
                .sizeResId(R.dimen.height_small)
                .build());
        arristerAdapter = new MoreArristerAdapter(
                IssueNoticeActivity.this, artistJsons,
                new OnViewClickListener<RequestIssueNoticeBean.ArtistJson>() {
                    @Override
                    public void onViewClick(View v, int adapterPosition,
                                            RequestIssueNoticeBean.ArtistJson artistJson) {

                    }
                });
        artistList.setAdapter(arristerAdapter);
    }

    /**
     * Shows a date picker and, once a date is set, a time picker for the same view. The picked
     * values become that view's text in the form "Y-M-D H:m".
     */
    void showDatePicker(final TextView dateView) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePicker = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, so January (0) is written as 1. Values are not
                        // zero-padded, so monthOfYear 0 and dayOfMonth 5 give a text ending in
                        // "-1-5".
                        dateView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        dateView.setTextColor(getResources().getColor(R.color.black));
                        // The time picker opens only after a date is chosen. Its result is
                        // appended to the date text just written, which replaces any earlier value
                        // of the view.
                        showTimePicker();
                    }

                    private void showTimePicker() {
                        Calendar now = Calendar.getInstance();
                        TimePickerDialog timePicker = TimePickerDialog.newInstance(
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                                        // Hour 9 and minute 5 append " 9:5". Seconds are disabled
                                        // in the picker, so the second argument is unused.
                                        dateView.setText(dateView.getText().toString() + " " + hourOfDay + ":" + minute);
                                        dateView.setTextColor(getResources().getColor(R.color.black));
                                    }
                                },
                                now.get(Calendar.HOUR_OF_DAY),
                                now.get(Calendar.MINUTE),
                                true
                        );
                        timePicker.setThemeDark(false);
                        // Both pickers are dismissed when the activity pauses, so neither dialog
                        // survives the activity going into the background.
                        timePicker.dismissOnPause(true);
                        timePicker.enableSeconds(false);
                        timePicker.enableMinutes(true);
                        timePicker.setAccentColor(getResources().getColor(R.color.main_gray));
                        timePicker.setTitle("选择时间");
                        timePicker.show(getFragmentManager(), "选择时间");
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        datePicker.setThemeDark(false);
        datePicker.setAccentColor(getResources().getColor(R.color.main_gray));
        datePicker.dismissOnPause(true);
        datePicker.showYearPickerFirst(false);
        datePicker.setTitle("请选择日期");
        datePicker.show(getFragmentManager(), "请选择日期");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in findViews, so the destroyed activity stops receiving
        // IssureOkEvent.
        EventBus.getDefault().unregister(this);
    }
}
