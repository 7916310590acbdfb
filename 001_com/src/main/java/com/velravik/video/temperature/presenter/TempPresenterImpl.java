/*
 * Connects a temperature-controller device from the SDK to the app's screens. It reads which
 * commands the device supports, polls the device state every three seconds and sends the user's
 * changes, converting between SDK enums and the app's model enums in both directions. Results are
 * handled on the Android main thread and passed to views held through weak references, or, for
 * unit changes, to a unit-settings view. installDevice must run before any request or control
 * call, because each of them goes through the installed function object. A shared count of
 * unanswered control commands holds back polled values until the user's pending changes finish,
 * and most failed commands put the previous value back in the view.
 */
package com.velravik.video.temperature.presenter;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.constraint.Arg;
import com.velravik.sdk.iotdevice.func.constraint.ArgType;
import com.velravik.sdk.iotdevice.func.constraint.DoubleArgValue;
import com.velravik.sdk.iotdevice.func.constraint.EnumArgValue;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraintUtil;
import com.velravik.sdk.iotdevice.func.constraint.RelateCmdInfo;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlWindSpeedResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainIndoorTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainWindSpeedResult;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.unit.UnitSettingView;
import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Temp;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.temperature.view.TempViewSupportInterface;
import com.velravik.video.temperature.view.TempViewUpdateInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Each instance serves one role. The single-argument constructor serves only controlUnit. The
 * polling, capability and other control methods read the two weak view references, and only the
 * second constructor sets those.
 */
public class TempPresenterImpl {

	/**
	 * installDevice creates and installs this object. Every request and control method calls it
	 * without a null check, so none of them may run before installDevice.
	 */
	private TemperatureControllerFunc func;

	/**
	 * Holds a value only while polling runs. requestPer3Seconds checks it so it never starts a
	 * second schedule, and cancelRequest sets it back to null so polling can start again.
	 */
	private Timer timer;

	/**
	 * Number of control commands sent but not yet answered. Each control method except controlUnit
	 * increments it before sending and decrements it in both the success and the error callback.
	 * Every poll callback except the indoor-temperature one skips its view update unless the count
	 * is zero. Example: mode and fan changed in quick succession take it 0, 1, 2; a poll reply at
	 * 2 is dropped; mode succeeds, 1; fan fails and is rolled back, 0; the next tick updates
	 * everything. It is atomic because increments run on the caller's thread and decrements on the
	 * main thread.
	 */
	private AtomicInteger counter = new AtomicInteger(0);

	/**
	 * Receives the outcome of controlUnit. Only the first constructor sets it.
	 */
	private UnitSettingView tempUnitView;

	/**
	 * Weak references keep the presenter from holding the views alive. The update callbacks check
	 * get() for null before each use, since the view may already be gone.
	 */
	private WeakReference<TempViewSupportInterface> tempViewSupport;
	private WeakReference<TempViewUpdateInterface> tempViewUpdate;

	public TempPresenterImpl(UnitSettingView tempUnitView) {
		super();
		this.tempUnitView = tempUnitView;
	}

	public TempPresenterImpl(TempViewSupportInterface tempViewSupport, TempViewUpdateInterface tempViewUpdate) {
		super();
		this.tempViewSupport = new WeakReference<TempViewSupportInterface>(tempViewSupport);
		this.tempViewUpdate = new WeakReference<TempViewUpdateInterface>(tempViewUpdate);
	}

