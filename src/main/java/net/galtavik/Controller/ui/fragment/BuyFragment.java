/*
 * Shows a list of articles loaded from NovaHttpClient.getArticles(1, …) and opens an article's out
 * link when its row is tapped. getFragmentView sets the title, finds the list and starts getData.
 * getData shows a progress dialog and makes the request on a new thread. On success the result
 * goes into articles, and message 1 is sent to hand, which dismisses the dialog and binds the
 * adapter on the handler's thread.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.Article;
import net.galtavik.Controller.net.bean.Articles;
import net.galtavik.Controller.ui.adapter.CircleArticleAdapter;

public class BuyFragment extends MoreBaseFragment {
	ListView list_buy_redray;
	ProgressDialog prodialog;
	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment, so list
	 * updates run there and not on the fetch thread.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				prodialog.dismiss();
				// The fragment may have been detached while the request ran; the dialog is
				// dismissed first so it never stays open in that case.
				if (getActivity() == null)
					break;

				final CircleArticleAdapter lAdp = new CircleArticleAdapter(getActivity());
				lAdp.setData(articles);
				list_buy_redray.setAdapter(lAdp);
				list_buy_redray.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
						// The row index is looked up in articles, the same list handed to the
						// adapter.
						Article clickedArticle = articles.get(index);

						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						// With no out link there is nothing to view, and no page is opened.
						if (clickedArticle.getOutLink() != null) {
							Uri content_url = Uri.parse(clickedArticle.getOutLink());
							intent.setData(content_url);
							startActivity(intent);
						}
					}
				});
				break;
			}
		}
	};
	List<Article> articles;

	@Override
	public int getViewLayout() {
		return R.layout.fragment_more_buy;
	}

	@Override
	public void getFragmentView(View mview) {
		// Called first because the next line uses base_activity_title, which this class never
		// assigns.
		super.getFragmentView(mview);
		base_activity_title.setText("购买红钉");

		list_buy_redray = (ListView) findview(R.id.list_buy_redray);

		initial();
	}

	private void initial() {
		getData();
	}

	public void getData() {
		// A new dialog is made only when none is showing, so repeated calls do not stack dialogs;
		// the last argument makes it cancelable.
		if ((prodialog == null) || !(prodialog.isShowing())) {
			prodialog = ProgressDialog.show(getActivity(), "", "正在拉取数据……", true, true);
		}

		Thread thread = new Thread() {
			@Override
			public void run() {
				NovaHttpClient.Instance().getArticles(1, new NovaCallback<Articles>() {
					@Override
					public void onSuccess(Articles result) {
						super.onSuccess(result);
						// Written on the callback's thread; the handler reads it only after
						// sendMessage, once this assignment has run.
						articles = result.getData();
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
}
