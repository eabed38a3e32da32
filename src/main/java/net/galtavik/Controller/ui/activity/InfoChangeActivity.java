/*
 * Edits one field of the user's profile, chosen by the integer extra EXTRA_INFO_TYPE (1 nickname,
 * 2 sex, 3 email, 4 birthday), on the PersonDetail.DataBean passed as "info_info". initialControl
 * fills the title, the label and the single edit box for that field. Taps on the box open a
 * single-choice dialog for sex or a date picker for birthday, while nickname and email are typed.
 * confirmOnclick validates the text, writes it into the shared bean and sends the whole bean
 * through ChangeUserInfo, which closes the page with RESULT_OK once the reply's isSuccess is true.
 */
package net.galtavik.Controller.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.PersonDetail;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.DateUtils;
import net.galtavik.Controller.util.TUtils;
import net.galtavik.Controller.util.datepicker.DatePicker;

/**
 * 个人信息修改页面
 */
public class InfoChangeActivity extends BaseActivity {

    /**
     * Shown while the update request runs; the callback's onError or onFinished dismisses it.
     */
    ProgressDialog prodialog;
    TextView mLabelTxt;

    EditText mInfoEdit;

    TextView mTitle;

    /**
     * Each save writes one field into this bean and then submits all four fields, so the fields
     * not being edited are re-sent exactly as they were loaded.
     */
    PersonDetail.DataBean dataBean;
    /**
     * Values used on the server side; the edit box shows Chinese labels instead, translated in
     * initialControl and translated back in confirmOnclick.
     */
    String man = "male";// 男性
    String woman = "female";// 女性
    /**
     * Written by the date picker listeners as year-month-day text; only the value built in the
     * positive-button handler reaches the edit box.
     */
    String birthdayStr;

    @Override
    public void setTitleMsg(TextView title) {
        // Keeps the title view handed over by the base class so initialControl can set the text
        // for the chosen field.
        mTitle = title;
    }

    String titleStr;// 标题栏
    String labelStr;// 标签项的文本信息
    String editStr;// 文本输入框中的输入信息
    /**
     * Stays 0 until it is read from the extras; a value outside 1 to 4 matches no case, so the
     * title, label and text are left unset.
     */
    int type = 0;

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        mLabelTxt = (TextView) findview(R.id.info_change_label_txt);
        mInfoEdit = (EditText) findClickView(R.id.info_change_info_edit);
        Bundle bundle = getIntent().getExtras();
        // Every case below reads from this bean, so the extras bundle and this entry are expected
        // to be present.
        dataBean = (PersonDetail.DataBean) bundle.getSerializable("info_info");
        type = bundle.getInt("EXTRA_INFO_TYPE");
        switch (type) {
            case 1:// 昵称信息
                titleStr = getStr(R.string.dialog_title_nick);
                labelStr = getStr(R.string.info_nickname);
                editStr = dataBean.getNick() == null ? "" : dataBean.getNick();
                break;
            case 2:// 性别信息
                titleStr = getStr(R.string.dialog_title_sex);
                labelStr = getStr(R.string.info_sex);
                // Only an exact "male" shows the male label; any other stored value shows the
                // female one.
                if (dataBean.getSex().equals(man))
                    editStr = "男";
                else
                    editStr = "女";
                // Sex and birthday boxes cannot take focus, so the keyboard cannot edit them;
                // their text comes only from the dialogs opened in onClickEvent.
                mInfoEdit.setFocusable(false);
                break;
            case 3:// 邮箱信息
                titleStr = getStr(R.string.dialog_title_email);
                labelStr = getStr(R.string.info_email);
                editStr = dataBean.getEmail() == null ? "" : dataBean.getEmail();
                break;
            case 4:// 生日信息
                titleStr = getStr(R.string.dialog_title_birthday);
                labelStr = getStr(R.string.info_birth);
                // Unlike nickname and email, the birthday has no empty-string fallback, and the
                // cursor placement below reads editStr.length().
                editStr = dataBean.getBirthDay();
                mInfoEdit.setFocusable(false);
                break;
        }
        mTitle.setText(titleStr);
        mLabelTxt.setText(labelStr);
        mInfoEdit.setText(editStr);

        // 将光标定位到文本输入框的尾部
        mInfoEdit.setSelection(editStr.length());

