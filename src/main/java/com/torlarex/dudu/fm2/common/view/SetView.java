package com.torlarex.dudu.fm2.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a title (the layout's android:text) and a switch. Only a change made by the user
 * reaches the value-change listener; setChecked does not.
 */
public class SetView extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(SetView view, boolean value);
    }

    public TextView titleView;
    public SwitchCompat switchView;
    public OnValueChangeListener valueChangeListener;
    /**
     * True while setChecked changes the switch, so that change is not reported.
     */
    public boolean settingValue = false;

    public SetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = array.getText(0);
        array.recycle();

        titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView.setOnCheckedChangeListener((button, checked) -> {
            if (!settingValue && valueChangeListener != null) {
                valueChangeListener.onValueChange(this, checked);
            }
        });
        // A tap anywhere on the row flips the switch.
        setOnClickListener(v -> switchView.toggle());
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public void setChecked(boolean checked) {
        settingValue = true;
        switchView.setChecked(checked);
        settingValue = false;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }
}
