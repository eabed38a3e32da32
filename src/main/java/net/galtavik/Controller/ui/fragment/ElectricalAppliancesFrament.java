/*
 * Drives a shop page that has an auto-rotating banner ViewPager with dot indicators above a
 * two-column product grid in a pull-to-refresh XRecyclerView. getFragmentView sets up the grid and
 * triggers a refresh, and onRefresh fetches shop data. On success the banners and dots are
 * rebuilt, the product adapter is replaced and the rotation timer is started once. The timer
 * thread only posts message 1, and the handler advances the page on the main thread unless
 * isManual is set. Banner and product taps open mini program paths, and onDestroyView cancels the
 * timer and any queued messages.
 */
package net.galtavik.Controller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.ShopDataResponse;
import net.galtavik.Controller.ui.adapter.GoodsAdapter;
import net.galtavik.Controller.ui.adapter.GridSpacingItemDecoration;
import net.galtavik.Controller.ui.adapter.OnItemClickListener;
import net.galtavik.Controller.ui.adapter.ViewPagerAdapter;
import net.galtavik.Controller.util.imageloader.DisplayImageViewTool;

public class ElectricalAppliancesFrament extends BaseFragment implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener, OnItemClickListener, GoodsAdapter.BuyListener, XRecyclerView.LoadingListener {

    /**
     * tips holds one dot per banner and is rebuilt by loadTips. mImageViews holds one view per
     * banner and stays null until the first banner load, which the handler checks before paging.
     */
    private ImageView[] tips;
    private ImageView[] mImageViews;

    // 需要滑动的图片
    private ViewPager viewPager;

    // 当前滑动图片的位置
    int index = 0;

    // 是否正在手动操作，手动时暂停自动轮播
    private boolean isManual;

    // 定时轮播图片，需要和TimerTask组合使用
    private Timer timer;

    private ViewPagerAdapter viewPagerAdapter;
    private XRecyclerView mXRecyclerView;
    private ShopDataResponse shopDataResponse;
    private List<ShopDataResponse.Bast> bastList;
    private GoodsAdapter goodsAdapter;

