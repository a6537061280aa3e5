/*
 * Home-screen news block that inflates a list with a more link and fills it asynchronously from
 * FindModel.getIndex. The adapter starts empty and has its list replaced when the request
 * succeeds. Tapping an article opens it in WebActivity. Tapping more calls scrollTo(1) on the
 * hosting MainActivity.
 */
package com.dorreza.yaoshitiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.find.adapter.ArticleListAdapter;
import com.dorreza.yaoshitiku.find.bean.ArticleItemBean;
import com.dorreza.yaoshitiku.find.bean.ArticleListBean;
import com.dorreza.yaoshitiku.find.model.FindModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.web.WebActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/****
 * 首页 资讯
 *
 */
public class InformationView extends RelativeLayout implements View.OnClickListener {
    /**
     * Shared by the item click listener and the network callback, so both see the same current
     * list.
     */
    private ArticleListAdapter articleListAdapter;

    public InformationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_information,this, true);
        TextView tvMore = findViewById(R.id.item_more);
        tvMore.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starting with an empty list gives the RecyclerView an adapter before any data arrives.
        articleListAdapter = new ArticleListAdapter(new ArrayList<>());
        recyclerView.setAdapter(articleListAdapter);
        articleListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the clicked ArticleItemBean itself, looked up by position in the
                // adapter's current data.
                WebActivity.actionStart(getContext(), articleListAdapter.getData().get(position), null, "资讯详情");
            }
        });

        //加载资讯
        FindModel.getIndex(getContext(), 1, String.valueOf(2), new JsonCallback<ArticleListBean>(getContext(),false) {

            @Override
            public void onSuccess(Response<ArticleListBean> response) {
                ArticleListBean bean = response.body();

                // A missing body, data or article list leaves the shown list unchanged and reports
                // nothing.
                if(bean==null)return;
                if(bean.getData()==null)return;
                if (bean.getData().getArticle() == null) return;
                ArrayList<ArticleItemBean> infoList = bean.getData().getArticle();
                // setList replaces the adapter's whole list rather than appending to it.
                articleListAdapter.setList(infoList);

            }
        });


    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.item_more){
            // The cast requires this view to be inflated with a MainActivity as its context; any
            // other context throws ClassCastException.
            MainActivity activity= (MainActivity) getContext();
            activity.scrollTo(1);
        }
    }


}
