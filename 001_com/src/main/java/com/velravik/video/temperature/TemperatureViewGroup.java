/*
 * Shows a climate control dial: inflated images and labels, plus a TemperatureView cursor added on
 * top that maps temperatures to angles. Callers set the power state with setSwitch, then push
 * readings through setTemp, which only acts while the switch is ON. setTemp picks the label layout
 * for the mode and places one cursor (heat, cool, fan) or two (heat-cool), animating only on the
 * first call. The angle-to-temperature maps of the last placed Temp are kept in fields, so cursor
 * callbacks turn angles back into temperatures for the labels and for OnTempChangeListener.
 */
package com.velravik.video.temperature;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.belvilix.util.SizeUtil;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Temp;
import com.velravik.video.temperature.model.Unit;

import java.util.Map;

public class TemperatureViewGroup extends RelativeLayout {
	ImageView ivSlider;
	ImageView ivCircle;
	ImageView ivSwitch;
	TextView tvOff;
	TextView tvLeft, tvMiddle, tvRight;
	TemperatureView cursor;

	private Mode mMode;
	private Switch mSwitch;
	private Unit mUnit;

	/**
	 * Both maps belong to whichever Temp last positioned the cursor (a single-mode Temp or
	 * mTotalTemp), so the touch callback reads the scale of the current mode.
	 */
	private Map<Float, Float> mTemp2degree;
	private Map<Float, Float> mDegree2Temp;
	/**
	 * Combined scale for heat-cool mode, running from the heat minimum to the cool maximum; kept
	 * between calls by setDoubleCursor.
	 */
	private Temp mTotalTemp;

	private OnTempChangeListener mOnTempChangeListener;
	private OnClickSwitchListener mOnClickSwitchListener;
	/**
	 * Only the first setTemp after construction animates; later calls place the cursor directly.
	 */
	private boolean mIsFirst = true;

	public TemperatureViewGroup(Context context) {
		super(context);
		init();
	}

