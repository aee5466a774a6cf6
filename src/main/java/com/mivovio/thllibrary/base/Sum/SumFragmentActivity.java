/*
 * Base activity. onCreate sets the subclass layout, binds ButterKnife, registers with EventBus and
 * then runs initializePresenter before initializeView; onDestroy unregisters and hides any loading
 * dialog. pushFragmentToBackStack stacks fragments in getFragmentContainerId and hides the one
 * below. onBackPressed pops them until only one is left, and backing out of that one closes the
 * activity.
 */
package com.mivovio.thllibrary.base.Sum;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivovio.thllibrary.bean.ObjectEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: Activity 基类: 加载布局, 绑定 ButterKnife, 注册 EventBus, 先建 presenter 再初始化视图,
 * 以及 Fragment 回退栈
 */
public abstract class SumFragmentActivity extends AppCompatActivity {

    private ActivePresent activePresent;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(thisLayoutResourceId());
        ButterKnife.bind(this);
        // Registered before subclass initialization, so events posted during initializePresenter
        // or initializeView reach Event; the empty @Subscribe handler below lets registration
        // succeed when subclasses add none.
        EventBus.getDefault().register(this);
        initializePresenter(savedInstanceState);
        initializeView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (activePresent != null) {
            activePresent.loadingView.hideLoading();
        }
        super.onDestroy();
    }

    // 布局id
    protected abstract int thisLayoutResourceId();

    // 初始化视图
    protected abstract void initializeView(Bundle savedInstanceState);

    // 初始化 presenter, 在 initializeView 之前
    protected void initializePresenter(Bundle savedInstanceState) {
    }

    // Fragment 容器id
    protected int getFragmentContainerId() {
        // Defaults to the window's content frame; override it to host fragments in a view of the
        // layout.
        return android.R.id.content;
    }

    // 压入 Fragment, data 交给它的 onEnter
    public void pushFragmentToBackStack(Class<?> fragmentClass, Object data) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), fragmentClass.getName());
        // onEnter runs before the transaction, so the fragment has its data before onCreateView.
        if (fragment instanceof SumFragment) {
            ((SumFragment) fragment).onEnter(data);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The current fragment is hidden rather than removed, so it keeps its state and becomes
        // visible again when the fragment above it is popped.
        Fragment current = manager.findFragmentById(getFragmentContainerId());
        if (current != null) {
            transaction.hide(current);
        }
        // The class name is both the tag and the back-stack name, so pushing the same class twice
        // gives two entries with the same name.
        transaction.add(getFragmentContainerId(), fragment, fragmentClass.getName())
                .addToBackStack(fragmentClass.getName())
                .commit();
    }

    // 返回: 弹出栈顶 Fragment, 最后一个时关闭页面
    @Override
    public void onBackPressed() {
        // After two pushes the count is 2 and back pops the top fragment; at 1, back finishes the
        // activity instead of leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent event) {
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    public ActivePresent getActivePresent() {
        // Created lazily, with this activity as the dialog's context.
        if (activePresent == null) {
            activePresent = new ActivePresent(this);
        }
        return activePresent;
    }
}
