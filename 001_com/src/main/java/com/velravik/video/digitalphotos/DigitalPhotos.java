/*
 * Shows a device's photo and recording history grouped by date, lets the user add items from an
 * image picker or a camera screen, and lets them select and delete items in an edit mode. The
 * history lives in a date-keyed map that is loaded from a text file at startup. New batches are
 * merged into the map and appended to the file, and deletions rewrite the whole file. Each added
 * batch is also handed to an upload service, together with the put info fetched for the current
 * device. The same buttons change meaning between read mode and edit mode, so most handlers branch
 * on mCardMode.
 */
package com.velravik.video.digitalphotos;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.player.Utils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;
import com.velravik.sdk.platform.result.v5.ephone.GetPhonePutInfoResult;
import com.velravik.ui.CardMode;
import com.velravik.ui.FlexMediaCard;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.ui.imagepicker.ImagePicker;
import com.velravik.ui.imagepicker.bean.IMedia;
import com.velravik.ui.imagepicker.bean.ImageItem;
import com.velravik.ui.imagepicker.ui.ImageGridActivity;
import com.velravik.ui.imagepicker.view.CropImageView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.localfile.DateTimeUtils;
import com.velravik.video.localfile.GalleryExplore;
import com.velravik.video.localfile.GlideImageLoader;
import com.velravik.video.localfile.MediaScanner;
import com.velravik.video.settings.SettingActivity;
import com.zendanor.video.util.FileUtil;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.ClickImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;

import rx.Subscriber;

public class DigitalPhotos extends BaseActivity {

