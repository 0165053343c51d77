/*
 * Covers the notice tab and the publishing flow against the fake server, with user 101 stored
 * before each test. The first test pages, refreshes and searches the tab, and opens a notice
 * through a sticky MEIssueDetail event. The second loads artists to pick while commit is tapped
 * during a refresh and after a failed page. The third fills the publish form through
 * MaterialDialog single-choice pickers and the date and time picker fragments, checks the preview
 * and the stored notice, and picks an artist. The helpers read adapter data instead of view text
 * wherever rows may not be laid out.
 */
package com.talleto.android.notice;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.request.RequestRegisterBean;
import com.talleto.android.bean.request.RequestUpdateTags;
import com.talleto.android.bean.response.ResposeNoticeList;
import com.talleto.android.fragment.tab.NoticeFragment;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.network.Network;
import com.talleto.android.ui.IssueNoticeActivity;
import com.talleto.android.ui.IssueNoticeDetaileActivity;
import com.talleto.android.ui.IssueNoticePreViewActivity;
import com.talleto.android.ui.MainActivity;
import com.talleto.android.ui.SearchNoticeActivity;
import com.talleto.android.ui.SelectArtistActivity;
import com.talleto.android.widget.TopView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice tab (paging, refresh, search, open) and publishing a notice, its preview and picking artists. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends Harness {

    @Before
    public void logIn() {
        // 101 is a seed artist with a profile, which SelectArtistActivity asks for before it commits.
        storeUser(101, "13800000001");
    }

    /**
     * Maps adapter rows to their titles, in adapter order.
     */
    private static List<String> titles(List<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson> rows) {
        List<String> out = new ArrayList<>();
        for (ResposeNoticeList.DetailJson.NoticeJson.AaDataJson row : rows) {
            out.add(row.getNoticeTitle());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        // Reads the adapter's data list, so rows that are not on screen count too.
        return titles(((BaseQuickAdapter<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson>) list.getAdapter()).getData());
    }

    /** Waits for the single-choice dialog with this title, checks its preselection, and picks an item. */
    private static void choose(String title, int preselected, int which) {
        // The latest dialog may still be an earlier one, so the wait requires it to be showing and
        // to carry this exact title.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The title is the assertion message. -1 means no entry is preselected, which is what
        // every first pick expects.
        assertEquals(title, preselected, dialog.getSelectedIndex());
        // Selects the item at adapter position "which", then confirms with the positive button.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(which).itemView.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form's artist row at the given position: type and cost by index, the second nationality, and the number. */
    private static View fillArtistRow(Activity form, int position, int type, int cost, String number) {
        // Position counts on-screen children, so the row must be laid out; fillArtistRow is only
        // called on rows just added.
        View row = ((RecyclerView) form.findViewById(R.id.artist_list)).getChildAt(position);
        row.findViewById(R.id.issure_item_rl_type).findViewById(R.id.tv_content).performClick();
        choose("艺人类型", -1, type);
        row.findViewById(R.id.issure_item_rl_money).findViewById(R.id.tv_content).performClick();
        choose("费用区间", -1, cost);
        row.findViewById(R.id.issure_item_rl_local).findViewById(R.id.tv_content).performClick();
        // Nationality is always the entry at index 1.
        choose("国籍", -1, 1);
        ((EditText) row.findViewById(R.id.issure_item_rl_number).findViewById(R.id.et_content)).setText(number);
        return row;
    }

    /** Picks a date and then a time in the pickers the date field opens. */
    private static void pickDate(Activity form, View field, int day) {
        field.performClick();
        // The pickers live in the framework fragment manager under their title tags, not in the
        // support one.
        FragmentManager fm = form.getFragmentManager();
        idleUntil(() -> fm.findFragmentByTag("请选择日期") != null);
        // Commits the pending show so the dialog fragment can be found.
        fm.executePendingTransactions();
        DatePickerDialog date = (DatePickerDialog) fm.findFragmentByTag("请选择日期");
        date.onDayOfMonthSelected(2027, 2, day);
        // OK on the date opens the time picker, tagged "选择时间", which is confirmed next.
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        fm.executePendingTransactions();
        ((TimePickerDialog) fm.findFragmentByTag("选择时间")).getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        fm.executePendingTransactions();
    }

    private static EditText field(Activity a, int row) {
        // Looks the et_content field up inside the given row, since each row has its own copy.
        return a.findViewById(row).findViewById(R.id.et_content);
    }

    @Test
    public void noticeTabPagesRefreshesSearchesAndOpensANotice() {
        // Holds the id of the last notice published, 通告14, which the opened detail must name.
        int newest = 0;
        for (int i = 1; i <= 14; i++) {
            newest = publish(101, "通告" + i, "0");
        }
        // The list tops out at 18 rows after paging, so this type "1" notice is not among them.
        publish(101, "挑选艺人的通告", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NoticeFragment tab = (NoticeFragment) main.getSupportFragmentManager().findFragmentByTag("NOTICE");
        RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        // The first page holds 16 rows, newest first.
        idleUntil(() -> titles(list).size() == 16);
        assertEquals("通告14", titles(list).get(0));

        // Adapter position 1 is the first data row, the newest notice, as the event's notice id
        // shows.
        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        next(IssueNoticeDetaileActivity.class);
        MEIssueDetail opened = EventBus.getDefault().getStickyEvent(MEIssueDetail.class);
        // The detail is opened for the logged-in user's form id 100.
        assertEquals(100, opened.getIssueFormId());
        assertEquals(newest, opened.getNotice_id());

        // The next page fails to read at first: the list shows the retry footer, which asks for
        // the same page again.
        JsonObject oldest = server.store().notice(201);
        // Same failing-page trick as in MyIssueTest: an unreadable id, then restored before the
        // retry.
        oldest.addProperty("tcId", "-");
        View retry = loadMoreFailed(list);
        oldest.addProperty("tcId", 201);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idleUntil(() -> titles(list).size() == 18);
        // The 18th row, at index 17, is the oldest notice.
        assertEquals("车展模特招募", titles(list).get(17));

        publish(101, "最新通告", "0");
        // A refresh reloads from the first page: 16 rows, with the newly published notice on top.
        tab.onRefresh();
        idleUntil(() -> titles(list).size() == 16 && titles(list).get(0).equals("最新通告"));

        tab.getView().findViewById(R.id.fab).performClick();
        // The tab's button opens publishing with noticeType "0".
        assertEquals("0", next(IssueNoticeActivity.class).getStringExtra("noticeType"));

        // Scrolls to the top so position 0 is bound before its search area is clicked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_click_layout).performClick();
        // next gives the intent for the search screen, and open builds that activity.
        SearchNoticeActivity search = (SearchNoticeActivity) open(next(SearchNoticeActivity.class));
        RecyclerView found = search.findViewById(R.id.rv_list);
        idleUntil(() -> titles(found).size() == 16);
        TopView bar = search.findViewById(R.id.top_view);
        assertTrue(bar.isShown());
        bar.getSearchEdit().setText("模特");
        bar.getRightTextView().performClick();
        // Only one notice matches the keyword "模特".
        idleUntil(() -> titles(found).equals(Arrays.asList("车展模特招募")));
        assertTrue(texts(search).contains("车展模特招募"));
        bar.getSearchEdit().setText("没有这个");
        bar.getRightTextView().performClick();
        idleUntil(() -> titles(found).isEmpty());
        // An empty result also shows the "nothing found" toast.
        assertEquals("没有找到您需要的内容~", ShadowToast.getTextOfLatestToast());
    }

    /** Registers a user through the app's API and gives the profile this artist type. */
    private static void artist(String mobile, int tutId) {
        // Registers through the app's own API with a fixed password, so the login below can return
        // the new user's tuId.
        RequestRegisterBean user = new RequestRegisterBean();
        user.setMobile(mobile);
        user.setUserName(mobile);
        user.setPassword("123456");
        Network.getRegisterApi().register(user).toBlocking().first();
        RequestUpdateTags tags = new RequestUpdateTags();
        // The tuId is sent as a string, hence the concatenation with "".
        tags.setTuId(Network.getLoginApi().login(mobile, "123456").toBlocking().first().getDetail().getUser().getTuId() + "");
        RequestUpdateTags.UserTagsJson tag = new RequestUpdateTags.UserTagsJson();
        tag.setTutId(tutId);
        tags.setUserTags(Arrays.asList(tag));
        // Gives the profile the single artist type tutId.
        Network.getUpdateTagsApi().uploadTags(tags).toBlocking().first();
    }

    @Test
    public void artistsToPickLoadWhileCommitIsTappedAndAfterAFailedPage() {
        // Two seed models and eleven new ones: a page of 12, then a page of 1.
        for (int i = 10; i < 21; i++) {
            artist("139000000" + i, 1);
        }
        // The notice first asks for tutId 2, which one artist matches.
        int tcId = publish(101, "车模招募", "1");
        JsonObject notice = server.store().notice(tcId);
        notice.add("artist", new JsonParser().parse("[{\"userTags\":{\"tutId\":2}}]"));
        // A stored user the server does not know: the user info fails to load, and each commit asks for it again.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
        storeUser(999, "13800000000");
        SelectArtistActivity pick = (SelectArtistActivity) open(new Intent(RuntimeEnvironment.getApplication(), SelectArtistActivity.class)
                .putExtra("tcId", tcId + ""));
        RecyclerView artists = pick.findViewById(R.id.rv_list);
        SwipeRefreshLayout swipe = pick.findViewById(R.id.swipeLayout);
        // Waits for that one artist and for the swipe spinner to stop.
        idleUntil(() -> ((BaseQuickAdapter<?>) artists.getAdapter()).getData().size() == 1 && !swipe.isRefreshing());

        // Commit tapped while a pull to refresh loads the models the notice asks for now: they still come.
        notice.add("artist", new JsonParser().parse("[{\"userTags\":{\"tutId\":1}}]"));
        // The spinner is set by hand because onRefresh is called directly and not by a swipe.
        swipe.setRefreshing(true);
        pick.onRefresh();
        ((TopView) pick.findViewById(R.id.top_view)).getRightTextView().performClick();
        // 12 rows is a full first page of the 13 artists with tutId 1.
        idleUntil(() -> ((BaseQuickAdapter<?>) artists.getAdapter()).getData().size() == 12 && !swipe.isRefreshing());

        // The server answers page 2 with "通告不存在"; the list offers to ask again, and asks for page 2.
        notice.addProperty("tcId", 0);
        // With the stored id changed the page request fails; the id is restored before the retry.
        View retry = loadMoreFailed(artists);
        notice.addProperty("tcId", tcId);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The retried page 2 brings the 13th artist.
        idleUntil(() -> ((BaseQuickAdapter<?>) artists.getAdapter()).getData().size() == 13);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void publishANoticeOfTypeOnePreviewItAndPickItsArtists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This tab's publish button opens the form with noticeType "1".
        main.findViewById(R.id.btn_issued).performClick();
        Intent issue = next(IssueNoticeActivity.class);
        assertEquals("1", issue.getStringExtra("noticeType"));
        IssueNoticeActivity form = (IssueNoticeActivity) open(issue);
        form.findViewById(R.id.btn_preview).performClick();
        // Previewing an empty form shows the "incomplete" prompt.
        assertEquals("请输入完整的信息", dialogText());

        field(form, R.id.issure_rl_title).setText("新品发布会演员");
        pickDate(form, form.findViewById(R.id.issure_rl_date).findViewById(R.id.tv_start_date), 10);
        pickDate(form, form.findViewById(R.id.issure_rl_date).findViewById(R.id.tv_end_date), 11);
        form.findViewById(R.id.issure_item_time_type).findViewById(R.id.tv_content).performClick();
        // "Activity length" starts at index 0; index 2 is chosen and is stored as timeLengthId 3.
        choose("活动时长", 0, 2);
        ((EditText) form.findViewById(R.id.issure_rl_detail).findViewById(R.id.et_details)).setText("发布会需要演员一名。");
        field(form, R.id.issure_rl_contact).setText("李经理");
        field(form, R.id.issure_rl_phone).setText("13900000000");
        // Type 1, cost 2 and nationality 1 are later stored as tag "演员", cost id 3 and "CN".
        View row = fillArtistRow(form, 0, 1, 2, "1");
        View type = row.findViewById(R.id.issure_item_rl_type).findViewById(R.id.tv_content);
        View cost = row.findViewById(R.id.issure_item_rl_money).findViewById(R.id.tv_content);
        // Opened again, each picker shows the entry chosen before (by its id, not the id as a position).
        type.performClick();
        // After picking index 1 and index 2, the pickers preselect 1 and 2 again. They would show
        // 2 and 3 if the stored ids (one higher) were used as positions.
        choose("艺人类型", 1, 1);
        cost.performClick();
        choose("费用区间", 2, 2);
        // Adds a second artist row and lays it out before it is filled.
        form.findViewById(R.id.issure_add_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillArtistRow(form, 1, 5, 4, "2");

        // The preview lays out every artist row, not only those that fit the screen's height.
        form.findViewById(R.id.btn_preview).performClick();
        // The preview opens from the intent next gives.
        Activity preview = open(next(IssueNoticePreViewActivity.class));
        List<String> shown = texts(preview);
        // Every value from both artist rows must appear, including the second row's "礼仪", count 2
        // and "5000元以上".
        for (String text : new String[]{"新品发布会演员", "2-3天", "李经理", "13900000000", "发布会需要演员一名。", "演员", "1", "1000-3000元", "中国",
                "礼仪", "2", "5000元以上"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        // Issuing stores the notice and opens artist picking with its id as a string extra.
        form.findViewById(R.id.btn_issue).performClick();
        Intent pickIntent = next(SelectArtistActivity.class);
        int tcId = Integer.parseInt(pickIntent.getStringExtra("tcId"));
        JsonObject notice = server.store().notice(tcId);
        assertEquals("1", notice.get("noticeType").getAsString());
        // Duration index 2 became timeLengthId 3.
        assertEquals(3, notice.get("timeLengthId").getAsInt());
        JsonObject artist = notice.getAsJsonArray("artist").get(0).getAsJsonObject();
        assertEquals("演员", artist.getAsJsonObject("userTags").get("tagName").getAsString());
        // Cost index 2 became cost id 3.
        assertEquals(3, artist.getAsJsonObject("cost").get("tcId").getAsInt());
        assertEquals("CN", artist.getAsJsonObject("nationality").get("tnShort").getAsString());

        SelectArtistActivity pick = (SelectArtistActivity) open(pickIntent);
        RecyclerView artists = pick.findViewById(R.id.rv_list);
        // One artist matches the notice's type.
        idleUntil(() -> ((BaseQuickAdapter<?>) artists.getAdapter()).getData().size() == 1);
        assertTrue(texts(pick).contains("王浩然"));
        artists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.control).performClick();
        // Checking an artist asks which of the notice's types it fills.
        choose("选择入选艺人的类型", -1, 0);
        // Unchecked, the artist asks for no type and drops the one picked; checked again, it asks afresh.
        artists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecking asks for no type, so no dialog is showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        artists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.control).performClick();
        choose("选择入选艺人的类型", -1, 0);
        ((TopView) pick.findViewById(R.id.top_view)).getRightTextView().performClick();
        // Committing opens the notice's detail and shows the "added" toast.
        next(IssueNoticeDetaileActivity.class);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        MEIssueDetail detail = EventBus.getDefault().getStickyEvent(MEIssueDetail.class);
        assertEquals(tcId, detail.getNotice_id());
        assertEquals("1", detail.getNoticeType());
        // Both the form and the picker are finished.
        assertTrue(form.isFinishing() && pick.isFinishing());
        // Committing moves the notice to tcStatus "1" and records the chosen artist with the type
        // picked.
        assertEquals("1", notice.get("tcStatus").getAsString());
        JsonObject chosen = notice.getAsJsonArray("chosen").get(0).getAsJsonObject();
        assertEquals(102, chosen.get("tbiId").getAsInt());
        assertEquals(2, chosen.get("tutId").getAsInt());
    }
}
