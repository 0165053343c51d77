/*
 * Checks the "My notices" screen reached from the Me tab, which shows the logged-in user's notices
 * in four tabs. Each tab is a child fragment of the pager at fl_content, and the tests find it by
 * its tcStatus argument rather than by its position. Cancelling a notice from its detail screen
 * moves it into the "3" tab and out of the "0" tab, while "-1" keeps all four notices. A next page
 * that fails to read shows a retry footer, and tapping it fetches that page again.
 */
package com.talleto.android.mine;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.response.ResposeNoticeList.DetailJson.NoticeJson.AaDataJson;
import com.talleto.android.ui.IssueNoticeDetaileActivity;
import com.talleto.android.ui.MyIssueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My published notices in four status tabs, reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyIssueTest extends Harness {

    /** The list of the tab whose MyExploreFragment asks for this tcStatus. */
    static RecyclerView tab(Activity issue, String tcStatus) {
        // The fragment at fl_content hosts the tab pages in its child fragment manager.
        Fragment pager = ((FragmentActivity) issue).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            // Every child page must have arguments, or this throws.
            if (tcStatus.equals(page.getArguments().getString("tcStatus"))) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        // Fails the test when no page asks for that status.
        throw new AssertionError("no tab " + tcStatus);
    }

    /** The notice titles the tab shows (without the list's end footer). */
    static List<String> shown(Activity issue, String tcStatus) {
        List<String> titles = texts(tab(issue, tcStatus));
        // Removes only the first footer occurrence; the other entries are left as they were.
        titles.remove("没有更多了");
        return titles;
    }

    @Test
    public void myNoticesByStatusAndCancellingOneMovesItToEnded() {
        AccountSecurityTest.logIn();
        Activity issue = fromMeTab(R.id.rl_myissue);
        assertTrue(issue instanceof MyIssueActivity);
        // Waits until both the "0" and "-1" tabs have loaded the user's four notices.
        idleUntil(() -> shown(issue, "0").size() == 4 && shown(issue, "-1").size() == 4);
        List<String> screen = texts(issue);
        // The screen text is the assertion message, so a failure shows what was on screen.
        assertTrue(screen.toString(), screen.containsAll(List.of("我的通告", "全部", "已完成", "进行中", "已结束")));
        assertEquals(List.of("商场开业舞蹈表演", "年会主持人", "微电影女主角", "车展模特招募"), shown(issue, "0"));
        assertEquals(List.of(), shown(issue, "1"));
        assertEquals(List.of(), shown(issue, "3"));

        RecyclerView all = tab(issue, "0");
        // Child index 1 is the second row on screen, the second notice in the "0" tab.
        tap(all, all.getChildAt(1));
        Activity detail = openNext();
        assertTrue(detail instanceof IssueNoticeDetaileActivity);
        // The cancel button's text appears only once the detail has loaded.
        idleUntil(() -> texts(detail).contains("取消通告"));
        assertTrue(texts(detail).contains("年会主持人"));
        detail.findViewById(R.id.btn_right).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(detail::isFinishing);

        // The cancelled notice reaches the "3" tab, the "0" tab drops to three, and "-1" still
        // lists four.
        idleUntil(() -> shown(issue, "3").equals(List.of("年会主持人")));
        idleUntil(() -> shown(issue, "0").size() == 3);
        assertEquals(4, shown(issue, "-1").size());
        assertEquals(List.of(), shown(issue, "1"));
    }

    @Test
    public void aPageOfMyNoticesThatFailsIsAskedForAgain() {
        AccountSecurityTest.logIn();
        // Thirteen more notices for user 100 on top of its four give 17. The first page holds 16,
        // so one is left for the next page.
        for (int i = 1; i <= 13; i++) {
            publish(100, "通告" + i, "0");
        }
        Activity issue = fromMeTab(R.id.rl_myissue);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<AaDataJson> all = (BaseQuickAdapter<AaDataJson>) tab(issue, "-1").getAdapter();
        idleUntil(() -> all.getData().size() == 16 && tab(issue, "0").getAdapter().getItemCount() >= 16);
        // Giving the server's notice 201 an unreadable id makes the next page fail. The id is
        // restored before the retry so that the retry succeeds.
        JsonObject oldest = server.store().notice(201);
        oldest.addProperty("tcId", "-");
        View retry = loadMoreFailed(tab(issue, "-1"));
        oldest.addProperty("tcId", 201);
        retry.performClick();
        idleUntil(() -> {
            // Advances the looper 50 ms on every poll so that delayed load-more work gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return all.getData().size() == 17;
        });
        // The 17th row, at index 16, is the oldest notice, fetched by the retried page.
        assertEquals("车展模特招募", all.getData().get(16).getNoticeTitle());
    }
}
