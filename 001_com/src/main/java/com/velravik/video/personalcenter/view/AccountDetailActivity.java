/*
 * Shows an account detail screen with three rows built from the same row layout. The account row
 * is read-only and shows the cached user's account name. The other two rows open the password
 * change screen and the account cancellation screen. onCreate runs initviews before setDefault
 * because setDefault writes into tvAccValue, which initviews finds.
 */
package com.velravik.video.personalcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.personalcenter.view.cancellation.AccountCancellationActivity;
import com.velravik.video.personalcenter.view.modifypwd.ModifyPwdActivity;

public class AccountDetailActivity extends BaseActivity {
	
	private TitleBar titleBar;
	private RelativeLayout accLayout,modifyPwdLayout,cancellation;
	private TextView tvAccValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_detail);
		initviews();
		setDefault();
	}
	
	/**
	 * Each row includes the same row layout, so the child ids tv_acc_list_title, tv_value and
	 * img_right are looked up inside each row rather than on the whole activity.
	 */
	private void initviews(){
		titleBar = findViewById(R.id.title_bar);
		titleBar.setDefaultOnBackClickListener(this);
		accLayout = findViewById(R.id.account);
		TextView tvAccTitle = accLayout.findViewById(R.id.tv_acc_list_title);
		tvAccTitle.setText(R.string.account);
		tvAccValue = accLayout.findViewById(R.id.tv_value);
		ImageView imgRight = accLayout.findViewById(R.id.img_right);
		// The account row gets no click listener, so its arrow is hidden; INVISIBLE keeps the
		// arrow's space, so the row's layout does not shift.
		imgRight.setVisibility(View.INVISIBLE);
		modifyPwdLayout = findViewById(R.id.changepwd);
		TextView tvModifyPwd = modifyPwdLayout.findViewById(R.id.tv_acc_list_title);
		tvModifyPwd.setText(R.string.changePwd);
		modifyPwdLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AccountDetailActivity.this, ModifyPwdActivity.class);
				startActivity(intent);
			}
		});
		cancellation = findViewById(R.id.cancellation);
		TextView tvCancellation = cancellation.findViewById(R.id.tv_acc_list_title);
		tvCancellation.setText(R.string.cancellation);
		cancellation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AccountDetailActivity.this, AccountCancellationActivity.class);
				startActivity(intent);
			}
		});
	}

	private void setDefault(){
		// With no cached user the account value keeps whatever text the layout gave it.
		if (UserCache.getCache().getUser() != null) {
 			tvAccValue.setText(UserCache.getCache().getUser().getAccountName());
		}
	}

}
