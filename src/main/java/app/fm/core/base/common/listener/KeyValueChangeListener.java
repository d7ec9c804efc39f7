package app.fm.core.base.common.listener;

import com.tencent.mmkv.MMKV;
import com.torlarex.dudu.fm2.common.view.SetView;

/**
 * Stores a settings switch's value in MMKV under the given key.
 */
public class KeyValueChangeListener implements SetView.OnValueChangeListener {
    public final String key;

    public KeyValueChangeListener(String key) {
        this.key = key;
    }

    @Override
    public void onValueChange(SetView view, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
