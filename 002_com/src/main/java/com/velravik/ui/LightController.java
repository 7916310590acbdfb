/*
 * Builds a light-control overlay from the light_controller layout and places it so its lead line
 * points at an anchor position given by the caller. The mode decides which children are visible:
 * off and on show only the controller button and the lead line, while edit shows the colour
 * picker, the brightness seek bar and the cancel and reset buttons. Brightness, colour and
 * listener setters pass straight through to the inner VerticalSeekBar and ColorPickerView. The
 * reset button keeps its on/off state as a Boolean tag, which both clicks and resetLight update.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class LightController extends RelativeLayout {

	public static int MODE_COUNT = 3;
	public static final int MODE_OFF = 0;
	public static final int MODE_ON = 1;
	public static final int MODE_EDIT = 2;

	private int mMode = MODE_OFF;

	private ColorPickerView mColorPickerView;

	private VerticalSeekBar mSeekBar;

	private ImageButton mBtnController;

	private ImageButton mButtonCancel;

	private ImageButton mBtnResetLight;

	private LeadLine mLeadLine;

	private volatile int mDirection;

	volatile PointF mAnchor = new PointF();

	private int light_on = R.drawable.light_on;
	private int light_off = R.drawable.light_off;
	private int switch_on = R.drawable.switch_on2;

	private OnResetLightingClickListener mOnResetLightingClickListener;


	/**
	 * 指示线的宽
	 */
	int leadLineWidth;
	/**
	 * 指示线的高
	 */
	int leadLineHeight;
	/**
	 * 指示线与外界的间隔
	 */
	int defaultPadding;
	
	/**
	 * 灯光控制视图测量宽度
	 */
	int measuredWidth;
	/**
	 * 灯光控制视图测量高度
	 */
	int measuredHeight;

	public LightController(Context context) {
		super(context);
		inflateLayout(context);
	}

	public LightController(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public LightController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	private OnClickListener getInnerResetLightingListener() {
		return new OnClickListener() {
			public void onClick(View v) {
				// The cast unboxes the tag, so the tag must already hold a Boolean, and
				// inflateLayout sets it to false before this listener is installed. The outer
				// listener receives the toggled value before the image is synced.
				Boolean b = (Boolean) v.getTag();
				b = !b;
				v.setTag(b);
				if (mOnResetLightingClickListener != null) {
					mOnResetLightingClickListener.onClick(b);
				}
				syncResetBtnStatus((ImageButton) v);
			}
		};
	}

	public void syncResetBtnStatus(ImageButton v) {
		if ((Boolean) v.getTag()) {
			v.setImageResource(R.drawable.light_press);
		} else {
			v.setImageResource(R.drawable.light_nomal);
		}
	}

	protected void inflateLayout(Context context) {
		inflate(context, R.layout.light_controller, this);
		mColorPickerView = (ColorPickerView) findViewById(R.id.colorPickerView);
		mSeekBar = (VerticalSeekBar) findViewById(R.id.seek_bar);
		mBtnController = (ImageButton) findViewById(R.id.btn_controller);
		mButtonCancel = (ImageButton) findViewById(R.id.btn_cancel);
		mBtnResetLight = (ImageButton) findViewById(R.id.btn_reset_light);
		// This must come before the click listener and any syncResetBtnStatus call, since both
		// unbox this tag.
		mBtnResetLight.setTag(false);
		mBtnResetLight.setOnClickListener(getInnerResetLightingListener());
		mLeadLine = (LeadLine) findViewById(R.id.lead_line);

		// The lead-line size and padding are fixed here in dp and converted through Utils.dp2px,
		// and updateLightParams uses them as offsets.
		leadLineWidth = Utils.dp2px(getContext(), 40);
		leadLineHeight = Utils.dp2px(getContext(), 36);
		defaultPadding = Utils.dp2px(getContext(), 54);

		// Starting in MODE_OFF leaves only the controller button and the lead line visible.
		changeMode(MODE_OFF);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// These stay 0 until the first size change, so any positioning done earlier uses only the
		// lead-line and padding offsets.
		measuredWidth = w;
		measuredHeight = h;
	}

	public void setLightParams(float x, float y, int direction) {
		mDirection = direction;
		mAnchor.x = x;
		mAnchor.y = y;
		updateLightParams(mAnchor.x, mAnchor.y, mDirection);
	}
	
	public void setLightParams(float x, float y)
	{
		// Moves the view to exactly x, y with no lead-line offsets, and leaves the stored anchor
		// and direction unchanged.
		setXY(x, y);
		invalidate();
	}

	public void updateLightParams(float x, float y, int direction) {

		if (direction == LeadLine.DOWN_LEFT) {
			mLeadLine.setTranslationY(0);
			setXY(x - (measuredWidth - leadLineWidth >> 1), y
					- (measuredHeight >> 1) - defaultPadding);
		} else if (direction == LeadLine.DOWN_RIGHT) {
			mLeadLine.setTranslationY(0);
			setXY(x - (measuredWidth + leadLineWidth >> 1),
					y - (measuredHeight >> 1) - defaultPadding);
		} else if (direction == LeadLine.UP_RIGHT) {
			// For upward directions the lead line is shifted up by the controller button's
			// measured height plus leadLineHeight, and its own setDirection below then flips it
			// vertically.
			mLeadLine.setTranslationY(-(mBtnController.getMeasuredHeight() + leadLineHeight));
			setXY(x - (measuredWidth + leadLineWidth >> 1),
					y - ((measuredHeight >> 1) - defaultPadding));
		} else if (direction == LeadLine.UP_LEFT) {
			mLeadLine.setTranslationY(-(mBtnController.getMeasuredHeight() + leadLineHeight));
			setXY(x - (measuredWidth - leadLineWidth >> 1),
					y - ((measuredHeight >> 1) - defaultPadding));
		}

		mLeadLine.setDirection(direction);

		invalidate();
	}

	private void setXY(float x, float y) {
		setX(x);
		setY(y);
	}

	public void setIcon(int lightOnResId, int lightOffResId, int switchOnResId) {
		// These are only stored, and the new icons appear on the next changeMode call.
		light_on = lightOnResId;
		light_off = lightOffResId;
		switch_on = switchOnResId;
	}

	public void resetLight(boolean clicked) {
		mBtnResetLight.setTag(clicked);
		syncResetBtnStatus(mBtnResetLight);
	}

	/**
	 * 切换模式
	 * 
	 * @param mode
	 */
	public void changeMode(int mode) {
		// The mode is stored even when it matches no case, and in that case no child visibility
		// changes.
		mMode = mode;
		switch (mode) {
		case MODE_OFF:// 关闭
			mBtnController.setImageResource(light_off);
			mButtonCancel.setVisibility(INVISIBLE);
			mColorPickerView.setVisibility(INVISIBLE);
			mSeekBar.setVisibility(INVISIBLE);
			mLeadLine.setVisibility(View.VISIBLE);
			mBtnResetLight.setVisibility(INVISIBLE);
			break;

		case MODE_ON:// 开启
			mBtnController.setImageResource(light_on);
			mButtonCancel.setVisibility(INVISIBLE);
			mColorPickerView.setVisibility(INVISIBLE);
			mSeekBar.setVisibility(INVISIBLE);
			mLeadLine.setVisibility(View.VISIBLE);
			mBtnResetLight.setVisibility(INVISIBLE);
			break;

		case MODE_EDIT:// 编辑
			mBtnController.setImageResource(switch_on);
			mButtonCancel.setVisibility(View.VISIBLE);
			mColorPickerView.setVisibility(VISIBLE);
			mSeekBar.setVisibility(VISIBLE);
			mLeadLine.setVisibility(View.INVISIBLE);
			mBtnResetLight.setVisibility(VISIBLE);
			break;
		}
	}

	public int next(int pre) {
		// Cycles the modes using MODE_COUNT, which is public and not final; with 3, next(0) = 1,
		// next(1) = 2 and next(2) = 0.
		pre = pre + 1;
		return pre % MODE_COUNT;
	}

	public int getMode() {
		return mMode;
	}

	public void setOnModeControllerButtonClick(OnClickListener l) {
		mBtnController.setOnClickListener(l);
	}

	public void setOnCancelClick(OnClickListener l) {
		mButtonCancel.setOnClickListener(l);
	}

	public float getBrightness() {
		return mSeekBar.getProgress();
	}

	public void setBrightness(float brightness) {
		// The cast truncates, so 42.7 is applied as 42, and a value equal to the current progress
		// is not pushed back to the seek bar.
		if (mSeekBar.getProgress() != brightness) {
			mSeekBar.setProgress((int) brightness);
		}
	}

	public int getColor() {
		return mColorPickerView.getColor();
	}

	public void setColor(int color) {
		mColorPickerView.setColor(color);
	}

	public void setOnBrightnessProgressChangedListener(VerticalSeekBar.OnSeekBarChangeListener l) {
		mSeekBar.setOnSeekBarChangeListener(l);
	}

	public void setOnColorSelectedListener(ColorPickerView.ColorListener l) {
		mColorPickerView.setColorListener(l);
	}

	public void setOnResetClickListener(OnResetLightingClickListener l) {
		mOnResetLightingClickListener = l;
	}

	public int getAnchorWidth() {
		// Both sizes come from layout, so they are 0 before the first layout pass.
		return Math.max(mBtnController.getWidth(), mLeadLine.getWidth());
	}

	public int getAnchorHeight() {
		return mBtnController.getHeight() + mLeadLine.getHeight();
	}

	public interface OnResetLightingClickListener {
		public void onClick(boolean selected);
	}

}
