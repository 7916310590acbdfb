/*
 * Shows media grouped by date in a RecyclerView, one FlexMediaCard per date, with dates and
 * mediaGroups kept as parallel lists that setData2 fills. A long press on a card enters edit mode.
 * An item click reported by a card opens GalleryExplore at that item's index in the flattened
 * list. A selection change on any card triggers a recount over all groups, which is reported
 * through EditCallback. Deletion runs showDeleteDialog, then confirmDelete, then deleteSelected,
 * which removes files through the storage controller, drops emptied date groups and, when every
 * selected file went, toggles edit mode; most state changes end with notifyDataSetChanged so every
 * card rebinds.
 */
package com.garviza.common.fungroup.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.ui.CardMode;
import com.velravik.ui.FlexMediaCard;
import com.velravik.ui.Media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;

public class FileExploreAdapter extends RecyclerView.Adapter {
    public String TAG = "FileExploreAdapter";
    /**
     * Optional; every notification checks it for null first, so the adapter works without a
     * listener.
     */
    public EditCallback listener;
    public Context context; // 上下文
    /**
     * Must stay the same length as mediaGroups: index i of both lists describes card i, and
     * deleteSelected removes from both together.
     */
    public List<String> dates; // 日期列表
    public List<List<Media>> mediaGroups; // 每个日期对应的媒体文件组
    /**
     * Recomputed only by updateSelectionState and selectAll, so it is as fresh as the last of
     * those calls.
     */
    public int selectedCount;
    public boolean editMode;
    /**
     * Kept in step with editMode by setEditMode and applied to each card on every bind.
     */
    public CardMode cardMode;
    /**
     * Set on attach and cleared on detach; setEditMode uses it only to reach children that already
     * exist.
     */
    public RecyclerView recyclerView;
    public ScopedStoragePermissionController deleter;
    public CommonDialog dialog;
    /**
     * Empties both lists in place without notifying the adapter. It requires setData2 to have run,
     * since the two-argument constructor leaves both lists null.
     */
    public void clear() {
        dates.clear();
        mediaGroups.clear();
    }


