/*
 * Fetches air-quality data for a device and hands it to view callbacks on the main thread. One
 * constructor wires the live-reading callback used by requestAirQuality, the other the history
 * callback used by requestHistory, so each instance serves one of the two flows. Live polling
 * needs installDevice first; timingRequest then runs requestAirQuality every three seconds on a
 * Timer thread until cancelRequest. requestHistory fires four independent queries and turns each
 * reply into 24 hourly values indexed by hour of day.
 */
package com.velravik.video.aqi.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.sylph.SylphFunc;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainAirQualityResult;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.DataStatistics;
import com.velravik.sdk.platform.result.iotdevice.GetDataStatisticsResult;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.video.aqi.AqiUtil;
import com.velravik.video.aqi.view.AqiHistoryDataInterface;
import com.velravik.video.aqi.view.AqiParamsUpdateInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class AqiMainPresenter {
    /**
     * Set by installDevice; requestAirQuality dereferences it, so installDevice must run first.
     */
    private SylphFunc sylphFunc;

    private AqiParamsUpdateInterface aqiParamsUpdateInterface;

    private Timer timer;

    private AqiHistoryDataInterface aqiHistoryDataInterface;

    /**
     * Shared by all four history callbacks, each of which runs on the main thread through
     * observeOn, so the formatter is only used from that thread. It formats in the default time
     * zone, so hour buckets follow local time.
     */
    private DateFormat df = new SimpleDateFormat("HH", Locale.getDefault());

    public AqiMainPresenter(AqiHistoryDataInterface aqiHistoryDataInterface) {
        this.aqiHistoryDataInterface = aqiHistoryDataInterface;
    }

    public AqiMainPresenter(AqiParamsUpdateInterface aqiParamsUpdateInterface) {
        this.aqiParamsUpdateInterface = aqiParamsUpdateInterface;
    }

    /**
     * A NotSupportFuncException is printed and swallowed, leaving sylphFunc created but not
     * installed.
     */
    public void installDevice(Device device) {
        sylphFunc = new SylphFunc();
        try {
            sylphFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check stops a second call from starting another timer; the first run happens at
     * once and then every 3000 ms.
     */
    public void timingRequest() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requestAirQuality();
                }
            }, 0, 3000);
        }
    }

    /**
     * Nulling the field lets timingRequest start a fresh timer later; Timer.cancel does not stop a
     * run already in progress.
     */
    public void cancelRequest() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Called from the timer thread; results switch to the main thread before the callback is
     * touched. The IAQI is computed from the PM2.5 reading by AqiUtil. The empty error consumer
     * drops failures, so a failed poll leaves the last values shown.
     */
    public void requestAirQuality() {
        sylphFunc.obtainAirQuality(1234)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ObtainAirQualityResult>() {
            @Override
            public void accept(ObtainAirQualityResult result) {
                aqiParamsUpdateInterface.onUpdatePM25(result.getPM25());
                aqiParamsUpdateInterface.onUpdateIAQI(AqiUtil.getIAQIValue(result.getPM25()));
                aqiParamsUpdateInterface.onUpdateHCHO(result.getHCHO());
                aqiParamsUpdateInterface.onUpdateHumidity(result.getHumidity());
                aqiParamsUpdateInterface.onUpdateTemp(result.getTemperature());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    public void requestHistory(String deid, long time) {
        // Each reply fills a fresh 24-slot array. An entry's timestamp is in seconds, scaled to
        // milliseconds, formatted as a two-digit local hour and parsed into its index, so a
        // reading at 14:30 lands in slot 14. Entries sharing an hour overwrite each other in list
        // order, and hours with no entry stay 0.
        RxBridge.toV3(IotDeviceService.getService().getDataStatistics(81, deid, SupportControlCmd.OBTAIN_SENSER_AIR_QUALITY, QueryArgType.PM25, time, 24))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDataStatisticsResult>() {
                    @Override
                    public void accept(GetDataStatisticsResult result) {
                        List<DataStatistics> dataStatisticsList = result.getDataStatisticsList();
                        float[] values = new float[24];
                        if (dataStatisticsList != null && dataStatisticsList.size() > 0) {
                            for (DataStatistics dataStatistics : dataStatisticsList) {
                                int index = Integer.parseInt(df.format(new Date(dataStatistics.getTime() * 1000L)));
                                values[index] = dataStatistics.getValue();
                            }
                        }
                        aqiHistoryDataInterface.onGetPM25Values(values);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // Same bucketing as the PM2.5 query, delivered to onGetHCHOValues; the four replies arrive
        // independently and in any order.
        RxBridge.toV3(IotDeviceService.getService().getDataStatistics(82, deid, SupportControlCmd.OBTAIN_SENSER_AIR_QUALITY, QueryArgType.HCHO, time, 24))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDataStatisticsResult>() {
                    @Override
                    public void accept(GetDataStatisticsResult result) {
                        List<DataStatistics> dataStatisticsList = result.getDataStatisticsList();
                        float[] values = new float[24];
                        if (dataStatisticsList != null && dataStatisticsList.size() > 0) {
                            for (DataStatistics dataStatistics : dataStatisticsList) {
                                int index = Integer.parseInt(df.format(new Date(dataStatistics.getTime() * 1000L)));
                                values[index] = dataStatistics.getValue();
                            }
                        }
                        aqiHistoryDataInterface.onGetHCHOValues(values);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxBridge.toV3(IotDeviceService.getService().getDataStatistics(83, deid, SupportControlCmd.OBTAIN_SENSER_AIR_QUALITY, QueryArgType.Temperature, time, 24))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDataStatisticsResult>() {
                    @Override
                    public void accept(GetDataStatisticsResult result) {
                        List<DataStatistics> dataStatisticsList = result.getDataStatisticsList();
                        float[] values = new float[24];
                        // Slots start at -20 instead of 0, so hours with no reading sit at -20.
                        for (int i = 0; i < 24; i++) {
                            values[i] = -20;
                        }
                        if (dataStatisticsList != null && dataStatisticsList.size() > 0) {
                            for (DataStatistics dataStatistics : dataStatisticsList) {
                                int index = Integer.parseInt(df.format(new Date(dataStatistics.getTime() * 1000L)));
                                values[index] = dataStatistics.getValue();
                            }
                        }
                        aqiHistoryDataInterface.onGetTemperatureValues(values);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxBridge.toV3(IotDeviceService.getService().getDataStatistics(84, deid, SupportControlCmd.OBTAIN_SENSER_AIR_QUALITY, QueryArgType.HUMIDITY, time, 24))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDataStatisticsResult>() {
                    @Override
                    public void accept(GetDataStatisticsResult result) {
                        List<DataStatistics> dataStatisticsList = result.getDataStatisticsList();
                        float[] values = new float[24];
                        if (dataStatisticsList != null && dataStatisticsList.size() > 0) {
                            for (DataStatistics dataStatistics : dataStatisticsList) {
                                int index = Integer.parseInt(df.format(new Date(dataStatistics.getTime() * 1000L)));
                                // Readings are multiplied by 100 before they are stored, so 0.45
                                // becomes 45; hours with no entry stay 0.
                                values[index] = dataStatistics.getValue() * 100;
                            }
                        }
                        aqiHistoryDataInterface.onGetHumidityValues(values);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

}
