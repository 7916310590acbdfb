/*
 * Screen where the user picks a category, enters contact and detail, can choose a date and time
 * and attach media, and then submits a BugReport. onCreate binds the views, creates the presenter
 * and runs init. It then asks the presenter for categories, and the presenter answers through
 * onLoadCategoriesSuccess or onLoadCategoriesError. Media picked in the gallery come back through
 * onActivityResult and are filtered before they reach the adapter. submit hands the report to
 * FeedbackIntentService, whose onFinish callback closes the dialog and finishes the activity.
 */
package com.garviza.ui.feedback.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.ui.feedback.adapter.FeedbackAdapter;
import com.garviza.ui.feedback.intentservice.FeedbackIntentService;
import com.garviza.ui.feedback.oss.BugReport;
import com.garviza.ui.feedback.oss.ExtraMedia;
import com.garviza.ui.feedback.presenter.FeedbackPresenter;
import com.garviza.ui.feedback.view.FeedbackView;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.widget.ProgressDialog;
import com.velravik.video.util.PatternMatchUtil;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements FeedbackView, TimePickerDialog.OnTimeSetListener {

    @BindView(com.velravik.player.R.id.title_bar_title)
    TextView title;
    @BindView(R.id.issueSourceSpinner)
    Spinner spinner;
    @BindView(R.id.contactInput)
    EditText contactInput;
    @BindView(R.id.detailInput)
    EditText detailInput;
    @BindView(R.id.selectTimeTxt)
    TextView selectTimeTxt;
    @BindView(R.id.uploadLogCheckbox)
    CheckBox checkBox;
    @BindView(R.id.extraMediaList)
    RecyclerView exList;

    private FeedbackPresenter mPresenter;
    private List<ListCategoryResponse.Category> categories;
    private static final String TAG = "FeedbackActivity";
    /**
     * -1 means no date has been picked yet, and submit checks all three fields for it.
     */
    private int mYear = -1, month = -1, day = -1;
    /**
     * Mirrors the upload-log checkbox, but only its change listener updates it, so it stays true
     * until the user toggles the box.
     */
    private boolean isUploadLog = true;
    /**
     * Stays empty until a real category, not the prompt row, is chosen; onNothingSelected resets
     * it.
     */
    private String categoryId = "";
    String videoPath;
    MediaMetadataRetriever media;
    /**
     * Duration in milliseconds, as read from MediaMetadataRetriever.
     */
    int videoTimeLen;
    private FeedbackAdapter mAdapter;
    /**
     * Set only by onTimeSet; until then hour and minute are 0.
     */
    private int hour;
    private int minute;
    private ProgressDialog dialog;


    @OnClick(R.id.selectTimeTxt)
    void setSelectTime() {
        // The date dialog opens on today. Picking a day chains a 24-hour time dialog that is
        // preset to the current time and reports back to this activity's onTimeSet.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(FeedbackActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                mYear = year;
                // The month is stored zero-based, as Calendar gives it; onTimeSet adds 1 only for
                // display.
                FeedbackActivity.this.month = month;
                FeedbackActivity.this.day = day;
                Calendar mCalendar = Calendar.getInstance();
                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = mCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(FeedbackActivity.this, FeedbackActivity.this, hour, minute, true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)).show();
    }

    @OnClick(R.id.submitBtn)
    void submit() {
        // 0 stands for "no date chosen".
        long timeStamp = 0;
        // If a day is picked but the time dialog is dismissed, hour and minute keep their earlier
        // values: midnight on first use. Seconds and milliseconds are left from the current time.
        if (mYear != -1 && day != -1 && month != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, month, day, hour, minute);
            timeStamp = calendar.getTimeInMillis();
        }
        // The report is built before validation and is used only if formCheck passes.
        BugReport report = new BugReport(contactInput.getText().toString(), timeStamp, categoryId);
        report.setUploadLog(isUploadLog);
        if (formCheck()) {
            report.setDetail(detailInput.getText().toString());
            report.setMedias(mAdapter.getDataList());
            Log.d(TAG, "report:" + report.getMedias().toString());
            // When no date was chosen, a valid form still sends nothing and shows no message.
            if (timeStamp != 0) {
                dialog = new ProgressDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setInfo(getString(R.string.sending_feedback));
                dialog.show();
                // The progress dialog stays up until the service's onFinish callback, set in init,
                // cancels it.
                FeedbackIntentService.startReportTask(this, report, Log.getRootDir());
            }

        } else {
            Log.e(TAG, "worry form!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mPresenter = new FeedbackPresenter(this);
        init();
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener set in init, so that a later finish callback cannot reach this
        // destroyed activity.
        FeedbackIntentService.setListener(null);
        if (dialog != null) {
            dialog.cancel();
        }
        // Any failure while releasing the retriever is only printed, so teardown goes on.
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCategories() {
        loading();
        mPresenter.loadCategories();
    }

    private void init() {
        // onFinish posts its work to the UI thread, because the dialog and finish() must not be
        // touched from the service's callback thread.
        FeedbackIntentService.setListener(new FeedbackIntentService.ProgressListener() {
            @Override
            public void onProgressChange() {

            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        finish();
                    }
                });
            }
        });
        title.setText(R.string.feedback);
        media = new MediaMetadataRetriever();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isUploadLog = b;
            }
        });
        mAdapter = new FeedbackAdapter(this);
        mAdapter.setAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getAlbum = new Intent(Intent.ACTION_PICK);
                getAlbum.setType("*/*");
                String[] type = {"video/*", "image/*"};
                getAlbum.putExtra(Intent.EXTRA_MIME_TYPES, type);
                startActivityForResult(getAlbum, 1);
            }
        });
        // The attachments scroll horizontally.
        exList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        exList.setAdapter(mAdapter);
    }

    @OnClick(com.velravik.player.R.id.title_bar_left_menu_icon)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onLoadCategoriesSuccess(List<ListCategoryResponse.Category> categories) {
        this.categories = categories;
        Log.d(TAG, "onLoadCategoriesSuccess");
        updateSpinnerDataSource();
        cancelLoading();
    }

    @Override
    public void onLoadCategoriesError(Throwable e) {
        cancelLoading();
    }

    /**
     * Row 0 is a prompt, so spinner position i maps to categories[i-1].
     */
    private void updateSpinnerDataSource() {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.please_choose_feedback_category));
        for (ListCategoryResponse.Category category : categories) {
            String name = category.name;
            names.add(name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // These padding values are raw pixels, not dp.
                view.setPadding(16, 8, 8, 8);
                view.setBackground(getResources().getDrawable(R.drawable.bg_selector_rect_white));
                return view;
            }
        };
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the prompt row leaves categoryId unchanged. For example, position 2
                // selects categories.get(1).id.
                if (i < 1)
                    return;
                if (!categories.isEmpty()) {
                    if (i - 1 < categories.size()) {
                        categoryId = categories.get(i - 1).id;
                        Log.d(TAG, "selected device ,alias=" + categoryId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                categoryId = "";
            }
        });
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        // The time is shown without zero padding; for example, 9:05 appears as "9:5".
        selectTimeTxt.setText(mYear + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult,requestCode:" + requestCode + "," + resultCode + ",data==null? " + (data == null));
        // Any result that carries data is handled, whatever its resultCode.
        if (data != null) {
            Uri selectedImage = data.getData();
            videoPath = getPath(selectedImage);
            if (videoPath == null) {
                ToastUtil.showToast(this, R.string.invalid_resource);
                return;
            }
            // The last path segment is the file name used for the duplicate check; for example,
            // "/sdcard/DCIM/a.mp4" gives "a.mp4".
            String paths[] = videoPath.split("/");
            if (mAdapter.hasSelected(paths[paths.length - 1])) {
                ToastUtil.showToast(this, R.string.this_file_has_been_selected);
                return;
            }
            // Only files ending in ".mp4", in any letter case, are treated as video. Other files,
            // including other video formats, are added as non-video.
            if (videoPath.toLowerCase().endsWith(".mp4")) {
                try {
                    // A bad path or missing duration metadata throws a RuntimeException, such as
                    // IllegalArgumentException or NumberFormatException, which rejects the file.
                    videoTimeLen = getVideoDuration(videoPath);
                } catch (RuntimeException e) {
                    ToastUtil.showToast(this, R.string.invalid_resource);
                    return;
                }
                Log.e(TAG, videoPath + "/n" + videoTimeLen);
                // 180000 ms is the 3-minute limit for a video.
                if (videoTimeLen > 180000) {
                    ToastUtil.showToast(this, R.string.feedback_video_duration_limit);
                } else {
                    // The adapter may hold at most one video.
                    if (mAdapter == null || mAdapter.isHasVideo()) {
                        ToastUtil.showToast(this, R.string.at_most_one_video);
                    } else {
                        updateSelect(selectedImage, paths[paths.length - 1], true);
                    }
                }
            } else {
                updateSelect(selectedImage, paths[paths.length - 1], false);
            }
        }
    }

    private void updateSelect(Uri filePath, String fileName, boolean isVideo) {
        if (mAdapter != null) {
            ExtraMedia extraMedia = new ExtraMedia(filePath, fileName, isVideo);
            mAdapter.updateAll(extraMedia);
        }
    }

    /**
     * The retriever's duration metadata is a string of milliseconds. If it is missing,
     * parseInt(null) throws NumberFormatException, which the caller catches.
     */
    private int getVideoDuration(String path) {
        media.setDataSource(path);
        String length = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return Integer.parseInt(length);
    }

    /**
     * Reads the DATA column of the first row of the query. Returns null when the query returns no
     * cursor, there is no row, or the column is absent: getColumnIndex then gives -1, and the
     * exception is caught.
     */
    private String getPath(Uri uri) {
        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String value = null;
        if (cursor.moveToFirst()) {
            try {
                value = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return value;
    }

    /**
     * Validation stops at the first failure and shows a toast. The contact must be non-empty and
     * pass PatternMatchUtil as a number or an email address, and the detail must be non-empty.
     */
    private boolean formCheck() {
        String contact = contactInput.getText().toString();
        if (contact.equals("") || !(PatternMatchUtil.isNumber(contact) || PatternMatchUtil.isEmailAddress(contact))) {
            ToastUtil.showToast(this, R.string.enter_correct_contace);
            return false;
        }
        if (detailInput.getText().toString().equals("")) {
            ToastUtil.showToast(this, R.string.feedback_detail_hint);
            return false;
        }

        return true;
    }


}
