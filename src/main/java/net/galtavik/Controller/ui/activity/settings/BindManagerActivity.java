/*
 * Lets the user link or unlink Weixin, Weibo and QQ accounts for the current phone number.
 * getPersonDetail loads the three bound flags at start, and set maps each flag onto its row label.
 * Tapping an unbound row runs auth, whose SDK callback builds a JSON body and passes it to bind.
 * Tapping a bound row asks for confirmation and then calls cancelBind. Both requests show a
 * progress dialog and, on success, flip the matching flag and refresh the labels; these flags
 * alone decide what a tap does.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.quavorix.usharesdk.IUMShareListener;
import com.quavorix.usharesdk.Share;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.BaseResponse;
import net.galtavik.Controller.net.bean.PersonDetail;
import net.galtavik.Controller.ui.BaseActivity;

public class BindManagerActivity extends BaseActivity {
    
    /**
     * Shared by bind and cancelBind; each call replaces it, and each request's onFinished
     * dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    
    /**
     * All start false, so until getPersonDetail succeeds every row counts as unbound and a tap
     * starts authorization.
     */
    private boolean isWeixin, isWeibo, isQQ;

    private TextView tvQQ, tvWeibo, tvWeixin;

    @Override
    public void setTitleMsg(TextView mTitleTv) {
        mTitleTv.setText(R.string.settings_account_bind);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        tvQQ = (TextView) findview(R.id.tv_bind_qq);
        tvWeibo = (TextView) findview(R.id.tv_bind_weibo);
        tvWeixin = (TextView) findview(R.id.tv_bind_weixin);
        findClickView(R.id.ll_bind_qq);
        findClickView(R.id.ll_bind_weibo);
        findClickView(R.id.ll_bind_weixin);

        // Runs once per screen creation; if the response is not a success, the flags stay false
        // and the labels keep their layout text.
        getPersonDetail();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_bind;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_bind_weixin:
                // A bound account leads to the removal dialog; only its positive button calls
                // cancelBind, while the negative button does nothing.
                if (isWeixin) {
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("是否取消绑定微信？")
                            .positiveText("取消绑定")
                            .negativeText("忽略")
                            .positiveColor(Color.RED)
                            .negativeColor(Color.GRAY)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    cancelBind(SHARE_MEDIA.WEIXIN);
                                }
                            })
                            .show();
                } else {
                    // Not bound yet, so authorization starts; no request is sent until the SDK
                    // delivers authData.
                    auth(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.ll_bind_weibo:
                if (isWeibo) {
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("是否取消绑定微博？")
                            .positiveText("取消绑定")
                            .negativeText("忽略")
                            .positiveColor(Color.RED)
                            .negativeColor(Color.GRAY)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    cancelBind(SHARE_MEDIA.SINA);
                                }
                            })
                            .show();
                } else {
                    auth(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.ll_bind_qq:
                if (isQQ) {
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("是否取消绑定QQ？")
                            .positiveText("取消绑定")
                            .negativeText("忽略")
                            .positiveColor(Color.RED)
                            .negativeColor(Color.GRAY)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    cancelBind(SHARE_MEDIA.QQ);
                                }
                            })
                            .show();
                } else {
                    auth(SHARE_MEDIA.QQ);
                }
                break;
        }
    }

    /**
     * Each row shows the remove text when its flag is true and the bind text otherwise, so this
     * must run after any flag change for the labels to match.
     */
    private void set() {
        tvQQ.setText(isQQ ? R.string.settings_bind_remove : R.string.settings_bind);
        tvWeibo.setText(isWeibo ? R.string.settings_bind_remove : R.string.settings_bind);
        tvWeixin.setText(isWeixin ? R.string.settings_bind_remove : R.string.settings_bind);
    }

    /**
     * 获取用户信息
     */
    private void getPersonDetail() {
        NovaHttpClient.Instance().getPersonDetail(systemProperty.getUserPhoneNumber(), new NovaCallback<PersonDetail>() {
            @Override
            public void onSuccess(PersonDetail result) {
                // Flags change only when the response reports success; otherwise they keep their
                // values and set is not called.
                if (result.isIsSuccess()) {
                    isWeixin = result.getData().isBindWeixin();
                    isWeibo = result.getData().isBindWeibo();
                    isQQ = result.getData().isBindQQ();

                    set();
                }
            }
        });
    }

    /**
     * 认证获取登录信息
     */
    private void auth(final SHARE_MEDIA media) {
        // authVerify runs the platform authorization; only authData acts on the result, so an
        // authorization that never calls it sends nothing.
        Share.getInstance().authVerify(this, media, new IUMShareListener() {
            @Override
            public void authData(Map<String, String> data) {
                // All default to empty strings, so a media other than the three checked here would
                // send an empty provider.
                String provider = "", phoneNumber = systemProperty.getUserPhoneNumber(), accessToken = "", openId = "";
                if (media == SHARE_MEDIA.WEIXIN) {
                    provider = "Weixin";
                } else if (media == SHARE_MEDIA.SINA) {
                    provider = "Sina";
                } else if (media == SHARE_MEDIA.QQ) {
                    provider = "QQ";
                }

                // Weixin delivers its token and id under access_token and openid; the other two
                // are read from accessToken and uid, so for Weibo and QQ openId equals uid. A
                // missing key gives a null entry, which Gson by default leaves out of the JSON.
                if (provider.equals("Weixin")) {
                    accessToken = data.get("access_token");
                    openId = data.get("openid");
                } else {
                    accessToken = data.get("accessToken");
                    openId = data.get("uid");
                }

                String uid = data.get("uid");
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("provider", provider);
                map.put("accessToken", accessToken);
                map.put("openId", openId);
                map.put("phoneNumber", phoneNumber);
                // Example: a QQ result with uid u1 and accessToken t1 gives uid u1, provider QQ,
                // accessToken t1, openId u1 and the stored phone number, in HashMap order.
                bind(media, new Gson().toJson(map));
            }

            @Override
            public void infoData(Map<String, String> data) {
            }
        });
    }

    /**
     * 绑定
     */
    private void bind(final SHARE_MEDIA media, String json) {
        // The dialog can be cancelled by the user, but that does not stop the request; its
        // callback still updates the flags.
        progressDialog = ProgressDialog.show(this, "", "绑定中，请稍后……", true, true);
        NovaHttpClient.Instance().BindExternalAccount(json, new NovaCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                super.onSuccess(result);
                // Only a reported success marks this media bound; otherwise the server message is
                // shown and all flags stay as they were.
                if (result.isIsSuccess()) {
                    showToast("绑定成功");
                    if (media == SHARE_MEDIA.WEIXIN) {
                        isWeixin = true;
                    } else if (media == SHARE_MEDIA.SINA) {
                        isWeibo = true;
                    } else if (media == SHARE_MEDIA.QQ) {
                        isQQ = true;
                    }
                    set();
                } else {
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onFinished() {
                // Dismisses the dialog held in the shared field before the base handling runs.
                progressDialog.dismiss();
                super.onFinished();
            }
        });
    }

    /**
     * 取消绑定
     */
    private void cancelBind(final SHARE_MEDIA media) {
        String provider = "", phoneNumber = systemProperty.getUserPhoneNumber();
        if (media == SHARE_MEDIA.WEIXIN) {
            provider = "Weixin";
        } else if (media == SHARE_MEDIA.SINA) {
            provider = "Sina";
        } else if (media == SHARE_MEDIA.QQ) {
            provider = "QQ";
        }

        // The body carries only provider and phone number, unlike bind, which also sends the token
        // and ids.
        progressDialog = ProgressDialog.show(this, "", "取消绑定中，请稍后……", true, true);
        Map<String, String> map = new HashMap<String, String>();
        map.put("provider", provider);
        map.put("phoneNumber", phoneNumber);
        NovaHttpClient.Instance().CancelBindExternalAccount(new Gson().toJson(map), new NovaCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                super.onSuccess(result);
                // Mirrors bind: success clears the flag for this media and refreshes the labels.
                if (result.isIsSuccess()) {
                    showToast("取消绑定成功");
                    if (media == SHARE_MEDIA.WEIXIN) {
                        isWeixin = false;
                    } else if (media == SHARE_MEDIA.SINA) {
                        isWeibo = false;
                    } else if (media == SHARE_MEDIA.QQ) {
                        isQQ = false;
                    }

                    set();
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFinished() {
                progressDialog.dismiss();
                super.onFinished();
            }
        });
    }

    /**
     * 将授权结果转交给分享SDK
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Share.getInstance().recycle();
    }
}
