package app.fm.lib.base.ui.page.radio;

import app.core.ThreadManager;
import app.core.ToastManager;

import com.torlarex.dudu.fm2.ui.main.radio.RadioFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the radio screen's province list, the nationwide entry (code -1) first, then opens the
 * province picker.
 */
public class ProvincesCallback implements IDataCallBack {
    public final RadioFragment fragment;

    public ProvincesCallback(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        ToastManager.Holder.INSTANCE.show("出现错误:" + code);
        fragment.provincesLoading = false;
        fragment.getBaseActivity().dismissProgress();
    }

    @Override
    public void onSuccess(Object o) {
        ProvinceList provinceList = (ProvinceList) o;
        fragment.provincesLoading = false;
        fragment.getBaseActivity().dismissProgress();
        // A null result leaves the list empty, so the next tap asks again.
        if (provinceList != null && provinceList.getProvinceList() != null) {
            List<Province> provinces = new ArrayList<>();
            Province nationwide = new Province();
            nationwide.setProvinceCode(-1L);
            nationwide.setProvinceName("全国");
            provinces.add(nationwide);
            provinces.addAll(provinceList.getProvinceList());

            fragment.provinceAdapter.clear();
            fragment.provinceAdapter.addAll(provinces);
            // The picker is a dialog, so it is opened on the main thread.
            ThreadManager.Holder.INSTANCE.post(fragment::showProvincePicker);
        }
    }
}
