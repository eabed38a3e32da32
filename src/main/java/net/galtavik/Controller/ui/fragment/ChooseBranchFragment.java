/*
 * Lists brands for the controller type chosen by the "path" argument and sends the chosen brand on
 * to a study screen or to AdaptationActivity. getFragmentView wires the views, reads the arguments
 * path, path_type and solution, and loads data. The list is loaded again on onResume, on a tab
 * change and on a search submit. getData asks NovaHttpClient on a new thread for brands filtered
 * by category id, search text, mode and branchType; the result is stored in brands, and message 1
 * makes the handler sort the list, bind ListViewAdp and attach the SideBar letter overlay.
 * config_type 12 is the study mode: the tabs are hidden, the add entry is shown and a tapped brand
 * goes to skipToXue.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.Brand;
import net.galtavik.Controller.net.bean.ProvinceBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.NewBrandActivity;
import net.galtavik.Controller.ui.activity.electrical.AdaptationActivity;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;
import net.galtavik.Controller.ui.adapter.ListViewAdp;
import net.galtavik.Controller.ui.weight.SideBar;
import net.galtavik.Controller.util.Brand_Comparator;
import net.galtavik.Controller.util.NetUtil;
import net.galtavik.Controller.util.SoftInputUtils;

public class ChooseBranchFragment extends BaseFragment implements TabLayout.OnTabSelectedListener{

	/**
	 * Static, so all instances share this list; it is only cleared, at the start of each fetch.
	 */
	private static ArrayList<ProvinceBean> parentData = new ArrayList<ProvinceBean>();
	private ListView lvContact;

	HomeIndexActivity mhomeIndex = null;
	private TextView mDialogText;
	private WindowManager mWindowManager;
	private SideBar indexBar;
	private SearchView etKeyWords;
	LocalSolution solution;
	Brand.InnerData[] brands;
	TabLayout mTablaout;
	String path;
	/**
	 * 1 when the first tab is selected, 2 otherwise; it is sent with every brand request.
	 */
	private int branchType = 2;
	/**
	 * 11 unless the arguments give path_type; 12 selects the study flow, and any value other than
	 * 11 shows the add entry.
	 */
	private int config_type = 11;

	/**
	 * 新增品牌入口
	 */
	private TextView tvAdd;

	/**
	 * 上一页按钮
	 */
	ImageView branchBack;

	ProgressDialog prodialog;

	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					prodialog.dismiss();
					// Sorts in place, so the positions SettingListItemClick reads from brands
					// match the rows in the adapter.
					Arrays.sort(brands, new Brand_Comparator());

					lAdp = new ListViewAdp(mhomeIndex, brands);
					lvContact.setAdapter(lAdp);
					lvContact.setOnItemClickListener(new SettingListItemClick());


					// Runs after every load; findView removes the previous overlay first, so only
					// one stays attached to the window.
					findView();
					break;
			}
		}
	};

	SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String s) {
			SoftInputUtils.closeSoftInput(getActivity());
			// Cleared so a row tapped before the new result arrives is ignored by the null check
			// in onItemClick.
			ChooseBranchFragment.this.brands = null;
			getData();
			// Returning false leaves SearchView's default submit handling in place.
			return false;
		}

		@Override
		public boolean onQueryTextChange(String s) {
			return false;
		}
	};

	ListViewAdp lAdp;
	ControllerType type;
	@Override
	public int getViewLayout() {
		return R.layout.fragment_choose_branch;
	}

	@Override
	public void getFragmentView(View mview) {
		lvContact = (ListView)findview(R.id.lvContact);
		mhomeIndex = (HomeIndexActivity)getActivity();
		mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		branchBack = (ImageView)findClickView(R.id.choose_branch_back_btn);
		tvAdd = (TextView)findClickView(R.id.choose_branch_new_tv);
		mTablaout = (TabLayout)findview(R.id.choose_branch_tablayout);
		mTablaout.setOnTabSelectedListener(this);
		etKeyWords = (SearchView) mview.findViewById(R.id.etKeyWords);
		// 修改默认搜索图标
		if (etKeyWords != null) {
			// The magnifier icon and the text field have only framework ids, so they are looked up
			// by name at run time.
			int imgId = etKeyWords.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
			ImageView magImage = (ImageView) etKeyWords.findViewById(imgId);
			magImage.setImageResource(R.drawable.search_icon);
			etKeyWords.setIconifiedByDefault(false);
		}
		// 修改文本字体大小
		if (etKeyWords != null) {
			// 获取搜索框的id
			int id = etKeyWords.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			TextView textView = (TextView) etKeyWords.findViewById(id);
			// 修改文字的下边距
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
			// A negative margin of -4 pulls the text's bottom edge down by 4 pixels.
			layoutParams.bottomMargin = -4;
			textView.setLayoutParams(layoutParams);
			textView.setTextColor(this.getActivity().getResources().getColor(R.color.color_black));// 修改文字颜色
			textView.setTextSize(16);// 修改文字大小
			textView.setHintTextColor(this.getActivity().getResources().getColor(R.color.color_hint));// 设置提示文本颜色
			// Arguments are read before getData because getData depends on path and config_type.
			Bundle bundle = getArguments();
			if(bundle!=null) {
				path = bundle.getString("path");
				config_type = bundle.getInt("path_type", 11);
				solution = (LocalSolution)bundle.getSerializable("solution");
			}
			etKeyWords.setOnQueryTextListener(queryTextListener);
			// onResume follows onCreateView, so the first display loads twice; the dialog check in
			// getData keeps this to one dialog.
			getData();
		if (config_type == 12) {
			mTablaout.setVisibility(View.GONE);
		} else {
			mTablaout.setVisibility(View.VISIBLE);
		}
		// The add-brand entry is hidden only in the default mode 11.
		tvAdd.setVisibility(config_type == 11 ? View.GONE : View.VISIBLE);
			NetUtil.checkNetwork(getActivity());
		}

	}

	@Override
	public void OnclickEvent(View view) {
		switch (view.getId()) {
			case R.id.choose_branch_back_btn:
				getFragmentManager().popBackStack();
				break;
			case R.id.choose_branch_new_tv:
				// Request code 99 is what onActivityResult matches.
				startActivityForResult(new Intent(getActivity(), NewBrandActivity.class), 99);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * solution comes only from the arguments, so it must be present before this runs; path picks
	 * the target, and any value other than air_condition or CUSTOM falls to StudyFragment.
	 */
	private void skipToXue(int brandId, String brandName) {
		String fragment;
		if ("air_condition".equals(path)) {
			fragment = "activity.study.StdAirConditionFragment";
		} else if ("CUSTOM".equals(path)) {
			fragment = "activity.study.CustomAddFragment";
		} else {
			fragment = "activity.study.StudyFragment";
		}
		solution.setBrandName(brandName);
		solution.setBrandId(brandId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("solution", solution);
		bundle.putBoolean("isController", false);
		// The CUSTOM target also gets the brand id and name as plain extras besides the solution.
		if ("CUSTOM".equals(path)) {
			bundle.putInt("brandId", brandId);
			bundle.putString("brandName", brandName);
		}
		skipToFragment(fragment,
				bundle);
	}

	private void findView() {
		// A view already added to the WindowManager must be removed before a new overlay is added.
		if (mDialogText != null) {
			mWindowManager.removeView(mDialogText);
			mDialogText = null;
		}
		indexBar = (SideBar)findview(R.id.sideBar);
		indexBar.setListView(lvContact);
		mDialogText = (TextView) LayoutInflater.from(mhomeIndex).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so the letter overlay never takes input from the list
		// beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The overlay lives in the activity window rather than the fragment's view, so it has to
		// be removed here explicitly.
		if (mDialogText != null) {
			mWindowManager.removeView(mDialogText);
			mDialogText = null;
		}
	}

	private void sendMessage() {
		Message msg = hand.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
	}


	public void getData() {
		// Without a network the call returns before showing the dialog, and the list keeps its
		// previous content.
		if (!NetUtil.isNetworkAvailable(getActivity())) {
			return;
		}
		// Derived from path on each call, so a changed path takes effect on the next load.
		type = ControllerType.getControllerTypeByPath(path);
		if ((prodialog == null) || !(prodialog.isShowing())) {
			prodialog = ProgressDialog.show(getActivity(), "", "正在拉取数据……", true, true);
		}

		Thread thread = new Thread() {
			@Override
			public void run() {
				parentData.clear();
				NovaHttpClient.Instance().getBrandsByCategoryId(
						type.getId(),
						etKeyWords.getQuery().toString(),
						config_type != 12,
						branchType, new NovaCallback<Brand>() {
							@Override
							public void onSuccess(Brand result) {
								super.onSuccess(result);
								// The list is copied into an array, which the handler then sorts
								// in place.
								brands = result.getData().toArray(new Brand.InnerData[result.getData().size()]);
								sendMessage();
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								super.onError(ex, isOnCallback);
								if (prodialog != null || prodialog.isShowing()) {
									prodialog.dismiss();
								}
							}
							@Override
							public void onFinished() {
								super.onFinished();
							}
						});
			}
		};
		thread.start();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if (tab.getPosition() == 0) {
			branchType = 1;
		} else {
			branchType = 2;
		}
		getData();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	private class SettingListItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (brands == null) {
				return;
			}
			// Clears the box without submitting, so the reset does not start a new load.
			etKeyWords.setQuery("", false);//取消查询内容显示
			etKeyWords.clearFocus();//去掉焦点
			etKeyWords.setActivated(false);//取消内容选定
			// position matches brands, because the handler sorted the array before binding it.
			Brand.InnerData brand = brands[position];
		if (config_type == 12) {
				skipToXue(brand.getMid(), brand.getName());
			} else {
				Intent min = new Intent(getActivity(), AdaptationActivity.class);
				if (path != null)
					min.putExtra("path", path);
				Bundle bundle = new Bundle();
				// Shadows the field and is derived from path again; its id is sent as categoryId.
				ControllerType type = ControllerType.getControllerTypeByPath(path);
				bundle.putSerializable("type", type);
				bundle.putSerializable("brand", brand);
				bundle.putInt("branchType", branchType);
				bundle.putInt("categoryId", type.getId());
				min.putExtras(bundle);
				getActivity().startActivity(min);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request 99 with result 100 in study mode; a missing BrandId extra becomes
		// 0.
		if (requestCode==99 && resultCode==100 && this.config_type == 12){
			int BrandId=data.getIntExtra("BrandId",0);
			String BrandName=data.getStringExtra("BrandName");
			skipToXue(BrandId, BrandName);
		}
	}

}
