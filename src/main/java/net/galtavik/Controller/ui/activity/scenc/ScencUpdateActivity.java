/*
 * Screen for creating or editing one scene record, made of a name and an image stored as a Base64
 * string. The "EXTRA_SCENC_TYPE" extra (1 to 4) sets the title, and for types 3 and 4 it loads an
 * existing row into mScenc and switches saving from add to update. A picture comes from the camera
 * or the album, goes through a 1:1 crop into the file behind imageUri, is compressed, and is
 * encoded into mImageBase64. Camera and album are opened either straight away when permission is
 * already held, or later from onRequestPermissionsResult.
 */
package net.galtavik.Controller.ui.activity.scenc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.galtavik.Controller.Constant;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.weight.EditTextWithDel;
import net.galtavik.Controller.util.GetPathFromUri4kitkat;
import net.galtavik.Controller.util.PermissionManger;
import net.galtavik.Controller.util.TypeConverter;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 新增修改场景界面
 */
public class ScencUpdateActivity extends BaseActivity {
    ImageView mImageIv;
    Button mCameraBtn;
    Button mPhotoBtn;
    /**
     * File URI in the external storage root, set once at the end of initialControl; the camera
     * writes its photo here, the crop writes its output here, and the SELECT_PIC result reads it
     * back.
     */
    Uri imageUri = null;

    EditTextWithDel mNameEdit;

    DbManager db;
    TextView mTitleTv;
    TextView mSaveTv;

    private Scenc mScenc;
    private int type;
    /**
     * 添加二级场景的分组ID
     */
    private String uid = "00000000-0000-0000-0000-000000000000";

    /**
     * AMBLUM and CAMERA come back from the picker or camera; SELECT_PIC comes back from the crop
     * activity.
     */
    private final int AMBLUM = 10, CAMERA = 20, SELECT_PIC = 30;

    /**
     * Current image as Base64; it starts as the default drawable, is replaced by the loaded record
     * or a cropped picture, and confirmOnclick refuses to save while it is empty.
     */
    private String mImageBase64 = "";
    private String tag = "ScencUpdateActivity";

    /**
     * Stays true for every type except 3 and 4, and chooses addSence over updateSence when saving.
     */
    private boolean isAdd = true;

    /**
     * Request codes handed to PermissionManger.Auths and matched in onRequestPermissionsResult.
     */
    private final int REQUEST_SD = 1, REQUEST_CAMERA_SD = 2;

    @Override
    public void setTitleMsg(TextView title) {
        mTitleTv = title;
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        mImageIv = findview(R.id.scenc_update_image_iv);
        mNameEdit = findview(R.id.scenc_update_name_edtTxt);

        // Runs before any record is read, so a new scene always has an image; an edited scene
        // overwrites it a few lines later.
        setDefaultImage();

        db = x.getDb(SystemProperty.getDaoConfig());
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as type 1.
            type = intent.getIntExtra("EXTRA_SCENC_TYPE", 1);

            if (type == 1) //一级增加场景，
            {
                //不处理
            } else {
                // For type 2 this is the group that the new scene is added under; for types 3 and
                // 4 it is the scencId the edited row must match.
                uid = intent.getStringExtra("EXTRA_SCENC_ID");
                if (type == 3 || type == 4) {
                    isAdd = false;
                    String subuid = intent.getStringExtra("EXTRA_SUBSCENC_ID");
                    // The row is found by both uid and scencId, and the first match is taken.
                    try {
                        //读取要修改的场景
                        mScenc = db.selector(Scenc.class).where("uid", "=", subuid).and("scencId", "=", uid).findFirst();
                        mImageIv.setImageBitmap(TypeConverter.getBitmap(mScenc.getImage()));
                        mImageBase64 = mScenc.getImage();
                        mNameEdit.setText(mScenc.getName());

                    } catch (DbException e) {
                        e.printStackTrace();
                        // A read failure closes the screen instead of leaving an empty editor.
                        showToast("读取场景失败");
                        finish();
                    }


                }
            }
        }
        mSaveTv = (TextView) getRightView();
        mSaveTv.setText(R.string.save);
        mSaveTv.setTextColor(getResources().getColor(R.color.color_main));

        // Any type outside 1 to 4 gets the "change" title.
        switch (type) {
            case 1:
                mTitleTv.setText(R.string.scenc_title_add);
                break;
            case 2:
                mTitleTv.setText(R.string.scenc_title_second_add);
                break;
            case 3:
                mTitleTv.setText(R.string.scenc_title_change);
                break;
            case 4:
                mTitleTv.setText(R.string.scenc_title_second_change);
                break;
            default:
                mTitleTv.setText(R.string.scenc_title_change);
                break;
        }


