/*
 * Shows the storage usage of a cached device, an SD card or a disk, from sizes passed in the
 * launching Intent, and lets the user format it. startActivity packs the id and sizes, and
 * onCreate reads them back and looks up the Device. It then shows either the content view or the
 * empty view based on the total size, and schedules a delayed fill of the usage figures.
 * Formatting goes through a confirmation dialog to the presenter, whose InitDeviceView callbacks
 * toggle the progress bar and the format button. On success the free size is set equal to the
 * total and the figures are redrawn.
 */
package com.velravik.video.sdinfo_needchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.init.InitDeviceView;
import com.velravik.video.settings.init.presenter.InitDevicePresenter;
import com.velravik.video.settings.init.presenter.InitDevicePresenterImpl;
import com.velravik.video.util.StringUtils;
import com.velravik.video.view.SdCardView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements InitDeviceView so the presenter created in onCreate can report back through the
 * callbacks below, several of which are empty.
 */
public class NewDeviceSdInfoActivity extends BaseActivity implements View.OnClickListener, InitDeviceView {
    private static final String TAG = "NDsdInfoActivity";
    private TextView mTvShenyu;
    private TextView mTvZhuangtai;
    private TextView mTvYinglu;
    private TextView mTvRongliang;
    private SdCardView mSdCardView;
    private View mEmptyView;
    private TextView mBtnGeShiHua;
    private ProgressBar mProgressBar;
    private InitDevicePresenter mInitDevPresenter;
    private Device mDevice;
    /**
     * Both sizes come from the Intent. A total of 0, which is also the default when the extra is
     * missing, takes the no-storage branch in onCreate.
     */
    private long mTotalSize;
    private long mFreeSize;

    /**
     * The caller supplies both sizes; this screen only shows them and never queries them itself.
     */
    public static void startActivity(Activity context, String deviceId, long totalSize, long freeSize) {
        Intent intent = new Intent(context, NewDeviceSdInfoActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("totalSize", totalSize);
        intent.putExtra("freeSize", freeSize);
        Log.d(TAG,"totalSize = " + totalSize + "; freeSize" + freeSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_info);

        Intent intent = getIntent();
        String deviceId = intent.getStringExtra("deviceId");
        // The device comes from DeviceCache, not the Intent. It drives the IPC and DVR/NVR checks
        // and supplies the id when formatting.
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        mTotalSize = intent.getLongExtra("totalSize", 0);
        mFreeSize = intent.getLongExtra("freeSize", 0);
        Log.d(TAG,"mTotalSize = " + mTotalSize + "; mFreeSize" + mFreeSize);

        View contentView = findViewById(com.velravik.sdk.R.id.content);
        ViewStub emptyStub = (ViewStub) findViewById(R.id.empty_content);
        // The stub is inflated on both branches, so showNoExternalStorageTip can always find its
        // text views even while the empty view is hidden.
        mEmptyView = emptyStub.inflate();

        ImageView btnBack = (ImageView) findViewById(R.id.sd_card_info_left_back);
        mBtnGeShiHua = (TextView) findViewById(R.id.title_right_ge_shi_hua);

        btnBack.setOnClickListener(this);
        mBtnGeShiHua.setOnClickListener(this);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_ge_shi_hua);

        mSdCardView = (SdCardView) findViewById(R.id.sd_card_view);

        mTvRongliang = (TextView) findViewById(R.id.tv_val_rongliang);
        mTvZhuangtai = (TextView) findViewById(R.id.tv_val_zhuangtai);
        mTvYinglu = (TextView) findViewById(R.id.tv_val);
        mTvShenyu = (TextView) findViewById(R.id.tv_val_sheng_yu_space);

        // 有存储介质
        boolean hasDisk = mTotalSize > 0;
        if (hasDisk) {
            mEmptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // On this path the usage figures are filled only when the total is positive, so the
            // division in handleSdInfo never has a zero denominator here.
            requestDeviceSdCardInfo();
        } else {
            // 没有存储介质
            contentView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mBtnGeShiHua.setText("");

        }

        // The presenter is first used by the format dialog's positive button.
        mInitDevPresenter = new InitDevicePresenterImpl(this);

        // Runs on every open and only sets text on the empty view, which stays hidden when a disk
        // is present.
        showNoExternalStorageTip();
    }

