/*
 * Shows a searchable, sorted list of brands for the controller category derived from the "path"
 * argument, and hands the tapped brand on to the next step. getData reads the search text and
 * branchType, then starts a worker thread that calls NovaHttpClient. On success the callback
 * stores the result in brands and posts message 1 to hand, which sorts the array, binds the
 * adapter and click listener, and attaches the floating index letter through findView. When
 * config_type is 12, a tap goes to a study fragment through skipToXue; otherwise it starts
 * AdaptationActivity. Arguments must be read before the first getData, because path and
 * config_type shape the request.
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

public class ChooseBranchFragment_newback extends BaseFragment implements TabLayout.OnTabSelectedListener {
    ImageView branchBack;
    TabLayout mTablaout;
    HomeIndexActivity mhomeIndex = null;

    private TextView tvAdd;
    String path;
    ControllerType type;
    ProgressDialog prodialog;
    LocalSolution solution;
    Brand.InnerData[] brands;
    ListViewAdp lAdp;//适合联网的adapter
    private ListView lvContact;//listView控件

    private WindowManager mWindowManager;//WindowManager管理器
    private TextView mDialogText;//所要显示出来的TextView
    private SideBar indexBar;//右边触摸控件
    private SearchView etKeyWords;

    /**
     * Static, so every instance shares it; getData clears it on the worker thread before each
     * request.
     */
    private static ArrayList<ProvinceBean> parentData = new ArrayList<ProvinceBean>();
    /**
     * Sent with each brand request and passed to AdaptationActivity; onTabSelected sets 1 for the
     * first tab and 2 for any other.
     */
    private int branchType = 2;
    /**
     * 12 hides the tab bar, sends false as the request flag and routes taps to skipToXue; 11 hides
     * the add-brand button.
     */
    private int config_type = 11;//判断进来的步骤

    @Override
    public int getViewLayout() {
        return R.layout.fragment_choose_branch;
    }


    @Override
    public void getFragmentView(View mview) {
        lvContact = (ListView) findview(R.id.lvContact);
        mhomeIndex = (HomeIndexActivity) getActivity();
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        branchBack = (ImageView) findClickView(R.id.choose_branch_back_btn);
        tvAdd = (TextView) findClickView(R.id.choose_branch_new_tv);
        mTablaout = (TabLayout) findview(R.id.choose_branch_tablayout);
        mTablaout.addTab(mTablaout.newTab().setText(R.string.choose_branch_official_data));

        mTablaout.setOnTabSelectedListener(this);

        etKeyWords = (SearchView) mview.findViewById(R.id.etKeyWords);

        //以下代码用来改变searchview的放大镜图标，还有文字
        if (etKeyWords != null) {
            // Looks up the framework's internal id for the magnifier icon by name, since it is not
            // public in R; the resolved ImageView is used without a null check.
            int srch_mag_icon = etKeyWords.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView srch_mag_img = (ImageView) etKeyWords.findViewById(srch_mag_icon);
            srch_mag_img.setImageResource(R.drawable.search_icon);
            etKeyWords.setIconifiedByDefault(false);// 搜索默认不缩进
        }

        //把搜索栏文字的位置和大小改变
        if (etKeyWords != null) {
            int search_src_text = etKeyWords.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) etKeyWords.findViewById(search_src_text);
            // The cast requires the search text view's parent to be a LinearLayout; the -4 bottom
            // margin is in pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.bottomMargin = -4;
            textView.setLayoutParams(params);
            textView.setTextColor(getActivity().getResources().getColor(R.color.color_black));
            textView.setTextSize(16);
            textView.setHintTextColor(getActivity().getResources().getColor(R.color.color_hint));
            // Arguments are read only inside this SearchView check, and before getData, which uses
            // path and config_type to build the request.
            Bundle bundle = getArguments();
            if (bundle != null) {
                path = bundle.getString("path");
                config_type = bundle.getInt("path_type", 11);
                solution = (LocalSolution) bundle.getSerializable("solution");
            }
            etKeyWords.setOnQueryTextListener(queryTextListener);
            getData();
            if (config_type == 12) {
                mTablaout.setVisibility(View.GONE);
            } else {
                mTablaout.setVisibility(View.VISIBLE);
            }
            // The add-brand button shows for any config_type other than 11, for example 12.
            tvAdd.setVisibility(config_type == 11 ? View.GONE : View.VISIBLE);
            //判断是否有网络
            NetUtil.checkNetwork(getActivity());
        }
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.choose_branch_back_btn:
                backToLastPage();
                break;
            case R.id.choose_branch_new_tv:
                // Request code 0x63 is the one onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), NewBrandActivity.class), 0x63);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onDestroyView() {
        // The letter overlay was added straight to the WindowManager, not to the fragment's views,
        // so it has to be removed here or it stays on the window.
        if (mDialogText != null) {
            mWindowManager.removeView(mDialogText);
            mDialogText = null;
        }
        super.onDestroyView();
    }

    //    品牌确定之后，跳转到对应的学习界面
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
        if ("CUSTOM".equals(path)) {
            bundle.putInt("brandId", brandId);
            bundle.putString("brandName", brandName);
        }
        skipToFragment(fragment, bundle);
    }

    /**
     * Runs after every successful load, so any overlay left from the previous load is removed
     * before a new one is inflated and added. The not-focusable and not-touchable flags let
     * touches and keys pass through to the list.
     */
    private void findView() {
        indexBar = (SideBar) findview(R.id.sideBar);//自定义View，右侧排序索引栏
        indexBar.setListView(lvContact);
        if (mDialogText != null) {
            mWindowManager.removeView(mDialogText);
        }
        mDialogText = (TextView) LayoutInflater.from(mhomeIndex).inflate(
                R.layout.list_position, null);//中间字母提示
        mDialogText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(//定义中间字母提示属性
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);//得到所要显示到屏幕上的字母view，提供给索引侧边栏做内部显示处理.
    }

    /**
     * Called from the network callback; the message is handled on hand's thread, where the views
     * may be touched.
     */
    private void sendMessage() {
        Message msg = hand.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the fragment.
     */
    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    prodialog.dismiss();
                    // Sorting comes before the adapter and side bar are set, so list positions,
                    // the shownBrands lookup and the index bar all use the same order.
                    Arrays.sort(brands, new Brand_Comparator());
                    // The listener captures this array, so a later search that replaces brands
                    // does not shift which brand a position maps to.
                    final Brand.InnerData[] shownBrands = brands;
                    lAdp = new ListViewAdp(mhomeIndex, brands);
                    lvContact.setAdapter(lAdp);
                    lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Resets the search box before leaving the screen, without submitting
                            // the empty query.
                            etKeyWords.setQuery("", false);
                            etKeyWords.clearFocus();
                            etKeyWords.setActivated(false);
                            Brand.InnerData brand = shownBrands[position];

                            if (config_type == 12) {
                                skipToXue(brand.getMid(), brand.getName());
                            } else {
                                Intent intent = new Intent(getActivity(), AdaptationActivity.class);
                                if (path != null) {
                                    intent.putExtra("path", path);
                                }
                                Bundle bundle = new Bundle();
                                // Resolves the category from path again; its id goes in as
                                // categoryId next to the type itself.
                                ControllerType type = ControllerType.getControllerTypeByPath(path);
                                bundle.putSerializable("type", type);
                                bundle.putSerializable("brand", brand);
                                bundle.putInt("branchType", branchType);
                                bundle.putInt("categoryId", type.getId());
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    findView();
                    break;
            }
        }
    };

    /**
     * Only submitting a query fetches again, with the search box text as the keyword; typing alone
     * triggers nothing.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            SoftInputUtils.closeSoftInput(getActivity());
            brands = null;
            getData();
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    /**
     * Does nothing when no network is available. An already-showing progress dialog is reused
     * rather than stacked. The query text is read on the worker thread when the request starts.
     */
    public void getData() {
        if (NetUtil.isNetworkAvailable(getActivity())) {
            type = ControllerType.getControllerTypeByPath(path);
            if (prodialog == null || !prodialog.isShowing())
                prodialog = ProgressDialog.show(getActivity(), "", "正在拉取数据……", true, true);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    parentData.clear();
                    NovaHttpClient.Instance().getBrandsByCategoryId(type.getId(), etKeyWords.getQuery().toString(), config_type != 12,
                            branchType, new NovaCallback<Brand>() {
                                @Override
                                public void onSuccess(Brand result) {
                                    super.onSuccess(result);
                                    // Copies the result list into an array sized to match, as the
                                    // adapter and Arrays.sort need.
                                    brands = result.getData().toArray(new Brand.InnerData[result.getData().size()]);
                                    sendMessage();
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    if (prodialog != null || prodialog.isShowing())
                                        prodialog.dismiss();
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
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every tab change reloads the list with the new branchType.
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

    /*
    *@des:跳转到 新增品牌 界面后
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 0x64 and only when config_type is 12; a missing BrandId comes
        // through as 0.
        if (requestCode == 0x63 && resultCode == 0x64 && config_type == 12) {

            int BrandId = data.getIntExtra("BrandId", 0);
            String BrandName = data.getStringExtra("BrandName");
            skipToXue(BrandId, BrandName);
        }

    }
}
