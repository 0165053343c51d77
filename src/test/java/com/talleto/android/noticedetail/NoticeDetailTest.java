package com.talleto.android.noticedetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.media.AlbumTest;
import com.talleto.android.interf.message.CommonRefreshEvent;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.rn.ui.MyPayActivity;
import com.talleto.android.ui.AcceptIssueActivity;
import com.talleto.android.ui.ExplorerArtistListActivity;
import com.talleto.android.ui.IssueNoticeDetaileActivity;
import com.talleto.android.ui.MyInformationEditActivity;
import com.talleto.android.widget.TopView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A notice's detail and the actions its state gives: apply, choose, chosen artists, pay, cancel. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailTest extends Harness {

    /** Stores the user as LoginActivity does (replacing whoever was logged in). */
    static void login(int tuId) {
        // All Realm data is deleted, not just the user, so a profile stored for an earlier user is
        // gone too. The phone is "1380000000" plus (tuId - 100), e.g. 100 gives "13800000000" and
        // 101 gives "13800000001".
        Realm.getDefaultInstance().executeTransaction(r -> r.deleteAll());
        storeUser(tuId, "1380000000" + (tuId - 100));
    }

    /** Opens the detail as the list screens do (a sticky MEIssueDetail, then the activity) and waits for the button. */
    static IssueNoticeDetaileActivity detail(int from, int tcId, String button) {
        MEIssueDetail event = new MEIssueDetail(from, tcId);
        event.setNoticeType("0");
        // The event is posted sticky and before the activity opens, so the screen still receives
        // it when it subscribes during creation.
        EventBus.getDefault().postSticky(event);
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), IssueNoticeDetaileActivity.class));
        // The detail loads over the network, so the button text shows only after the looper has
        // run the reply.
        idleUntil(() -> texts(a).contains(button));
        return (IssueNoticeDetaileActivity) a;
    }

    /**
     * This is the most recently shown dialog. If another dialog opened later, this returns that
     * one instead.
     */
    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The content is checked before the click, so tapping the positive button of the wrong dialog
     * fails here.
     */
    static void confirm(String content) {
        assertEquals(content, dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The next activity the app started, checked by class. */
    static Intent started(Class<?> type) {
        // Each call consumes one started intent, so the next call returns the one after it. If
        // nothing was started this returns null and getComponent throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void artistAppliesPublisherChoosesThenSeesChosenArtistsAndPays() {
        login(101);
        // The artist's types, loaded and stored as the home and Me tabs do.
        AlbumTest.loadProfile();

        IssueNoticeDetaileActivity d = detail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, 201, "应征");
        List<String> shown = texts(d);
        assertTrue(shown.toString(), shown.containsAll(List.of("车展模特招募", "2027-01-10 09:00:00~2027-01-12 18:00:00", "0人", "张经理", "模特", "1000-3000元", "中国")));
        d.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择自己的职业", dialog().getTitleView().getText().toString());
        // Running the looper lets the dialog's list lay out, so position 0 has a view holder to
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        dialog().getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        confirm("确认是否应征此通告");
        idleUntil(d::isFinishing);
        assertEquals("应征成功", ShadowToast.getTextOfLatestToast());
        d = detail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, 201, "已应征");
        assertTrue(texts(d).contains("1人"));
        // Once the artist has applied, the left button stays disabled.
        assertFalse(d.findViewById(R.id.btn_left).isEnabled());

        // The publisher, from the My notices list.
        login(100);
        d = detail(MEIssueDetail.ISSUE_FORM_ID_MY, 201, "通告艺人");
        assertTrue(texts(d).contains("取消通告"));
        d.findViewById(R.id.btn_left).performClick();
        Activity accept = open(started(AcceptIssueActivity.class));
        idleUntil(() -> texts(accept).contains("林小雨"));
        RecyclerView rows = accept.findViewById(R.id.rv_list);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.control).performClick();
        ((TopView) accept.findViewById(R.id.top_view)).getRightTextView().performClick();
        // The confirm dialog appears only after the choose request returns, so this waits until it
        // is showing with this text.
        idleUntil(() -> dialog() != null && dialog().isShowing() && dialog().getContentView() != null
                && "选择艺人后,通告将完成。".equals(dialog().getContentView().getText().toString()));
        confirm("选择艺人后,通告将完成。");
        // d is reassigned below, so the lambda needs an effectively final copy of the detail being
        // closed.
        IssueNoticeDetaileActivity before = d;
        idleUntil(() -> accept.isFinishing() && before.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Choosing an artist sets tcStatus to "1". The third test sets the same value directly for
        // 204.
        assertEquals("1", server.store().notice(201).get("tcStatus").getAsString());

        // Chosen and not yet paid: escrow, cancel, and the chosen artists at the top right.
        IssueNoticeDetaileActivity chosen = detail(MEIssueDetail.ISSUE_FORM_ID_MY, 201, "托管资金");
        assertTrue(texts(chosen).containsAll(List.of("取消通告", "通告艺人")));
        ((TopView) chosen.findViewById(R.id.top_view)).getRightTextView().performClick();
        // The tap is passed on after RxView's one-second throttle.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity list = open(started(ExplorerArtistListActivity.class));
        idleUntil(() -> texts(list).contains("林小雨"));
        assertTrue(texts(list).contains("模特"));

        chosen.findViewById(R.id.btn_left).performClick();
        // The escrow button sends judge 4, and the balance button in the third test sends judge 5.
        Intent pay = started(MyPayActivity.class);
        assertEquals(4, pay.getIntExtra("judge", 0));
        assertEquals(201, pay.getIntExtra("tnId", 0));
        assertTrue(texts(open(pay)).contains("托管资金"));
        // Paying is done by the RN screen's JS and the payment provider, outside this project:
        // nothing here moves the notice on, so it still asks for the escrow.
        detail(MEIssueDetail.ISSUE_FORM_ID_MY, 201, "托管资金");
    }

    /**
     * This counts CommonRefreshEvents, but only while this test object is registered on the
     * default bus.
     */
    private int refreshes;

    @Subscribe
    public void onRefresh(CommonRefreshEvent event) {
        refreshes++;
    }

    @Test
    public void publisherCancelsAndEveryoneSeesItCancelled() {
        login(100);
        IssueNoticeDetaileActivity d = detail(MEIssueDetail.ISSUE_FORM_ID_MY, 202, "取消通告");
        // Registering after the detail has opened means only events caused by cancelling are
        // counted. The finally block keeps a failing assertion from leaving this object subscribed
        // for later tests.
        EventBus.getDefault().register(this);
        try {
            d.findViewById(R.id.btn_right).performClick();
            confirm("确认是否取消此通告");
            // While the request runs, a message dialog says so.
            assertEquals("正在加载…", dialog().getContentView().getText().toString());
            idleUntil(d::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("取消通告成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, refreshes);
        // Cancelling stores tcStatus "3", and the reopened detail then shows "已取消".
        assertEquals("3", server.store().notice(202).get("tcStatus").getAsString());
        detail(MEIssueDetail.ISSUE_FORM_ID_MY, 202, "已取消");
    }

    @Test
    public void statesReachedOutsideTheAppAndApplyingWithoutAProfile() {
        // No profile stored in the app: applying sends the artist to fill one in first.
        login(102);
        IssueNoticeDetaileActivity d = detail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, 203, "应征");
        d.findViewById(R.id.btn_right).performClick();
        assertEquals("请先完善个人资料", ShadowToast.getTextOfLatestToast());
        started(MyInformationEditActivity.class);

        // Review status is set by a reviewer and payment by the pay screen's provider, neither part
        // of this project, so the stored notice is put into those states directly.
        server.store().notice(203).addProperty("status", "1");
        detail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, 203, "审核中");
        server.store().notice(203).addProperty("status", "3");
        detail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, 203, "未通过审核");

        login(100);
        // Storing one chosen artist with tcStatus "1" and paid "1" gives the balance-payment
        // state.
        server.store().notice(204).add("chosen", new com.google.gson.JsonParser().parse("[{\"tbiId\":106,\"tutId\":4}]"));
        server.store().notice(204).addProperty("tcStatus", "1");
        server.store().notice(204).addProperty("paid", "1");
        d = detail(MEIssueDetail.ISSUE_FORM_ID_MY, 204, "支付尾款");
        assertEquals(View.GONE, d.findViewById(R.id.btn_right).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_left).performClick();
        assertEquals(5, started(MyPayActivity.class).getIntExtra("judge", 0));
    }
}
