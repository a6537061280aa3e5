/*
 * Serves a fixed list of fragments to a ViewPager. It reports POSITION_NONE for every page, so
 * pages are rebuilt whenever the pager's data changes.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ExaminationPageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    public ExaminationPageAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Assumes the position is within the list. getCount returns 0 for a null list, so the
        // pager never asks for a page in that case.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 返回特定的常量，使页面每次都重新创建
        return POSITION_NONE;
    }
}
