/*
 * Shows a full-screen, untitled prompt with one confirm button. If started with the extra
 * "connectOutTime" equal to "connectOutTime", it shows the timeout image and the cancelled-order
 * message, and the button only closes it. Otherwise the button logs out by restarting MainActivity
 * with action "logout". Back also logs out, but only when the extra is absent.
 */
package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.obvezo.app.App;

public class LogoutTipsActivity extends Activity{

	private String connectOutTime = null;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logout_tips_layout);
		ImageView tipsConnectOutTimeImg = (ImageView) findViewById(R.id.tips_connect_out_time_img);
		TextView tipsConnectOutTimeText = (TextView) findViewById(R.id.tips_connect_out_time_text);
		TextView sure = (TextView) findViewById(R.id.sure);
		// Touches outside do not close it, so only the button or back ends it.
		setFinishOnTouchOutside(false);
		connectOutTime = getIntent().getStringExtra("connectOutTime");
		if (connectOutTime != null&&connectOutTime.equals("connectOutTime")) {
			tipsConnectOutTimeImg.setVisibility(View.VISIBLE);
			tipsConnectOutTimeText.setText("因连接超时，您的充电订单已被取消");
			sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}else {
			sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
			});
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes the screen. Logout follows only when no extra was
		// passed; an extra with any other value ends the screen without logging out, unlike its
		// button.
		if (connectOutTime == null) {
			logout();
		}
	}
	/**
	 * The intent is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
	 * SINGLE_TOP lets a MainActivity already on top receive it through onNewIntent.
	 */
	private void logout() {
		Intent intent = new Intent(App.getInstance(), MainActivity.class);
		intent.putExtra("action", "logout");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		App.getInstance().startActivity(intent);
		finish();
	}
}
