/*
 * Shows a finished order's details passed in through Intent extras, then sends the user to
 * HomeActivity or OrderActivity and closes itself either way. initializeView reads the extras
 * under the keys "tv_order_other", "tv_pay_time" and "tv_order_desc" and writes them into the
 * bound text views. The pay time arrives as a millisecond timestamp and is formatted with the
 * shared pattern.
 */
package com.mivovio.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderFinishActivity extends BaseAppActivity {

    @BindView(R.id.tv_order_other)
    TextView tv_order_other;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_order_desc)
    TextView tv_order_desc;

    /**
     * The pattern puts spaces around each separator, and it uses the device's default locale and
     * time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy . MM . dd     HH : mm : ss");

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_finish;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("支付完成", true);
        tv_order_other.setText(getIntent().getStringExtra("tv_order_other"));
        // A missing extra yields 0, which is formatted as the epoch instant in the local time zone
        // rather than failing.
        long payTime = getIntent().getLongExtra("tv_pay_time", 0);
        tv_pay_time.setText(format.format(new Date(payTime)));
        tv_order_desc.setText(getIntent().getStringExtra("tv_order_desc"));
    }

    @OnClick({R.id.bt_confirm, R.id.bt_to_orders})
    public void onPay(View view) {
        // bt_confirm goes to the home screen, and the only other bound id, bt_to_orders, goes to
        // the order list.
        if (view.getId() == R.id.bt_confirm) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, OrderActivity.class));
        }
        // Runs after either start, so Back from the next screen does not return to this paid
        // order.
        finish();
    }
}
