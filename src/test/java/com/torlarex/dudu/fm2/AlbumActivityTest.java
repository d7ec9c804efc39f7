/*
 * Drives the album screen against the test data: album 1001 has 22 tracks served 20 a page, and
 * 9999 answers with a 404 error. Each test opens the screen through createIntent and lets the
 * background loads settle with idle before asserting.
 */
package com.torlarex.dudu.fm2;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.player.model.PlayerController;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.torlarex.dudu.fm2.ui.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumActivityTest extends AppTestBase {

    /**
     * Asks the adapter for a fresh row view at any position, on screen or not, because convertView
     * is null.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static AlbumActivity open(long id) {
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class,
                AlbumActivity.createIntent(RuntimeEnvironment.getApplication(), id, "山海行记")).setup().get();
        idle();
        return activity;
    }

    /** Tracks page by page, a tap plays the loaded rows from that row, the three menu actions. */
    @Test
    public void albumPagesPlaysAndMenu() {
        AlbumActivity activity = open(1001);
        assertEquals("山海行记", activity.getSupportActionBar().getTitle().toString());
        assertEquals(20, activity.list.getAdapter().getCount());
        // Track ids here are 100101 plus the row position, so row 2 gives 100103; playing also
        // records the album in Recent with type 2.
        row(activity.list, 2).findViewById(R.id.more_btn).performClick();
        assertEquals(100103, PlayerController.Holder.INSTANCE.currentTrack.getDataId());
        assertEquals(2, DbManage.self().get(Recent.class, 1001L).getType());

        // a failed footer load keeps the page count, so the next pull loads that page
        activity.albumId = 9999;
        // Pointing the screen at the unknown album makes this footer load fail.
        activity.refresh_view.footerRefreshListener.onFooterRefresh(activity.refresh_view);
        idle();
        assertEquals("出现错误:404", ShadowToast.getTextOfLatestToast());
        activity.albumId = 1001;

        // The first pull loads page 2 (rows 21 and 22) and the second finds no further page,
        // leaving 22 rows.
        for (int i = 0; i < 2; i++) {
            activity.refresh_view.footerRefreshListener.onFooterRefresh(activity.refresh_view);
            idle();
        }
        assertEquals(22, activity.list.getAdapter().getCount());
        assertEquals("第22章", ((TextView) row(activity.list, 21).findViewById(R.id.title)).getText().toString());
        // Row 0 plays 100101 and row 21 plays 100122, so a tap indexes across both loaded pages.
        row(activity.list, 0).findViewById(R.id.more_btn).performClick();
        assertEquals(100101, PlayerController.Holder.INSTANCE.currentTrack.getDataId());
        row(activity.list, 21).findViewById(R.id.more_btn).performClick();
        assertEquals(100122, PlayerController.Holder.INSTANCE.currentTrack.getDataId());

        assertEquals("收藏", activity.favMenuItem.getTitle().toString());
        // Menu item 102 toggles the album favourite: the first click stores MyFav type 2 and
        // retitles the item, and the second deletes the row.
        shadowOf(activity).clickMenuItem(102);
        assertEquals(2, DbManage.self().get(MyFav.class, 1001L).getType());
        assertEquals("取消收藏", activity.favMenuItem.getTitle().toString());
        shadowOf(activity).clickMenuItem(102);
        assertNull(DbManage.self().get(MyFav.class, 1001L));
        assertEquals("收藏", activity.favMenuItem.getTitle().toString());

        // Item 101 shows an error-type dialog; item 100 shows a dialog titled with the album name.
        shadowOf(activity).clickMenuItem(101);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("错误", dialog.getTitleText());
        shadowOf(activity).clickMenuItem(100);
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("山海行记", dialog.getTitleText());
        assertEquals("长篇小说连播", dialog.getContentText());
    }

    /** Error paths: no album id closes the screen with a toast; an unknown album shows the error. */
    @Test
    public void missingOrUnknownAlbum() {
        // Started without the album id extra, the screen finishes during creation and shows a
        // toast.
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("信息错误!", ShadowToast.getTextOfLatestToast());

        activity = open(9999);
        assertEquals(0, activity.list.getAdapter().getCount());
        assertEquals("出现错误:404", ShadowToast.getTextOfLatestToast());
        // The failed load leaves no progress dialog behind.
        assertNull(activity.progressDialog);
    }
}
