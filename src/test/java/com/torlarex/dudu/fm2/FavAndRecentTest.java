/*
 * Covers the favourites screen and the recently played list against the test data, where radio 501
 * and album 1001 have known names. The test instance subscribes to the default bus itself and
 * records each IntBox value. That value matches the type of the favourite added or removed. Rows
 * are read through AlbumActivityTest.row, which builds a row at any position.
 */
package com.torlarex.dudu.fm2;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.core.ThreadManager;
import app.player.model.PlayerController;
import app.ui.box.IntBox;

import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.torlarex.dudu.fm2.ui.album.AlbumActivity;
import com.torlarex.dudu.fm2.ui.fav.FavActivity;
import com.torlarex.dudu.fm2.ui.main.MainActivity;
import com.torlarex.dudu.fm2.ui.main.recently.RecentlyAdapter.RecentlyItem;
import com.torlarex.dudu.fm2.ui.main.recently.RecentlyListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.torlarex.dudu.fm2.AlbumActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavAndRecentTest extends AppTestBase {

    public final List<Integer> boxes = new ArrayList<>();

    @Subscribe
    public void onEvent(IntBox box) {
        boxes.add(box.value);
    }

    /**
     * Stores a favourite straight into the database, bypassing the screens.
     */
    private static void fav(long id, int type) {
        DbManage.self().insertOrReplace(new MyFav(id, type));
    }

    /**
     * Reads a row's title text, building the row even when it is off screen.
     */
    private static String title(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }

    private static void assertOpensAlbum(Intent intent, long id) {
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getLongExtra("ALBUM_ID", 0));
    }

    /** Radio tab plays, album tab opens the album, removing a favourite drops the row and posts IntBox. */
    @Test
    public void favouritesTabsPlayOpenAndRemove() {
        // One radio and one album favourite; the radio tab shows first, so only the radio row is
        // listed.
        fav(501, 1);
        fav(1001, 2);
        EventBus.getDefault().register(this);
        FavActivity activity = Robolectric.buildActivity(FavActivity.class).setup().get();
        idle();
        assertEquals(1, activity.list.getAdapter().getCount());
        assertEquals("全国新闻广播", title(activity.list, 0));
        // more_btn on a radio plays it and records it in Recent with type 1.
        row(activity.list, 0).findViewById(R.id.more_btn).performClick();
        assertEquals(501, PlayerController.Holder.INSTANCE.currentTrack.getRadioId());
        assertEquals(1, DbManage.self().get(Recent.class, 501L).getType());

        // Selecting the second tab swaps the list over to the album adapter.
        activity.tabs.getTabAt(1).select();
        idle();
        assertSame(activity.albumAdapter, activity.list.getAdapter());
        assertEquals("山海行记", title(activity.list, 0));
        View album = row(activity.list, 0);
        album.findViewById(R.id.more_btn).performClick();
        assertOpensAlbum(shadowOf(activity).getNextStartedActivity(), 1001);
        // Removing the album favourite drops its row at once, deletes the MyFav row and posts
        // IntBox 2.
        album.findViewById(R.id.add_to_fav).performClick();
        assertEquals(0, activity.list.getAdapter().getCount());
        assertNull(DbManage.self().get(MyFav.class, 1001L));
        assertEquals(2, (int) boxes.get(0));
    }

    /** Favourites come 20 a page; the footer loads the rest; a row of the second page can be removed. */
    @Test
    public void favouritesPageByTwentyAndRemoveOnSecondPage() {
        // Ids 501 to 521 inclusive give 21 radios, one more than a page.
        for (long id = 501; id <= 521; id++) {
            fav(id, 1);
        }
        EventBus.getDefault().register(this);
        FavActivity activity = Robolectric.buildActivity(FavActivity.class).setup().get();
        idle();
        assertEquals(20, activity.list.getAdapter().getCount());
        activity.prv_view.footerRefreshListener.onFooterRefresh(activity.prv_view);
        idle();
        assertEquals(21, activity.list.getAdapter().getCount());
        assertEquals("全国新闻广播", title(activity.list, 0));
        // Row 20 is the only second-page row, radio 521; removing it leaves 20 rows and 20 stored
        // favourites, and posts 1.
        row(activity.list, 20).findViewById(R.id.add_to_fav).performClick();
        assertEquals(20, activity.list.getAdapter().getCount());
        assertNull(DbManage.self().get(MyFav.class, 521L));
        assertEquals(20, DbManage.self().getAll(MyFav.class).size());
        assertEquals(1, (int) boxes.get(0));
    }

    /** The drawer's recently item lists played albums and radios newest first with their favourite mark. */
    @Test
    public void recentlyPlayedNewestFirst() throws Exception {
        // No Recent rows exist yet, so the list loads empty and the refresh indicator ends.
        EventBus.getDefault().register(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.nav_view.getMenu().performIdentifierAction(R.id.recently, 0);
        idle();
        RecentlyListFragment fragment = (RecentlyListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(0, fragment.list.getAdapter().getCount());
        assertFalse(fragment.refresh_view.isRefreshing());

        long now = System.currentTimeMillis();
        // 30 days is 2,592,000,000 ms, beyond int range, hence the 30L that makes the product a
        // long.
        DbManage.self().insertOrReplace(new Recent(501L, 1, now - 30L * 24 * 3600 * 1000));
        DbManage.self().insertOrReplace(new Recent(1001L, 2, now));
        fav(1001, 2);
        // initData is called again to reload the list from the new rows.
        fragment.initData();
        idle();
        assertEquals(2, fragment.list.getAdapter().getCount());
        assertFalse(fragment.refresh_view.isRefreshing());
        // The album played now comes before the radio played 30 days ago.
        assertEquals("山海行记", title(fragment.list, 0));
        assertEquals("全国新闻广播", title(fragment.list, 1));
        RecentlyItem album = (RecentlyItem) fragment.adapter.getItem(0);
        RecentlyItem radio = (RecentlyItem) fragment.adapter.getItem(1);
        // Only the album carries the favourite mark, from the fav call above.
        assertTrue(album.favorite);
        assertFalse(radio.favorite);

        row(fragment.list, 0).findViewById(R.id.card).performClick();
        assertOpensAlbum(shadowOf(main).getNextStartedActivity(), 1001);
        View radioRow = row(fragment.list, 1);
        radioRow.findViewById(R.id.card).performClick();
        assertEquals(501, PlayerController.Holder.INSTANCE.currentTrack.getRadioId());
        // The favourite button on the radio row stores MyFav type 1, flips the same item's flag
        // and posts 1.
        radioRow.findViewById(R.id.btn_favorite).performClick();
        assertTrue(radio.favorite);
        assertEquals(1, DbManage.self().get(MyFav.class, 501L).getType());
        assertEquals(1, (int) boxes.get(0));

        // a refresh clears the rows on the main thread: the list never shows more rows than it has
        fragment.initData();
        // Shutting the executor and awaiting it lets the reload's background work finish without
        // running the main looper, so the check below sees the state between the main-thread clear
        // and the posted result.
        ThreadManager.Holder.INSTANCE.executor.shutdown();
        assertTrue(ThreadManager.Holder.INSTANCE.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(fragment.adapter.getCount(), fragment.list.getCount());
        idle();
        // Once the looper runs, the reloaded 2 rows are shown.
        assertEquals(2, fragment.list.getCount());
    }
}
