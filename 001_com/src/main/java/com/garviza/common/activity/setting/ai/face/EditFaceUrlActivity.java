/*
 * Lets the user pick one of a face user's images and delete it. The user arrives as an intent
 * extra, and its images are wrapped as Selectable items in a two-column grid with a check icon on
 * each cell. A counter tracks how many cells are checked and enables Delete only at exactly one,
 * which sends that image id to the presenter's deleteFaceImages. When showUserNames receives ids,
 * each one is posted as a "deleteFaceUrl" event, which EditFaceNameActivity2 handles by removing
 * that image from its list. This screen then closes.
 */
package com.garviza.common.activity.setting.ai.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityEditFaceUrlBinding;
import com.garviza.common.view.GlidePaddingRecycleViewDivider;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.garviza.oasis.android.bean.IFaceUserFetcher.IFaceDataFetcher;
import com.garviza.oasis.android.bean.Selectable;
import com.garviza.oasis.android.bean.SelectableKt;
import com.lanlevio.adapter.lemon.EmptyHelper;
import com.lanlevio.adapter.lemon.FaceUserListView;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.HqFrsPresenterImpl;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.base.context.BaseApplication;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditFaceUrlActivity extends BaseActivity implements FaceUserListView {
    public String logTag = "EditFaceUrlActivity";
    public ActivityEditFaceUrlBinding binding;
    public HqFrsPresenterImpl presenter;

    public IFaceUserFetcher userFetcher;
    public List<Selectable<IFaceDataFetcher>> selectableFaces = new ArrayList<>();
    public CommonAdapter<Selectable<IFaceDataFetcher>> adapter;
    /**
     * Number of checked cells; updateSelectionState changes it by one for each toggle.
     */
    public int selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditFaceUrlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        userFetcher = (IFaceUserFetcher) intent.getSerializableExtra("current_user_face");
        presenter = new HqFrsPresenterImpl(this);
        initViews();

        setNeedUpdateWidthView(binding.editFaceMain);
        bindClickListeners();
    }

    private void onBackClick(View v) { closeActivity(); }

    private void onDeleteClick(View v) {
        submitDelete();
    }

    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
        binding.rlDelFaceUrl.setOnClickListener(this::onDeleteClick);
    }

    /**
     * Posts one "deleteFaceUrl" event per id, in list order, before finishing, so the name screen
     * can drop each image.
     */
    @Override
    public void showUserNames(List<String> userList) {

        for (String imageId : userList) {
            EventBus.getDefault().post(new EventBusData<>("deleteFaceUrl", imageId));
        }
        finish();
    }

    @Override
    public void showAliasResult(String userId, String alias) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showInfoMessage(String message) {

    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showFaceUsers(List<IFaceUserFetcher> userList) {

    }

    @Override
    public void showFaceUsers2(List userList) {
        EmptyHelper.apply(this, userList);
    }

    @Override
    public void showStrangerFaces(Pair pair) {
        StrangerFaceHelper.apply(this, pair);
    }

    @Override
    public void showCount(int totalCount) {

    }

    @Override
    public void showErrorMessage(String errorMsg) {
        if (errorMsg.contains("3001"))
            ToastUtil.showShortWithContext(this, getResources().getString(R.string.net_time_out_failed));
        else
            ToastUtil.showShortWithContext(this, getResources().getString(R.string.delete_user_face_image_failed));
    }

    /**
     * Updates the counter, then the title and the Delete button from it. Example: checking two
     * cells gives 2 and disables Delete; unchecking one brings it to 1 and enables it again.
     */
    public final void updateSelectionState(int position, boolean isSelected) {

        if (isSelected)
            selectedCount++;
        else
            selectedCount--;

        if (selectedCount == 0)
            binding.titlebar.titleTextview.setText(R.string.no_choose);
        else
            binding.titlebar.titleTextview.setText(getString(R.string.selected) + selectedCount + getString(R.string.item));

        // Delete is dimmed to 0.2 alpha and disabled unless exactly one image is checked, which
        // matches the single id submitDelete sends.
        if (selectedCount == 1) {
            binding.rlDelFaceUrl.setAlpha(1.0f);
            binding.rlDelFaceUrl.setEnabled(true);
        } else {
            binding.rlDelFaceUrl.setAlpha(0.2f);
            binding.rlDelFaceUrl.setEnabled(false);
        }

    }

    public void initViews() {
        binding.titlebar.titleTextview.setText(R.string.no_choose);
        // Starts in the no-selection state, matching a selectedCount of 0.
        binding.rlDelFaceUrl.setAlpha(0.2f);
        binding.rlDelFaceUrl.setEnabled(false);

        // Without a user the grid stays empty.
        if (userFetcher != null) {
            selectableFaces.addAll(SelectableKt.toSelectableList(userFetcher.getFaceDataList()));
        }

        Log.i(logTag, "faceDetailList size: " + selectableFaces.size());

        adapter = new CommonAdapter<Selectable<IFaceDataFetcher>>(this,
                R.layout.item_edit_user_face_name2,
                selectableFaces) {
            @Override
            public void convert(ViewHolder holder, Selectable<IFaceDataFetcher> item, int position) {
                ImageView imgCheck = (ImageView) holder.getView(R.id.iv_check);
                // The check icon is shown on every cell of this screen.
                imgCheck.setVisibility(View.VISIBLE);

                if (item.isSelected()) {
                    imgCheck.setSelected(true);
                } else {
                    imgCheck.setSelected(false);
                }

                // The listener is set again on each bind so a reused cell toggles the item it now
                // shows; the item's flag, the icon and the counter change together.
                imgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setSelected(!item.isSelected());
                        imgCheck.setSelected(item.isSelected());
                        updateSelectionState(position, item.isSelected());
                    }
                });

                ImageView imgView = (ImageView) holder.getView(R.id.riv_img);
                String imgPath = item.getData().getFaceDataImageUrl();
                if(imgPath.isEmpty()) {
                    imgView.setImageResource(R.drawable.psp_default);
                } else {
                    String faceUri = "http://" + item.getData().getFaceDataImageUrl();
                    Log.i(logTag, "convert facepath: " + faceUri);
                    GlideUtil.loadStringPlaceholder(BaseApplication.mContext, faceUri,
                            R.drawable.psp_default, imgView);
                }

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only cells with a non-empty face id open the full-size view.
                if (!TextUtils.isEmpty(selectableFaces.get(position).getData().getFaceDataId())) {
                    FaceShowActivity.startActivity(EditFaceUrlActivity.this, selectableFaces.get(position).getData().getFaceDataImageUrl());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        GlidePaddingRecycleViewDivider itemDecoration = new GlidePaddingRecycleViewDivider(2, getResources().getDimensionPixelSize(R.dimen.dp12));
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
    }

    public void submitDelete() {
        // Collect the id of the first selected image and ask the presenter to delete it
        List<String> allFaceDeleteList = new ArrayList<>();
        // Delete is enabled only with exactly one checked item, and the break stops at the first
        // match, so the list holds at most one id.
        for (int i = 0; i < selectableFaces.size(); i++) {
            if (selectableFaces.get(i).isSelected()) {
                allFaceDeleteList.add(selectableFaces.get(i).getData().getFaceDataId());
                break;
            }
        }

        presenter.deleteFaceImages(allFaceDeleteList);
    }

    public void closeActivity() {
        this.finish();
    }

    /**
     * user must be a UserFaceInfo, since it is cast; onCreate reads it back under
     * "current_user_face".
     */
    public static void startActivity(Context context, IFaceUserFetcher user) {
        Intent intent = new Intent(context, EditFaceUrlActivity.class);
        intent.putExtra("current_user_face", (UserFaceInfo) user);
        context.startActivity(intent);
    }

}
