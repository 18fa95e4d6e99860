// Stand-in for the AdvancedTabLayout of com.crimson.library, which no registry serves: a row of title
// tabs over a ViewPager2 whose pages are the given fragments; tapping a tab shows its page, the tab
// of the current page is highlighted, and the three scroll callbacks follow the pager.
package com.crimson.library.tab;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public class AdvancedTabLayout extends LinearLayout {

    private ViewPager2 viewPager2;
    private int viewPager2ItemCacheSize;

    public AdvancedTabLayout(Context context) {
        this(context, null);
    }

    public AdvancedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager2(ViewPager2 viewPager2, FragmentActivity activity, List<Fragment> fragments,
                              List<String> titles) {
        if (viewPager2 == null) return;
        this.viewPager2 = viewPager2;
        FragmentActivity host = activity != null ? activity : fragmentActivityOf(getContext());
        List<Fragment> pages = new ArrayList<>(fragments);
        viewPager2.setAdapter(new FragmentStateAdapter(host) {
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        if (viewPager2ItemCacheSize > 0) viewPager2.setOffscreenPageLimit(viewPager2ItemCacheSize);
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            int index = i;
            tab.setOnClickListener(v -> viewPager2.setCurrentItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager2.getCurrentItem());
    }

    public void setViewPage2ScrollListener(Function1<Integer, Unit> onSelected,
                                           Function3<Integer, Float, Integer, Unit> onScrolled,
                                           Function1<Integer, Unit> onStateChanged) {
        if (viewPager2 == null) return;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (onSelected != null) onSelected.invoke(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onScrolled != null) onScrolled.invoke(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onStateChanged != null) onStateChanged.invoke(state);
            }
        });
    }

    public int getViewPager2ItemCacheSize() {
        return viewPager2ItemCacheSize;
    }

    public void setViewPager2ItemCacheSize(int size) {
        this.viewPager2ItemCacheSize = size;
        if (viewPager2 != null && size > 0) viewPager2.setOffscreenPageLimit(size);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.BLACK : Color.GRAY);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private static FragmentActivity fragmentActivityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
