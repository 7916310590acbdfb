/*
 * Shows the signed-in account's locally stored snapshots and recording thumbnails in a grid,
 * grouped under the keys of a scanned TreeMap, with an edit mode for selecting and deleting them.
 * On every resume the snapshot and record-thumbnail directories are scanned on a new thread,
 * entries whose original file is missing are pruned, and on the main thread a new GalleryAdapter
 * flattens the map into header rows that span the full width and one-cell media rows. The activity
 * and its inner adapter share isEditable, mSelectedCount and the bottom button bar; selection
 * changes in the adapter call back into toggleSelectedAllBtnStatus and setTitle. A confirmed
 * delete removes the selected rows, deletes their files on an IO worker and then starts a fresh
 * scan.
 */
package com.belvilix.localfile.localfile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.Utils;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.ui.CardMode;
import com.garviza.app.ui.settings.AppPhotoShowActivity;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.lanlevio.adapter.lemon.MediaFiles;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.tip.CommonDialog;
import com.belvilix.util.FileUtils;
import com.belvilix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileExplore extends DoorBellBaseActivity {

    private static final String TAG = "FileExplore";
    /**
     * Column count of the grid and also the span size of a header row, so a header always fills a
     * whole row; getItemViewType returns span sizes, and onCreateViewHolder matches the literal 4
     * against this value, so the two must stay equal.
     */
    public static final int GALLERY_COLUMN = 4;
    private static final int MEDIA_PREVIEW = 0X1;

    /**
     * Starts the screen with a bare intent and no extras; the account to show is read from
     * UserCache in onResume.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FileExplore.class);
        context.startActivity(intent);
    }

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.velravik_socket_title_text)
    TextView mSelectNumTv;
    @BindView(R.id.tv_curtain_check)
    TextView mEdit;
    @BindView(R.id.velravik_socket_title_back)
    ImageView mBack;
    @BindView(R.id.select_all)
    Button mSelectAllBtn;
    @BindView(R.id.delete)
    Button mDeleteBtn;
    @BindView(R.id.tv_nofile_tip)
    TextView mTvNofile;
    @BindView(R.id.share)
    Button mShareBtn;
    @BindView(R.id.upload)
    Button mUploadBtn;
    @BindView(R.id.popup_bar)
    View mPopupBar;

    private GalleryAdapter mExploreAdapter;
    /**
     * Toggled only by changeEditMode; the adapter reads it when binding rows to show or hide
     * checkboxes, and the click listener reads it to suppress opening the viewer.
     */
    private boolean isEditable;
    private CardMode mCardMode;
    private View mLayout;
    /**
     * The scan that is currently running; it is cancelled before each new scan and in onDestroy,
     * so an older scan's result cannot replace a newer one or reach a destroyed activity.
     */
    private Subscription susbcription;
    private GridLayoutManager layoutManager;
    /**
     * Count of selected media rows, written by both the activity and the adapter; reset() sets it
     * to 0 and toggleAll sets it to 0 or to the total number of media.
     */
    private int mSelectedCount;
    private boolean mSelectedAll;
    private CommonDialog mDeleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayout = getLayoutInflater().inflate(R.layout.activity_file_explore, null);
        setContentView(mLayout);
        // Binding has to follow setContentView so the @BindView ids resolve; this also wires the
        // @OnClick handler.
        ButterKnife.bind(this);

        mSelectNumTv.setText(R.string.localfile);
        mEdit.setText(R.string.light_color5);

        // The span lookup is installed later in showDataView, once an adapter exists to answer it.
        layoutManager = new GridLayoutManager(this, GALLERY_COLUMN);
        mRecycleView.setLayoutManager(layoutManager);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescans on every resume, so files added or deleted while another screen was open, such
        // as the photo viewer, show up here.
        String userName = UserCache.getCache().getUser().getAccountName();
        scanFiles(userName);
    }

    @Override
    protected void onDestroy() {
        cancelLoadFileObserver();
        super.onDestroy();
    }

    private void cancelLoadFileObserver() {
        if (susbcription != null && !susbcription.isUnsubscribed()) {
            susbcription.unsubscribe();
        }
    }

    private void scanFiles(String accountName) {
        Log.e(TAG, "scanFiles accountName : " + accountName);
        // The loading indicator goes up first; cancelling the previous scan afterwards does not
        // dismiss it, because an unsubscribed subscriber gets neither onCompleted nor onError.
        loading();
        cancelLoadFileObserver();
        // Pipeline: the account name is mapped to a scanned map, then pruned, both on a new
        // thread, and the result is delivered on the main thread, where views and the adapter may
        // be touched.
        susbcription = Observable.just(accountName).map(new Func1<String, TreeMap<String, List<Media>>>() {
            @Override
            public TreeMap<String, List<Media>> call(String s) {
                // The snapshot directory is scanned as IMAGE media, and that map is passed to
                // scanDirectoryInto together with the record-thumbnail directory as RECORD media;
                // the TreeMap it returns is what the next stage prunes.
                return MediaFiles.scanDirectoryInto(FileUtils.getRecordThumbsDir(s),
                        MediaFiles.scanDirectory(FileUtils.getSnapshotDir(s), MediaType.IMAGE),
                        MediaType.RECORD);
            }
        }).map(new Func1<TreeMap<String, List<Media>>, TreeMap<String, List<Media>>>() {
            @Override
            public TreeMap<String, List<Media>> call(TreeMap<String, List<Media>> stringListTreeMap) {
                // drop entries whose original file is gone, and their leftover thumbnails
                for (String key : stringListTreeMap.keySet()) {
                    List<Media> mediaList = stringListTreeMap.get(key);
                    List<Media> removeList = new ArrayList<Media>();
                    for (Media media : mediaList) {
                        String uri = null;
                        if (media.getMediaType() == MediaType.RECORD) {
                            // A RECORD entry points at its thumbnail, so the video it belongs to
                            // is found by rewriting the path, for example .../VideoThumb/a.png
                            // becoming .../Video/a.mp4; String.replace rewrites every occurrence,
                            // not just the first.
                            uri = media.getUri().getPath().replace("VideoThumb", "Video").replace(".png",".mp4");
                        }
                        if (media.getMediaType() == MediaType.IMAGE) {
                            uri = media.getUri().getPath();
                        }

                        // Media of any other type leaves uri null and is always kept.
                        if (uri != null) {
                            File file = new File(uri);
                            if (!file.exists()) {
                                removeList.add(media);
                            }
                        }
                    }
                    // The pruned media's own file is deleted too: for a RECORD that is the
                    // orphaned thumbnail, while for an IMAGE the file is already gone and delete
                    // just returns false.
                    mediaList.removeAll(removeList);
                    for (Media rmMedia : removeList) {
                        File file = new File(rmMedia.getUri().getPath());
                        file.delete();
                    }
                }

                // Empty keys are gathered first and removed afterwards, because removing from the
                // TreeMap while iterating its keySet would throw ConcurrentModificationException.
                List<String> remove = new ArrayList<String>();
                for (final String time : stringListTreeMap.keySet()) {
                    if (stringListTreeMap.get(time).isEmpty()) {
                        remove.add(time);
                    }
                }
                for (String s: remove) {
                    stringListTreeMap.remove(s);
                }

                return stringListTreeMap;
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<TreeMap<String, List<Media>>>() {
            @Override
            public void onCompleted() {
                Log.e(TAG, "scanFiles onCompleted : ");
                // The loading indicator is dismissed when the scan completes or fails.
                cancelLoading();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "scanFiles Throwable : " + e.getMessage());
                cancelLoading();
            }

            @Override
            public void onNext(TreeMap<String, List<Media>> stringListTreeMap) {
                // An empty result only shows the empty tip and leaves any earlier adapter as it
                // is; otherwise a new adapter is built, so all selection is rebuilt from scratch.
                if (stringListTreeMap.keySet().isEmpty()) {
                    showNoFileTips();
                } else {
                    mExploreAdapter = new GalleryAdapter(FileExplore.this, stringListTreeMap);
                    showDataView();
                }
            }
        });
    }

    private void showDataView() {
        mTvNofile.setVisibility(View.GONE);
        // edit - choose
        mEdit.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.VISIBLE);
        // Headers return GALLERY_COLUMN and media rows return 1, so each group starts on a new
        // grid row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mExploreAdapter != null) {
                    return mExploreAdapter.getSpanSizeByPosition(position);
                }
                Log.e(TAG, "getSpanSize error mExploreAdapter == null");
                return 0;
            }
        });
        mRecycleView.setAdapter(mExploreAdapter);
        // A scan that finishes while edit mode is on, as happens after a delete, switches edit
        // mode off, so the new adapter, whose items are all unselected, starts in read mode with
        // the bar hidden.
        if (isEditable) {
            changeEditMode();
        }
        mExploreAdapter.setMediaItemClickListener(new OnMediaItemClickListener() {
            @Override
            public void onClickMedia(Media media) {
                if (isEditable) {
                    return;
                }
                // The adapter's click listener has already flipped the item's selected flag before
                // this runs; in read mode the viewer opens on the adapter's live media list,
                // positioned at the clicked media.
                Intent intent = new Intent(FileExplore.this, AppPhotoShowActivity.class);
                VelravikApplication.cachedMedias = mExploreAdapter.getMediaList();
                intent.putExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, VelravikApplication.cachedMedias.indexOf(media));
                startActivity(intent);
            }

            @Override
            public void onLongClickMedia() {
                // The adapter has already flipped the pressed item's selected flag, so a long
                // press from read mode enters edit mode with that item's new state kept.
                if (!isEditable) {
                    changeEditMode();
                }
            }
        });
    }

    private void showNoFileTips() {
        mTvNofile.setVisibility(View.VISIBLE);
        mEdit.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
    }

    @OnClick({R.id.velravik_socket_title_back, R.id.tv_curtain_check,
            R.id.select_all, R.id.delete, R.id.share, R.id.upload
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.velravik_socket_title_back: {
                // While editing, the back button only leaves edit mode; it finishes the screen
                // only in read mode.
                if (isEditable) {
                    changeEditMode();
                } else {
                    finish();
                }
                break;
            }
            case R.id.select_all: {
                toggleSelectedAll(!mSelectedAll);
                break;
            }
            case R.id.tv_curtain_check: {
                changeEditMode();
                break;
            }
            case R.id.delete: {
                // show dialog
                mExploreAdapter.showDeleteDialog();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The buttons are updated first, then toggleAll resets mSelectedCount, so the title built
     * afterwards shows the new count, for example "selected 0 item" after clearing.
     */
    private void toggleSelectedAll(boolean isSelectedAll) {
        toggleSelectedAllBtnStatus(isSelectedAll);
        mExploreAdapter.toggleAll(isSelectedAll);
        setTitle(getString(R.string.selected) + mSelectedCount + getString(R.string.item));
    }

    /**
     * Records the select-all state and restyles the bar: true enables delete and shows the checked
     * icon, false dims and disables share, delete and upload and shows the unchecked icon.
     */
    private void toggleSelectedAllBtnStatus(boolean isSelectedAll) {
        mSelectedAll = isSelectedAll;
        if (isSelectedAll) {
            mDeleteBtn.setAlpha(1.0F);
            mDeleteBtn.setEnabled(true);
            Drawable drawable = getResources().getDrawable(com.velravik.ui.R.drawable.ic_checkbox_on);
            mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mSelectAllBtn.setText(R.string.unselect_all);
        } else {
            mShareBtn.setAlpha(0.2F);
            mShareBtn.setEnabled(false);
            mDeleteBtn.setAlpha(0.2F);
            mDeleteBtn.setEnabled(false);
            mUploadBtn.setAlpha(0.2F);
            mUploadBtn.setEnabled(false);
            Drawable drawable = getResources().getDrawable(com.velravik.ui.R.drawable.ic_checkbox_off);
            mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mSelectAllBtn.setText(R.string.select_all);
        }
    }

    /**
     * Flips isEditable and restyles the screen to match; mExploreAdapter must already exist,
     * because the last line dereferences it.
     */
    private void changeEditMode() {
        isEditable ^= true;
        if (isEditable) {
            mCardMode = CardMode.EDIT;

            mEdit.setVisibility(View.GONE);
            mSelectAllBtn.setVisibility(View.VISIBLE);
            mBack.setImageResource(R.drawable.ic_guanbi_0);

            togglePopupBar(View.VISIBLE);
            // The 72dp bottom padding keeps the last grid row clear of the popup bar shown just
            // above.
            mRecycleView.setPadding(0, 0, 0, Utils.dp2px(this, 72F));
            setTitle(getString(R.string.selected) + mSelectedCount + getString(R.string.item));
        } else {
            mCardMode = CardMode.READ;

            mEdit.setVisibility(View.VISIBLE);
            mSelectAllBtn.setVisibility(View.GONE);
            mBack.setImageResource(R.drawable.ic_back);

            togglePopupBar(View.GONE);
            mRecycleView.setPadding(0, 0, 0, 0);
            // This runs after isEditable is already false, so the setTitle inside it shows the
            // fixed title instead of a count.
            toggleSelectedAll(false);

            // With an int argument this calls Activity's own setTitle(int), not the String
            // overload below, so mSelectNumTv is not touched here.
            setTitle(R.string.localfile);
        }
        mExploreAdapter.onEditModeChanged();
    }

    /**
     * Overloads rather than overrides Activity.setTitle; the given text appears only in edit mode,
     * and in read mode the fixed title always wins.
     */
    public void setTitle(String title) {
        if (isEditable) {
            mSelectNumTv.setText(title);
        } else {
            mSelectNumTv.setText(R.string.localfile);
        }
    }

    private void togglePopupBar(int visibility) {
        mPopupBar.setVisibility(visibility);
    }

    /**
     * Left empty; this screen does nothing with device data-point results.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int command, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int command, String msg) {

    }

    /**
     * Flattens the scanned map into one list of header and media rows and keeps selection state on
     * the row objects; most accesses to the row list lock on data.
     */
    private class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private static final String TAG = "GalleryAdapter";
        /**
         * Rows in adapter order; every adapter position indexes into this list.
         */
        private final List<Item> data = new LinkedList<>();
        /**
         * Only the Media objects in display order; its size is the total used for the select-all
         * check and the clamp on the selection count.
         */
        private final LinkedList<Media> mediasList = new LinkedList<>();
        private final Context context;
        private OnMediaItemClickListener mediaItemClickListener;

        // item
        private final View.OnClickListener itemViewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaItem mediaItem = (MediaItem) view.getTag();
                if (mediaItem != null && mediaItemClickListener != null) {
                    mediaItem.selected ^= true;
                    if (mediaItem.selected) {
                        mSelectedCount ++;
                    } else {
                        mSelectedCount --;
                    }
                    syncSelectedUIStatus();
                    synchronized (data) {
                        int position = data.indexOf(mediaItem);
                        // Only the clicked row is rebound, so its checkbox reflects the flipped
                        // flag.
                        notifyItemChanged(position);
                    }
                    mediaItemClickListener.onClickMedia(mediaItem.media);
                }
            }
        };

        /**
         * Does the same toggle as a click, then returns true so the long press is consumed and no
         * click fires after it.
         */
        private final View.OnLongClickListener itemViewLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MediaItem mediaItem = (MediaItem) view.getTag();
                if (mediaItem != null && mediaItemClickListener != null) {
                    mediaItem.selected ^= true;
                    if (mediaItem.selected) {
                        mSelectedCount ++;
                    } else {
                        mSelectedCount --;
                    }
                    syncSelectedUIStatus();
                    synchronized (data) {
                        int position = data.indexOf(mediaItem);
                        notifyItemChanged(position);
                    }
                    mediaItemClickListener.onLongClickMedia();
                    return true;
                }
                return false;
            }
        };

        /**
         * Sets the flag from the checkbox state and keeps the count between 0 and the media total;
         * for example with 3 media and a count already at 3, another check leaves it at 3.
         */
        private final CompoundButton.OnCheckedChangeListener itemCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MediaItem mediaItem = (MediaItem) buttonView.getTag();
                if (mediaItem != null) {
                    mediaItem.selected = isChecked;
                    if (isChecked) {
                        mSelectedCount ++;
                        if (mSelectedCount > mediasList.size()) {
                            mSelectedCount = mediasList.size();
                        }
                    } else {
                        mSelectedCount --;
                        if (mSelectedCount < 0) {
                            mSelectedCount = 0;
                        }
                    }
                    syncSelectedUIStatus();
                }
            }
        };

        /**
         * Leaves the adapter empty until init is called.
         */
        public GalleryAdapter(Context context) {
            this.context = context;
        }

        public GalleryAdapter(Context context, TreeMap<String, List<Media>> mediaMap) {
            this.context = context;
            init(mediaMap);
        }

        /**
         * Rebuilds everything from the map in ascending key order; each key's list is reversed in
         * place, which changes the caller's map as well. Example: A→[a1,a2], B→[b1] gives rows
         * header A, a2, a1, header B, b1, and mediasList a2, a1, b1.
         */
        public void init(TreeMap<String, List<Media>> medias) {
            synchronized (data){
                reset();
                for (final String time : medias.keySet()) {
                    List<Media> mediaList = medias.get(time);
                    if (mediaList != null) {
                        Collections.reverse(mediaList);
                        mediasList.addAll(mediaList);
                        TitleItem item = new TitleItem(time);
                        data.add(item);
                        Log.e(TAG, "medias for date:" + time);
                        for (Media media : mediaList) {
                            MediaItem mediaItem = new MediaItem(media);
                            data.add(mediaItem);
                        }
                    } else {
                        Log.e(TAG, "no medias for date:" + time);
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Clears rows, media and the selection count together so the count never refers to items
         * that are gone.
         */
        public void reset() {
            synchronized (data){
                data.clear();
            }
            mediasList.clear();
            mSelectedCount = 0;
        }

        /**
         * Same thumbnail-to-video rewrite as the scan uses, so delete removes the same video the
         * scan checked for.
         */
        public String getMatchVideoPath(Media media) {
            return media.getUri().getPath().replace("VideoThumb", "Video").replace(".png",".mp4");
        }

        /**
         * Removes the selected rows from the display only; mediasList is left as it is, and the
         * files and the full list are handled by deleteFiles and the rescan it triggers.
         */
        private void performDelete(String userName) {
            synchronized (data) {
                List<MediaItem> remove = new ArrayList<MediaItem>();
                for (Item i : data) {
                    if (i instanceof MediaItem) {
                        MediaItem item = (MediaItem) i;
                        if (item.selected) {
                            remove.add(item);
                        }
                    }
                }
                data.removeAll(remove);
                // a title directly followed by another title has no media left
                Item last = null;
                List<Item> titleRemove = new LinkedList<Item>();
                for (Item item : data) {
                    if (item instanceof TitleItem && last instanceof TitleItem) {
                        titleRemove.add(last);
                    }
                    last = item;
                }
                data.removeAll(titleRemove);

                // The removed items are handed to a background delete; the screen updates
                // immediately, without waiting for the disk.
                deleteFiles(remove, userName);

                notifyDataSetChanged();
                syncSelectedUIStatus();
                // Once no rows are left, edit mode is toggled and the empty tip is shown.
                if (data.isEmpty()) {
                    changeEditMode();
                    showNoFileTips();
                }
            }
        }

        /**
         * Runs on an IO worker: images delete one file, while other media delete both the
         * thumbnail and the derived video; the rescan is posted back to the UI thread because
         * scanFiles touches views.
         */
        private void deleteFiles(List<MediaItem> removeList, final String userName) {
            Schedulers.io().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    for (MediaItem mediaItem : removeList) {
                        if (mediaItem.media.getMediaType() == MediaType.IMAGE) {
                            FileUtils.deleteFile(mediaItem.media.getUri().getPath());
                        } else {
                            FileUtils.deleteFile(mediaItem.media.getUri().getPath());
                            FileUtils.deleteFile(getMatchVideoPath(mediaItem.media));
                        }
                    }
                    runOnUiThread(() -> scanFiles(userName));
                }
            });
        }

        /**
         * On OK the account is read afresh and the delete runs, followed by a toast and an
         * edit-mode toggle; the dialog is dismissed on any button.
         */
        public void showDeleteDialog(){
            mDeleteDialog = CommonDialog.create(FileExplore.this)
                    .setInfoTitle(R.string.sure_you_want_to_delete)
                    .onDialogClick((dialog, view, button) -> {
                        if (button == CommonDialog.BUTTON.OK){
                            String userName = UserCache.getCache().getUser().getAccountName();
                            performDelete(userName);
                            ToastUtil.showToast(getApplicationContext(), R.string.delete_success);
                            changeEditMode();
                        }
                        dialog.dismiss();
                    });
            mDeleteDialog.show();
        }

        /**
         * The select-all step runs first and the count check second, so the count wins: with no
         * media, 0 == 0 marks everything as selected and enables delete, then the count of 0
         * disables it again.
         */
        public void syncSelectedUIStatus() {
            if (isAllSelected()) {
                FileExplore.this.toggleSelectedAllBtnStatus(true);
            } else {
                FileExplore.this.toggleSelectedAllBtnStatus(false);
            }

            if (mSelectedCount == 0) {
                mShareBtn.setAlpha(0.2F);
                mShareBtn.setEnabled(false);
                mDeleteBtn.setAlpha(0.2F);
                mDeleteBtn.setEnabled(false);
                mUploadBtn.setAlpha(0.2F);
                mUploadBtn.setEnabled(false);
            } else {
                mDeleteBtn.setAlpha(1.0F);
                mDeleteBtn.setEnabled(true);
            }

            // The text set directly here is then passed through setTitle, which replaces it with
            // the fixed title in read mode.
            mSelectNumTv.setText(getString(R.string.selected) + mSelectedCount + getString(R.string.item));
            FileExplore.this.setTitle(getString(R.string.selected) + mSelectedCount + getString(R.string.item));
        }

        /**
         * Compares the selection count with the media total, so an empty list counts as all
         * selected.
         */
        private boolean isAllSelected() {
            return mSelectedCount == mediasList.size();
        }

        /**
         * Sets the count to match before flagging every media row, then rebinds all rows so the
         * checkboxes follow.
         */
        public void toggleAll(boolean selectedAll) {
            synchronized (data) {
                if (selectedAll) {
                    mSelectedCount = mediasList.size();
                } else {
                    mSelectedCount = 0;
                }
                for(Item i: data) {
                    if (i instanceof MediaItem) {
                        MediaItem item = (MediaItem) i;
                        item.selected = selectedAll;
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Uses span size as the view type: headers give GALLERY_COLUMN and media give 1.
         */
        @Override
        public int getItemViewType(int position) {
            synchronized (data){
                Item item = data.get(position);
                return item.getSpanSize();
            }
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 4 is the header span size from GALLERY_COLUMN; any other type gets the preview
            // layout.
            switch (viewType){
                case 4:{
                    return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_card_header, parent, false));
                }
                default: {
                    return new PreviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_card_preview, parent, false));
                }
            }
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
            Item commonItem;
            // The row is fetched under the lock and then bound outside it.
            synchronized (data){
                commonItem = data.get(position);
            }

            if (holder instanceof TitleViewHolder) {
                TitleItem item = (TitleItem) commonItem;
                ((TitleViewHolder) holder).title.setText(item.getTitle());
            } else if (holder instanceof PreviewViewHolder) {
                PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
                MediaItem item = (MediaItem) commonItem;
                if (isEditable) {
                    previewViewHolder.checkbox.setVisibility(View.VISIBLE);
                    // The listener is detached before setChecked, so binding a recycled checkbox
                    // does not fire itemCheckedListener and change the count; it is reattached
                    // with the new tag afterwards.
                    previewViewHolder.checkbox.setOnCheckedChangeListener(null);
                    previewViewHolder.checkbox.setChecked(item.selected);
                    previewViewHolder.checkbox.setTag(item);
                    previewViewHolder.checkbox.setOnCheckedChangeListener(itemCheckedListener);
                } else {
                    previewViewHolder.checkbox.setVisibility(View.GONE);
                    previewViewHolder.checkbox.setOnCheckedChangeListener(null);
                    previewViewHolder.checkbox.setChecked(false);
                }
                // Only RECORD media show the play icon.
                if (item.media.getMediaType() == MediaType.RECORD) {
                    previewViewHolder.playableIcon.setVisibility(View.VISIBLE);
                } else {
                    previewViewHolder.playableIcon.setVisibility(View.GONE);
                }
                // For a RECORD this loads the thumbnail URI, not the video, with a placeholder
                // while it loads.
                Glide.with(context).load(item.media.getUri())
                    .apply(new RequestOptions().placeholder(R.drawable.default_picture).centerCrop())
                    .into(previewViewHolder.preview);

                // Both click listeners read this tag to find the row's MediaItem.
                previewViewHolder.itemView.setTag(item);
                previewViewHolder.itemView.setOnClickListener(itemViewClickListener);
                previewViewHolder.itemView.setOnLongClickListener(itemViewLongClickListener);
            } else {
                // Only reachable if onCreateViewHolder produced a holder of some other type.
                throw new IllegalStateException("unknown view holder");
            }

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public abstract class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class PreviewViewHolder extends ViewHolder {
            public ImageView preview;
            public CheckBox checkbox;
            public ImageView playableIcon;

            public PreviewViewHolder(View view) {
                super(view);
                preview = view.findViewById(R.id.preview);
                checkbox = view.findViewById(R.id.item_checkbox);
                playableIcon = view.findViewById(R.id.playable_icon);
            }
        }

        public class TitleViewHolder extends ViewHolder {
            TextView title;

            public TitleViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.media_group_time);
            }
        }

        /**
         * Until this is set, item clicks and long presses do nothing.
         */
        public void setMediaItemClickListener(OnMediaItemClickListener mediaItemClickListener) {
            this.mediaItemClickListener = mediaItemClickListener;
        }

        /**
         * Returns the live list, not a copy. FileExplore hands this same instance to
         * AppPhotoShowActivity.
         */
        public LinkedList<Media> getMediaList() {
            return mediasList;
        }

        /**
         * Rebinds every row so checkboxes appear or disappear with the new value of isEditable.
         */
        public void onEditModeChanged() {
            notifyDataSetChanged();
        }

        /**
         * Answers the grid's span lookup from the same span size used as the view type.
         */
        public int getSpanSizeByPosition(int position) {
            synchronized (data){
                Item item = data.get(position);
                return item.getSpanSize();
            }
        }
    }

    /**
     * Callbacks from the adapter to the activity, invoked after the item's selection flag has been
     * flipped.
     */
    public interface OnMediaItemClickListener {
        void onClickMedia(Media media);

        void onLongClickMedia();
    }

    /**
     * Base class for rows; its span size is both the grid width of the row and its view type.
     */
    private abstract static class Item {
        abstract int getSpanSize();
    }

    private static class TitleItem extends Item {
        private String title;

        public TitleItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        int getSpanSize() {
            return GALLERY_COLUMN;
        }
    }

    private static class MediaItem extends Item {
        public boolean isEditable;
        /**
         * Selection lives on the row object rather than the view, so it survives recycling;
         * onBindViewHolder copies it onto the checkbox.
         */
        public boolean selected;
        public Media media;

        public MediaItem(Media media) {
            this.media = media;
        }

        @Override
        int getSpanSize() {
            return 1;
        }
    }


}
