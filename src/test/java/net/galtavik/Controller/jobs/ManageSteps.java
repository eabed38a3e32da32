package net.galtavik.Controller.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import net.galtavik.Controller.AppRun;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.activity.LoginActivity;
import net.galtavik.Controller.ui.activity.study.SelectSceneActivity;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.util.MD5Util;
import net.galtavik.Controller.util.DateUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Steps the manage/scene/sync job tests share: what a user taps, on the app's own screens. */
final class ManageSteps {
    private ManageSteps() {
    }

    /** A remote as the search screen hands it to SelectSceneActivity (one key per name/value pair). */
    static LocalSolution remote(int solutionType, String brand, String... keysAndValues) {
        List<ButtonBean> buttons = new ArrayList<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            ButtonBean b = new ButtonBean();
            b.setKey(keysAndValues[i]);
            b.setValue(keysAndValues[i + 1]);
            buttons.add(b);
        }
        LocalSolution solution = new LocalSolution();
        solution.setSyncId(UUID.randomUUID().toString());
        solution.setLastUpdated(DateUtils.getCurrentTime());
        solution.setType(1);
        solution.setButtonsDict(new Gson().toJson(buttons));
        solution.setBrandId(1);
        solution.setBrandName(brand);
        solution.setSolutionType(solutionType);
        return solution;
    }

    /**
     * The end of the add flow: SelectSceneActivity with the remote, the user names it, ticks the
     * first room of the first scene and saves. The home screen then opens the remote.
     */
    static void saveRemote(LocalSolution solution, String name) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectSceneActivity.class);
        intent.putExtra("solution", solution);
        saveIn(Robolectric.buildActivity(SelectSceneActivity.class, intent).setup().get(), name);
    }

    /** On SelectSceneActivity: names the remote, ticks the first room of the first scene, saves. */
    static void saveIn(Activity select, String name) throws Exception {
        EditText et = select.findViewById(R.id.et_select_scene);
        et.setText(name);
        ExpandableListView list = select.findViewById(R.id.lv_select_scene);
        layout(list);
        // flat position 1 = first child of the (expanded) first group
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        select.findViewById(R.id.tv_save_select_scene).performClick();
        AppRun.idle(800);
    }

    /** The remote keys (BaseButton) under root, laid out as on a 1080 px wide screen, in order. */
    static List<BaseButton> buttons(View root) {
        layout(root);
        List<BaseButton> out = new ArrayList<>();
        collectButtons(root, out);
        return out;
    }

    private static void collectButtons(View v, List<BaseButton> out) {
        if (v instanceof BaseButton) {
            out.add((BaseButton) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectButtons(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static BaseButton button(View root, String key) {
        for (BaseButton b : buttons(root)) {
            if (key.equals(b.getKey())) {
                return b;
            }
        }
        return null;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    static Fragment shown(Activity home, String tag) {
        return home.getFragmentManager().findFragmentByTag(tag);
    }

    /** The content of the pop-up window shown last. */
    static View popup() {
        PopupWindow w = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? null : w.getContentView();
    }

    static MaterialDialog materialDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog ? (MaterialDialog) d : null;
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
    }

    /** Types text into the rename dialog (praise_dialog layout) shown last and confirms. */
    static void rename(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et_praise_dialog);
        et.setText(text);
        d.findViewById(R.id.confirm_praise_dialog).performClick();
    }

    /** The first visible view under root whose text is text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Registers a new phone on the stand-in server (code from its SMS log) and signs in with it
     * through LoginActivity, as the user does. Returns the phone number.
     */
    static String signIn() throws Exception {
        String phone = "139" + String.format("%08d", (long) (Math.random() * 1e8));
        String api = AppRun.server().url();
        post(api + "/api/v2/Account/GetCode", "{\"phoneNumber\":\"" + phone + "\",\"requestType\":\"2\"}");
        String code = AppRun.server().lastCode(phone);
        post(api + "/api/v2/Account/Register", "{\"PhoneNumber\":\"" + phone + "\",\"Password\":\""
                + MD5Util.MD5("pass1234") + "\",\"Code\":\"" + code + "\"}");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText("pass1234");
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.idle(1500);
        return phone;
    }

    /** A call to the server as another client would make it (JSON body); returns the answer. */
    static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * What another phone of the same user left on the server: a scene with one room holding one
     * remote, put there by the two sync calls the app makes.
     */
    static void serverHolds(String phone, String scene, String room, String remote, int solutionType) throws Exception {
        String api = AppRun.server().url();
        String now = DateUtils.getCurrentTime();
        String root = UUID.randomUUID().toString();
        String house = UUID.randomUUID().toString();
        String solution = UUID.randomUUID().toString();
        post(api + "/api/v2/Solution/SyncUserUserScens", "{\"phoneNumber\":\"" + phone + "\",\"userScenes\":["
                + "{\"sceneId\":\"00000000-0000-0000-0000-000000000000\",\"syncId\":\"" + root + "\",\"name\":\"" + scene
                + "\",\"isDeleted\":false,\"lastUpdated\":\"" + now + "\"},"
                + "{\"sceneId\":\"" + root + "\",\"syncId\":\"" + house + "\",\"name\":\"" + room
                + "\",\"isDeleted\":false,\"lastUpdated\":\"" + now + "\"}],"
                + "\"solutions\":[{\"sceneId\":\"" + house + "\",\"solutionId\":\"" + solution
                + "\",\"isDeleted\":false,\"lastUpdated\":\"" + now + "\"}]}");
        post(api + "/api/v2/Solution/SyncUserSolutions", "{\"isFirst\":false,\"phoneNumber\":\"" + phone + "\",\"userSolutios\":["
                + "{\"syncId\":\"" + solution + "\",\"name\":\"" + remote + "\",\"Type\":1,\"SolutionType\":\"" + solutionType
                + "\",\"brandId\":4,\"solutionId\":\"0\",\"isDelete\":false,\"lastUpdated\":\"" + now
                + "\",\"buttonsDict\":\"[]\"}]}");
    }

    /** Signs out as the app's logout does, so the signed-in user does not outlive the test. */
    static void signOut() {
        SystemProperty.getInstance().clearUserInfoDb();
        SystemProperty.isFristSync = false;
        AppRun.stopListening();
    }

    /** The fragment shown last in the home screen's content area. */
    static Fragment current(Activity home) {
        Fragment shown = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f.getTag() != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                shown = f;
            }
        }
        return shown;
    }

    /** The clickable row of a remote (by its name) in ControllerManageActivity's list. */
    static View solutionRow(Activity manage, String name) {
        layout(manage.getWindow().getDecorView());
        View row = withText(manage.getWindow().getDecorView(), name);
        while (row.getId() != R.id.ll_item_controller_manage_child) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Hands the result the finished activity set back to the activity (or fragment) that asked for it. */
    static void returnResult(Activity caller, Activity finished) throws Exception {
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(),
                Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
        AppRun.idle(500);
    }

    static LocalSolution row(DbManager db, String syncId) throws Exception {
        return db.selector(LocalSolution.class).where("syncId", "=", syncId).findFirst();
    }

    static Activity startNext(Activity from) throws Exception {
        return AppRun.startNext(from);
    }

    static Intent nextStarted(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }
}
