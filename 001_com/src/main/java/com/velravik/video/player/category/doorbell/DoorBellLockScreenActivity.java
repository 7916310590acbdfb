/*
 * Shows an incoming doorbell alert for one device above the lock screen, turning the screen on and
 * keeping it awake while visible. The device id and message id come from the launching intent and
 * are read again for each new intent. Both ids go into every state report made through the
 * presenter. While resumed, a loading icon spins, a wake lock is held and AudioService runs;
 * onPause releases the lock and stops the service. Ignoring reports REFUSE and closes, while
 * seeing opens the playback activity and reports UNLOCK, first restoring the last signed-in user
 * and reloading the device list when the device cache is empty.
 */
package com.velravik.video.player.category.doorbell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.video.tip.LoadingDialog;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.player.category.doorbell.presenter.DoorBellPreImpl;
import com.garviza.common.service.AudioService;
import com.lanlevio.adapter.lemon.RenderScriptBlur;
import com.velravik.video.player.category.doorbell.view.DoorBellView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DoorBellLockScreenActivity extends AppCompatActivity implements DoorBellView {

	/**
	 * These fields are filled by the generated binding when onCreate calls ButterKnife.bind.
	 */
	@BindView(R.id.door_bell_message)
	TextView doorBellMessage;
	@BindView(R.id.door_bell_loading)
	ImageView doorBellLoading;
	@BindView(R.id.door_bell_loading_layout)
	FrameLayout doorBellLoadingLayout;
	@BindView(R.id.door_bell_ignore)
	Button doorBellIgnore;
	@BindView(R.id.door_bell_see)
	Button doorBellSee;
	@BindView(R.id.door_bell_layout)
	RelativeLayout doorBellLayout;
	@BindView(R.id.bell_name)
	TextView bellName;

	/**
	 * Both ids are replaced on every onNewIntent and read by onClick when reporting. push_id stays
	 * null when the intent has no msg_id extra.
	 */
	String device_id;
	String push_id;

	private DoorBellPreImpl doorBellPre;

	/**
	 * Puts only device_id in the intent, so a screen opened this way has no msg_id and its reports
	 * carry a null push id.
	 */
	public static void startActivity(Context context, String device_id) {
		Intent intent = new Intent();
		intent.putExtra("device_id", device_id);
		intent.setClass(context, DoorBellLockScreenActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_bell_lock_screen);
		// These flags let the alert appear over the keyguard, dismiss a non-secure keyguard, and
		// turn the screen on and keep it on while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// Binding must come before onNewIntent, which writes to bellName.
		ButterKnife.bind(this);
		// Reuses the new-intent path to read the launching intent's extras. doorBellPre is created
		// afterwards, since that path does not use it.
		onNewIntent(getIntent());
		doorBellPre = new DoorBellPreImpl(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		device_id = intent.getStringExtra("device_id");
		push_id = intent.getStringExtra("msg_id");
		// An unknown id or an empty cache leaves bellName's text unchanged.
		Device device = DeviceCache.getInstance().getDevice(device_id);
		if (device != null) {
			bellName.setText(device.getAlias());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume restarts the spinner, keeps the screen awake and starts AudioService.
		// onPause undoes the last two.
		startAnim();
		acquireWakeLock();
		Intent it = new Intent(this, AudioService.class);
		startService(it);
	}

	private void acquireWakeLock() {
		// Acquires a lock only when none is kept, so repeated resumes do not stack locks. The lock
		// has no timeout and lasts until releaseWakeLock.
		if (mWakelock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. The canonical
			// class name serves as the lock's tag.
			mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getCanonicalName());
			mWakelock.acquire();
		}
	}

	private void releaseWakeLock() {
		// The field is cleared only after a release, so the next acquireWakeLock creates a fresh
		// lock.
		if (mWakelock != null && mWakelock.isHeld()) {
			mWakelock.release();
			mWakelock = null;
		}
	}

	PowerManager.WakeLock mWakelock;

	void startAnim() {
		// Makes one full turn pivoting at the view's centre, 0.5 of its width and height.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(2000);
		// With 10000 repeats the animation plays 10001 times at 2 s each, which is about 20002 s,
		// or over five and a half hours of spinning.
		rotateAnimation.setRepeatCount(10000);
		doorBellLoading.setAnimation(rotateAnimation);
		rotateAnimation.startNow();
	}

	private void applyBlur() {
		// 1. decorView是activity的顶层view
		View decorView = getWindow().getDecorView();

		decorView.setDrawingCacheEnabled(true);// 允许当前窗口保存缓存信息，这样getDrawingCache()方法才会返回一个Bitmap
		decorView.buildDrawingCache(true);
		// 2. 获取decorView的缓存图
		Bitmap drawingCache = decorView.getDrawingCache();

		int otherHeight = getOtherHeight();// 获取状态栏和标题栏的总高度
		// 3. 对原图进行剪裁，只要内容视图的那部分，状态栏和标题栏就被剪切掉了
		Bitmap screenshot = Bitmap.createBitmap(drawingCache, 0, otherHeight, drawingCache.getWidth(), drawingCache.getHeight() - otherHeight);
		// 4.毛玻璃效果实现
		doorBellLayout.setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), RenderScriptBlur.blurBitmap(this, screenshot, 25)));
	}

	/**
	 * 获取到状态栏+标题栏的高度 这个方法只能在视图绘制完成后调用
	 *
	 * @return 状态栏+标题栏的高度
	 */
	private int getOtherHeight() {
		// 1. 获用户显示的大小
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		// 2. 状态栏的高度
		int statusBarHeight = outRect.top;
		// 3. 内容区域顶部到坐标原点的高度
		int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// 4. 标题栏的高度
		int titleBarHeight = contentTop - statusBarHeight;
		// 5. 状态栏和标题栏的总共高度
		int otherHeight = statusBarHeight + titleBarHeight;

		return otherHeight;
	}

	@OnClick({ R.id.door_bell_ignore, R.id.door_bell_see })
	public void onClick(View view) {
		// Both buttons share this handler and are told apart by id. Each report uses the id of the
		// user currently in UserCache.
		switch (view.getId()) {
			case R.id.door_bell_ignore:
				doorBellPre.reportDoorBellState(1, device_id, push_id, UserCache.getCache().getUser().getUserId(), DoorbellAction.REFUSE);
				finish();
				break;
			case R.id.door_bell_see:
				// With devices cached, playback opens at once. Otherwise the session and the
				// device list are rebuilt first.
				if (!DeviceCache.getInstance().isEmpty()) {
					DoorBellActivity.startPlayingActivity(this, device_id, 2000);
					doorBellPre.reportDoorBellState(1, device_id, push_id, UserCache.getCache().getUser().getUserId(), DoorbellAction.UNLOCK);
					finish();
				} else {
					// Makes the most recently signed-in user the current one and hands its
					// credentials to SdkManager before the device request. Integer.parseInt throws
					// NumberFormatException if the stored suite value is not a decimal integer.
					if (DeviceCache.getInstance().isEmpty()) {
						loading();
						User lastestLoginUser = UserCache.getCache().getLastestLoginUser();
						UserCache.getCache().saveUser(lastestLoginUser, false);
						SdkManager.get().setUser(lastestLoginUser.getUserId(), lastestLoginUser.getAccountName(), lastestLoginUser.getToken(), AuthType.TOKEN, lastestLoginUser.getAk(), lastestLoginUser.getSk(), Integer.parseInt(lastestLoginUser.getDdp_suite()), PhoneUtil.getAppDid());
						MainModelImpl mainModel = new MainModelImpl();
						// Results are observed on the main thread, so closing the dialog and
						// starting the activity happen there.
						mainModel.getDevices(true)
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Action1<List<Device>>() {
									@Override
									public void call(List<Device> allDevices) {
										// Success only signals that the list arrived; the list
										// itself is not read here. The same open, report and
										// finish steps as the cached path follow.
										Log.e("PUSH", "向服务器请求devicelist成功，button可点");
										cancelLoading();
										DoorBellActivity.startPlayingActivity(DoorBellLockScreenActivity.this, device_id, 2000);
										doorBellPre.reportDoorBellState(1, device_id, push_id, UserCache.getCache().getUser().getUserId(), DoorbellAction.UNLOCK);
										finish();
									}
								}, new Action1<Throwable>() {
									@Override
									public void call(Throwable throwable) {
										// On failure the dialog closes but the alert stays open,
										// so the user can press the button again.
										Log.e("PUSH", "devicelist request failed: " + throwable);
										cancelLoading();
									}
								});
					}
				}
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, so the wake lock and AudioService last only while this screen is
		// in the foreground.
		releaseWakeLock();
		Intent it = new Intent(DoorBellLockScreenActivity.this, AudioService.class);
		stopService(it);
	}

	private void loading() {
		LoadingDialog.createDefault(this).show();
	}

	private void cancelLoading() {
		// Finds the shown dialog through LoadingDialog.getDialog instead of keeping a reference,
		// and does nothing if none is returned.
		LoadingDialog dialog = LoadingDialog.getDialog();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void reportDoorBellState() {

	}
}