	/**
	 * Replaces any function object installed before. If install throws NotSupportFuncException,
	 * the trace is printed and func still holds the new, uninstalled instance, so later calls go
	 * to that instance.
	 */
	public void installDevice(Device device) {
		func = new TemperatureControllerFunc();
		try {
			func.install(device);
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first run has no delay, and runs repeat every 3000 ms on the timer's own background
	 * thread. Calling this again while a timer exists does nothing.
	 */
	public void requestPer3Seconds() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Each tick sends all eight reads at once, each kind of read with its own
					// fixed timestamp from 9001 to 9008. Each reply is handled by its own callback
					// on the main thread.
					requestSwitch(9001);
					requestMode(9002);
					requestFan(9003);
					requestScene(9004);
					requestUnit(9005);
					requestIndoorTemp(9006);
					requestHeatOrCool(9007);
					requestHeatAndCool(9008);
				}
			}, 0, 3000);
		}
	}

	/**
	 * Stops future ticks only. Replies to reads already sent can still arrive and update the view.
	 */
	public void cancelRequest() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Loads the constraint map for the device id and reports each capability to the support view
	 * on the main thread, in this order: indoor temperature, switch, mode, fan, scene, unit,
	 * temperature ranges, timing.
	 */
	public void requestSupportedCmd(String id) {

		IotDeviceConstraintUtil.getIotDeviceConstranintByFunc(id, TemperatureControllerFunc.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<HashMap<SupportControlCmd, IotDeviceConstraint>>() {
							   @Override
							   public void accept(HashMap<SupportControlCmd, IotDeviceConstraint> support) {
								   // Support is decided only by whether a key is present. The
								   // constraint values are read only for the enum and range
								   // capabilities below.
								   Set<SupportControlCmd> set = support.keySet();

								   //是否支持获取室温
								   if (set.contains(SupportControlCmd.OBTAIN_INDOOR_TEMPERATURE)) {
									   tempViewSupport.get().onSupportedIndoorTemp(true);
								   } else {
									   tempViewSupport.get().onSupportedIndoorTemp(false);
								   }

								   //支持的开关
								   if (set.contains(SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH)) {
									   IotDeviceConstraint constraint = support.get(SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH);
									   // Only the first argument of the constraint is read. For an
									   // enum argument, its range lists the integer codes the
									   // device accepts.
									   Arg arg = (Arg) constraint.getArgList().get(0);
									   if (arg.getType() == ArgType.ENUM) {
										   EnumArgValue enumValue = (EnumArgValue) arg.getValue();
										   List<Integer> range = enumValue.getEnumRangeValue();
										   List<Switch> switchs = new ArrayList<Switch>();
										   // Codes that getSwitch maps to neither OPEN nor CLOSE
										   // are skipped, so the list holds only values the app
										   // can show and may end up empty.
										   for (Integer enumKey : range) {
											   com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch value = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.getSwitch(enumKey);
											   if (value == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.CLOSE) {
												   switchs.add(Switch.OFF);
											   } else if (value == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.OPEN) {
												   switchs.add(Switch.ON);
											   }
										   }
										   tempViewSupport.get().onSupportedSwitch(switchs);
									   } else {
										   // This is thrown inside the success callback, so it
										   // ends in the error consumer below and none of the
										   // later capabilities are reported.
										   throw new IllegalStateException("开关必须是枚举!");
									   }
								   } else {
									   // Passing null rather than an empty list tells the view the
									   // device has no switch command at all.
									   tempViewSupport.get().onSupportedSwitch(null);
								   }

								   //支持的模式
								   if (set.contains(SupportControlCmd.CONTROL_MODE_SELECTION)) {
									   IotDeviceConstraint constraint = support.get(SupportControlCmd.CONTROL_MODE_SELECTION);
									   Arg arg = (Arg) constraint.getArgList().get(0);
									   if (arg.getType() == ArgType.ENUM) {
										   EnumArgValue enumValue = (EnumArgValue) arg.getValue();
										   List<Integer> range = enumValue.getEnumRangeValue();
										   List<Mode> modes = new ArrayList<Mode>();
										   for (Integer enumKey : range) {
											   // This mapping must match the ones in requestMode
											   // and controlMode. If they differ, a mode offered in
											   // the picker would be shown or sent as another mode.
											   com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode value = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.getMode(enumKey);
											   if (value == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING) {
												   modes.add(Mode.HEAT);
											   } else if (value == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION) {
												   modes.add(Mode.COOL);
											   } else if (value == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.AUTO) {
												   modes.add(Mode.HEAT_COOL);
											   } else if (value == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.BLAST) {
												   modes.add(Mode.AERATION);
											   }
										   }
										   tempViewSupport.get().onSupportedMode(modes);
									   } else {
										   throw new IllegalStateException("模式必须是枚举!");
									   }
								   } else {
									   tempViewSupport.get().onSupportedMode(null);
								   }

								   //支持的风扇
								   if (set.contains(SupportControlCmd.CONTROL_WIND_SPEED)) {
									   IotDeviceConstraint constraint = support.get(SupportControlCmd.CONTROL_WIND_SPEED);
									   Arg arg = (Arg) constraint.getArgList().get(0);
									   if (arg.getType() == ArgType.ENUM) {
										   EnumArgValue enumValue = (EnumArgValue) arg.getValue();
										   List<Integer> range = enumValue.getEnumRangeValue();
										   List<Fan> fans = new ArrayList<Fan>();
										   for (Integer enumKey : range) {
											   // Keep this mapping in line with requestFan and
											   // controlFan. Codes outside the five listed are
											   // dropped.
											   WindSpeed value = WindSpeed.getWindSpeed(enumKey);
											   if (value == WindSpeed.AUTO) {
												   fans.add(Fan.AUTO);
											   } else if (value == WindSpeed.LOW) {
												   fans.add(Fan.LOW);
											   } else if (value == WindSpeed.MIDDLE) {
												   fans.add(Fan.MIDDLE);
											   } else if (value == WindSpeed.HIGH) {
												   fans.add(Fan.HIGH);
											   } else if (value == WindSpeed.OPEN) {
												   fans.add(Fan.OPEN);
											   }
										   }
										   tempViewSupport.get().onSupportedFan(fans);
									   } else {
										   throw new IllegalStateException("风速必须是枚举!");
									   }
								   } else {
									   tempViewSupport.get().onSupportedFan(null);
								   }

								   //支持的场景
								   if (set.contains(SupportControlCmd.CONTROL_SCENE_MODE)) {
									   IotDeviceConstraint constraint = support.get(SupportControlCmd.CONTROL_SCENE_MODE);
									   Arg arg = (Arg) constraint.getArgList().get(0);
									   if (arg.getType() == ArgType.ENUM) {
										   EnumArgValue enumValue = (EnumArgValue) arg.getValue();
										   List<Integer> range = enumValue.getEnumRangeValue();
										   List<Scene> scenes = new ArrayList<Scene>();
										   for (Integer enumKey : range) {
											   // Scene codes other than the three listed are
											   // dropped. The same mapping is used by requestScene
											   // and reversed by controlScene.
											   SceneMode value = SceneMode.getSceneMode(enumKey);
											   if (value == SceneMode.ENERGY_CONSERVATION) {
												   scenes.add(Scene.ECT);
											   } else if (value == SceneMode.LEAVE_HOME) {
												   scenes.add(Scene.AWAY);
											   } else if (value == SceneMode.EXIT_SCENE) {
												   scenes.add(Scene.EXIT_SCENE);
											   }
										   }
										   tempViewSupport.get().onSupportedScene(scenes);
									   } else {
										   throw new IllegalStateException("场景必须是枚举!");
									   }
								   } else {
									   tempViewSupport.get().onSupportedScene(null);
								   }

								   //支持设置单位
								   if (set.contains(SupportControlCmd.CONTROL_TEMPERATURE_UNIT)) {
									   IotDeviceConstraint constraint = support.get(SupportControlCmd.CONTROL_TEMPERATURE_UNIT);
									   Arg arg = (Arg) constraint.getArgList().get(0);
									   if (arg.getType() == ArgType.ENUM) {
										   EnumArgValue enumValue = (EnumArgValue) arg.getValue();
										   List<Integer> range = enumValue.getEnumRangeValue();
										   List<Unit> units = new ArrayList<Unit>();
										   for (Integer enumKey : range) {
											   TemperatureUnit value = TemperatureUnit.getTemperatureUnit(enumKey);
											   if (value == TemperatureUnit.CENTIGRADE) {
												   units.add(Unit.C);
											   } else if (value == TemperatureUnit.FAHRENHEIT) {
												   units.add(Unit.F);
											   }
										   }
										   tempViewSupport.get().onSupportedUnit(units);
									   } else {
										   throw new IllegalStateException("单位必须是枚举!");
									   }
								   } else {
									   // Without a unit command the view is offered Celsius alone,
									   // not null, unlike the other enum capabilities.
									   tempViewSupport.get().onSupportedUnit(Arrays.asList(Unit.C));
								   }

								   //支持的温度
								   if (set.contains(SupportControlCmd.CONTROL_TEMPERATURE)) {
									   IotDeviceConstraint constraint = support.get(SupportControlCmd.CONTROL_TEMPERATURE);
									   List<Arg> args = constraint.getArgList();
									   // When relations are present, the temperature range depends
									   // on the selected mode rather than being shared by all
									   // modes.
									   List<RelateCmdInfo> relates = constraint.mRelateCmdInfo;
									   if (relates != null && relates.size() != 0) {
										   //跟命令相关联
										   Temp heatTemp = null;
										   Temp coolTemp = null;
										   // Only relations to mode selection whose enum value is
										   // HEATING or REFRIGETATION are used. If the device
										   // lists neither, both ranges stay null. A later entry
										   // for the same mode replaces an earlier one.
										   for (RelateCmdInfo relate : relates) {
											   if (relate.getRelateCmd() == SupportControlCmd.CONTROL_MODE_SELECTION) {
												   int enumVal = relate.getEnumValue();
												   DoubleArgValue value = (DoubleArgValue) relate.getArg().getValue();
												   com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode mode = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.getMode(enumVal);
												   if (mode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING) {
													   // The minimum is passed as both the first and the
													   // second Temp argument, followed by the maximum and
													   // the step. For example, a range of 16 to 30 with
													   // step 0.5 gives Temp(16, 16, 30, 0.5).
													   heatTemp = new Temp(
															   (float) value.getMinVal(),
															   (float) value.getMinVal(),
															   (float) value.getMaxVal(),
															   (float) value.getStepLength());
												   } else if (mode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION) {
													   coolTemp = new Temp(
															   (float) value.getMinVal(),
															   (float) value.getMinVal(),
															   (float) value.getMaxVal(),
															   (float) value.getStepLength());
												   }
											   }
										   }
										   tempViewSupport.get().onSupportedTemp(heatTemp, coolTemp);
									   } else {
										   //不跟命令关联, 通用
										   Arg arg = args.get(0);
										   // The cast assumes a numeric range argument. Without
										   // relations, one Temp built from the first argument is
										   // passed as both the heating and the cooling range.
										   DoubleArgValue value = (DoubleArgValue) arg.getValue();
										   Temp temp = new Temp(
												   (float) value.getMinVal(),
												   (float) value.getMinVal(),
												   (float) value.getMaxVal(),
												   (float) value.getStepLength());
										   tempViewSupport.get().onSupportedTemp(temp, temp);
									   }
								   } else {
									   // Thrown inside the Rx success callback, so RxJava routes
									   // it to the error action below rather than to the
									   // caller. The timing check that follows is then not
									   // reached.
									   throw new IllegalStateException("不能控制温度算什么温控!");
								   }

								   //支持的定时
								   if (set.contains(SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME)) {
									   // Reached only when the device has a temperature command,
									   // since the branch above throws otherwise.
									   tempViewSupport.get().onSupportedTiming(true);
								   } else {
									   tempViewSupport.get().onSupportedTiming(false);
								   }
							   }
						   },
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) {
								// Every failure ends here, including the IllegalStateExceptions
								// thrown above. The trace is printed, and capabilities already
								// reported to the view stay as they are.
								throwable.printStackTrace();
							}
						});
	}

	/**
	 * Reads the on/off state. The view is updated only if it still exists and no control command
	 * is pending; states other than OPEN and CLOSE are ignored.
	 */
	public void requestSwitch(int timestamp) {
		func.obtainSwitch(timestamp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObtainSwitchResult>() {
					@Override
					public void accept(ObtainSwitchResult obtainSwitchResult) {
						if (tempViewUpdate.get() != null && counter.get() == 0) {
							com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch s = obtainSwitchResult.getCurrentSwitch();
							if (s == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.OPEN) {
								tempViewUpdate.get().onUpdateSwitch(Switch.ON);
							} else if (s == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.CLOSE) {
								tempViewUpdate.get().onUpdateSwitch(Switch.OFF);
							}
						}
					}
				}, new Consumer<Throwable>() {
					// Poll failures are ignored, and the next timer tick asks again.
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}

	/**
	 * Same pattern as requestSwitch. The mapping is the reverse of controlMode, so a mode sent by
	 * the user comes back unchanged.
	 */
	public void requestMode(int timestamp) {
		func.obtainMode(timestamp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObtainModeResult>() {
					@Override
					public void accept(ObtainModeResult obtainModeResult) {
						if (tempViewUpdate.get() != null && counter.get() == 0) {
							com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode m = obtainModeResult.getCurrentMode();
							if (m == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING) {
								tempViewUpdate.get().onUpdateMode(Mode.HEAT);
							} else if (m == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION) {
								tempViewUpdate.get().onUpdateMode(Mode.COOL);
							} else if (m == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.AUTO) {
								tempViewUpdate.get().onUpdateMode(Mode.HEAT_COOL);
							} else if (m == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.BLAST) {
								tempViewUpdate.get().onUpdateMode(Mode.AERATION);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}

	/**
	 * Same pattern as requestSwitch. Wind speeds outside the five mapped values leave the view
	 * unchanged.
	 */
	public void requestFan(int timestamp) {
		func.obtainWindSpeed(timestamp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObtainWindSpeedResult>() {
					@Override
					public void accept(ObtainWindSpeedResult obtainWindSpeedResult) {
						if (tempViewUpdate.get() != null && counter.get() == 0) {
							WindSpeed fan = obtainWindSpeedResult.getCurrentWindSpeed();
							if (fan == WindSpeed.AUTO) {
								tempViewUpdate.get().onUpdateFan(Fan.AUTO);
							} else if (fan == WindSpeed.HIGH) {
								tempViewUpdate.get().onUpdateFan(Fan.HIGH);
							} else if (fan == WindSpeed.MIDDLE) {
								tempViewUpdate.get().onUpdateFan(Fan.MIDDLE);
							} else if (fan == WindSpeed.LOW) {
								tempViewUpdate.get().onUpdateFan(Fan.LOW);
							} else if (fan == WindSpeed.OPEN) {
								tempViewUpdate.get().onUpdateFan(Fan.OPEN);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}

	/**
	 * Same pattern as requestSwitch. Scene modes other than the three mapped ones are ignored.
	 */
	public void requestScene(int timestamp) {
		func.obtainSceneMode(timestamp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObtainSceneModeResult>() {
					@Override
					public void accept(ObtainSceneModeResult obtainSceneModeResult) {
						if (tempViewUpdate.get() != null && counter.get() == 0) {
							SceneMode s = obtainSceneModeResult.getCurrentSceneMode();
							if (s == SceneMode.ENERGY_CONSERVATION) {
								tempViewUpdate.get().onUpdateScene(Scene.ECT);
							} else if (s == SceneMode.LEAVE_HOME) {
								tempViewUpdate.get().onUpdateScene(Scene.AWAY);
							} else if (s == SceneMode.EXIT_SCENE) {
								tempViewUpdate.get().onUpdateScene(Scene.EXIT_SCENE);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}

	/**
	 * The polled unit goes to tempUnitView's counterpart for updates, tempViewUpdate, and not to
	 * tempUnitView, which only hears about controlUnit results.
	 */
	public void requestUnit(int timestamp) {
		func.obtainTemperatureUnit(timestamp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObtainTemperatureUnitResult>() {
					@Override
					public void accept(ObtainTemperatureUnitResult obtainTemperatureUnitResult) {
						if (tempViewUpdate.get() != null && counter.get() == 0) {
							TemperatureUnit u = obtainTemperatureUnitResult.getCurrentTemperatureUnit();
							if (u == TemperatureUnit.CENTIGRADE) {
								tempViewUpdate.get().onUpdateUnit(Unit.C);
							} else if (u == TemperatureUnit.FAHRENHEIT) {
								tempViewUpdate.get().onUpdateUnit(Unit.F);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}

	/**
	 * Indoor temperature is never the target of a control command, so it is shown without waiting
	 * for the counter.
	 */
	public void requestIndoorTemp(int timestamp) {
		func.obtainIndoorTemperature(timestamp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObtainIndoorTemperatureResult>() {
					@Override
					public void accept(ObtainIndoorTemperatureResult obtainIndoorTemperatureResult) {
						if (tempViewUpdate.get() != null) {
							tempViewUpdate.get().onUpdateIndoorTemp((float) obtainIndoorTemperatureResult.getIndoorTemperature());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}

	/**
	 * Reports the single setpoint; while a controlHeatOrCool call is pending, the counter keeps
	 * this from overwriting the user's choice.
	 */
	public void requestHeatOrCool(int timestamp) {
		func.obtainTemperature(timestamp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObtainTemperatureResult>() {
					@Override
					public void accept(ObtainTemperatureResult obtainTemperatureResult) {
						if (tempViewUpdate.get() != null && counter.get() == 0) {
							tempViewUpdate.get().onUpdateHeatOrCool((float) obtainTemperatureResult.getCurrentTemperature());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}

	/**
	 * Passes the heating setpoint first and the cooling one second, the order onUpdateHeatAndCool
	 * expects and the rollback in controlHeatAndCool also uses.
	 */
	public void requestHeatAndCool(int timestamp) {
		func.obtainAutoModeTemperature(timestamp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObtainAutoModeTemperatureResult>() {
					@Override
					public void accept(ObtainAutoModeTemperatureResult obtainAutoModeTemperatureResult) {
						if (tempViewUpdate.get() != null && counter.get() == 0) {
							tempViewUpdate.get().onUpdateHeatAndCool((float) obtainAutoModeTemperatureResult.getCurrentHeatingTemperature(), (float) obtainAutoModeTemperatureResult.getCurrentRefrigeraTemperature());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}

	/**
	 * Nothing is sent if the value is unchanged or newSwitch is null. The view is expected to show
	 * the new value already: success only releases the counter, and failure puts oldSwitch back.
	 */
	public void controlSwitch(int timestamp, Switch oldSwitch, Switch newSwitch) {

		if (oldSwitch == newSwitch)
			return;

		com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch s = null;

		if (newSwitch == Switch.ON) {
			s = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.OPEN;
		} else if (newSwitch == Switch.OFF) {
			s = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.CLOSE;
		}

		if (s == null)
			return;

		// Must come before the send, so that a poll reply arriving in between cannot overwrite the
		// value the user just picked.
		counter.incrementAndGet();
		func.controlSwitch(timestamp, s)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ControlSwitchResult>() {
					@Override
					public void accept(ControlSwitchResult controlSwitchResult) {
						counter.decrementAndGet();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						//回滚数值
						if (tempViewUpdate.get() != null && oldSwitch != null) {
							tempViewUpdate.get().onUpdateSwitch(oldSwitch);
						}
						// Every path that incremented must decrement once. A lost decrement would
						// keep the counter above zero and stop all polled updates except indoor
						// temperature.
						counter.decrementAndGet();
					}
				});
	}

	/**
	 * Same flow as controlSwitch: skip if unchanged or unmapped, increment, send, release on
	 * success, roll back to oldMode and release on failure.
	 */
	public void controlMode(int timestamp, Mode oldMode, Mode newMode) {

		if (oldMode == newMode)
			return;

		com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode m = null;

		if (newMode == Mode.HEAT) {
			m = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING;
		} else if (newMode == Mode.COOL) {
			m = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION;
		} else if (newMode == Mode.HEAT_COOL) {
			m = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.AUTO;
		} else if (newMode == Mode.AERATION) {
			m = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.BLAST;
		}

		if (m == null)
			return;

		counter.incrementAndGet();
		func.controlMode(timestamp, m)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ControlModeResult>() {
					@Override
					public void accept(ControlModeResult controlModelResult) {
						counter.decrementAndGet();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						//回滚数值
						if (tempViewUpdate.get() != null && oldMode != null) {
							tempViewUpdate.get().onUpdateMode(oldMode);
						}
						counter.decrementAndGet();
					}
				});
	}

	/**
	 * Same flow as controlSwitch, with the fan mapping reversed from requestFan.
	 */
	public void controlFan(int timestamp, Fan oldFan, Fan newFan) {

		if (oldFan == newFan)
			return;

		WindSpeed w = null;

		if (newFan == Fan.AUTO) {
			w = WindSpeed.AUTO;
		} else if (newFan == Fan.HIGH) {
			w = WindSpeed.HIGH;
		} else if (newFan == Fan.MIDDLE) {
			w = WindSpeed.MIDDLE;
		} else if (newFan == Fan.LOW) {
			w = WindSpeed.LOW;
		} else if (newFan == Fan.OPEN) {
			w = WindSpeed.OPEN;
		}

		if (w == null)
			return;

		counter.incrementAndGet();
		func.controlWindSpeed(timestamp, w)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ControlWindSpeedResult>() {
					@Override
					public void accept(ControlWindSpeedResult controlWindSpeedResult) {
						counter.decrementAndGet();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						//回滚数值
						if (tempViewUpdate.get() != null && oldFan != null) {
							tempViewUpdate.get().onUpdateFan(oldFan);
						}
						counter.decrementAndGet();
					}
				});
	}


	/**
	 * Same flow as controlSwitch. A null or unknown newScene gives no SceneMode and returns before
	 * the counter changes.
	 */
	public void controlScene(int timestamp, Scene oldScene, Scene newScene) {

		if (oldScene == newScene)
			return;

		SceneMode m = null;

		if (newScene == Scene.ECT) {
			m = SceneMode.ENERGY_CONSERVATION;
		} else if (newScene == Scene.AWAY) {
			m = SceneMode.LEAVE_HOME;
		} else if (newScene == Scene.EXIT_SCENE) {
			m = SceneMode.EXIT_SCENE;
		}


		if (m == null)
			return;

		counter.incrementAndGet();
		func.controlSceneMode(timestamp, m)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ControlSceneModeResult>() {
					@Override
					public void accept(ControlSceneModeResult controlSceneModeResult) {
						counter.decrementAndGet();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						//回滚数值
						if (tempViewUpdate.get() != null && oldScene != null) {
							tempViewUpdate.get().onUpdateScene(oldScene);
						}
						counter.decrementAndGet();
					}
				});
	}

	/**
	 * Unlike the other controls, this one does not compare against a previous value, does not
	 * touch the counter and rolls nothing back. The outcome goes to tempUnitView as (unit, null)
	 * on success or (null, throwable) on failure, so it needs the single-argument constructor.
	 */
	public void controlUnit(int timestamp, final Unit unit) {

		TemperatureUnit m = null;

		if (unit == Unit.C) {
			m = TemperatureUnit.CENTIGRADE;
		} else if (unit == Unit.F) {
			m = TemperatureUnit.FAHRENHEIT;
		}

		if (m == null)
			return;

		func.controlTemperatureUnit(timestamp, m)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ControlTemperatureUnitResult>() {
					@Override
					public void accept(ControlTemperatureUnitResult controlTemperatureUnitResult) {
						tempUnitView.controlTempUnit(unit, null);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						tempUnitView.controlTempUnit(null, throwable);
					}
				});
	}

	/**
	 * The floats are compared exactly, so 22.0 against 22.0 skips the send while 22.0 against
	 * 22.000001 does not. On failure oldTemp is always restored, since a primitive cannot be null.
	 */
	public void controlHeatOrCool(int timestamp, final float oldTemp, float newTemp) {

		if (oldTemp == newTemp)
			return;

		counter.incrementAndGet();
		func.controlTemperature(timestamp, newTemp)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ControlTemperatureResult>() {
					@Override
					public void accept(ControlTemperatureResult controlTemperatureResult) {
						counter.decrementAndGet();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						//回滚数值
						if (tempViewUpdate.get() != null) {
							tempViewUpdate.get().onUpdateHeatOrCool(oldTemp);
						}
						counter.decrementAndGet();
					}
				});
	}

	/**
	 * Sends whenever at least one of the two setpoints changed, and always sends both. For
	 * example, heat 20 to 21 with cool unchanged at 26 still sends cool 26 and heat 21.
	 */
	public void controlHeatAndCool(int timestamp, final float oldHeatTemp, float newHeatTemp, final float oldCoolTemp, final float newCoolTemp) {

		if (oldHeatTemp == newHeatTemp && oldCoolTemp == newCoolTemp)
			return;

		counter.incrementAndGet();
		// The SDK call takes the cooling value before the heating value, while onUpdateHeatAndCool
		// takes heating first. Both orders must be kept, because swapping either one applies the
		// two limits the wrong way round.
		func.controlAutoModeTemperature(timestamp, (double) newCoolTemp, (double) newHeatTemp) //cool and heat
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ControlAutoModeTemperatureResult>() {
					@Override
					public void accept(ControlAutoModeTemperatureResult controlAutoModeTemperatureResult) {
						counter.decrementAndGet();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						//回滚数值
						if (tempViewUpdate.get() != null) {
							tempViewUpdate.get().onUpdateHeatAndCool(oldHeatTemp, oldCoolTemp);//oldHot oldcool
						}
						counter.decrementAndGet();
					}
				});
	}

}
