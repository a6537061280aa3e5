/*
 * Builds the exam screen from a one-row tab strip and a pager of four practice fragments, and
 * keeps the two in step in both directions. A tab tap moves the pager through onItemClick. Every
 * page change, whether from a swipe, a tap or scrollTo, reaches onPageSelected, which moves the
 * tab highlight. initView must run before any of these callbacks, because it creates both the
 * pager and the tab adapter they use.
 */
package com.dorreza.yaoshitiku.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseFragment;
import com.dorreza.yaoshitiku.exam.adapter.ExamTabAdapter;
import com.dorreza.yaoshitiku.exam.fragment.ExamChapterFragment;
import com.dorreza.yaoshitiku.exam.fragment.ExamRandomFragment2;
import com.dorreza.yaoshitiku.exam.fragment.ExaminationFragment;
import com.dorreza.yaoshitiku.exam.adapter.ExaminationPageAdapter;
import com.dorreza.yaoshitiku.widgets.ContentViewPager;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends BaseFragment implements OnItemClickListener, ViewPager.OnPageChangeListener {


    /**
     * Pager holding the four exam fragments; it is also the target of scrollTo.
     */
    private ContentViewPager contentViewPager;
    /**
     * Kept as a field so onPageSelected can move the highlight.
     */
    private ExamTabAdapter examTabAdapter;

    @Override
    protected void getData(int page, boolean isRefresh) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        v.findViewById(R.id.view_back).setVisibility(View.GONE);
        ((TextView)v.findViewById(R.id.view_title)).setText(getResources().getString(R.string.exam_title));

        RecyclerView recyclerView = v.findViewById(R.id.tab_recyclerView);

        contentViewPager = v.findViewById(R.id.content_viewPager);

        // Tab order must match the fragment order below, because a tab's position is used directly
        // as a pager index.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("章节练习");
        tabTitles.add("随机练习");
        tabTitles.add("历年真题");
        tabTitles.add("模拟考试");

        // The span count equals the number of titles, so all four tabs sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),tabTitles.size()));
        recyclerView.setAdapter(examTabAdapter = new ExamTabAdapter(tabTitles,0));


        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ExamChapterFragment.newInstance(34));
        fragments.add(ExamRandomFragment2.newInstance(34));
        fragments.add(ExaminationFragment.newInstance(34,2));
        fragments.add(ExaminationFragment.newInstance(34,1));

        // A limit equal to the page count keeps every fragment's view alive while switching, so
        // none is rebuilt on return.
        contentViewPager.setOffscreenPageLimit(fragments.size());

        // With this behaviour only the visible fragment is resumed; the others stay at most
        // started.
        ExaminationPageAdapter pageAdapter = new ExaminationPageAdapter(getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);


        contentViewPager.setAdapter(pageAdapter);

        examTabAdapter.setOnItemClickListener(this);
        contentViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        contentViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        examTabAdapter.setItem_selector(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void scrollTo(int position){
        contentViewPager.setCurrentItem(position);
    }
}
