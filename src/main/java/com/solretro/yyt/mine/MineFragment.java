/*
 * Shows the logged-in user's head picture, name and account, and opens the other "mine" screens on
 * tap. The texts and picture come from UserInfo.mLoginBean through refreshUserInfo, which runs
 * once the view is built. Both headImage and refreshUserInfo are public, so the hosting screen can
 * redraw the user part without rebuilding the fragment.
 */
package com.solretro.yyt.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.utils.BitmapUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.login.LoginBean;
import com.solretro.yyt.mine.depositpaid.DepositPaidHospitalListActivity;
import com.solretro.yyt.mine.editPersonInfo.EditPersonInfo;
import com.solretro.yyt.mine.hospitalCard.hospitallist.HospitalListActivity;
import com.solretro.yyt.mine.setting.SettingActivity;
import com.solretro.yyt.mine.setting.modifyPw.ModifyPW;
import com.solretro.yyt.mine.toInviteBody.InviteBodyActivity;

/**
 * 我的：头像、姓名和账号，以及个人信息、就诊卡管理、住院押金补缴记录、邀请亲友注册、修改密码、设置的入口
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    public ImageView headImage;//头像，MainActivity 在头像更换后重新加载
    private TextView nameText;
    private TextView accountText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        headImage = (ImageView) view.findViewById(R.id.iv_head);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        accountText = (TextView) view.findViewById(R.id.tv_account);
        view.findViewById(R.id.ll_head).setOnClickListener(this);
        view.findViewById(R.id.tv_card_manage).setOnClickListener(this);
        view.findViewById(R.id.tv_deposit).setOnClickListener(this);
        view.findViewById(R.id.tv_invite).setOnClickListener(this);
        view.findViewById(R.id.tv_modify_pw).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        refreshUserInfo();
        return view;
    }

    /**
     * 从登录信息刷新姓名、账号和头像；没有姓名时显示账号
     */
    public void refreshUserInfo() {
        LoginBean loginBean = UserInfo.mLoginBean;
        // An outside call before onCreateView, when nameText is still null, or with no login,
        // returns without doing anything.
        if (nameText == null || loginBean == null) {
            return;
        }
        // With an empty name, the account fills both the name line and the account line.
        nameText.setText(TextUtils.isEmpty(loginBean.getName()) ? loginBean.getAccount() : loginBean.getName());
        accountText.setText(loginBean.getAccount());
        // The picture is looked up with the user id, and img_touxiang_default is passed as the
        // default head drawable.
        BitmapUtils.loadImageIntoView(getActivity(), headImage, loginBean.getUserId(), R.drawable.img_touxiang_default);
    }

    @Override
    public void onClick(View v) {
        // Each listed view id opens one screen. The head row opens the profile editor, and ids not
        // listed here are ignored.
        switch (v.getId()) {
            case R.id.ll_head:
                startActivity(new Intent(getActivity(), EditPersonInfo.class));
                break;
            case R.id.tv_card_manage:
                startActivity(new Intent(getActivity(), HospitalListActivity.class));
                break;
            case R.id.tv_deposit:
                startActivity(new Intent(getActivity(), DepositPaidHospitalListActivity.class));
                break;
            case R.id.tv_invite:
                startActivity(new Intent(getActivity(), InviteBodyActivity.class));
                break;
            case R.id.tv_modify_pw:
                startActivity(new Intent(getActivity(), ModifyPW.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