	public TemperatureViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TemperatureViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.temperature_view, this);
		ivSlider = (ImageView) findViewById(R.id.iv_slider);
		ivCircle = (ImageView) findViewById(R.id.iv_circle);
		ivSwitch = (ImageView) findViewById(R.id.iv_switch);
		tvOff = (TextView) findViewById(R.id.tv_off);
		tvLeft = (TextView) findViewById(R.id.tv_left);
		tvMiddle = (TextView) findViewById(R.id.tv_middle);
		tvRight = (TextView) findViewById(R.id.tv_right);
		// The cursor is a 297dp square centered horizontally and added after inflation, so as the
		// last child it draws above the inflated views.
		RelativeLayout.LayoutParams lp = new LayoutParams(SizeUtil.dp2px
				(getContext(), 297), SizeUtil.dp2px(getContext(),
				297));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cursor = new TemperatureView(getContext());
		cursor.setLayoutParams(lp);
		addView(cursor);

		// The click works out the toggled state but does not apply it; the listener must call
		// setSwitch to change the display. With no switch set yet (null), the proposed new state
		// is ON.
		ivSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickSwitchListener != null) {
					Switch oldSwitch = mSwitch;
					Switch aSwitch = oldSwitch == Switch.ON ? Switch.OFF :
							Switch.ON;
					mOnClickSwitchListener.onClickSwitch(oldSwitch, aSwitch);
				}
			}
		});

		cursor.setOnAngleDegreeChangeListener(new TemperatureView
				.OnAngleDegreeChangeListener() {
			@Override
			public void onAngleDegreeChange(boolean isTouch, boolean isDouble,
			                                float angle1, float
					                                angle2) {
				// Labels follow the cursor while it moves; AERATION has no branch here, so its
				// label changes only through setTemp.
				if (mMode == Mode.HEAT) {
					updateHeatValue(MathUtil.formatTemp(mUnit, mDegree2Temp
							.get(angle1)));
				} else if (mMode == Mode.COOL) {
					updateCoolValue(MathUtil.formatTemp(mUnit, mDegree2Temp
							.get(angle1)));
				} else if (mMode == Mode.HEAT_COOL) {
					updateHeatCoolValue(MathUtil.formatTemp(mUnit, mDegree2Temp
									.get(angle1)),
							MathUtil.formatTemp(mUnit, mDegree2Temp
									.get(angle2)));
				}
				// Only touch-driven changes reach the external listener, so setTemp and the start
				// animations never echo back to it. In single-cursor modes angle2 is still
				// converted with the same map.
				if (isTouch) {
					if (mOnTempChangeListener != null) {
						mOnTempChangeListener.onTempChange(mMode, mDegree2Temp
										.get(angle1),
								mDegree2Temp.get(angle2));
					}
				}
			}
		});
	}

	/**
	 * The field starts null, so the first call always redraws; repeated calls with the same state
	 * do nothing.
	 */
	public void setSwitch(Switch swit) {
		if (mSwitch != swit) {
			mSwitch = swit;
			displaySwitch();
		}
	}

	/**
	 * When ON, the panel of the stored mode is restored; if setTemp has not yet set a mode, no
	 * value label is shown. When OFF, sliding is disabled and all three value labels are hidden
	 * behind the off text.
	 */
	private void displaySwitch() {
		if (mSwitch == Switch.ON) {
			cursor.enableSlide(true);
			ivSlider.setBackgroundResource(R.drawable.temperature_slider);
			ivSlider.setImageResource(R.drawable.temperature_calibration);
			ivSwitch.setImageResource(R.drawable.temperature_off_bj);
			tvOff.setVisibility(View.GONE);
			if (mMode == Mode.COOL) {
				showCool();
			} else if (mMode == Mode.HEAT) {
				showHeat();
			} else if (mMode == Mode.AERATION) {
				showAeration();
			} else if (mMode == Mode.HEAT_COOL) {
				showHeatCool();
			}
		} else {
			cursor.enableSlide(false);
			ivSlider.setBackgroundResource(R.drawable.temperature_slider_gray);
			ivSlider.setImageResource(R.drawable.temperature_calibration_gray);
			ivSwitch.setImageResource(R.drawable.temperature_off_greenbj);
			tvOff.setVisibility(View.VISIBLE);
			tvLeft.setVisibility(View.GONE);
			tvMiddle.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Sweeps the cursor from the scale minimum to the target over 600 ms, rewriting
	 * singleTemp.current each frame. For example, with min 16 and current 26, an animated value of
	 * 50 gives compute(0, 16, 100, 26, 50) = 10 / 100 * 50 + 16 = 21.
	 */
	private void startAnim(final Mode mode, final Temp singleTemp, final Unit
			unit) {
		final float startTemp = singleTemp.min;
		final float endTemp = singleTemp.current;
		ValueAnimator g1 = ValueAnimator.ofInt(0, 100);
		g1.setInterpolator(new DecelerateInterpolator(1.0f));
		g1.setDuration(600);
		g1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int current = (int) valueAnimator
						.getAnimatedValue();
				singleTemp.current = compute(0, startTemp, 100, endTemp,
						current);
				setSingleCursor(singleTemp);
				if (mode == Mode.HEAT) {
					// Intermediate values are snapped with binarySearch over tempValues before
					// formatting, so the label shows a value from the scale rather than a raw
					// interpolated float.
					updateHeatValue(MathUtil.formatTemp(unit, MathUtil
							.binarySearch(singleTemp.tempValues, singleTemp
									.current)));
				} else if (mode == Mode.COOL) {
					updateCoolValue(MathUtil.formatTemp(unit, MathUtil
							.binarySearch(singleTemp.tempValues, singleTemp
									.current)));
				} else if (mode == Mode.AERATION) {
					updateAerationValue(MathUtil.formatTemp(unit, MathUtil
							.binarySearch(singleTemp.tempValues, singleTemp
									.current)));
				}
			}
		});
		g1.start();
	}

	/**
	 * Two-phase start for heat-cool. First, both cursors sweep together from the heat minimum to
	 * the heat target with no dead zone. Then the cool cursor moves on from the heat target to its
	 * own target while the heat cursor stays put.
	 */
	private void startAnim(final Temp tempHeat, final Temp tempCool, final
	float deadTemp, final Unit unit) {
		final float startTemp = tempHeat.min;
		final float endTemp = tempHeat.current;
		final float startTemp2 = tempCool.min;
		final float endTemp2 = tempCool.current;
		ValueAnimator g1 = ValueAnimator.ofInt(0, 100);
		g1.setInterpolator(new DecelerateInterpolator(1.0f));
		g1.setDuration(400);
		g1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int current = (int) valueAnimator
						.getAnimatedValue();
				// A fresh combined scale is built each frame. The same Temp is passed as both heat
				// and cool, so both cursors and both labels show one value.
				Temp temp = new Temp(0, tempHeat.min, tempCool.max, tempHeat
						.step);
				temp.current = compute(0, startTemp, 100, endTemp, current);
				setDoubleCursor(temp, temp, 0);
				updateHeatCoolValue(MathUtil.formatTemp(unit, MathUtil
								.binarySearch(temp.tempValues, temp.current)),
						MathUtil.formatTemp(unit, MathUtil
								.binarySearch(temp.tempValues,
										temp.current)));
			}
		});
		g1.start();
		g1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The second phase starts only when the first ends, from endTemp (the heat
				// target), so the cool cursor splits off from where the pair stopped.
				ValueAnimator g2 = ValueAnimator.ofInt(0, 100);
				g2.setInterpolator(new DecelerateInterpolator(1.0f));
				g2.setDuration(400);
				g2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener
						() {
					@Override
					public void onAnimationUpdate(ValueAnimator
							                              valueAnimator) {
						int current = (int) valueAnimator
								.getAnimatedValue();
						tempCool.current = compute(0, endTemp, 100,
								endTemp2, current);
						setDoubleCursor(tempHeat, tempCool, deadTemp);
						updateHeatCoolValue(MathUtil.formatTemp(unit, MathUtil
										.binarySearch(tempHeat
														.tempValues,
												tempHeat.current)),
								MathUtil.formatTemp(unit, MathUtil
										.binarySearch(tempCool
														.tempValues,
												tempCool.current)));
					}
				});
				g2.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}


	/**
	 * Single-value modes read only tempHeat; tempCool is used only in HEAT_COOL. The whole call is
	 * ignored unless the switch is ON, so calling setSwitch(ON) must come first.
	 */
	public void setTemp(final Mode mode, final Temp tempHeat, final Temp
			tempCool, float deadTemp, final Unit unit) {
		if (mSwitch != Switch.ON) {
			return;
		}
		mUnit = unit;
		if (mode == Mode.HEAT) {
			// The label layout and slide state are reset only when the mode changes, so repeated
			// updates in one mode only move the cursor and text.
			if (mMode != mode) {
				mMode = mode;
				showHeat();
				cursor.enableSlide(true);
			}
			if (mIsFirst) {
				startAnim(mode, tempHeat, unit);
				mIsFirst = false;
			} else {
				setSingleCursor(tempHeat);
				updateHeatValue(MathUtil.formatTemp(unit, tempHeat.current));
			}
		} else if (mode == Mode.COOL) {
			if (mMode != mode) {
				mMode = mode;
				showCool();
				cursor.enableSlide(true);
			}
			if (mIsFirst) {
				startAnim(mode, tempHeat, unit);
				mIsFirst = false;
			} else {
				setSingleCursor(tempHeat);
				updateCoolValue(MathUtil.formatTemp(unit, tempHeat.current));
			}
		} else if (mode == Mode.AERATION) {
			if (mMode != mode) {
				mMode = mode;
				showAeration();
				// Fan mode shows a value but disables sliding.
				cursor.enableSlide(false);
			}
			if (mIsFirst) {
				startAnim(mode, tempHeat, unit);
				mIsFirst = false;
			} else {
				setSingleCursor(tempHeat);
				updateAerationValue(MathUtil.formatTemp(unit, tempHeat.current));
			}
		} else if (mode == Mode.HEAT_COOL) {
			if (mMode != mode) {
				mMode = mode;
				showHeatCool();
				cursor.enableSlide(true);
			}
			if (mIsFirst) {
				startAnim(tempHeat, tempCool, deadTemp, unit);
				mIsFirst = false;
			} else {
				setDoubleCursor(tempHeat, tempCool, deadTemp);
				updateHeatCoolValue(MathUtil.formatTemp(unit, tempHeat
								.current),
						MathUtil.formatTemp(unit, tempCool.current));
			}
		}
	}

	/**
	 * An exact key match is tried first. Otherwise the current value is snapped with binarySearch
	 * over tempValues, which covers values between scale steps such as those made during
	 * animation.
	 */
	private void setSingleCursor(Temp temp) {
		mDegree2Temp = temp.angleDegree2TempValue;
		mTemp2degree = temp.tempValue2AngleDegree;
		Float angle1 = mTemp2degree.get(temp.current);
		if (angle1 == null) {
			angle1 = mTemp2degree.get(MathUtil.binarySearch(temp.tempValues,
					temp.current));
		}
		cursor.resetSingleCursor(temp.angleDegrees, angle1);
	}

	private void setDoubleCursor(Temp heat, Temp cool, float deadTemp) {
		// A single Temp is reused across calls while its bounds and step stay the same.
		if (mTotalTemp == null || mTotalTemp.min != heat.min
				|| mTotalTemp.max != cool.max || mTotalTemp.step != heat.step) {
			mTotalTemp = new Temp(0, heat.min, cool.max, heat
					.step);
		} else {
			mTotalTemp.min = heat.min;
			mTotalTemp.max = cool.max;
			mTotalTemp.step = heat.step;
		}
		// The touch callback then converts angles through the combined scale, not through either
		// mode's own scale.
		mDegree2Temp = mTotalTemp.angleDegree2TempValue;
		mTemp2degree = mTotalTemp.tempValue2AngleDegree;
		Float angle1 = mTemp2degree.get(heat.current);
		if (angle1 == null) {
			angle1 = mTemp2degree.get(MathUtil.binarySearch(heat.tempValues,
					heat.current));
		}
		Float angle2 = mTemp2degree.get(cool.current);
		if (angle2 == null) {
			angle2 = mTemp2degree.get(MathUtil.binarySearch(cool.tempValues,
					cool.current));
		}
		// The dead-zone angle is (deadTemp / step - 1) * degreeStep; with deadTemp 2, step 0.5 and
		// degreeStep 3 that is (4 - 1) * 3 = 9. The angles for heat.max and cool.min are looked up
		// in the combined map, so both values must be keys of it.
		cursor.resetDoubleCursors(mTotalTemp.angleDegrees, mTemp2degree.get
				(heat.max), angle1, mTemp2degree.get(cool.min), angle2,
				(deadTemp / heat.step - 1) * heat.degreeStep);
	}

	/**
	 * Middle label only, colored and iconed for heating; the same color is used for the left label
	 * in showHeatCool.
	 */
	private void showHeat() {
		tvLeft.setVisibility(View.GONE);
		tvMiddle.setVisibility(View.VISIBLE);
		tvMiddle.setTextColor(Color.parseColor("#f7715b"));
		tvRight.setVisibility(View.GONE);
		tvMiddle.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.heat), null, null);
	}

	private void updateHeatValue(String text) {
		tvMiddle.setText(text);
	}

	/**
	 * Middle label only, using the cooling color that also goes on the right label in
	 * showHeatCool.
	 */
	private void showCool() {
		tvLeft.setVisibility(View.GONE);
		tvMiddle.setVisibility(View.VISIBLE);
		tvMiddle.setTextColor(Color.parseColor("#768bf7"));
		tvRight.setVisibility(View.GONE);
		tvMiddle.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.cool), null, null);
	}

	private void updateCoolValue(String text) {
		tvMiddle.setText(text);
	}

	private void showAeration() {
		tvLeft.setVisibility(View.GONE);
		tvMiddle.setVisibility(View.VISIBLE);
		tvMiddle.setTextColor(Color.parseColor("#62d59b"));
		tvRight.setVisibility(View.GONE);
		tvMiddle.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.fan), null, null);
	}

	private void updateAerationValue(String text) {
		tvMiddle.setText(text);
	}

	/**
	 * Heat-cool uses the left and right labels and hides the middle one, which the single modes
	 * use.
	 */
	private void showHeatCool() {
		tvLeft.setVisibility(View.VISIBLE);
		tvLeft.setTextColor(Color.parseColor("#f7715b"));
		tvMiddle.setVisibility(View.GONE);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setTextColor(Color.parseColor("#768bf7"));
		tvLeft.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.heat), null, null);
		tvRight.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.cool), null, null);
	}

	private void updateHeatCoolValue(String textLeft, String textRight) {
		tvLeft.setText(textLeft);
		tvRight.setText(textRight);
	}

	/**
	 * Only hides or shows the switch image; the power state and its click handling stay as they
	 * are.
	 */
	public void showSwitch(boolean isShow) {
		ivSwitch.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setOnClickSwitchListener(OnClickSwitchListener
			                                     onClickSwitchListener) {
		this.mOnClickSwitchListener = onClickSwitchListener;
	}

	public void setOnTempChangeListener(OnTempChangeListener onTempChangeListener) {
		this.mOnTempChangeListener = onTempChangeListener;
	}

	/**
	 * Linear interpolation on the line through (startX, startY) and (endX, endY). Each call in
	 * this class passes 0 and 100 for the x bounds, so the divisor is always 100.
	 */
	private float compute(float startX, float startY, float endX, float
			endY, float x) {
		return (endY - startY) / (endX - startX) * (x - startX) + startY;
	}

	public interface OnClickSwitchListener {
		void onClickSwitch(Switch oldSwitch, Switch newSwitch);
	}

	/**
	 * temp2 carries the second cursor's temperature; in single-cursor modes it is converted from
	 * angle2 as well.
	 */
	public interface OnTempChangeListener {
		void onTempChange(Mode mode, float temp, float temp2);
	}
}
