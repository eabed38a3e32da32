/*
 * Abstract base for fragments that build their view from a layout id and navigate by posting
 * events on the default EventBus. onCreate fetches the SystemProperty singleton and registers the
 * fragment on the bus, and onDestroy unregisters it. onCreateView inflates getViewLayout() into
 * mview and then calls getFragmentView, so findview and findClickView work only from that point
 * on. A subclass only wires its views and reacts in OnclickEvent, because every view fetched
 * through findClickView reports its clicks to that method. skipToFragment and the back helpers do
 * not switch screens here; they post an EventObject for a bus subscriber to act on.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.galtavik.Controller.MTools.GetLocalData;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.util.event.EventObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment
{
    protected SystemProperty systemProperty;
    final String TAG = "BaseFragment";
    /**
     * One listener is shared by every view fetched through findClickView, so a subclass tells
     * clicks apart by view id inside OnclickEvent.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnclickEvent(v);
        }
    };

    View mview;

    // 是否有触摸操作
    protected boolean isTouchAction = true;
    protected GetLocalData data;

    /**
     * Returns the view's left edge plus 150 and its vertical centre minus 24, in the parent's
     * coordinates; for example left 100, top 200 and height 60 give {250, 206}.
     */
    protected int[] getLocationByView(View view)
    {
        int[] location = new int[2];
        location[0] = view.getLeft()+150;
        location[1] = view.getTop()+view.getHeight()/2 - 24;
        return location;
    }
    public abstract void OnclickEvent(View view);

    public abstract void getFragmentView(View view);

    public abstract int getViewLayout();

    /**
     * Fragment 的生命周期
     * 1.onAttach()
     * 2.onCreate()
     * 3.onCreateView()
     * 4.onDestroy
     *
     * Activity 的生命周期
     * 1.onCreate()
     * 2.onStart()
     * 3.onResume()
     * 4.onPause()
     * 5.onStop()
     * 6.onDestroy()
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        systemProperty = SystemProperty.getInstance();
        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加入 事件
            EventBus.getDefault().register(this);
        }
        Log.d("loadData", "注册 EventBus:" + this.getClass().getName());

        isTouchAction = true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed fragment no longer receives
        // String or other bus events.
        EventBus.getDefault().unregister(this);
        Log.d("loadData", "注销 EventBus:" + this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // mview must be assigned before getFragmentView runs, because the subclass's findview
        // calls read it.
        mview = getLayoutView(inflater);
        getFragmentView(mview);
        return mview;
    }

    public <T extends View> T findview(int rid)
    {
        // The cast is unchecked, so a wrong T fails at the caller's assignment; an id that is not
        // in the layout yields null.
        T t = (T) mview.findViewById(rid);
        return t;
    }

    public <T extends View> T findClickView(int rid)
    {
        T t = (T) mview.findViewById(rid);
        // Throws if the id is not in the layout, because the listener is set on the result without
        // a null check.
        t.setOnClickListener(clickListener);
        return t;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }


    public View getLayoutView(LayoutInflater inflater)
    {
        // Inflates with no parent and no attach, so the fragment container adds the view later.
        View contentView = inflater.inflate(getViewLayout(), null, false);
        return contentView;
    }

    /**
     * Every fragment registered at the time receives a posted String, and each one then posts its
     * own EventObject for that target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //指定event在主线程执行
    public void event(String targetframe) {
        Log.d(TAG, "event: ");
        skipToFragment(targetframe, null);
    }

    public void skipToFragment(String  targetName, Bundle bundle)
    {
        // The tag names the target and the bundle may be null; posting hands the switch to
        // whichever component subscribes to EventObject.
        EventObject  evtObject = new EventObject();
        evtObject.setTag(targetName);
        evtObject.setBundle(bundle);
        EventBus.getDefault().post(evtObject);
    }

    protected void skipToFragment(String  targetName)
    {
        skipToFragment(targetName, null);
    }

    protected void backToLastPage()
    {
        EventObject  eventObject = new EventObject();
        // Differs from backToHomePage only in setting type 1 on the same tag, which lets the
        // receiver tell a back step from a plain jump.
        eventObject.setType(1);
        eventObject.setTag("fragment.RemoteControlFragment");
        EventBus.getDefault().post(eventObject);
    }

    protected void backToHomePage()
    {
        skipToFragment("fragment.RemoteControlFragment", null);
    }
}
