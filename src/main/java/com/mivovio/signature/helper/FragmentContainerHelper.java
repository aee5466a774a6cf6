/*
 * Maps integer screen tags to fragment classes and opens them inside ContainerActivity.
 * startFragment puts the tag, a color value and an optional Serializable under the F_TAG, F_COLOR
 * and F_DATA extras. The shorter overloads fill in -1 for the color and null for the data.
 * getFragmentByTag turns a tag back into a fragment class.
 */
package com.mivovio.signature.helper;

import android.content.Context;
import android.content.Intent;

import com.mivovio.signature.ui.activity.ContainerActivity;
import com.mivovio.signature.ui.fragment.AdviceFragment;
import com.mivovio.signature.ui.fragment.AgreementFragment;
import com.mivovio.signature.ui.fragment.BindFragment;
import com.mivovio.signature.ui.fragment.LoginFragment;
import com.mivovio.signature.ui.fragment.QuestionFragment;
import com.mivovio.signature.ui.fragment.RecordFragment;
import com.mivovio.signature.ui.fragment.ServiceFragment;
import com.mivovio.signature.ui.fragment.SignFreeFragment;
import com.mivovio.signature.ui.fragment.UsersFragment;

import java.io.Serializable;

public class FragmentContainerHelper {
    /**
     * Tag values sent under F_TAG; each listed in getFragmentByTag maps to one fragment class.
     */
    public final static int fragment_login = 1;
    public final static int fragment_advice = 2;
    public final static int fragment_user_center = 3;
    public final static int fragment_image_show = 4;
    public final static int fragment_bind = 5;
    public final static int fragment_record = 11;
    public static final int fragment_sign_free = 13;
    public static final int fragment_agree = 17;

    public static final int fragment_question = 8;
    public static final int fragment_service = 9;


    public final static String F_TAG = "fragment_tag";
    public final static String F_COLOR = "fragment_color";//背景色、状态栏等颜色（界面样式）
    public final static String F_DATA = "fragment_data";//数据

    /**
     * Passes -1 as the color and, through the next overload, null as the data.
     */
    public static void startFragment(Context ctx, int tag){
        startFragment(ctx,tag,-1);
    }
    public static void startFragment(Context ctx,int tag,int background_color){
        startFragment(ctx,tag,background_color,null);
    }

    public static void startFragment(Context ctx,int tag,int background_color, Serializable objectData){
        // A null context starts nothing and reports nothing.
        if(ctx == null){
            return;
        }
        Intent intentFragment = new Intent(ctx, ContainerActivity.class);
        intentFragment.putExtra(F_TAG, tag);
        // Only the login tag gets FLAG_ACTIVITY_NEW_TASK, which lets it start from a context that
        // is not an Activity. setFlags replaces any flags already on the Intent.
        if (tag == fragment_login)
            intentFragment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentFragment.putExtra(F_COLOR, background_color);
        // Null data is still stored under F_DATA, so the key is present on every Intent built
        // here.
        intentFragment.putExtra(F_DATA, objectData);
        ctx.startActivity(intentFragment);
    }

    /**
     * Returns the class for a tag, or null for any tag without a case here, such as
     * fragment_image_show, so callers must check before using it.
     */
    public static Class getFragmentByTag(int tag) {
        Class targetFragment = null;
        switch (tag) {
            case fragment_login:
                targetFragment = LoginFragment.class;
                break;
            case fragment_advice://意见反馈
                targetFragment = AdviceFragment.class;
                break;
            case fragment_user_center://账号及安全
                targetFragment = UsersFragment.class;
                break;
            case fragment_bind:
                targetFragment = BindFragment.class;
                break;
            case fragment_record:
                targetFragment = RecordFragment.class;
                break;
            case fragment_service:
                targetFragment = ServiceFragment.class;
                break;
            case fragment_question:
                targetFragment= QuestionFragment.class;
                break;
            case fragment_sign_free:
                targetFragment = SignFreeFragment.class;
                break;
            case fragment_agree:
                targetFragment = AgreementFragment.class;
                break;
        }
        return targetFragment;
    }

}
