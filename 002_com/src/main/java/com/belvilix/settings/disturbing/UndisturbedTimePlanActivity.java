/*
 * Screen for picking one device's do-not-disturb time plan: all day, daylight, night or a custom
 * span. onCreate fetches the merged platform plan, and onGetUndisturbedModePlan stores it in
 * mergedPlan and marks the matching option through ImageRadio. A preset click changes mergedPlan
 * in place and sends it back through the presenter. A custom plan is edited in
 * RepeatTimeSpanActivity, and onActivityResult copies the returned span into mergedPlan and saves
 * it. Each successful save triggers a new fetch, so the screen shows the plan as stored. Preset
 * clicks do nothing until a plan has loaded.
 */
package com.belvilix.settings.disturbing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.settings.entity.MergedPlatformUndisturbedPlan;
import com.belvilix.settings.presenter.PlatformCrossDayUndisturbedPlanPresenter;
import com.belvilix.settings.presenter.PlatformCrossDayUndisturbedPlanPresenterImpl;
import com.belvilix.settings.presenter.PlatformCrossDayUndisturbedPlanView;
import com.belvilix.settings.timespan.RepeatTimeSpanActivity;
import com.belvilix.settings.timespan.RepeatTimeSpanBean;
import com.belvilix.util.ToastUtil;
import com.belvilix.widget.NormalSettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UndisturbedTimePlanActivity extends DoorBellBaseActivity implements PlatformCrossDayUndisturbedPlanView {

    private static final String TAG = UndisturbedTimePlanActivity.class.getSimpleName();

    /**
     * Request code for the RepeatTimeSpanActivity result that onActivityResult checks.
     */
    private static final int REQUEST_CODE_TIME_SPAN = 74;
    /**
     * Request code passed with every get and set call to the presenter.
     */
    private static final int REQUEST_CODE_TIME_SPAN_PLAT = 73;

    /**
     * Indexes into ImageRadio's list; they must match the order in which initImageRadio adds the
     * images.
     */
    private static final int POSITION_ALL_DAY = 0;
    private static final int POSITION_DAYLIGHT = 1;
    private static final int POSITION_NIGHT = 2;
    private static final int POSITION_CUSTOM = 3;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack(){
        onBackPressed();
    }

    @BindView(R.id.velravik_socket_title_text)
    TextView title;

    @BindView(R.id.house_guard_time_span_all_day_ll) LinearLayout allDayLayout;

    @BindView(R.id.house_guard_time_span_day_ll) LinearLayout dayLightLayout;

    @BindView(R.id.house_guard_time_span_night_ll) LinearLayout nightLayout;

    @BindView(R.id.house_guard_time_span_custom_ll) LinearLayout customLayout;

    @BindView(R.id.house_guard_time_span_custom_item) NormalSettingItem customTimeItem;

    /**
     * The default is overwritten in onCreate by the intent extra, which can be null; the fetch and
     * the preset saves then do not run.
     */
    private String mDeviceId = "DEVICE_ID";

    private ImageRadio imageRadio;

    private PlatformCrossDayUndisturbedPlanPresenter crossDayPresenter;

    /**
     * Null until the first successful load. Preset clicks and setCustomPlan are no-ops while it is
     * null, and otherwise they edit this object in place before saving it.
     */
    private MergedPlatformUndisturbedPlan mergedPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2_undisturbed_mode_time_plan);
        ButterKnife.bind(this);
        // The custom row starts dimmed and disabled; it is enabled only by a custom click or by a
        // loaded custom plan.
        customTimeItem.setAlpha(0.5f);
        customTimeItem.setClickable(false);
        title.setText(R.string.doorbell_disturbing_time);

        mDeviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);

        crossDayPresenter = new PlatformCrossDayUndisturbedPlanPresenterImpl(this);
        // The radio is built before the fetch below, so it exists when the plan callback selects
        // an option.
        initImageRadio();

        if (mDeviceId != null) {
            crossDayPresenter.getMergedPlatformUndisturbedPlan(REQUEST_CODE_TIME_SPAN_PLAT, mDeviceId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Key shared by startActivity and onCreate.
     */
    private static final String EXTRA_DEVICE_ID = "device_id";

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, UndisturbedTimePlanActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored. The edited span comes back as a
        // serialized bean under KEY_REPEAT_TIME_SPAN_BEAN.
        if (requestCode == REQUEST_CODE_TIME_SPAN && resultCode == RESULT_OK) {
            RepeatTimeSpanBean bean = (RepeatTimeSpanBean) data.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN");
            setCustomPlan(mergedPlan, bean);
        }
    }

    private void setCustomPlan(MergedPlatformUndisturbedPlan mergedPlan, RepeatTimeSpanBean bean) {
        // Nothing is saved if no plan has loaded or if the result carries no bean.
        if (mergedPlan == null || bean == null) {
            return;
        }
        mergedPlan.setStartTime(bean.getStartHour(), bean.getStartMinute());
        mergedPlan.setEndTime(bean.getEndHour(), bean.getEndMinute());
        mergedPlan.setPlanExistOfDays(bean.getDaySwitches());
        // The custom times are set and the all-day flag is cleared before the save; the fetch
        // after success then picks the option from the stored plan.
        mergedPlan.setAllDayPlanFlag(false);
        crossDayPresenter.setMergedPlatformUndisturbedPlan(REQUEST_CODE_TIME_SPAN_PLAT, mDeviceId, mergedPlan);
    }

    /**
     * Copies the plan's start and end hour and minute and its day switches into a bean for the
     * editor. A null plan gives an unfilled bean.
     */
    private RepeatTimeSpanBean getRepeatBean(MergedPlatformUndisturbedPlan mergedPlan) {
        RepeatTimeSpanBean repeatTimeSpanBean = new RepeatTimeSpanBean();
        if (mergedPlan != null) {
            repeatTimeSpanBean.setStartHour(mergedPlan.getStartHour());
            repeatTimeSpanBean.setStartMinute(mergedPlan.getStartMinute());
            repeatTimeSpanBean.setEndHour(mergedPlan.getEndHour());
            repeatTimeSpanBean.setEndMinute(mergedPlan.getEndMinute());
            repeatTimeSpanBean.setDaySwitches(mergedPlan.getPlanExistOfDays());
        }
        return repeatTimeSpanBean;
    }

    private void initImageRadio() {
        // The images are added in the order all day, daylight, night, custom, which gives them
        // positions 0 to 3.
        List<ImageView> array = new ArrayList<>();
        array.add((ImageView) findViewById(R.id.house_guard_time_span_all_day_img));
        array.add((ImageView) findViewById(R.id.house_guard_time_span_day_img));
        array.add((ImageView) findViewById(R.id.house_guard_time_span_night_img));
        array.add((ImageView) findViewById(R.id.house_guard_time_span_custom_img));

        // Context.getDrawable(int) requires API level 21 or later.
        Drawable selectDrawable = getDrawable(R.drawable.ic_seitch_on);
        Drawable unSelectDrawable = getDrawable(R.drawable.ic_seitch_off);

        imageRadio = new ImageRadio(array, selectDrawable, unSelectDrawable);
    }

    @OnClick(R.id.house_guard_time_span_all_day_ll)
    void clickAllDayPlan() {
        // The radio moves before the server answers. A failed save only shows a toast, so the new
        // mark stays until the next load.
        if (mergedPlan != null && mDeviceId != null) {
            imageRadio.select(POSITION_ALL_DAY);
            customTimeItem.setAlpha(0.5f);
            customTimeItem.setClickable(false);
            mergedPlan.setAllDayPlan();
            crossDayPresenter.setMergedPlatformUndisturbedPlan(REQUEST_CODE_TIME_SPAN_PLAT, mDeviceId, mergedPlan);
        }
    }

    @OnClick(R.id.house_guard_time_span_day_ll)
    void clickDaylightPlan() {
        if (mergedPlan != null && mDeviceId != null) {
            imageRadio.select(POSITION_DAYLIGHT);
            customTimeItem.setAlpha(0.5f);
            customTimeItem.setClickable(false);
            mergedPlan.setDayLightPlan();
            crossDayPresenter.setMergedPlatformUndisturbedPlan(REQUEST_CODE_TIME_SPAN_PLAT, mDeviceId, mergedPlan);
        }
    }

    @OnClick(R.id.house_guard_time_span_night_ll)
    void clickNightPlan() {
        if (mergedPlan != null && mDeviceId != null) {
            imageRadio.select(POSITION_NIGHT);
            customTimeItem.setAlpha(0.5f);
            customTimeItem.setClickable(false);
            mergedPlan.setNightPlan();
            crossDayPresenter.setMergedPlatformUndisturbedPlan(REQUEST_CODE_TIME_SPAN_PLAT, mDeviceId, mergedPlan);
        }
    }

    @OnClick(R.id.house_guard_time_span_custom_ll)
    void clickCustomPlan() {
        // Selecting custom only changes the screen; nothing is saved until a span returns from
        // RepeatTimeSpanActivity.
        imageRadio.select(POSITION_CUSTOM);
        customTimeItem.setAlpha(1f);
        customTimeItem.setClickable(true);
    }

    @OnClick(R.id.house_guard_time_span_custom_item)
    void onClickCustomRepeat() {
        // If no plan has loaded, the editor gets an unfilled bean.
        RepeatTimeSpanActivity.startActivityForRepeatTimeSpan(this, REQUEST_CODE_TIME_SPAN, getRepeatBean(mergedPlan));
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int flag, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int flag, String errMsg) {

    }

    @Override
    public void onSetUndisturbedModePlan() {
        // The plan is fetched again after a save, so the radio and the custom text show what was
        // stored.
        ToastUtil.showToast(this, R.string.undisturbed_mode_plan_set_success);
        if (mDeviceId != null) {
            crossDayPresenter.getMergedPlatformUndisturbedPlan(REQUEST_CODE_TIME_SPAN_PLAT, mDeviceId);
        }
    }

    @Override
    public void onGetUndisturbedModePlan(MergedPlatformUndisturbedPlan mergedPlan) {
        // Kept for later edits by the preset clicks and by setCustomPlan; the checks below read
        // from it directly.
        this.mergedPlan = mergedPlan;
        // Same check order as the summary screen: all day, then daylight, then night, with custom
        // as the fallback.
        if (mergedPlan.isAllDayPlan()) {
            imageRadio.select(POSITION_ALL_DAY);
            customTimeItem.setAlpha(0.5f);
            customTimeItem.setClickable(false);
            // Presets clear any custom text left from an earlier load.
            customTimeItem.setStatusText("");
        } else if (mergedPlan.isDayLightPlan()) {
            imageRadio.select(POSITION_DAYLIGHT);
            customTimeItem.setAlpha(0.5f);
            customTimeItem.setClickable(false);
            customTimeItem.setStatusText("");
        } else if (mergedPlan.isNightPlan()) {
            imageRadio.select(POSITION_NIGHT);
            customTimeItem.setAlpha(0.5f);
            customTimeItem.setClickable(false);
            customTimeItem.setStatusText("");
        } else {
            imageRadio.select(POSITION_CUSTOM);
            customTimeItem.setAlpha(1f);
            customTimeItem.setClickable(true);
            RepeatTimeSpanBean bean = getRepeatBean(mergedPlan);
            // A custom plan shows its time span and its repeat days on the row.
            customTimeItem.setStatusText(bean.getTimeString(), bean.getRepeatString());
        }
    }

    @Override
    public void onSetUndisturbedModePlanFail(Throwable throwable) {
        ToastUtil.showToast(this, R.string.undisturbed_mode_plan_set_failed);
    }

    @Override
    public void onGetUndisturbedModePlanFail(Throwable throwable) {
        // A failed load leaves mergedPlan as it was, so if nothing had loaded before, preset
        // clicks stay inert.
        ToastUtil.showToast(this, R.string.undisturbed_mode_plan_set_failed);
    }

    /**
     * Radio-group behaviour over image views: the selected position shows selectDrawable and every
     * other position shows unSelectDrawable.
     */
    static class ImageRadio {

        List<ImageView> imageArray;

        Drawable selectDrawable;

        Drawable unSelectDrawable;

        /**
         * Last valid position passed to select; it defaults to 0 and stays the same after an
         * out-of-range call.
         */
        int currentSelection;
        ImageRadio(List<ImageView> imageArray, Drawable selectDrawable, Drawable unSelectDrawable){
            this.imageArray = imageArray;
            this.selectDrawable = selectDrawable;
            this.unSelectDrawable = unSelectDrawable;
        }

        void select(int position) {
            // An out-of-range position is logged and nothing else changes; for example, select(4)
            // with four images logs size = 4 and position = 4.
            if (position >= 0 && position < imageArray.size()) {
                currentSelection = position;
            } else {
                Log.e(TAG, "list index out of bound size = " + imageArray.size() + " position = " + position);
                return;
            }

            // Every image is redrawn on each call, so exactly one shows as selected even if
            // several were marked before.
            for (int i = 0; i < imageArray.size(); ++i) {
                if (i == position) {
                    imageArray.get(i).setImageDrawable(selectDrawable);
                } else {
                    imageArray.get(i).setImageDrawable(unSelectDrawable);
                }
            }

        }

    }

}
