package net.galtavik.Controller.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;
import net.galtavik.Controller.ui.weight.SlidAdvertisView;
import net.galtavik.Controller.util.PermissionManger;

/**
 * Splash screen. The first launch shows the slide guide; later launches go straight to
 * HomeIndexActivity.
 */
public class WelcomeActivity extends Activity {

    int[] drawables = {
            R.drawable.welcome_page_2,
            R.drawable.welcome_page_3,
            R.drawable.welcome_page_4,
            R.drawable.welcome_page_5
    };

    private SharedPreferences sp;

    /**
     * Delay in milliseconds before initWelCome runs.
     */
    final int SPLASH_DISPLAY_LENGHT = 1000;
    /**
     * Created on the main thread, so initWelCome runs on the UI thread.
     */
    final Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initWelCome();
        }
    };

    SlidAdvertisView mslidView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.welcome_page);
        // After 1000 ms the empty message reaches mhandler, which builds the rest of the screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mhandler.sendEmptyMessage(0);
            }
        }, SPLASH_DISPLAY_LENGHT);

    }

    void initWelCome() {
        setRequestedOrientation(SystemProperty.getInstance().getTurnSrc());
        sp = getSharedPreferences("config", MODE_PRIVATE);

        // "isFirst" becomes true once the guide has been finished. It defaults to false, so a
        // fresh install shows the guide.
        if (sp.getBoolean("isFirst", false)) {
            // On every launch after the guide, these settings are reset to fixed values (speed
            // 1000) before the home screen opens.
            SystemProperty.getInstance().setShake(SystemProperty.DEFAULTISSHAKE);
            SystemProperty.getInstance().setVibrat(SystemProperty.DEFAULTISVIBRAT);
            SystemProperty.getInstance().setSound(true);
            SystemProperty.getInstance().setSpeed(1000);
            Intent intent = new Intent(this, HomeIndexActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            // Hides the static splash image so the slide pages can show.
            findViewById(R.id.welcome_img).setVisibility(View.GONE);
            mslidView = (SlidAdvertisView) findViewById(R.id.welcome_slidview);
            mslidView.setSleepTime(2000);
            mslidView.setScrolView(false);// 是否有滑动的标签观察的页面
            List<Drawable> mlsit = new ArrayList<Drawable>();

            // One slide per entry in drawables, in array order.
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = getResources().getDrawable(drawables[i]);
                mlsit.add(drawable);
            }
            mslidView.setMAdapter(mlsit);
            mslidView.setViewPagerItem(this, this, new SlidAdvertisView.IViewPagerItemClick() {

                @Override
                public void viewPagerChangeClick(final int id) {
                    Log.e("name", "---------" + id);
                    // Only the last page ends the guide; with four drawables that is index 3.
                    if (id == drawables.length - 1) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Stored here so the next launch skips the guide; commit writes
                        // synchronously.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isFirst", true);
                        editor.commit();
                        Intent intent = new Intent(WelcomeActivity.this, HomeIndexActivity.class);
                        startActivity(intent);
                        WelcomeActivity.this.finish();
                    }
                }
            });
            PermissionManger permissionManger = new PermissionManger();
            permissionManger.Auth(this, Manifest.permission.READ_EXTERNAL_STORAGE,0);
        }
    }

    /**
     * true requests upside-down portrait and false normal portrait; the value comes from
     * getTurnSrc.
     */
    public void setRequestedOrientation(boolean b) {
        if (b) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

}
