/*
 * Shows a paged list of articles under the "智能圈" title. getData starts a worker thread that asks
 * NovaHttpClient for page PageIndex. The callback replaces or extends articles and posts message 1
 * to hand, which rebuilds the adapter and item click handler on the handler's thread. loadMore
 * raises PageIndex after a delay and calls getData again, so later pages are added to what is
 * already shown.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.Article;
import net.galtavik.Controller.net.bean.Articles;
import net.galtavik.Controller.ui.activity.ArticleActivity;
import net.galtavik.Controller.ui.adapter.CircleArticleAdapter;

public class CircleFragment extends MoreBaseFragment {

    ListView list_circle;
    CircleArticleAdapter lAdp;

    ProgressDialog prodialog;
    Button loadMoreButton;

    /**
     * 默认分页初始值为0
     */
    int PageIndex = 0;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_more_circle;
    }

    @Override
    public void getFragmentView(View mview) {
        super.getFragmentView(mview);
        base_activity_title.setText("智能圈");
        list_circle = (ListView) findview(R.id.list_circle);
        loadMoreButton = (Button) findview(R.id.loadMoreButton);
        initial();
    }

    private void initial() {
        getData();
    }

    List<Article> articles;

    public void getData() {

        // A progress dialog that is already showing is reused instead of opening a second one.
        if (prodialog == null || !prodialog.isShowing())
            prodialog = ProgressDialog.show(getActivity(), "", "正在拉取数据……", true, true);
        Thread thread = new Thread() {
            @Override
            public void run() {
                NovaHttpClient.Instance().getArticles(2, PageIndex, new NovaCallback<Articles>() {
                    @Override
                    public void onSuccess(Articles result) {
                        super.onSuccess(result);
                        List<Article> listArticles = result.getData();
                        // Each later page is appended to the articles already shown. The click handler
                        // indexes into this same list, so positions match what is shown.
                        if (articles == null || PageIndex == 0) {
                            articles = listArticles;
                        } else if (listArticles != null) {
                            List<Article> merged = new ArrayList<Article>(articles);
                            merged.addAll(listArticles);
                            articles = merged;
                        }
                        sendMessage();
                    }
                });
            }
        };
        thread.start();
    }

    private void sendMessage() {
        Message msg = hand.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    prodialog.dismiss();
                    // If the fragment has detached, the dialog is still dismissed but nothing is
                    // rebound.
                    if (getActivity() == null)
                        break;
                    // A new adapter is built each time, carrying the full merged list, not just
                    // the newest page.
                    lAdp = new CircleArticleAdapter(getActivity());
                    lAdp.setData(articles);

                    list_circle.setAdapter(lAdp);

                    list_circle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Article article = articles.get(position);

                            Intent intent = new Intent(getActivity(), ArticleActivity.class);
                            intent.putExtra("article_id", article.getId() + "");
                            intent.putExtra("path", "1");
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    };


    /**
     * 为实现加载更多
     */
    private Handler loadMoreHandler = new Handler();

    /**
     * Disables the button, then after 2000 ms raises the page and starts the fetch.
     * notifyDataSetChanged and the button reset run right away, before the new page arrives; the
     * rows change only when hand later binds a new adapter.
     */
    public void loadMore(View view) {
        loadMoreButton.setText("loading...");
        loadMoreButton.setClickable(false);
        loadMoreHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                getData();
                lAdp.notifyDataSetChanged();
                loadMoreButton.setText("加载更多...");
                loadMoreButton.setClickable(true);

            }
        }, 2000);
    }
}
