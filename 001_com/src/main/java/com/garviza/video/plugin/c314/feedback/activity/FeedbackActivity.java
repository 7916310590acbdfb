/*
 * Feedback form screen that collects a contact, a description, a category, an optional occurrence
 * date and time, and picked media, then hands them to FeedbackIntentService. On create it builds
 * the presenter, wires the service callback, the media picker and the log switch, and asks the
 * presenter for categories behind a loading indicator that either presenter callback dismisses.
 * Picked files are resolved to paths and checked for duplicates, video length and a one-video
 * limit before going into the media adapter. A date dialog chains into a time dialog whose results
 * fill the shared year, month, day, hour and minute fields read by submitFeedback. When the
 * service reports it has finished, the progress dialog is closed and the activity finishes; the
 * callback is cleared again in onDestroy.
 */
package com.garviza.video.plugin.c314.feedback.activity;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.feedback.adapter.FeedbackAdapter;
import com.garviza.video.plugin.c314.feedback.intentservice.FeedbackIntentService;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.video.plugin.databinding.ActivityFeedbackBinding;
import com.app.fenravio.calender.DatePickerDialog;
import com.velravik.sdk.oss.BugReport;
import com.velravik.sdk.oss.ExtraMedia;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;
import com.velravik.video.base.context.BaseActivity;

import h5.FeedbackPresenter;
import j5.VgregionDetectContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pe.ContactValidator;
import com.lanlevio.adapter.lemon.ToastUtil;

/**
 * Receives category load results from the presenter through VgregionDetectContract, and the chosen
 * time from its own TimePickerDialog through OnTimeSetListener.
 */
