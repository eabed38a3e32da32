/*
 * Collects a brand's Chinese and English names and posts them as JSON through
 * NovaHttpClient.newBrand. A blocking progress dialog covers the request. On success a custom
 * dialog lets the user either just close the screen or hand the new brand back to the caller. On
 * failure a toast appears and the form stays open for another try. confirmOnclick reads the two
 * EditText fields that initialControl looks up.
 */
package net.galtavik.Controller.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.NewBrandResponse;
import net.galtavik.Controller.net.bean.ReNewBrand;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.SoftInputUtils;

/**
 * 新建品牌
 */

public class NewBrandActivity extends BaseActivity {


    private EditText etCn;
    private EditText etEn;

    @Override
    public void setTitleMsg(TextView title) {
        title.setText(R.string.new_brand);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        // The right-hand title view becomes the "save" label, tinted with the main colour.
        TextView saveTv = (TextView) getRightView();
        saveTv.setText(R.string.save);
        saveTv.setTextColor(getResources().getColor(R.color.color_main));
        etCn = (EditText) findview(R.id.et_cn_new_brand);
        etEn = (EditText) findview(R.id.et_en_new_brand);
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_new_brand;
    }

    /**
     * Input is trimmed before the checks, so a name of only spaces counts as empty and stops the
     * save with a toast before any request is made.
     */
    @Override
    public void confirmOnclick() {
        SoftInputUtils.closeSoftInput(this);
        String cn = etCn.getText().toString().trim();
        String en = etEn.getText().toString().trim();
        if (TextUtils.isEmpty(cn)) {
            showToast("请输入中文品牌名");
            return;
        }
        if (TextUtils.isEmpty(en)) {
            showToast("请输入英文品牌名");
            return;
        }
        // The dialog is dismissed in both onSuccess and onError, so each path of the request
        // closes it.
        final ProgressDialog  progressDialog = ProgressDialog.show(this, "", "保存中");
        ReNewBrand reNewBrand = new ReNewBrand();
        reNewBrand.setName(cn);
        // The English name travels in the request's pinYin field.
        reNewBrand.setPinYin(en);
        NovaHttpClient.Instance().newBrand(new Gson().toJson(reNewBrand), new NovaCallback<NewBrandResponse>() {
            @Override
            public void onSuccess(final NewBrandResponse result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                final AlertDialog alertDialog = new AlertDialog.Builder(NewBrandActivity.this).create();
                View view = View.inflate(NewBrandActivity.this, R.layout.dialog_new_brand, null);
                Button cancel = (Button) view.findViewById(R.id.cancel_new_brand);
                Button confirm = (Button) view.findViewById(R.id.confirm_new_brand);
                // Cancel finishes without calling setResult, so the caller gets no brand data
                // back.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        finish();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        Intent intent = new Intent();
                        // When the response has no data the Intent goes back without BrandId or
                        // BrandName, but code 100 is still set, so the caller has to allow for
                        // missing extras.
                        if (result.getData() != null) {
                            intent.putExtra("BrandId", result.getData().getId());
                            intent.putExtra("BrandName", result.getData().getName());
                        }
                        // The caller must test for result code 100, not RESULT_OK, to see that a
                        // brand was returned.
                        setResult(100, intent);
                        finish();
                    }
                });
                alertDialog.setView(view);
                alertDialog.show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                progressDialog.dismiss();
                showToast("保存失败，请重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        etEn = null;
        etCn = null;
    }
}
