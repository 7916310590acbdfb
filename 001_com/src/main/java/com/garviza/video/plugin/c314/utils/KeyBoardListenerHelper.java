/*
 * Detects the soft keyboard opening or closing by watching the window's visible height. The
 * constructor puts the activity in adjust-resize mode and registers a global-layout listener on
 * its content view. Each layout pass compares the decor view's visible frame height with the last
 * recorded one and reports large changes to the listener given to setOnKeyBoardChangeListener.
 * destroy removes that layout listener while the activity is still reachable.
 */
package com.garviza.video.plugin.c314.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.garviza.foundation.logger.Log;

import java.lang.ref.WeakReference;

/**
 * 键盘事件监听
 */
public class KeyBoardListenerHelper {

	/**
	 * 日志TAG
	 */
	private static final String TAG = "KeyBoardListenerHelper";
	private final View rootView;
	/**
	 * Pixels; 0 means no layout pass has been seen yet.
	 */
	int rootViewVisibleHeight;// 纪录根视图的显示高度
	private OnKeyBoardChangeListener onKeyBoardChangeListener;// 内容高度改变后的接口回调
	private WeakReference<Activity> weakActivity = null;

	/**
	 * 构造函数
	 * @param activity Activity 上下文
	 */
	public KeyBoardListenerHelper(Activity activity) {
		rootView=activity.getWindow().getDecorView();
		if(activity == null) {
			return;
		}
		weakActivity = new WeakReference<>(activity);
		try {
			// Adjust-resize makes the window shrink when the keyboard opens, which is what changes
			// the visible frame height.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// 监听内容视图的全局布局变化
			this.weakActivity.get().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
		} catch (Exception e) {
			Log.e(TAG,"KeyBoardListenerHelper error:" + e.getMessage());
		}

	}


	public void destroy() {
		Log.i(TAG,"destroy");
		// Nothing to unregister once the activity has been collected or was never stored.
		if(!isActivityValid()) {
			return;
		}
		try {
			this.weakActivity.get().findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
		} catch (Exception e) {
			Log.e(TAG,"destroy error:" + e.getMessage());
		}
	}

	/**
	 * 键盘变化回调接口
	 *
	 */
	public interface OnKeyBoardChangeListener {

		/**
		 * 键盘变化回调函数
		 * @param keyVisible 键盘是否显示
		 * @param heightDiff 键盘高度
		 */
		void onKeyBoardChange(boolean keyVisible, int heightDiff);
	}

	/**
	 * 设置键盘变化监听函数
	 * @param listener OnKeyBoardChangeListener
	 */
	public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
		Log.i(TAG,"setOnKeyBoardChangeListener");
		this.onKeyBoardChangeListener = listener;
	}

	/**
	 * 键盘显示/隐藏回调监听函数
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			//比较Activity根布局与当前布局的大小
			Rect r = new Rect();
			//获取当前界面可视部分
			rootView.getWindowVisibleDisplayFrame(r);
			//获取可视区域的高度
			int displayHeight = r.height();
			// 设置初始高度
			if (rootViewVisibleHeight == 0) {
				// The first pass only records the baseline and reports nothing.
				rootViewVisibleHeight = displayHeight;
				return;
			}
			// 根视图显示高度变化可以推算出键盘显示或隐藏
			if (rootViewVisibleHeight == displayHeight) {
				return;
			}
			// 根视图显示高度变小超过200，可以看作键盘显示了；变大超过200，可以看作键盘隐藏了
			int heightDiff = displayHeight - rootViewVisibleHeight;
			// Example: baseline 1920, the keyboard opens and the visible height drops to 1100, so
			// the diff is -820 and the listener gets (true, 820); returning to 1920 gives (false,
			// 820).
			if (heightDiff < -200) { // 判断阈值取200
				if(onKeyBoardChangeListener != null) {
					onKeyBoardChangeListener.onKeyBoardChange(true, -heightDiff);
				}
			} else if (heightDiff > 200) {
				if(onKeyBoardChangeListener != null) {
					onKeyBoardChangeListener.onKeyBoardChange( false , heightDiff);
				}
			}
			// The baseline moves even for changes within 200, so small drifts do not add up into a
			// report.
			rootViewVisibleHeight = displayHeight;
		}
	};


	public boolean isActivityValid() {
		if((weakActivity != null) && weakActivity.get() != null) {
			return true;
		} else {
			return false;
		}
	}
}