public class FeedbackActivity extends BaseActivity implements VgregionDetectContract, TimePickerDialog.OnTimeSetListener {
    public static final String TAG = "FeedbackActivity";
    public ActivityFeedbackBinding binding;
    public MediaMetadataRetriever metadataRetriever;
    /**
     * Duration of the most recently picked .mp4, as read by getVideoDurationMs.
     */
    public int videoDurationMs;
    /**
     * Path of the last picked item, or null when the content resolver gave no path.
     */
    public String selectedFilePath;
    public FeedbackPresenter presenter;
    public List<ListCategoryResponse.Category> categories;
    public FeedbackAdapter adapter;
    /**
     * A value of -1 means no date has been picked; the month is one-based as the picker gives it,
     * and hour and minute stay 0 until a time is set.
     */
    public int year = -1, month = -1, day = -1, hour, minute;
    public ProgressDialog progressDialog;
    /**
     * Follows the upload-log switch; it starts as true until the switch reports a change.
     */
    public boolean includeLog = true;
    /**
     * Stays empty until a real category row is selected, and is sent as is in the report.
     */
    public String categoryId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter must exist before loadCategories runs, because that method calls it
        // straight away.
        presenter = new FeedbackPresenter(this);
        init();
        loadCategories();
        setNeedUpdateWidthView(binding.layoutContent);
        initListener();
    }

    public final void init() {
        // The callback is registered on the service class itself, so it has to be set to null
        // again in onDestroy.
        FeedbackIntentService.setCallback(new FeedbackIntentService.ServiceCallback() {
            @Override
            public void onFinish() {
                // Posts the dialog and finish calls to the main thread; it relies on
                // progressDialog having been created by submitFeedback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        finish();
                    }
                });
            }

            @Override
            public void onProgressChange() {
            }
        });
        binding.titleBar.tvTitle.setText(R.string.feedback);
        metadataRetriever = new MediaMetadataRetriever();
        binding.switchUploadLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                includeLog = isChecked;
            }
        });
        adapter = new FeedbackAdapter(FeedbackActivity.this);
        adapter.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // The wildcard type is narrowed by EXTRA_MIME_TYPES, so the picker offers videos
                // and images.
                intent.setType("*/*");//无类型限制
                String[] mimeTypes = {"video/*", "image/*"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                // onActivityResult checks neither this request code nor the result code; it acts
                // on any result that carries data.
                startActivityForResult(intent, 1);
            }
        });
        binding.rvMedia.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvMedia.setAdapter(adapter);
    }

    public final void initListener() {
        binding.tvOccurTime.setOnClickListener(v -> {
            onDateClick(v);
        });
        binding.btnSubmit.setOnClickListener(v -> {
            onSubmitClick(v);
        });
        binding.titleBar.btnBack.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onSubmitClick(View view) {
        submitFeedback();
    }

    private void onBackClick(View view) {
        goBack();
    }


    /**
     * If the adapter is null the item is dropped without any message.
     */
    public final void addAttachment(Uri uri, String fileName, boolean isVideo) {
        if (adapter != null) {
            ExtraMedia extraMedia = new ExtraMedia(uri, fileName, isVideo);
            adapter.addMedia(extraMedia);
        }
    }

    /**
     * Reads the DATA column of the first row. It returns null when there is no cursor or no row,
     * or when the read throws; a missing column gives index -1, so getString throws and the path
     * stays null.
     */
    public final String getFilePathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        if (cursor.moveToFirst()) {
            try {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return path;
    }

    /**
     * Parses the duration as milliseconds; a file without duration metadata gives 0.
     */
    public final int getVideoDurationMs(String filePath) {
        // Uses the single retriever created in init, which is released in onDestroy; a duration
        // that is not numeric makes parseInt throw.
        metadataRetriever.setDataSource(filePath);
        String duration = metadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration == null ? 0 : Integer.parseInt(duration);
    }

    public final void loadCategories() {
        // The loading indicator goes up first; onLoadCategoriesSuccess and onLoadCategoriesFailed
        // both call cancelLoading.
        loading();
        presenter.loadCategories();
    }

    @Override
    public void onDestroy() {
        FeedbackIntentService.setCallback(null);
        try {
            // release is wrapped so that a failure here cannot stop super.onDestroy from running.
            metadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.garviza.foundation.logger.Log.d(TAG, "onActivityResult,requestCode:" + requestCode + "," + resultCode + ",data==null? " + (data == null));
        // A result with no data, such as a cancelled picker, is ignored.
        if (data != null) {
            Uri uri = data.getData();
            selectedFilePath = getFilePathFromUri(uri);
            if (selectedFilePath == null) {
                ToastUtil.showToast(this, R.string.invalid_resource);
                return;
            }
            // The file name is the last path segment, for example /sdcard/DCIM/a.mp4 gives a.mp4;
            // duplicates are matched by name only, so files with the same name in different
            // folders count as the same file.
            String[] uriSplits = selectedFilePath.split("/");
            String fileName = uriSplits[uriSplits.length - 1];
            if (adapter.containsFile(fileName)) {
                ToastUtil.showToast(this, R.string.this_file_has_been_selected);
                return;
            }
            // Only paths ending in lowercase .mp4 are treated as video; any other file, other
            // video formats included, is added as a non-video attachment.
            if (selectedFilePath.endsWith(".mp4")) {
                videoDurationMs = getVideoDurationMs(selectedFilePath);
                com.garviza.foundation.logger.Log.e(TAG, selectedFilePath + "/n" + videoDurationMs);
                // videos longer than three minutes are rejected
                if (videoDurationMs > 180000) {
                    ToastUtil.showToast(this, R.string.feedback_video_duration_limit);
                } else {
                    // Only one video is allowed per report, checked through adapter.hasVideo.
                    if (adapter == null || adapter.hasVideo()) {
                        ToastUtil.showToast(this, R.string.at_most_one_video);
                    } else {
                        addAttachment(uri, fileName, true);
                    }
                }
            } else {
                addAttachment(uri, fileName, false);
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
        hour = hourOfDay;
        minute = minuteOfHour;
        // Numbers are not zero-padded, so hour 9 and minute 5 show as 9:5, and the month appears
        // one-based.
        binding.tvOccurTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minuteOfHour);
    }

    public void goBack() {
        onBackPressed();
    }

    public void showDatePicker() {
        // The selected date string is split on "-" and read as year, month and day; a time picker
        // then opens, and its result comes back through onTimeSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setOnDateSelectListener(new DatePickerDialog.IDateSelectListener() {
            @Override
            public void onDateSelect(String date) {
                com.garviza.foundation.logger.Log.d(TAG, "date：" + date);
                String[] arr = date.split("-");
                year = Integer.parseInt(arr[0]);
                month = Integer.parseInt(arr[1]);
                day = Integer.parseInt(arr[2]);
                // 初始值
                Calendar calendar = Calendar.getInstance();
                // These locals hide the fields and only preset the time dialog to the current
                // time; the fields change only in onTimeSet.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(FeedbackActivity.this, FeedbackActivity.this, hour, minute, true);
                timePickerDialog.show();
            }

            @Override
            public void onSelectIllegalDate() {

            }
        });
        datePickerDialog.show();
    }

    /**
     * The contact must be non-empty and pass either the phone check or the email check, and the
     * detail text must be non-empty. The first failed check shows its toast and returns false;
     * text is not trimmed, so input made only of spaces passes the empty checks.
     */
    public final boolean checkInput() {
        String contactStr = binding.etContact.getText().toString();
        if (contactStr.equals("") || (!ContactValidator.isPhoneNumber(contactStr) && !ContactValidator.isEmail(contactStr))) {
            ToastUtil.showToast(this, R.string.enter_correct_contace);
            return false;
        }
        if (binding.etFeedbackDetail.getText().toString().equals("")) {
            ToastUtil.showToast(this, R.string.feedback_detail_hint);
            return false;
        }
        return true;
    }

    @Override
    public void onLoadCategoriesFailed(Throwable throwable) {
        cancelLoading();
    }

    public void submitFeedback() {
        // Stays 0 when no date was picked. If a date was picked but the time dialog was dismissed,
        // hour and minute keep their earlier values, which start at 0.
        long occurTime = 0;
        if (year != -1 && day != -1 && month != -1) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.set counts January as 0, so the one-based month from the picker is
            // shifted down by one.
            calendar.set(year, month - 1, day, hour, minute);
            occurTime = calendar.getTimeInMillis();
        }
        // The report is built before validation; it is only used once checkInput passes.
        BugReport bugReport = new BugReport(binding.etContact.getText().toString(), occurTime, categoryId);
        bugReport.setUploadLog(includeLog);
        if (checkInput()) {
            bugReport.setDescription(binding.etFeedbackDetail.getText().toString());
            bugReport.setExtraMedias(adapter.getMediaList());
            // The progress dialog and service start happen only when an occurrence date was set; a
            // valid form with no date returns without any message.
            if (occurTime != 0) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.sending_feedback));
                progressDialog.show();
                FeedbackIntentService.startSubmit(this, bugReport, Log.getRootDir());
            }
        } else {
            com.garviza.foundation.logger.Log.e(TAG, "worry form!");
        }
    }

    @Override
    public void onLoadCategoriesSuccess(List<ListCategoryResponse.Category> categorys) {
        // Kept so that spinner positions can be mapped back to category ids.
        this.categories = categorys;
        com.garviza.foundation.logger.Log.d(TAG, "onLoadCategoriesSuccess");
        setupCategorySpinner();
        cancelLoading();
    }

    public final void setupCategorySpinner() {
        List<String> categoryNamets = new ArrayList<>();
        // Position 0 is a prompt, so spinner position p maps to categories index p - 1.
        categoryNamets.add(getString(R.string.please_choose_feedback_category));
        for (ListCategoryResponse.Category m : categories) {
            categoryNamets.add(m.name);
        }
        // This local adapter hides the media adapter field; it only fills the category spinner.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_feedback_category, R.id.tv_category, categoryNamets) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // setPadding takes raw pixels, not density-independent units.
                view.setPadding(16, 8, 8, 8);
                view.setBackground(getResources().getDrawable(R.drawable.video_quality_bg_color_selector));
                return view;
            }
        };
        binding.spinnerCategory.setAdapter(adapter);
        binding.spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the prompt returns early and keeps any categoryId chosen before;
                // position 3, for example, selects categories.get(2).
                if (position < 1) {
                    return;
                }
                if (!categories.isEmpty() && position - 1 < categories.size()) {
                    categoryId = categories.get(position - 1).id;
                    Log.d(TAG, "selected device ,alias=" + categoryId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the report goes out with an empty category id.
                categoryId = "";
            }
        });
    }


}
