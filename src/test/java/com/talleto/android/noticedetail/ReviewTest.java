/*
 * Runs the publisher's review of a chosen artist from start to finish: the apply and choose
 * requests go straight through the network APIs, the stored notice is marked paid on the test
 * server, and then the publisher opens the notice detail, the list of artists to review and the
 * comment screen. The list is held in an ActivityController so it can be paused while the comment
 * screen is in front and resumed afterwards. Resuming makes it reload and show the new status. The
 * test then reopens the comment screen in read mode and checks that the notice detail reports the
 * notice as completed.
 */
package com.talleto.android.noticedetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.request.RequestNoticeApply;
import com.talleto.android.bean.request.RequetCandNoticer;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.network.Network;
import com.talleto.android.ui.AddCommentActivity;
import com.talleto.android.ui.CommentArtistListActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.talleto.android.noticedetail.NoticeDetailTest.detail;
import static com.talleto.android.noticedetail.NoticeDetailTest.dialog;
import static com.talleto.android.noticedetail.NoticeDetailTest.login;
import static com.talleto.android.noticedetail.NoticeDetailTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The publisher reviews the chosen artists of a paid notice. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends Harness {

    /** Opens the swipe menu of the row and taps its one button. */
    private static void swipeAndTap(Activity list, int row) {
        // The menu button is found as the first child of the item view's third child, so this
        // depends on the swipe row layout placing its right menu container at index 2.
        SwipeMenuRecyclerView rows = list.findViewById(R.id.rv_list);
        rows.smoothOpenRightMenu(row);
        ((ViewGroup) ((ViewGroup) rows.findViewHolderForAdapterPosition(row).itemView).getChildAt(2)).getChildAt(0).performClick();
    }

    @Test
    public void publisherReviewsTheChosenArtistThenTheNoticeIsCompleted() {
        // Artist 101 applies and the publisher chooses it, through the calls the notice detail screens make.
        RequetCandNoticer apply = new RequetCandNoticer();
        apply.setTaId("201");
        apply.setTuId("101");
        apply.setTutId("1");
        apply.setCreateTimestr("2027-01-01 10:00:00");
        // Both requests are run synchronously with toBlocking().single() before any screen is
        // open, and a code of 1 is what the test treats as accepted, so notice 201 already has
        // artist 101 applied and chosen.
        assertEquals(1, Network.getCandApi().cand(apply).toBlocking().single().getCode());
        RequestNoticeApply choose = new RequestNoticeApply();
        choose.setTaId("201");
        RequestNoticeApply.BasicInfoJson artist = new RequestNoticeApply.BasicInfoJson();
        artist.setTbiId("101");
        choose.setBasicInfo(Collections.singletonList(artist));
        assertEquals(1, Network.getNotcieApply().apply(choose).toBlocking().single().getCode());
        // Escrow and balance are paid through the RN pay screen and the payment provider, outside
        // this project: the stored notice is marked paid directly.
        server.store().notice(201).addProperty("paid", "2");

        // login clears Realm and stores the publisher, user 100, so the detail opens from the
        // publisher's side.
        login(100);
        // With an artist chosen and the notice marked paid, the detail is expected to offer the
        // review step, labelled 待评价, on its left button.
        detail(MEIssueDetail.ISSUE_FORM_ID_MY, 201, "待评价").findViewById(R.id.btn_left).performClick();
        // The activity is built through a controller instead of open() so that the test can pause
        // and resume this same instance later.
        ActivityController<CommentArtistListActivity> listing =
                Robolectric.buildActivity(CommentArtistListActivity.class, started(CommentArtistListActivity.class)).setup();
        Activity list = listing.get();
        idleUntil(() -> texts(list).contains("未评价"));
        assertTrue(texts(list).contains("林小雨"));
        swipeAndTap(list, 0);
        // Pausing the list here lets the later resume() run its reload, as it would when returning
        // from the comment screen.
        listing.pause();
        Activity add = open(started(AddCommentActivity.class));
        // The heading shows the count of existing comments, which is 0 before the first review.
        idleUntil(() -> texts(add).contains("已有评价(0条)"));
        // Tapping the comment row opens an input dialog, and its positive button submits the text.
        add.findViewById(R.id.rl_comment).performClick();
        dialog().getInputEditText().setText("准时专业");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(add::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Back on the list, which reloads when resumed.
        listing.resume();
        // The resumed list must switch the row from 未评价 to 已评价 before the second swipe.
        idleUntil(() -> texts(list).contains("已评价"));
        swipeAndTap(list, 0);
        // A row that already has a review answers with a toast but still opens the comment screen
        // in read mode.
        assertEquals("已评价", ShadowToast.getTextOfLatestToast());
        Activity read = open(started(AddCommentActivity.class));
        idleUntil(() -> texts(read).contains("已有评价(1条)"));
        assertTrue(texts(read).contains("准时专业"));
        // Once a comment exists, the entry row for adding one is hidden.
        assertEquals(View.GONE, read.findViewById(R.id.rl_comment).getVisibility());

        detail(MEIssueDetail.ISSUE_FORM_ID_MY, 201, "已完成");
    }
}
