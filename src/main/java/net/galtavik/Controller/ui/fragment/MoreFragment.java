/*
 * Builds the "more" screen: a menu list whose rows come from a string array, a login and avatar
 * header, version and build labels, and a log-off button. Menu taps route to other fragments or to
 * the member center. A tap on the avatar opens the login screen when nobody is logged in; when a
 * user is logged in, it opens a popup offering camera, album or cancel. Both picture sources come
 * back through onActivityResult, which turns the result into a file path for submitUrl; a
 * successful upload shows the new avatar and stores its URL in memory and in the database.
 */
package net.galtavik.Controller.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.ui.activity.LoginActivity;
import net.galtavik.Controller.ui.activity.PersenalCenterActivity;
import net.galtavik.Controller.util.GetPathFromUri4kitkat;
import net.galtavik.Controller.util.TUtils;
import net.galtavik.Controller.util.imageloader.DisplayImageViewTool;

/**
 * @category 更多
 */
public class MoreFragment extends BaseFragment {
    ListView list_more;
    View mview;
    /**
     * Request codes for startActivityForResult; onActivityResult compares requestCode against them
     * to tell an album pick from a camera shot, so the two values must stay distinct.
     */
    private static final int AMBLUM=12;
    private static final int TAKE_PHOTO=23;

    TextView ivUserName;

    View mHeadView;
    Button mLogOffBtn;
    PopupWindow mPopWindow;
    TextView mVersion;
    TextView mBuild;
    LinearLayout mUserHead;
    ImageView userHead;