        // 设置保存字体颜色
        TextView mSaveTv = (TextView) getRightView();
        mSaveTv.setText(R.string.save);
        // The right-hand title view is relabelled and coloured as the save action for this page.
        mSaveTv.setTextColor(getResources().getColor(R.color.color_main));

    }

    @Override
    public void confirmOnclick() {
            // Each case writes its field into dataBean before ChangeUserInfo, so the bean already
            // holds the new value even if the request later fails.
            switch (type) {
                case 1:
                    dataBean.setNick(mInfoEdit.getText().toString());
                    ChangeUserInfo();
                    break;
                case 2:
                    // Maps the displayed label back to the server value: "男" becomes "male", "女"
                    // becomes "female", and any other text is sent unchanged.
                    String sex = null;
                    String msex = mInfoEdit.getText().toString();
                    if (msex != null) {
                        if (msex.equals("男")) {
                            sex = man;
                        } else if (msex.equals("女")) {
                            sex = woman;
                        } else {
                            sex = msex;
                        }
                    }
                    dataBean.setSex(sex);
                    ChangeUserInfo();
                    break;
                case 3:
                    String email = mInfoEdit.getText().toString();
                    // On a failed pattern match the bean is left untouched and no request is sent.
                    if (!isEmail(email)) {
                        showToast("请输入正确的邮箱!");
                        return;
                    }
                    dataBean.setEmail(email);
                    ChangeUserInfo();
                    break;
                case 4:
                    String day = mInfoEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(day)) {
                        showToast("请选择日期");
                        return;
                    }
                    // Empty text is rejected first, then any date whose parsed instant lies after
                    // the current moment.
                    if (isMoreThanToday(day)) {
                        showToast("日期不能大于今天");
                        return;
                    }
                    // Stores the untrimmed text, although validation used the trimmed copy.
                    dataBean.setBirthDay(mInfoEdit.getText().toString());
                    ChangeUserInfo();
                    break;
            }
    }

    /**
     * Parses the text with DateUtils.getdate using the yyyy-MM-dd pattern and compares
     * milliseconds with the current time; the result is true only when the date is strictly later.
     */
    private boolean isMoreThanToday(String day) {
        Date date = DateUtils.getdate(day, "yyyy-MM-dd");
        if (date.getTime() > new Date().getTime()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_info_change;
    }

    @Override
    public void onClickEvent(View view) {
        // Only the edit box is handled, and only for sex and birthday; for nickname and email a
        // tap just places the cursor.
        switch (view.getId()) {
            case R.id.info_change_info_edit:
                switch (type) {
                    case 2:
                        pickerSex(mInfoEdit.getText().toString());
                        break;
                    case 4:
                        pickerBirthday(mInfoEdit.getText().toString());
                        break;

                }
                break;
        }
    }

    private void ChangeUserInfo() {
        // The last argument makes the dialog cancelable, so the user can dismiss it while the
        // request is still running.
        prodialog = ProgressDialog.show(this, "", "处理中，请稍后……", true, true);
        // Sends the stored phone number together with all four profile fields from dataBean,
        // whichever one was edited.
        NovaHttpClient.Instance().ChangeUserInfo(systemProperty.getUserPhoneNumber(), dataBean.getNick(),
                dataBean.getSex(), dataBean.getEmail(), dataBean.getBirthDay(), new NovaCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject != null) {
                            // The reply is parsed as JSON: a true isSuccess returns RESULT_OK to
                            // the caller and closes the page, and otherwise the server's message
                            // is shown.
                            if (jsonObject.getBoolean("isSuccess")) {
                                showToast("修改成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(jsonObject.getString("message"));
                            }
                        } else {
                            showToast("修改失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Dismissed in both onError and onFinished, so the dialog closes on either
                        // exit path.
                        prodialog.dismiss();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        prodialog.dismiss();
                    }
                });
    }

    private String getStr(int id) {
        return getResources().getString(id);
    }

    /* 选择性别 */
    private void pickerSex(String sex) {
        // Index 0 is preselected only when the box shows "男"; any other text preselects index 1.
        int index = 1;
        if (sex.equals("男")) {
            index = 0;
        } else {
            index = 1;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_sex).items(R.array.dialog_sex)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog,
                                               View itemView, int which, CharSequence text) {
                        // The chosen label goes into the box as displayed; conversion to "male" or
                        // "female" waits until confirmOnclick.
                        mInfoEdit.setText(text.toString());
                        return true;
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /* 选择生日 */
    private void pickerBirthday(final String birthday) {
        // The picker starts at the date parsed from the box's current text with the yyyy-MM-dd
        // pattern.
        final DatePicker picker = new DatePicker(this);
        picker.setTextColor(getResources().getColor(R.color.dark_gray))
                .setFlagTextColor(getResources().getColor(R.color.m_gray))
                .setTextSize(TUtils.dip2px(this, 17))
                .setDate(DateUtils.getdate(birthday, "yyyy-MM-dd"))
                .setFlagTextSize(TUtils.dip2px(this, 10))
                .setRowNumber(5)
                .setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        // This updates birthdayStr on every change, but the positive button
                        // rebuilds it from the picker, and cancelling leaves the edit box
                        // unchanged.
                        birthdayStr = year + "-" + monthOfYear + "-" + dayOfMonth;
                    }
                });
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_birthday)
                .customView(picker, true)
                .positiveText(R.string.save)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Parts are joined without zero padding, for example year 1990, month 5
                        // and day 3 give "1990-5-3"; isMoreThanToday and the next picker parse
                        // this text with the yyyy-MM-dd pattern.
                        birthdayStr = picker.getYear() + "-" + picker.getMonth() + "-"
                                + picker.getDayOfMonth();
                        mInfoEdit.setText(birthdayStr);
                    }
                })
                .build()
                .show();
    }

    /**
     * 判断邮箱是否合法
     */
    private boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 判断昵称是否合法
     */
    private boolean isNick(String email) {
        String em = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return email.matches(em);
        }
    }

}
