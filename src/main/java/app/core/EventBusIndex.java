/*
 * Supplies EventBus with precomputed subscriber metadata, so registering the listed classes does
 * not need a reflective scan. A static block fills one shared map at class load, keyed by
 * subscriber class, with the event types each class handles and the thread mode they run in.
 * getSubscriberInfo answers lookups from that map. Player events go to UI classes on the main
 * thread and to ControllerService on a background thread.
 */
package app.core;

import app.player.model.NowPlaying;
import app.player.model.PlayProgress;
import app.player.model.PlayState;
import app.ui.box.IntBox;
import app.ui.box.Placeholder;

import com.torlarex.dudu.fm2.service.ControllerService;
import com.torlarex.dudu.fm2.ui.BaseActivity;
import com.torlarex.dudu.fm2.ui.BaseFragment;
import com.torlarex.dudu.fm2.ui.album.AlbumActivity;
import com.torlarex.dudu.fm2.ui.fav.FavActivity;
import com.torlarex.dudu.fm2.ui.main.MainActivity;
import com.torlarex.dudu.fm2.ui.main.album.AlbumInfoFragment;
import com.torlarex.dudu.fm2.ui.main.radio.RadioFragment;
import com.torlarex.dudu.fm2.ui.playing.PlayingActivity;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keys are exact subscriber classes; getSubscriberInfo gives null for a class not in the map.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled once here at class load, before any instance can answer lookups.
        SUBSCRIBER_INDEX = new HashMap<>();

        // Each entry gives a method name, an event type and a thread mode; the names and parameter
        // types must match methods declared in that class, because the library resolves them by
        // name when a subscriber registers and fails if none matches.
        putIndex(new SimpleSubscriberInfo(FavActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", PlayState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AlbumInfoFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", PlayState.class, ThreadMode.MAIN),
        }));

        // Base classes get their own entries because lookups use the exact class, so handlers
        // declared in a superclass are found only through that superclass's entry.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", Placeholder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PlayingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", NowPlaying.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", PlayState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", PlayProgress.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AlbumActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", PlayState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RadioFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", PlayState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", IntBox.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", Placeholder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", NowPlaying.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", PlayState.class, ThreadMode.MAIN),
        }));

        // Unlike the UI entries, these use ThreadMode.BACKGROUND, so the service's handlers run
        // off the main thread.
        putIndex(new SimpleSubscriberInfo(ControllerService.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", NowPlaying.class,ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEvent", PlayState.class,ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEvent", PlayProgress.class,ThreadMode.BACKGROUND),
        }));

    }

    /**
     * Accepts only SimpleSubscriberInfo, since any other implementation fails the cast; a second
     * entry for the same class replaces the first.
     */
    public static void putIndex(SubscriberInfo info) {
        SimpleSubscriberInfo simpleInfo = (SimpleSubscriberInfo) info;
        SUBSCRIBER_INDEX.put(simpleInfo.getSubscriberClass(), simpleInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not registered above, which lets EventBus fall back to its
        // reflective lookup for that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
