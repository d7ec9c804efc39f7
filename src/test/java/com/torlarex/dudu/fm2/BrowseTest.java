/*
 * Walks the main screen's navigation graph against the test data: the start screen, the category
 * grid, album lists by category and an album's tracks. Screens are reached by navigating the
 * host's NavController directly. Paging is driven by real touch sequences on the pull-to-refresh
 * view, so the view's drag handling is exercised too. Each step ends with idle before asserting.
 */
package com.torlarex.dudu.fm2;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.navigation.fragment.NavHostFragment;

import app.player.model.PlayerController;
import app.ui.box.IntBox;

import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.torlarex.dudu.fm2.ui.album.AlbumActivity;
import com.torlarex.dudu.fm2.ui.main.MainActivity;
import com.torlarex.dudu.fm2.ui.main.album.AlbumInfoFragment;
import com.torlarex.dudu.fm2.ui.main.album.AlbumListAdapter.AlbumItem;
import com.torlarex.dudu.fm2.ui.main.album.AlbumListFragment;
import com.torlarex.dudu.fm2.ui.main.category.CategoryListFragment;
import com.torlarex.dudu.fm2.ui.main.home.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTestBase {

    /**
     * Creates, starts and resumes MainActivity, then lets the start screen's loads settle.
     */
    static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static NavHostFragment host(MainActivity a) {
        return (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /**
     * Navigates to a destination and returns the fragment now shown, which the host marks as its
     * primary navigation fragment; the caller's type must match that destination.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T go(MainActivity a, int dest, Bundle args) {
        host(a).getNavController().navigate(dest, args);
        idle();
        return (T) host(a).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A finger drag over the view: dy > 0 pulls the header down, dy < 0 the footer up. */
    static void pull(PullToRefreshView view, int dy) {
        ListView list = (ListView) view.getListView();
        // Scrolls to the edge being pulled, the top for the header and the last row for the
        // footer, so the list sits where the pull works from.
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        idle();
        // The first move goes touchSlop + 2 pixels, so it crosses the slop and starts a drag; with
        // dy = -400 the moves go 300, 300 - (touchSlop + 2), -100, then up at -100.
        int y = 300, step = Integer.signum(dy) * (view.touchSlop + 2);
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y + step},
                {MotionEvent.ACTION_MOVE, y + dy}, {MotionEvent.ACTION_UP, y + dy}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t, m[0], 100, m[1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /**
     * Only rows on screen are children, so a position outside the visible range gives null;
     * AlbumActivityTest.row builds any row instead.
     */
    static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Collects every IntBox posted on the default bus while registered.
     */
    public static class Events {
        public final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(IntBox box) {
            seen.add(box);
        }
    }

    /** The start screen asks for three recommended albums and prints them. */
    @Test
    public void homePrintsThreeRecommendedAlbums() throws Exception {
        // Stdout is swapped only while the activity starts, and it is restored in finally even if
        // startup throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        MainActivity a;
        try {
            a = main();
        } finally {
            System.setOut(old);
        }
        assertTrue(host(a).getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeFragment);
        assertTrue(out.toString("UTF-8").contains(
                "[Album{1002, 长夜灯火}, Album{1201, 睡前故事}, Album{1101, 传统相声精选}]"));
    }

    /** The grid loads, the swipe-refresh listener reloads it and stops the spinner, a tap opens the albums. */
    @Test
    public void categoriesRefreshAndOpenAlbumList() throws Exception {
        MainActivity a = main();
        CategoryListFragment f = go(a, R.id.category_recommend, null);
        assertEquals(5, f.categoryAdapter.getCount());
        assertFalse(f.srl_view.isRefreshing());

        // Emptying the adapter first shows that the refresh reloads it rather than leaving the
        // first load in place.
        f.categoryAdapter.clear();
        // The listener is reached through the private mListener field because no swipe gesture is
        // simulated; setRefreshing(true) first puts the spinner in the state a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        f.srl_view.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.srl_view)).onRefresh();
        idle();
        assertEquals(5, f.categoryAdapter.getCount());
        assertFalse(f.srl_view.isRefreshing());

        // The second card is category 2, whose list has 3 albums and sets the toolbar title to the
        // category name.
        f.grid_view.getChildAt(1).findViewById(R.id.card).performClick();
        idle();
        assertEquals(R.id.album_list, host(a).getNavController().getCurrentDestination().getId());
        AlbumListFragment list = (AlbumListFragment) host(a).getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(2, list.categoryId);
        assertEquals("相声评书", a.getToolbar().getTitle().toString());
        assertEquals(3, list.albumAdapter.getCount());
    }

    /** Albums page by page, favourite toggle (MyFav type 2 + IntBox), play opens the album. */
    @Test
    public void albumListPagesFavouritesAndPlays() {
        MainActivity a = main();
        AlbumListFragment f = go(a, R.id.album_list, AlbumListFragment.getLaunchBundle(1, "有声小说"));
        assertEquals(20, f.albumAdapter.getCount());
        // A footer pull adds the 21st album as page 2; a header pull then drops back to page 1
        // with 20 albums.
        pull(f.refresh_view, -400);
        assertEquals(21, f.albumAdapter.getCount());
        assertEquals(2, f.currentPage);
        pull(f.refresh_view, 400);
        assertEquals(20, f.albumAdapter.getCount());
        assertEquals(1, f.currentPage);

        Events events = new Events();
        EventBus.getDefault().register(events);
        // The first tap stores MyFav type 2 for album 1001, posts IntBox 2 and fills the icon; the
        // second deletes the row and posts again, making 2 events.
        row(f.list, 0).findViewById(R.id.favorite).performClick();
        idle();
        MyFav fav = DbManage.self().get(MyFav.class, 1001L);
        assertEquals(2, fav.getType());
        assertEquals(Integer.valueOf(2), ((IntBox) events.seen.get(0)).value);
        ImageView icon = row(f.list, 0).findViewById(R.id.favorite_icon);
        assertEquals(R.mipmap.ic_favorite_white_24px, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row(f.list, 0).findViewById(R.id.favorite).performClick();
        idle();
        assertNull(DbManage.self().get(MyFav.class, 1001L));
        assertEquals(2, events.seen.size());

        // The play button starts AlbumActivity with the album id in the ALBUM_ID extra.
        row(f.list, 0).findViewById(R.id.play).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001L, next.getLongExtra("ALBUM_ID", 0));
    }

    /** The album's tracks as a graph destination; a tap plays the loaded page from that row. */
    @Test
    public void albumInfoPagesAndPlays() {
        MainActivity a = main();
        // ALBUM_ID matches the extra key the play button puts on the intent; ALBUM_NAME becomes
        // the toolbar title.
        Bundle args = new Bundle();
        args.putLong("ALBUM_ID", 1001);
        args.putString("ALBUM_NAME", "山海行记");
        AlbumInfoFragment f = go(a, R.id.album_info, args);
        assertEquals("山海行记", a.getToolbar().getTitle().toString());
        assertEquals(20, f.trackAdapter.getCount());

        // Row 1 plays track 100102, starts playback and records album 1001 in Recent with type 2.
        row(f.list, 1).findViewById(R.id.card).performClick();
        idle();
        PlayerController player = PlayerController.Holder.INSTANCE;
        assertEquals(100102L, player.currentTrack.getDataId());
        assertTrue(player.isPlaying());
        assertEquals(2, DbManage.self().get(Recent.class, 1001L).getType());

        pull(f.refresh_view, -400);
        assertEquals(22, f.trackAdapter.getCount());
        assertEquals(2, f.currentPage);
        // After the footer pull the list sits at its last row, so row 0 is off screen;
        // AlbumActivityTest.row builds rows at any position.
        AlbumActivityTest.row(f.list, 0).findViewById(R.id.card).performClick();
        assertEquals(100101L, player.currentTrack.getDataId());
        AlbumActivityTest.row(f.list, 21).findViewById(R.id.card).performClick();
        assertEquals(100122L, player.currentTrack.getDataId());
    }

    /** Paging ends: after the last page the footer asks for nothing and completes. */
    @Test
    public void footerStopsAfterLastPage() {
        MainActivity a = main();
        AlbumListFragment albums = go(a, R.id.album_list, AlbumListFragment.getLaunchBundle(1, "有声小说"));
        // The first pull loads page 2 with the last album; the second asks for no page 3, so the
        // page stays 2 and the footer ends its refresh.
        pull(albums.refresh_view, -400);
        pull(albums.refresh_view, -400);
        assertEquals(2, albums.currentPage);
        assertEquals(21, albums.albumAdapter.getCount());
        assertFalse(albums.refresh_view.footerRefreshing);

        Bundle args = new Bundle();
        args.putLong("ALBUM_ID", 1002);
        // Album 1002 has only 2 tracks, one page, so its footer pull leaves page 1.
        AlbumInfoFragment tracks = go(a, R.id.album_info, args);
        pull(tracks.refresh_view, -400);
        assertEquals(1, tracks.currentPage);
        assertEquals(2, tracks.trackAdapter.getCount());
        assertFalse(tracks.refresh_view.footerRefreshing);
        assertNull(a.progressDialog);
    }

    /** Favourites stored before the load are marked; unknown ids reach onError and end the load. */
    @Test
    public void storedFavouritesAndUnknownIds() {
        // Stored before the screen starts, so the mark comes from the first load, not from a tap.
        DbManage.self().insertOrReplace(new MyFav().setId(1003L).setType(2));
        MainActivity a = main();
        AlbumListFragment albums = go(a, R.id.album_list, AlbumListFragment.getLaunchBundle(1, "有声小说"));
        // Of these two rows, only item 2 matches the stored favourite.
        assertTrue(((AlbumItem) albums.albumAdapter.getItem(2)).isFavorite);
        assertFalse(((AlbumItem) albums.albumAdapter.getItem(1)).isFavorite);

        // Category 99 is unknown: the load fails with a 404 toast and leaves the list empty, with
        // no progress dialog.
        albums = go(a, R.id.album_list, AlbumListFragment.getLaunchBundle(99, "x"));
        assertEquals(0, albums.albumAdapter.getCount());
        assertEquals("出现错误:404", ShadowToast.getTextOfLatestToast());
        assertNull(a.progressDialog);

        Bundle args = new Bundle();
        args.putLong("ALBUM_ID", 9999);
        AlbumInfoFragment tracks = go(a, R.id.album_info, args);
        // A header pull on the unknown album fails too, and the header refresh still ends.
        pull(tracks.refresh_view, 400);
        assertEquals(0, tracks.trackAdapter.getCount());
        assertFalse(tracks.refresh_view.headerRefreshing);
        assertEquals("出现错误:404", ShadowToast.getTextOfLatestToast());
        assertNull(a.progressDialog);
    }
}
