/*
 * Settings screen for one device, chosen by the "deviceId" extra, with an on/off switch and a
 * swipeable list of face users that can be deleted. onCreate binds the views, creates the
 * presenter, asks it once for the switch state, and wires up the switch, the list and the swipe
 * menu. onResume reloads the face list each time the screen returns. The presenter answers through
 * the HqFrsView methods, which update the switch, the list and the dialogs. Each deletion is
 * recorded in pendingDeletes, so showDeleteView can find its row even after other rows have moved.
 */
package com.zendanor.video.settings.hqfrs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class HqFrsActivity extends BaseActivity implements HqFrsView{
    @BindView(R.id.velravik_setting_hq_stb)
    Switch hqStb;
    @BindView(R.id.recyclerview_faceuser)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmpty_view;
    @BindView(R.id.ll_hqfrs_status)
    LinearLayout linearLayout;

    private LinearLayoutManager mLayoutManager;

    private HQfrsPresenterImpl hQfrsPresenter;
    private FaceUserListAdapter faceUserListAdapter;
    private ErrorDialog errorDialog;
    private String mDeivceId;
    /**
     * True only while showHqfrsStatus sets the switch from code, so the change listener does not
     * send the same state back.
     */
    private boolean settingSwitchFromStatus;
    /**
     * Maps the list position seen when a delete was confirmed to the item that was confirmed.
     * showDeleteView removes each entry when its deletion completes.
     */
    private final SparseArray<UserFaceInfo> pendingDeletes = new SparseArray<>();

    @OnClick(R.id.title_back)
    void onClickBack() {
        finish();
    }

    /**
     * The extra key must match the one onCreate reads, or mDeivceId is null.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, HqFrsActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hqfrs);
        ButterKnife.bind(this);
        mDeivceId = getIntent().getStringExtra("deviceId");
        hQfrsPresenter =new HQfrsPresenterImpl(this);
        hQfrsPresenter.getHQfrsStatus(mDeivceId);
        hqStb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: showHqfrsStatus(1) checks the switch while the flag is up, so no
                // request goes out. A user tap sends 1 when the switch turns on and 0 when it
                // turns off.
                if(settingSwitchFromStatus)return;
                if(b)hQfrsPresenter.setHqfrsStatus(mDeivceId,1);
                else hQfrsPresenter.setHqfrsStatus(mDeivceId,0);
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        faceUserListAdapter=new FaceUserListAdapter(this);
        faceUserListAdapter.setOnItemClickListener(new FaceUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String userFaceName) {
                showEditNameWindow(userFaceName);
            }
        });
        // 设置菜单创建器。
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Adds one red delete button on the right side of each row, as wide as
                // R.dimen.dp70 and as tall as the row.
                int width = getResources().getDimensionPixelSize(R.dimen.dp70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(HqFrsActivity.this).setText(R.string.delete)
                        .setWidth(width)
                        .setTextSize(20)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setBackgroundColor(getResources().getColor(R.color.red))
                        .setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                // The menu closes before the dialog opens. The position and item are captured now,
                // so the confirmation acts on the row that was swiped.
                menuBridge.closeMenu();
                final int adapterPosition = menuBridge.getAdapterPosition();

                final UserFaceInfo faceUserInfo = faceUserListAdapter.getDataSet().get(adapterPosition);

                final String faceName = faceUserInfo.getUserFaceName();
                InfoDialog.create(HqFrsActivity.this).hasTitleView(false).setInfoMessage(getString(R.string.delete)+" ["+faceName+"] ?").
                        setokButtonText(R.string.ok).setcancelButtonText(R.string.cancel).onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                        if (button == InfoDialog.BUTTON.OK){
                            // The presenter gets both the item and its index. showDeleteView later
                            // removes that item, wherever it is by then.
                            pendingDeletes.put(adapterPosition, faceUserInfo);
                            hQfrsPresenter.deleteFaceUser(faceUserInfo,adapterPosition);
                        }
                        dialog.dismiss();
                    }
                }).show();
            }
        };
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setAdapter(faceUserListAdapter);
    }

    protected void onResume(){
        super.onResume();
        // The loading indicator shows on every resume. showFaceUserList or showError clears it.
        loading();
        hQfrsPresenter.getFaceUserList();
    }
    @Override
    public void showError(String msg) {
        // Clears the loading indicator set in onResume, so a failed load does not leave it
        // showing.
        cancelLoading();
        ToastUtil.showToast(VelravikApplication.mContext, msg);
    }
    @Override
    public void showFaceUserList(List<UserFaceInfo> faceUserInfos){
        cancelLoading();
        // Needs a non-null list. An empty one reveals the empty view and leaves the adapter's
        // earlier rows as they were.
        if(faceUserInfos.size()<=0){
            mEmpty_view.setVisibility(View.VISIBLE);
        }
        else {
            mRecyclerView.setVisibility(View.VISIBLE);
            faceUserListAdapter.setDataSet(faceUserInfos);
            // errorDialog is set by showUpdateFaceUserView. The reload it started has now arrived,
            // so its dialog is closed here.
            if(errorDialog!=null){
                errorDialog.dismiss();
                if(faceUserListAdapter!=null)faceUserListAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void showAddFaceUserView(String faceName){

    }
    @Override
    public void showDeleteImageView(List<String> files){

    }
    @Override
    public void showDeleteView(int pos){
        // Changes the adapter's live list, then animates just that row. The row is found by the
        // item deleted from pos, since an earlier deletion may have moved it.
        UserFaceInfo item = pendingDeletes.get(pos);
        pendingDeletes.remove(pos);
        // Example: rows are [A, B, C]; B is confirmed at position 1, then A at position 0. If A's
        // removal completes first, the rows become [B, C], and showDeleteView(1) finds B at index
        // 0 and removes it, not C. With no recorded item, pos is used as given.
        int index = item != null ? faceUserListAdapter.getDataSet().indexOf(item) : pos;
        // A position or item that is no longer in the list is ignored, so a repeated or late
        // callback does nothing.
        if(index < 0 || index >= faceUserListAdapter.getDataSet().size())return;
        faceUserListAdapter.getDataSet().remove(index);
        faceUserListAdapter.notifyItemRemoved(index);
    }
    @Override
    public void showUpdateFaceUserView(String faceName){
        // Kept in the field so showFaceUserList can close it when the reloaded list requested
        // below arrives.
        errorDialog = ErrorDialog.create(this, "["+faceName+"] 成功加入人脸库");
        errorDialog.show();
        hQfrsPresenter.getFaceUserList();
    }

    @Override
    public void showSetFaceStatus(String status){
        // Maps "open" and "close" to localized text, and shows any other status as given. Needs a
        // non-null status.
        if(status.equals("open"))status=getResources().getString(R.string.ipc_setting_facedect_open);
        else if(status.equals("close"))status=getResources().getString(R.string.ipc_setting_facedect_close);
        // A local dialog, not the errorDialog field, so showFaceUserList never dismisses it. The
        // Handler closes it after 1000 ms on the thread that called this method.
        final ErrorDialog errorDialog = ErrorDialog.create(this,status);
        errorDialog.show();
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorDialog.dismiss();
            }
        },1000);
    }
    @Override
    public void showHqfrsStatus(int status){
        // The status row is made visible only once the state arrives.
        linearLayout.setVisibility(View.VISIBLE);
        settingSwitchFromStatus = true;
        // Any positive status checks the switch; zero or a negative value unchecks it.
        hqStb.setChecked(status>0);
        settingSwitchFromStatus = false;
    }


    private void showEditNameWindow(String userFaceName) {

    }

}
