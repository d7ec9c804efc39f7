/*
 * List adapter that shows each Province by writing its name into the row's text view; preBind
 * casts the untyped item and hands it to bindProvince, so every item added must be a Province or
 * the cast throws.
 */
package com.torlarex.dudu.fm2.ui.main.radio;

import android.content.Context;

import app.ui.adapter.ItemAdapter;

import com.torlarex.dudu.fm2.R;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;

/**
 * 地区
 */
public class ProvinceAdapter extends ItemAdapter {

    public ProvinceAdapter(Context context) {
        super(context, 2131492931);
    }

    @Override
    public void preBind(ViewHolder holder, Object item, int position) {
        Province province = (Province) item;
        bindProvince(holder, province);
    }

    public void bindProvince(ViewHolder holder, Province province) {
        holder.setText(R.id.text, province.getProvinceName());
    }
}
