/*
 * Drives a smart-light screen by joining a LightModel, the Velravik IoT smart-light service and a
 * weakly held LightView. Most actions look the device up through the model, move to the Android
 * main thread, then either push stored state to the view or send a SmartLightFunc control command,
 * with showLoading and hideLoading around the call and showError on failure. loadData is the entry
 * point: it reports title and ownership, and for an online device loadOnline first paints cached
 * LightExtendData and then fetches a fresh snapshot. setPowerOnOff and the colour rollback paths
 * read the model's cached light data. Every view call goes through getView, and every caller
 * catches and prints the exception thrown once the view is gone.
 */
package com.velravik.video.light.presenter;

import android.graphics.Color;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraintUtil;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightPowerStatusResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.light.LightView;
import com.velravik.video.light.model.LightModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Presenter whose public methods are the view's actions; each one starts its own subscription and
 * keeps no Disposable, so nothing here cancels a request already in flight.
 */
public class LightPresenterImpl implements LightPresenter {
    /**
     * Supplies device lookups, cached LightExtendData per device id, and the separate power,
     * colour and brightness queries that loadOnline combines.
     */
    LightModel model;
    /**
     * Held weakly so pending callbacks do not keep a destroyed view alive; once it is cleared,
     * getView throws and the update is dropped.
     */
    WeakReference<LightView> view;

    public LightPresenterImpl(LightModel model, LightView view) {
        this.model = model;
        this.view = new WeakReference<>(view);
    }

    /**
     * Turns a cleared reference into a checked IllegalAccessException, so each view call sits in a
     * try block; callers only print the trace, which means a vanished view silently ends that
     * callback's view updates.
     */
    private LightView getView() throws IllegalAccessException {
        if (view.get() == null) {
            throw new IllegalAccessException("light view is recycled");
        }
        return view.get();
    }

