/*
 * Shows one article's title and HTML body, fetched by the id in the launching intent. A "path"
 * extra, when present, marks the article as coming from a circle, and that flag is passed along
 * with the id to getArticleDetail. getData shows a progress dialog and starts the request on a new
 * thread. The callback writes the shared article field, then posts message 1 to hand, which closes
 * the dialog and fills the views. The views must be found in initialControl before getData runs,
 * because the handler writes to them.
 */
package net.galtavik.Controller.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.Article;
import net.galtavik.Controller.net.bean.ArticleDetail;
import net.galtavik.Controller.ui.BaseActivity;

/**
 *文章详情；
 */
public class ArticleActivity extends BaseActivity {
    @Override
    public void setTitleMsg(TextView title) {
    }

    @Override
    public void initialControl() {
        // The id is the only input to the request; a missing extra leaves it null.
        articleId = getIntent().getStringExtra("article_id");
        path = getIntent().getStringExtra("path");
        // Only the presence of path matters; its value is never read after this.
        if (path == null){
             isfromCircle = false;
        }else {
             isfromCircle = true;
        }
        tvArticleTitle = (TextView) findview(R.id.tv_article_title);
        tvArticleContent = (TextView) findview(R.id.tv_article_content);
        // Title and back views live inside the included header layout, so they are looked up
        // through it.
        tvPageTitle = (TextView) findViewById(R.id.include_header).findViewById(R.id.base_activity_title);
        tvBackButton = (ImageView) findViewById(R.id.include_header).findViewById(R.id.base_activity_back_btn);
        tvBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.setTitleContentVisible(8);
        // Without extras no request is made, and the page keeps its empty layout.
        if(getIntent().getExtras() != null){
            getData();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    public void onClickEvent(View view) {

    }

    String path = null;
     String articleId;
    TextView tvArticleTitle,tvArticleContent,tvPageTitle;
    ImageView tvBackButton;
    Article article;
    Boolean isfromCircle = false;
    public void getData() {
        // A new dialog is created only when none is showing, so a repeated call does not stack two
        // dialogs.
        if(prodialog == null || (prodialog != null && !prodialog.isShowing())){
            prodialog =  ProgressDialog.show(this, "", "正在拉取数据……", true,false);
        }
        // The request starts on a new thread, and results reach the views only through hand.
        Thread thread = new Thread(){
            @Override
            public void run() {
                NovaHttpClient.Instance().getArticleDetail(articleId,isfromCircle, new NovaCallback<ArticleDetail>() {
                    @Override
                    public void onSuccess(ArticleDetail result) {
                        super.onSuccess(result);
                        // Only a successful result stores the article.
                        if(result.isSuccess()){
                            article = result.getData();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Every reply, a failed one too, notifies the handler, which dismisses
                        // the progress dialog.
                        sendMessage();
                    }
                });
            }
        };
        thread.start();
    }

    ProgressDialog prodialog;
    /**
     * Messages come from hand itself, so they are delivered to that handler with what = 1, the
     * only code it acts on.
     */
    private void sendMessage()
    {
        Message msg = hand.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates the
     * activity, so handleMessage runs there and may touch views.
     */
    Handler hand = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    prodialog.dismiss();
                    // article stays null after a failed reply, and then only the dialog closes.
                    if(article != null){
                        if(article.getTitle() != null){
                            tvPageTitle.setText(article.getTitle());
                            tvArticleTitle.setText(article.getTitle());
                        }
                        if(article.getContent() != null){
                            // The content is HTML markup, so Html.fromHtml turns it into styled
                            // text.
                            tvArticleContent.setText(Html.fromHtml(article.getContent()));
                        }
                    }
                    break;
            }
        }
    };
}
