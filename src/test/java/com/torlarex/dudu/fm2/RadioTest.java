/*
 * Tests the radio list screen reached from the drawer. It covers paging by pulling the list, the
 * province picker dialog, the favourite toggle stored as MyFav, and playing a radio, which records
 * a Recent row and moves the playing mark. The static helpers go to the fragment, open the picker,
 * pick an entry and read a radio id. Later steps in each test reuse the fragment and dialog those
 * helpers return.
 */
package com.torlarex.dudu.fm2;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.player.model.PlayerController;

import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.torlarex.dudu.fm2.ui.main.MainActivity;
import com.torlarex.dudu.fm2.ui.main.radio.RadioAdapter;
import com.torlarex.dudu.fm2.ui.main.radio.RadioFragment;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.torlarex.dudu.fm2.BrowseTest.go;
import static com.torlarex.dudu.fm2.BrowseTest.main;
import static com.torlarex.dudu.fm2.BrowseTest.pull;
import static com.torlarex.dudu.fm2.BrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RadioTest extends AppTestBase {

    static RadioFragment radios(MainActivity a) {
        // Navigates to the live_category destination through BrowseTest.go and gets back the
        // RadioFragment shown there.
        return go(a, R.id.live_category, null);
    }

    static AlertDialog picker(RadioFragment f) {
        // Tapping the region label opens the province dialog. Only after idle() is it the latest
        // dialog, which is then cast to AlertDialog.
        f.tv_quyu.performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // performItemClick needs a row view, so one is built from the adapter at the same position
        // instead of being read from the list's children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static long radioId(RadioFragment f, int position) {
        return ((RadioAdapter.RadioItem) f.radioAdapter.getItem(position)).radio.getDataId();
    }

    /** Pages, province picker, favourite toggle, play with Recent type 1 and the playing mark. */
    @Test
    public void radiosByProvinceFavouriteAndPlay() {
        MainActivity a = main();
        RadioFragment f = radios(a);
        assertEquals(20, f.radioAdapter.getCount());
        // A pull of −400 drags the list up and loads the next page, taking the count from 20 to
        // 22.
        pull(f.refresh_view, -400);
        assertEquals(22, f.radioAdapter.getCount());

        AlertDialog dialog = picker(f);
        choose(dialog, 4);
        Province first = (Province) f.provinceAdapter.getItem(0);
        // The province list starts with an entry whose code is −1, ahead of the fetched provinces,
        // for 6 entries in all. The second test picks that entry to return to national radios.
        assertEquals(-1L, (long) first.getProvinceCode());
        assertEquals(6, f.provinceAdapter.getCount());
        assertFalse(dialog.isShowing());
        assertEquals("当前区域:广东", f.tv_quyu.getText().toString());
        assertEquals(2, f.radioAdapter.getCount());
        assertEquals(631L, radioId(f, 0));

        // Tapping the heart stores a MyFav of type 1 under the radio's id. The rebuilt row then
        // shows the filled favourite icon.
        row(f.list, 0).findViewById(R.id.favorite_icon).performClick();
        assertEquals(1, DbManage.self().get(MyFav.class, 631L).getType());
        ImageView icon = row(f.list, 0).findViewById(R.id.favorite_icon);
        assertEquals(R.mipmap.ic_favorite_white_24px, shadowOf(icon.getDrawable()).getCreatedFromResId());

        row(f.list, 1).findViewById(R.id.card).performClick();
        idle();
        // Playing a radio makes the current track a "schedule" track that carries the radio id. It
        // also writes a Recent row of type 1 under that id.
        Track track = PlayerController.Holder.INSTANCE.currentTrack;
        assertEquals("schedule", track.getKind());
        assertEquals(632L, track.getRadioId());
        assertEquals(1, DbManage.self().get(Recent.class, 632L).getType());
        assertEquals(View.GONE, row(f.list, 0).findViewById(R.id.playing).getVisibility());
        assertEquals(View.VISIBLE, row(f.list, 1).findViewById(R.id.playing).getVisibility());
        // Pausing hides the playing mark on every row, so the mark follows the play state and not
        // only the current radio.
        PlayerController.Holder.INSTANCE.togglePlayPause();
        idle();
        assertEquals(View.GONE, row(f.list, 1).findViewById(R.id.playing).getVisibility());
    }

    /** Provinces are fetched once; the nationwide entry returns to national radios; stored favourites show. */
    @Test
    public void provincesOnceNationwideAndStoredFavourites() {
        DbManage.self().insertOrReplace(new MyFav().setId(502L).setType(1));
        MainActivity a = main();
        RadioFragment f = radios(a);
        // The favourite stored before the screen opened is marked on the radio with id 502, at
        // position 1.
        assertTrue(((RadioAdapter.RadioItem) f.radioAdapter.getItem(1)).favorite);
        AlertDialog first = picker(f);
        choose(first, 5);
        assertEquals(0, f.radioAdapter.getCount());
        assertEquals(510000L, f.provinceCode);

        f.tv_quyu.performClick();
        // The provinces are already held from the first fetch, so no progress dialog appears on
        // the second tap. The new dialog still lists the same 6 entries.
        assertNull(a.progressDialog);
        idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertEquals(6, f.provinceAdapter.getCount());
        choose(again, 0);
        // Choosing the national entry sets radioType to 1 and keeps provinceCode at 510000, and
        // the list goes back to the national radios.
        assertEquals(1, f.radioType);
        assertEquals(510000L, f.provinceCode);
        assertEquals(20, f.radioAdapter.getCount());
        assertEquals(501L, radioId(f, 0));
        pull(f.refresh_view, -400);
        // After two pulls the page ends at 2 and the count stays at 22, so the second pull adds
        // nothing.
        pull(f.refresh_view, -400);
        assertEquals(2, f.page);
        assertEquals(22, f.radioAdapter.getCount());
    }
}
