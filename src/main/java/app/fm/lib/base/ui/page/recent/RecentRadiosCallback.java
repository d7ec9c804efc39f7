package app.fm.lib.base.ui.page.recent;

import android.util.LongSparseArray;

import app.core.ToastManager;

import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.torlarex.dudu.fm2.ui.main.recently.RecentlyAdapter;
import com.torlarex.dudu.fm2.ui.main.recently.RecentlyListFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioListById;

import java.util.List;

/**
 * Adds the recently played radios to the list: each row carries its favourite flag and, as dataId,
 * the time of its Recent row, which orders the list.
 */
public class RecentRadiosCallback implements IDataCallBack {
    public final RecentlyListFragment fragment;
    public final LongSparseArray<Recent> recents;
    public final List<Long> favIds;

    public RecentRadiosCallback(RecentlyListFragment fragment, LongSparseArray<Recent> recents, List<Long> favIds) {
        this.fragment = fragment;
        this.recents = recents;
        this.favIds = favIds;
    }

    @Override
    public void onError(int code, String message) {
        // This half still counts as done, so the albums can finish the loading.
        ToastManager.Holder.INSTANCE.show("出现错误:" + code);
        fragment.radiosLoaded = true;
        fragment.tryFinishLoading();
    }

    @Override
    public void onSuccess(Object o) {
        RadioListById radioList = (RadioListById) o;
        if (radioList != null && radioList.getRadios() != null) {
            for (Radio radio : radioList.getRadios()) {
                RecentlyAdapter.RecentlyItem item = new RecentlyAdapter.RecentlyItem();
                item.radio = radio;
                item.favorite = favIds.contains(radio.getDataId());
                Recent recent = recents.get(radio.getDataId());
                item.dataId = recent != null ? recent.getTime() : 0L;
                fragment.adapter.add(item);
            }
        }
        fragment.radiosLoaded = true;
        fragment.tryFinishLoading();
    }
}
