// Stand-in for the slide menu library's com.jkb.slidemenu.SlideMenuLayout (not served): the first
// child is the content, the second the right slide menu, which slides in from the right edge over
// the content and leaves the slide padding of the content uncovered.
package com.jkb.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The second child is the menu: it is measured to the inner size minus the slide padding and laid
 * out flush against the right padding. Opening or closing animates its translationX over 250 ms,
 * to 0 or to its width plus the right padding. While that animation runs, layout leaves the
 * translation alone. Each listener is told on every change, with the left-open flag false. There
 * is no dragging, and the first child is left to FrameLayout.
 */
public class SlideMenuLayout extends FrameLayout {

    public interface OnSlideChangedListener {
        void onSlideChanged(SlideMenuLayout slideMenu, boolean isLeftSlideOpen,
                boolean isRightSlideOpen);
    }

    private static final long SLIDE_DURATION = 250;

    private final List<OnSlideChangedListener> listeners = new ArrayList<>();
    private int slidePadding;
    private boolean rightSlideOpen;
    private boolean sliding;

    public SlideMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How much of the content the open menu leaves uncovered, in pixels.
     */
    public void setSlidePadding(int slidePadding) {
        this.slidePadding = slidePadding;
        requestLayout();
    }

    public void addOnSlideChangedListener(OnSlideChangedListener listener) {
        listeners.add(listener);
    }

    public void toggleRightSlide() {
        setRightSlideOpen(!rightSlideOpen);
    }

    public void closeRightSlide() {
        setRightSlideOpen(false);
    }

    private void setRightSlideOpen(boolean open) {
        if (open == rightSlideOpen) {
            return;
        }
        rightSlideOpen = open;
        View menu = getMenu();
        if (menu != null) {
            sliding = true;
            menu.animate().translationX(translationFor(menu, open)).setDuration(SLIDE_DURATION)
                    .withEndAction(() -> sliding = false).start();
        }
        for (OnSlideChangedListener listener : listeners) {
            listener.onSlideChanged(this, false, open);
        }
    }

    private View getMenu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * 0 when open; when closed, just past the right edge.
     */
    private float translationFor(View menu, boolean open) {
        return open ? 0 : menu.getWidth() + getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View menu = getMenu();
        if (menu != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - slidePadding;
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            menu.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenu();
        if (menu != null) {
            int menuRight = right - left - getPaddingRight();
            menu.layout(menuRight - menu.getMeasuredWidth(), getPaddingTop(), menuRight,
                    getPaddingTop() + menu.getMeasuredHeight());
            if (!sliding) {
                menu.setTranslationX(translationFor(menu, rightSlideOpen));
            }
        }
    }
}
