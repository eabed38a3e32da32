/*
 * Shows the logged-in user's profile: phone number and avatar from the stored user info, plus
 * nickname, sex, email and birthday fetched from the server. Until that fetch succeeds,
 * personDetail stays null and onClickEvent ignores every click, the exit button included. Profile
 * rows open InfoChangeActivity. A RESULT_OK return that carries no Intent causes a re-fetch.
 * Tapping the avatar opens a popup for camera or gallery, and the chosen image is written or
 * resolved to a file path and uploaded by submitUrl. The returned avatar path is then saved in
 * memory and in the local store through systemProperty. The exit button asks for confirmation
 * before clearing the stored user info and opening LoginActivity.
 */
package net.galtavik.Controller.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.PersonDetail;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.GetPathFromUri4kitkat;
import net.galtavik.Controller.util.TUtils;
import net.galtavik.Controller.util.imageloader.DisplayImageViewTool;

import org.xutils.DbManager;
import org.xutils.x;

public class PersenalCenterActivity extends BaseActivity {
    private ImageView backBtn;
    public final String TAG = "PersenalCenterActivity";
    private ImageView userHead;
    private TextView mPhoneNumTv;
    private TextView mUserNameTv;
    private TextView mSexTv;
    private TextView mBirthdayTv;
    private TextView mEmailTv;
    private TextView mRealNameTv;
    private TextView mSignTv;
    private TextView mAddressTv;
    private TextView mWordTv;


    /**
     * Used by ChangeUserInfo; submitUrl declares its own local dialog of the same name instead.
     */
    ProgressDialog prodialog;
    Intent intent;
    Bundle bundle;

    /**
     * Cached profile values that BindView shows and InitView reloads; mSex holds the display form
     * "男" or "女", not the server codes in man and woman.
     */
    String mPhoneNum;
    String mSex;
    String mUserName;
    String mEmail;
    String mBirthday;
    final String REGEX_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * Null until getPersonDetail succeeds; onClickEvent checks it before handling any click.
     */
    PersonDetail personDetail;

    /**
     * Kept in a field so both dialog button handlers can dismiss the same dialog.
     */
    AlertDialog mdialog = null;
    DbManager db;


    private PopupWindow mPopWindow;
    /**
     * Request codes for the camera and gallery results; InfoChangeActivity is started with 1 and
     * 2, so onActivityResult can tell them apart.
     */
    private static final int TAKE_PHOTO = 23;
    private static final int AMBLUM = 12;

    private View mview;

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("我的");
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        backBtn = (ImageView) findClickView(R.id.personal_center_exit_btn);
        userHead = (ImageView) findClickView(R.id.personal_center_userHead);
        mPhoneNumTv = (TextView) findview(R.id.personal_center_phoneNum);
        mUserNameTv = (TextView) findview(R.id.personal_center_nickname_tv);
        mSexTv = (TextView) findview(R.id.personal_center_sex);
        mEmailTv = (TextView) findview(R.id.personal_center_email);
        mBirthdayTv = (TextView) findview(R.id.personal_center_birthday);
        mRealNameTv = (TextView) findview(R.id.personal_center_real_name);
        mSignTv = (TextView) findview(R.id.personal_center_sign_tv);
        mAddressTv = (TextView) findview(R.id.personal_center_address_tv);
        mWordTv = (TextView) findview(R.id.personal_center_word_tv);


        findClickView(R.id.personal_center_nickname_ll);
        findClickView(R.id.personal_center_sex_ll);
        findClickView(R.id.personal_center_email_ll);
        findClickView(R.id.personal_center_birthday_ll);
        findClickView(R.id.personal_center_changepwd_ll);
        findClickView(R.id.personal_center_real_name_ll);
        findClickView(R.id.personal_center_sign_ll);
        findClickView(R.id.personal_center_address_ll);
        findClickView(R.id.personal_center_word_ll);
        db = x.getDb(SystemProperty.getDaoConfig());

