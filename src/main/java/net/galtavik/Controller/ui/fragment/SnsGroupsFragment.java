/*
 * Shows the signed-in user's conversation groups in a list with pull-to-refresh, load-more and a
 * search box. onRefresh, onLoadMore and search text changes set mKey or mPageindex and call
 * loadData. loadData requests a page of mPagesize groups for the user's phone number and fills
 * mList, the list shared with SnsGroupsAdapter. A non-empty phone number in systemProperty counts
 * as signed in, and each entry point checks it. onResume uses dataLoaded to load once after
 * sign-in and to clear the list after sign-out.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.ghtools.DensityUtil;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.SnsGroups;
import net.galtavik.Controller.ui.activity.SnsMessagesActivity;
import net.galtavik.Controller.ui.adapter.OnItemClickListener;
import net.galtavik.Controller.ui.adapter.SnsGroupsAdapter;

/***=====================================会话列表=======================================*/

public class SnsGroupsFragment extends BaseFragment implements OnItemClickListener,XRecyclerView.LoadingListener {
    XRecyclerView mXRecyclerView;
    List<SnsGroups.DataBean> mList;
    SnsGroupsAdapter mSnsGroupsAdapter;
    SearchView mSearchView;
    TextView mSearchTv;
    TextView mCenterTv;
    RelativeLayout.LayoutParams lp;
    /**
     * True once a signed-in refresh has been started; reset on sign-out so that the next signed-in
     * resume refreshes again.
     */
    boolean dataLoaded;
    /**
     * Search text sent with every request; starts empty and is replaced on each query change.
     */
    String mKey="";
    /**
     * Page requested next, with 0 as the first page. It is reset to 0 on refresh or search, raised
     * by one on load more, and stepped back by loadData when a load-more request fails.
     */
    int mPageindex=0;
    int mPagesize=10;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_messagecenter_snsgroups;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once per sign-in. Signed in with dataLoaded false enables pull-refresh and
        // starts a refresh; signed in with dataLoaded already true does nothing.
        if(!dataLoaded&&(systemProperty.getUserPhoneNumber()!=null&&!systemProperty.getUserPhoneNumber().equals(""))){//登陆
            mXRecyclerView.setPullRefreshEnabled(true);
            mXRecyclerView.refresh();
            dataLoaded=true;
        }else if(systemProperty.getUserPhoneNumber()==null||systemProperty.getUserPhoneNumber().equals("")){//退出
            mList.clear();
            mSnsGroupsAdapter.notifyDataSetChanged();
            mXRecyclerView.setPullRefreshEnabled(false);
            dataLoaded=false;
        }
    }

    @Override
    public void getFragmentView(View mview) {
        mXRecyclerView= (XRecyclerView) findview(R.id.sng_groups_xrv);
        mSearchView= (SearchView) findview(R.id.snsgroups_search_sv);
        mSearchTv= (TextView) findview(R.id.tv_search_view);
        mCenterTv= (TextView) findview(R.id.tv_center_view);
        // Replaces the icon of the SearchView's built-in search button with the app's own
        // drawable.
        ImageView img_view = (ImageView) mSearchView.findViewById(R.id.search_button);
        img_view.setImageResource(R.drawable.search_icon);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change restarts from page 0 with the new key and replaces the list in
                // refresh mode.
                if(systemProperty.getUserPhoneNumber()!=null&&!systemProperty.getUserPhoneNumber().equals("")){
                    mKey=newText;
                    mPageindex=0;
                    loadData(true);
                }else {
                    AppSender.getInstance().hdToast.showToast("请先登录");
                }
                return false;
            }
        });

        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//改变控件展开的位置
                if(systemProperty.getUserPhoneNumber()!=null&&!systemProperty.getUserPhoneNumber().equals("")) {
                    // On focus the box spans the bar (-1, MATCH_PARENT) with 2dp side margins and
                    // the title and label hide. On blur it returns to wrap-content (-2) with a
                    // -10dp right margin, the labels reappear and the box collapses.
                    lp = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                    if (hasFocus) {
                        mCenterTv.setVisibility(View.GONE);//隐藏中间的标题
                        mSearchTv.setVisibility(View.GONE);//隐藏搜索
                        lp.width = -1;
                        lp.setMargins(DensityUtil.dip2px(2), 0, DensityUtil.dip2px(2), 0);
                    } else {
                        mCenterTv.setVisibility(View.VISIBLE);//显示中间的标题
                        mSearchTv.setVisibility(View.VISIBLE);//显示搜索
                        lp.width = -2;
                        lp.setMargins(0, 0, DensityUtil.dip2px(-10), 0);
                        mSearchView.onActionViewCollapsed();//关闭搜索框
                    }
                    mSearchView.setLayoutParams(lp);
                }else {
                    AppSender.getInstance().hdToast.showToast("请先登录");
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);

        mList =new ArrayList<>();
        mSnsGroupsAdapter=new SnsGroupsAdapter(getActivity(),mList);
        mXRecyclerView.setAdapter(mSnsGroupsAdapter);
        mSnsGroupsAdapter.setOnItemClickListener(this);
        mXRecyclerView.setLoadingListener(this);
        mXRecyclerView.setLoadingMoreEnabled(true);
        // Pull-refresh starts off and is enabled only for a signed-in user; load-more stays on
        // either way, and loadData does the sign-in check for it.
        mXRecyclerView.setPullRefreshEnabled(false);//禁用
        if(systemProperty.getUserPhoneNumber()!=null&&!systemProperty.getUserPhoneNumber().equals("")){
            mXRecyclerView.setPullRefreshEnabled(true);
        }

    }

    private void loadData(final boolean isRefresh){//请求网络访问
        if(systemProperty.getUserPhoneNumber()!=null&&!systemProperty.getUserPhoneNumber().equals("")){
            NovaHttpClient.Instance().snsGroups(systemProperty.getUserPhoneNumber(), mKey, mPageindex, mPagesize ,new NovaCallback<SnsGroups>() {
                // Per-request flag that onFinished reads to tell a failed load-more from a
                // successful one.
                boolean succeeded;
                @Override
                public void onSuccess(SnsGroups result) {
                    // Only a successful response with non-null data changes mList. On refresh the
                    // old rows are cleared first, and on load more the page is appended.
                    if(result.isIsSuccess()){
                        succeeded=true;
                        if(result.getData()!=null){
                            if(isRefresh){
                                mList.clear();
                            }
                            if(result.getData().size()>0){
                                mList.addAll(result.getData());
                            }
                            mSnsGroupsAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFinished() {
                    // Stops the matching indicator in every case. Example: loading page 2 fails,
                    // so mPageindex goes back to 1 and the next load more asks for page 2 again.
                    if(isRefresh){
                        mXRecyclerView.refreshComplete();
                    }else {
                        if(!succeeded){
                            mPageindex--;
                        }
                        mXRecyclerView.loadMoreComplete();
                    }
                }
            });
        }else {
            AppSender.getInstance().hdToast.showToast("请先登录");
            // A signed-out load more still closes the load-more indicator so the footer leaves its
            // loading state.
            if(!isRefresh){
                mXRecyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void OnclickEvent(View view) {

    }

    @Override
    public void itemClick(View view, int position) {
        Intent intent=new Intent(getActivity(),SnsMessagesActivity.class);
         // position indexes mList directly; the group's phone number is passed as the
         // fromPhonenNmber extra.
         intent.putExtra("fromPhonenNmber",mList.get(position).getPhoneNumber());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {//下拉刷新
        mPageindex=0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {//上拉加载
        mPageindex++;
        loadData(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the framework Fragment's private mChildFragmentManager field to null by
            // reflection after detach. If the field is missing or inaccessible, the error is
            // rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
