/*
 * Lists locally stored images and recordings grouped by date, and lets the user browse, select and
 * delete them. On each resume outside edit mode, scanFiles scans a directory on an I/O thread,
 * collecting images and then recordings into one date-keyed map. Back on the main thread it either
 * shows the empty view or installs a new FileExploreAdapter2 with one card per date. The activity
 * and its inner adapter share isEditMode, selectedCount, cardMode and the view binding: the
 * adapter recounts selections and updates the edit bar, while the activity switches edit mode and
 * rebinds the cards. On Android 11 and later, deletion first asks the permission controller, then
 * either confirms with a dialog or sends a system delete request through the base activity.
 */
package com.garviza.common.activity.setting.photos;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.databinding.ActivityFileExploreBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.ImageSaver;
import com.lanlevio.adapter.lemon.MediaFiles;
import com.lanlevio.adapter.lemon.PermissionDialogs;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.ui.CardMode;
import com.velravik.ui.FlexMediaCard;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;

public class FileExplore extends BasePhotoActivity {
    public static final String TAG = "FileExplore";
    public ActivityFileExploreBinding binding;

    /**
     * Built fresh each time showDeleteDialog runs; the field holds only the most recent dialog.
     */
    public CommonDialog deleteDialog;

    /**
     * Only assigned when a scan returns at least one date, so it stays null until the first
     * non-empty scan. It also keeps the previous adapter if a later scan comes back empty.
     */
    public FileExploreAdapter2 adapter;
    /**
     * True while cards show selection checkboxes. It is read by refreshData to skip rescans, by
     * setTitleText to choose the title, and by the adapter's long-click handler.
     */
    public boolean isEditMode;
    public boolean isAllSelected;
    /**
     * Shared with the adapter, which overwrites it in isAllSelected and selectAll. Title text and
     * the delete button's enabled state are derived from it.
     */
    public int selectedCount;

    /**
     * Passed to every card on bind. It becomes EDIT or READ in toggleEditMode, and is null before
     * the first toggle.
     */
    public CardMode cardMode;

    /**
     * Taken from the launching intent. It selects the root directory instead of the current
     * device's directory in scanFiles, and the cached user's account name in refreshData.
     */
    public boolean isScanAll;

    public ScopedStoragePermissionController permissionHelper;

    /**
     * Holds each scan subscription so that onDestroy can dispose them all, stopping main-thread
     * callbacks from touching views after the activity is gone.
     */
    private final CompositeDisposable scanDisposables = new CompositeDisposable();