    // 收到定时消息后切换到下一张图片
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The timer posts message 1, which is ignored until banners exist. index continues from
            // the current page and the modulo picks the page. With 3 banners, index 1 and 2 scroll with animation,
            // and 3 maps to page 0, which jumps back without animation.
            if (msg.what == 1 && mImageViews != null) {
                index = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(index % mImageViews.length, index % mImageViews.length == 0 ? false : true);
            }
        }
    };

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // A touch-down sets isManual so the timer task stops posting page changes. In this class
        // only onSingleTapUp clears it again.
        isManual = true;
        Log.d("BaseFragment", "onDown: ");
        return false;

    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Log.d("BaseFragment", "onSingleTapUp: ");
        isManual = false;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }


    @Override
    public int getViewLayout() {
        return R.layout.fragment_electrical_appliances;
    }

    @Override
    public void getFragmentView(View mview) {
        isTouchAction = false;

        // findClickView also registers the ViewPager as a click view, and OnclickEvent here does
        // nothing with it.
        viewPager = findClickView(R.id.viewPager_mall); // 本layout.xml中需要滑动的图片
        mXRecyclerView = findview(R.id.goods_xrv);
        // initGoods must run before refresh so the loading listener is attached and the refresh
        // reaches onRefresh and refreshShop.
        initGoods();
        mXRecyclerView.refresh();
    }


    private void loadGoodCler() {
        // checkShopData also requires a non-empty banner list, so a response without banners
        // leaves the product grid unchanged.
        if (checkShopData()) {
            bastList = shopDataResponse.getData().getInfo().getBastList();
        } else {
            return;
        }
        // After the first setup the adapter is never null, so each later refresh builds a new
        // GoodsAdapter on the fresh bastList. Its listeners must be attached again because they
        // belong to the old adapter.
        if (goodsAdapter == null) {
            initGoods();
        } else {
            goodsAdapter = new GoodsAdapter(getActivity(), bastList);
            goodsAdapter.setOnItemClickListener(this);
            goodsAdapter.setPowerListener(this);
            mXRecyclerView.setAdapter(goodsAdapter);

        }

    }

    private void initGoods() {
        // Keeps a list that was already fetched; otherwise the adapter starts on an empty list
        // until the first response.
        if (bastList == null) {
            bastList = new ArrayList<>();
        }

        goodsAdapter = new GoodsAdapter(getActivity(), bastList);
        mXRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The decoration is added on every initGoods call, so initGoods is run only once, from
        // getFragmentView, and later refreshes take the other branch of loadGoodCler.
        mXRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1,
                getResources().getDimensionPixelSize(R.dimen.padding_middle), true));
        mXRecyclerView.setAdapter(goodsAdapter);
        mXRecyclerView.setLoadingListener(this);
        // Only pull-to-refresh is enabled, so onLoadMore is never reached through scrolling to the
        // end.
        mXRecyclerView.setLoadingMoreEnabled(false); // 禁用加载事件
        mXRecyclerView.setPullRefreshEnabled(true);
        goodsAdapter.setOnItemClickListener(this);
        goodsAdapter.setPowerListener(this);
    }

    //读取广告
    private void loadAD() {
        if (checkShopData()) {
            List<ShopDataResponse.Banner> bannerList = shopDataResponse.getData().getBanner();
            // The index is reset before the new banners are built, so the rotation restarts from
            // the first page.
            index = 0;
            if (bannerList == null || bannerList.size() < 1) {
                return;
            }

            // The dots are rebuilt first, so tips has the same length as mImageViews when
            // onPageSelected indexes it.
            loadTips(bannerList.size());
            mImageViews = new ImageView[bannerList.size()];
            for (int i = 0; i < mImageViews.length; i++) {
                ImageView imageView = new ImageView(getActivity());
                mImageViews[i] = imageView;
                // If setting up one banner throws, the loop moves on. That ImageView is still
                // paged but may lack its image or its click target.
                try {
                    mImageViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // 加载远程图片
                    new DisplayImageViewTool().displayView(getActivity(), bannerList.get(i).getPic(), mImageViews[i]);
                    // The URL is copied into a final local so each banner's listener opens its own
                    // URL.
                    final String uri = bannerList.get(i).getUrl();
                    mImageViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            systemProperty.openMiniProgram(getActivity(), uri);
                        }
                    });
                } catch (Exception e) {

                }
            }
            // 给需要滑动图片的view，设置viewpager适配器
            viewPagerAdapter = new ViewPagerAdapter(mImageViews);
            viewPager.setAdapter(viewPagerAdapter);
            // 设置页面切换监听器
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * 初始化动态生成图片显示滑动了第几个图片
     */
    public void loadTips(int leng) {
        // Old dots are cleared, so a refresh with a different banner count does not keep stale
        // indicators.
        ViewGroup viewPoints = findview(R.id.viewGroup);
        viewPoints.removeAllViews();
        tips = new ImageView[leng];
        for (int i = 0; i < tips.length; i++) {
            ImageView imgView = new ImageView(getActivity());
            // These 10 by 10 pixel params are replaced by the LinearLayout params passed to
            // addView below, which use wrap-content with 5-pixel side margins.
            imgView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imgView;

            if (i == 0) {
                // 如果是当前索引为0，表示当前索引页
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;

            viewPoints.addView(imgView, layoutParams);
        }
    }

    @Override
    public void OnclickEvent(View view) {

    }

    // 设置当前图片位置
    private void setImageBackground(int selectItems) {
        // Exactly one dot, the selected one, gets the focused drawable. The loop depends on tips
        // already being built by loadTips.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    private void refreshShop() {
        Log.e("BaseFragment", "refreshShop: ");
        NovaHttpClient.Instance().getShopData(new NovaCallback<ShopDataResponse>() {
            @Override
            public void onSuccess(ShopDataResponse result) {
                // The order matters: the response is stored before loadAD and loadGoodCler read
                // it, and the timer starts only after banners exist.
                shopDataResponse = result;
                Log.e("BaseFragment", "onSuccess: " + result);
                loadAD();
                loadGoodCler();
                startTimer();
            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh indicator at the end of the request, including when
                // onSuccess is not called.
                mXRecyclerView.refreshComplete();
            }
        });
    }

    private void startTimer() {
        // Only one timer runs at a time, and later refreshes reuse it. The first tick comes after
        // 1 s, then one every 3 s. Timer runs tasks on its own thread, so the task only posts a
        // message and the page change happens in handleMessage.
        if (timer == null) {
            // Because timer stays non-null, later refreshes do not start a second schedule until
            // onDestroyView nulls it.
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (!isManual) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }, 1000, 3000);
        }
    }

    private boolean checkShopData() {
        // Returns true only when the response, its data and its banner list are all present and
        // the banner list has at least one entry.
        if (shopDataResponse == null) {
            return false;
        }
        if (shopDataResponse.getData() == null) {
            return false;
        }
        if (shopDataResponse.getData().getBanner() == null) {
            return false;
        }
        if (shopDataResponse.getData().getBanner().size() < 1) {
            return false;
        }

        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The modulo keeps the index within tips. For example, with 3 banners page 4 would map to
        // dot 1.
        int count = i % mImageViews.length;
        setImageBackground(count);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void buyClick(View view, int position) {
        // The tapped product's id is appended to the goods details page path.
        systemProperty.openMiniProgram(getActivity(), "/pages/goods_details/index?id=" + bastList.get(position).getId());

    }

    @Override
    public void itemClick(View view, int position) {
        systemProperty.openMiniProgram(getActivity(), "/pages/goods_details/index?id=" + bastList.get(position).getId());

    }

    @Override
    public void onRefresh() {
        refreshShop();
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled and nulled, so a recreated view can start a new one through
        // startTimer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Dropping queued ticks keeps handleMessage from paging a ViewPager whose view has been
        // destroyed.
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {

    }
}
