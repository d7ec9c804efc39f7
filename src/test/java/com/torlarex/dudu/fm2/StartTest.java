/*
 * Robolectric tests of application start: what DuduFmApplication sets up on creation, what
 * MainActivity shows after setup, and how an upgraded install moves its old "settings"
 * SharedPreferences into MMKV. The upgrade case uses a subclass that is set as the test
 * application and seeds the old preferences before the real onCreate runs.
 */
package com.torlarex.dudu.fm2;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;

import app.player.model.PlayerController;
import app.prefs.PrefsHelper;

import com.tencent.mmkv.MMKV;
import com.torlarex.dudu.fm2.service.ControllerService;
import com.torlarex.dudu.fm2.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /** The application initialises the app and the launcher shows toolbar, drawer and player. */
    @Test
    public void startOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DuduFmApplication);
        // getNextStartedService takes the first service start that the application queued during
        // onCreate.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ControllerService.class.getName(), service.getComponent().getClassName());
        assertNotNull(PlayerController.Holder.INSTANCE.player);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("推荐", activity.getToolbar().getTitle().toString());
        assertEquals(5, activity.nav_view.getMenu().size());
        assertTrue(activity.nav_view.getMenu().findItem(R.id.recommend).isChecked());
        // The last toolbar menu item carries the player control view as its action view.
        MenuItem control = activity.getToolbar().getMenu().getItem(activity.getToolbar().getMenu().size() - 1);
        assertEquals(activity.playerControlView, control.getActionView());
        assertEquals("晴天FM", activity.playerTitle.getText().toString());
        assertTrue(EventBus.getDefault().isRegistered(activity));
    }

    /** A first start after an upgrade moves the old "settings" into MMKV, once. */
    @Test
    @Config(application = UpgradedApplication.class)
    public void startImportsOldSettings() {
        // The default of true means that false can only be the value copied from the old
        // preferences.
        assertFalse(MMKV.defaultMMKV().decodeBool("SDATA_AUTO_PLAY", true));
        // This flag records that the move has been done, so a later start does not import again.
        assertTrue(PrefsHelper.getBoolean("APP_DATA_IS_TRANSFER", false));
        // The old file is left empty after the import.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getAll().isEmpty());
    }

    public static class UpgradedApplication extends DuduFmApplication {
        @Override
        public void onCreate() {
            // commit writes synchronously, so the old value is on disk before the application's
            // own startup reads it.
            getSharedPreferences("settings", 0).edit().putBoolean("SDATA_AUTO_PLAY", false).commit();
            super.onCreate();
        }
    }

    /** A second start in the same process must work as well (statics reset by the base). */
    @Test
    public void startTwice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("晴天FM", activity.headerTitle.getText().toString());
    }
}