    /**
     * Flips the mode before telling the listener, so onEditModeChanged sees the new value;
     * setEditMode on its own never calls onEditModeChanged.
     */
    public void toggleEditMode(){
        setEditMode(!editMode);
        if (listener != null){
            listener.onEditModeChanged(editMode);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        Log.d(TAG, "changeEditMode, current mode=" + editMode);
        cardMode = editMode ? CardMode.EDIT : CardMode.READ;

        // Pushes the mode to existing cards right away. The cast holds because onCreateViewHolder
        // only creates FlexMediaCard views.
        if (recyclerView != null){
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                ((FlexMediaCard) recyclerView.getChildAt(i)).setCardMode(cardMode);
            }
        }

        // Leaving edit mode deselects every item, which also reports a count of 0 to the listener;
        // the null check covers the state before setData2.
        if (!editMode && mediaGroups != null){
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Host callbacks for mode changes, for the moment no date group remains after a delete, and
     * for the selection count together with whether every item is selected.
     */
    public interface EditCallback {
        void onEditModeChanged(boolean isEditMode);
        void onAllDeleted();
        void onSelectionChanged(int selectedCount, boolean allSelected);
    }

    public void setListener(EditCallback listener){
        this.listener = listener;
    }

    /**
     * Concatenates groups in list order, so [[a, b], [c]] becomes [a, b, c]; the gallery index in
     * attachClickListener depends on this order.
     */
    public LinkedList<Media> flattenMedias(List<List<Media>> allMedia){
        LinkedList<Media> medias = new LinkedList<>();
        for (List<Media> temp:allMedia) {
            medias.addAll(temp);
        }
        return medias;
    }
    public List<Media> getSelectedMedias(){
        List<Media> selectedMedias = new ArrayList<>();
        // Walks groups from last to first but items within a group in order, so with every item of
        // [[a, b], [c]] selected the result is [c, a, b].
        for (int i = mediaGroups.size() - 1; i >= 0; --i) {
            List<Media> group = mediaGroups.get(i);
            for (Media media : group) {
                if (media.isSelected()){
                    selectedMedias.add(media);
                }
            }
        }
        return selectedMedias;
    }

    /**
     * Recounts selections over every group and returns whether all items are selected.
     */
    public boolean updateSelectionState(){
        boolean allSelected = false;
        selectedCount = 0;
        // With no groups the result is false with a count of 0. If groups exist but are all empty,
        // it is true with a count of 0, because allSelected starts true and nothing clears it.
        if (!mediaGroups.isEmpty()){
            allSelected = true;
            for (List<Media> group: mediaGroups) {
                for (Media media: group) {
                    if (media.isSelected()){
                        selectedCount++;
                    }else {
                        allSelected = false;
                    }

                }
            }
        }

        return allSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The raw date key is formatted for the header. Mode and listeners are reapplied on every
        // bind because a recycled card may still carry another group's state.
        String date = formatDate(dates.get(position));
        List<Media> group = mediaGroups.get(position);
        ((FlexMediaCard) holder.itemView).setData(date, group);
        ((FlexMediaCard) holder.itemView).setCardMode(cardMode);
        // 设置点击事件
        attachClickListener(holder);
        attachLongClickListener(holder);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder{

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FlexMediaCard flexMediaCard = new FlexMediaCard(parent.getContext());
        // Set once per card at creation; it recounts across all groups, not only this card's,
        // before reporting.
        flexMediaCard.setOnItemSelectChangedListener(new FlexMediaCard.OnItemSelectChangedListener() {
            @Override
            public void onSelect(Media media) {
                boolean allSelected = updateSelectionState();
                if (FileExploreAdapter.this.listener != null){
                    FileExploreAdapter.this.listener.onSelectionChanged(selectedCount, allSelected);
                }
            }
        });
        return new CardViewHolder(flexMediaCard);
    }

    /**
     * With actual false, selected items are only removed from the lists and no file is touched.
     * With actual true, an item leaves its group only if deleteMedia reports success.
     */
    public void deleteSelected(boolean actual){

        int selectedNum = 0, deletedNum = 0;

        // Runs from the end so that dates.remove(i) shifts only indices that were already visited.
        for (int i = mediaGroups.size() - 1; i >= 0; --i) {
            List<Media> group = mediaGroups.get(i);
            List<Media> deletedGroup = new ArrayList<>();
            for (Media media: group) {
                if (media.isSelected()){
                    selectedNum++;
                    // requireNonNull makes a media whose URI has no path throw instead of handing
                    // null to the deleter.
                    boolean fileDeleted = actual ? deleter.deleteMedia(context, Objects.requireNonNull(media.getUri().getPath())) : true;
                    if (fileDeleted){
                        deletedGroup.add(media);
                    }
                }
            }
            // Removal waits until the inner loop ends, since removing from the group while
            // iterating it would throw ConcurrentModificationException.
            group.removeAll(deletedGroup);
            deletedNum += deletedGroup.size();
            if (group.isEmpty()){
                dates.remove(i);
                mediaGroups.remove(group);
            }
        }

        // Counts as success only if every selected item was removed. With 3 selected and 2
        // deleted, the failure toast shows and edit mode stays on; 0 selected and 0 deleted counts
        // as success.
        if (deletedNum == selectedNum){
            ToastUtil.showShortRes(context, R.string.delete_success);
            // Called from edit mode, this turns edit mode off, which also clears any remaining
            // selections.
            toggleEditMode();
        }else{
            ToastUtil.showShortWithContext(context, context.getString(R.string.delete_dev_fail2));
        }
        notifyDataSetChanged();

        // Recounts after removal, so the listener gets the number of selected items that survived,
        // such as failed deletions.
        boolean allSelected = updateSelectionState();
        if (listener != null){
            listener.onSelectionChanged(selectedCount, allSelected);
        }

        // Fires after the selection update, once no date group remains.
        if (mediaGroups.isEmpty() && listener != null){
            listener.onAllDeleted();
        }

    }


    /**
     * When selecting, it sets every item's flag and counts them, so the count equals the total
     * item count. The listener receives select itself as the all-selected flag; if mediaGroups is
     * null, nothing changes and the previous count is reported.
     */
    public void selectAll(boolean select){
        if (mediaGroups != null){
            selectedCount = 0;
            for (List<Media> group: mediaGroups) {
                for (Media media: group) {
                    media.setSelected(select);
                    if (select){
                        selectedCount++;
                    }
                }
            }
            notifyDataSetChanged();
        }

        if (listener != null){
            listener.onSelectionChanged(selectedCount, select);
        }
    }


    public void showDeleteDialog(){
        dialog = CommonDialog.create(context).setInfoTitle(R.string.sure_you_want_to_delete)
                .setokButtonText(R.string.delete)
                .setOkButtonTextColor(Color.parseColor("#ffee0000"))
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON which) {
                        // Only OK starts the deletion, and every button press dismisses the
                        // dialog.
                        if (which == CommonDialog.BUTTON.OK){
                            confirmDelete();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void confirmDelete(){
        // Always deletes from storage; deleteSelected(false) is the list-only path.
        deleteSelected(true);
    }

    /**
     * Leaves dates and mediaGroups null; getItemCount reports 0 until setData2 supplies data.
     */
    public FileExploreAdapter(Context context, ScopedStoragePermissionController deleter) {
        Log.e(TAG, "FileExploreAdapter: ");
        this.context = context;
        this.deleter = deleter;
    }

    /**
     * Expects three dash-separated integers for year, month and day. Any other shape, or a parse
     * failure, returns the input unchanged, because tempString is replaced only after a full
     * build.
     */
    public final String formatDate(String srcString) {
        String tempString = srcString;
        String[] temp = srcString.split("-");
        Log.d(TAG, "pxl||translateDateFormat " + Arrays.toString(temp));
        if (temp.length == 3) {
            StringBuilder builder = new StringBuilder();
            Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
            try {
                int year = Integer.parseInt(temp[0]);
                int month = Integer.parseInt(temp[1]);
                int dayOfMonth = Integer.parseInt(temp[2]);

                // 设置月份偏移量 (从0开始)
                cal.set(year, month - 1, dayOfMonth);
                Log.d(TAG, "pxl||translateDateFormat time = " + cal.getTime().toString());

                // 获取星期
                int dayOfWeekOfMonth = cal.get(Calendar.DAY_OF_WEEK);
                Log.d(TAG, "pxl||translateDateFormat week = " + cal.getTime().toString());

                // Preset to Sunday. DAY_OF_WEEK always yields one of the seven constants, so the
                // default branch never leaves this preset in place.
                String weekOfMonthString = context.getString(R.string.sunday);
                switch (dayOfWeekOfMonth) {
                    case Calendar.SUNDAY:
                        weekOfMonthString = context.getString(R.string.sunday);
                        break;
                    case Calendar.MONDAY:
                        weekOfMonthString = context.getString(R.string.monday);
                        break;
                    case Calendar.TUESDAY:
                        weekOfMonthString = context.getString(R.string.tuesday);
                        break;
                    case Calendar.WEDNESDAY:
                        weekOfMonthString = context.getString(R.string.wednesday);
                        break;
                    case Calendar.THURSDAY:
                        weekOfMonthString = context.getString(R.string.thursday);
                        break;
                    case Calendar.FRIDAY:
                        weekOfMonthString = context.getString(R.string.friday);
                        break;
                    case Calendar.SATURDAY:
                        weekOfMonthString = context.getString(R.string.saturday);
                        break;
                    default:
                        break;
                }

                // Numbers are appended as parsed integers, so a month written as 05 prints as 5.
                if (LanguageUtil.isChineseSystem(VelravikApplication.get())) {
                    builder.append(year);
                    builder.append(context.getString(R.string.calendar_year));
                    builder.append(month);
                    builder.append(context.getString(R.string.calendar_month));
                    builder.append(dayOfMonth);
                    builder.append(context.getString(R.string.calendar_day));
                    builder.append(" ");
                    builder.append(weekOfMonthString);
                    tempString = builder.toString();
                } else {
                    // Other languages put the weekday first, then the month with the month-suffix
                    // resource, the day, a dash and the year.
                    builder.append(weekOfMonthString);
                    builder.append(" ");
                    builder.append(month);
                    builder.append(context.getString(R.string.calendar_month));
                    builder.append(dayOfMonth);
                    builder.append("-");
                    builder.append(year);
                    tempString = builder.toString();
                }
            } catch (Exception e) {

            }
        }

        return tempString;
    }

    /**
     * Replaces both lists with new ones in the TreeMap's ascending key order, which for string
     * keys is lexicographic. Each group is sorted in place and the same list object is stored, so
     * later deletions also shrink the lists inside the caller's map.
     */
    public void setData2(TreeMap<String, List<Media>> timeMedia)
    {
        dates = new ArrayList<>();
        mediaGroups = new ArrayList<>();
        for (String date: timeMedia.keySet()
             ) {
            Log.e(TAG, "date: " +date );
            dates.add(date);
            List<Media> medias = timeMedia.get(date);
            Collections.sort(medias);

            mediaGroups.add(timeMedia.get(date));
        }
        notifyDataSetChanged(); // 通知适配器数据已更新
    }
    public FileExploreAdapter(Context context, TreeMap<String, List<Media>> timeMedia, ScopedStoragePermissionController deleter) {
        Log.e(TAG, "FileExploreAdapter: " );
        this.context = context;
        this.deleter = deleter;
        // The lists are built immediately, so the map must be non-null.
        setData2(timeMedia);
    }

    @Override
    public int getItemCount() {
        // Uses dates alone for the count, relying on mediaGroups having the same length.
        return dates != null && !dates.isEmpty() ? dates.size() : 0;
    }

    public final void attachClickListener(RecyclerView.ViewHolder holder) {
        ((FlexMediaCard) holder.itemView).setOnItemClickListener(new FlexMediaCard.OnItemClickListener() {
            @Override
            public void onItemClick(Media media) {
                Intent intent = new Intent(context, GalleryExplore.class);
                // The flattened list goes into the static DataApplication.cachedMedias for the
                // gallery screen, and the extra carries the item's index in that list. indexOf
                // matches by equals and gives -1 if the item is absent.
                DataApplication.cachedMedias = flattenMedias(mediaGroups);
                android.util.Log.e(TAG, "onItemClick: cachedMedias.indexOf(media):"+ DataApplication.cachedMedias.indexOf(media) );
                intent.putExtra("currentPlayingIndex", DataApplication.cachedMedias.indexOf(media));
                context.startActivity(intent);
            }
        });
    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public final void attachLongClickListener(RecyclerView.ViewHolder holder) {
        ((FlexMediaCard) holder.itemView).setOnItemLongClickListener(new FlexMediaCard.OnItemLongClickListener() {
            @Override
            public void onLongClick() {
                // A long press only enters edit mode; when edit mode is already on it does
                // nothing.
                if (!editMode){
                    toggleEditMode();
                }
            }
        });
    }
}
