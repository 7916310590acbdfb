/*
 * Lets the user pick a device time zone from a searchable list. onCreate reads the device id,
 * current zone id and offset from the launch intent, then asks a presenter for the zone list. Its
 * callback onGetVideoDeviceTimeZones fills two lists: searchContactLists holds every zone and
 * contactLists holds the rows the adapter shows. Typing in the search box rebuilds contactLists.
 * Digits or Chinese text are matched against each zone's name and number, Latin letters against
 * its pinyin, and every hit records a highlight range. Each call to finish returns RESULT_OK with
 * the current timeZoneId, which onNotifyTimeZoneID updates before finishing.
 */
package com.velravik.video.settings.time;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResponse;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.time.devicezone.DeviceTimeZoneView;
import com.velravik.video.settings.time.devicezone.model.DeviceTimeZoneModelImpl;
import com.velravik.video.settings.time.devicezone.presenter.DeviceTimeZonePresenter;
import com.velravik.video.settings.time.devicezone.presenter.DeviceTimeZonePresenterImpl;
import com.velravik.video.settings.time.presenter.VelravikTimeZone;
import com.velravik.video.settings.time.presenter.RegexChk;
import com.velravik.video.settings.time.presenter.Util;
import com.velravik.video.settings.time.timezoneadapter.TimeZoneAdapter;
import com.velravik.video.tip.ErrorDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoDeviceTimeZoneActivity
        extends BaseActivity
        implements DeviceTimeZoneView, TimeSettingView {
    /**
     * The extra keys are prefixed with the class name, so they are unlikely to clash with other
     * extras in the same intent.
     */
    private static final String KEY_DEVICE_ID = VideoDeviceTimeZoneActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_DEVICE_ZONE_ID = VideoDeviceTimeZoneActivity.class.getName() + ".KEY_DEVICE_ZONE_ID";
    private static final String KEY_DEVICE_ZONE_OFFSET = VideoDeviceTimeZoneActivity.class.getName() + ".KEY_DEVICE_ZONE_OFFSET";
    @BindView(R.id.clean)
    ImageView clean;
    /**
     * Built over contactLists itself, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private TimeZoneAdapter contactAdapter;
    String mDeviceId;
    private EditText mEtSearch;
    private SparseArray<String> mNumInfoMaps;
    DeviceTimeZonePresenter mPresenter;
    private int mZoneNum;
    private int[] mZoneNums;
    private LinearLayoutManager manager;
    private RecyclerView rvContacts;
    @BindView(R.id.select_time_zone)
    RelativeLayout select_time_zone;
    @BindView(R.id.time_zone_display_name)
    TextView time_zone_display_name;
    @BindView(R.id.time_zone_offset)
    TextView time_zone_offset;
    @BindView(R.id.time_zone_viewline)
    View time_zone_viewline;
    /**
     * The rows currently shown. Each search clears this list and refills it.
     */
    ArrayList<VelravikTimeZone> contactLists = new ArrayList();
    /**
     * The full zone list that every search reads from. Searches only change its entries' match
     * marks, never its contents.
     */
    ArrayList<VelravikTimeZone> searchContactLists = new ArrayList();
    /**
     * Overwritten by the intent extra in loadIntent and by onNotifyTimeZoneID, and returned to the
     * caller in finish.
     */
    String timeZoneId = "Asia/Beijing";
    private String timeZoneOffset = "GMT+8:00";
    /**
     * Shown in time_zone_display_name unless a listed zone's id equals timeZoneId.
     */
    private String timeZoneName = "亚洲/上海";
    int time_offset;

    /**
     * Uses request code 0, so the caller's onActivityResult receives the result that finish sets
     * under that code.
     */
    public static void startActivity(Activity activity, String deviceId, String zoneId, String zoneOffset) {
        Intent intent = new Intent(activity, VideoDeviceTimeZoneActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_DEVICE_ZONE_ID, zoneId);
        intent.putExtra(KEY_DEVICE_ZONE_OFFSET, zoneOffset);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * While the zone list has not arrived, searchContactLists is empty and typing changes nothing.
     * A non-empty query first clears old match marks, then picks a matcher. Pure Latin letters go
     * to findDataByEN. Digits, Chinese text and any other text go to findDataByNumberOrCN. An
     * empty query restores the full list.
     */
    private void filtDatas(Editable editable) {
        if (searchContactLists.size() == 0) {
            return;
        }
        String text = editable.toString();
        if (!TextUtils.isEmpty(text)) {
            // Cleared first, because the matchers only append to it.
            contactLists.clear();
            resetSearchData();
            if (RegexChk.isNumeric(text)) {
                findDataByNumberOrCN(text);
            } else if (RegexChk.isContainChinese(text)) {
                findDataByNumberOrCN(text);
            } else if (RegexChk.isEnglishAlphabet(text)) {
                findDataByEN(text);
            } else {
                findDataByNumberOrCN(text);
            }
            contactAdapter.notifyDataSetChanged();
        } else {
            resetSearchData();
            contactLists.clear();
            contactLists.addAll(searchContactLists);
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts the query with Util.transformPinYin, then tests each zone in up to four stages and
     * stops at the first that matches. Stage one is a substring of getMatchPin. Stage two is one
     * syllable that starts with the query. Stage three is consecutive syllables whose joined text
     * starts with the query. Stage four, only for names of more than two syllables, is whole
     * syllables followed by characters of getMatchPin. Stage one stores character offsets as the
     * highlight; stages two and three store syllable indices.
     */
    private void findDataByEN(String text) {
        String pinyin = Util.transformPinYin(text);
        int length = pinyin.length();
        pinyin.charAt(0);
        for (int index = 0; index < searchContactLists.size(); index++) {
            VelravikTimeZone zone = searchContactLists.get(index);
            // Each zone examined gets match type 1, whether or not it is added.
            zone.setMatchType(1);
            // Example: if the query "sh" sits at index 3 of getMatchPin, the highlight runs from 3
            // to 5.
            if (zone.getMatchPin().contains(pinyin)) {
                zone.setHighlightedStart(zone.getMatchPin().indexOf(pinyin));
                zone.setHighlightedEnd(zone.getHighlightedStart() + length);
                contactLists.add(zone);
                continue;
            }
            boolean matched = false;
            // a single syllable starting with the input
            for (int word = 0; word < zone.getNamePinyinList().size(); word++) {
                String syllable = (String) zone.getNamePinyinList().get(word);
                if (!TextUtils.isEmpty(syllable) && syllable.startsWith(pinyin)) {
                    zone.setHighlightedStart(word);
                    zone.setHighlightedEnd(word + 1);
                    contactLists.add(zone);
                    matched = true;
                    break;
                }
            }
            if (matched) {
                continue;
            }
            // consecutive full syllables starting with the input
            if (!TextUtils.isEmpty(zone.getNamePinYin()) && zone.getNamePinYin().contains(pinyin)) {
                // Example, assuming getNamePinYin contains the query: syllables ["xiang","gang"]
                // and query "xiangg". At start 0 the joined text "xianggang" starts with the
                // query. The counted length is 5 after the first syllable, which is below 6, and 9
                // after the second, so the highlight covers syllables 0 up to 2.
                for (int start = 0; start < zone.getNamePinyinList().size(); start++) {
                    StringBuilder builder = new StringBuilder();
                    for (int word = start; word < zone.getNamePinyinList().size(); word++) {
                        builder.append((String) zone.getNamePinyinList().get(word));
                    }
                    if (builder.toString().startsWith(pinyin)) {
                        zone.setHighlightedStart(start);
                        int count = 0;
                        for (int end = start; end < zone.getNamePinyinList().size(); end++) {
                            count += ((String) zone.getNamePinyinList().get(end)).length();
                            if (count >= length) {
                                zone.setHighlightedEnd(end + 1);
                                break;
                            }
                        }
                        contactLists.add(zone);
                        matched = true;
                        break;
                    }
                }
            }
            // Names of two syllables or fewer never reach the mixed syllable-and-character forms
            // below.
            if (matched || zone.getNamePinyinList().size() <= 2) {
                continue;
            }
            // full syllables followed by initials taken from the match pinyin
            for (int first = 0; first < zone.getNamePinyinList().size(); first++) {
                StringBuilder builder = new StringBuilder();
                builder.append((String) zone.getNamePinyinList().get(first));
                if (first < zone.getNamePinyinList().size() - 2) {
                    for (int pos = first + 1; pos < zone.getMatchPin().length(); pos++) {
                        builder.append(zone.getMatchPin().charAt(pos));
                        if (builder.toString().equals(pinyin)) {
                            zone.setHighlightedStart(first);
                            zone.setHighlightedEnd(pos + 1);
                            contactLists.add(zone);
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched) {
                    break;
                }
                StringBuilder prefixBuilder = new StringBuilder();
                for (int word = 0; word <= first; word++) {
                    prefixBuilder.append((String) zone.getNamePinyinList().get(word));
                }
                if (first < zone.getNamePinyinList().size() - 2) {
                    for (int pos = first + 1; pos < zone.getMatchPin().length(); pos++) {
                        prefixBuilder.append(zone.getMatchPin().charAt(pos));
                        if (prefixBuilder.toString().equals(pinyin)) {
                            zone.setHighlightedStart(first);
                            zone.setHighlightedEnd(pos + 1);
                            contactLists.add(zone);
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched || first >= zone.getNamePinyinList().size() - 2) {
                    break;
                }
                StringBuilder syllablesBuilder = new StringBuilder();
                syllablesBuilder.append((String) zone.getNamePinyinList().get(first));
                for (int next = first + 1; next < zone.getNamePinyinList().size(); next++) {
                    syllablesBuilder.append((String) zone.getNamePinyinList().get(next));
                    StringBuilder candidate = new StringBuilder();
                    candidate.append(syllablesBuilder.toString());
                    if (first < zone.getNamePinyinList().size() - 2) {
                        for (int pos = next + 1; pos < zone.getMatchPin().length(); pos++) {
                            candidate.append(zone.getMatchPin().charAt(pos));
                            if (candidate.toString().equals(pinyin)) {
                                zone.setHighlightedStart(first);
                                zone.setHighlightedEnd(pos + 1);
                                contactLists.add(zone);
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (matched) {
                        break;
                    }
                }
                if (matched) {
                    break;
                }
            }
        }
    }

    /**
     * Checks the name before the number, so a zone matching both is reported as a name hit (type
     * 1), and a number-only hit gets type 2. The highlight spans the first occurrence. Example:
     * text of length 3 found at index 2 of the name highlights 2 to 5.
     */
    private void findDataByNumberOrCN(String text) {
        for (int i = 0; i < searchContactLists.size(); i++) {
            VelravikTimeZone zone = searchContactLists.get(i);
            if ((!TextUtils.isEmpty(zone.getName())) && (zone.getName().contains(text))) {
                zone.setMatchType(1);
                zone.setHighlightedStart(zone.getName().indexOf(text));
                zone.setHighlightedEnd(zone.getHighlightedStart() + text.length());
                contactLists.add(zone);
            } else if ((!TextUtils.isEmpty(zone.getNumber())) && (zone.getNumber().contains(text))) {
                zone.setMatchType(2);
                zone.setHighlightedStart(zone.getNumber().indexOf(text));
                zone.setHighlightedEnd(zone.getHighlightedStart() + text.length());
                contactLists.add(zone);
            }
        }
    }

    /**
     * Both lists are cleared first, so a repeated response does not duplicate rows.
     * searchContactLists is passed to Util.getContactData, and the rows it returns become the
     * visible list.
     */
    private void getContacts(Context context, List<ListTimeZoneResponse.Body> list) {
        contactLists.clear();
        searchContactLists.clear();
        ArrayList contactData = Util.getContactData(context, searchContactLists, list);
        contactLists.addAll(contactData);
        contactAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // The clear icon starts hidden. beforeTextChanged shows it on any edit, and an empty
        // result hides it again.
        clean.setVisibility(View.GONE);
        mEtSearch = findViewById(R.id.et_wifi_psd);
        rvContacts = findViewById(R.id.rvContacts);
        manager = new LinearLayoutManager(this);
        rvContacts.setLayoutManager(manager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout.
        rvContacts.setHasFixedSize(true);
        contactAdapter = new TimeZoneAdapter(this, contactLists, mDeviceId);
        rvContacts.setAdapter(contactAdapter);
        // Touching the list hides the soft keyboard. Returning false leaves the touch to the list,
        // so scrolling still works.
        rvContacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ((InputMethodManager) getApplicationContext().getSystemService("input_method")).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query shows the current-zone row and restores the divider colour. Any
                // text hides that row and turns the divider white, since -1 is opaque white as an
                // ARGB int.
                if (editable.toString().isEmpty()) {
                    time_zone_viewline.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    select_time_zone.setVisibility(View.VISIBLE);
                    clean.setVisibility(View.GONE);
                } else {
                    time_zone_viewline.setBackgroundColor(-1);
                    select_time_zone.setVisibility(View.GONE);
                }
                filtDatas(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // Runs before every edit, including clearing, but afterTextChanged then hides the
                // icon again when the text ends up empty.
                clean.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it writes to time_zone_offset. Without an intent,
     * the screen closes at once.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            timeZoneId = intent.getStringExtra(KEY_DEVICE_ZONE_ID);
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
            timeZoneOffset = intent.getStringExtra(KEY_DEVICE_ZONE_OFFSET);
            time_zone_offset.setText(timeZoneOffset);
            return;
        }
        finish();
    }

    /**
     * Sets match type 0 on every zone, so marks from the previous query do not carry over.
     */
    private void resetSearchData() {
        int i = 0;
        while (i < searchContactLists.size()) {
            ((VelravikTimeZone) searchContactLists.get(i)).setMatchType(0);
            i += 1;
        }
    }

    /**
     * Compares the first whitespace-separated token of each entry with zone and returns the first
     * matching index. A null or empty list, or no match, also returns 0, so 0 cannot be told apart
     * from a match at the top. Example: entry "A B" matches zone "A".
     */
    private int findZonePosition(List<String> list, String zone) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).split("\\s+")[0], zone)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("timeZoneId", timeZoneId);
        intent.putExtra("from", VideoDeviceTimeZoneActivity.class.getName());
        setResult(-1, intent);
        super.finish();
    }

    @Override
    public void hideLoading() {
    }

    @OnClick(R.id.clean)
    public void onClick(View view) {
        // Setting empty text fires afterTextChanged, which restores the full list and the
        // current-zone row.
        mEtSearch.setText("");
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_device_time_zone);
        // bind must come before loadIntent and initView, because both use the bound views.
        ButterKnife.bind(this);
        // Either zone-list callback dismisses this loading state through cancelLoading.
        loading();
        loadIntent();
        // listTimeZone is issued before initView creates contactAdapter. getContacts uses that
        // adapter, so the result callback must arrive after onCreate has finished.
        mPresenter = new DeviceTimeZonePresenterImpl(new DeviceTimeZoneModelImpl(), this);
        mPresenter.listTimeZone();
        initView();
    }

    @Override
    public void onGetTime(long time) {
    }

    @Override
    public void onGetTimeZone(String timeZone, int offset) {
    }

    @Override
    public void onGetTimeZones(List<String> list) {
    }

    @Override
    public void onGetVideoDeviceTimeInfo(String timeZone, String zoneId, long time, int offset, int format) {
    }

    @Override
    public void onGetVideoDeviceTimeZones(List<ListTimeZoneResponse.Body> list) {
        // The loop scans every entry without stopping, so if several share timeZoneId the last
        // one's name wins. With no match, the default name stays.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ListTimeZoneResponse.Body body = (ListTimeZoneResponse.Body) iterator.next();
            if (body.timezone_id.equals(timeZoneId)) {
                timeZoneName = body.timezone_name;
            }
        }
        time_zone_display_name.setText(timeZoneName);
        getContacts(this, list);
        cancelLoading();
    }

    @Override
    public void onGetVideoDeviceTimeZonesError() {
        cancelLoading();
        // isActivityPaused suppresses the dialog while the screen is paused, and loading is
        // cancelled either way.
        if (!isActivityPaused) {
            ErrorDialog.create(this, R.string.network_error0).show();
        }
    }

    @Override
    public void onNotifyTimeZoneID(String timeZoneId) {
        // Stored so that finish hands this id back to the caller.
        this.timeZoneId = timeZoneId;
        finish();
    }

    @Override
    public void onSetTimeSucc() {
        ToastUtil.showToast(this, R.string.set_time_success);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSetTimeZoneSucc() {
    }

    @Override
    public void showError(String message) {
        if (!isActivityPaused) {
            ErrorDialog.create(this, message).show();
        }
    }

    @Override
    public void showLoading() {
    }
}
