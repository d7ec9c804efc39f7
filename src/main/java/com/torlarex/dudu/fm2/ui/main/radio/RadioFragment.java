/*
 * Lists broadcast radio stations page by page, filtered by radio type and province, with
 * pull-to-refresh and a province picker. initData requests the current page and marks a station
 * favorite when its data id is in the MyFav table. It then appends the wrapped items to the
 * adapter and stores the total page count. The footer gesture advances page while page <
 * totalPage; the header gesture and a province pick reset to page 1 and clear the list before
 * reloading. Play-state events redraw rows so the playing indicator follows the player.
 */
package com.torlarex.dudu.fm2.ui.main.radio;

import app.ui.theme.ThemeUtils;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import app.player.model.PlayState;
import app.ui.box.IntBox;
import app.fm.lib.base.ui.page.radio.ProvincesCallback;
import app.core.ThreadManager;
import app.core.ToastManager;

import butterknife.BindView;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.MyFavDao;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.ui.BaseFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 广播电台
 */
public class RadioFragment extends BaseFragment {
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.tv_quyu)
    public TextView tv_quyu;
    @BindView(R.id.refresh_view)
    public PullToRefreshView refresh_view;

    /**
     * radioType and provinceCode select the stations, page is the page requested next, and
     * totalPage comes from the last successful response; all are sent as strings in initData.
     */
    public int radioType = 1;
    public long provinceCode = 360000;
    public int page = 1;
    public int totalPage = 1;
    public ProvinceAdapter provinceAdapter;
    public RadioAdapter radioAdapter;

    /**
     * Set to true once a province request has been started from the area label.
     */
    public boolean provincesLoading = false;

    @Override
    public int getLayoutId() {
        return 2131492921;
    }

    @Override
    public void initViews() {
        provinceAdapter = new ProvinceAdapter(getBaseActivity());
        radioAdapter = new RadioAdapter(getBaseActivity());
        list.setAdapter(radioAdapter);

        refresh_view.setOnFooterRefreshListener(view -> {
            // Example: at page 2 with totalPage 3 the gesture loads page 3; at page 3 nothing
            // loads, but the footer animation is ended either way.
            if (page < totalPage) {
                page++;
                ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
            }
            refresh_view.onFooterRefreshComplete();
        });
        refresh_view.setOnHeaderRefreshListener(view -> {
            // Resetting page and clearing the items before loading makes the first page replace
            // the list instead of being appended to it.
            page = 1;
            radioAdapter.clear();
            ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
            refresh_view.onHeaderRefreshComplete();
        });
        tv_quyu.setOnClickListener(v -> {
            // An empty province adapter means provinces were not fetched yet, so they are
            // requested on the executor behind a progress dialog; once filled, the picker opens
            // directly.
            if (provinceAdapter.isEmpty()) {
                getBaseActivity().showProgress("加载中...");
                ThreadManager.Holder.INSTANCE.executor.execute(() -> {
                    CommonRequest.getProvinces(null, new ProvincesCallback(this));
                });
                provincesLoading = true;
            } else {
                showProvincePicker();
            }
        });
    }

    @Override
    public void loadData() {
        radioAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        getBaseActivity().showProgress("加载中...");

        Map<String, String> params = new HashMap<>();
        params.put("radio_type", radioType + "");
        params.put("province_code", provinceCode + "");
        params.put("page", page + "");
        CommonRequest.getRadios(params, new IDataCallBack<RadioList>() {
            @Override
            public void onSuccess(RadioList radioList) {
                // A null list or null radio collection leaves the adapter and totalPage unchanged,
                // but the progress dialog is still dismissed.
                if (radioList != null && radioList.getRadios() != null) {
                    List<Long> radioIds = new ArrayList<>();
                    for (Radio radio : radioList.getRadios()) {
                        radioIds.add(radio.getDataId());
                    }

                    List<RadioAdapter.RadioItem> radioItems = new ArrayList<>();
                    // One query fetches every MyFav whose id is among this page's radio ids, and
                    // each radio is then matched against that result by id.
                    List<MyFav> list = DbManage.self().getAll(MyFav.class, MyFavDao.Properties.Id.in(radioIds));
                    for (Radio radio : radioList.getRadios()) {
                        //判断是否已经收藏
                        boolean favorite = false;
                        for (MyFav one : list) {
                            if (ThemeUtils.objectsEqual(one.getId(), radio.getDataId())) {
                                favorite = true;
                                break;
                            }
                        }

                        RadioAdapter.RadioItem radioItem = new RadioAdapter.RadioItem();
                        radioItem.radio = radio;
                        radioItem.favorite = favorite;
                        radioItems.add(radioItem);
                    }

                    radioAdapter.addAll(radioItems);

                    // The adapter's data changes here, but the redraw is posted to the main
                    // thread.
                    ThreadManager.Holder.INSTANCE.post(() -> radioAdapter.notifyDataSetChanged());

                    totalPage = radioList.getTotalPage();
                }

                getBaseActivity().dismissProgress();
            }

            @Override
            public void onError(int code, String message) {
                ToastManager.Holder.INSTANCE.show("error code:" + code);
                // Decrementing page undoes the footer's increment, so the next footer pull
                // requests the same page again.
                page--;
                getBaseActivity().dismissProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntBox box) {
        ThemeUtils.objectsEqual(box.value, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayState playState) {
        radioAdapter.notifyDataSetChanged();
    }

    public final void showProvincePicker() {
        new AlertDialog.Builder(getBaseActivity())
                .setAdapter(provinceAdapter, (dialog, which) -> {
                    Province province = (Province) provinceAdapter.getItem(which);
                    // A province code of -1 switches to radioType 1 and keeps the previous
                    // provinceCode; any other code switches to type 2 with that province.
                    if (province.getProvinceCode() == -1) {
                        radioType = 1;
                    } else {
                        radioType = 2;
                        provinceCode = province.getProvinceCode();
                    }

                    tv_quyu.setText("当前区域:" + province.getProvinceName());
                    page = 1;
                    radioAdapter.clear();
                    initData();
                }).create().show();
    }
}