    @Override
    public void loadData(String deviceId) {
        // Errors while loading the device are shown on the view.
        model.getDevice(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Device>() {
                    // Empty because the device lookup delivers its result in onNext; completion
                    // needs no view change.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            getView().showError(e.getMessage());
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // The title is set first so it shows whatever the online state is.
                    @Override
                    public void onNext(Device device) {
                        try {
                            String name = device.getAlias();
                            getView().onGetTitle(name);
                            // Any state other than ONLINE shows the offline view and skips
                            // loadOnline, so no power, colour or brightness query is sent for that
                            // device.
                            if (device.getOnlineType() != OnlineType.ONLINE) {
                                getView().showOffline();
                            } else {
                                loadOnline(device);
                            }
                            // Runs after either branch, so ownership is reported for offline
                            // devices too.
                            getView().onGetDeviceIsMine(DeviceHelper.isMyDevice(device));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends a brightness command and shows the brightness value the device reports back.
     */
    @Override
    public void setBrightness(String deviceId, final int brightness) {
        // The spinner is requested before the lookup; if the view is already gone the trace is
        // printed and the command is still sent.
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        model.getDevice(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Device>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Device device) {
                        // A null device ends the flow here without sending any command.
                        if (device == null) return;
                        try {
                            // getSmartLightFunc throws NotSupportFuncException when the device
                            // cannot be driven as a smart light; that is caught below and turned
                            // into an error message. The first argument to controlLightBrightness
                            // is passed as given.
                            Velravik.get().getIotDeviceService().getSmartLightFunc(device)
                                    .controlLightBrightness(8912, brightness)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<ControlLightBrightnessResult>() {
                                        // Loading is hidden only on completion here, unlike the
                                        // power and colour flows, which also hide it in onNext.
                                        @Override
                                        public void onComplete() {
                                            try {
                                                getView().hideLoading();
                                            } catch (IllegalAccessException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            try {
                                                getView().hideLoading();
                                                getView().showError(e.getMessage());
                                            } catch (IllegalAccessException e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onNext(ControlLightBrightnessResult result) {
                                            try {
                                                // Shows the brightness from the result, not the
                                                // requested value, so the view follows whatever the
                                                // device accepted.
                                                getView().onGetBrightness(result.getCurrentBightness());
                                            } catch (IllegalAccessException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        } catch (NotSupportFuncException e) {
                            // An unsupported device gets the same treatment as a failed request:
                            // spinner hidden and the exception message shown.
                            e.printStackTrace();
                            try {
                                getView().hideLoading();
                                getView().showError(e.getMessage());
                            } catch (IllegalAccessException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Toggles power based on the cached state, not on the live state of the device.
     */
    @Override
    public void setPowerOnOff(String deviceId) {
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        model.getDevice(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Device>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(final Device device) {
                        // A null device ends the flow here without sending any command.
                        if (device == null) return;
                        // The cached data is usually filled by an earlier load; without it the
                        // target state cannot be chosen, so the flow stops with an error instead
                        // of guessing.
                        LightExtendData data = model.getCachedLightData(device.getDeviceId());
                        if (data == null) {
                            try {
                                getView().hideLoading();
                                getView().showError("light data not cached");
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // Only a cached ON maps to OFF; OFF or any other value maps to ON. For
                        // example, cached ON sends OFF, and cached OFF sends ON.
                        final PowerStatus powerStatus = (data.getPowerStatus() == PowerStatus.ON) ?
                                PowerStatus.OFF : PowerStatus.ON;
                        try {
                            // The first argument to controlLightPowerStatus is passed as given; an
                            // unsupported device is caught below.
                            Velravik.get().getIotDeviceService().getSmartLightFunc(device)
                                    .controlLightPowerStatus(1289, powerStatus)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<ControlLightPowerStatusResult>() {
                                        @Override
                                        public void onComplete() {
                                            try {
                                                getView().hideLoading();
                                            } catch (IllegalAccessException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            try {
                                                getView().hideLoading();
                                                getView().showError(e.getMessage());
                                            } catch (IllegalAccessException e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onNext(ControlLightPowerStatusResult result) {
                                            try {
                                                getView().hideLoading();
                                                // The view gets the power status from the result,
                                                // which can differ from the one requested.
                                                getView().onGetPowerStatus(result.getPowerStatus());
                                                // After the light turns on, the colour is shown
                                                // again so the view is not left without one.
                                                if (result.getPowerStatus() == PowerStatus.ON) {
                                                    // The colour comes from the Device fetched before
                                                    // the command, not from the result, and is used only
                                                    // when its extend data is LightExtendData.
                                                    if (device != null && device.getExtendData() != null && device.getExtendData() instanceof LightExtendData) {
                                                        LightExtendData data = (LightExtendData) device.getExtendData();
                                                        getView().onGetColor(data.getLightColor());
                                                    }
                                                }
                                            } catch (IllegalAccessException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        } catch (NotSupportFuncException e) {
                            // An unsupported device hides the spinner and shows the exception
                            // message, just like a failed request.
                            e.printStackTrace();
                            try {
                                getView().hideLoading();
                                getView().showError(e.getMessage());
                            } catch (IllegalAccessException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Splits the packed colour into red, green and blue and sends them; alpha is dropped. For
     * example, 0xFFFF8000 becomes r=255, green=128, blue=0.
     */
    @Override
    public void setLightColor(final String mDeivceID, int color) {
        final int r = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        model.getDevice(mDeivceID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Device>() {
                    @Override
                    public void onComplete() {

                    }

                    // On a failed lookup the view goes back to the cached colour, so the picker
                    // does not keep showing a colour that was never applied.
                    @Override
                    public void onError(Throwable e) {
                        try {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                            LightExtendData data = model.getCachedLightData(mDeivceID);
                            if (data != null) {
                                getView().onGetColor(data.getLightColor());
                            }
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Device device) {
                        if (device == null) return;
                        try {
                            // The first argument to controlLightColor is passed as given;
                            // LightColor is built from the three channels taken above.
                            Velravik.get().getIotDeviceService().getSmartLightFunc(device)
                                    .controlLightColor(1289, new LightColor(r, green, blue))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<ControlLightColorResult>() {
                                        @Override
                                        public void onComplete() {
                                            try {
                                                getView().hideLoading();
                                            } catch (IllegalAccessException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // A rejected command rolls the view back to the cached
                                        // colour, the same way as the lookup failure above.
                                        @Override
                                        public void onError(Throwable e) {
                                            try {
                                                getView().hideLoading();
                                                getView().showError(e.getMessage());
                                                LightExtendData data = model.getCachedLightData(mDeivceID);
                                                if (data != null) {
                                                    getView().onGetColor(data.getLightColor());
                                                }
                                            } catch (IllegalAccessException e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onNext(ControlLightColorResult result) {
                                            try {
                                                getView().hideLoading();
                                                // Shows the colour the device confirmed, not the one
                                                // sent, in case they differ.
                                                getView().onGetColor(result.getColor());
                                            } catch (IllegalAccessException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        } catch (NotSupportFuncException e) {
                            // An unsupported device gets the same rollback to the cached colour
                            // after the error message.
                            e.printStackTrace();
                            try {
                                getView().hideLoading();
                                getView().showError(e.getMessage());
                                LightExtendData data = model.getCachedLightData(mDeivceID);
                                if (data != null) {
                                    getView().onGetColor(data.getLightColor());
                                }
                            } catch (IllegalAccessException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Asks which smart-light commands the device allows and tells the view whether timed tasks are
     * among them.
     */
    @Override
    public void checkSupportTimeTask(String deviceId) {
        IotDeviceConstraintUtil.getIotDeviceConstranintByFunc(deviceId, SmartLightFunc.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HashMap<SupportControlCmd, IotDeviceConstraint>>() {
                    @Override
                    public void onComplete() {

                    }

                    // Errors are ignored, so the view gets no answer at all when the constraint
                    // lookup fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HashMap<SupportControlCmd, IotDeviceConstraint> hashMap) {
                        try {
                            // Only the presence of the key matters; the constraint value stored
                            // for it is not read.
                            getView().onGetSupportTimeTask(hashMap.containsKey(SupportControlCmd.CONTROL_SMART_LIGHT_DEFINITE_TIME));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Takes the device from DeviceCache instead of the model, shows no loading state and ignores
     * errors, so a failed or unsupported request leaves the view unchanged.
     */
    @Override
    public void setColorTheme(String deviceId, LightColorTheme lightColorTheme) {
        try {
            // The first argument to controlColorTheme is passed as given; NotSupportFuncException
            // from getSmartLightFunc is only printed.
            Velravik.get().getIotDeviceService().getSmartLightFunc(DeviceCache.getInstance().getDevice(deviceId))
                    .controlColorTheme(189223, lightColorTheme)
                    .subscribe(new DisposableObserver<ControlColorThemeResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ControlColorThemeResult result) {
                            // An empty result or a missing theme leaves the view's current theme
                            // in place.
                            if (result == null || result.getColorTheme() == null) {
                                return;
                            }
                            try {
                                getView().onGetColorTheme(result.getColorTheme());
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-phase refresh: cached values are painted at once so the screen is not blank, then a
     * fresh snapshot replaces them.
     */
    private void loadOnline(Device device) {
        String deviceId = device.getDeviceId();
        LightExtendData extendData = model.getCachedLightData(deviceId);
        // Without cached data this step is skipped and the view waits for the fresh snapshot.
        if (extendData != null) {
            try {
                getView().onGetBrightness(extendData.getBrightness());
                getView().onGetPowerStatus(extendData.getPowerStatus());
                getView().onGetColor(extendData.getLightColor());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // zipWith pairs the power and colour emissions into a new LightExtendData, then pairs that
        // with the brightness emission, so the view gets one combined value per matching triple;
        // an error from any of the three queries reaches onError instead.
        model.getLightPowerStatus(deviceId)
                .zipWith(model.getLightColor(deviceId), new BiFunction<PowerStatus, LightColor, LightExtendData>() {
                    @Override
                    public LightExtendData apply(PowerStatus powerStatus, LightColor lightColor) {
                        // A new object is built here; the cached LightExtendData read above is not
                        // modified.
                        LightExtendData data = new LightExtendData();
                        data.setPowerStatus(powerStatus);
                        data.setColor(lightColor);
                        return data;
                    }
                })
                .zipWith(model.getLightBrightness(deviceId), new BiFunction<LightExtendData, Long, LightExtendData>() {
                    @Override
                    public LightExtendData apply(LightExtendData extendData, Long brightness) {
                        // Brightness is copied only when present; otherwise the new object keeps
                        // its default brightness.
                        if (brightness != null) {
                            extendData.setBrightness(brightness);
                        }
                        return extendData;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<LightExtendData>() {
                    @Override
                    public void onComplete() {

                    }

                    // The error hides the spinner but leaves the cached values painted earlier in
                    // place.
                    @Override
                    public void onError(Throwable e) {
                        try {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(LightExtendData extendData) {
                        // Replaces the cached values shown earlier with the fresh snapshot, and
                        // hides the loading state started before the queries.
                        try {
                            getView().hideLoading();
                            getView().onGetBrightness(extendData.getBrightness());
                            getView().onGetColor(extendData.getLightColor());
                            getView().onGetPowerStatus(extendData.getPowerStatus());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
