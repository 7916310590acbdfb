/*
 * Shows a choice between two time seasons (summer or winter) for a device and passes the user's
 * choice to SelectSeasonPresenterImpl. The device id arrives in the "deviceid" intent extra.
 * onCreate looks that id up in DeviceCache and installs the cached device into the presenter. A
 * tap moves the check mark at once and then asks the presenter to apply that season. The presenter
 * answers through onSelectSeason, which shows a toast, and through onGetSeason, which redraws the
 * marks from a season read from the device.
 */
package com.velravik.video.settings.time.aqiseason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.ClickImageView;

public class SelectSeasonActivity extends BaseActivity implements SelectSeasonView{
    @BindView(R.id.velravik_select_season_title_back)
    ClickImageView imgBack;//标题
    @BindView(R.id.velravik_summer_select_season_rl)
    RelativeLayout summerRl;//夏令时
    @BindView(R.id.img_select_summer)
    ImageView imgSelectSummer;
    @BindView(R.id.velravik_winter_select_season_rl)
    RelativeLayout winterRl;//冬令时rl
    @BindView(R.id.img_select_winter)
    ImageView imgSelectWinter;

    /**
     * Filled from the "deviceid" extra in loadIntent; it stays null when the intent has no such
     * extra.
     */
    String deviceId;
    SelectSeasonPresenterImpl selectSeasonPresenter;
    /**
     * The marks change before the device answers, so after a failed request they still show the
     * requested season; only the toast from onSelectSeason reports the failure.
     */
    @OnClick(R.id.velravik_winter_select_season_rl)
    void onClickWinter() {
        imgSelectWinter.setVisibility(View.VISIBLE);
        imgSelectSummer.setVisibility(View.INVISIBLE);
        selectSeasonPresenter.selectSeason(TimeSeason.WINTER);
    }
    
    

    @OnClick(R.id.velravik_summer_select_season_rl)
    void onClickSummer() {
        imgSelectSummer.setVisibility(View.VISIBLE);
        imgSelectWinter.setVisibility(View.INVISIBLE);
        selectSeasonPresenter.selectSeason(TimeSeason.SUMMER);
    }




    @OnClick(R.id.velravik_select_season_title_back)
    void onClickTitleBack() {
        finish();
    }


    private static final String KEY_DEVICE_ID = SelectSeasonActivity.class.getName() + ".KEY_DEVICE_ID";
    /**
     * The id is written under the literal key "deviceid", which must match the key loadIntent
     * reads.
     */
    public static void startActivity(Context context, String deviceId){
        Intent intent  = new Intent();
        intent.setClass(context,SelectSeasonActivity.class);
        intent.putExtra("deviceid",deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seacon);
        ButterKnife.bind(this);
        // The id has to be loaded before the presenter is built, because the next line looks the
        // device up by it in DeviceCache.
        loadIntent();
        selectSeasonPresenter = new SelectSeasonPresenterImpl(this);
        selectSeasonPresenter.installDevice(DeviceCache.getInstance().getDevice(deviceId));

    }
    private void loadIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            deviceId = intent.getStringExtra("deviceid");
        }else{
            finish();
        }
    }


    @Override
    public void showloading() {
      loading();
    }

    @Override
    public void cancleLoading() {
       cancelLoading();
    }

    @Override
    public void onGetSeason(TimeSeason season) {
        if(season == TimeSeason.SUMMER){
            imgSelectSummer.setVisibility(View.VISIBLE);
            imgSelectWinter.setVisibility(View.INVISIBLE);
        }else{
            imgSelectSummer.setVisibility(View.INVISIBLE);
            imgSelectWinter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectSeason(String operateResult) {
        // The presenter sends exactly "success" or "fail"; any other string would also fall
        // through to the failure toast.
        if(operateResult.equals("success")){
            ToastUtil.showToast(getApplicationContext(),R.string.success);
        }else{
            ToastUtil.showToast(getApplicationContext(),R.string.set_fail);
        }
    }


}
