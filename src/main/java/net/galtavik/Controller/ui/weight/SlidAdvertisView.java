/*
 * Shows a ViewPager of drawables with a row of indicator dots, advances pages on a timer, and
 * shows a button on the last page that opens the home screen. setMAdapter builds one ImageView and
 * one dot per drawable, installs MPageAdapter over those views, starts the timer thread and
 * attaches the page-change listener. While isScrol is true and no touch is in progress, the timer
 * thread posts UPDATE to the handler every sleepTime ms. The handler and the page-change listener
 * both update currentItem and the button visibility. setScrolView(true) and setSleepTime must come
 * before setMAdapter, and setViewPagerItem before any page or button click.
 */
package net.galtavik.Controller.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;

/**
 * 可以自定义的幻灯片广告组件
 * 使用方法：
 * 1、传入 List<Drawable>，调用setMAdapter(img1);
 * 2、设置切换间隔setSleepTime(100);
 */
public class SlidAdvertisView extends LinearLayout {
    /**
     * Message code for one auto-advance step; the handler ignores every other code.
     */
    public final int UPDATE    = 21;
    ViewPager        viewPager;
    View             mview;
    LinearLayout     mDotsContent;
    Handler          handler;
    int              currentItem;
    int              sleepTime;
    /**
     * Volatile because the timer thread reads it on every pass; clearing it ends that thread after
     * at most one more post.
     */
    volatile boolean isScrol    = false;
    boolean isDrawble  = false;
    boolean isFromUrl  = true;
    Context mcontext;
    List<ImageView> mImageView;
    List<ImageView>      mDotsView;
    List<String>         mstring;
    List<Drawable>       mImageData;
    List<Drawable>       mdrawble;
    IViewPagerItemClick  viewPagerItemClick;
    /**
     * Set while a finger is down so the timer thread stops posting steps; volatile because the UI
     * thread writes it and the timer thread reads it.
     */
    volatile boolean isTouch = false;

    TextView goBtn;

    public SlidAdvertisView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each step moves one page further, and the button shows once currentItem reaches the
        // image count: with 3 images the third step, which sets currentItem to 3, shows it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case UPDATE:

