/*
 * Shows a bottom-anchored confirmation dialog whose confirm button ignores presses during a
 * countdown from 10 and then needs two presses. onCreate sizes the window, finds the views, wires
 * the buttons and starts a Timer. The Timer's once-per-second ticks go through a Handler that
 * updates the confirm label and at the end cancels the timer. The first press after the countdown
 * replaces the title and body with a second warning; the next press calls OkCall and closes. The
 * cancel button only closes, and dismiss stops the timer.
 */
package com.mivovio.signature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivovio.signature.R;
import com.tencent.mm.opensdk.utils.Log;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class WithdraDialog extends Dialog {

    private TextView tvBreak,tvOk,tvTitle,tvContent;
    private OkCall okCall;
    /**
     * Countdown shown on the confirm button; the button accepts presses only after this drops
     * below zero.
     */
    private int number = 10;

    public WithdraDialog(Context context) {
        super(context);
    }

    public WithdraDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WithdraDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOkCall(OkCall call){
        this.okCall = call;
    }


    private Timer timer;
    /**
     * True until the first accepted confirm press swaps in the second warning text.
     */
    private boolean isFirst = true;
    /**
     * Built while the dialog is constructed, so it runs on that thread's Looper; Timer ticks
     * arrive on a worker thread and reach the views only through this handler.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace: ticks show (10) down to (0), which leaves number at -1 after about ten
            // seconds; the next tick shows the plain label and cancels the timer.
            if (number<0){
                tvOk.setText("确认");
                timer.cancel();
            }else {
                tvOk.setText("确认"+"("+number+")");
                number--;
            }
            return true;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdra_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        DisplayMetrics metrics =new DisplayMetrics();
        Objects.requireNonNull(this.getWindow()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        setWindowSize(metrics.widthPixels, 550);

        tvTitle = findViewById(R.id.tvDialogTitle);
        tvContent = findViewById(R.id.tvContent);

        tvBreak = findViewById(R.id.tvBreak);
        tvOk = findViewById(R.id.tvOk);


        setOclIn();
        setTimer();
    }

    private void setOclIn() {
        tvBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (number>=0)
                  return;

              if (isFirst){
                  tvTitle.setText("无法继续使用应用");
                  tvContent.setText("由于您不同意我们继续向您提供基于收集数据的基础服务，您将无法使用内容中心，是否确认撤回对内容中心隐私政策的同意？");
                  isFirst = false;
              }else {
                  // With no callback set, the second press does nothing and the dialog stays open.
                  if (null != okCall) {
                      okCall.OkCall();
                      dismiss();
                  }
              }

            }
        });

    }

    public interface OkCall{

        void OkCall();
    }

    /**
     * The first tick fires at once, then one every 1000 ms on the Timer's own thread.
     */
    private void setTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        },0,1000);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the ticks if the dialog closes mid-countdown; null marks the timer as gone.
        if (timer != null){
            timer.cancel();
            timer = null;
        }

    }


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
        // Unlike the centered consent dialog, this window sits at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public int dp2px(float dpValue) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5F);
    }

}
