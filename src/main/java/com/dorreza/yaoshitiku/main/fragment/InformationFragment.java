/*
 * Lists articles page by page beneath a header that holds an image banner and the title of the
 * first article. getData sends the article request on every call, and sends the banner request
 * only while mPage is 1. onRefresh resets mPage to 1 before calling getData, and onLoadMore passes
 * the current mPage. The article callback clears the list on page 1, appends the new items,
 * updates the header title and advances mPage. Its onFinish ends the refresh or load-more
 * animation whatever the outcome.
 */
package com.dorreza.yaoshitiku.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseFragment;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.information.adapter.ImageAdapter;
import com.dorreza.yaoshitiku.information.adapter.InformationAdapter;
import com.dorreza.yaoshitiku.information.bean.InformationBean;
import com.dorreza.yaoshitiku.information.bean.InformationItemBean;
import com.dorreza.yaoshitiku.information.model.InformationModel;
import com.dorreza.yaoshitiku.login.UmLoginActivity;
import com.dorreza.yaoshitiku.main.bean.ImageBean;
import com.dorreza.yaoshitiku.main.bean.PicBean;
import com.dorreza.yaoshitiku.main.model.MainModel;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request; it starts at 1 and grows only after a successful article response.
     */
    private int mPage = 1;
    private InformationAdapter informationAdapter;
    /**
     * Shared by the adapter, the title click and the item click, so it is cleared and appended in
     * place rather than replaced.
     */
    private List<InformationItemBean> informationItemBeans;
    private TextView bannerTitle;

    private ImageAdapter imageAdapter;


    @Override
    protected void getData(int page, boolean isRefresh) {

        // Banner images are fetched only with the first page, so load-more does not reload them.
        if (mPage == 1) {
            MainModel.getPic(getContext(), 16, new JsonCallback<PicBean>(getContext(), false) {
                @Override
                public void onSuccess(Response<PicBean> response) {
                    PicBean.DataBean dataBean = response.body().getData();
                    if (dataBean == null)
                        return;

                    ArrayList<ImageBean> list = dataBean.getList();
                    if (list != null && list.size() > 0) {
                        // With no images, the banner keeps the single placeholder set in initView.
                        imageAdapter.setDatas(list);
                    }
                }
            });
        }

        InformationModel.getArticle(getContext(), page, "2", new JsonCallback<InformationBean>(getContext(), false) {
            @Override
            public void onSuccess(Response<InformationBean> response) {

                InformationBean body = response.body();

                if (body != null && body.getData() != null) {

                    // mPage is still 1 here on a first load or a refresh, so the old items are
                    // dropped before the new page is added; on later pages the items accumulate.
                    if (mPage == 1) {
                        informationItemBeans.clear();
                    }

                    ArrayList<InformationItemBean> list = body.getData().getList();
                    informationItemBeans.addAll(list);
                    if (informationItemBeans.size() > 0) {
                        // The header title always mirrors the first article in the list.
                        bannerTitle.setText(informationItemBeans.get(0).getTitle());
                    }
                    informationAdapter.notifyDataSetChanged();
                    // Incremented only on success, so a page that failed is requested again with
                    // the same number on the next load-more.
                    mPage++;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the refresh layout's loading state is
                // ended either way.
                finishSmartRefreshLayout(smartRefreshLayout);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {

        v.findViewById(R.id.view_back).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.view_title)).setText(getResources().getString(R.string.information_title));

        smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);

        initSmartRefreshLayout(getContext(), smartRefreshLayout, true, true, this);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        informationItemBeans = new ArrayList<>();
        recyclerView.setAdapter(informationAdapter = new InformationAdapter(informationItemBeans));
        // Because the header may show alongside the empty view, the banner stays visible even when
        // no articles are loaded.
        informationAdapter.setEmptyView(R.layout.view_empty);
        informationAdapter.setHeaderWithEmptyEnable(true);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_view_information_page, null, false);

        Banner banner = headerView.findViewById(R.id.banner);
        banner.addBannerLifecycleObserver(this);
        List<ImageBean> beans = new ArrayList<>();
        // One empty ImageBean gives the banner an item to show before the image request returns.
        beans.add(new ImageBean());
        banner.setAdapter(imageAdapter = new ImageAdapter(getContext(), beans));

        bannerTitle = headerView.findViewById(R.id.banner_title);

        informationAdapter.setHeaderView(headerView);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Only the logged-out case does anything here: it opens the login screen.
                if (!MMKVUtils.isLogin()) {
                    UmLoginActivity.actionStart(getActivity(), 0);
                    return;
                }
            }
        });

        bannerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap on the title before any article has loaded.
                if (informationItemBeans != null && informationItemBeans.size() > 0) {
                    InformationModel.actionMetaTypeArticle(getActivity(),informationItemBeans.get(0));
                }
            }
        });

        informationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InformationModel.actionMetaTypeArticle(getActivity(),informationItemBeans.get(position));
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses mPage, which already points one past the last loaded page.
        getData(mPage, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting mPage first makes getData fetch the banner again and makes the article
        // callback clear the list.
        mPage = 1;
        getData(1, false);
    }
}
