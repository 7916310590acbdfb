/*
 * Screen for one device's face user list and an on/off toggle, driven by HQfrsPresenterImpl and
 * updated through the HqFrsView callbacks. The device id and the initial toggle state come from
 * the intent extras set by startActivity, and toggling sends 1 or 0 for that device. Every
 * onResume shows a loading indicator and requests the list, and ShowFaceUserList or showError ends
 * it. Deleting runs from the swipe menu through a confirm dialog, a pendingDeletes entry and a
 * presenter call to ShowDeleteView. Renaming runs from a row tap through a name dialog and a
 * presenter call to ShowUpdateFaceUserView, which refetches the list.
 */
package com.velravik.video.settings.hqfrs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.garviza.smarthome.ir.ui.dialog.InputNameDialog;
import com.velravik.sdk.platform.entity.v5.FaceUserInfo;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.List;

public class HqFrsActivity extends BaseActivity implements HqFrsView {

    @BindView(R.id.velravik_setting_hq_stb)
    SmoothToggleButton hqStb;

    @BindView(R.id.recyclerview_faceuser)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    TextView mEmpty_view;

    private LinearLayoutManager mLayoutManager;
    private FaceUserListAdapter faceUserListAdapter;
    private String mDeivceId;
    private HQfrsPresenterImpl hQfrsPresenter;
    /**
     * Initial toggle state from the "status" extra; any value above 0 starts it checked, and a
     * missing extra counts as 0.
     */
    private int status;

    /**
     * Success dialog from the last rename; it is dismissed when the next non-empty list arrives.
     */
    private ErrorDialog errorDialog;
    /**
     * Holds the users confirmed for deletion, keyed by their adapter position at confirmation,
     * until ShowDeleteView takes each one out by that same position.
     */
    private final SparseArray<FaceUserInfo> pendingDeletes = new SparseArray<>();


    @OnClick({R.id.title_back})
    void onClickBack() {
        finish();
    }


