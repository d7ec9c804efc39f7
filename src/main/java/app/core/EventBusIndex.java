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

import f.a.a.r.a_2;
import f.a.a.r.b_2;
import f.a.a.r.c_2;
import f.a.a.r.d_2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Precomputed subscriber table, so each listed class maps straight to its onEvent methods.
 */
public class EventBusIndex implements c_2 {
    /**
     * Keys are exact subscriber classes. A class missing from the map gets null from a.
     */
    public static final Map<Class<?>, b_2> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        putIndex(new a_2(FavActivity.class, true, new d_2[]{
                new d_2("onEvent", PlayState.class, ThreadMode.MAIN),
        }));

        putIndex(new a_2(AlbumInfoFragment.class, true, new d_2[]{
                new d_2("onEvent", PlayState.class, ThreadMode.MAIN),
        }));

        putIndex(new a_2(BaseFragment.class, true, new d_2[]{
                new d_2("onEvent", Placeholder.class, ThreadMode.MAIN),
        }));

        putIndex(new a_2(PlayingActivity.class, true, new d_2[]{
                new d_2("onEvent", NowPlaying.class, ThreadMode.MAIN),
                new d_2("onEvent", PlayState.class, ThreadMode.MAIN),
                new d_2("onEvent", PlayProgress.class, ThreadMode.MAIN),
        }));

        putIndex(new a_2(AlbumActivity.class, true, new d_2[]{
                new d_2("onEvent", PlayState.class, ThreadMode.MAIN),
        }));

        putIndex(new a_2(RadioFragment.class, true, new d_2[]{
                new d_2("onEvent", PlayState.class, ThreadMode.MAIN),
                new d_2("onEvent", IntBox.class, ThreadMode.MAIN),
        }));

        putIndex(new a_2(BaseActivity.class, true, new d_2[]{
                new d_2("onEvent", Placeholder.class, ThreadMode.MAIN),
        }));

        putIndex(new a_2(MainActivity.class, true, new d_2[]{
                new d_2("onEvent", NowPlaying.class, ThreadMode.MAIN),
                new d_2("onEvent", PlayState.class, ThreadMode.MAIN),
        }));

        // The service receives playback events on a background thread, while the UI classes all
        // use MAIN.
        putIndex(new a_2(ControllerService.class, true, new d_2[]{
                new d_2("onEvent", NowPlaying.class,ThreadMode.BACKGROUND),
                new d_2("onEvent", PlayState.class,ThreadMode.BACKGROUND),
                new d_2("onEvent", PlayProgress.class,ThreadMode.BACKGROUND),
        }));

    }

    public static void putIndex(b_2 info) {
        a_2 simpleInfo = (a_2) info;
        // A later entry for the same class replaces the earlier one.
        SUBSCRIBER_INDEX.put(simpleInfo.a, simpleInfo);
    }

    @Override
    public b_2 a(Class<?> subscriberClass) {
        b_2 info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