    /**
     * Positions follow the order of R.array.list_more. Position 1 and anything past 5 match no
     * case and do nothing. Case 0 opens the member center only when a user info object exists and
     * the login flag is set.
     */
    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            switch (position) {
                case 0://a会员中心
                    if(systemProperty.getUserInfo()!=null&&systemProperty.isLogin()) {
                        startActivity(new Intent(getActivity(),PersenalCenterActivity.class));
                    }else{
                        showToast("请先登录！");
                    }
                    break;
                case 4://帮助
                    skipToFragment("fragment.HelpFragment");
                    break;
                case 2://商城
                        skipToFragment("fragment.BuyFragment");
                    break;
                case 3://社区
                        skipToFragment("fragment.CircleFragment");
                    break;
                case 5://关于
                    skipToFragment("fragment.AboutFragment");
                    break;
            }

        }
    };

    /**
     * 修改头像弹窗中各选项的点击事件
     */
    View.OnClickListener clickL=new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Every branch dismisses the popup. For the camera branch, startTakePhoto may only
            // request permission, but the popup still closes.
            switch (v.getId()){
                case R.id.pop_take_photo_take_picture:

                    startTakePhoto();

                    mPopWindow.dismiss();
                    break;
                case R.id.pop_take_photo_local_photo_album:
                    startAmblum();

                    mPopWindow.dismiss();
                    break;

                case R.id.pop_take_photo_cancel:
                    mPopWindow.dismiss();
                    break;
            }
        }
    };

    @Override
    public int getViewLayout() {
        return R.layout.members_fragment;
    }

    /**
     * Builds one map per string in R.array.list_more under the key "title", which SimpleAdapter
     * binds to list_item_text1. For example, an array of six strings gives positions 0 to 5,
     * matching the cases in itemClickListener.
     */
    @Override
    public void getFragmentView(View mview) {
        this.mview=mview;
        ArrayList<HashMap<String, Object>> listItem =new ArrayList<>();
        String[] items=getResources().getStringArray(R.array.list_more);
        for(String item:items)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("title", item);
            listItem.add(map);
        }
        list_more = (ListView) findview(R.id.list_more);
        list_more.setAdapter(new SimpleAdapter(getActivity(),listItem, R.layout.list_item_menu,
                new String[] {"title"}, new int[] {R.id.list_item_text1}));
        list_more.setOnItemClickListener(itemClickListener);

        ivUserName=(TextView)findview(R.id.tv_setting_login);
        userHead=(ImageView) findview(R.id.iv_setting_login);
        //点击退出登录
        mLogOffBtn=(Button)findClickView(R.id.members_log_off_btn);

        //Version还有 build
        mVersion=(TextView)findview(R.id.members_version_tv);
        mBuild=(TextView)findview(R.id.members_build_tv);

        // The version name and version code are read from the installed package through TUtils.
        mVersion.setText("Version："+ TUtils.getLocalVersionName(getActivity()));

       mBuild.setText("Build："+TUtils.getLocalVersion(getActivity()));

        //用户头像
        mUserHead=(LinearLayout)findClickView(R.id.iv_setting_userhead_content);

        // The log-off button is shown and the nickname and avatar are filled only for a logged-in
        // user; otherwise the layout defaults stay as they are.
        if(systemProperty.getUserInfo()!=null) {
            if (systemProperty.getUserInfo().isLogin()) {
                mLogOffBtn.setVisibility(View.VISIBLE);

                // TUtils.getString is applied before the empty check, so a nickname that gives ""
                // there shows "未设置" instead.
                ivUserName.setText(TUtils.getString(systemProperty.getUserInfo().getNick()).equals("")?"未设置":systemProperty.getUserInfo().getNick());
                new DisplayImageViewTool().displayCircleView(getActivity(), NovaHttpClient.GetFullURL(systemProperty.getUserInfo().getAvatarUrl()), userHead);
            }
        }

    }

    /**
     * Handles clicks from the views registered through findClickView, namely the log-off button
     * and the avatar container.
     */
    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()){
            case R.id.members_log_off_btn:
               exitLogin();
                break;
            case R.id.iv_setting_userhead_content:
               //跳转登录界面
                if(systemProperty.getUserInfo()!=null&&systemProperty.getUserInfo().isLogin()) {
                    creatPhotoPopWindow();
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }

                break;
        }

    }

    /**
     * Shows a confirmation dialog. Only the positive button clears the stored user info and resets
     * the header to the logged-out look: prompt text, hidden log-off button and the default user
     * drawable. The negative button just closes the dialog.
     */
    private void exitLogin() {
        new MaterialDialog.Builder(getActivity()).title(R.string.dialog_title_hint)
                .content(R.string.dialog_content_exit)
                .positiveText(R.string.dialog_btn_sync_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                       systemProperty.clearUserInfoDb();
                    ivUserName.setText("请登录");

                        mLogOffBtn.setVisibility(View.GONE);
                        userHead.setImageResource(R.drawable.user);
                    }
                })
                .negativeText(R.string.dialog_btn_sync_no)
                .show();

    }

    private void creatPhotoPopWindow() {
        // A fresh popup is inflated on each avatar tap, replacing mHeadView and mPopWindow, which
        // clickL then dismisses.
        mHeadView= LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_take_photo,null);
        // Full width, content height and focusable; it is shown at the bottom of the window that
        // holds userHead.
        mPopWindow=new PopupWindow(mHeadView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        mPopWindow.showAtLocation(userHead, Gravity.BOTTOM,0,0);

        TextView take_Photo=(TextView) mHeadView.findViewById(R.id.pop_take_photo_take_picture);
        TextView cancle=(TextView)mHeadView.findViewById(R.id.pop_take_photo_cancel);
        TextView amblum=(TextView)mHeadView.findViewById(R.id.pop_take_photo_local_photo_album);

        take_Photo.setOnClickListener(clickL);
        cancle.setOnClickListener(clickL);
        amblum.setOnClickListener(clickL);
    }
    /**
     * 图库获取图片
     */
    public void startAmblum(){
        Intent intent=new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, AMBLUM);
    }
    /**
     * 调用照相机
     */
    public void startTakePhoto(){
        // No output URI is put on this intent, so the camera result carries its picture in the
        // "data" extra that onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 使用当前时间给拍摄的照片取名
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);

        // Build.VERSION.SDK is a string, so it is parsed before comparing. From API 23 up, CAMERA
        // is asked for when it is not granted yet.
        if (Integer.parseInt(Build.VERSION.SDK) >= 23
                && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission","" + ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA)) ;
            // After this request the camera is not started; the user has to tap again once the
            // permission is granted.
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CAMERA},0);

        }else {
            // Below API 23 the permission is granted at install time, so this check normally
            // passes and the camera opens under TAKE_PHOTO.
            if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED ) {
                startActivityForResult(intent, TAKE_PHOTO);
            }else{
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CAMERA},0);
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();

        if(systemProperty.getUserInfo()!=null&&systemProperty.getUserInfo().isLogin()) {
            mLogOffBtn.setVisibility(View.VISIBLE);
            ivUserName.setText(TUtils.getString(systemProperty.getUserInfo().getNick()).equals("")?"未设置":systemProperty.getUserInfo().getNick());
            new DisplayImageViewTool().displayCircleView(getActivity(), NovaHttpClient.GetFullURL(systemProperty.getUserInfo().getAvatarUrl()), userHead);
        }
    }
    /**
     * startActivityForResult 的返回数据
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data intent
     */

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is passed to super but not read here; only a null data intent is filtered
        // out.
        if(data!=null) {
            /**
             * 由于图库获取的返回码不一样，故分开
             * 这里只是选取照片的绝对路径，如果需要也可以bitmap的方式保存
             */
            //图库获取图片
            if (requestCode == AMBLUM) {
                // Converts the returned content URI into a filesystem path, which submitUrl
                // uploads.
                String path = GetPathFromUri4kitkat.getPath(MoreFragment.this.getActivity().getApplicationContext(),data.getData());

                //开始上传到服务器
                submitUrl(path);
                Log.e("path",""+path);

            }
            //相机获取图片
            else if (requestCode == TAKE_PHOTO) {
                    Bundle bundle=data.getExtras();
                /**
                 * 由于需要上传到服务器，所以先拿到bitmap在解析bitmap
                 * 然后将bitmap保存到手机上，并且获取路径
                 * 再将路径上传到服务密
                 */
                if(bundle!=null) {
                    // The thumbnail bitmap that the camera puts in the "data" extra.
                    Bitmap bitmap = (Bitmap) bundle.get("data");

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                    // saveMyBitmap returns null only when the file cannot be opened for writing;
                    // in that case nothing is uploaded.
                    String filePath=saveMyBitmap(bitmap);

                    Log.e("filePath",""+filePath);
                    //启动上传到服务器
                    if (filePath != null) {
                        submitUrl(filePath);
                    }
                }
            }
        }
    }

    /**
     * 向服务器提交图片文件
     * @param filePath 提交的文件路径,此处为绝对路径
     */
    public void submitUrl(String filePath) {
        //等待对话框
        final ProgressDialog prodialog = ProgressDialog.show(getActivity(),"","正在修改，请稍后......", true, true);
        // The progress dialog is indeterminate and cancelable, and it is dismissed in onFinished.
        // The server reply is JSON: on success "message" holds the new relative avatar URL, which
        // goes through GetFullURL for display; on failure "message" is shown as a toast.
        NovaHttpClient.Instance().ChangeHeadImage(filePath, new NovaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("headurl","-----"+result);
                JSONObject jsonObject= JSONObject.parseObject(result);

                if(jsonObject.getBoolean("isSuccess")) {
                    String changedUrl= jsonObject.getString("message");

                    //显示新的头像
                    new DisplayImageViewTool().displayCircleView(getActivity().getApplicationContext(),NovaHttpClient.GetFullURL(changedUrl),userHead);
                    //值进行保存，因为请求网络是异步的方法，所以在这里保存
                    systemProperty.getUserInfo().setAvatarUrl(changedUrl);
                    // The new URL is written both to the in-memory user info and to the database,
                    // keyed by user id, so bindInfo and onResume show it later.
                    systemProperty.updateUserHeadDb(systemProperty.getUserInfo().getId(),changedUrl);

                    Log.e("save",""+systemProperty.getUserInfo().getAvatarUrl());

                }else if(!jsonObject.getBoolean("isSuccess")){
                    //返回的错误信息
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

    public void showToast(String txt){
        Toast.makeText(getActivity(),txt,Toast.LENGTH_SHORT).show();
    }
    //保存图片到 文件系统中
    public String saveMyBitmap(Bitmap mBitmap){
        // Names the file by the current millisecond clock, for example a reading of 123456 gives
        // "/sdcard/123456.png". Any file with that name is deleted and recreated. An IOException
        // from createNewFile is ignored; opening the stream below decides success.
        File f=new File("/sdcard/"+System.currentTimeMillis()+".png");
        Log.e("path",""+f.getAbsolutePath());
        try {
            if (f.exists())
            {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {

        }
        FileOutputStream fOut =null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // PNG is lossless, so the quality value of 100 is ignored by Bitmap.compress.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Flush and close failures are only logged; the absolute path is still returned.
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileName=f.getAbsolutePath();
        return fileName;
    }

}
