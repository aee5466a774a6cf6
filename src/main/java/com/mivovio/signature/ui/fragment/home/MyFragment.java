/*
 * Builds the personal-center screen. initializeView sets the static rows: the version name, the
 * share row (shown only when enabled) and the links to the filing lookup and the two information
 * lists. It also asks the presenter for the question config, which comes back through
 * showQuestion. onResume refreshes the header and the filing row from the login state and the
 * shared advert config each time the screen returns. Clicks lead to other screens, to the
 * account-deletion request (destroyUser) or to clearing local data (clearAppData).
 */
package com.mivovio.signature.ui.fragment.home;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivovio.signature.AppDelegate;
import com.mivovio.signature.R;
import com.mivovio.signature.dialog.WithdraDialog;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.signature.servertool.ServerH5Activity;
import com.mivovio.signature.ui.activity.OrderActivity;
import com.mivovio.signature.ui.activity.PrivateAgreementActivity;
import com.mivovio.signature.ui.activity.ShareActivity;
import com.mivovio.signature.util.URLConfig;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.mvp.presenter.MyContract;
import com.mivovio.thllibrary.utils.PackageUtil;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 *个人中心
 */
public class MyFragment extends BaseAppFragment<MyContract.MyView, MyContract.VersionPresentImpl> implements MyContract.MyView {

    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_cancle)
    TextView tv_user_cancle;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.ll_login_out)
    LinearLayout ll_login_out;

    @BindView(R.id.fp_as_withdraw)
    LinearLayout fp_as_withdraw;

    @BindView(R.id.tv_ben_an)
    TextView tv_ben_an;
    @BindView(R.id.ll_ben_an)
    LinearLayout ll_ben_an;

    /**
     * Stays null until showQuestion stores the question page address; the ll_question click then
     * passes it on.
     */
    String url;
    long size;
    private ProgressDialog loadingDialog;
    private WithdraDialog withdraDialog;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        tv_version_name.setText(PackageUtil.getInstance().getVersionName());
        setCacheSize();
        ShareModel shareModel = new ShareModel();
        shareModel.getObject();
        // The share row is hidden unless the share model has a non-empty URL and its switch equals
        // exactly 1.
        if (TextUtils.isEmpty(shareModel.getUrl()) || shareModel.getIs_switch() != 1) rootView.findViewById(R.id.ll_share_to).setVisibility(View.GONE);
        // The question row is revealed only once the presenter calls showQuestion.
        getPresenter().getQuestionConfig();
        ll_ben_an.setOnClickListener(view -> {
            // The click does nothing while the advert config or its filing URL is null.
            if (AdvertConfig.freeTimeModel != null && AdvertConfig.freeTimeModel.getF_BeianUrl() != null)
                Fhad_WebPageActivity.openActivity(requireActivity(), AdvertConfig.freeTimeModel.getF_BeianUrl(), "备案号查询");
        });
        rootView.findViewById(R.id.ll_userManifestUrl).setOnClickListener(v -> {
            Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.userManifestUrl, "个人信息清单");
        });
        rootView.findViewById(R.id.ll_userManifestShareUrl).setOnClickListener(v -> {
            Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.userManifestShareUrl, "第三方信息共享清单");
        });
    }

    @Override
    protected MyContract.VersionPresentImpl buildPresent() {
        return new MyContract.VersionPresentImpl();
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so a login or logout done on another screen shows up here
        // when the user comes back.
        if (AppDelegate.appContext.isLogin()) {
            // If the avatar fails to load, Glide shows the default user icon, cropped to a circle
            // like the real avatar.
            Glide.with(getContext())
                    .load(AppDelegate.appContext.mUser.getAvatar())
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.user_icon_id))
                    .into(iv_user_head);
            tv_user_name.setText(AppDelegate.appContext.mUser.getNickname());
            ll_login_out.setVisibility(View.VISIBLE);
            tv_user_cancle.setVisibility(View.VISIBLE);
        } else {
            iv_user_head.setImageResource(R.drawable.user_icon_id);
            tv_user_name.setText(null);
            ll_login_out.setVisibility(View.GONE);
            tv_user_cancle.setVisibility(View.GONE);
        }
        // The filing row is shown only when a non-empty filing code exists, and the code is shown
        // with " >" after it.
        if (AdvertConfig.freeTimeModel == null || TextUtils.isEmpty(AdvertConfig.freeTimeModel.getF_BeianCode())) {
            ll_ben_an.setVisibility(View.GONE);
        } else {
            ll_ben_an.setVisibility(View.VISIBLE);
            tv_ben_an.setText(AdvertConfig.freeTimeModel.getF_BeianCode() + " >");
        }


    }
    /**
     * Any bound view not matched below falls through to the last two branches. They open
     * ServerH5Activity when freeTimeModel is set, otherwise the service fragment.
     */
    @OnClick({R.id.tv_user_cancle, R.id.ll_contact_service, R.id.ll_agree, R.id.ll_agree_private, R.id.ll_order, R.id.ll_question, R.id.ll_record, R.id.ll_check_version, R.id.ll_share_to, R.id.ll_advice, R.id.fp_as_withdraw})
    public void onMenuClick(View view) {
        // Account deletion goes through a confirmation dialog; nothing is sent until the user
        // confirms.
        if (view.getId() == R.id.tv_user_cancle){
            showDestroyUserDialog(getContext());
        }
        else if (view.getId() == R.id.ll_advice) {//反馈
            FragmentContainerHelper.startFragment(getContext(), FragmentContainerHelper.fragment_advice);
        } else if (view.getId() == R.id.ll_order) {//订单
            // A logged-out user is sent to the login fragment instead of the order list.
            if (AppDelegate.appContext.isLogin()) {
                startActivity(new Intent(getContext(),OrderActivity.class));
            } else {
                FragmentContainerHelper.startFragment(getContext(), FragmentContainerHelper.fragment_login);
            }
        } else if (view.getId() == R.id.ll_record) {
            FragmentContainerHelper.startFragment(getContext(), FragmentContainerHelper.fragment_record);
        } else if (view.getId() == R.id.ll_agree) {
            Intent intent = new Intent(getContext(), PrivateAgreementActivity.class);
            // The same activity shows both texts: "isuser" true picks the user agreement and false
            // picks the privacy policy.
            intent.putExtra("isuser", true);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_agree_private) {//隐私政策
            Intent intent = new Intent(getContext(), PrivateAgreementActivity.class);
            intent.putExtra("isuser", false);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_question) {
            // url is whatever showQuestion last stored, or null if it has not been called.
            FragmentContainerHelper.startFragment(getContext(), FragmentContainerHelper.fragment_question, -1, url);
        }else if (view.getId() == R.id.ll_share_to) {
            startActivity(new Intent(getContext(), ShareActivity.class));
        } else if (view.getId() == R.id.ll_check_version) {// 检测更新
            // The presenter is asked to check for a new version, with true passed as the flag.
            getPresenter().getNewVersion(true);
        } else if (view.getId() == R.id.fp_as_withdraw) {
            showWithdrawDialog();
        } else if (AdvertConfig.freeTimeModel != null) {
            startActivity(new Intent(requireContext(), ServerH5Activity.class));
        } else {
            FragmentContainerHelper.startFragment(getContext(), FragmentContainerHelper.fragment_service);
        }
    }

    private void showWithdrawDialog() {
        // A fresh dialog is made on each click; only its OK callback starts the data wipe.
        withdraDialog=new WithdraDialog(getContext(),R.style.Dialog_Fullscreen);
        withdraDialog.setOkCall(new WithdraDialog.OkCall() {
            @Override
            public void OkCall() {
                clearAppData();
            }
        });
        withdraDialog.show();
    }

    private void setCacheSize() {
    }

    private void clearAppData() {
        // Shows a blocking progress message, then after a delay of 1 * 1000L = 1000 ms, on a Timer
        // thread, dismisses it and asks ActivityManager to clear this app's user data.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("清除中，请稍后。。。");
        loadingDialog.show();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ActivityManager am = (ActivityManager) AppDelegate.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                // clearApplicationUserData wipes the app's local data, so no code after this call
                // can depend on app state.
                am.clearApplicationUserData();
            }
        }, 1 * 1000L);
    }

    /**
     * Local logout happens only on a successful server response. After that, the login fragment is opened.
     */
    public void destroyUser(){
        RetrofitHelper.getInstance()
                .userCancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> model) {
                        BaseApplication.appContext.setUserLogout();
                        FragmentContainerHelper.startFragment(MyFragment.this.getContext(), FragmentContainerHelper.fragment_login);
                    }
                });

    }

    @OnClick(R.id.ll_login_out)
    public void onLoginOut(View view) {
        // Logout is left entirely to the presenter.
        getPresenter().loginOut();
    }

    @OnClick(R.id.ll_user_info)
    public void onUserInfo(View view) {
        // Only logged-out users react to this click, by being sent to the login fragment.
        if (!BaseApplication.appContext.isLogin()) {
            FragmentContainerHelper.startFragment(getContext(), FragmentContainerHelper.fragment_login);
        }
    }

    @Override
    public void showQuestion(String url) {
        // Stores the address for the later ll_question click, then makes the row visible.
        this.url = url;
        rootView.findViewById(R.id.ll_question).setVisibility(View.VISIBLE);
    }

    public void showDestroyUserDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否确认注销？（注销账户后所有数据都将删除）");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                destroyUser();
            }
        });
        // A null listener on "否" only closes the dialog. With setCancelable(false), back or an
        // outside tap cannot close it, so the user must pick one of the two buttons.
        builder.setNegativeButton("否", null);
        builder.setCancelable(false);
        builder.show();
    }

}
