/*
 * Fixed help screen with a set title and a visible back arrow that finishes it. The top view and
 * the translucent status bar are set up through the Eyes helper after the views are looked up.
 */
package com.mivovio.signature.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.utils.flyn.Eyes;

public class DescribeActivity extends AppCompatActivity {
    View view_top;
    TextView tvTitle;
    ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_describe);
        view_top=findViewById(R.id.view_top);
        tvTitle=findViewById(R.id.tv_title);
        ivBack=findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Eyes.setViewHeight(this,view_top);
        Eyes.translucentStatusBar(this,true);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("常见问题");
    }
}