    /**
     * Key of the int extra that the camera screen returns: 1, which is also the default when the
     * extra is missing, is handled as images, and any other value as a recording.
     */
    public static final String CAMERA_MODE = "CAMERA_MODE";
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.album)
    Button mAlbum;
    @BindView(com.garviza.veiws.R.id.camera)
    Button mCamera;

    @BindView(R.id.back)
    ClickImageView mBack;
    @BindView(R.id.settings)
    ClickImageView mSettings;
    @BindView(R.id.tv_no_history_tips)
    TextView mTvNoHistoryTips;
    @BindView(butterknife.R.id.title)
    TextView mTvTitle;

    @BindView(R.id.edit)
    Button mEdit;
    @BindView(R.id.popup_bar)
    FrameLayout mPopupBar;
    /**
     * Date string to media list, holding every group on screen. The adapter keeps references to
     * the same lists, so changes made through either side show up in both.
     */
    private TreeMap<String, List<Media>> mDateTreeMap;
    private Dialog mDeleteDialog;
    private ImagePicker mImagePicker;
    /**
     * The picker and camera request codes are how onActivityResult tells which screen returned.
     */
    private final int PICK_IMAGE_REQUEST_CODE = 100; //请求相册选择的 requestCode
    private final int CAMERA_MODEL_REQUEST_CODE = 20; //请求拍摄的 requestCode
    private CardMode mCardMode = CardMode.READ;
    private boolean mSelectedAll;
    /**
     * Number of selected items in edit mode. It is recomputed by countSelected and isAllSelected
     * and shown in the title.
     */
    private int mSelectedCount;
    /**
     * Static value recording which button asked for permissions, either PERMISS_ACTION_ALBUM or
     * PERMISS_ACTION_CAMERA, so onGranted knows which screen to open.
     */
    private static int PERMISS_ACTION = 1;
    private static int PERMISS_ACTION_ALBUM = 1;
    private static int PERMISS_ACTION_CAMERA = 2;

    private String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_photos);

        ButterKnife.bind(this);
        // The device id arrives as the "Serialize" extra and is later passed to settings, the
        // put-info request and the upload service.
        mDeviceId = (String) getIntent().getSerializableExtra("Serialize");
        Log.d("EPID", mDeviceId);
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new GlideImageLoader());
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Leaves 60dp of bottom padding below the last card.
        mRecycleView.setPadding(0, 0, 0, Utils.dp2px(this, 60));
        mRecycleView.setVisibility(View.VISIBLE);
        loadHistory();

    }

    /**
     * Rebuilds mDateTreeMap from the history file, using the same pattern under which new batches
     * are stored. The adapter is attached only when the file exists.
     */
    private void loadHistory() {
        mDateTreeMap = MediaScanner.newDateTreeMap("yyyy-MM-dd HH:mm");
        File file = getHistoryFile();
        try {
            if (file.exists()) {
                // 历史记录以 "@@@" 分隔,每段为 {"日期":["路径",...]}
                Scanner scanner = new Scanner(file).useDelimiter("@@@");
                while (scanner.hasNext()) {
                    String json = scanner.next();
                    Log.d("recordjson", json);
                    // Each chunk is parsed with Gson as a map, but only its first key is used,
                    // matching the single-date chunks that serializeHistory writes.
                    Map<String, List<String>> dateUrisMap = new Gson().fromJson(json, new TypeToken<Map<String, List<String>>>() {
                    }.getType());
                    String date = dateUrisMap.keySet().iterator().next();
                    List<String> uris = dateUrisMap.get(date);
                    List<Media> medias = convertMedias(uris);
                    // A date is kept only if at least one of its files still exists on disk, so
                    // groups whose files are all gone disappear from the list.
                    if (medias.size() != 0) {
                        mDateTreeMap.put(date, medias);
                    }
                }
                syncEditBtnStatus();
                mRecycleView.setAdapter(new DigitalPhotosAdapter(mDateTreeMap));
            }
        } catch (IOException e) {
        }
    }

    /**
     * Only enables the edit button when at least one date group exists. It never disables it.
     */
    private void syncEditBtnStatus() {
        if (mDateTreeMap.size() > 0) {
            mEdit.setAlpha(1f);
            mEdit.setEnabled(true);
        }
    }

    /**
     * Turns stored paths into Media objects and silently drops paths whose files no longer exist.
     * Each item is typed IMAGE when MediaScanner.isImage accepts the path and RECORD otherwise.
     */
    public List<Media> convertMedias(List<String> uris) {
        List<Media> medias = new ArrayList<>();
        for (String path : uris) {
            File file = new File(path);
            if (file.exists()) {
                Media media = new Media(Uri.fromFile(file));
                if (MediaScanner.isImage(path)) {
                    media.setMediaType(MediaType.IMAGE);
                } else {
                    media.setMediaType(MediaType.RECORD);
                }
                medias.add(media);
            }
        }
        return medias;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.back, R.id.album, com.garviza.veiws.R.id.camera, R.id.edit, R.id.settings})
    public void onClick(View view) {
        // In edit mode the camera button acts as select-all, settings acts as delete and back
        // leaves edit mode instead of finishing.
        switch (view.getId()) {
            case R.id.back://返回键
                if (mCardMode == CardMode.EDIT) {
                    changeMode(CardMode.READ);
                } else {
                    finish();
                }
                break;
            case R.id.settings://设置 or 删除键
                if (mCardMode == CardMode.EDIT) {
                    // With nothing selected, a hint toast is shown instead of the delete dialog.
                    if (mSelectedCount == 0) {
                        ToastUtil.showToast(this, R.string.none_delete_tips);
                        return;
                    }
                    DigitalPhotosAdapter adapter = (DigitalPhotosAdapter) mRecycleView.getAdapter();
                    adapter.showDeleteDialog();
                } else {
                    SettingActivity.toSettingActivity(this, mDeviceId);
                }

                break;
            case R.id.album: //照片键
                PERMISS_ACTION = PERMISS_ACTION_ALBUM;
                // The album and camera actions request the same three permissions. Which screen
                // opens is decided later from PERMISS_ACTION.
                checkPermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case com.garviza.veiws.R.id.camera://视频or 全选
                if (mCardMode == CardMode.EDIT) {
                    // Flips the select-all state. For example, a first tap selects every item and
                    // a second tap clears them all.
                    mSelectedAll = !mSelectedAll;
                    toggleSelectedAll(mSelectedAll);
                } else {
                    PERMISS_ACTION = PERMISS_ACTION_CAMERA;
                    checkPermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                }
                break;
            case R.id.edit://编辑键
                // Flips between READ and EDIT. changeMode then resets the selection and swaps the
                // button icons.
                mCardMode = mCardMode == CardMode.READ ? CardMode.EDIT : CardMode.READ;
                changeMode(mCardMode);
                break;
        }
    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
        // Only the CAMERA grant triggers navigation, so the other two permissions in the same
        // request cause no extra launch.
        if (permission.name.equals(Manifest.permission.CAMERA)) {
            if (PERMISS_ACTION == PERMISS_ACTION_ALBUM) {
                pickImage();
            } else if (PERMISS_ACTION == PERMISS_ACTION_CAMERA) {
                Intent camera = new Intent(this, CameraModelActivity.class);
                startActivityForResult(camera, CAMERA_MODEL_REQUEST_CODE);
            }
        }
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void pickImage() {
        //多选模式
        mImagePicker.setMultiMode(true);
        //裁剪的形状,矩形
        mImagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The 280dp crop box is converted to pixels with the display metrics. For example, at a
        // density of 3 this gives 840px.
        Integer width = 280;
        Integer height = 280;
        //裁剪的宽度,单位:像素
        mImagePicker.setFocusWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                width, getResources()
                        .getDisplayMetrics()));

        //裁剪的高度,单位:像素
        mImagePicker.setFocusHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                height, getResources()
                        .getDisplayMetrics()));

        //保存文件的宽度.单位:像素
        mImagePicker.setOutPutX(800);
        //保存文件的高度.单位:像素
        mImagePicker.setOutPutY(800);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }

    /**
     * Every mode change clears the selection count and select-all flag, then redraws all cards so
     * they pick up the new mode.
     */
    private void changeMode(CardMode cardMode) {
        mCardMode = cardMode;
        mSelectedAll = false;
        mSelectedCount = 0;
        if (cardMode == CardMode.EDIT) {
            mAlbum.setVisibility(View.INVISIBLE);
            mEdit.setVisibility(View.INVISIBLE);

            // Entering edit mode runs toggleSelectedAll with false, which clears every item's
            // selected flag and shows "selected 0" in the title.
            toggleSelectedAll(mSelectedAll);
            mBack.setImageResource(R.drawable.ic_close);
            mSettings.setImageResource(R.drawable.ic_delete);
        } else {
            mAlbum.setVisibility(View.VISIBLE);
            mEdit.setVisibility(View.VISIBLE);
            // Leaving edit mode restores the camera icon and text that the select-all state had
            // replaced.
            mCamera.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.camera),
                    null, null);
            mCamera.setText(R.string.take_video);
            mBack.setImageResource(R.drawable.ic_return);
            mSettings.setImageResource(R.drawable.set);
        }
        mRecycleView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Does nothing in read mode. Otherwise it updates the button, marks every item through the
     * adapter and shows the resulting count in the title.
     */
    private void toggleSelectedAll(boolean selectedAll) {
        if (mCardMode == CardMode.READ) {
            return;
        }
        toggleSelectedAllBtnStatus(selectedAll);
        DigitalPhotosAdapter adapter = (DigitalPhotosAdapter) mRecycleView.getAdapter();
        // Passes mSelectedAll, which toggleSelectedAllBtnStatus has just set equal to selectedAll,
        // so both calls use the same value.
        adapter.countSelected(mSelectedAll);
        syncTitle(getString(R.string.selected) + mSelectedCount + getString(R.string.item));
    }

    /**
     * Stores the flag and switches the camera button between its "unselect all" and "select all"
     * looks.
     */
    private void toggleSelectedAllBtnStatus(boolean selectedAll) {
        if (mCardMode == CardMode.READ) {
            return;
        }
        mSelectedAll = selectedAll;
        if (selectedAll) {
            mCamera.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(com.garviza.veiws.R.drawable.ic_selected),
                    null, null);
            mCamera.setText(R.string.unselect_all);
        } else {
            mCamera.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_unselected),
                    null, null);
            mCamera.setText(R.string.select_all);

        }
    }

    /**
     * The given title is used only in edit mode. In read mode the fixed screen title is always
     * restored.
     */
    public void syncTitle(String title) {
        if (mCardMode == CardMode.EDIT) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText(R.string.digital_photos);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with code 1004 are handled the same way as RESULT_OK. Any other result code is
        // ignored apart from the super call.
        if (resultCode == 1004 || resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST_CODE) {
                handleImageBack(data);
            } else if (requestCode == CAMERA_MODEL_REQUEST_CODE && data != null) {
                // With no CAMERA_MODE extra the default 1 applies, so the result is handled as
                // images.
                int mode = data.getIntExtra(CAMERA_MODE, 1);
                if (mode == 1) {
                    handleImageBack(data);
                } else {
                    handleRecordBack(data);
                }
            }
            syncEditBtnStatus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleRecordBack(Intent data) {
        List<IMedia> items = getMedias(data);
        uploadAndUpdate(items, MediaType.RECORD);
    }

    /**
     * Returns null when there is no intent or no "extra_result_items" extra. Callers treat null as
     * a failed pick.
     */
    private List<IMedia> getMedias(Intent data) {
        List<IMedia> items = null;
        if (data != null) {
            Serializable extra = data.getSerializableExtra("extra_result_items");
            if (extra != null) {
                items = (ArrayList<IMedia>) extra;
            }
        }
        return items;
    }

    private void handleImageBack(Intent data) {
        List<IMedia> items = getMedias(data);
        // When the picker returned no list, the picker's captured-photo file is used as a one-item
        // batch, provided it exists.
        if (items == null) {
            File takeImageFile = mImagePicker.getTakeImageFile();
            if (takeImageFile != null && takeImageFile.exists()) {
                ImageItem item = new ImageItem();
                mImagePicker.clearSelectedImages();
                // The item is registered as the only selected image at position 0 before its path
                // is filled in.
                mImagePicker.addSelectedImageItem(0, item, true);
                item.path = takeImageFile.getAbsolutePath();
                items = new ArrayList<>();
                items.add(item);
            }
        }
        uploadAndUpdate(items, MediaType.IMAGE);
    }

    /**
     * A null batch shows the upload-failure toast. Otherwise the batch is recorded in history
     * first and then uploaded.
     */
    private void uploadAndUpdate(List<IMedia> select, MediaType type) {
        if (select != null) {
            // The key has minute resolution, so two batches added within the same minute share one
            // date key and insert merges them into one group.
            String dateTime = DateTimeUtils.getDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm", null);
            insertHistory(dateTime, select, type);
            requestPutInfoAndStartUploadService(select);

        } else {
            ToastUtil.showToast(this, R.string.ephoto_upload_failure);
        }
    }


    /**
     * Fetches put info for this one device and starts UploadService with the device id and one
     * UploadMedia per selected item.
     */
    public void requestPutInfoAndStartUploadService(List<? extends IMedia> select) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(mDeviceId);
        Velravik.get().getPlatformDeviceInfoService().getPhonePutInfo(2, deviceIds, 1, 1)
                .subscribe(new Subscriber<GetPhonePutInfoResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetPhonePutInfoResult getPhonePutInfoResult) {
                        GetPhonePutInfoResponse response = getPhonePutInfoResult.getResponse();
                        if (response.body != null) {
                            // Only the first body entry is used, and every item in the batch is
                            // paired with it.
                            GetPhonePutInfoResponse.Body body = response.body.get(0);
                            List<UploadMedia> uploadMedias = new ArrayList<>();
                            for (IMedia media : select) {
                                uploadMedias.add(new UploadMedia(media, body));
                            }
                            Intent intent = new Intent(DigitalPhotos.this, UploadService.class);
                            intent.putExtra("Device_id", mDeviceId);
                            intent.putExtra("Upload_list", (Serializable) uploadMedias);
                            DigitalPhotos.this.startService(intent);
                        }
                    }
                });
    }

    /**
     * Writes each date group as one chunk in the format loadHistory reads. append is true to add a
     * new batch and false to replace the file after deletions.
     */
    private void serializeHistory(Map<String, List<Media>> treeMap, boolean append) {


        File file = getHistoryFile();
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(file, append);
            // 每个日期写成 {"日期":["路径",...]},以 "@@@" 结尾
            for (String date : treeMap.keySet()) {
                fw.write("{");
                fw.write("\"" + date + "\"");
                fw.write(":");
                fw.write("[");
                List<Media> medias = treeMap.get(date);
                for (int i = 0, length = medias.size(); i < length; i++) {
                    Media media = medias.get(i);
                    Uri uri = media.getUri();
                    fw.write("\"" + uri.getPath() + "\"");
                    // Writes a comma after every path except the last, so a single-path group gets
                    // none.
                    if (i + 1 != length) {
                        fw.write(",");
                    }
                }
                fw.write("]");
                fw.write("}");
                fw.write("@@@");
            }
            fw.flush();
            fw.close();
        } catch (IOException e) {
        }
    }

    /**
     * The history file is "history.dan" inside FileUtil's main directory.
     */
    private File getHistoryFile() {
        return new File(FileUtil.getMainDir(), "history.dan");
    }

    /**
     * Builds a fresh map holding only this batch under dateTime, merges it into the screen's map,
     * and appends only that batch to the file.
     */
    private TreeMap<String, List<Media>> insertHistory(String dateTime, List<IMedia> select, MediaType type) {
        List<File> files = new ArrayList<>();
        for (IMedia media : select) {
            String path = media.getPath();
            files.add(new File(path));
        }
        TreeMap<String, List<Media>> treeMap = MediaScanner.newDateTreeMap("yyyy-MM-dd HH:mm");
        MediaScanner.loadHistory(treeMap, dateTime, files, type);
        insert(treeMap);
        serializeHistory(treeMap, true);
        return treeMap;
    }

    /**
     * An existing date gets the new items appended to its current list, and a new date stores the
     * batch's list itself. The adapter is rebuilt after each key.
     */
    public void insert(TreeMap<String, List<Media>> treeMap) {
        Set<String> keys = treeMap.keySet();
        for (String key : keys) {
            Log.d("onDataUpdate", "date: " + key);
            List<Media> medias;
            if (mDateTreeMap.containsKey(key)) {
                medias = mDateTreeMap.get(key);
                medias.addAll(treeMap.get(key));
            } else {
                medias = treeMap.get(key);
                mDateTreeMap.put(key, medias);
            }
            mRecycleView.setAdapter(new DigitalPhotosAdapter(mDateTreeMap));
        }
    }

    /**
     * Flattens the date map into two parallel lists, dates and mediasList, indexed by adapter
     * position. Each card shows one date and its media.
     */
    private class DigitalPhotosAdapter extends RecyclerView.Adapter {
        private List<String> dates;
        private List<List<Media>> mediasList;

        public DigitalPhotosAdapter(TreeMap<String, List<Media>> treeMap) {
            initDataList(treeMap);
        }

        private void initDataList(TreeMap<String, List<Media>> treeMap) {
            dates = new ArrayList<>();
            mediasList = new ArrayList<>();
            groupMedias(treeMap);
        }

        /**
         * Follows the map's key order and skips dates whose value is null, so positions match map
         * order minus those keys.
         */
        private void groupMedias(TreeMap<String, List<Media>> treeMap) {
            dates.clear();
            mediasList.clear();
            Set<String> keys = treeMap.keySet();
            for (String key : keys) {
                Log.d("onDataUpdate", "date: " + key);
                List<Media> medias = treeMap.get(key);
                if (medias != null) {
                    dates.add(key);
                    mediasList.add(medias);
                }
            }
        }

        public void clear() {
            dates.clear();
            mediasList.clear();
        }

        /**
         * Sets every item's selected flag to the given value. The count becomes the total item
         * count when selecting and 0 when clearing.
         */
        public void countSelected(boolean select) {
            mSelectedCount = 0;
            for (List<Media> medias : mediasList) {
                for (Media media : medias) {
                    media.setSelected(select);
                    if (select) {
                        mSelectedCount++;
                    }
                }
            }
            // 刷新
            notifyDataSetChanged();
        }

        /**
         * 选择区全选:点击其中1个选中项后判断所有item项都被选中时,变成全选按钮
         */
        private boolean isAllSelected() {
            // Recounts mSelectedCount as a side effect. An empty list returns false, so select-all
            // never shows as active with no items.
            mSelectedCount = 0;
            boolean allSelected = true;
            if (!mediasList.isEmpty()) {
                for (List<Media> medias : mediasList) {
                    for (Media media : medias) {
                        if (media.isSelected()) {
                            mSelectedCount++;
                        } else {
                            allSelected = false;
                        }
                    }
                }
            } else {
                allSelected = false;
            }
            return allSelected;
        }

        /**
         * isAllSelected runs first, so the title below shows the freshly recounted mSelectedCount.
         */
        public void syncSelectedUIStatus() {
            toggleSelectedAllBtnStatus(isAllSelected());
            syncTitle(getString(R.string.selected) + mSelectedCount + getString(R.string.item));
        }

        /**
         * Walks the groups from last to first. It removes the selected items from each group's
         * list, which is the same list stored in mDateTreeMap, then drops any date left empty.
         */
        public void deleteHistory() {
            int size = mediasList.size();
            for (int i = size - 1; i >= 0; i--) {
                List<Media> medias = mediasList.get(i);
                List<Media> deletes = new ArrayList<>();
                for (Media media : medias) {
                    if (media.isSelected()) {
                        deletes.add(media);
                    }
                }
                medias.removeAll(deletes);
                deleteHistory(dates.get(i), deletes);
            }
            // After the removals the whole file is rewritten without append, and the positions are
            // rebuilt from the updated map.
            serializeHistory(mDateTreeMap, false);
            groupMedias(mDateTreeMap);
            notifyDataSetChanged();
            syncSelectedUIStatus();
            // When no groups remain, edit mode is closed and the normal title is restored.
            if (dates.size() == 0) {
                changeMode(CardMode.READ); // 全部删除后退出编辑模式
                syncTitle(getString(R.string.digital_photos));
            }
        }

        /**
         * removeAll runs again on the map's list, which is the same list the caller already
         * changed. Its main effect is removing the date key once that list is empty.
         */
        private void deleteHistory(String date, List<Media> deletes) {
            List<Media> medias = mDateTreeMap.get(date);
            medias.removeAll(deletes);
            if (medias.size() == 0) {
                mDateTreeMap.remove(date);
            }
        }

        public void showDeleteDialog() {
            // The dialog is built once and reused on later calls, so its listeners are attached
            // only once.
            if (mDeleteDialog == null) {
                mDeleteDialog = new Dialog(DigitalPhotos.this);
                mDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDeleteDialog.setContentView(R.layout.dialog_delete);
                mDeleteDialog.findViewById(com.garviza.veiws.R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteDialog.dismiss();
                    }
                });
                mDeleteDialog.findViewById(com.garviza.veiws.R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion runs only from the dialog's delete button. Cancel just closes
                        // the dialog.
                        deleteHistory();
                        mDeleteDialog.dismiss();
                        ToastUtil.showToast(getApplicationContext(), R.string.delete_success);
                    }
                });
            }
            mDeleteDialog.show();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FlexMediaCard itemView = new FlexMediaCard(parent.getContext());
            // Each card reports selection changes so the select-all button and title stay in step
            // with the items.
            itemView.setOnItemSelectChangedListener(new FlexMediaCard.OnItemSelectChangedListener() {
                @Override
                public void onSelect(Media media) {
                    syncSelectedUIStatus();
                }
            });
            return new MediaHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind fills the card with its date and media, applies the current mode and
            // attaches a fresh click listener.
            String key = dates.get(position);
            List<Media> medias = mediasList.get(position);
            ((FlexMediaCard) holder.itemView).setData(key, medias);
            ((FlexMediaCard) holder.itemView).setCardMode(mCardMode);
            onItemClick(holder);
        }

        private void onItemClick(RecyclerView.ViewHolder holder) {
            ((FlexMediaCard) holder.itemView).setOnItemClickListener(new FlexMediaCard.OnItemClickListener() {
                @Override
                public void onItemClick(Media data) {
                    Intent intent = new Intent(DigitalPhotos.this, GalleryExplore.class);
                    // The viewer gets every group flattened in display order, and the index is
                    // found within that flat list. For example, with groups of 2 and 3 items,
                    // clicking the second item of the second group gives index 3.
                    HQApplication.cachedMedias = flatData(mediasList);
                    intent.putExtra("currentPlayingIndex",
                            HQApplication.cachedMedias.indexOf(data));
                    startActivity(intent);
                }
            });
        }

        LinkedList<Media> flatData(List<List<Media>> data) {
            LinkedList<Media> listAll = new LinkedList<>();
            for (List<Media> mediaList : data) {
                listAll.addAll(mediaList);
            }
            return listAll;
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the dates list is null or empty, otherwise its size.
            return dates == null || dates.size() == 0 ? 0 : dates.size();
        }

        /**
         * Plain holder. The card itself is reached through itemView.
         */
        class MediaHolder extends RecyclerView.ViewHolder {

            public MediaHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