        // When no user is logged in, none of this runs, so personDetail stays null and the screen
        // ignores taps.
        if (systemProperty.getUserInfo() != null && systemProperty.getUserInfo().isLogin()) {
            mPhoneNum = systemProperty.getUserPhoneNumber();
            mPhoneNumTv.setText(mPhoneNum);
            // false skips the nickname comparison, which needs mUserName from an earlier load.
            getPersonDetail(false);
            DisplayImageViewTool displayImageViewTool = new DisplayImageViewTool();
            // The stored avatar URL is relative and is expanded with GetFullURL before loading.
            displayImageViewTool.displayCircleView(PersenalCenterActivity.this, NovaHttpClient.GetFullURL(systemProperty.getUserInfo().getAvatarUrl()), userHead);


        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void onClickEvent(View view) {
        if (personDetail != null) {
            switch (view.getId()) {
                case R.id.personal_center_userHead:
                    creatPhotoPopWindow();
                    break;

                case R.id.personal_center_nickname_ll:
                    // EXTRA_INFO_TYPE picks the field to edit: 1 nickname, 2 sex, 3 email, 4
                    // birthday. Only nickname uses request code 1; the others use 2.
                    // onActivityResult does not branch on these codes.
                    intent = new Intent(PersenalCenterActivity.this, InfoChangeActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("info_info", personDetail.getData());
                    bundle.putSerializable("EXTRA_INFO_TYPE", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                    break;

                case R.id.personal_center_sex_ll:
                    intent = new Intent(PersenalCenterActivity.this, InfoChangeActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("info_info", personDetail.getData());
                    bundle.putSerializable("EXTRA_INFO_TYPE", 2);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                    break;

                case R.id.personal_center_birthday_ll:
                    intent = new Intent(PersenalCenterActivity.this, InfoChangeActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("info_info", personDetail.getData());
                    bundle.putSerializable("EXTRA_INFO_TYPE", 4);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                    break;

                case R.id.personal_center_email_ll:

                    intent = new Intent(PersenalCenterActivity.this, InfoChangeActivity.class);
                    bundle = new Bundle();

                    bundle.putSerializable("info_info", personDetail.getData());
                    bundle.putSerializable("EXTRA_INFO_TYPE", 3);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                    break;

                case R.id.personal_center_exit_btn:
                    exitLogin();
                    break;
            }
        }
    }


    /**
     * A new popup is inflated on every avatar tap. It is focusable and anchored to the bottom of
     * the window that holds userHead.
     */
    public void creatPhotoPopWindow() {
        mview = LayoutInflater.from(PersenalCenterActivity.this).inflate(R.layout.popwindow_take_photo, null);
        mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.showAtLocation(userHead, Gravity.BOTTOM, 0, 0);
        TextView take_Photo = (TextView) mview.findViewById(R.id.pop_take_photo_take_picture);
        TextView cancle = (TextView) mview.findViewById(R.id.pop_take_photo_cancel);
        TextView amblum = (TextView) mview.findViewById(R.id.pop_take_photo_local_photo_album);
        take_Photo.setOnClickListener(clickL);
        cancle.setOnClickListener(clickL);
        amblum.setOnClickListener(clickL);
    }


    /**
     * Each option starts its action and then dismisses the popup; cancel only dismisses.
     */
    View.OnClickListener clickL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_take_photo_take_picture://拍照
                    startTakePhoto();
                    mPopWindow.dismiss();
                    break;
                case R.id.pop_take_photo_local_photo_album://本地相册
                    startAmblum();
                    mPopWindow.dismiss();
                    break;
                case R.id.pop_take_photo_cancel://取消
                    mPopWindow.dismiss();
                    break;
            }
        }
    };


    /**
     * Picks an image from external media; the chosen content Uri comes back under AMBLUM.
     */
    public void startAmblum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, AMBLUM);
    }

