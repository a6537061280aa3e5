/*
 * A multi-type RecyclerView adapter that builds the home page from HomePageItemBean rows, each
 * bound to one of four layouts by its item type. Type 1 shows a banner, types 2 and 3 are shortcut
 * buttons, and type 4 is two nested lists of study materials. The shortcuts all go through this
 * adapter's own onClick. Some shortcuts move MainActivity to a section, and others open the exam
 * activities, but only for logged-in users. Every gated action checks MMKVUtils.isLogin and sends
 * logged-out users to the login screen. The stored context is cast to both LifecycleOwner and
 * MainActivity, so it must be an activity that is both.
 */
package com.dorreza.yaoshitiku.homepage.adapter;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.WebActivity;
import com.dorreza.yaoshitiku.exam.ExamCollectActivity;
import com.dorreza.yaoshitiku.exam.ExamErrorActivity;
import com.dorreza.yaoshitiku.exam.ExamPapersActivity;
import com.dorreza.yaoshitiku.homepage.bean.HomePageItemBean;
import com.dorreza.yaoshitiku.homepage.bean.ItemBean;
import com.dorreza.yaoshitiku.information.adapter.ImageAdapter;
import com.dorreza.yaoshitiku.information.bean.InformationItemBean;
import com.dorreza.yaoshitiku.login.UmLoginActivity;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.main.bean.ImageBean;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own click listener, so one onClick serves all seven shortcut buttons bound in
 * convert.
 */