    /** SD卡提示文案 */
    private void showNoExternalStorageTip() {
        TextView tvTitle = (TextView) mEmptyView.findViewById(R.id.t_tv);
        TextView tvTValue = (TextView) mEmptyView.findViewById(R.id.t_t_tv);
        // IPC devices get SD-card wording and DVR/NVR devices get disk wording; for any other
        // device neither branch sets any text.
        if (DeviceHelper.isIpc(mDevice)) {
            tvTitle.setText(R.string.your_device_have_no_sdcard);
            tvTValue.setText(R.string.insert_sdcard_need_restart);
            tvTitle.setTextColor(Color.LTGRAY);
            tvTValue.setTextColor(Color.LTGRAY);
        } else if (DeviceHelper.isDvrOrNvr(mDevice)) {
            tvTitle.setText(R.string.your_device_have_no_disk);
            tvTValue.setText(R.string.insert_disk_need_restart);
            tvTitle.setTextColor(Color.LTGRAY);
            tvTValue.setTextColor(Color.LTGRAY);
        }
    }

    private void requestDeviceSdCardInfo() {
        // Emits once after 2000 ms on the io scheduler, then switches to the main thread, because
        // handleSdInfo updates views.
        Observable.just(null)
                .delay(2000, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleSdInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Percentages are truncated. With free 1 and total 3, rate is 33.33, syRate is 33, yjRate is
     * 67, and progress is 67/100*360 = 241.2, cast to 241.
     */
    private void handleSdInfo() {
        String formatSDSize = StringUtils.formatFileSizeFF(mTotalSize);
        // Building doubles from the strings gives the same values as a cast, so the division is
        // floating point and nothing truncates before the multiply by 100.
        double rate = Double.parseDouble("" + mFreeSize) / Double.parseDouble("" + mTotalSize) * 100;
        int syRate = (int) rate;
        // The used share is 100 minus the truncated free share, so the two displayed percentages
        // always add up to 100.
        int yjRate = 100 - syRate;

        int progress = (int) ((float) yjRate / 100f * 360f);

        mSdCardView.setProgress(progress, formatSDSize);
        mTvRongliang.setText(formatSDSize);
        mTvZhuangtai.setText(R.string.normal);
        mTvYinglu.setText(yjRate + "%");
        mTvShenyu.setText(syRate + "%");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sd_card_info_left_back:
                finish();
                break;
            case R.id.title_right_ge_shi_hua:
                requestGeShiHua();
                break;

            default:
                break;
        }
    }

    /**
     * Nothing is formatted until the positive button is pressed; the negative button only closes
     * the dialog.
     */
    private void requestGeShiHua() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.caution);
        builder.setMessage(R.string.sure_format_sdcard);
        builder.setPositiveButton(R.string.format, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The format button stays hidden until onFormatSDSucc or onFormatSDFailure shows
                // it again, so no second request can be started in the meantime.
                mBtnGeShiHua.setVisibility(View.GONE);
                dialog.dismiss();

                // The channel number is 1 for IPC devices and 0 for all others, and it goes to the
                // presenter together with the device id.
                int chNo = DeviceHelper.isIpc(mDevice) ? 1 : 0;
                new SdFormatRequest().setCh_no(chNo);
                mInitDevPresenter.formatSd(mDevice.getDeviceId(), chNo);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void showLoading() {

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResetSucc() {

    }

    @Override
    public void onRestartSucc() {

    }

    @Override
    public void onFormatSDStart() {

    }

    @Override
    public void onFormatSDProgress(int progress) {

    }

    @Override
    public void onFormatSDSucc() {
        Toast.makeText(getApplicationContext(), R.string.formatted_success, Toast.LENGTH_LONG).show();
        mProgressBar.setVisibility(View.INVISIBLE);
        // A freshly formatted medium is treated as fully free. With free equal to total, rate is
        // 100, syRate is 100, yjRate is 0 and progress is 0, and the device is not queried again.
        mFreeSize = mTotalSize;
        handleSdInfo();
        mBtnGeShiHua.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFormatSDFailure(String strReason) {

        // The presenter's reason string is shown as it is, and the bar and button are reset so the
        // user can try again.
        Toast.makeText(getApplicationContext(), strReason, Toast.LENGTH_LONG).show();
        mProgressBar.setVisibility(View.INVISIBLE);
        mBtnGeShiHua.setVisibility(View.VISIBLE);
    }
}
