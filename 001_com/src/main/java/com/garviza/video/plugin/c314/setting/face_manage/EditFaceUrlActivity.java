/*
 * Lets the user pick face images of one user-face relation for deletion, shown in a two-column
 * grid with a check mark on each cell. The checked flag lives on each FaceDetail, while
 * checkedCount keeps the running total that drives the title and the delete button. Deleting sends
 * one image id to FacePresenter2. On success each deleted id is posted as a deleteFaceUrl event,
 * which EditFaceNameActivity2 uses to drop that image from its grid, and this screen closes.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.view.GlidePaddingRecycleViewDivider;
import com.garviza.common.databinding.ActivityEditFaceUrlBinding;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import faceview.FaceDetectView;

import org.greenrobot.eventbus.EventBus;

import facepresenter.FacePresenter2;

import com.lanlevio.adapter.lemon.ToastUtil;

public class EditFaceUrlActivity extends BaseActivity implements FaceDetectView {
    private String tag = EditFaceUrlActivity.class.getSimpleName();
    private CommonAdapter<UserFaceInfo.FaceDetail> adapter;
    private ActivityEditFaceUrlBinding binding;
    private FacePresenter2 presenter;
    private List<UserFaceInfo.FaceDetail> faceDetails = new ArrayList<>();
    private UserFaceInfo.UserFaceRelation userFaceRelation;
    /**
     * Number of currently checked images, kept by updateSelection. It starts at 0, matching the
     * initial title and the disabled delete button.
     */
    private int checkedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditFaceUrlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing relation leaves the grid empty.
        userFaceRelation = (UserFaceInfo.UserFaceRelation) getIntent().getSerializableExtra("current_user_face_relation");
        presenter = new FacePresenter2(this);
        initViews();
        setNeedUpdateWidthView(binding.layoutContent);
        initListener();
    }

    public void initViews() {
        binding.titleBar.tvTitle.setText(R.string.no_choose);
        // Starts disabled and dimmed because nothing is checked yet; updateSelection changes it
        // afterwards.
        binding.btnDelete.setAlpha(0.2f);
        binding.btnDelete.setEnabled(false);
        if (userFaceRelation != null) {
            faceDetails.addAll(userFaceRelation.getFaceDetailList());
        }
        Log.i(tag, "faceDetailList size: " + faceDetails.size());
        adapter = new CommonAdapter<UserFaceInfo.FaceDetail>(this, R.layout.item_edit_user_face_name2, faceDetails) {
            @Override
            public void convert(ViewHolder viewHolder, UserFaceInfo.FaceDetail faceDetail, int position) {
                ImageView imageView = viewHolder.getView(R.id.iv_check);
                imageView.setVisibility(View.VISIBLE);

                // The check state is read from the detail itself, so a recycled cell shows the
                // right mark after scrolling.
                if (faceDetail.isChecked()) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
                // The listener is replaced on every bind, so it always toggles the detail now in
                // this cell, flipping the flag, the mark and the count together.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        faceDetail.setChecked(!faceDetail.isChecked());
                        imageView.setSelected(faceDetail.isChecked());
                        updateSelection(position, faceDetail.isChecked());

                    }
                });

                ImageView riv = viewHolder.getView(R.id.riv_img);
                String facePath = faceDetail.getFaceUrl();
                if (facePath.isEmpty()) {
                    riv.setImageResource(R.drawable.psp_default);
                } else {
                    facePath = "http://" + facePath;
                    Log.i(tag, "convert facepath: " + facePath);
                    ImageLoader.loadImage(BaseApplication.mContext, facePath, R.drawable.psp_default, riv);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the picture outside the check mark opens it full screen when it has a
                // face id.
                if (!TextUtils.isEmpty(faceDetails.get(position).getFaceId())) {
                    FaceShowActivity.startActivity(EditFaceUrlActivity.this, faceDetails.get(position).getFaceUrl());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvFaceList.setLayoutManager(new GridLayoutManager(this, 2));
        GlidePaddingRecycleViewDivider divider = new GlidePaddingRecycleViewDivider(2, getResources().getDimensionPixelSize(R.dimen.dp12));
        binding.rvFaceList.addItemDecoration(divider);
        binding.rvFaceList.setAdapter(adapter);
    }

    private void updateSelection(int position, boolean isOpen) {
        // The count moves by one per toggle. With two images checked, the title reads the selected
        // text, 2 and the item text, and unchecking one brings the count to 1.
        if (isOpen) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        if (checkedCount == 0) {
            binding.titleBar.tvTitle.setText(R.string.no_choose);
        } else {
            binding.titleBar.tvTitle.setText(getString(R.string.selected) + checkedCount + getString(R.string.item));
        }

        // deleting is only allowed with exactly one image selected
        if (checkedCount == 1) {
            binding.btnDelete.setAlpha(1.0f);
            binding.btnDelete.setEnabled(true);
        } else {
            binding.btnDelete.setAlpha(0.2f);
            binding.btnDelete.setEnabled(false);
        }
    }

    private void initListener() {
        binding.titleBar.imgTitleBack.setOnClickListener(this::onBackClick);
        binding.btnDelete.setOnClickListener(this::onConfirmClick);
    }

    private void onBackClick(View view) {
        finishSelf();
    }

    private void onConfirmClick(View view) {
        deleteSelected();
    }

    public void deleteSelected() {
        List<String> listIds = new ArrayList<>();
        // Stops at the first checked detail, so exactly one id is sent. This matches the button
        // being enabled only at a count of one.
        for (int i = 0; i < faceDetails.size(); i++) {
            if (faceDetails.get(i).isChecked()) {
                listIds.add(faceDetails.get(i).face_image_id);
                break;
            }
        }
        presenter.deleteFaceImages(listIds);
    }

    @Override
    public void onGetUserFacesSuccess(List<UserFaceInfo> result) {

    }

    @Override
    public void onRenameSuccess(String newName) {
    }

    @Override
    public void onCreateUserFaceSuccess(String userFaceId) {

    }

    @Override
    public void onDeleteUserFaceSuccess(int deletePosition) {

    }

    @Override
    public void onDeleteFaceImageSuccess(int deleteImagePosition) {
    }

    @Override
    public void onDeleteFailed(String errorCode) {
        if (errorCode.contains("3001")) {
            ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.delete_user_face_image_failed));
        }
    }

    @Override
    public void onFaceRequestFailed(String errorCode) {

    }

    @Override
    public void onDeleteFaceImagesSuccess(List<String> faceImageIds) {
        // Posts one deleteFaceUrl event per id, then closes; the name screen removes each matching
        // image as it receives them.
        for (String imageId : faceImageIds) {
            EventBus.getDefault().post(new EventBusData<>("deleteFaceUrl", imageId));
        }
        finish();
    }

    public void finishSelf() {
        finish();
    }

    /**
     * The relation is sent as a serializable extra under the key that onCreate reads.
     */
    public static void startActivity(Context context, UserFaceInfo.UserFaceRelation userFaceRelation) {
        Intent in = new Intent(context, EditFaceUrlActivity.class);
        in.putExtra("current_user_face_relation", userFaceRelation);
        context.startActivity(in);
    }
}
