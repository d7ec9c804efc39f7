/*
 * Checks rules that sit below the screens. These cover the number, duration and blank helpers in
 * ThemeUtils, theme colours read from a stored index, dp conversion, ItemAdapter's pre-bind and
 * bind calls, DbManage paging and replace-by-id, and the toasts, Recent records and events that
 * PlayerController produces. It also cross-checks the generated EventBus index against the
 * @Subscribe methods it describes, and checks that favourites skip unknown ids while errors
 * dismiss progress. The Recorder subscriber and the track and list builders are shared by the
 * tests that need them.
 */
package com.torlarex.dudu.fm2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import app.core.EventBusIndex;
import app.player.model.PlayerController;
import app.ui.adapter.ItemAdapter;
import app.ui.callback.FavAlbumCallback;
import app.ui.callback.FavRadioCallback;
import app.ui.theme.ThemeUtils;

import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.MyFavDao;
import com.torlarex.dudu.fm2.repertory.db.PageRes;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.torlarex.dudu.fm2.service.ControllerService;
import com.torlarex.dudu.fm2.ui.fav.FavActivity;
import com.torlarex.dudu.fm2.ui.fav.RadioAdapter;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;

public class RulesTest extends AppTestBase {

    /**
     * The shared application context that every ThemeUtils and database call here reads from.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The subscriber takes Object, so EventBus delivers every posted event to it. The player test
     * then checks that the exact nowPlaying and playState objects were posted.
     */
    public static class Recorder {
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }
    }

    @Test
    public void countsDurationsAndBlanks() {
        // Counts up to 10000 print as plain digits. Above that they are shown in units of 10^4
        // with one decimal, and a trailing .0 is dropped: 123456 gives 12.3 and 120000 gives 12.
        // Exactly 100000000 still uses that unit (10000), while anything above switches to units
        // of 10^8, as 250000000 giving 2.5 shows.
        assertEquals("9999", ThemeUtils.formatCount(9999));
        assertEquals("10000", ThemeUtils.formatCount(10000));
        assertEquals("12.3万", ThemeUtils.formatCount(123456));
        assertEquals("12万", ThemeUtils.formatCount(120000));
        assertEquals("10000万", ThemeUtils.formatCount(100000000));
        assertEquals("2.5亿", ThemeUtils.formatCount(250000000));
        assertEquals("1亿", ThemeUtils.formatCount(100000001));
        // The argument is in seconds: 754 = 12 × 60 + 34 gives 12:34.
        assertEquals("12:34", ThemeUtils.formatDuration(754));

        assertTrue(ThemeUtils.objectsEqual("track", "track"));
        // Boxed Longs compare by value, and two nulls count as equal while one null does not.
        assertTrue(ThemeUtils.objectsEqual(621L, Long.valueOf(621)));
        assertFalse(ThemeUtils.objectsEqual("track", "schedule"));
        assertFalse(ThemeUtils.objectsEqual("track", null));
        assertTrue(ThemeUtils.objectsEqual(null, null));

        // Blank covers null, whitespace-only character sequences, zero, false, empty collections,
        // and arrays whose every element is blank. An array with one non-blank element, or an
        // unrelated object, is not blank.
        assertTrue(ThemeUtils.isBlank(null));
        assertTrue(ThemeUtils.isBlank(""));
        assertTrue(ThemeUtils.isBlank(" \t"));
        assertTrue(ThemeUtils.isBlank(new StringBuilder(" ")));
        assertTrue(ThemeUtils.isBlank(0));
        assertTrue(ThemeUtils.isBlank(false));
        assertTrue(ThemeUtils.isBlank(Collections.emptyList()));
        assertTrue(ThemeUtils.isBlank(new String[]{"", " "}));
        assertFalse(ThemeUtils.isBlank("09:00"));
        assertFalse(ThemeUtils.isBlank(new String[]{"", "x"}));
        assertFalse(ThemeUtils.isBlank(new Object()));
        assertTrue(ThemeUtils.isNotBlank("主播"));
        assertFalse(ThemeUtils.isNotBlank(" "));
    }

    @Test
    public void themeFromStoredIndexAndColourStateLists() {
        // With no stored index the theme is 1, and its name is "blue".
        assertEquals(1, ThemeUtils.getThemeIndex(ctx));
        assertEquals("blue", ThemeUtils.getThemeColorName(ctx));
        assertEquals(Color.parseColor("#2196F3"), ThemeUtils.getThemeTextColor(ctx));
        ColorStateList nav = ThemeUtils.getColorStateListFromRes(ctx, R.color.primary);
        // In the primary colour list, the checked state follows the theme colour while the default
        // state stays grey.
        assertEquals(Color.parseColor("#2196F3"), nav.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        assertEquals(Color.parseColor("#757575"), nav.getColorForState(new int[0], 0));
        assertNull(ThemeUtils.getColorStateListFromRes(ctx, 0));

        String[] names = {"blue", "purple", "pink", "green", "green_light", "yellow", "orange", "red"};
        // Indexes 1 to 8 map in order onto the names array, and each text colour must equal the
        // colour resource with the same name.
        for (int i = 1; i <= 8; i++) {
            setTheme(i);
            assertEquals(names[i - 1], ThemeUtils.getThemeColorName(ctx));
            int colour = ctx.getResources().getColor(ctx.getResources().getIdentifier(names[i - 1], "color", ctx.getPackageName()));
            assertEquals(names[i - 1], colour, ThemeUtils.getThemeTextColor(ctx));
        }
        setTheme(3);
        int pink = Color.parseColor("#E91E63");
        nav = ThemeUtils.getColorStateListFromRes(ctx, R.color.primary);
        assertEquals(pink, nav.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        assertEquals(Color.parseColor("#757575"), nav.getColorForState(new int[0], 0));
        // Colours tied to the theme follow it, so theme 3 makes this tint pink. A list not tied to
        // the theme keeps its own colour.
        assertEquals(pink, ThemeUtils.getColorStateListFromRes(ctx, R.color.theme_icon_tint).getDefaultColor());
        assertEquals(Color.parseColor("#2B7BB9"), ThemeUtils.getColorStateListFromRes(ctx, R.color.tw__composer_blue).getDefaultColor());
        // literal item colours, with their alpha applied
        ColorStateList literal = ThemeUtils.getColorStateListFromRes(ctx, R.color.mtrl_chip_close_icon_tint);
        assertEquals(Color.BLACK, literal.getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        assertEquals(0x36000000, literal.getDefaultColor());

        // Index 9 is outside 1 to 8, so no name is found and the text colour comes back as −1.
        setTheme(9);
        assertNull(ThemeUtils.getThemeColorName(ctx));
        assertEquals(-1, ThemeUtils.getThemeTextColor(ctx));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxTruncates() {
        // hdpi has density 1.5: 6 × 1.5 = 9, and 3 × 1.5 = 4.5 is truncated to 4, not rounded.
        assertEquals(9, ThemeUtils.dpToPx(ctx, 6f));
        assertEquals(4, ThemeUtils.dpToPx(ctx, 3f));
    }

    @Test
    public void preBindOnlyForAnotherItemBindEveryTime() {
        List<String> calls = new ArrayList<>();
        ItemAdapter<String> adapter = new ItemAdapter<String>(ctx, R.layout.adapter_fav_radio_item) {
            @Override
            public void preBind(ViewHolder holder, String item, int position) {
                calls.add("pre " + item + position);
            }

            @Override
            public void bind(ViewHolder holder, String item, int position) {
                calls.add("bind " + item + position);
            }
        };
        // Null items and null collections are ignored, while the duplicate "a" is kept, giving 3
        // items.
        adapter.add(null);
        adapter.addAll(null);
        adapter.add("a");
        adapter.addAll(Arrays.asList("b", "a"));
        assertEquals(3, adapter.getCount());
        FrameLayout parent = new FrameLayout(ctx);
        // Trace: a new view gets pre and bind. The same view at the same position gets bind only
        // and is returned as is. Moving the row to position 1 runs pre again. Position 2 on that
        // row runs pre even though its value equals position 0. A fresh null convertView always
        // runs pre.
        View row = adapter.getView(0, null, parent);
        assertSame(row, adapter.getView(0, row, parent));
        adapter.getView(1, row, parent);
        adapter.getView(1, row, parent);
        adapter.getView(2, row, parent);
        adapter.getView(2, null, parent);
        assertEquals(Arrays.asList("pre a0", "bind a0", "bind a0", "pre b1", "bind b1", "bind b1",
                "pre a2", "bind a2", "pre a2", "bind a2"), calls);
    }

    @Test
    public void databasePagesReplacesAndDeletes() {
        DbManage db = DbManage.self();
        for (long id = 1; id <= 25; id++) {
            db.insertOrReplace(new MyFav(id, 1));
        }
        db.insertOrReplace(new MyFav(1001L, 2));
        db.insertOrReplace(new MyFav(1002L, 2));
        // Pages are one-based and ordered so that id 1 comes first. Page 2 holds ids 21 to 25, and
        // page 3 is empty but still reports the total of 25.
        PageRes<MyFav> first = db.page(MyFav.class, 1, 20, MyFavDao.Properties.Type.eq(1));
        assertEquals(25, first.getTotal());
        assertEquals(20, first.getList().size());
        assertEquals(1L, (long) first.getList().get(0).getId());
        PageRes<MyFav> last = db.page(MyFav.class, 2, 20, MyFavDao.Properties.Type.eq(1));
        assertEquals(25, last.getTotal());
        assertEquals(5, last.getList().size());
        assertEquals(21L, (long) last.getList().get(0).getId());
        PageRes<MyFav> past = db.page(MyFav.class, 3, 20, MyFavDao.Properties.Type.eq(1));
        assertEquals(25, past.getTotal());
        assertTrue(past.getList().isEmpty());

        // Inserting an existing id replaces the row, moving id 5 from type 1 to type 2, so the
        // type-1 total drops to 24.
        db.insertOrReplace(new MyFav(5L, 2));
        assertEquals(24, db.page(MyFav.class, 1, 20, MyFavDao.Properties.Type.eq(1)).getTotal());
        assertEquals(2, db.get(MyFav.class, 5L).getType());
        assertEquals(3, db.getAll(MyFav.class, MyFavDao.Properties.Type.eq(2)).size());
        // Deletion needs only the key, so an entity holding just the id is enough.
        db.delete(new MyFav().setId(5L));
        assertNull(db.get(MyFav.class, 5L));
        assertEquals(2, db.getAll(MyFav.class, MyFavDao.Properties.Type.eq(2)).size());
        assertEquals(26, db.getAll(MyFav.class).size());

        db.insertOrReplace(new Recent(621L, 1, 100L));
        db.insertOrReplace(new Recent(621L, 1, 200L));
        // Clearing the session drops cached entities, so the next read comes from the table and
        // shows the second write replaced the first.
        db.getSession().clear();
        assertEquals(1, db.getAll(Recent.class).size());
        Recent recent = db.get(Recent.class, 621L);
        assertEquals(1, recent.getType());
        assertEquals(200L, recent.getTime());
    }

    @Test
    public void playerControllerRules() {
        PlayerController pc = PlayerController.Holder.INSTANCE;
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        // With nothing loaded, next shows the "nothing after" toast.
        pc.playNext();
        assertEquals("后面没有了!!", ShadowToast.getTextOfLatestToast());

        pc.playTrackList(tracks(track(100101, "第1集", "主播"), track(100102, "第2集", null)), 0, null);
        // The first list played shows a one-time loading toast, and a null album id writes no
        // Recent row.
        assertEquals("首次加载,会有一定延迟!", ShadowToast.getTextOfLatestToast());
        assertTrue(DbManage.self().getAll(Recent.class).isEmpty());
        assertEquals("第1集", pc.nowPlaying.title);
        assertEquals("主播", pc.nowPlaying.announcer);
        assertTrue(recorder.events.contains(pc.nowPlaying));
        ShadowToast.reset();
        pc.playNext();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("第2集", pc.nowPlaying.title);
        // A track without an announcer gives an empty string, not null.
        assertEquals("", pc.nowPlaying.announcer);

        recorder.events.clear();
        pc.togglePlayPause();
        assertFalse(pc.isPlaying());
        assertFalse(pc.playState.playing);
        // Toggling updates playState and posts that same object, which the Recorder receives.
        assertTrue(recorder.events.contains(pc.playState));
        pc.togglePlayPause();
        assertTrue(pc.isPlaying());
        assertTrue(pc.playState.playing);

        pc.playTrackList(tracks(track(100201, "A", null)), 0, 1002L);
        // The loading toast does not repeat. Album id 1002 is stored as a Recent row of type 2,
        // and radios are stored as type 1 under the radio id.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(2, DbManage.self().get(Recent.class, 1002L).getType());
        Radio radio = new Radio();
        radio.setDataId(621);
        pc.playRadio(radio);
        assertEquals(1, DbManage.self().get(Recent.class, 621L).getType());
        assertEquals(621, pc.currentTrack.getRadioId());
        assertEquals("", pc.nowPlaying.announcer);
        pc.playNext();
        assertEquals("后面没有了!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventIndexMatchesTheSubscribers() throws Exception {
        // The thread mode and method are read from SubscriberMethod's private fields by
        // reflection.
        Field modeField = SubscriberMethod.class.getDeclaredField("threadMode");
        Field methodField = SubscriberMethod.class.getDeclaredField("method");
        modeField.setAccessible(true);
        methodField.setAccessible(true);
        // For each indexed class, every indexed method must carry the thread mode of its own
        // @Subscribe annotation. The indexed set must also equal the class's declared @Subscribe
        // methods, so no method is missing or extra.
        for (SubscriberInfo info : EventBusIndex.SUBSCRIBER_INDEX.values()) {
            Set<Method> indexed = new HashSet<>();
            for (SubscriberMethod sm : info.getSubscriberMethods()) {
                Method method = (Method) methodField.get(sm);
                indexed.add(method);
                assertEquals(method.toString(), method.getAnnotation(Subscribe.class).threadMode(), modeField.get(sm));
            }
            Set<Method> declared = new HashSet<>();
            for (Method method : info.getSubscriberClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    declared.add(method);
                }
            }
            assertEquals(info.getSubscriberClass().getName(), declared, indexed);
        }
        // ControllerService's first subscriber runs in background mode, which is why its
        // notification updates arrive off the main thread.
        assertEquals(ThreadMode.BACKGROUND, modeField.get(EventBusIndex.SUBSCRIBER_INDEX
                .get(ControllerService.class).getSubscriberMethods()[0]));
    }

    @Test
    public void favouritesSkipUnknownIdsAndErrorsDismissProgress() {
        DbManage.self().insertOrReplace(new MyFav(999L, 1));
        DbManage.self().insertOrReplace(new MyFav(621L, 1));
        DbManage.self().insertOrReplace(new MyFav(998L, 2));
        FavActivity activity = Robolectric.buildActivity(FavActivity.class).setup().get();
        idle();
        // Of the two type-1 ids, only 621 comes back as a radio, so the unknown 999 is skipped.
        // The album tab shows nothing for 998.
        assertEquals(1, activity.radioAdapter.getCount());
        assertEquals(621, ((RadioAdapter.RadioItem) activity.radioAdapter.getItem(0)).radio.getDataId());
        assertNull(activity.progressDialog);
        activity.tabs.getTabAt(1).select();
        idle();
        assertEquals(0, activity.albumAdapter.getCount());
        assertNull(activity.progressDialog);

        activity.showProgress("加载中...");
        // Each callback's error shows a toast with the code and clears progressDialog, whichever
        // tab it belongs to.
        new FavRadioCallback(activity).onError(404, "not found");
        idle();
        assertEquals("出现错误:404", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        activity.showProgress("加载中...");
        new FavAlbumCallback(activity).onError(400, "ids is required");
        idle();
        assertEquals("出现错误:400", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        assertEquals(0, activity.albumAdapter.getCount());
    }

    private void setTheme(int index) {
        // commit() writes synchronously, so the next ThemeUtils call already sees the new index.
        ThemeUtils.getThemePrefs(ctx).edit().putInt("theme_current", index).commit();
    }

    /**
     * Every track gets the kind "track", a 60 duration and its id. A null announcer leaves the
     * Announcer unset.
     */
    private static Track track(long id, String title, String announcer) {
        Track track = new Track();
        track.setKind("track");
        track.setDataId(id);
        track.setTrackTitle(title);
        track.setDuration(60);
        if (announcer != null) {
            Announcer a = new Announcer();
            a.setNickname(announcer);
            track.setAnnouncer(a);
        }
        return track;
    }

    private static CommonTrackList tracks(Track... tracks) {
        CommonTrackList list = new CommonTrackList();
        list.setTracks(Arrays.asList(tracks));
        return list;
    }
}