    /**
     * Launches with the isScanAll extra set to true; startActivity below leaves it absent, so it
     * reads as false.
     */
    public static void startScanAll(Context context) {
        Intent intent = new Intent(context, FileExplore.class);
        intent.putExtra("isScanAll", true);
        context.startActivity(intent);
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FileExplore.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFileExploreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The result callback always passes MAX_PHOTO_BATCH as the code, so any granted entry
        // leads to refreshData.
        permissionHelper = new ScopedStoragePermissionController(registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        onPermissionResult(result, MAX_PHOTO_BATCH);
                    }
                }));
        isScanAll = getIntent().getBooleanExtra("isScanAll", false);
        // The read permission is checked only before Android Q or when legacy storage is in
        // effect; otherwise the code just logs the SDK level and carries on.
        if (!ImageSaver.isAndroidQ() || ImageSaver.hasLegacyStorage()) {
            if (!permissionHelper.hasPermission(this)) {
                LogUtil.e(TAG, "onCreate: requestReadStoragePermission ");
                // Listeners are still bound before returning so the screen stays usable while the
                // request is pending. onResume will still call refreshData regardless of the
                // outcome.
                permissionHelper.requestReadPermission(this);
                bindClickListeners();
                return;
            } else {
                LogUtil.e(TAG, "onCreate: requestReadStoragePermission has permission");
            }
        } else {
            LogUtil.e(TAG, "onCreate: isLeastAndroidQ " + Build.VERSION.SDK_INT);
        }
        bindClickListeners();
    }

    /**
     * Handles each permission entry separately. A denied entry with no rationale to show opens the
     * permission dialog, another denied entry shows a toast, and a granted entry rescans when code
     * matches MAX_PHOTO_BATCH.
     */
    public final void onPermissionResult(Map<String, Boolean> result, int code) {
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            LogUtil.e(TAG, "onCreate: UserDeniedPermission entry" + entry.getKey() + "  " + entry.getValue());
            if (!entry.getValue()) {
                // The rationale check always uses READ_EXTERNAL_STORAGE, whichever permission the
                // current entry names.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionDialogs.showWritePermissionDialog(this, 0);
                } else {
                    ToastUtil.showShortRes(BaseApplication.mContext, R.string.permission_deny);
                }
            } else {
                if (code == MAX_PHOTO_BATCH) {
                    refreshData();
                }

            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume: isEditable " + isEditMode);
        refreshData();
    }

    @Override
    public void onDestroy() {
        scanDisposables.dispose();
        super.onDestroy();
    }


    /**
     * Rescans only outside edit mode, so returning to the screen mid-selection does not replace
     * the adapter and lose the user's ticks. A new LinearLayoutManager is set on every rescan.
     */
    public final void refreshData() {
        LogUtil.e(TAG, "onResume: getData ");
        if (!isEditMode) {

            String userName;
            if (isScanAll) {
                userName = UserCache.getCache().getUser().getAccountName();
            } else {
                userName = VelravikApplication.get().getUsername();
            }
            // The account name is only logged by scanFiles; the directory to scan is chosen from
            // isScanAll inside the mapping step.
            scanFiles(userName);
            binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * All five views except the permission text route through onClick, which dispatches on the
     * view's id rather than on which wrapper was attached.
     */
    public final void bindClickListeners() {
        binding.titlebar.backButton.setOnClickListener(this::onBackClick);
        binding.titlebar.editFilesText.setOnClickListener(this::onEditClick);
        binding.popupBarBinding.selectAll.setOnClickListener(this::onDeleteClick);
        binding.popupBarBinding.deleteLayout.setOnClickListener(this::onSelectAllClick);
        binding.tvPermission.setOnClickListener(this::onPermissionClick);
    }

    @Override
    public void cancelLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Flips between edit and read mode and restyles the title bar, edit bar and list to match. It
     * ends with notifyDataSetChanged so every bound card picks up the new cardMode. It
     * dereferences adapter, so it is only reachable once a non-empty scan has installed one.
     */
    public final void toggleEditMode() {
        isEditMode = !isEditMode;
        Log.d(TAG, "changeEditMode, current mode=" + (isEditMode));
        if (isEditMode) {
            cardMode = CardMode.EDIT;
            binding.titlebar.editFilesText.setVisibility(View.GONE);
            binding.titlebar.backButton.setImageResource(R.drawable.icon_close);
            setEditBarVisibility(View.VISIBLE);
            // The 60dp bottom padding keeps the last card scrollable above the edit bar that is
            // now shown.
            binding.recycleView.setPadding(0, 0, 0, ScreenUtil.dpToPxContext(this, 60.0f));
            setTitleText(getString(R.string.selected) + selectedCount + getString(R.string.item));
            // The delete button starts disabled because selectedCount has not been recounted yet;
            // updateSelectionUi enables it once something is selected.
            binding.popupBarBinding.deleteLayout.setAlpha(0.2f);
            binding.popupBarBinding.deleteLayout.setEnabled(false);
            binding.tvPermission.setVisibility(View.GONE);
        } else {
            cardMode = CardMode.READ;
            binding.titlebar.editFilesText.setVisibility(View.VISIBLE);
            binding.titlebar.backButton.setImageResource(R.drawable.icon_back);
            setEditBarVisibility(View.GONE);
            binding.recycleView.setPadding(0, 0, 0, 0);
            // Leaving edit mode clears every selection, which also resets selectedCount to 0
            // through the adapter.
            updateSelection(false);
            setTitle(R.string.local_file);
            checkPermissionView();

        }
        adapter.notifyDataSetChanged();
    }

    public final void setEditBarVisibility(int visibility) {
        binding.popupBarBinding.rootFrame.setVisibility(visibility);
    }

    /**
     * Shows the permission prompt text only when the host context lacks read permission. The
     * prompt joins two strings, with the second wrapped in a colored font tag rendered through
     * Html.fromHtml.
     */
    public final void checkPermissionView() {
        Log.e(TAG, "checkPermissionView");
        boolean canRead = permissionHelper.hasPermission(VelravikApplication.get().getHostContext());
        Log.e(TAG, "checkPermissionView canRead " + canRead);
        if (canRead) {
            binding.tvPermission.setVisibility(View.GONE);
        } else {
            String s = getString(R.string.local_files_empty_permission) + "<font color=\"#007dff\">" + getString(R.string.local_files_empty_permission_get) + "</font>";
            binding.tvPermission.setText(Html.fromHtml(s));
            binding.tvPermission.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void loading() {
        Log.d(TAG, "isPause: " + isActivityPaused());
        // No dialog is created while the activity is paused, so a scan started from onResume may
        // finish with nothing to dismiss.
        if (!isActivityPaused()) {
            LoadingDialog dialog = LoadingDialog.createDefault(this);
            dialog.setCanceledOnTouchOutside(false);
            // Back in the dialog clears the activity stack through ActivityStack2. Returning false
            // leaves the key event unconsumed, so normal dialog back handling still runs.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d(TAG, "showloading erro !");
                    ActivityStack2.clearAll();
                    return false;
                }
                return false;
            });
            dialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back only leaves edit mode instead of closing the screen.
        if (isEditMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.edit_files_tv) {
            toggleEditMode();
        } else if (id == R.id.delete) {
            adapter.deleteSelected();
        } else if (id == R.id.select_all) {
            // Select-all acts as a toggle: with everything selected it clears all selections,
            // otherwise it selects every item.
            updateSelection(!isAllSelected);
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cards are rebound after a configuration change so they lay out again under the new
        // configuration.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void scanFiles(String account) {
        LogUtil.e(TAG, "scanFiles accountName : " + account);
        loading();
        // Runs the directory scan on the I/O scheduler and delivers the map on the main thread,
        // where the view calls are made.
        Observable.just(account)
                .map(new Function<String, TreeMap<String, List<Media>>>() {

                    @Override
                    public TreeMap<String, List<Media>> apply(String accountName) {
                        TreeMap<String, List<Media>> mediaDateMap;
                        if (isScanAll) {
                            Context context = VelravikApplication.get().getApplicationContext();
                            // Both branches start from an empty map made with a year-month-day
                            // pattern. Each key has the form yyyy-MM-dd, which translateDateFormat
                            // later splits on dashes.
                            mediaDateMap = MediaFiles.createDateMap("yyyy-MM-dd");
                            File rootDir = FilePathUtil.getRootDir(context);
                            // The inner call scans images into the map and its result is passed to
                            // the outer call, which adds recordings, so both types end up under
                            // the same date keys.
                            mediaDateMap = MediaFiles.scanPaths(rootDir,
                                    MediaFiles.scanPaths(rootDir, mediaDateMap, MediaType.IMAGE), MediaType.RECORD);
                        } else {
                            Context context = VelravikApplication.get().getApplicationContext();
                            String snapDir = VelravikApplication.get().getDeviceGalleryId().getDeviceId();
                            mediaDateMap = MediaFiles.createDateMap("yyyy-MM-dd");
                            // The device directory is derived from the current device gallery id,
                            // so a non-scan-all launch shows only that device's files.
                            File deviceDirPath = new File(FilePathUtil.getDeviceDirPath(context, snapDir));
                            Log.d(TAG, "scanFiles, snapDir=" + false);
                            mediaDateMap = MediaFiles.scanPaths(deviceDirPath,
                                    MediaFiles.scanPaths(deviceDirPath, mediaDateMap, MediaType.IMAGE), MediaType.RECORD);
                        }

                        return mediaDateMap;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TreeMap<String, List<Media>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        scanDisposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull TreeMap<String, List<Media>> value) {

                        // An empty map means no files were found; the empty view hides the edit
                        // button, so edit mode cannot be entered without an adapter.
                        if (value.keySet().isEmpty()) {
                            showEmptyView();
                        } else {
                            // A fresh adapter per scan drops any earlier selection flags held only
                            // in the previous list objects.
                            adapter = new FileExploreAdapter2(value);
                            showList();
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // Errors are logged and the loading dialog closed; onComplete does not run after onError.
                        LogUtil.e(TAG, "scanFiles Throwable : " + e.getMessage());
                        // Both terminal paths close the loading dialog, so a failed scan leaves
                        // the screen as it was instead of stuck loading.
                        cancelLoading();

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e(TAG, "scanFiles onCompleted : ");
                        cancelLoading();

                    }
                });
    }

    /**
     * In read mode the argument is ignored and the fixed local-file title is shown instead.
     */
    public void setTitleText(String title) {
        if (isEditMode) {
            binding.titlebar.selectNumText.setText(title);
        } else {
            binding.titlebar.selectNumText.setText(R.string.local_file);
        }
    }

    public final void showList() {
        binding.llGalleryNoFile.setVisibility(View.GONE);
        binding.titlebar.editFilesText.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        binding.recycleView.setVisibility(View.VISIBLE);
        binding.recycleView.setAdapter(adapter);
        checkPermissionView();
    }

    public final void showEmptyView() {
        binding.llGalleryNoFile.setVisibility(View.VISIBLE);
        binding.titlebar.editFilesText.setVisibility(View.GONE);
        binding.recycleView.setVisibility(View.GONE);
        checkPermissionView();
    }

    /**
     * Order matters: setSelectAllState sets isAllSelected first, then selectAll reads it to mark
     * every item and recount selectedCount, and only then is the title built from that count.
     */
    public final void updateSelection(boolean updateToAllSelected) {
        setSelectAllState(updateToAllSelected);
        adapter.selectAll(isAllSelected);
        setTitleText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.selected), selectedCount, getString(R.string.item)));
    }

    /**
     * Enables delete only in the all-selected state. updateSelectionUi overrides that enabled
     * state from the actual count, so a partial selection still allows deletion there.
     */
    public final void setSelectAllState(boolean allSelected) {
        isAllSelected = allSelected;
        if (isAllSelected) {
            binding.popupBarBinding.deleteLayout.setAlpha(1f);
            binding.popupBarBinding.deleteLayout.setEnabled(true);
            binding.popupBarBinding.imgSelectAll.setSelected(true);
            binding.popupBarBinding.textSelectAll.setText(R.string.cancel_select_all);
        } else {
            binding.popupBarBinding.deleteLayout.setAlpha(0.2f);
            binding.popupBarBinding.deleteLayout.setEnabled(false);
            binding.popupBarBinding.imgSelectAll.setSelected(false);
            binding.popupBarBinding.textSelectAll.setText(R.string.select_all);
        }
        binding.popupBarBinding.selectAll.setSelected(isAllSelected);
    }

    /**
     * Removes the selected entries from the list without deleting any files from here.
     */
    @Override
    public void handlePhotoDelete() {
        adapter.deleteMedia(false);
    }

    /**
     * Keeps two parallel lists in which dates.get(i) is the header for mediaGroups.get(i), and
     * each index is one card row. Every removal must touch both lists at the same index to keep
     * them aligned.
     */
    public class FileExploreAdapter2 extends RecyclerView.Adapter {
        public List<String> dates;
        public List<List<Media>> mediaGroups;

        public FileExploreAdapter2(TreeMap<String, List<Media>> data) {
            LogUtil.e(TAG, "FileExploreAdapter: ");
            populate(data);
        }

        public void clear() {
            dates.clear();
            mediaGroups.clear();
        }


        /**
         * Collects the selected file paths first. On SDK above 29 it confirms with a dialog when
         * the app may already delete them; otherwise it hands the paths to a system delete
         * request. Older versions always go straight to the dialog.
         */
        public final void deleteSelected() {
            List<Media> selectedMedias = getSelectedMedias();
            List<String> deletePaths = new ArrayList<>();
            for (Media selectedMedia : selectedMedias) {
                deletePaths.add(selectedMedia.getUri().getPath());
            }
            if (Build.VERSION.SDK_INT > 29) {
                boolean hasDeletePermission = permissionHelper.hasDeletePermission(FileExplore.this, deletePaths);
                Log.d(TAG, "checkDeletePermission hasPermission=" + hasDeletePermission);
                if (hasDeletePermission) {
                    showDeleteDialog();
                } else {
                    createDeleteRequest(deletePaths);
                }

            } else {
                showDeleteDialog();
            }


        }

        @RequiresApi(api = Build.VERSION_CODES.R)
        public final void createDeleteRequest(List<String> deletePaths) {
            Log.i(TAG, "createDeleteRequest");
            // Any failure while building or sending the request is only logged, so nothing changes
            // on screen and the selection stays as it was.
            try {
                List<Uri> deleteUris = permissionHelper.createDeleteUris(FileExplore.this, deletePaths);
                FileExplore.this.sendDeleteRequest(deleteUris);
            } catch (Exception e) {
                Log.e(TAG, "createDeleteRequest error", e);
            }
        }

        /**
         * Groups are joined in display order, so the index of a media item here matches its
         * position when scrolling through all cards from the top.
         */
        public LinkedList<Media> flattenMedia(List<List<Media>> data) {
            LinkedList<Media> medias = new LinkedList<>();
            for (List<Media> mediaGroup : data) {
                medias.addAll(mediaGroup);
            }
            return medias;
        }

        public List<Media> getSelectedMedias() {
            List<Media> selectedMedias = new ArrayList<>();
            // Groups are walked from last to first, so the returned list holds later groups' items
            // ahead of earlier ones.
            for (int i = mediaGroups.size() - 1; i >= 0; i--) {
                for (Media media : mediaGroups.get(i)) {
                    if (media.isSelected()) {
                        selectedMedias.add(media);
                    }
                }
            }
            return selectedMedias;
        }

        public final void populate(TreeMap<String, List<Media>> data) {
            dates = new ArrayList<>();
            mediaGroups = new ArrayList<>();
            // Rows follow the TreeMap's key iteration order.
            for (String date : data.keySet()) {
                LogUtil.e(TAG, "date: " + date);
                dates.add(date);
                List<Media> groupMedias = data.get(date);
                // The sort runs in place on the map's own list, and that same list object is what
                // gets stored in mediaGroups.
                sortMedia(groupMedias);
                mediaGroups.add(data.get(date));
            }
        }

        /**
         * Besides answering the question, it recounts selectedCount as a side effect. With no
         * groups it returns false and the count is 0; with three items of which two are ticked, it
         * sets the count to 2 and returns false.
         */
        public boolean isAllSelected() {
            boolean selectAll = false;
            selectedCount = 0;
            if (!mediaGroups.isEmpty()) {
                selectAll = true;
                for (List<Media> medias : mediaGroups) {
                    for (Media media : medias) {
                        if (media.isSelected()) {
                            selectedCount++;
                        } else {
                            selectAll = false;
                        }
                    }
                }
            }
            return selectAll;
        }

        /**
         * With needDeleteFile false, every selected item counts as deletable and is only dropped
         * from the list. With true, each file is deleted through the permission controller, and
         * only items whose deletion reports success are removed.
         */
        public void deleteMedia(boolean needDeleteFile) {
            int totalSelected = 0;
            int totalDelete = 0;
            // Groups are walked backwards so that removing dates.remove(i) for an emptied group
            // does not shift the indices still to be visited.
            for (int i = mediaGroups.size() - 1; i >= 0; i--) {
                List<Media> medias = mediaGroups.get(i);
                List<Media> toBeRemoved = new ArrayList<>();
                for (Media media : medias) {
                    if (media.isSelected()) {
                        totalSelected++;
                        boolean canDelete = true;
                        if (needDeleteFile) {
                            String path = media.getUri().getPath();
                            Objects.requireNonNull(path);
                            canDelete = permissionHelper.deleteMedia(FileExplore.this, path);
                        }
                        if (canDelete) {
                            toBeRemoved.add(media);
                        }
                    }
                }
                medias.removeAll(toBeRemoved);
                totalDelete += toBeRemoved.size();
                if (medias.isEmpty()) {
                    dates.remove(i);
                    mediaGroups.remove(medias);
                }
            }
            // For example, with four items selected and one file failing to delete, three are
            // removed and the counts differ. The failure toast then shows, and the screen stays in
            // edit mode with the remaining one still ticked.
            if (totalDelete == totalSelected) {
                ToastUtil.showShortRes(getApplicationContext(), R.string.delete_success);
                // On full success edit mode is left, which also clears any selection and resets
                // the count.
                toggleEditMode();

            } else {
                ToastUtil.showShortWithContext(FileExplore.this, getString(R.string.delete_dev_fail2));
            }
            notifyDataSetChanged();
            // Recounts after removal so the title and delete button reflect what is still
            // selected.
            updateSelectionUi();
            if (mediaGroups.isEmpty()) {
                showEmptyView();
            }
        }

        public final void sortMedia(List<Media> medias) {
            Collections.sort(medias);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Turns the yyyy-MM-dd key into a localized header for the card.
            String date = translateDateFormat(dates.get(position));

            List<Media> data = mediaGroups.get(position);
            ((FlexMediaCard) holder.itemView).setData(date, data);
            ((FlexMediaCard) holder.itemView).setCardMode(cardMode);
            // Listeners are reattached on every bind because recycled cards may now show a
            // different group.
            setItemClickListener(holder);
            setItemLongClickListener(holder);
        }

        @Override
        public int getItemCount() {
            // Returns 0 before populate has filled the lists as well as when every group has been
            // deleted.
            if (dates == null || dates.size() == 0) {
                return 0;
            }
            return dates.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FlexMediaCard view = new FlexMediaCard(parent.getContext());
            // Each tick or untick on a card recounts selections and refreshes the edit bar and
            // title.
            view.setOnItemSelectChangedListener(new FlexMediaCard.OnItemSelectChangedListener() {
                @Override
                public void onSelect(Media selectedMedia) {
                    FileExploreAdapter2.this.updateSelectionUi();
                }
            });
            return new MediaCardViewHolder(view);
        }

        public void showDeleteDialog() {
            deleteDialog = CommonDialog.create(FileExplore.this).setInfoTitle(R.string.sure_you_want_to_delete)
                    .setokButtonText(R.string.delete)
                    .setOkButtonTextColor(Color.parseColor("#ffee0000"))
                    .onDialogClick((dialog, view, button) -> {
                        // Only OK deletes the selected files; any button dismisses the dialog.
                        if (button == CommonDialog.BUTTON.OK) {
                            deleteSelectedWithFiles();
                            if (mediaGroups.isEmpty()) {
                                showEmptyView();
                            }
                        }
                        dialog.dismiss();
                    });
            deleteDialog.show();
        }

        /**
         * setSelectAllState runs first and may disable delete. The count check after it then sets
         * the final state, so two selected items out of five still enable delete.
         */
        public void updateSelectionUi() {
            if (isAllSelected()) {
                setSelectAllState(true);
            } else {
                setSelectAllState(false);
            }
            if (selectedCount == 0) {
                binding.popupBarBinding.deleteLayout.setAlpha(0.2f);
                binding.popupBarBinding.deleteLayout.setEnabled(false);

            } else {
                binding.popupBarBinding.deleteLayout.setAlpha(1f);
                binding.popupBarBinding.deleteLayout.setEnabled(true);
            }
            // The count is written straight to the title view, then setTitleText writes it again.
            // In read mode setTitleText replaces it with the fixed local-file title.
            binding.titlebar.selectNumText.setText(getString(R.string.selected) + selectedCount + getString(R.string.item));

            setTitleText(getString(R.string.selected) + selectedCount + getString(R.string.item));
        }

        /**
         * Sets every item's flag to the same value. selectedCount ends as the total item count
         * when selecting and 0 when clearing.
         */
        public void selectAll(boolean selectAllOrNot) {
            selectedCount = 0;
            Iterator<List<Media>> iterator = mediaGroups.iterator();
            while (iterator.hasNext()) {
                List<Media> next = iterator.next();
                Iterator<Media> iterator2 = next.iterator();
                while (iterator2.hasNext()) {
                    Media photoModel = iterator2.next();
                    photoModel.setSelected(selectAllOrNot);
                    if (selectAllOrNot) {
                        selectedCount++;
                    }
                }
            }
            notifyDataSetChanged();
        }

        public void deleteSelectedWithFiles() {
            deleteMedia(true);
        }

        public class MediaCardViewHolder extends RecyclerView.ViewHolder {
            public MediaCardViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public final void setItemLongClickListener(@NonNull RecyclerView.ViewHolder holder) {
            ((FlexMediaCard) holder.itemView).setOnItemLongClickListener(new FlexMediaCard.OnItemLongClickListener() {
                @Override
                public void onLongClick() {
                    // A long press only enters edit mode and never leaves it.
                    if (!isEditMode) {
                        toggleEditMode();
                    }
                }
            });
        }

        public final void setItemClickListener(@NonNull RecyclerView.ViewHolder holder) {
            ((FlexMediaCard) holder.itemView).setOnItemClickListener(new FlexMediaCard.OnItemClickListener() {
                @Override
                public void onItemClick(Media media) {
                    // The gallery screen receives the full flattened list through a static field
                    // on DataApplication, not through the intent. Only the starting index is
                    // passed as an extra.
                    Intent intent = new Intent(FileExplore.this, GalleryExplore.class);
                    DataApplication.cachedMedias = flattenMedia(mediaGroups);
                    android.util.Log.e(TAG, "onItemClick: cachedMedias.indexOf(media):" + DataApplication.cachedMedias.indexOf(media));
                    // indexOf matches by equals, and gives -1 if the clicked media is not in the
                    // flattened list.
                    intent.putExtra("currentPlayingIndex", DataApplication.cachedMedias.indexOf(media));
                    FileExplore.this.startActivity(intent);
                }
            });
        }

        public final String translateDateFormat(String dateStr) {
            // Only a key with exactly three dash-separated parts is reformatted; any other key is
            // returned unchanged.
            String[] split = dateStr.split("-");
            LogUtil.d(TAG, "abc||translateDateFormat " + Arrays.toString(split));
            if (split.length == 3) {
                StringBuilder dateBuffer = new StringBuilder();
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());

                try {
                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    int date = Integer.parseInt(split[2]);
                    // Calendar months are zero-based, so the month taken from the key is reduced
                    // by one before setting.
                    calendar.set(year, month - 1, date);
                    LogUtil.d(TAG, "abc||translateDateFormat time = " + calendar.getTime().toString());
                    int week = calendar.get(Calendar.DAY_OF_WEEK);
                    LogUtil.d(TAG, "abc||translateDateFormat week = " + calendar.getTime().toString());
                    // Sunday is the default label; the switch maps DAY_OF_WEEK values 1 through 7,
                    // which run from Sunday to Saturday.
                    String weekStr = getString(R.string.sunday);
                    switch (week) {
                        case 1:
                            weekStr = getString(R.string.sunday);
                            break;
                        case 2:
                            weekStr = getString(R.string.monday);
                            break;
                        case 3:
                            weekStr = getString(R.string.tuesday);
                            break;
                        case 4:
                            weekStr = getString(R.string.wednesday);
                            break;
                        case 5:
                            weekStr = getString(R.string.thursday);
                            break;
                        case 6:
                            weekStr = getString(R.string.friday);
                            break;
                        case 7:
                            weekStr = getString(R.string.saturday);
                            break;
                        default:
                            break;
                    }

                    // On a Chinese system the header reads year, month and day, each followed by
                    // its unit string, then a space and the weekday. Otherwise it reads the
                    // weekday, a space, the month with its unit string, the day, a dash and the
                    // year.
                    if (LanguageUtil.isChineseSystem(VelravikApplication.get())) {

                        dateBuffer.append(year);
                        dateBuffer.append(getString(R.string.calendar_year));
                        dateBuffer.append(month);
                        dateBuffer.append(getString(R.string.calendar_month));
                        dateBuffer.append(date);
                        dateBuffer.append(getString(R.string.calendar_day));
                        dateBuffer.append(" ");
                        dateBuffer.append(weekStr);
                        return dateBuffer.toString();
                    } else {
                        dateBuffer.append(weekStr);
                        dateBuffer.append(" ");
                        dateBuffer.append(month);
                        dateBuffer.append(getString(R.string.calendar_month));
                        dateBuffer.append(date);
                        dateBuffer.append("-");
                        dateBuffer.append(year);
                        return dateBuffer.toString();
                    }
                } catch (Exception e) {
                    return dateStr;
                }
            } else {
                return dateStr;
            }
        }

    }

    private void onBackClick(View v) {
        onClick(v);
    }

    private void onEditClick(View v) {
        onClick(v);
    }

    private void onDeleteClick(View v) {
        onClick(v);
    }

    private void onSelectAllClick(View v) {
        onClick(v);
    }

    /**
     * Opens the app's settings page so the user can grant storage access there.
     */
    private void onPermissionClick(View v) {
        permissionHelper.openAppSettings(getApplicationContext());
    }

}
