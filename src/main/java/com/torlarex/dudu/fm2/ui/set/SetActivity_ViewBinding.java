/*
 * Connects SetActivity's views to the inflated layout and wires the theme-row click, then undoes
 * both on unbind. The constructor looks up four required views by id into the activity's fields.
 * It also attaches a debouncing click listener to the theme row that forwards to onClick. unbind
 * clears all of them and may run only once.
 */
package com.torlarex.dudu.fm2.ui.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.SetView;
import com.torlarex.dudu.fm2.ui.BaseActivity_ViewBinding;

public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {

    public SetActivity target4;
    public View onClickView;

    public SetActivity_ViewBinding(final SetActivity target, View view) {
        super(target, view);

        // Kept so that unbind can detect a second call, since null means the bindings are already
        // cleared.
        target4 = target;

        // The lookup fails when the id is absent or the view has the wrong type, and the quoted
        // text names the field in that error.
        target.img_theme_color = Utils.findRequiredViewAsType(view, R.id.img_theme_color, "field 'img_theme_color'", ImageView.class);
        target.tv_title_system = Utils.findRequiredViewAsType(view, R.id.tv_title_system, "field 'tv_title_system'", TextView.class);
        target.ll_auto_play = Utils.findRequiredViewAsType(view, R.id.ll_auto_play, "field 'll_auto_play'", SetView.class);
        target.ll_root = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);

        onClickView = Utils.findRequiredView(view, R.id.ll_theme, "method 'onClick'");
        // Rapid repeat taps are filtered by the debouncing listener before onClick runs.
        onClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because target4 was set to null by the first call.
        final SetActivity target = target4;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target4 = null;

        target.img_theme_color = null;
        target.tv_title_system = null;
        target.ll_auto_play = null;
        target.ll_root = null;

        // The listener is detached so that the theme row no longer holds a reference to the
        // activity.
        onClickView.setOnClickListener(null);
        onClickView = null;

        super.unbind();
    }
}
