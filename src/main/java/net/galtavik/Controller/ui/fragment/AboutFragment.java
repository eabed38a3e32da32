/*
 * Shows the About screen as a list of titles read from a string-array resource. The first entry
 * starts a user data sync and the others open ArticleActivity. Setup runs from getFragmentView,
 * which sets the title, finds the list and calls initial to bind a SimpleAdapter over one-key
 * maps.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.SysDataBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.ArticleActivity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AboutFragment extends MoreBaseFragment{
	ListView list_about;
	@Override
	public int getViewLayout() {
		return R.layout.fragment_more_help;
	}

	DbManager db;

	List<LocalSolution> mlist;

	@Override
	public void getFragmentView(View mview) {
		super.getFragmentView(mview);
		base_activity_title.setText("关于");
		list_about=(ListView)findview(R.id.list_help);
		initial();
	}

	public void sendPower() {

	}
	private void initial() {
		db = x.getDb(systemProperty.getDaoConfig());
		try {
			// Loads every stored LocalSolution row; on a database error the trace is printed and
			// mlist keeps its previous value, which is null on the first load.
			mlist = db.findAll(LocalSolution.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		String[] strings=getResources().getStringArray(R.array.list_about);
		// Each title becomes a map under the key "title", which the SimpleAdapter maps to
		// list_item_text1.
		for (String str:strings){
			HashMap<String, Object>map=new HashMap<String, Object>();
			map.put("title", str);
			listItem.add(map);
		}
		list_about = (ListView)findview(R.id.list_help);
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(getActivity(), listItem,
				R.layout.list_item_menu, new String[] { "title" }, new int[] {
						R.id.list_item_text1});
		list_about.setAdapter(mSimpleAdapter);
		list_about.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			if (i==0){
				asyUserData();
			}else{
				startArticle(i);
			}
		}

		private void startArticle(int i) {

			Intent intent = new Intent(getActivity(), ArticleActivity.class);
			// Rows 2, 3 and 4 pick an article id; row 1, or any other index, still opens
			// ArticleActivity but without an article_id extra.
			switch (i){
				case 2:
					intent.putExtra("article_id","contactus");
					break;
				case 3:
					intent.putExtra("article_id","serviceagreement");
					break;
				case 4:
					intent.putExtra("article_id","disclaimer");
					break;
				default:
					break;
			}
			getActivity().startActivity(intent);
		}
	};

	public void asyUserData(){
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("数据同步中...");
		dialog.show();
		// The sync runs only when user info with a phone number is present; otherwise the dialog
		// that was just shown is dismissed at once.
		if(systemProperty.getUserInfo()!=null&&
				systemProperty.getUserInfo().getPhoneNumber()!=null)
			NovaHttpClient.Instance().syncUserSolution("", new NovaCallback<String>() {

				@Override
				public void onSuccess(String mresult) {
					if(dialog!=null)
						dialog.dismiss();
					// The response is parsed into SysDataBean, and a toast appears only when it
					// reports success; super.onSuccess is called afterwards either way.
					SysDataBean result=
							GsonTool.fromJson(mresult,SysDataBean.class);
					if(result.getIsSuccess()){
						AppSender.getInstance().hdToast.showToast("同步成功！");
					}
					super.onSuccess(mresult);
				}

			});
		else
			dialog.dismiss();
	}
}