        mCameraBtn = findClickView(R.id.scenc_update_camera_btn);
        mPhotoBtn = findClickView(R.id.scenc_update_photo_btn);
        // The file name is timestamped to the second, so each opening of the screen gets its own
        // capture file.
        imageUri = Uri.fromFile(getfile());
    }

    /**
     * 设置默认图片
     */
    private void setDefaultImage() {
        // The default drawable is encoded right away so that the save check passes without a
        // picture being picked.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slide_header);
        mImageBase64 = TypeConverter.getImgBase64Str(bitmap);
        mImageIv.setImageBitmap(bitmap);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_scenc_update;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.scenc_update_camera_btn:
                startTake(CAMERA);
                break;
            case R.id.scenc_update_photo_btn:
                startTake(AMBLUM);
                break;
        }

    }

    @Override
    public void confirmOnclick() {
        super.confirmOnclick();
        try {
            String name = mNameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showToast("场景名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(mImageBase64)) {
                showToast("请添加图片");
                return;
            }

            if (isAdd) {
                // Adds under uid, which is the value from EXTRA_SCENC_ID for type 2 and the field
                // default for type 1.
                ScencHelper.addSence(db, uid, mImageBase64, name, false);
            } else {
                ScencHelper.updateSence(db, mScenc, name, mImageBase64);
            }

            showToast("保存成功");
            // RESULT_OK is what makes the calling list reload its rows.
            setResult(RESULT_OK);
            finish();


        } catch (DbException e) {
            // A DbException is only logged: no toast is shown and the screen stays open.
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera, picker or crop results are ignored, so the current image stays.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case AMBLUM:
                    if (data != null) {
                        // The album returns a content URI in data; the crop still writes its
                        // output to imageUri.
                        startPhotoZoom(data.getData());
                    }
                    break;
                case CAMERA://拍照后进行裁剪
                {

                    // The camera was told to write to imageUri, so the crop reads and writes that
                    // same file.
                    startPhotoZoom(imageUri);
                    break;
                }

                case SELECT_PIC://进行裁剪后保存图片，进行对应Base64。

                {
                    // The cropped file is resolved to a path and compressed, and the compressed
                    // copy is encoded. If compression throws, the case ends and mImageBase64 keeps
                    // its previous value.
                    String path = GetPathFromUri4kitkat.getPath(getApplicationContext(), imageUri);
                    File file = new File(path);
                    File arr_file = null;
                    try {
                        arr_file = new Compressor(this).compressToFile(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    mImageBase64 = TypeConverter.fileToBase64(arr_file);
                    mImageIv.setImageBitmap(TypeConverter.getBitmap(mImageBase64));
                    // Only the uncompressed crop output is deleted, after its compressed copy has
                    // been encoded.
                    file.delete();
                    break;
                }

                default:
                    break;
            }

        }

    }

    /**
     * 进行拍照或者照片选择
     *
     * @param type
     */
    public void startTake(int type) {
        // Auths returning false opens nothing here; the camera or album then opens from
        // onRequestPermissionsResult under REQUEST_CAMERA_SD or REQUEST_SD.
        if (type == CAMERA) {
            if (new PermissionManger().Auths(this, Constant.EXTERNAL_CAMERA_SD, REQUEST_CAMERA_SD)) {
                openCamera();
            }

        } else if (type == AMBLUM) {
            if (new PermissionManger().Auths(this, Constant.EXTERNAL_SD, REQUEST_SD)) {
                openAmblum();
            }
        }
    }

    /**
     * 剪切照片
     * <p>
     * 如果是从摄像头返回的，则是 imageUri 不能更改
     * 如果是从相册返回的则是，data.getData();
     *
     * @param uri
     * @return
     */
    public Intent startPhotoZoom(Uri uri) {

        // Asks for a square crop scaled to 1000x1000 JPEG, written to imageUri rather than
        // returned in the result Intent; the result arrives as SELECT_PIC. The returned Intent is
        // not used by the callers in this file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1000); // 输出图片大小
        intent.putExtra("outputY", 1000);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, SELECT_PIC); // 剪切
        return intent;
    }

    /**
     * 获取照片的名字
     *
     * @return
     */
    public String getPhotoFileName() {
        // The quoted 'PNG' is literal text, so the name is PNG_ followed by the date and time to
        // the second, plus ".png"; two calls within the same second give the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(
                "'PNG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".png";
    }

    /**
     * 设置照片保存的位置
     *
     * @return
     */

    public File getfile() {
        // 创建File对象，用于存储拍照后的图片
        return new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Opens the album or camera matching the request code, only when every permission was granted.
        boolean granted = grantResults.length > 0;
        // An empty results array leaves granted false, and the loop then ANDs in each entry, so
        // one denial blocks the action.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        switch (requestCode) {
            case REQUEST_SD://打开相册
                if (granted) openAmblum();
                break;
            case REQUEST_CAMERA_SD://打开相机
                if (granted) openCamera();
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开相册
     */
    private void openAmblum() {

        // Picks from the external images collection; the chosen URI returns under AMBLUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        /* 设置文件类型 */
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, AMBLUM);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Because EXTRA_OUTPUT points at imageUri, the CAMERA result is read from that file and
        // not from the returned Intent.
        Intent intentc = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intentc.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intentc.putExtra("orientation", 0);
        intentc.putExtra("return-data", true);
        startActivityForResult(intentc, CAMERA);
    }
}
