/*
 * Edits one existing schedule entry. findViews opens a Realm, takes the first stored UserBaseInfo
 * and, only when one exists, fills the form from the "bean" extra and wires the save button and
 * both date fields. Save checks the three fields in order, builds a RequestScheduleUpdate and
 * sends it, closing the screen on an OK code. Each date field opens a date picker and then a time
 * picker that write into that field. The Realm opened here stays open until onDestroy.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.response.ResopseScheduleNotice;
import com.talleto.android.network.Network;
import com.talleto.android.network.account.RequestScheduleUpdate;
import com.talleto.android.util.TransformUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EditScheduleActivity extends BaseActivity {
    EditText et_content;
    TextView tv_start_date;
    TextView tv_end_date;
    UserBaseInfo userBaseInfo;
    Realm realm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_schedule_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_edit_schedule);
        mTopView.setRightTextViewText(R.string.save_album);
        // The Realm instance opened here is held in a field so that onDestroy can close it, even
        // when no UserBaseInfo is found.
        realm = Realm.getDefaultInstance();
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        // Without a stored user the views are never looked up or wired, and only the load-failed
        // dialog appears, so the screen cannot save.
        if (realmResults != null && !realmResults.isEmpty()) {
            userBaseInfo = realmResults.first();
            et_content = $(R.id.et_content);
            tv_start_date = $(R.id.tv_start_date);
            tv_end_date = $(R.id.tv_end_date);
            // The "bean" extra must hold this exact AaDataJson type; anything else fails the cast
            // with a ClassCastException. Its tssId is later sent as the id of the entry to update.
            ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson aaDataJson = (ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson) getIntent().getExtras().get("bean");
            et_content.setText(aaDataJson.getScheduleName());
            tv_start_date.setText(aaDataJson.getStartTimestr());
            tv_end_date.setText(aaDataJson.getEndTimestr());
            mTopView.getLeftImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // throttleFirst passes the first tap and drops any further taps within one second, so
            // a quick double tap sends one update.
            RxView.clicks(mTopView.getRightTextView()).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The checks run in order and stop at the first empty field. For
                            // example, a filled name with an empty start time shows "please choose
                            // a start time" and sends nothing. Fields filled from the bean pass
                            // unchanged.
                            if (TextUtils.isEmpty(et_content.getText().toString())) {
                                showBasicNoTitle("请输入档期名称");
                                return;
                            }
                            if (TextUtils.isEmpty(tv_start_date.getText().toString())) {
                                showBasicNoTitle("请选择开始时间");
                                return;
                            }
                            if (TextUtils.isEmpty(tv_end_date.getText().toString())) {
                                showBasicNoTitle("请选择结束时间");
                                return;
                            }
                            RequestScheduleUpdate requestScheduleUpdate = new RequestScheduleUpdate();
                            requestScheduleUpdate.setEndTimestr(tv_end_date.getText().toString());
                            requestScheduleUpdate.setStartTimestr(tv_start_date.getText().toString());
                            requestScheduleUpdate.setScheduleName(et_content.getText().toString());
                            // The ids are sent as strings by appending an empty string; the user
                            // id comes from getTutId of the stored user.
                            requestScheduleUpdate.setTssId(aaDataJson.getTssId() + "");
                            requestScheduleUpdate.setTuId(userBaseInfo.getTutId() + "");
                            // The inherited unsubscribe() runs before subscription is reassigned
                            // to the new request.
                            unsubscribe();
                            subscription = Network.getScheduleUpdateApi().updateSchedule(requestScheduleUpdate)
                                    .compose(TransformUtils.<BaseBean>defaultSchedulers())
                                    .subscribe(new Action1<BaseBean>() {
                                        @Override
                                        public void call(BaseBean baseBean) {
                                            // As on other screens, a non-OK code is thrown inside
                                            // the success action, which routes it to the error
                                            // action. That action shows the generic load-failed
                                            // message instead of the server's message, and the
                                            // screen stays open.
                                            if (baseBean.getCode() != ResponseEnum.OK.getCode())
                                                throw new RuntimeException(baseBean.getMessage());
                                            BaseApplication.showToast("编辑成功");
                                            finish();

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            showBasicNoTitle(R.string.load_failed);
                                        }
                                    });
                        }
                    });
            // Both date fields use the same one-second throttle, so one tap opens only one picker.
            RxView.clicks(tv_start_date).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showDatePicker(tv_start_date);
                }
            });
            RxView.clicks(tv_end_date).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showDatePicker(tv_end_date);

                }
            });
        } else
            showBasicNoTitle(R.string.load_failed);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 选择日期
     */
    void showDatePicker(final TextView dateView) {
        //时间选择
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePicker = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so it is shifted by one; a monthOfYear of 0
                        // is written as month 1. This text replaces anything already in the field,
                        // including a time picked earlier.
                        dateView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        dateView.setTextColor(getResources().getColor(R.color.black));
                        // The time picker opens only after a date is set. If it is dismissed, the
                        // field keeps the date alone, which still passes the non-empty check on
                        // save.
                        showTimePicker();
                    }

                    private void showTimePicker() {
                        Calendar now = Calendar.getInstance();
                        TimePickerDialog timePicker = TimePickerDialog.newInstance(
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                                        // The time is appended after a space to the date just
                                        // written, so the field ends up as the date followed by
                                        // hour:minute in 24-hour form.
                                        dateView.setText(dateView.getText().toString() + " " + hourOfDay + ":" + minute);
                                        dateView.setTextColor(getResources().getColor(R.color.black));
                                    }
                                },
                                now.get(Calendar.HOUR_OF_DAY),
                                now.get(Calendar.MINUTE),
                                true);
                        timePicker.setThemeDark(false);
                        // Both pickers close when the activity pauses and are not shown again on
                        // resume.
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
        // userBaseInfo is null when no user was stored, hence the check. Its listeners are removed
        // before the Realm it was read from is closed, since the object belongs to that instance.
        if (userBaseInfo != null) {
            userBaseInfo.removeChangeListeners();
        }
        realm.close();
    }
}
