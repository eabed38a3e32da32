/*
 * Main screen of the app: a bottom tab bar and a sliding side menu switch fragments inside one
 * content frame, and bus events drive further fragment jumps and menu updates. Tab and menu clicks
 * call switchFragment, which updates AppSender's TV status and delegates to switchFragmentBydata.
 * That method hides the fragment in currentFragment, then shows or creates the target and records
 * it as the new current one. setStatsView then asks that current fragment to refresh its status,
 * after each switch and whenever the window regains focus. Back presses close the menu first, then
 * need a second press within two seconds to exit.
 */
package net.galtavik.Controller.ui.activity.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Calendar;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.bean.SaveUserInfoBean;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.activity.ControllerManageActivity;
import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;
import net.galtavik.Controller.ui.activity.scenc.ScencListActivity;
import net.galtavik.Controller.ui.activity.settings.DeviceActivity;
import net.galtavik.Controller.ui.fragment.RemoteControlFragment;
import net.galtavik.Controller.ui.weight.RadioGroupButton;
import net.galtavik.Controller.util.TypeConverter;
import net.galtavik.Controller.util.event.EventObject;
import net.galtavik.Controller.util.event.SkipToControllerEvent;
import net.galtavik.Controller.util.event.SlidingMenuEvent;
import net.galtavik.Controller.util.event.SyncEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeIndexActivity extends BaseActivity {
    private static String TAG = "HA用时";
    private int checkId;

    private final static int REQUEST_READ_PHONE_STATE = 23465;
    private final String Tag = "homeindexActivity";

    private SlidingMenu menu;//侧滑
    /**
     * Intent extra whose presence alone selects tab C at launch or on a new intent; its value is
     * never read.
     */
    private String pushKey = "tabIndex";
    private TextView ivSliding;

    /**
     * Fragment shown in the content frame: hidden on the next switch and read by setStatsView. It
     * can be null before the first switch or after a failed class load.
     */
    private Fragment currentFragment;

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    private long exitTime = 0;

    /**
     * 底部按钮
     */
    public RadioGroupButton mgrouBtn;
    public FrameLayout mainTContent;



    @Override
    public void setTitleMsg(TextView title) {

    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.GONE);

        sliding();

        // Tab A is the default unless the launch intent carries the pushKey extra.
        checkId = R.id.radio_a;
        /***
         *  接收Intent
         */

        Intent intent = getIntent();

        AppSender.getInstance().setActivity(this);
        AppSender.getInstance().initSender();


        /**
         * 初始化创建BottonBtn
         */
        mgrouBtn = (RadioGroupButton) findview(R.id.home_indext_mgroup_btn);
        mgrouBtn.setVisibility(View.VISIBLE);
        mainTContent = (FrameLayout) findview(R.id.home_indext_main_content);



        if(intent != null){
            String key = intent.getStringExtra(pushKey);
            // A push launch only changes the tab and skips the user-info branch below.
            if(key != null)
                checkId = R.id.radio_c;
            else {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Any other launch with an extras bundle is read for a SaveUserInfoBean under
                    // "info", which is handed to systemProperty.
                    SaveUserInfoBean saveUserInfoBean = (SaveUserInfoBean) intent.getExtras().getSerializable("info");
                    systemProperty.saveUserBaseInfo(saveUserInfoBean);
                }
            }

        }


        // checkId picks the tab selected at start. Each tab's tag is resolved by switchFragment as
        // a class under net.galtavik.Controller.ui.
        mgrouBtn.setOnItemClick(checkId,new RadioGroupButton.IGetClick() {
            @Override
            public void onClick_A() {

                switchFragment("fragment.RemoteControlFragment");

            }

            @Override
            public void onClick_B() {
                switchFragment("fragment.SnsGroupsFragment");
            }

            @Override
            public void onClick_C() {
                switchFragment("fragment.ElectricalAppliancesFrament");
            }

            @Override
            public void onClick_D() {

                AppSender.getInstance().removeTvstatus();
                switchFragment("fragment.PersonalFragment");
            }
        });

    }

    /**
     * Creates the side menu, attaches it to this activity and inflates its layout. It wires the
     * five menu entries to slidingListener and keeps a handle on the header text view that
     * event(Scenc) later fills. The open and close listeners call AppSender.changeLocation with
     * false while the menu is open and true once it closes.
     */
    private void sliding() {
        menu = new SlidingMenu(this);
        menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                AppSender.getInstance().changeLocation(false);
            }
        });
        menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                AppSender.getInstance().changeLocation(true);
            }
        });
        menu.setMode(0);
        menu.setTouchModeAbove(0);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setAboveOffset(20);
        menu.attachToActivity(this, 1);
        menu.setMenu(R.layout.layout_sliding);
        View view = menu.getMenu();
        ivSliding = (TextView) view.findViewById(R.id.iv_layout_sliding);
        view.findViewById(R.id.add_controller_setting_sliding).setOnClickListener(slidingListener);
        view.findViewById(R.id.manage_controller_setting_sliding).setOnClickListener(slidingListener);
        view.findViewById(R.id.choose_devices_setting_sliding).setOnClickListener(slidingListener);
        view.findViewById(R.id.sync_sliding).setOnClickListener(slidingListener);
        view.findViewById(R.id.scene_setting_sliding).setOnClickListener(slidingListener);
    }



    /**
     * Every entry first toggles the menu shut, then acts. Add-controller stays in this activity
     * through switchFragment, so it also clears the TV status. Scenes, manage and devices start
     * separate activities, and sync only posts a SyncEvent on the bus.
     */
    private TextView.OnClickListener slidingListener = new TextView.OnClickListener() {
        @Override
        public void onClick(View v) {
            menu.toggle();
            switch (v.getId()) {
                case R.id.scene_setting_sliding:
                    startActivity(new Intent(HomeIndexActivity.this, ScencListActivity.class));
                    break;
                case R.id.add_controller_setting_sliding:
                    switchFragment("fragment.ChooseTvTypeFragment");
                    break;
                case R.id.manage_controller_setting_sliding:
                    startActivity(new Intent(HomeIndexActivity.this, ControllerManageActivity.class));
                    break;
                case R.id.choose_devices_setting_sliding:
                    startActivity(new Intent(HomeIndexActivity.this, DeviceActivity.class));
                    break;
                case R.id.sync_sliding:
                    SyncEvent syncEvent = new SyncEvent();
                    EventBus.getDefault().post(syncEvent);
                    break;
            }


        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_home_index;
    }

    @Override
    public void onClickEvent(View view) {
    }


    /**
     * Toggles the side menu open or closed.
     */
    public void onMenuClick(View view) {
        menu.toggle();
    }

    /**
     * Back handling, traced: with the menu open, a press only closes it. Otherwise a press more
     * than 2000 ms after exitTime shows the toast and stores the time. A second press within 2000
     * ms, say at +1500 ms, ends the process, while one at +2500 ms shows the toast again. Back
     * presses always return true. The listed volume keys return false, and other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        boolean result = false;
        //按下的如果是BACK
        if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(menu.isMenuShowing()){
                menu.toggle();
            }else if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
                finish();
            }
            result = true;
        }
        else if (pKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN || pKeyCode == KeyEvent.KEYCODE_VOLUME_MUTE ||pKeyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // these volume keys are not consumed here
            result = false;
        }
        else {
            result = super.onKeyDown(pKeyCode, pEvent);
        }
        return result;
    }


    /**
     * Lets other screens change the menu's touch mode over the content through the bus, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SlidingMenuEvent event) {
        menu.setTouchModeAbove(event.getMode());
    }


    /**
     * Waits 300 ms on the main thread, then reposts the event's fragment tag and bundle as an
     * EventObject. skipToFragment in this class receives it, and the bundle, if not null, forces a
     * new fragment instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(final SkipToControllerEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventObject evtObject = new EventObject();
                evtObject.setTag(event.getFragment());
                evtObject.setBundle(event.getBundle());
                EventBus.getDefault().post(evtObject);
            }
        }, 300);

    }

    /**
     * Shows the posted scene in the side menu header: its Base64 image becomes the background and
     * its name the text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Scenc scenc) {

        Bitmap bitmap = TypeConverter.getBitmap(scenc.getImage());
        ivSliding.setBackground(new BitmapDrawable(getResources(), bitmap));
        ivSliding.setText(scenc.getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        if(null != intent){
            // As with the launch intent, a new intent with pushKey selects tab C.
            String key = intent.getStringExtra(pushKey);
            if(null != key)
                mgrouBtn.checkId(R.id.radio_c);
        }

    }


    /**
     * Forwards a bus request to switchFragmentBydata. This is also the receiving end of the
     * delayed repost from the SkipToControllerEvent handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skipToFragment(EventObject evt) {
        switchFragmentBydata(evt.getBundle(), evt.getTag(), evt.getType());
    }

    /**
     * fragment切换
     */
    protected void switchFragmentBydata(Bundle bundle, String tag, int type) {

        // The tag is both the FragmentManager tag and the class name under
        // net.galtavik.Controller.ui, so the class needs a public no-arg constructor. An existing
        // instance is reused only when no bundle is given. With a bundle, a new instance is always
        // added and put on the back stack.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding the current fragment first leaves exactly one fragment visible in the frame after
        // the commit.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        Fragment target = fm.findFragmentByTag(tag);
        // A found fragment with a bundle is not reused; it stays added but hidden, and a second
        // fragment under the same tag is added beside it.
        if(null != target && null == bundle){
            ft.show(target);
        }else {
            try {
                Class<?> clazz = Class.forName("net.galtavik.Controller.ui." + tag);
                target = (Fragment) clazz.newInstance();
                if (bundle != null) {
                    target.setArguments(bundle);
                }
                ft.add(R.id.home_indext_main_content, target, tag);
                ft.addToBackStack(null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        // If loading or instantiating the class fails, the trace is printed and target keeps the
        // findFragmentByTag result, which may be null. The hide of the old fragment is still
        // committed.
        currentFragment = target;
        ft.commit();
        // Asks the new current fragment to refresh its status right after the commit is queued.
        setStatsView();
    }

    /**
     * Tab entry point: RemoteControlFragment registers the TV status index with AppSender, and
     * every other tag removes it. The null bundle lets an existing instance of the tag be shown
     * again instead of recreated.
     */
    public void switchFragment(String tag) {

        if( tag.equals("fragment.RemoteControlFragment"))
            AppSender.getInstance().addTvstatusIndex();
        else
            AppSender.getInstance().removeTvstatus();

        switchFragmentBydata(null, tag, 2);
    }

    /**
     * Refreshes the current fragment's status whenever the window regains focus, for example after
     * returning from another activity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Calendar calendar=Calendar.getInstance();
        long time=calendar.getTimeInMillis();
        if(hasFocus){
            setStatsView();
        }

    }

    /**
     * Does nothing without a tagged current fragment. RemoteControlFragment gets setStatus. Every
     * other fragment is cast to BaseControllerFragment, and any exception, including a failed
     * cast, is swallowed, leaving that fragment unchanged.
     */
    private void setStatsView(){

        if(currentFragment  == null || currentFragment.getTag() == null )
            return;

        String tag = currentFragment.getTag();
        if(tag.equals("fragment.RemoteControlFragment")){
            ((RemoteControlFragment)currentFragment).setStatus();
        }else {
            try {
                ((BaseControllerFragment)currentFragment).setStaus();
            }catch (Exception e){

            }
        }

    }




}
