package app.prefs;

import com.tencent.mmkv.MMKV;

public class PrefsHelper {

    /**
     * Reads a boolean from the default MMKV store, falling back to defValue.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return MMKV.defaultMMKV().decodeBool(key, defValue);
    }

}
