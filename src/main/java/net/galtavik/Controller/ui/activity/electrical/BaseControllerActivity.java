/*
 * Base activity for device control screens: it reads the selected LocalSolution from the launching
 * intent, uses it for the page title and parses its DIY button JSON. It also hands the solution to
 * the shared Infrared instance that sendMsg uses to transmit keys. A per-view touch listener
 * records where the last touch landed inside the view, and lifecycle hooks close the popup on
 * pause and release Infrared on destroy. setTitleMsg and getConfirmView both re-read the solution
 * from the intent extras, so each always reflects the launching intent.
 */
package net.galtavik.Controller.ui.activity.electrical;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.BindButtonsDataBean;
import net.galtavik.Controller.net.bean.DIYButton;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.Infrared;

/**
 * 子控制页面基类，提供给定的方法，减少共性
 */
public class BaseControllerActivity extends BaseActivity implements
        OnTouchListener, OnClickListener {

    public View view;
    public Infrared infrared;
    /**
     * Last touch coordinates inside a view, or -1 for both when the touch fell outside its bounds.
     */
    float x, y;
    public LocalSolution currentSolution;
    /**
     * Example key layouts per device type: each value is a comma-separated list of key names.
     */
    Map<Integer, String> mapButton = new HashMap<Integer, String>();
    final String TAG = BaseControllerActivity.class.getSimpleName();
    public List<DIYButton> mArrayButtons;
    Intent intent;
    public PopupWindow popupWindow;

    /**
     * DIY button bindings parsed from the solution's mdiyButtons JSON; stays empty when that JSON
     * is null.
     */
    List<BindButtonsDataBean> mlist = new ArrayList<BindButtonsDataBean>();

    @Override
    public void setTitleMsg(TextView pageTitle) {
        // Assumes the intent carries extras; a missing "solution" entry leaves the title unchanged
        // and mlist empty.
        currentSolution = (LocalSolution) getIntent().getExtras().getSerializable("solution");
        if (currentSolution != null) {
            pageTitle.setText(currentSolution.getName());
            if (currentSolution.getMdiyButtons() != null) {
                mlist = new Gson().fromJson(currentSolution.getMdiyButtons(),
                        new TypeToken<List<BindButtonsDataBean>>() {
                        }.getType());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void initialControl() {
        // A fresh list on each call, so DIY buttons are rebuilt rather than appended.
        mArrayButtons = new ArrayList<DIYButton>();
        initMapButton();

        intent = this.getIntent();

        infrared = Infrared.Instance();
        // The solution is re-read from the intent when none is set yet or when the current one has
        // button JSON, and only then is it given to Infrared.
        if (currentSolution == null || currentSolution.getButtonsDict() != null) {
            currentSolution = (LocalSolution) intent.getSerializableExtra("solution");
            infrared.setSolution(currentSolution, this);

            pageTitle = (TextView) findViewById(R.id.include_header).findViewById(R.id.base_activity_title);
            // The solution read from the intent may be null here.
            if (currentSolution != null) {
                pageTitle.setText(currentSolution.getName());
            }
        }
    }

    /**
     * 云端按键定义示例
     */
    private void initMapButton() {
        // Keys 1 to 8 map to the example layouts; the order in each string is the order listed,
        // not sorted.
        mapButton.put(1, "sleep,d1,d2,d3,d4,d5,d6,d7,d8,d9,home,d0,back,up,left,ok,right,down,vol2,vol1,ch2,ch1,menu");
        mapButton.put(2, "vol1,ch2,menu,ch1,vol2,power,mute,d1,d2,d3,d4,d5,d6,d7,d8,d9,line,d0,av,back,ok,up,left,right,down");
        mapButton.put(3, "left,up,ok,down,right,power,mute,rewind,play,forward,previous,stop,next,model,pause,title,open,menu,back");
        mapButton.put(4, "power,off,c29,c28,c27,c26,c25,c24,c23,c22,c21,c20,c19,c18,c17,c16,h16,h17,h18,h19,h20,h21,h22,h23,h24,h25,h26,h27,h28,h29,h30,auto");
        mapButton.put(5, "power,speed,shake_head,model,time,light,anion,d1,d2,d3,d4,d5,d6,d7,d8,d9,sleep,cool,air,low,middle,height");
        mapButton.put(6, "on,off,pc,av,signal,zoom2,zoom1,screen2,screen1,menu,ok,up,left,right,down,back,vol2,vol1,mute,auto,pause,light");
        mapButton.put(7, "power,play,previous,next");
        mapButton.put(8, "power,shake,temperature1,temperature2,time");

    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false for volume down and mute reports them as not handled here; every other
        // key goes to the superclass.
        return (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) ? false : super.onKeyDown(keyCode, event);

    }

    /**
     * Returns false so the touch is not consumed and the normal click handling still runs after
     * the coordinates are stored.
     */
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 记录触摸点在控件内的坐标，触摸点在控件外时置为-1
            if (event.getY() >= 0 && event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()) {
                x = event.getX();
                y = event.getY();
            } else {
                x = -1;
                y = -1;
            }
            return false;
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The touch listener is attached only on click, so coordinates are recorded for touches
        // after a view's first click.
        v.setOnTouchListener(touchListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (infrared != null) {
            // Infrared is nulled after recycling, so sendMsg must not be called once the activity
            // is destroyed.
            infrared.recycle();
            infrared = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Dismissed on pause and the reference cleared, so a later screen must create a new popup.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void sendMsg(String key) {
        // Sends the key name through Infrared, which holds the solution set in initialControl.
        infrared.send(key);
    }

    @Override
    public View getConfirmView(TextView confirm) {
        currentSolution = (LocalSolution) getIntent().getExtras().getSerializable("solution");
        // For learned solutions the confirm label becomes "编辑" and gets an empty click listener;
        // the view returned is the superclass result either way.
        if (currentSolution != null && currentSolution.isStudy()) {
            confirm.setText("编辑");
            confirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

        }
        return super.getConfirmView(confirm);
    }

}
