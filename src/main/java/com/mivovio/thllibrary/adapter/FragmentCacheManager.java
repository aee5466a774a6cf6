/*
 * Shows one fragment at a time in a container, chosen by int key. setUp must be called first,
 * because the other methods use the FragmentManager it stores. Fragments are looked up by a tag
 * built from the key, so ones the FragmentManager restored after recreation are reused instead of
 * being created twice, and setListener reports that case.
 */
package com.mivovio.thllibrary.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 功能描述: 按 key 缓存 Fragment; 每个只创建一次, 切换时显示当前的并隐藏其余的
 */
public class FragmentCacheManager {

    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Holds classes only; the instances live in the FragmentManager under tag(key).
     */
    private final SparseArray<Class<? extends Fragment>> fragmentClasses = new SparseArray<>();
    private boolean restored;

    public void setUp(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    public void addFragmentToCache(int key, Class<? extends Fragment> fragmentClass) {
        fragmentClasses.put(key, fragmentClass);
        // 页面重建时 FragmentManager 已恢复了它
        if (fragmentManager.findFragmentByTag(tag(key)) != null) {
            restored = true;
        }
    }

    public void setCurrentFragment(int key) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The chosen key's fragment is added on first use or else shown, and every other existing
        // fragment is hidden; keys never shown have no fragment and are skipped.
        for (int i = 0; i < fragmentClasses.size(); i++) {
            int itemKey = fragmentClasses.keyAt(i);
            Fragment fragment = fragmentManager.findFragmentByTag(tag(itemKey));
            if (itemKey == key) {
                if (fragment == null) {
                    fragment = fragmentManager.getFragmentFactory().instantiate(activity.getClassLoader(), fragmentClasses.valueAt(i).getName());
                    transaction.add(containerId, fragment, tag(itemKey));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Runs synchronously, so the next findFragmentByTag sees the added fragment.
        transaction.commitNowAllowingStateLoss();
    }

    // 页面重建、缓存的 Fragment 被恢复时回调 (设置时即回调), 由页面重新选择当前项
    public void setListener(OnRestoreListener listener) {
        // Only addFragmentToCache sets restored, so register every key before calling this; the
        // listener is called at most once, here, and not kept.
        if (restored) {
            listener.onRestore();
        }
    }

    /**
     * Key 2 gives "fragment_cache_2"; keys must stay the same across recreation for restored
     * fragments to be found.
     */
    private String tag(int key) {
        return "fragment_cache_" + key;
    }

    public interface OnRestoreListener {
        void onRestore();
    }
}
