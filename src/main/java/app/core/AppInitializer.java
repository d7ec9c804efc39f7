/*
 * Runs the app's startup sequence and supplies theme-aware color replacement. init sets up
 * analytics and installs the default EventBus with the generated index. It then configures the
 * audio SDK request client, registers this object as ColorUtils.switcher, starts MMKV and moves
 * the old preferences into it. Last, it starts the toast, network, player, database, thread and
 * timer singletons in that order. replaceColor and replaceColorById are the switcher callbacks: in
 * the light theme they leave colors alone, otherwise they swap three known values for color
 * resources named after the current theme.
 */
package app.core;

import android.support.v4.content.ContextCompat;
import app.ui.theme.ThemeUtils;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.net.NetworkInitializer;
import app.player.model.PlayerController;
import app.prefs.PrefsHelper;
import app.timer.EventTimer;

import com.tencent.mmkv.MMKV;
import com.theme.resource.compat.ColorUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.torlarex.dudu.fm2.DuduFmApplication;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

/**
 * app core initializer
 */
public class AppInitializer implements ColorUtils.ColorSwitcher {

    public static AppInitializer instance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot each
     * build one.
     */
    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * Expected to run once per process, since both the default EventBus install and the one-time
     * preference move assume a fresh start; elapsed times around steps are passed to Logger.
     */
    public void init(DuduFmApplication duduFmApplication) {
        long start = System.currentTimeMillis();
        // UMConfigure
        UMConfigure.init(duduFmApplication, "YOUR_UMENG_APPKEY","dudu",2,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // EventBusIndex
        EventBusBuilder eventBusBuilder = EventBus.builder();
        EventBusIndex eventBusIndex = new EventBusIndex();
        // The builder's index list may be null until the first index is added, so it is created
        // by addIndex before EventBusIndex is appended.
        eventBusBuilder.addIndex(eventBusIndex);
        eventBusBuilder.logNoSubscriberMessages(false);
        // Must run before any EventBus.getDefault() call in the process, because the library
        // refuses to install a default once one exists.
        eventBusBuilder.installDefaultEventBus();
        // Ximalaya
        CommonRequest mXimalaya=CommonRequest.getInstanse();
        mXimalaya.setAppkey("YOUR_XIMALAYA_APPKEY");
        mXimalaya.setPackid("com.torlarex.dudu.fm2");
        mXimalaya.init(duduFmApplication, "YOUR_XIMALAYA_APP_SECRET");
        mXimalaya.setUseHttps(true);
        mXimalaya.mNoSupportHttps.add("http://adse.ximalaya.com");

        // other
        ColorUtils.switcher = this;
        // MMKV has to be initialized before defaultMMKV() is used in the migration block.
        MMKV.initialize(duduFmApplication);
        long prefsStart = System.currentTimeMillis();
        // imports the old "settings" SharedPreferences into MMKV once, and clears them
        if (!PrefsHelper.getBoolean("APP_DATA_IS_TRANSFER", false)) {
            SharedPreferences sharedPreferences = duduFmApplication.getSharedPreferences("settings", 0);
            MMKV.defaultMMKV().importFromSharedPreferences(sharedPreferences);
            MMKV.defaultMMKV().encode("APP_DATA_IS_TRANSFER", true);
            sharedPreferences.edit().clear().apply();
        }
        Logger.log(PrefsHelper.class,"init time:"+(System.currentTimeMillis()-prefsStart));
        ToastManager.Holder.INSTANCE.init(duduFmApplication);
        NetworkInitializer.Holder.instance.init(duduFmApplication);
        PlayerController playerController = PlayerController.Holder.INSTANCE;
        playerController.init(duduFmApplication);
        // The SDK player is attached only after the controller's own init, and the controller's
        // listener is added only after player.init().
        playerController.player = XmPlayerManager.getInstance(duduFmApplication);
        playerController.player.init();
        playerController.player.addPlayerStatusListener(playerController.playerListener);
        DbManage.self().init(duduFmApplication);
        long loggerStart = System.currentTimeMillis();
        Logger.log(Logger.class,"init time:"+(System.currentTimeMillis()-loggerStart));
        // Creates the Handler that ThreadManager.post uses, so posts from background threads
        // depend on this step having run.
        ThreadManager.Holder.INSTANCE.start();
        EventTimer.SingletonHolder.instance.restart(duduFmApplication);
        Logger.log(this, "APP初始化完毕 time:"+(System.currentTimeMillis()-start));
    }

    @Override
    public int replaceColor(Context context, int color) {
        // Theme index 1 counts as light and returns the input unchanged; any other index tries a
        // theme-specific replacement.
        int themeType=ThemeUtils.getThemeIndex(context);
        boolean isLight=themeType == 1;
        if (isLight){
            return color;
        }
        String themeName=ThemeUtils.getThemeColorName(context);
        // -1 means no replacement: it stays when the theme name is null or the color matches none
        // of the cases, and the input color is then returned.
        int colorId=-1;
        if (themeName!=null){
            // Each case builds a color resource name from the theme name in the app package: for
            // theme name X, -15374912 looks up X_dark, -14575885 looks up X, and -1273333565 looks
            // up X_trans.
            switch (color){
                case -15374912:
                    colorId=context.getResources().getIdentifier(themeName+"_dark","color",context.getPackageName());
                    break;
                case -14575885:
                    colorId=context.getResources().getIdentifier(themeName,"color",context.getPackageName());
                    break;
                case -1273333565:
                    colorId=context.getResources().getIdentifier(themeName+"_trans","color",context.getPackageName());
                    break;
            }
        }
        if (colorId!=-1){
            return ContextCompat.getColor(context, colorId);
        }else {
            return color;
        }
    }

    @Override
    public int replaceColorById(Context context, int colorId) {
        // Follows the same rules as replaceColor but is keyed on resource ids; ids outside the
        // three cases, or any id when the theme name is null, are resolved unchanged.
        int themeType=ThemeUtils.getThemeIndex(context);
        boolean isLight=themeType == 1;
        if (isLight){
            return ContextCompat.getColor(context, colorId);
        }
        String themeName=ThemeUtils.getThemeColorName(context);
        if (themeName!=null){
            switch (colorId){
                case 2131099840:
                    colorId=context.getResources().getIdentifier(themeName+"_dark","color",context.getPackageName());
                    break;
                case 2131099839:
                    colorId=context.getResources().getIdentifier(themeName,"color",context.getPackageName());
                    break;
                case 2131099841:
                    colorId=context.getResources().getIdentifier(themeName+"_trans","color",context.getPackageName());
                    break;
            }
        }
        return ContextCompat.getColor(context, colorId);
    }
}
