/*
 * Drives the app under Robolectric through the schedule list reached from the Me tab, and checks
 * what it shows against what the server keeps. Each test starts signed in and reaches the list
 * through openList. Tests talk to the server both through the screens and directly through the
 * blocking calls in serverRows and insert. Before a screen the list starts is picked up with
 * openNext, the list is paused; back later pauses and resumes it so its rows reload, and settle
 * waits for that load to end. Dates go in through the pickers with a zero-based month and come out
 * on screen unpadded.
 */
package com.talleto.android.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.request.RequestScheduleList;
import com.talleto.android.network.Network;
import com.talleto.android.network.account.RequestScheduleInsert;
import com.talleto.android.ui.AddScheduleActivity;
import com.talleto.android.ui.EditScheduleActivity;
import com.talleto.android.ui.MainActivity;
import com.talleto.android.ui.MainTab;
import com.talleto.android.ui.MyInfoScheduleActivity;
import com.talleto.android.widget.TopView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's schedules from the Me tab: list with paging, add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends Harness {
    /**
     * Owner id for the rows that serverRows counts and insert writes. The paging test shows the
     * list reads the rows stored under it, so the list and these direct calls see the same
     * schedules.
     */
    private static final int TU_ID = 101;

    @Before
    public void logIn() {
        logIn("13800000001");
    }

    /** Main screen, Me tab (which loads the profile), then the 安排日程 row: the schedule list, resumed. */
    private static ActivityController<MyInfoScheduleActivity> openList() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.getWindow().getDecorView().findViewWithTag(MainTab.ME).performClick();
        // Waits until the profile text is on screen, so the row tap below happens on a loaded tab.
        idleUntil(() -> texts(main).contains("林小雨"));
        main.findViewById(R.id.rl_feedback2).performClick();
        // The row tap only asks for the schedule screen. The shadow application hands back that
        // intent, and setup() then takes the built activity through create, start and resume.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MyInfoScheduleActivity> list = Robolectric.buildActivity(MyInfoScheduleActivity.class, next).setup();
        settle(list.get());
        return list;
    }

    /** Waits for the list's load to end. */
    private static void settle(MyInfoScheduleActivity list) {
        // Runs the main looper's queued work first, so any load posted there has set the spinner
        // before the wait below checks it. Without this, the check could pass before loading
        // begins.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_layout);
        idleUntil(() -> !swipe.isRefreshing());
    }

    /** The list comes back to the front, as after the add or edit screen closes. */
    private static void back(ActivityController<MyInfoScheduleActivity> list) {
        // Resuming again runs the activity's resume step. The assertions after each back call show
        // that this reloads the rows.
        list.pause().resume();
        settle(list.get());
    }

    private static TopView top(Activity a) {
        return a.findViewById(R.id.top_view);
    }

    /** Picks the date, then the time, in the pickers the date field opens. */
    private static void pickDateTime(Activity a, int field, int year, int month, int day, int hour, int minute) {
        a.findViewById(field).performClick();
        // Fragment commits run later on the main thread. Executing them now puts the date picker
        // in the manager, so the tag lookup below finds it instead of null.
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog date = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("请选择日期");
        // The month is zero-based: picking 2024, 2, 5 shows as 2024-3-5 on the list.
        date.onDayOfMonthSelected(year, month, day);
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        // Confirming the date opens the time picker as a second fragment, which must also be
        // committed before its lookup.
        a.getFragmentManager().executePendingTransactions();
        // Cast to the framework DialogFragment, matching the framework fragment manager used here.
        // The dial is set directly, not dragged.
        android.app.DialogFragment time = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("选择时间");
        ((RadialPickerLayout) time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker))
                .setTime(new Timepoint(hour, minute));
        time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        a.getFragmentManager().executePendingTransactions();
    }

    /** Opens the row's swipe menu and taps the menu button with the text. */
    private static void menu(MyInfoScheduleActivity list, int position, String button) {
        SwipeMenuRecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.smoothOpenRightMenu(position);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case,
        // and the first match is tapped. The row at position must be laid out, or
        // findViewHolderForAdapterPosition gives null. If no button matches, get(0) throws.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static int shownRows(MyInfoScheduleActivity list) {
        // Counts what the adapter holds, which may run ahead of the server, as the delete test
        // relies on.
        return ((SwipeMenuRecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** How many schedules the server keeps for the user (one page of 100, as the list asks). */
    private static int serverRows(int tuId) {
        // Starts at 1 with a length of 100. With at most 32 rows inserted here, one page counts
        // them all.
        List<RequestScheduleList> query = Arrays.asList(new RequestScheduleList("sEcho", ""),
                new RequestScheduleList("iDisplayStart", "1"), new RequestScheduleList("iDisplayLength", "100"),
                new RequestScheduleList("tuId", tuId + ""));
        // toBlocking().first() waits on the calling thread for the response, so each call reads
        // the server at that moment. This is what lets the delete test poll it.
        return Network.getScheduleListApi().getScheduleListApi(query).toBlocking().first()
                .getDetail().getScheduleSet().getAaData().size();
    }

    private static void insert(int tuId, String name) {
        RequestScheduleInsert s = new RequestScheduleInsert();
        s.setTuId(tuId + "");
        s.setScheduleName(name);
        // Times go in the same unpadded form the list shows, for example 9:0 for nine o'clock.
        s.setStartTimestr("2024-5-1 9:0");
        s.setEndTimestr("2024-5-1 18:0");
        // Response code 1 counts as success. Any other code fails the test at once, before the
        // list is opened.
        assertEquals(1, Network.getScheduleInsertApi().insertSchedule(s).toBlocking().first().getCode());
    }

    @Test
    public void addEditAndDeleteASchedule() {
        ActivityController<MyInfoScheduleActivity> list = openList();
        assertEquals(0, shownRows(list.get()));

        top(list.get()).getRightTextView().performClick();
        // The list is paused before the add screen is fetched, and back() resumes it once that
        // screen has finished.
        list.pause();
        Activity add = openNext();
        assertTrue(add instanceof AddScheduleActivity);
        ((EditText) add.findViewById(R.id.et_content)).setText("广告拍摄");
        pickDateTime(add, R.id.tv_start_date, 2024, 2, 5, 9, 30);
        pickDateTime(add, R.id.tv_end_date, 2024, 2, 6, 18, 0);
        top(add).getRightTextView().performClick();
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        back(list);
        // Start and end are joined on one line, with the month one past the picked value and
        // minutes unpadded: hour 18, minute 0 shows as 18:0.
        assertTrue(texts(list.get()).containsAll(Arrays.asList("广告拍摄", "2024-3-5 9:30 至 2024-3-6 18:0")));

        menu(list.get(), 0, "编辑");
        list.pause();
        Activity edit = openNext();
        assertTrue(edit instanceof EditScheduleActivity);
        // The edit screen opens with the saved name and both times already filled in.
        assertTrue(texts(edit).containsAll(Arrays.asList("广告拍摄", "2024-3-5 9:30", "2024-3-6 18:0")));
        ((EditText) edit.findViewById(R.id.et_content)).setText("广告拍摄（外景）");
        // Only the end changes. The start stays at 2024-3-5 9:30, as the check after back expects.
        pickDateTime(edit, R.id.tv_end_date, 2024, 2, 7, 12, 15);
        top(edit).getRightTextView().performClick();
        idleUntil(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        back(list);
        assertTrue(texts(list.get()).containsAll(Arrays.asList("广告拍摄（外景）", "2024-3-5 9:30 至 2024-3-7 12:15")));

        // Deleted while a pull to refresh loads: the reload still ends.
        ((SwipeRefreshLayout) list.get().findViewById(R.id.swipe_layout)).setRefreshing(true);
        // A pull-to-refresh reload is put in flight before the delete. The spinner is set by hand,
        // because calling the listener directly does not show it.
        list.get().onRefresh();
        menu(list.get(), 0, "删除");
        assertEquals("确认是否删除", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The row leaves the adapter as soon as the dialog is confirmed, before the reload or the
        // server delete is known to have finished.
        assertEquals(0, shownRows(list.get()));
        settle(list.get());
        // The server count is polled until it reaches zero, so the final back() reloads from a
        // server that no longer holds the row.
        idleUntil(() -> serverRows(TU_ID) == 0);
        back(list);
        assertEquals(0, shownRows(list.get()));
    }

    @Test
    public void listPagesByFifteenAndStopsAtTheLastPage() {
        for (int i = 1; i <= 32; i++) {
            insert(TU_ID, "档期" + i);
        }
        // A row under another owner id. With 33 rows inserted, the list reaching exactly 32 shows
        // that it keeps only TU_ID's rows.
        insert(102, "别人的档期");
        ActivityController<MyInfoScheduleActivity> list = openList();
        assertEquals(MyInfoScheduleActivity.PAGE_SIZE, shownRows(list.get()));

        // At the bottom again before page 2 arrives: page 2 is still the one shown next.
        SwipeMenuRecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // The first bottom scroll asks for page 2. Stepping back 10 pixels and down again reaches
        // the bottom a second time while that load may still be in flight.
        rows.scrollBy(0, 100000);
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 10);
        // 30 rows means page 2 was added once and not skipped: 15 + 15.
        idleUntil(() -> shownRows(list.get()) == 30);
        rows.scrollBy(0, 100000);
        // Page 3 holds the last 2 rows: 15 + 15 + 2 = 32.
        idleUntil(() -> shownRows(list.get()) == 32);
        assertTrue(list.get().isLastPage);
        rows.scrollBy(0, 100000);
        // A further bottom scroll only gets the last-page toast.
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

        rows.scrollToPosition(0);
        list.get().onRefresh();
        // A refresh from the top starts over at page 1, so the list shrinks back to 15 rows.
        idleUntil(() -> shownRows(list.get()) == MyInfoScheduleActivity.PAGE_SIZE);
    }

    @Test
    public void anEmptyNameIsNotSent() {
        ActivityController<MyInfoScheduleActivity> list = openList();
        top(list.get()).getRightTextView().performClick();
        Activity add = openNext();
        // Saves with the name left empty. A dialog asks for the name, and the count below, read
        // right after the tap, still shows no row on the server.
        top(add).getRightTextView().performClick();
        assertEquals("请输入档期名称", dialogText());
        assertEquals(0, serverRows(TU_ID));
    }
}
