/*
 * Handles the result of a radio-by-id request for the favourites screen. Each radio is wrapped as
 * a favourited adapter item and appended to the activity's radio adapter. Both outcomes end by
 * dismissing the activity's progress indicator.
 */
package app.ui.callback;

import app.core.ThreadManager;
import app.core.ToastManager;

import com.torlarex.dudu.fm2.ui.fav.FavActivity;
import com.torlarex.dudu.fm2.ui.fav.RadioAdapter;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioListById;

import java.util.ArrayList;
import java.util.List;

public class FavRadioCallback implements IDataCallBack {
    public final FavActivity activity;

    public FavRadioCallback(FavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        ToastManager.Holder.INSTANCE.show("出现错误:" + code);
        // On an error, shows the code in a toast and steps radioPage back by one before hiding the
        // progress indicator.
        activity.radioPage--;
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(Object o) {
        // A null result or null radio list adds nothing, but the progress indicator is still
        // dismissed below.
        RadioListById radioList = (RadioListById) o;
        if (radioList != null && radioList.getRadios() != null) {
            List<RadioAdapter.RadioItem> items = new ArrayList<>();


            for (Radio radio : radioList.getRadios()) {
                RadioAdapter.RadioItem item = new RadioAdapter.RadioItem();
                item.radio = radio;
                item.favorited = true; // 收藏列表中的条目均已收藏
                items.add(item);
            }


            activity.radioAdapter.addAll(items);
            // Items are added on the callback's thread, while the refresh is posted through
            // ThreadManager.
            ThreadManager.Holder.INSTANCE.post(() -> activity.radioAdapter.notifyDataSetChanged());
        }
        activity.dismissProgress();
    }
}