                        currentItem++;
                        if (currentItem < mImageData.size()) {
                            goBtn.setVisibility(GONE);
                        } else {
                            goBtn.setVisibility(VISIBLE);
                        }
                        viewPager.setCurrentItem(currentItem);
                        break;
                }
            }
        };
        mcontext = context;
        initWight(context);
    }

    public SlidAdvertisView(android.content.Context context) {
        super(context);
        // Same advance logic as the other constructor; mImageData must be set before the first
        // UPDATE arrives.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case UPDATE:
                        currentItem++;
                        if (currentItem < mImageData.size()) {
                            goBtn.setVisibility(GONE);
                        } else {
                            goBtn.setVisibility(VISIBLE);
                        }
                        viewPager.setCurrentItem(currentItem);
                        break;
                }
            }
        };

        mcontext = context;
        initWight(context);
    }

    public void initWight(Context context) {
        // Attaching to this layout makes inflate return this view itself, so mview and the touch
        // listener below refer to the root.
        mview = LayoutInflater.from(context).inflate(R.layout.m_view_pager_layout, this, true);
        viewPager = mview.findViewById(R.id.m_view_pager_view_pager);
        mDotsContent = mview.findViewById(R.id.m_view_pager_view_dots_contents);
        goBtn = mview.findViewById(R.id.slidview_txt_btn);
        // Hidden until a swipe or an auto-advance step reaches the last page.
        goBtn.setVisibility(INVISIBLE);
        goBtn.setOnClickListener(clickListener);
        this.mview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The raw action codes 11 and 12 are grouped with press and with release.
                // Returning false leaves the event unconsumed, so other handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == 11) {
                    isTouch = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == 12) {
                    isTouch = false;
                }
                return false;
            }
        });
    }

    /**
     * Order matters: creatDots must fill mImageView before the adapter reports its count, and the
     * timer thread only keeps running if isScrol is already true.
     */
    public <T extends List<Drawable>> void setMAdapter(T data) {
        mImageData = data;
        creatDots();
        viewPager.setAdapter(new MPageAdapter());
        creatTimer();
        viewPager.setOnPageChangeListener(changeListener);
    }

    /**
     * The adapter's count comes from mImageView, which only creatDots fills; this path stores the
     * strings and does not call it.
     */
    public <T extends List<String>> void setUrlAdapter(T data, Context context) {
        mstring = data;
        viewPager.setAdapter(new MPageAdapter());
        creatTimer();
        viewPager.setOnPageChangeListener(changeListener);
    }

    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {

            // Only the dot at the new position is enabled; this needs creatDots to have run so
            // mDotsView is not null.
            for (int i = 0; i < mDotsView.size(); i++) {

                if (position == i) {
                    mDotsContent.getChildAt(position).setEnabled(true);
                } else {
                    mDotsContent.getChildAt(i).setEnabled(false);
                }

            }
            currentItem = position;
            viewPager.setCurrentItem(currentItem);

            // Here the button shows on the last page itself: with 3 images, position 2 makes it
            // visible and positions 0 and 1 hide it.
            if (position < mImageData.size() - 1) {
                goBtn.setVisibility(GONE);
            } else {
                goBtn.setVisibility(VISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * With null data nothing is rebuilt. Otherwise the old dots are removed first so repeated
     * calls do not stack them. Each drawable then gets one page view and one 15 by 15 px dot with
     * a 10 px left margin, and only the first dot is enabled.
     */
    protected void creatDots() {
        if (mImageData != null) {
            mImageView = new ArrayList<>();
            mDotsView = new ArrayList<>();
            mDotsContent.removeAllViews();
            for (int i = 0; i < mImageData.size(); i++) {
                ImageView mv = new ImageView(mcontext);
                mv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mv.setImageDrawable(mImageData.get(i));
                mImageView.add(mv);

                ImageView d = new ImageView(mcontext);
                android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.leftMargin = 10;
                d.setLayoutParams(params);
                d.setBackgroundResource(R.drawable.guide_dot);
                if (i == 0) {
                    d.setEnabled(true);
                } else {
                    d.setEnabled(false);
                }
                mDotsContent.addView(d);
                mDotsView.add(d);
            }
        }
    }

    public class MPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero until creatDots has built the page views.
            return mImageView == null ? 0 : mImageView.size();

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Page views are reused rather than created, so the same view is added here and
            // removed in destroyItem, and isViewFromObject matches by identity. The click callback
            // needs setViewPagerItem to have been called.
            View view = mImageView.get(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPagerItemClick.viewPagerChangeClick(position);
                }
            });
            ViewPager viewPager = (ViewPager) container;
            viewPager.addView(view);
            return mImageView.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    public void setScrolView(boolean isScrol) {
        this.isScrol = isScrol;
    }

    public void setSleepTime(int delayTime) {
        sleepTime = delayTime;
    }

    /**
     * sleepTime is 0 when setSleepTime was never called, and then steps are posted back to back.
     * While isTouch is set the loop neither sleeps nor posts. Each call starts another thread.
     */
    public void creatTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isScrol) {
                    if (!isTouch) {
                        try {
                            Thread.sleep(sleepTime);
                            handler.sendEmptyMessage(UPDATE);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    public interface IViewPagerItemClick {
        void viewPagerChangeClick(int position);
    }

    /**
     * @param item 这个是ViewPager里面点击图片之后的点击事件的回调
     */
    public void setViewPagerItem(Context context, Activity activity, IViewPagerItemClick item) {
        // context and activity are used by the button click, which needs both to be set.
        this.viewPagerItemClick = item;
        this.context = context;
        this.activity = activity;
    }

    Context  context;
    Activity activity;

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets the isFirst flag in the private config preferences and commits it
            // synchronously, then opens HomeIndexActivity and finishes the host activity.
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirst", true);
            editor.commit();
            context.startActivity(new Intent(context, HomeIndexActivity.class));
            activity.finish();
        }
    };
}
