/*
 * Collects a bug report and sends it through FeedbackIntentService. onCreate binds the layout,
 * wires the listeners in init and asks FeedbackCategoryPresenter for categories, which come back
 * through onCategoriesLoaded or onCategoryError. The user picks a category, a date then a time
 * (the date picker opens the time picker), contact text, detail text and optional media, which the
 * picker result adds to FeedbackAdapter. submitReport builds a BugReport from this state and
 * starts the service only once validateForm passes and a timestamp was built. The service's static
 * listener closes the dialog and finishes the screen; onDestroy clears that listener and releases
 * the metadata retriever.
 */
package com.garviza.app.ui.settings.help;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.adapter.FeedbackAdapter;
import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.ui.settings.help.oss.BugReport;
import com.garviza.app.ui.settings.help.oss.ExtraMedia;
import com.garviza.app.ui.settings.help.oss.FeedbackIntentService;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityFeedbackBinding;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AccountCheckUtil;
import com.lanlevio.adapter.lemon.FeedbackCategoryCallback;
import com.lanlevio.adapter.lemon.FeedbackCategoryPresenter;
import com.lanlevio.adapter.lemon.NonNull2;
import com.lanlevio.adapter.lemon.Nullable2;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AppFeedbackActivity extends BaseAppActivity implements FeedbackCategoryCallback, TimePickerDialog.OnTimeSetListener {
    public static final String TAG = "AppFeedbackActivity";
    /**
     * The -1 values mark a date that has not been picked yet; submitReport checks them before it
     * builds a timestamp, while hour and minute default to 0.
     */
    public int selectedYear = -1, selectedMonth = -1, selectedDay = -1, selectedHour, selectedMinute;
    public boolean uploadLog = true;
    public FeedbackAdapter feedbackAdapter;
    public String selectedFilePath;
    public AppActivityFeedbackBinding binding;
    /**
     * The empty string means no category; validateForm rejects it and onNothingSelected resets to
     * it.
     */
    public String selectedCategoryId = "";
    public List<ListCategoryResponse.Category> categories;
    public MediaMetadataRetriever metadataRetriever;
    public int videoDurationMs;
    public ProgressDialog progressDialog;
    public FeedbackCategoryPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init and requestCategories, which both use its views.
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_feedback);
        setNeedUpdateWidthView(binding.mainBody);
        presenter = new FeedbackCategoryPresenter(this);
        init();
        requestCategories();
    }

    private void onBackClick(View v) {
        this.onBackPressed();
    }

    private void onUploadLogChecked(CompoundButton compoundButton, boolean b) {
        uploadLog = b;
    }

    private void onDateClick(View v) {
        showDatePicker();
    }

    private void onSubmitClick(View v) {
        submitReport();
    }

    private void openFilePicker(View v) {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("*/*");
        String[] mimeTypes = {"video/*", "image/*"};
        i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(i, 1);
    }


    /**
     * Stores the picked date, then opens a 24-hour time picker preset to the current time, with
     * this activity as listener; onTimeSet then fills in the time and the visible text.
     */
    private void onDatePicked(DatePicker view, int year, int month, int dayOfMonth) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = dayOfMonth;
        final Calendar c = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    // validate form value
    public final boolean validateForm() {
        // has selected category or not
        if (TextUtils.isEmpty(selectedCategoryId)) {
            // The checks run in order and stop at the first failure, so only one toast shows per
            // submit.
            ToastUtil.showShortRes(this, R.string.please_choose_feedback_category);
            return false;
        }

        // has contact input & value is phone-number or email
        String mobileOrEmailStr = binding.contactInput.getText().toString();
        // Empty input fails, and so does input that AccountCheckUtil accepts neither as a phone
        // number nor as an email.
        if (mobileOrEmailStr.equals("") || (!AccountCheckUtil.isPhoneNumber(mobileOrEmailStr) && !AccountCheckUtil.isEmail(mobileOrEmailStr))) {
            ToastUtil.showShortRes(this, R.string.enter_correct_contace);
            return false;
        }

        // has selected date or not
        String timeStr = binding.selectTimeText.getText().toString();
        // This text is only filled by onTimeSet, so an empty value means no date and time was
        // chosen.
        if (timeStr.equals("")) {
            ToastUtil.showShortRes(this, R.string.bug_occur_time);
            return false;
        }
        // has detail input or not
        String detailStr = binding.detailInput.getText().toString();
        if (detailStr.equals("")) {
            ToastUtil.showShortRes(this, R.string.feedback_detail_hint);
            return false;
        }
        return true;
    }

    @SuppressLint("Range")
    public final String getPathFromUri(Uri uri) {
        if (uri == null) {
            Log.d(TAG, "getPath: Uri can not be null");
            return null;
        }
        // Reads the MediaStore DATA column from the first row; the result is null when the query
        // gives no cursor or no row, or when the column lookup throws, and the cursor is closed
        // before returning.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            String path = null;
            if (cursor.moveToFirst()) {
                try {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            return path;
        }
    }

    public final int getVideoDurationMs(String path) {
        // setDataSource failures and a missing duration (parseInt of null) both surface as
        // RuntimeException, which onActivityResult catches.
        metadataRetriever.setDataSource(path);
        return Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    public final void requestCategories() {
        // The loading indicator started here is cancelled in both presenter callbacks.
        loading();
        presenter.loadCategories();
    }

    @Override
    public void onCategoriesLoaded(List<ListCategoryResponse.Category> categories) {
        this.categories = categories;
        Log.d(TAG, "onLoadCategoriesSuccess");
        setupCategorySpinner();
        cancelLoading();
    }

    @Override
    public void onCategoryError(Throwable e) {
        cancelLoading();
    }

    public void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            onDatePicked(view, year, month, dayOfMonth);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void submitReport() {
        long submitTimeStamp = 0;
        if (selectedYear != -1 && selectedDay != -1 && selectedMonth != -1) {
            Calendar calendar = Calendar.getInstance();
            // Month is 0-based as from DatePicker; seconds and milliseconds keep the current clock
            // values because only the five fields are set.
            calendar.set(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
            submitTimeStamp = calendar.getTimeInMillis();
        }
        BugReport report = new BugReport(binding.contactInput.getText().toString(), submitTimeStamp, selectedCategoryId);
        report.setUploadLog(uploadLog);
        // The report is built before validation, but detail and media are added only once the form
        // passes.
        if (validateForm()) {
            report.setDetail(binding.detailInput.getText().toString());
            report.setMedias(feedbackAdapter.getDataList());
            Log.d(TAG, "report:" + report.getMedias().toString());
            // A timestamp of 0 means no date was picked, so the service is not started even after
            // validation.
            if (submitTimeStamp != 0) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setInfo(getString(R.string.sending_feedback));
                progressDialog.show();
                // The progress dialog opened here is closed by the listener's onFinish that init
                // registers.
                FeedbackIntentService.startReportTask(this, report, Log.getRootDir());
            }
        } else {
            Log.e(TAG, "worry form!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @Nullable2 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult,requestCode:" + requestCode + "," + resultCode + ",data==null? " + (data == null));
        if (data != null) {
            Uri fileUri = data.getData();
            selectedFilePath = getPathFromUri(fileUri);
            if (selectedFilePath == null) {
                ToastUtil.showShortRes(this, R.string.invalid_resource);
                return;
            }
            // The last path segment is the file name that FeedbackAdapter uses for duplicate
            // checks, e.g. "/storage/x/a.jpg" gives "a.jpg".
            String[] nameSplitStrings = selectedFilePath.split("/");
            if (feedbackAdapter.containsName(nameSplitStrings[nameSplitStrings.length - 1])) {
                ToastUtil.showShortRes(this, R.string.this_file_has_been_selected);
                return;
            }
            // Only a ".mp4" suffix, in any letter case, counts as video; every other file is added
            // as a non-video item.
            if (selectedFilePath.toLowerCase(Locale.ROOT).endsWith(".mp4")) {
                try {
                    videoDurationMs = getVideoDurationMs(selectedFilePath);
                } catch (RuntimeException e) {
                    ToastUtil.showShortRes(this, R.string.invalid_resource);
                    return;
                }
                Log.e(TAG, selectedFilePath + "/n" + videoDurationMs);
                // The limit is 3 * 60 * 1000 = 180000 ms, so a 185000 ms clip is rejected and a
                // 180000 ms clip passes.
                if (videoDurationMs > 3 * 60 * 1000) {
                    // video duration exceeds limit, show a toast
                    ToastUtil.showShortRes(this, R.string.feedback_video_duration_limit);
                    return;
                }
                // Only one video is allowed per report; a second video gets the at_most_one_video
                // toast.
                if (feedbackAdapter != null && !feedbackAdapter.hasVideo()) {
                    addMedia(fileUri, nameSplitStrings[nameSplitStrings.length - 1], true);
                    return;
                } else {
                    ToastUtil.showShortRes(this, R.string.at_most_one_video);
                    return;
                }
            }
            addMedia(fileUri, nameSplitStrings[nameSplitStrings.length - 1], false);
        }
    }

    public final void addMedia(Uri imageUri, String fileName, boolean isVideo) {
        if (feedbackAdapter != null) {
            ExtraMedia media = new ExtraMedia(imageUri, fileName, isVideo);
            feedbackAdapter.addMedia(media);
        }
    }

    public final void setupCategorySpinner() {
        List<String> stringList = new ArrayList<>();
        // The spinner's position 0 is this placeholder, so category k sits at position k + 1.
        stringList.add(getString(R.string.please_choose_feedback_category));
        for (ListCategoryResponse.Category category : categories) {
            stringList.add(category.name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, stringList) {
            @Override
            public View getDropDownView(int position, @Nullable @Nullable2 View convertView, @NonNull @NonNull2 ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                view.setPadding(16, 8, 8, 8);
                view.setBackground(getResources().getDrawable(R.drawable.bg_selector_rect_white));
                return view;
            }
        };
        binding.issueSourceSpinner.setAdapter(adapter);

        binding.issueSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the placeholder leaves selectedCategoryId unchanged, so a category
                // chosen earlier stays selected.
                if (i < 1) {
                    return;
                }
                if (!categories.isEmpty() && i - 1 < categories.size()) {
                    // Position i maps to categories.get(i - 1), e.g. position 2 selects the second
                    // category.
                    selectedCategoryId = categories.get(i - 1).id;
                    Log.d(TAG, "selected device ,alias=" + selectedCategoryId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedCategoryId = "";
            }
        });
    }

    public final void init() {
        // The listener is static on the service and is set to null in onDestroy; onFinish posts to
        // the UI thread because it cancels the dialog and finishes the activity.
        FeedbackIntentService.setListener(new FeedbackIntentService.ProgressListener() {
            @Override
            public void onProgressChange() {
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // progressDialog is only created in submitReport, so it may be absent here.
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        finish();
                    }
                });
            }
        });
        binding.titleBar.setTitle(getString(R.string.feedback));
        binding.titleBar.backIcon.setOnClickListener(this::onBackClick);
        // Created once here and released in onDestroy; getVideoDurationMs reuses it for each
        // picked video.
        metadataRetriever = new MediaMetadataRetriever();
        binding.uploadLogCheckbox.setOnCheckedChangeListener(this::onUploadLogChecked);
        feedbackAdapter = new FeedbackAdapter(this);
        feedbackAdapter.setAddListener(this::openFilePicker);
        binding.extraMediaList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.extraMediaList.setAdapter(feedbackAdapter);
        binding.selectTimeText.setOnClickListener(this::onDateClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedbackIntentService.setListener(null);
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        try {
            metadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        selectedHour = hourOfDay;
        selectedMinute = minute;
        // Adds 1 to the 0-based month, so index 0 shows as 1; hour and minute are not zero-padded,
        // so 9:05 shows as "9:5".
        binding.selectTimeText.setText(selectedYear + "-" +
                (selectedMonth + 1) + "-" + selectedDay + " " + selectedHour + ":" + minute);
    }
}
