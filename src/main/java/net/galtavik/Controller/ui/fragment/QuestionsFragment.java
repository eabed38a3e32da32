/*
 * Loads a list of articles from the server and shows their titles as a tappable list. getData
 * opens a progress dialog and calls NovaHttpClient.getArticles with 3 from a new thread. On
 * success it stores the result in the articles field and posts message 1 to hand, which builds the
 * list adapter from that field. An unsuccessful result or an error shows MoreFragment instead.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.Article;
import net.galtavik.Controller.net.bean.Articles;
import net.galtavik.Controller.ui.activity.ArticleActivity;

public class QuestionsFragment extends MoreBaseFragment {
	ListView listview;
	ProgressDialog prodialog;
	List<Article>articles;
	/**
	 * Only message 1 is handled, and sendMessage posts it only after articles has been assigned
	 * from a successful result.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Skips the rebuild when the fragment is no longer attached, because the adapter
				// and the Intent below both need the Activity as context.
				if (getActivity() == null)
					break;
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();

				for (Article article : articles) {// 动态显示帖子列表
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", article.getTitle());
					list.add(map);
				}
				SimpleAdapter lAdp = new SimpleAdapter(getActivity(), list,
						R.layout.list_item_menu, new String[] { "title" },
						new int[] { R.id.list_item_text1 });
				listview.setAdapter(lAdp);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int index, long id) {
						// Rows were built in the same order as articles, so the clicked index maps
						// straight to its Article; the id is sent as a string extra.
						Article clickedArticle = articles.get(index);
						Intent intent = new Intent(getActivity(),
								ArticleActivity.class);
						intent.putExtra("article_id", "" + clickedArticle.getId());
						intent.putExtra("path", "2");
						startActivity(intent);

					}
				});

				break;

			}
		}
	};

	@Override
	public int getViewLayout() {
		return R.layout.fragment_more_buy;
	}

	@Override
	public void getFragmentView(View mview) {
		super.getFragmentView(mview);
		initial();

	}

	private void initial() {
		
		base_activity_title.setText("常见问题");
		listview = (ListView) findview(R.id.list_buy_redray);// 获得帖子列表
		getData();
		

	}

	/**
	 * 获取帖子信息
	 */
	public void getData() {
		// A new dialog opens only when none is showing, so a second getData call during a load
		// reuses the open one. The dialog is indeterminate and cannot be cancelled by the user.
		if ((prodialog == null) || (!prodialog.isShowing()))// 如果没有获取内容时窗口，显示该窗口，提醒用户等待
			prodialog = ProgressDialog.show(this.getActivity(), "", "正在拉取数据……",
					true, false);
		Thread thread = new Thread() {
			@Override
			public void run() {
				NovaHttpClient.Instance().getArticles(3, 
						new NovaCallback<Articles>() {

							@Override
							public void onSuccess(Articles result) {
								super.onSuccess(result);
								Log.e("question result", ""+result.getData());
								if(result.isSuccess()){
								List<Article>articles =result.getData();
								QuestionsFragment.this.articles = articles;
								sendMessage();
								}else {
									// A result marked unsuccessful falls back to the MoreFragment
									// screen and leaves articles as it was.
									showMoreFragment();
								}
							}

							@Override
							public void onFinished() {
								// Closes the dialog opened in getData whether the request
								// succeeded or failed.
								prodialog.dismiss();
								super.onFinished();
							}

							@Override
							public void onError(Throwable ex,
									boolean isOnCallback) {
								showMoreFragment();
								super.onError(ex, isOnCallback);
							}
							
						});
				
			}
		};
		thread.start();
	
	}
	private void showMoreFragment() {
		FragmentManager fManager = getFragmentManager();
		FragmentTransaction ft = fManager.beginTransaction();
		// The tag lookup keeps a single MoreFragment. The first failure adds it with a back-stack
		// entry so Back leaves it, and later failures only show the existing one.
		Fragment fragment = fManager.findFragmentByTag("fragment.MoreFragment");
		if (fragment == null) {
			ft.add(R.id.home_indext_main_content, new MoreFragment(), "fragment.MoreFragment");
			ft.addToBackStack(null);
		} else
			ft.show(fragment);
		ft.commit();
	}
	private void sendMessage() {
		// obtainMessage ties the message to hand, so sendToTarget delivers it to hand's
		// handleMessage on hand's looper.
		Message msg = hand.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
	}

}
