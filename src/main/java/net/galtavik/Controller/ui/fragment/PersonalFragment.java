/*
 * Shows the personal center screen: avatar, nickname and real name, with rows that lead to the
 * profile, scenes, devices, settings, help and feedback, and the more-menu fragment. bindInfo
 * fills the header from systemProperty's user info. It runs when the view is built and again on
 * every onResume, so a login, a profile edit or a log-off done on another screen shows up on
 * return. Clicks reach OnclickEvent for each view registered through findClickView.
 */
package net.galtavik.Controller.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.ui.activity.LoginActivity;
import net.galtavik.Controller.ui.activity.PersenalCenterActivity;
import net.galtavik.Controller.ui.activity.scenc.ScencListActivity;
import net.galtavik.Controller.ui.activity.settings.DeviceActivity;
import net.galtavik.Controller.ui.activity.settings.FeedbacksActivity;
import net.galtavik.Controller.ui.activity.settings.SettingsActivity;
import net.galtavik.Controller.util.TUtils;
import net.galtavik.Controller.util.imageloader.DisplayImageViewTool;

/**
 * @category 个人中心
 */
public class PersonalFragment extends BaseFragment {

    ImageView mAvatarImg;
    TextView mNicknameTv;
    /**
     * Label prefix placed before the real name, or before "未设置" when the name is empty.
     */
    String mRealNameStr="真实姓名：";
    TextView mRealNameTv;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_personal;
    }

    @Override
    public void getFragmentView(View mview) {
        findClickView(R.id.personal_info_rl);

        mAvatarImg=(ImageView)findview(R.id.personal_avatar_iv);
        mNicknameTv=(TextView)findview(R.id.personal_nickname_tv);

        findClickView(R.id.personal_settings_rl);
        findClickView(R.id.personal_help_rl);
        findClickView(R.id.personal_more_rl);

        mRealNameTv=(TextView)findview(R.id.personal_real_name_tv);

        //场景按钮
        findClickView(R.id.personal_scenc_rl);

        //设备按钮
        findClickView(R.id.personal_device_rl);

        //绑定信息
        bindInfo();
    }

    /**
     * Handles three cases. For a logged-in user it fills the real name, nickname and avatar; for
     * example, a userName that TUtils.getString turns into "" gives "真实姓名：未设置". When user info
     * exists but is logged out, or is missing, it shows "未登录", an empty real name and the default
     * head drawable.
     */
    private void bindInfo() {
        if(systemProperty.getUserInfo()!=null){
                if(systemProperty.getUserInfo().isLogin()){

                    mRealNameTv.setText(TUtils.getString(systemProperty.getUserInfo().getUserName()).equals("")?mRealNameStr+"未设置":mRealNameStr+systemProperty.getUserInfo().getUserName());
                    mNicknameTv.setText(TUtils.getString(systemProperty.getUserInfo().getNick()).equals("")?"未设置":systemProperty.getUserInfo().getNick());

                    new DisplayImageViewTool().displayCircleView(getActivity(), NovaHttpClient.GetFullURL(systemProperty.getUserInfo().getAvatarUrl()), mAvatarImg);
                   }else{
                    mNicknameTv.setText("未登录");
                    mRealNameTv.setText("");
                    mAvatarImg.setImageResource(R.drawable.more_user_head);
                }
        }
        else{
                mNicknameTv.setText("未登录");
                mRealNameTv.setText("");
                mAvatarImg.setImageResource(R.drawable.more_user_head);
        }
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()){
            case R.id.personal_info_rl:

                // The profile opens only when a user info object exists and systemProperty reports
                // a login; any other user goes to LoginActivity.
                if(systemProperty.getUserInfo()!=null && systemProperty.isLogin()) {
                    //进入个人信息界面
                    startActivity(new Intent(getActivity(), PersenalCenterActivity.class));
                }
                else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.personal_scenc_rl:
                //进入编辑场景界面
                startActivity(new Intent(getActivity(), ScencListActivity.class));

                break;
            case R.id.personal_device_rl:
                //设备界面
               startActivity(new Intent(getActivity(), DeviceActivity.class));

                break;
            case R.id.personal_settings_rl:
                //设置界面
                startActivity(new Intent(getActivity(),SettingsActivity.class));
                break;

            case R.id.personal_help_rl:
                //帮助反馈界面
                startActivity(new Intent(getActivity(),FeedbacksActivity.class));
                break;
            case R.id.personal_more_rl:
                // Opens MoreFragment inside this activity's fragment flow rather than starting a
                // new activity.
                skipToFragment("fragment.MoreFragment");
                break;
        }
    }

    @Override
    public void onResume() {
        // Rebinding here makes the header reflect changes made while this fragment was hidden,
        // such as a new avatar uploaded from MoreFragment.
        super.onResume();
        //绑定信息
        bindInfo();
    }
}
