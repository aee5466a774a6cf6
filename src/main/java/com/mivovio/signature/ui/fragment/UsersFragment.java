package com.mivovio.signature.ui.fragment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.bean.UserInfoModel;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.UsersContract;

/**
 * Account centre: loads the profile (mobile, nickname) and saves a new nickname and intro. The
 * profile holds no intro to show, so that box starts empty.
 */
public class UsersFragment extends BaseAppFragment<UsersContract.UsersView, UsersContract.UsersPresentImpl> implements UsersContract.UsersView {
    TextView tv_users_mobile;
    EditText et_users_nickname, et_users_intro;

    /**
     * The loaded profile. editBaseInfo sends its other fields back, so nothing is saved before it
     * arrives.
     */
    private UserInfoModel userInfo;

    @Override
    protected UsersContract.UsersPresentImpl buildPresent() {
        return new UsersContract.UsersPresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.new_fragment_users;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("账号及安全", true);
        tv_users_mobile = rootView.findViewById(R.id.tv_users_mobile);
        et_users_nickname = rootView.findViewById(R.id.et_users_nickname);
        et_users_intro = rootView.findViewById(R.id.et_users_intro);
        rootView.findViewById(R.id.bt_users_save).setOnClickListener(v -> {
            if (userInfo == null) {
                showToast("个人信息获取失败！");
                return;
            }
            getPresenter().editBaseInfo(userInfo, et_users_nickname.getText().toString().trim(),
                    et_users_intro.getText().toString().trim());
        });
        getPresenter().getUserInfo();
    }

    @Override
    public void showUserInfo(UserInfoModel model) {
        userInfo = model;
        tv_users_mobile.setText(model.getMobile());
        et_users_nickname.setText(model.getNickname());
    }
}