    /**
     * A timestamp-titled MediaStore entry is inserted and deleted right away. The capture intent
     * carries no EXTRA_OUTPUT, so the camera returns only a small Bitmap in the "data" extra.
     */
    public void startTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        Uri entryUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (entryUri != null) {
            getContentResolver().delete(entryUri, null, null);
        }
        // Build.VERSION.SDK is the API level as a string, so it is parsed before the comparison.
        // From API 23 up, CAMERA is asked for when it is not granted yet.
        if (Integer.parseInt(Build.VERSION.SDK) >= 23
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission", "" + ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA));
            // Request code 0 goes to onRequestPermissionsResult, which only calls super. A grant
            // there does not open the camera, so the user taps "take photo" again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            // Below API 23 the permission is fixed at install time, so this check decides directly
            // whether the camera starts.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(intent, TAKE_PHOTO);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("data", "" + data);
        // A result with an Intent is treated as camera or gallery output. A RESULT_OK result
        // without one re-fetches the profile with isUpdate true.
        if (data != null) {
            if (requestCode == AMBLUM) {
                Uri uri = data.getData();
                String thepath = uri.toString();
                // The gallery Uri is turned into a file path by GetPathFromUri4kitkat, because
                // submitUrl takes a path.
                String path = GetPathFromUri4kitkat.getPath(getApplicationContext(), data.getData());
                submitUrl(path);
                Log.e("path", "" + path);

            } else if (requestCode == TAKE_PHOTO) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap b = (Bitmap) extras.get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] photodata = baos.toByteArray();
                    // The thumbnail is written to a PNG file, which is uploaded only if a path
                    // comes back.
                    String filePath = saveMyBitmap(b);
                    if (filePath != null) {
                        submitUrl(filePath);
                    }
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                getPersonDetail(true);
            }
        }
    }

    /**
     * Writes the bitmap as PNG to the external storage root, named by the current millis, for
     * example 1700000000000.png. It returns null only when the output stream cannot be opened. A
     * createNewFile failure is swallowed, and flush or close failures are only logged, so the path
     * is still returned.
     */
    public String saveMyBitmap(Bitmap mBitmap) {
        File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        Log.e("path", "" + f.getAbsolutePath());
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return f.getAbsolutePath();
    }


    /**
     * Uploads the file at filePath as the new avatar. The cancelable progress dialog is closed
     * only in onFinished, not in onSuccess.
     */
    public void submitUrl(String filePath) {
        final ProgressDialog prodialog = ProgressDialog.show(PersenalCenterActivity.this, "", "正在修改，请稍后......", true, true);
        NovaHttpClient.Instance().ChangeHeadImage(filePath, new NovaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("headurl", "-----" + result);
                // The reply is JSON with isSuccess and message. On success, message holds the new
                // relative avatar path. It is shown through GetFullURL and stored in the in-memory
                // user info and in the local store under the user's id. On failure, message is
                // shown as a toast.
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.getBoolean("isSuccess")) {
                    String changedUrl = jsonObject.getString("message");

                    DisplayImageViewTool displayImageViewTool = new DisplayImageViewTool();
                    displayImageViewTool.displayCircleView(getApplicationContext(), NovaHttpClient.GetFullURL(changedUrl), userHead);
                    systemProperty.getUserInfo().setAvatarUrl(changedUrl);
                    systemProperty.updateUserHeadDb(systemProperty.getUserInfo().getId(), changedUrl);
                    Log.e("save", "" + systemProperty.getUserInfo().getAvatarUrl());
                } else if (!jsonObject.getBoolean("isSuccess")) {
                    showToast(jsonObject.getString("message"));
                }
            }

            @Override
            public void onFinished() {
                prodialog.dismiss();
                super.onFinished();
            }
        });
    }


    /**
     * Asks before logging out. Confirming clears the stored user info and starts LoginActivity;
     * this activity is not finished here.
     */
    public void exitLogin() {


        AlertDialog.Builder mbuilder = new AlertDialog.Builder(PersenalCenterActivity.this);
        mbuilder.setMessage("是否要退出当前账号?");
        mbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                systemProperty.clearUserInfoDb();
                startActivity(new Intent(PersenalCenterActivity.this, LoginActivity.class));
                if (mdialog != null) {
                    mdialog.dismiss();
                }
            }
        });

        mbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mdialog != null) {
                    mdialog.dismiss();
                }
            }
        });


        mdialog = mbuilder.create();
        mdialog.show();

    }

    /**
     * Maps the display sex back to a server code: "男" becomes "male", anything else "female". Then
     * it sends all cached fields. Success rebinds the views from the fields. A failed reply or an
     * error runs InitView, which reloads the fields from what the views still show, so the cache
     * matches the screen again.
     */
    private void ChangeUserInfo() {
        prodialog = ProgressDialog.show(PersenalCenterActivity.this, "", "处理中，请稍后……", true, true);
        String sex;
        if (mSex.equals("男")) {
            sex = man;
        } else {
            sex = woman;
        }
        NovaHttpClient.Instance().ChangeUserInfo(mPhoneNum, mUserName, sex, mEmail, mBirthday, new NovaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(result);

                if (jsonObject != null) {
                    if (jsonObject.getBoolean("isSuccess")) {
                        showToast("修改成功");
                        BindView();
                    } else {
                        InitView();
                        showToast(jsonObject.getString("message"));
                    }
                } else {
                    showToast("修改失败");
                    InitView();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                InitView();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                prodialog.dismiss();
            }
        });

    }

    private String getText(TextView tv) {
        return tv.getText().toString();
    }

    private String man = "male";
    private String woman = "female";

    /**
     * Queries by the phone number currently in mPhoneNumTv. On success it caches the response in
     * personDetail, refreshes the fields and rebinds the views. With isUpdate true it compares the
     * previous mUserName with the new nickname and writes the nickname to the local store only
     * when they differ.
     */
    private void getPersonDetail(final boolean isUpdate) {
        NovaHttpClient.Instance().getPersonDetail(getText(mPhoneNumTv), new NovaCallback<PersonDetail>() {
            @Override
            public void onSuccess(PersonDetail result) {
                if (result.isIsSuccess()) {
                    personDetail = result;
                    String nickName = TUtils.getString(result.getData().getNick());
                    if (isUpdate) {
                        if (!mUserName.equals(nickName)) {
                            systemProperty.updateUserinfo(systemProperty.getUserInfo().getId(), nickName);
                        }
                    }
                    mUserName = nickName;
                    // Any sex code other than "male" is shown as "女", for example "female" or an
                    // empty string.
                    if (result.getData().getSex().equals(man)) {
                        mSex = "男";
                    } else {
                        mSex = "女";
                    }
                    mEmail = TUtils.getString(result.getData().getEmail());

                    mBirthday = TUtils.getString(result.getData().getBirthDay());
                    BindView();
                }

            }

        });
    }

    /**
     * Pushes the cached sex, nickname, email and birthday into their TextViews.
     */
    private void BindView() {
        mSexTv.setText(mSex);
        mUserNameTv.setText(mUserName);
        mEmailTv.setText(mEmail);
        mBirthdayTv.setText(mBirthday);
    }

    /**
     * The reverse of BindView: reloads the cached fields from the text now shown.
     */
    private void InitView() {
        mSex = getText(mSexTv);
        mUserName = getText(mUserNameTv);
        mEmail = getText(mEmailTv);
        mBirthday = getText(mBirthdayTv);
    }


}
