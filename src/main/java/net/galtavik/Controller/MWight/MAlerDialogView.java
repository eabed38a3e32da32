/*
 * Base for a message dialog with a custom layout: a subclass supplies the three button callbacks
 * and calls creatDialog for a message with cancel and confirm, or creatSingleDialog for a message
 * with one confirm button. Both builders inflate the layout, wire the buttons to one shared
 * listener, show the dialog and then set the inflated view as the window content. The listener
 * dismisses the dialog before invoking the callback matching the tapped button's id.
 */
package net.galtavik.Controller.MWight;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.galtavik.Controller.R;

public abstract class MAlerDialogView {
    /**
     * Reassigned by each create call, so one instance tracks only the most recently shown dialog;
     * creatSingleDialog leaves cancleBtn unchanged.
     */
    TextView showMsg, cancleBtn, sureBtn;

    View mview;

    AlertDialog alertDialog;


    /**
     * 创建一个AlertDialog
     *
     * @param mcontext
     * @param msg
     */
    public void creatDialog(Context mcontext, String msg) {
        mview = LayoutInflater.from(mcontext).inflate(R.layout.view_m_alerdialog, null);
        showMsg = (TextView) mview.findViewById(R.id.view_m_alerdialog_msg);
        cancleBtn = (TextView) mview.findViewById(R.id.view_alerdialog_cancle_btn);
        sureBtn = (TextView) mview.findViewById(R.id.view_m_alerdialog_sure_btn);
        showMsg.setText(msg);
        cancleBtn.setOnClickListener(clickListener);
        sureBtn.setOnClickListener(clickListener);
        // Content is replaced after show(), once the dialog has installed its own layout, so the
        // inflated view is what appears.
        alertDialog = new AlertDialog.Builder(mcontext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(mview);
    }

    public void creatSingleDialog(Context mcontext, String msg) {
        mview = LayoutInflater.from(mcontext).inflate(R.layout.view_m_single_choice, null);
        showMsg = (TextView) mview.findViewById(R.id.view_m_single_choice_msg);
        sureBtn = (TextView) mview.findViewById(R.id.view_m_single_choice_sure_btn);
        showMsg.setText(msg);
        sureBtn.setOnClickListener(clickListener);
        alertDialog = new AlertDialog.Builder(mcontext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(mview);
    }


    /**
     * 确定键的点击事件
     */
    public abstract void sureBtnClick();

    /**
     * 取消键的点击事件
     */
    public abstract void cancleBtnClick();


    /**
     * 单一确定键
     */
    public abstract void singleSureBtn();


    /**
     * Routes by view id; a click from any other view falls through with no action and leaves the
     * dialog open.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_m_alerdialog_sure_btn:
                    // Dismissing first lets the callback open a new dialog on this same instance
                    // without the old one staying on screen.
                    alertDialog.dismiss();
                    sureBtnClick();
                    break;
                case R.id.view_alerdialog_cancle_btn:
                    alertDialog.dismiss();
                    cancleBtnClick();
                    break;
                case R.id.view_m_single_choice_sure_btn:
                    alertDialog.dismiss();
                    singleSureBtn();
                    break;
            }
        }
    };


}
