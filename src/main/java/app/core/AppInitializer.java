package app.core;

import a.b.e.b.a_2;
import a.b.f.a.r;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.net.NetworkInitializer;
import app.player.model.PlayerController;
import app.prefs.PrefsHelper;
import app.timer.EventTimer;

import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.torlarex.dudu.fm2.DuduFmApplication;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;

/**
 * app core initializer
 */
public class AppInitializer implements c.b.a.b.g.a_2 {

    public static AppInitializer instance;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * Order matters: MMKV is initialized before the preference migration reads it, and
     * ThreadManager is started before EventTimer restarts, so later steps can rely on earlier
     * ones.
     */
    public void init(DuduFmApplication duduFmApplication) {
        long start = System.currentTimeMillis();
        // UMConfigure
        UMConfigure.init(duduFmApplication, "YOUR_UMENG_APPKEY","dudu",2,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // EventBusIndex
        f.a.a.d_2 eventBusBuilder = f.a.a.c_2.b();
        EventBusIndex eventBusIndex = new EventBusIndex();
        // The builder's index list may be null until the first index is added, so it is created
        // here before EventBusIndex is appended.
        if (eventBusBuilder.j == null) {
            eventBusBuilder.j = new ArrayList<>();
        }
        eventBusBuilder.j.add(eventBusIndex);
        eventBusBuilder.b = false;
        // The builder is configured with the generated index before it is built, so subscriber
        // lookup can use SUBSCRIBER_INDEX.
        eventBusBuilder.b();
        // Ximalaya
        CommonRequest mXimalaya=CommonRequest.getInstanse();
        mXimalaya.setAppkey("YOUR_XIMALAYA_APPKEY");
        mXimalaya.setPackid("com.torlarex.dudu.fm2");
        mXimalaya.init(duduFmApplication, "YOUR_XIMALAYA_APP_SECRET");
        mXimalaya.setUseHttps(true);
        // This host is listed separately from the HTTPS setting applied just above.
        mXimalaya.mNoSupportHttps.add("http://adse.ximalaya.com");

        // other
        c.b.a.b.g.l = this;
        MMKV.initialize(duduFmApplication);
        long prefsStart = System.currentTimeMillis();
        // imports the old "settings" SharedPreferences into MMKV and clears them
        if (PrefsHelper.getBoolean("APP_DATA_IS_TRANSFER", false)) {
            SharedPreferences sharedPreferences = duduFmApplication.getSharedPreferences("settings", 0);
            MMKV.defaultMMKV().importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().apply();
        }
        Logger.log(PrefsHelper.class,"init time:"+(System.currentTimeMillis()-prefsStart));
        ToastManager.Holder.instance.init(duduFmApplication);
        NetworkInitializer.Holder.instance.init(duduFmApplication);
        PlayerController playerController = PlayerController.SingletonHolder.instance;
        playerController.init(duduFmApplication);
        // The XmPlayerManager is assigned only after playerController.init, and its status
        // listener is attached only after xmPlayerManager.init.
        playerController.xmPlayerManager = XmPlayerManager.getInstance(duduFmApplication);
        playerController.xmPlayerManager.init();
        playerController.xmPlayerManager.addPlayerStatusListener(playerController.playerStatusListener);
        DbManage.self().init(duduFmApplication);
        long loggerStart = System.currentTimeMillis();
        Logger.log(Logger.class,"init time:"+(System.currentTimeMillis()-loggerStart));
        // Creates the handler and executors that ToastManager.show and postDelayed depend on.
        ThreadManager.Holder.instance.start();
        EventTimer.SingletonHolder.instance.restart(duduFmApplication);
        Logger.log(this, "APP初始化完毕 time:"+(System.currentTimeMillis()-start));
    }

    @Override
    public int a(Context context, int color) {
        int themeType=r.c(context);
        boolean isLight=themeType == 1;
        // Theme type 1 keeps the caller's colour with no resource lookup.
        if (isLight){
            return color;
        }
        String themeName=r.e(context);
        int colorId=-1;
        if (themeName!=null){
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
        // getIdentifier returns 0 when no resource matches, so -1 stays only when no case ran.
        if (colorId!=-1){
            return a_2.a(context, colorId);
        }else {
            return color;
        }
    }

    @Override
    public int b(Context context, int colorId) {
        int themeType=r.c(context);
        boolean isLight=themeType == 1;
        if (isLight){
            return a_2.a(context, colorId);
        }
        String themeName=r.e(context);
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
        return a_2.a(context, colorId);
    }
}
