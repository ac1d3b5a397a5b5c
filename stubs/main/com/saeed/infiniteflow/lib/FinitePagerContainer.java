package com.saeed.infiniteflow.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for the infinite-flow pager container, which no registry serves: a layout holding an
 * androidx ViewPager2, whose pages beside the current one overlap it, shrunk, faded and turned.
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
     * Sets the overlap slider transform: the pages beside the current one turn by the given degrees
     * about their vertical axis, fade to the given alpha and shrink to the given scale, and move
     * towards it so that they overlap it, less the given gap in pixels.
     */
    public void setOverlapSlider(float unSelectedItemRotation, float unSelectedItemAlpha, float minScale, float itemGap) {
        viewPager.setPageTransformer((page, position) -> {
            float distance = Math.min(Math.abs(position), 1);
            float scale = 1 - (1 - minScale) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - (1 - unSelectedItemAlpha) * distance);
            page.setRotationY(unSelectedItemRotation * distance);
            page.setTranslationX(-position * (page.getWidth() * (1 - scale) - itemGap));
        });
    }
}