public class HomePageAdapter extends BaseMultiItemQuickAdapter<HomePageItemBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * This context is used for the casts and for starting activities, separately from the base
     * adapter's getContext().
     */
    private Context context;

    public HomePageAdapter(List<HomePageItemBean> data, Context context) {
        super(data);
        this.context = context;
        // Each number must match the value HomePageItemBean.getItemType() returns. A row of an
        // unregistered type has no layout.
        addItemType(1, R.layout.item_home_page_type_1);
        addItemType(2, R.layout.item_home_page_type_2);
        addItemType(3, R.layout.item_home_page_type_3);
        addItemType(4, R.layout.item_home_page_type_4);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomePageItemBean item) {
        // Item types outside 1 to 4 match no case and are left unbound.
        switch (item.getItemType()) {
            case 1:
                holder.setText(R.id.view_title, "执业药师");
                Banner banner = holder.findView(R.id.banner);
                // The cast fails unless the context is a LifecycleOwner. The observer ties the
                // banner to the host's lifecycle.
                banner.addBannerLifecycleObserver((LifecycleOwner) context);
                List<ImageBean> imgList = new ArrayList<>();
                // A single empty ImageBean gives the banner one page before the real images are
                // set.
                imgList.add(new ImageBean());
                ImageAdapter imageAdapter = new ImageAdapter(getContext(), imgList);
                banner.setAdapter(imageAdapter);
                banner.start();

                // The row's obj is cast without a check. A null obj keeps the placeholder page,
                // but an obj that is not an ArrayList throws ClassCastException.
                ArrayList<ImageBean> imageList = (ArrayList<ImageBean>) item.getObj();
                if (imageList != null) {
                    imageAdapter.setDatas(imageList);
                }

                // A click only sends logged-out users to login. For a logged-in user it does
                // nothing, whatever position was tapped.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        if(!MMKVUtils.isLogin()){
                            UmLoginActivity.actionStart(context, 0);
                        }
                    }
                });
                break;
            case 2:
                // The four buttons are handled in onClick, where they map to MainActivity.scrollTo
                // indices 0 to 3.
                holder.getView(R.id.seq_exam_1).setOnClickListener(this);
                holder.getView(R.id.seq_exam_2).setOnClickListener(this);
                holder.getView(R.id.seq_exam_3).setOnClickListener(this);
                holder.getView(R.id.seq_exam_4).setOnClickListener(this);
                break;
            case 3:
                // Unlike the type 2 buttons, these three open separate activities and are gated on
                // login.
                holder.getView(R.id.seq_exam_5).setOnClickListener(this);
                holder.getView(R.id.seq_exam_6).setOnClickListener(this);
                holder.getView(R.id.seq_exam_7).setOnClickListener(this);
                break;
            case 4:
                initType4(holder, item);
                break;
        }
    }

    /**
     * The row's obj is read as the article that every tile opens. It may be null, in which case
     * tiles open nothing.
     */
    private void initType4(BaseViewHolder holder, HomePageItemBean item) {
        InformationItemBean articleItemBean = (InformationItemBean) item.getObj();
        ArrayList<ItemBean> item1List = new ArrayList<>();
        ArrayList<ItemBean> item2List = new ArrayList<>();
        // The tile labels are fixed. The "\n" splits each info text over two lines.
        item1List.add(new ItemBean("笔记", "执业药师\n学员笔记"));
        item1List.add(new ItemBean("速记", "执业药师\n速记口诀"));
        item1List.add(new ItemBean("精华", "执业药师\n重难点讲义"));
        item1List.add(new ItemBean("导图", "执业药师\n思维导图"));

        item2List.add(new ItemBean("执业药师-思维导图", "2738人已查看"));
        item2List.add(new ItemBean("执业药师-学员笔记", "291人已查看"));
        item2List.add(new ItemBean("执业药师-重难点讲义", "2083人已查看"));
        item2List.add(new ItemBean("执业药师-速记口诀", "8729人已查看"));

        RecyclerView recyclerView1 = holder.getView(R.id.item_recyclerView1);
        RecyclerView recyclerView2 = holder.getView(R.id.item_recyclerView2);
        // Both scroll directions are turned off, so the nested grid never takes scroll gestures
        // from the home list. With 2 columns, the four tiles form 2 rows.
        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        Item1Adapter item1Adapter = new Item1Adapter(context, item1List);
        recyclerView1.setAdapter(item1Adapter);

        // Scrolling is off for the same reason, so the four rows are laid out in full inside the
        // parent row.
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        Item2Adapter item2Adapter = new Item2Adapter(context, item2List);
        recyclerView2.setAdapter(item2Adapter);

        // The tapped position is ignored, and every tile opens the same article. A logged-in user
        // with a null article sees nothing happen.
        item1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (MMKVUtils.isLogin()) {
                    if(articleItemBean != null){
                        WebActivity.actionStartBody(context, articleItemBean, articleItemBean.getTitle());
                    }
                } else {
                    UmLoginActivity.actionStart(context, 0);
                }
            }
        });

        // This behaves the same as the grid: any row opens the one article passed in with this
        // home item.
        item2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (MMKVUtils.isLogin()) {
                    if(articleItemBean != null){
                        WebActivity.actionStartBody(context, articleItemBean, articleItemBean.getTitle());
                    }
                } else {
                    UmLoginActivity.actionStart(context, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The case labels must be IDs of the seven buttons bound in convert. Views with other IDs
        // fall through without effect.
        switch (v.getId()) {
            // The first argument is always 1 for these four buttons, and the second is the
            // button's order, from 0 to 3.
            case R.id.seq_exam_1:
                ((MainActivity) context).scrollTo(1, 0);
                break;
            case R.id.seq_exam_2:
                ((MainActivity) context).scrollTo(1, 1);
                break;
            case R.id.seq_exam_3:
                ((MainActivity) context).scrollTo(1, 2);
                break;
            case R.id.seq_exam_4:
                ((MainActivity) context).scrollTo(1, 3);
                break;
            // Logged-in users open the paper list with the fixed value 34, which the collect and
            // error cases below also pass.
            case R.id.seq_exam_5://试卷集
                if (MMKVUtils.isLogin()) {
                    ExamPapersActivity.actionStart(context, 34);
                } else {
                    UmLoginActivity.actionStart(getContext(), 0);
                }
                break;
            case R.id.seq_exam_6://收藏
                if (MMKVUtils.isLogin()) {
                    ExamCollectActivity.actionStart(context, 34);
                } else {
                    UmLoginActivity.actionStart(getContext(), 0);
                }
                break;
            case R.id.seq_exam_7://错题
                if (MMKVUtils.isLogin()) {
                    ExamErrorActivity.actionStart(context, 34);
                } else {
                    UmLoginActivity.actionStart(getContext(), 0);
                }
                break;
        }
    }
}
