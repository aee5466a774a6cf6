/*
 * Shows a consent dialog that the back key and outside taps cannot cancel. It holds a welcome
 * title and agreement text with four tappable document links, and reports the user's choice
 * through SecondPopoverDialogCall. onCreate sizes the window to the full screen width and 550 dp
 * high, finds the views, wires the two buttons, and only then builds the text, since both steps
 * use those views. The user-agreement and privacy-policy links are MyClickText spans that open
 * PrivateAgreementActivity, while the two list links are ComplexClickText spans with URLs from
 * URLConfig. Each button calls its matching callback, if setOkCall has set one, then dismisses.
 */
package com.mivovio.signature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivovio.signature.R;
import com.mivovio.signature.ui.activity.PrivateAgreementActivity;
import com.mivovio.signature.util.URLConfig;
import com.tencent.mm.opensdk.utils.Log;
import com.thl.thl_advertlibrary.ComplexClickText;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.Objects;

public class SecondPopoverDialog extends Dialog {

    private TextView tvBreak,tvOk,tvseContent,tvContentTitle;
    /**
     * Null until setOkCall is called; both buttons still close the dialog when it is null.
     */
    private SecondPopoverDialogCall secondPopoverDialogCall;

    public SecondPopoverDialog(Context context) {
        super(context);
    }

    public SecondPopoverDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SecondPopoverDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOkCall(SecondPopoverDialogCall call){
        this.secondPopoverDialogCall = call;
    }

    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondpopover_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        DisplayMetrics metrics =new DisplayMetrics();
        Objects.requireNonNull(this.getWindow()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Width is already the screen width in pixels, while 550 is treated as dp and converted by
        // dp2px inside setWindowSize.
        setWindowSize(metrics.widthPixels, 550);

        tvBreak = findViewById(R.id.tvSeBreak);
        tvOk = findViewById(R.id.tvSeOk);

        tvseContent = findViewById(R.id.tvseContent);
        tvContentTitle = findViewById(R.id.tvContentTitle);


        setOclIn();
        setData();
    }

    private void setOclIn() {
        tvBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != secondPopoverDialogCall)
                    secondPopoverDialogCall.BreakCall();
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != secondPopoverDialogCall)
                    secondPopoverDialogCall.OkCall();
                dismiss();
            }
        });

    }

    private void setData() {

        // The resource takes the app name twice. The spans below need the formatted text to
        // contain each bracketed title; if one is absent, indexOf returns -1 and that span range
        // is invalid.
        String content = String.format(getContext().getString(R.string.seeagreement), AdvertConfig.appName, AdvertConfig.appName);

        SpannableString spannableString = new SpannableString(content);
        // Each span length is the full bracketed title, brackets included: two bracket characters
        // plus four title characters gives 6, plus six gives 8, and plus nine gives 11.
        spannableString.setSpan(new MyClickText(getContext(), "用户协议"),content.indexOf("《用户协议》"),content.indexOf("《用户协议》")+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickText(getContext(), "隐私政策"),content.indexOf("《隐私政策》"),content.indexOf("《隐私政策》")+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ComplexClickText(getContext(), URLConfig.userManifestUrl, "个人信息清单"),content.indexOf("《个人信息清单》"),content.indexOf("《个人信息清单》")+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ComplexClickText(getContext(), URLConfig.userManifestShareUrl, "第三方信息共享清单"),content.indexOf("《第三方信息共享清单》"),content.indexOf("《第三方信息共享清单》")+11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvseContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvseContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvContentTitle.setText("欢迎使用"+ AdvertConfig.appName);
    }


    public interface SecondPopoverDialogCall{
        void OkCall();
        void BreakCall();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * Link span for the agreement and privacy titles: drawn red with no underline, and a tap opens
     * PrivateAgreementActivity with an isuser flag.
     */
    private class MyClickText extends ClickableSpan {

        private final String title;
        private final Context context;

        public MyClickText(Context context, String title){
            this.context = context;
            this.title = title;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(false); //去除下划线
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(context, PrivateAgreementActivity.class);
            // Only the exact privacy-policy title sends isuser false; any other title, here the
            // user-agreement one, sends true.
            if (title.equals("隐私政策")){
                intent.putExtra("isuser",false);
            }else {
                intent.putExtra("isuser",true);
            }
            context.startActivity(intent);
        }
    }



    /**
     * Sets the window to width pixels by height dp, centered, with a transparent background; if
     * there is no window it changes nothing.
     */
    public void setWindowSize(int width, int height) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        Log.d("TTTTTTTTTTTTTT","w==="+width+"h===="+height);
        WindowManager.LayoutParams params = window.getAttributes();//获得对话框当前的参数值
        params.height = dp2px(height);//高度设置
        params.width = width;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: at density 3.0, 550 dp gives 550 * 3 +
     * 0.5 = 1650.5, cast down to 1650.
     */
    public int dp2px(float dpValue) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5F);
    }

}
