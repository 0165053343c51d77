/*
 * Lets the user enter a schedule name with a start and end date-time and send it to the server as
 * a new schedule. findViews reads the first stored UserBaseInfo from the default Realm, binds the
 * views and subscribes the click streams. Save checks the three fields, builds a
 * RequestScheduleInsert with the user's tutId, and closes the screen when the response code is OK.
 * Each date field is filled by a date picker followed by a time picker. The Realm opened in
 * findViews is closed in onDestroy.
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
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.network.Network;
import com.talleto.android.network.account.RequestScheduleInsert;
import com.talleto.android.network.account.ResopseScheduleInsert;
import com.talleto.android.util.TransformUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 添加档期
 */
public class AddScheduleActivity extends BaseActivity {

    EditText et_content;
    TextView tv_start_date;
    TextView tv_end_date;
    /**
     * Opened by Realm.getDefaultInstance() in findViews and closed in onDestroy, so the two calls
     * must stay paired.
     */
    Realm realm;
    /**
     * First UserBaseInfo in Realm, whose tutId becomes the request's tuId; it stays null when
     * Realm holds none, which onDestroy checks for.
     */
    UserBaseInfo userBaseInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_schedule_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_add_schedule);
        mTopView.setRightTextViewText(R.string.save_album);
        realm = Realm.getDefaultInstance();
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        // Returning here skips binding the views and every click subscription below, including the
        // back button, so the screen only shows the failure dialog.
        if (realmResults == null || realmResults.isEmpty()) {
            showBasicNoTitle(R.string.load_failed);
            return;
        }
        userBaseInfo = realmResults.first();
        et_content = $(R.id.et_content);
        tv_start_date = $(R.id.tv_start_date);
        tv_end_date = $(R.id.tv_end_date);
        mTopView.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加档期保存
        RxView.clicks(mTopView.getRightTextView())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void o) {
                        // Checks run in order name, start, end, and the first empty field shows
                        // its prompt and stops the save. A field that holds only a date, because
                        // the time picker was closed, still passes.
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
                        RequestScheduleInsert requestScheduleInsert = new RequestScheduleInsert();
                        requestScheduleInsert.setEndTimestr(tv_end_date.getText().toString());
                        requestScheduleInsert.setStartTimestr(tv_start_date.getText().toString());
                        requestScheduleInsert.setScheduleName(et_content.getText().toString());
                        // Appending "" turns the id into text, so a tutId of 42 is sent as "42".
                        requestScheduleInsert.setTuId(userBaseInfo.getTutId() + "");
                        // Called before the new request is assigned to subscription, so the field
                        // refers only to the latest insert call.
                        unsubscribe();
                        subscription = Network.getScheduleInsertApi().insertSchedule(requestScheduleInsert)
                                .compose(TransformUtils.defaultSchedulers())
                                .subscribe(new Action1<ResopseScheduleInsert>() {
                                    @Override
                                    public void call(ResopseScheduleInsert responseScheduleInsert) {
                                        // In RxJava 1, an exception thrown in this onNext action
                                        // is sent to the error action below. The server's message
                                        // is therefore replaced by the generic load_failed dialog.
                                        if (responseScheduleInsert.getCode() != ResponseEnum.OK.getCode()) {
                                            throw new RuntimeException(responseScheduleInsert.getMessage());
                                        }
                                        BaseApplication.showToast("添加成功");
                                        // The activity closes only after an OK response. On any
                                        // failure the user stays on the form with their input
                                        // intact.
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
        //开始时间
        RxView.clicks(tv_start_date)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void o) {
                        showDatePicker(tv_start_date);
                    }
                });
        //结束时间
        RxView.clicks(tv_end_date)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void o) {
                        showDatePicker(tv_end_date);
                    }
                });
    }

    /**
     * 选择日期和时间
     *
     * @param dateView 显示所选日期时间的控件
     */
    void showDatePicker(final TextView dateView) {
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date. Calendar.MONTH is zero-based, matching the picker's
        // monthOfYear.
        final DatePickerDialog datePicker = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The month is shifted from zero-based and nothing is zero-padded, so
                        // monthOfYear 2 and dayOfMonth 5 end in "-3-5". This replaces the whole
                        // text, so picking again does not pile up old times.
                        dateView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        dateView.setTextColor(getResources().getColor(R.color.black));
                        // The time picker opens only after a date is set, and its result is
                        // appended to the text written just above.
                        showTimePicker();
                    }

                    /**
                     * 选择时间
                     */
                    private void showTimePicker() {
                        Calendar now = Calendar.getInstance();
                        // The last argument selects 24-hour mode, and the dial starts at the
                        // current hour and minute.
                        TimePickerDialog timePicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                                                                                @Override
                                                                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                                                                                    // Adds the time after a space to the date already
                                                                                    // shown, without padding, so hour 9 and minute 5 add
                                                                                    // " 9:5".
                                                                                    dateView.setText(dateView.getText().toString() + " " + hourOfDay + ":" + minute);
                                                                                    dateView.setTextColor(getResources().getColor(R.color.black));
                                                                                }
                                                                            },
                                now.get(Calendar.HOUR_OF_DAY),
                                now.get(Calendar.MINUTE),
                                true);
                        timePicker.setThemeDark(false);
                        // If the activity pauses, the time dialog is dismissed and the field keeps
                        // only the date.
                        timePicker.dismissOnPause(true);
                        timePicker.enableSeconds(false);
                        timePicker.enableMinutes(true);
                        timePicker.setAccentColor(getResources().getColor(R.color.main_gray));
                        timePicker.setTitle("选择时间");
                        // Both pickers are shown through the framework fragment manager, using
                        // their title text as the tag.
                        timePicker.show(getFragmentManager(), "选择时间");
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        datePicker.setThemeDark(false);
        datePicker.setAccentColor(getResources().getColor(R.color.main_gray));
        // As with the time picker, pausing dismisses the date dialog, and then the time picker is
        // never opened.
        datePicker.dismissOnPause(true);
        datePicker.showYearPickerFirst(false);
        datePicker.setTitle("请选择日期");
        datePicker.show(getFragmentManager(), "请选择日期");
    }


    @Override
    protected void initData() {
        // Adds nothing to the base class; all setup happens in findViews.
        super.initData();

    }


    /**
     * Left empty because every click on this screen is handled through the RxView subscriptions in
     * findViews.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userBaseInfo is null when findViews returned early, so listeners are removed only when a
        // record was loaded.
        if(userBaseInfo!=null)
        {
            userBaseInfo.removeChangeListeners();
        }
        // Closes the instance taken in findViews. The UserBaseInfo loaded from it should not be
        // read after this.
        realm.close();
    }



}