    /**
     * The extra keys written here must match the keys read in onCreate.
     */
    public static void startActivity(Context context, String deivceId, int status) {
        Intent intent = new Intent(context, HqFrsActivity.class);
        intent.putExtra("deviceId", deivceId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hqfrs);
        ButterKnife.bind(this);
        mDeivceId = getIntent().getStringExtra("deviceId");
        status = getIntent().getIntExtra("status", 0);
        // The toggle is set before its listener is attached, so restoring the initial state sends
        // no status command.
        if (status > 0) {
            hqStb.setChecked(true);
        } else {
            hqStb.setChecked(false);
        }
        // Created before any listener that calls it is registered.
        hQfrsPresenter = new HQfrsPresenterImpl(this);

        hqStb.setOnToggleSwitchListener((view, isChecked) -> {
            if (isChecked) {
                hQfrsPresenter.setHqfrsStatus(mDeivceId, 1);
            } else {
                hQfrsPresenter.setHqfrsStatus(mDeivceId, 0);
            }

        });

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        faceUserListAdapter = new FaceUserListAdapter(this);

        // A row tap opens the rename dialog for that row's face user id.
        faceUserListAdapter.setOnItemClickListener((itemView, position, Faceuserid) -> {
            showEditNameWindow(Faceuserid);
        });


        /**
         * RightMenuView 创建并注册 列表滑动菜单
         */
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            /**
             * RightMenuView 删除
             */
            SwipeMenuItem deleteItem = new SwipeMenuItem(HqFrsActivity.this);
            deleteItem.setText(R.string.delete);
            // Delete button: dp70 wide, full row height, white text on red.
            deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp70));
            deleteItem.setTextSize(20);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setBackgroundColor(getResources().getColor(R.color.red));
            deleteItem.setTextColor(getResources().getColor(com.garviza.veiws.R.color.white));
            // 添加到菜单
            rightMenu.addMenuItem(deleteItem);
        };
        // 添加菜单到RecyclerView
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        // 菜单点击监听
        SwipeMenuItemClickListener mMenuItemClickListener = (SwipeMenuBridge menuBridge) -> {
            // 关闭菜单
            menuBridge.closeMenu();
            // 菜单所在Item的位置
            int adapterPosition = menuBridge.getAdapterPosition();

            // The user is read now, so the dialog and the delete act on the row as it was when the
            // menu was tapped, even if the list changes while the dialog is open.
            FaceUserInfo tempFaceUserInfo = faceUserListAdapter.getDataSet().get(adapterPosition);
            String temp_name = tempFaceUserInfo.getFace_user_name();

            InfoDialog.create(this)
                    .hasTitleView(false)
                    .setInfoMessage(getString(R.string.delete) + " [" + temp_name + "] ?")
                    .setokButtonText(R.string.ok)
                    .setcancelButtonText(R.string.cancel)
                    .onDialogClick(((dialog, view, button) -> {
                        // Only OK records the pending delete and calls the presenter; every button
                        // dismisses the dialog.
                        if (button == InfoDialog.BUTTON.OK) {
                            pendingDeletes.put(adapterPosition, tempFaceUserInfo);
                            hQfrsPresenter.deleteFaceUser(tempFaceUserInfo, adapterPosition);
                        }
                        dialog.dismiss();
                    }))
                    .show();
        };

        // 监听菜单的点击
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setAdapter(faceUserListAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The loading indicator started here is dismissed in ShowFaceUserList or showError.
        loading();
        // Runs on every resume, including the first, so the list is refetched whenever the screen
        // comes back to the front.
        hQfrsPresenter.getFaceUserList();
    }

    /**
     * Returns the layout width of the row's second child view; the row root must be a ViewGroup
     * with at least two children, or this throws.
     */
    public int getSlideLimitation(RecyclerView.ViewHolder viewHolder) {
        ViewGroup itemView = (ViewGroup) viewHolder.itemView;
        return itemView.getChildAt(1).getLayoutParams().width;
    }


    @Override
    public void showError(String error) {
        cancelLoading();
        ToastUtil.showToast(HQApplication.mContext, error);
    }

    @Override
    public void ShowFaceUserList(List<FaceUserInfo> faceUserInfoList) {
        cancelLoading();
        // An empty result only shows the empty view; the adapter's list is left as it was.
        if (faceUserInfoList.size() <= 0) {
            mEmpty_view.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            faceUserListAdapter.setDataSet(faceUserInfoList);
            // After a rename, the success dialog closes once the refreshed list is shown;
            // errorDialog still points to the dismissed instance afterwards.
            if (errorDialog != null) {
                errorDialog.dismiss();
                if (faceUserListAdapter != null) {
                    faceUserListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void ShowDeleteView(int ItemPosition) {

        // Removes the entry from the adapter's backing list itself, then animates only that row.
        // The row is found by the item deleted from ItemPosition, since an earlier deletion may
        // have moved it.
        FaceUserInfo item = pendingDeletes.get(ItemPosition);
        pendingDeletes.remove(ItemPosition);
        // Example: deletes are confirmed at positions 2 and 4. Once position 2 is removed, the
        // item from position 4 sits at index 3, which indexOf finds. With no pending entry,
        // ItemPosition is used as it is.
        int index = item != null ? faceUserListAdapter.getDataSet().indexOf(item) : ItemPosition;
        // If the item is no longer in the list (index -1) or the index is out of range, nothing is
        // removed, and its pending entry has already been cleared.
        if (index < 0 || index >= faceUserListAdapter.getDataSet().size()) {
            return;
        }
        faceUserListAdapter.getDataSet().remove(index);
        faceUserListAdapter.notifyItemRemoved(index);
    }

    @Override
    public void ShowUpdateFaceUserView(String name) {
        // Shows the rename result with the new name, then reloads the list; ShowFaceUserList
        // closes this dialog.
        errorDialog = ErrorDialog.create(HqFrsActivity.this, "[" + name + "] 成功加入人脸库");
        errorDialog.show();
        hQfrsPresenter.getFaceUserList();
    }

    /**
     * Cancel only closes the dialog; OK closes it and sends the face user id with the entered text
     * to the presenter.
     */
    private void showEditNameWindow(String Faceuserid) {
        InputNameDialog mInputNameDialog = new InputNameDialog(this);
        mInputNameDialog.setTitle(R.string.ir_face_edit);
        mInputNameDialog.show();
        mInputNameDialog.setClickListener((dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                String faceUserName = ((InputNameDialog) dialog).getInput();
                dialog.dismiss();
                hQfrsPresenter.HQfrsUpdateFaceUser(Faceuserid, faceUserName);
            }

        });
    }


}
