/*
 * Drives the main activity the way a user would and checks the results. It clicks drawer rows,
 * pops and recreates the activity, uses the options menu, and plays tracks through the shared
 * PlayerController singleton while watching the toolbar control and header follow along. Helpers
 * sit between the tests and the views: start() builds and idles the activity, clickItem() taps a
 * drawer row and then settle() finishes the drawer animation, and assertChecked() checks the
 * drawer's selection. Navigation state is read back through the NavController that ThemeUtils
 * finds for the nav host.
 */
package com.torlarex.dudu.fm2;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import androidx.navigation.NavController;

import app.player.model.PlayerController;
import app.ui.theme.ThemeUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torlarex.dudu.fm2.ui.fav.FavActivity;
import com.torlarex.dudu.fm2.ui.main.MainActivity;
import com.torlarex.dudu.fm2.ui.main.home.HomeFragment;
import com.torlarex.dudu.fm2.ui.playing.PlayingActivity;
import com.torlarex.dudu.fm2.ui.set.SetActivity;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private MainActivity start() {
        // setup() runs create through resume. idle() runs before the activity is returned, so each
        // test starts from the state after start-up work.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Finds the drawer's rendered views whose text equals the menu item's title and clicks the
     * parent of the first match, which is the clickable row. If no rendered view matches,
     * views.get(0) throws, so the drawer must already be laid out.
     */
    private static void clickItem(MainActivity a, int id) {
        ArrayList<View> views = new ArrayList<>();
        a.nav_view.findViewsWithText(views, a.nav_view.getMenu().findItem(id).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        ((View) views.get(0).getParent()).performClick();
        settle(a);
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames that would do it). */
    private static void settle(MainActivity a) {
        idle();
        // Advancing the clock one second lets the delayed callbacks of the drawer's slide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll makes DrawerLayout step its drag helper to the resting position, so
        // isDrawerOpen reflects the end state.
        a.drawer_layout.computeScroll();
        idle();
    }

    /**
     * For every menu item, checked must equal "is the given id", so exactly that item is checked
     * and all others are not.
     */
    private static void assertChecked(MainActivity a, int id) {
        for (int i = 0; i < a.nav_view.getMenu().size(); i++) {
            assertEquals(a.nav_view.getMenu().getItem(i).getItemId() == id, a.nav_view.getMenu().getItem(i).isChecked());
        }
    }

    /**
     * A null announcer leaves the Track without an Announcer. The player test uses this for the
     * second track to reach the path where the header subtitle is hidden.
     */
    private static Track track(String title, String announcer) {
        Track t = new Track();
        t.setTrackTitle(title);
        if (announcer != null) {
            Announcer an = new Announcer();
            an.setNickname(announcer);
            t.setAnnouncer(an);
        }
        return t;
    }

    /** Primary items pop to the start, the secondary recently-played item keeps the stack; fav; home. */
    @Test
    public void drawerNavigation() {
        MainActivity a = start();
        NavController nav = ThemeUtils.findNavController(a, R.id.nav_host_fragment);
        // Opening without animation puts the drawer fully open at once, so the first click hits a
        // laid-out row.
        a.drawer_layout.openDrawer(Gravity.START, false);
        clickItem(a, R.id.live_category);
        assertEquals(R.id.live_category, nav.getCurrentDestination().getId());
        assertEquals("广播", a.getToolbar().getTitle().toString());
        assertChecked(a, R.id.live_category);
        assertFalse(a.drawer_layout.isDrawerOpen(Gravity.START));

        // Going to another primary item pops back to the start first, so the stack becomes start,
        // then category_recommend. Recently played then lands on top of that stack instead of
        // replacing it.
        clickItem(a, R.id.category_recommend);
        clickItem(a, R.id.recently);
        assertEquals(R.id.recently, nav.getCurrentDestination().getId());
        assertChecked(a, R.id.recently);
        // Up from the secondary item pops one entry, back to category_recommend, and the checked
        // item follows the destination.
        assertTrue(a.onSupportNavigateUp());
        assertEquals(R.id.category_recommend, nav.getCurrentDestination().getId());
        assertChecked(a, R.id.category_recommend);
        // At a primary destination, Up still returns true, but it opens the drawer instead of
        // navigating, as the next three lines check.
        assertTrue(a.onSupportNavigateUp());
        settle(a);
        assertTrue(a.drawer_layout.isDrawerOpen(Gravity.START));
        assertEquals(R.id.category_recommend, nav.getCurrentDestination().getId());

        // Fav starts FavActivity instead of navigating, so the destination below stays where it
        // was and the drawer closes.
        clickItem(a, R.id.fav);
        assertEquals(FavActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.drawer_layout.isDrawerOpen(Gravity.START));
        assertEquals(R.id.category_recommend, nav.getCurrentDestination().getId());
        // Up on the NavController itself, unlike the activity's Up, pops to the start destination
        // recommend. There it returns false because nothing is left to pop.
        assertTrue(nav.navigateUp());
        assertEquals(R.id.recommend, nav.getCurrentDestination().getId());
        assertFalse(nav.navigateUp());
    }

    /** On re-create (as a rotation does): destination, title, checked item and back stack stay. */
    @Test
    public void recreateKeepsBackStack() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().drawer_layout.openDrawer(Gravity.START, false);
        clickItem(c.get(), R.id.category_recommend);
        // recreate() destroys the activity and builds a new one from its saved state. The
        // controller then hands back the new instance, so the old reference must not be reused.
        MainActivity a = c.recreate().get();
        idle();
        NavController nav = ThemeUtils.findNavController(a, R.id.nav_host_fragment);
        assertEquals(R.id.category_recommend, nav.getCurrentDestination().getId());
        assertEquals("分类", a.getToolbar().getTitle().toString());
        assertChecked(a, R.id.category_recommend);
        a.onBackPressed();
        idle();
        assertEquals("推荐", a.getToolbar().getTitle().toString());
        assertChecked(a, R.id.recommend);
        // After the back press, the host holds just one child fragment, the start screen, so the
        // popped screen is not left behind in the fragment manager.
        List<Fragment> shown = BrowseTest.host(a).getChildFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);

        a.drawer_layout.openDrawer(Gravity.START, false);
        clickItem(a, R.id.live_category);
        clickItem(a, R.id.recently);
        // The stack is now start, live_category, recently. After recreation, one back press must
        // still land on live_category with its title.
        a = c.recreate().get();
        idle();
        a.onBackPressed();
        idle();
        assertEquals(R.id.live_category, ThemeUtils.findNavController(a, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals("广播", a.getToolbar().getTitle().toString());
    }

    /** About shows the SweetAlert dialog, Settings opens SetActivity. */
    @Test
    public void optionsMenu() {
        MainActivity a = start();
        // clickMenuItem returns true only when the activity handles the item.
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_about));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_settings));
        assertEquals(SetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The toolbar player control drives the PlayerController; header and control follow NowPlaying. */
    @Test
    public void playerControl() {
        MainActivity a = start();
        View control = a.playerControlView;
        assertEquals("欢迎收听", a.headerSubtitle.getText().toString());
        // With nothing playing, tapping the cover starts no activity. getNextStartedActivity
        // removes what it returns, so each later check sees only new starts.
        a.playerCoverImage.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        CommonTrackList list = new CommonTrackList();
        list.setTracks(Arrays.asList(track("第一集", "主播甲"), track("第二集", null)));
        // Index 0 starts at the first track. The null third argument is the album id, and
        // RulesTest shows that null writes no recently-played record.
        PlayerController.Holder.INSTANCE.playTrackList(list, 0, null);
        idle();
        assertEquals("第一集", a.playerTitle.getText().toString());
        assertEquals("第一集", a.headerTitle.getText().toString());
        assertEquals("主播甲", a.headerSubtitle.getText().toString());
        assertEquals(View.VISIBLE, a.headerSubtitle.getVisibility());
        // While playing, the play/pause button shows the pause icon. The check reads the
        // drawable's source resource id.
        assertEquals(R.drawable.ic_pause_circle, shadowOf(a.playPauseButton.getDrawable()).getCreatedFromResId());

        control.findViewById(R.id.player_btn_next).performClick();
        idle();
        assertEquals("第二集", a.headerTitle.getText().toString());
        assertEquals(View.GONE, a.headerSubtitle.getVisibility());
        // Next on the last track shows a toast and stays on the second track, so prev afterwards
        // returns to the first.
        control.findViewById(R.id.player_btn_next).performClick();
        idle();
        assertEquals("后面没有了!!", ShadowToast.getTextOfLatestToast());
        control.findViewById(R.id.player_btn_prev).performClick();
        idle();
        assertEquals("第一集", a.playerTitle.getText().toString());

        a.playPauseButton.performClick();
        idle();
        assertFalse(PlayerController.Holder.INSTANCE.isPlaying());
        assertEquals(R.drawable.ic_play_circle, shadowOf(a.playPauseButton.getDrawable()).getCreatedFromResId());
        // While paused, tapping the title opens nothing. After play resumes, the same tap starts
        // PlayingActivity.
        a.playerTitle.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        a.playPauseButton.performClick();
        idle();
        assertTrue(PlayerController.Holder.INSTANCE.isPlaying());
        a.playerTitle.performClick();
        Intent playing = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), playing.getComponent().getClassName());
    }
}
