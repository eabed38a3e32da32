/*
 * Collects feedback about a device that cannot be controlled: five text fields and up to two
 * images. Tapping an image frame sets click_state and opens a popup to take a photo or pick one
 * from the album. onActivityResult puts the chosen file path in that slot, rebuilds images_path
 * and shows a thumbnail. The submit button first uploads images_path with submitImages. On success
 * it sends the fields, the logged-in user's phone number and the returned image data with
 * submitFeedBack. One progress dialog covers both requests, and feedbackSent decides which
 * onFinished closes it.
 */
package net.galtavik.Controller.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.GetPathFromUri4kitkat;

/**
 *反馈不能遥控的设备
 */
public class CanNotRemoteControlActivity extends BaseActivity {
     TextView tvPageTitle;
     TextView RightButton;
     ImageView tvBackButton;
     String phoneNum;
     /**
      * Request codes that tell album and camera results apart in onActivityResult.
      */
     private static final int AMBLUM = 12 ;
     private static final int TAKE_PHOTO = 23 ;
     /**
      * Index of the image slot being filled, 0 or 1, set in onClickEvent before the popup opens.
      * Being static, it is shared by every instance of this activity.
      */
     private static int click_state = 0;
     EditText category,brand,model,question,contact;
     TextView tv_image1,tv_image2;
     ImageView image1,image2;
     FrameLayout show_image1,show_image2;

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("反馈不能遥控的设备");
    }

    @Override
    public void initialControl() {
        this.setTitleContentVisible(0);
        tvPageTitle = (TextView) findViewById(R.id.include_header).findViewById(R.id.base_activity_title);
        tvBackButton = (ImageView) findViewById(R.id.include_header).findViewById(R.id.base_activity_back_btn);
        // The header's right button becomes the submit button for the whole form.
        RightButton = (TextView) findViewById(R.id.include_header).findViewById(R.id.base_activity_right_btn);
        RightButton.setText("提交");
        RightButton.setVisibility(View.VISIBLE);
        tvPageTitle.setText("反馈不能遥控的设备");
        tvBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.setTitleContentVisible(8);
        category = (EditText) findViewById(R.id.category);
        brand = (EditText) findViewById(R.id.brand);
        model = (EditText) findViewById(R.id.model);
        question = (EditText) findViewById(R.id.question);
        contact = (EditText) findViewById(R.id.contact);
        tv_image1 = (TextView) findViewById(R.id.tv_image1);
        tv_image2 = (TextView) findViewById(R.id.tv_image2);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        // Clicks on these frames arrive in onClickEvent, whose cases match these ids.
        show_image1 = (FrameLayout) findClickView(R.id.show_image1);
        show_image2 = (FrameLayout) findClickView(R.id.show_image2);
        // With no logged-in user, phoneNum stays null and is passed to submitFeedBack as null.
        if(systemProperty.getUserInfo() != null && systemProperty.getUserInfo().isLogin()){
            phoneNum = systemProperty.getUserPhoneNumber();

        }

        RightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prodialog = ProgressDialog.show(CanNotRemoteControlActivity.this, "", "正在提交，请稍后......", true,true);
                // images_path holds the paths of the filled slots, in slot order, and is empty
                // when no image was chosen.
                NovaHttpClient.Instance().submitImages(images_path, new NovaCallback<String>() {
                    // Set only when the second request starts, so the outer onFinished knows
                    // whether to leave the dialog open.
                    boolean feedbackSent;
                    @Override
                    public void onSuccess(String result) {
                        Log.e("change","-----"+result);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if(jsonObject.getBoolean("isSuccess")){
                            JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                            // Copies every element of the upload's data array in order. For
                            // example, two uploaded images give a two-entry images array for the
                            // feedback.
                            JSONArray images = new JSONArray();
                            for(int i=0;i<jsonArray.size();i++) {
                                images.add(jsonArray.get(i));
                            }
                            feedbackSent = true;
                            NovaHttpClient.Instance().submitFeedBack(phoneNum, category.getText().toString(), brand.getText().toString(),
                                    model.getText().toString(), question.getText().toString(),contact.getText().toString(), images, new NovaCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Log.e("change","-----"+result);
                                            JSONObject jsonObject = JSONObject.parseObject(result);
                                            if(jsonObject.getBoolean("isSuccess")){
                                                showToast("提交成功！！！");
                                            }else  if(!jsonObject.getBoolean("isSuccess")){
                                                showToast(jsonObject.getString("message"));
                                            }
                                        }

                                        @Override
                                        public void onFinished() {
                                            // The outer onFinished leaves the dialog open once this
                                            // step has started, so it closes when this step ends.
                                            prodialog.dismiss();
                                            super.onFinished();
                                        }
                                    });
                        }

                    }

                    @Override
                    public void onFinished() {
                        // Reached when the upload reply did not report success, so no second
                        // request will close the dialog.
                        if(!feedbackSent){
                            prodialog.dismiss();
                        }
                        super.onFinished();
                    }
                });
            }
        });
    }

    View mview;
    /**
     * Each call inflates a new layout and replaces mPopWindow, shown full width at the bottom of
     * the window over the tapped frame.
     */
    public void creatPhotoPopWindow(View view){
        mview = LayoutInflater.from(this).inflate(R.layout.popwindow_take_photo,null);
        mPopWindow = new PopupWindow(mview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
        TextView take_Photo = (TextView) mview.findViewById(R.id.pop_take_photo_take_picture);
        TextView cancle = (TextView) mview.findViewById(R.id.pop_take_photo_cancel);
        TextView amblum = (TextView) mview.findViewById(R.id.pop_take_photo_local_photo_album);
        take_Photo.setOnClickListener(clickL);
        cancle.setOnClickListener(clickL);
        amblum.setOnClickListener(clickL);
    }
    /**
     * Camera and album choices start their activity before the popup is dismissed; cancel only
     * dismisses it.
     */
    View.OnClickListener clickL = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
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

    public void startAmblum(){
        // Picks any image type from external media; the result returns under AMBLUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, AMBLUM);
    }

    public void startTakePhoto(){
        //相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The row title is the current time with underscores between fields, to the second.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        // Inserts a MediaStore row titled with the timestamp. Its URI is not put on the intent, so
        // the camera returns its image as a bitmap in the "data" extra. The row is removed again
        // once the capture returns.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // On API 23 and above CAMERA is requested first when it is not granted, and the capture
        // starts again once it is. Otherwise the camera starts directly.
        if (Integer.parseInt(Build.VERSION.SDK) >= 23
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission", ""+ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA));
            // The row inserted above is deleted before asking. After a grant, startTakePhoto runs
            // again and inserts a fresh row.
            releasePhotoUri();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 0);
        }else {
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches the one passed to requestPermissions. A denial or an empty result
        // does nothing.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startTakePhoto();
        }
    }

    private Uri photoUri;
    /**
     * One path per image frame, indexed by click_state; null means the slot is empty.
     */
    private final String[] slot_paths = new String[2];

    /**
     * photoUri is cleared after deleting, so calling this twice deletes only once.
     */
    private void releasePhotoUri() {
        if (photoUri != null) {
            getContentResolver().delete(photoUri, null, null);
            photoUri = null;
        }
    }

    /**
     * Rebuilds images_path from both slots each time. For example, filling slot 1 first gives
     * [p1], then slot 0 gives [p0, p1]. A null path empties its slot.
     */
    private void setSlotPath(String path) {
        slot_paths[click_state] = path;
        images_path.clear();
        for (String p : slot_paths) {
            if (p != null) {
                images_path.add(p);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("data",""+data);
        // The row is released on every camera return, including a cancelled one, before data is
        // checked.
        if (requestCode == TAKE_PHOTO) {
            releasePhotoUri();
        }
        if(data != null){
            // 选择相册
            if (requestCode == AMBLUM){
                String path_result = data.getData().toString();
                // The content URI is resolved to a file path, because decodeFile and the upload
                // both use paths.
                String path_ = GetPathFromUri4kitkat.getPath(getApplicationContext(), data.getData());
                Bitmap bitmap = BitmapFactory.decodeFile(path_);
                // extractThumbnail scales and center-crops to 108 by 108 pixels for the preview.
                bitmap=ThumbnailUtils.extractThumbnail(bitmap, 108, 108);

                Log.e("path",""+path_);
                // Each album pick replaces the earlier path of the same slot.
                setSlotPath(path_);

                switch (click_state){
                    case 0:
                        image1.setImageBitmap(bitmap);
                        break;
                    case 1:
                        image2.setImageBitmap(bitmap);
                        break;
                }

            }else if(requestCode == TAKE_PHOTO){
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap b = (Bitmap) extras.get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    // The camera bitmap is written to a file so the slot gets a path to upload.
                    String filePath = saveMyBitmap(b);
                    Log.e("filePath",""+filePath);
                    setSlotPath(filePath);
                    (click_state == 0 ? image1 : image2).setImageBitmap(b);
                }

            }
        }
    }
    ProgressDialog prodialog;
    /**
     * Writes the bitmap as PNG to the external storage root under a millisecond-timestamp name and
     * returns its absolute path, or null if the stream cannot be opened. Any old file with that
     * name is deleted first. A failed createNewFile is ignored, since opening the stream decides
     * the outcome.
     */
    public String saveMyBitmap(Bitmap mBitmap) {
        File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis()
                + ".png");
        Log.e("path",""+f.getAbsolutePath());
        try {
            if (f.exists()) {
                f.delete();
            }
           f.createNewFile();
        } catch (IOException e1) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A null here becomes a null slot path in setSlotPath, so the slot ends up empty.
        if (fOut == null) {
            return null;
        }
        // PNG is lossless, so the quality value 100 has no effect on the output.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }
    /**
     * Paths are kept in slot order, one per slot, and passed as-is to submitImages.
     */
    List<String> images_path = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.can_not_remote_control;
    }
    private PopupWindow mPopWindow;
    @Override
    public void onClickEvent(View view) {
        // click_state is set before the popup opens so the later result lands in the tapped slot.
        switch (view.getId()){
            case R.id.show_image1:
              click_state = 0;
              creatPhotoPopWindow(show_image1);
              break;
            case R.id.show_image2:
                click_state = 1;
                creatPhotoPopWindow(show_image2);
                break;
        }
    }
}
