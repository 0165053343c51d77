/*
 * The artist tab is exercised from MainActivity: paging with a failed load-more and its retry, the
 * filter screen, search, and the artist detail screen. Profiles are edited directly in the
 * server's store through Harness.profiles, so each test shapes what the lists return. The first
 * test adds four copied profiles, which makes the list span two pages. The second test enriches
 * one stored profile and reads the texts the detail screen shows; it then removes the sticky
 * ArtistDetailEvent to cover opening the screen with no artist.
 */
package com.talleto.android.artist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.response.ResposeArtistList.DetailJson.TableresultJson.AaDataJson;
import com.talleto.android.fragment.tab.ArtistFragment;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.talleto.android.ui.ArtistDetailActivity;
import com.talleto.android.ui.ArtistFilterActivity;
import com.talleto.android.ui.MainActivity;
import com.talleto.android.ui.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The artist list tab with paging, filter and search; the artist detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtistTest extends Harness {

    @Before
    public void logIn() {
        // No login request is made; a user with tuId 100 is written straight into Realm.
        storeUser(100, "13800000000");
    }

    /**
     * Clicks the third child of the tab bar. The idle lets the fragment transaction commit before
     * the fragment is looked up by its "ARTIST" tag.
     */
    private static ArtistFragment artistTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ArtistFragment) main.getSupportFragmentManager().findFragmentByTag("ARTIST");
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(ArtistFragment f) {
        List<String> names = new ArrayList<>();
        for (AaDataJson row : ((BaseQuickAdapter<AaDataJson>) list(f).getAdapter()).getData()) {
            names.add(row.getBasicInfo().getNickname());
        }
        return names;
    }

    private static RecyclerView list(ArtistFragment f) {
        return f.getView().findViewById(R.id.rv_list);
    }

    /** Picks an item of the single-choice dialog shown last and confirms it. */
    private static void choose(int which) {
        // Sets the selection in code and confirms it with the positive button, instead of tapping
        // a list item.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(which);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void artistTabPagesFiltersAndSearches() throws Exception {
        // Profile 102 is copied as ids 111 to 114. The 6 seeded artists plus these 4 make 10, of
        // which the first page holds 8.
        JsonObject actor = profiles().get(102);
        for (int i = 1; i <= 4; i++) {
            JsonObject copy = actor.deepCopy();
            copy.getAsJsonObject("basicInfo").addProperty("tbiId", 110 + i);
            copy.getAsJsonObject("basicInfo").addProperty("nickname", "演员" + i);
            profiles().put(110 + i, copy);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArtistFragment tab = artistTab(main);
        idleUntil(() -> names(tab).size() == 8);
        // The next page fails to read at first: the list shows the retry footer, which asks for
        // the same page again (the list asks 50 ms after its last row is shown).
        JsonObject last = profiles().get(114).getAsJsonObject("basicInfo");
        // The bad tbiId breaks only the page holding profile 114. It is restored before retrying,
        // so the retry returns the last 2 rows.
        last.addProperty("tbiId", "-");
        View retry = loadMoreFailed(list(tab));
        last.addProperty("tbiId", 114);
        retry.performClick();
        idleUntil(() -> {
            // Each round moves the clock 50 ms, because the list asks for more only that long
            // after its last row shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return names(tab).size() == 10;
        });
        // 演员4 is the tenth and last row, at index 9.
        assertEquals("演员4", names(tab).get(9));

        tab.getView().findViewById(R.id.topRightImg).performClick();
        Activity filter = openNext();
        assertTrue(filter instanceof ArtistFilterActivity);
        filter.findViewById(R.id.include_0).performClick();
        choose(1);
        filter.findViewById(R.id.include_3).performClick();
        choose(1);
        idleUntil(() -> {
            // The click is repeated until a MaterialDialog shows, because this row cannot open its
            // choices at once.
            filter.findViewById(R.id.include_1).performClick();
            return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        choose(0);
        filter.findViewById(R.id.include_2).performClick();
        // The AddressPicker is not a MaterialDialog, so this waits until a different dialog is the
        // latest one.
        idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        pickArea(1, 2);
        assertTrue(texts(filter).containsAll(List.of("女", "模特", "浦东新区", "18-25岁")));
        filter.findViewById(R.id.btn_enter).performClick();
        // With the four choices applied, only the seeded profile 105 remains.
        idleUntil(() -> names(tab).equals(List.of("Anna Petrova")));
        // The filter screen opens again from the defaults; the tab keeps its filter meanwhile.
        tab.getView().findViewById(R.id.topRightImg).performClick();
        assertTrue(openNext() instanceof ArtistFilterActivity);
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeLayout);
        // The tab is checked only after any refresh has ended, so a refresh that drops the filter
        // would show here.
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals(List.of("Anna Petrova"), names(tab));

        tab.getView().findViewById(R.id.fl_click_layout).performClick();
        // The search screen is started a little after the click, so the test waits for the intent.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SearchActivity search = (SearchActivity) openNext();
        ArtistFragment found = (ArtistFragment) search.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The search screen starts with the same unfiltered first page of 8.
        idleUntil(() -> names(found).size() == 8);
        assertTrue(search.findViewById(R.id.ios_style_edit_text).isShown());
        ((TextView) search.findViewById(R.id.ios_style_edit_text)).setText("陈");
        search.findViewById(R.id.topRightText).performClick();
        idleUntil(() -> names(found).equals(List.of("陈思琪")));
        ((TextView) search.findViewById(R.id.ios_style_edit_text)).setText("无此人");
        search.findViewById(R.id.topRightText).performClick();
        idleUntil(() -> names(found).isEmpty());
        // An empty result clears the list and also shows a toast.
        assertEquals("没有找到您需要的内容~", ShadowToast.getTextOfLatestToast());
        screenshot(search.getWindow().getDecorView(), "artist-search");
    }

    @Test
    public void tappingAnArtistShowsTheProfile() throws Exception {
        // Profile 105 is Anna Petrova. Photos, a work and two tags are added so that the detail
        // screen has every section to show.
        JsonObject anna = profiles().get(105);
        anna.add("photo", new JsonParser().parse("[{\"tpId\":1,\"photoUrl\":\"a.jpg\",\"photoUrlThumbnail\":\"a_s.jpg\"}]"));
        anna.add("workImgVideo", new JsonParser().parse("[{\"work\":{\"twId\":1,\"description\":\"广告拍摄\"},\"workImgPhoto\":[],\"workVideo\":[]}]"));
        anna.add("userTags", new JsonParser().parse("[{\"tutId\":1,\"tagName\":\"模特\"},{\"tutId\":6,\"tagName\":\"礼仪\"}]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArtistFragment tab = artistTab(main);
        idleUntil(() -> names(tab).size() == 6);
        // Anna is the sixth of 6 rows, at position 5. Scrolling and idling lays her row out, so
        // that findViewByPosition can return it.
        list(tab).scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        View annaRow = list(tab).getLayoutManager().findViewByPosition(5);
        // Sends a down/up pair at the row's centre, so the list's own touch handling picks the
        // row.
        tap(list(tab), annaRow);
        Activity detail = openNext();
        assertTrue(detail instanceof ArtistDetailActivity);
        idleUntil(() -> texts(detail).contains("Anna Petrova"));
        List<String> shown = texts(detail);
        // The work description is expected with a four-space indent.
        assertTrue(shown.toString(), shown.containsAll(List.of("25岁", "女", "浦东新区", "175cm", "55kg", "模特", "礼仪", "北京电影学院", "本科", "    广告拍摄")));
        screenshot(detail.getWindow().getDecorView(), "artist-detail");

        // Study without an education: the rest of the profile still shows.
        anna.getAsJsonObject("study").remove("education");
        tap(list(tab), annaRow);
        Activity again = openNext();
        idleUntil(() -> texts(again).containsAll(List.of("模特", "    广告拍摄")));

        // Opened again with no artist handed over: a message instead of a crash.
        EventBus.getDefault().removeStickyEvent(ArtistDetailEvent.class);
        open(new Intent(RuntimeEnvironment.getApplication(), ArtistDetailActivity.class));
        assertEquals("加载失败，请重试", dialogText());
    }
}
