/*
 * Shows one day of a device's PM2.5, HCHO, temperature and humidity history as four scrollable
 * trend curves, each with a time and a value label. The device id arrives in the "device_id"
 * extra. On first resume the presenter is asked for today's data; choosing a date in the bottom
 * popup asks for that day instead, and both requests pass the day's 23:59:59 in epoch seconds.
 * Results return through the AqiHistoryDataInterface callbacks, which hand each array to its
 * curve. Scrolling a TrendCurveScrollView moves its curve's x, and the curve reports the point
 * back to refresh that metric's labels.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.aqi.presenter.AqiMainPresenter;
import com.velravik.video.aqi.view.AqiHistoryDataInterface;
import com.velravik.video.base.context.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AqiHistoryActivity extends BaseActivity implements AqiHistoryDataInterface {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.trend_curve_pm25)
    HistoryDataView pm25TrendCurve;
    @BindView(R.id.horizontal_scroll_view_pm25)
    TrendCurveScrollView pm25ScrollView;
    @BindView(R.id.tv_pm25_time)
    TextView pm25Time;
    @BindView(R.id.tv_pm25_value)
    TextView pm25Value;
    @BindView(R.id.tv_hcho_value)
    TextView hchoValue;
    @BindView(R.id.tv_hcho_time)
    TextView hchoTime;
    @BindView(R.id.trend_curve_hcho)
    HistoryDataView hchoTrendCurve;
    @BindView(R.id.horizontal_scroll_view_hcho)
    TrendCurveScrollView hchoScrollView;
    @BindView(R.id.tv_temp_value)
    TextView tempValue;
    @BindView(R.id.tv_temp_time)
    TextView tempTime;
    @BindView(R.id.trend_curve_temp)
    HistoryDataView tempTrendCurve;
    @BindView(R.id.horizontal_scroll_view_temp)
    TrendCurveScrollView tempScrollView;
    @BindView(R.id.tv_humid_value)
    TextView humidValue;
    @BindView(R.id.tv_humid_time)
    TextView humidTime;
    @BindView(R.id.trend_curve_humid)
    HistoryDataView humidTrendCurve;
    @BindView(R.id.horizontal_scroll_view_humid)
    TrendCurveScrollView humidScrollView;
    @BindView(R.id.activity_aqi_history)
    LinearLayout activityAqiHistory;
    private ChooseDatePopupWindow popupWindow;
    /**
     * Keeps the initial request to the first onResume only, so coming back to the screen does not
     * reload today or overwrite a date already chosen.
     */
    private boolean first = true;

    private String deviceId;
    private AqiMainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqi_history);
        // Binding has to follow setContentView so the views exist, and come before init, which
        // uses them straight away.
        ButterKnife.bind(this);
        init();
    }

    /** 把一天中的分钟数格式化为 HH:mm. */
    public static String formatMinutes(int minutes) {
        // Example: 605 gives hour 10 and minute 5, so "10:05"; 65 gives "01:05". No wrap to one
        // day is applied, so 1500 gives "25:00".
        int hour = minutes / 60;
        int minute = minutes % 60;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        return hourStr + ":" + minuteStr;
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, AqiHistoryActivity.class);
        // The key has to match the one init reads back with getStringExtra.
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    private void init() {
        deviceId = getIntent().getStringExtra("device_id");

        presenter = new AqiMainPresenter(this);

        // Each scroll view drives its curve's x. The curve then calls its value listener, which
        // treats x as minutes since midnight and formats y to a precision chosen per metric.
        pm25ScrollView.setOnScrollListener(new TrendCurveScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x) {
                pm25TrendCurve.changeXValue(x);
            }
        });
        pm25TrendCurve.setOnValueChangeListener(new HistoryDataView.OnValueChangeListener() {
            @Override
            public void onValueChange(int x, float y) {
                pm25Time.setText(formatMinutes(x));
                // PM2.5 shows whole numbers, rounded, e.g. 35.6 becomes "36".
                pm25Value.setText(String.format(Locale.getDefault(), "%.0f", y));
            }
        });

        hchoScrollView.setOnScrollListener(new TrendCurveScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x) {
                hchoTrendCurve.changeXValue(x);
            }
        });
        hchoTrendCurve.setOnValueChangeListener(new HistoryDataView.OnValueChangeListener() {
            @Override
            public void onValueChange(int x, float y) {
                hchoTime.setText(formatMinutes(x));
                // HCHO keeps two decimals, e.g. 0.084 becomes "0.08".
                hchoValue.setText(String.format(Locale.getDefault(), "%.2f", y));
            }
        });

        tempScrollView.setOnScrollListener(new TrendCurveScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x) {
                tempTrendCurve.changeXValue(x);
            }
        });
        tempTrendCurve.setOnValueChangeListener(new HistoryDataView.OnValueChangeListener() {
            @Override
            public void onValueChange(int x, float y) {
                tempTime.setText(formatMinutes(x));
                // Temperature, like humidity below, shows one decimal, e.g. 23.46 becomes "23.5".
                tempValue.setText(String.format(Locale.getDefault(), "%.1f", y));
            }
        });

        humidScrollView.setOnScrollListener(new TrendCurveScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x) {
                humidTrendCurve.changeXValue(x);
            }
        });
        humidTrendCurve.setOnValueChangeListener(new HistoryDataView.OnValueChangeListener() {
            @Override
            public void onValueChange(int x, float y) {
                humidTime.setText(formatMinutes(x));
                humidValue.setText(String.format(Locale.getDefault(), "%.1f", y));
            }
        });
    }

    // 首次显示时加载当天的历史数据
    @Override
    protected void onResume() {
        super.onResume();
        if (first) {
            // Dividing by 1000 turns the millisecond time into the seconds the request takes; the
            // key is today at 23:59:59 local time.
            long time = getNightTime().getTime() / 1000;
            presenter.requestHistory(deviceId, time);
            // Today's date is shown as yyyy/MM/dd, the same form onDateChange needs in order to
            // parse a chosen date.
            tvDate.setText(formatDate(System.currentTimeMillis()));
            first = false;
        }
    }

    /**
     * Keeps today's date from the current time and sets the clock to 23:59:59.000 in the default
     * time zone.
     */
    public static Date getNightTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private String formatDate(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    @OnClick({R.id.iv_left, R.id.iv_set})
    public void onClick(View v) {
        // Both icons reach this method through the binding's listeners, and the view id tells them
        // apart.
        if (v.getId() == ivLeft.getId()) {
            finish();
        } else if (v.getId() == ivSet.getId()) {
            // The popup is built on the first tap and reused afterwards, so its listeners are
            // registered only once.
            if (popupWindow == null) {
                initPopupWindow();
            }
            // Fades the window before showing the popup; the popup's dismiss listener sets alpha
            // back to 1.
            dim(0.5f);
            popupWindow.showAtLocation(activityAqiHistory, Gravity.BOTTOM, 0, 0);
        }
    }

    private void initPopupWindow() {
        popupWindow = new ChooseDatePopupWindow(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
        popupWindow.setOnDateChangeListener(new ChooseDatePopupWindow.OnDateChangeListener() {
            @Override
            public void onDateChange(String desiredDateStr) {
                tvDate.setText(desiredDateStr);
                try {
                    SimpleDateFormat sdp =
                            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                    // Appending 23:59:59 turns the chosen day into the same end-of-day key
                    // getNightTime gives for today, in seconds. The date label is set before
                    // parsing; if parsing fails, only the stack trace is printed and no request is
                    // sent.
                    long time = sdp.parse(desiredDateStr + " 23:59:59").getTime() / 1000;
                    presenter.requestHistory(deviceId, time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, so 0.5 fades everything behind the popup.
     */
    private void dim(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Each callback replaces its curve's data wholesale with the array it receives.
     */
    @Override
    public void onGetPM25Values(float[] values) {
        pm25TrendCurve.setValues(values);
    }

    @Override
    public void onGetHCHOValues(float[] values) {
        hchoTrendCurve.setValues(values);
    }

    @Override
    public void onGetTemperatureValues(float[] values) {
        tempTrendCurve.setValues(values);
    }

    @Override
    public void onGetHumidityValues(float[] values) {
        humidTrendCurve.setValues(values);
    }
}
