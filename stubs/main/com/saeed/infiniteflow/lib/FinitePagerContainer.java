package com.saeed.infiniteflow.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for the infinite-flow pager container, which no registry serves: a layout holding an
 * androidx ViewPager2, whose pages beside the current one are shifted, shrunk, faded and turned.
 */
public class FinitePagerContainer extends FrameLayout {
    private final ViewPager2 viewPager;

    public FinitePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    /**
     * Sets the page transform. Each value is applied per page of distance from the current page:
     * the share of the page width it moves towards the centre, the scale and the alpha it loses,
     * and the degrees it turns about its vertical axis.
     */
    public void d(float shift, float shrink, float fade, float turn) {
        viewPager.setPageTransformer((page, position) -> {
            float distance = Math.abs(position);
            page.setTranslationX(-position * shift * page.getWidth());
            page.setScaleX(1 - shrink * distance);
            page.setScaleY(1 - shrink * distance);
            page.setAlpha(1 - fade * distance);
            page.setRotationY(turn * position);
        });
    }
}
