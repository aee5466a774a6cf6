/*
 * Displays the user agreement layout under the "用户协议" title and closes when the back icon is
 * tapped. It extends AppCompatActivity directly and finds its title and back views by id, so it
 * sets the title itself rather than through initToolbar.
 */
package com.mivovio.signature.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivovio.signature.R;

public class UserAgreementActivity extends AppCompatActivity {
	
	private ImageView iv_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agree_user);
		
		tv_title = findViewById(R.id.tv_title);
		tv_title.setText("用户协议");
		
		iv_back = findViewById(R.id.iv_back);
		// The back icon only finishes the activity and sets no result.
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
