/*
 * Shows one smart lock and lets the user lock or unlock it by tapping or swiping down on the
 * handle, then entering a password. onCreate reads the device id, then initData loads the cached
 * lock data and asks the presenters for what is missing: the lock type, the lock state, and
 * whether an initial password exists. Presenter callbacks update smartLockType, lockState and
 * btnAble, and most of them redraw through initView. The handle does nothing until btnAble is
 * true. That happens once the password is confirmed as set, or when the set-password screen
 * returns OK. onPause stops the lock-state requests and onResume restarts them.
 */
package com.velravik.video.smartlock;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.LockAction;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LockExtendData;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.lock.SetLockPwdActivity;
import com.velravik.video.lock.view.CheckPwdDialog;
import com.velravik.video.mainpage.devicelist.card.smartlock.presenter.LockListPresenterImpl;
import com.velravik.video.mainpage.devicelist.card.smartlock.view.ILockListView;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.player.util.TransitionListenerAdapter;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.smartlock.presenter.SmartLockPresenterImpl;
import com.velravik.video.smartlock.view.ISmartlockView;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.tip.LoadingDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 智能锁界面
 */
public class SmartLockActivity extends BaseActivity implements ISmartlockView, ILockListView {

    /**
     * Preference key: 0 or missing means the first-use guide has not been shown, and
     * onActivityResult writes 1 after showing it.
     */
    public static final String FIRST_USE_LOCK = "first_use_lock";
    /**
     * With FROM_LIST on Lollipop or later, data loading waits for the shared-element enter
     * transition; any other value loads at once.
     */
    public static final int FROM_OTHER = 0x00;
    public static final int FROM_LIST = 0x01;

    @BindView(R.id.sensor_title_text)
    TextView tvTitle;
    @BindView(R.id.img_lock_state)
    ImageView imgLock;
    @BindView(R.id.handle_rl)
    RelativeLayout handelRl;
    @BindView(R.id.tv_lockstate)
    TextView tvLockState;
    @BindView(R.id.btn_handle)
    ImageView btnHandle;
    @BindView(R.id.sensor_title_setting)
    ImageView imgSet;
    @BindView(R.id.sensor_title_share)
    ImageView imgShare;
    @BindView(R.id.img_handle)
    ImageView imgHandle;
    @BindView(R.id.btn_lock_share_user)
    ImageView btnUser;
    @BindView(R.id.rl_lock_guide)
    RelativeLayout guideRl;

    /**
     * Null until the cache or onGetLockType supplies it; null or any type other than NOPWD_LOCK
     * draws the password-lock images.
     */
    private SmartLockType smartLockType;
    /**
     * Copy of lockState taken when the handle is released; the password callbacks use it to pick
     * LOCK or UNLOCK, so a state update arriving while the dialog is open does not change the
     * chosen action.
     */
    private LockState controlState;
    /**
     * Null is drawn like CLOSE, and the handle treats it as controllable.
     */
    private LockState lockState;

    private Device mDevice;
    private DeviceExtendData extendData;
    private String mDeivceID;
    /**
     * -1 means unknown and triggers a server check, 1 means a password is set, and any other value
     * opens the set-password screen.
     */
    private int isInitPwd = -1;
    /**
     * Handle coordinates from ACTION_DOWN and ACTION_UP, relative to btnHandle, compared only on
     * release.
     */
    private float btnstartX;
    private float btnstartY;
    private float btnEndX;
    private float btnEndY;
    private int from;
    private SmartLockPresenterImpl smartLockPresenter;
    private LockListPresenterImpl lockListPresenter;
    /**
     * Gate for the handle gesture; it stays false until the initial password is confirmed or the
     * first-use animation ends.
     */
    private boolean btnAble = false;
    /**
     * Set only when a presenter existed at pause, so onResume does not restart requests before
     * initData has created the presenter.
     */
    private boolean pollingPaused = false;

    /**
     * The id travels as the "lockdeviceId" extra; a missing or empty id makes initData finish the
     * activity.
     */
    public static void startActivity(Context context, String deviceId, int from) {
        Intent intent = new Intent(context, SmartLockActivity.class);
        intent.putExtra("lockdeviceId", deviceId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock);
        ButterKnife.bind(this);
        // The settings icon stays hidden until initView has device data to show.
        imgSet.setVisibility(View.GONE);
        mDeivceID = getIntent().getStringExtra("lockdeviceId");
        from = getIntent().getIntExtra("from", FROM_OTHER);
        // Must follow reading from, since the branch depends on it.
        setTransitionListener();
    }

    /**
     * The listener removes itself before calling initData, so loading runs once per enter
     * transition.
     */
    void setTransitionListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && from == FROM_LIST) {
            getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    transition.removeListener(this);
                    initData();
                }
            });
        } else {
            initData();
        }
    }

    private void initData() {
        // Without a device id there is nothing to show, so the screen closes before any presenter
        // is created.
        if (TextUtils.isEmpty(mDeivceID)) {
            finish();
            return;
        } else {
            lockListPresenter = new LockListPresenterImpl(this);
            smartLockPresenter = new SmartLockPresenterImpl(this);
            // If the extension data is not LockExtendData, the three fields keep null, null and
            // -1, so type and password status are both requested from the server.
            mDevice = DeviceCache.getInstance().getDevice(mDeivceID);
            extendData = mDevice.getExtendData();
            if (extendData instanceof LockExtendData) {
                smartLockType = ((LockExtendData) (extendData)).getSmartLockType();
                lockState = ((LockExtendData) (extendData)).getLockState();
                isInitPwd = ((LockExtendData) (extendData)).getIsInitPwd();
            }
        }
        // The type step may draw immediately, the state step starts requests, and the password
        // step may open another screen.
        handleLockType(smartLockType);
        handleLockState(lockState);
        handleInitPwd(isInitPwd);
    }

    /**
     * 展示锁类型
     *
     * @param smartLockType 锁类型是否为空请求
     */
    private void handleLockType(SmartLockType smartLockType) {
        // When the type is known the view is drawn now; otherwise onGetLockType draws it when the
        // reply arrives.
        if (smartLockType != null) {
            initView();
        } else {
            lockListPresenter.getLockType(mDeivceID);
        }
    }

    /**
     * 展示锁状态
     *
     * @param lockState 锁状态是否为空请求
     */
    private void handleLockState(LockState lockState) {
        // The cached lockState argument is not consulted; a fresh state is always requested and
        // delivered to onGetLockState.
        smartLockPresenter.obtainLockStateOnTime(mDeivceID);
    }

    /**
     * 检查设备是否初始化密码
     *
     * @param isInitPwd 设备是否初始化密码状态
     */
    private void handleInitPwd(int isInitPwd) {
        // Example: cached value 1 enables the handle, -1 asks the server and lets
        // onCheckInitPwdState decide, and 0 opens the set-password screen under request 10002.
        if (isInitPwd == 1) {
            btnAble = true;
        } else if (isInitPwd == -1) {
            // Replaces the presenter created in initData with a new instance before checking.
            lockListPresenter = new LockListPresenterImpl(this);
            lockListPresenter.checkDevInitPwd(Arrays.asList(mDeivceID));
        } else {
            // Request code 10002 is matched in onActivityResult, which enables the handle or
            // closes the screen.
            SetLockPwdActivity.startActivityForResult(this, null, null, mDeivceID, IntentConstant.RESET_TYPE_INIT_PWD,
                    false, 10002);
        }
    }

    /**
     * 初始化相关控件
     */
    private void initView() {
        tvTitle.setText(mDevice.getAlias());
        imgSet.setVisibility(View.VISIBLE);
        imgShare.setVisibility(View.INVISIBLE);
        // Only the device owner sees the user-management button.
        if (!DeviceHelper.isMyDevice(mDevice)) {
            btnUser.setVisibility(View.GONE);
        }
        // Example: lockState OPEN with NOPWD_LOCK gives green "unlock" text and handle_nopwd_open;
        // null state with an unknown type gives grey "lock" text with the password-lock images.
        if (lockState == LockState.CLOSE || lockState == null) {
            tvLockState.setText(R.string.lock);
            tvLockState.setTextColor(getResources().getColor(R.color.dark_grey));
            if (smartLockType != null && smartLockType == SmartLockType.NOPWD_LOCK) {
                imgLock.setImageResource(R.drawable.lock_nopwd);
                imgHandle.setImageResource(R.drawable.handle_nopwd_close);
            } else {
                imgLock.setImageResource(R.drawable.lock_pwd);
                imgHandle.setImageResource(R.drawable.handle_pwd_close);
            }
        } else if (lockState == LockState.OPEN) {
            tvLockState.setText(R.string.unlock);
            tvLockState.setTextColor(getResources().getColor(com.garviza.veiws.R.color.green));
            if (smartLockType != null && smartLockType == SmartLockType.NOPWD_LOCK) {
                imgLock.setImageResource(R.drawable.lock_nopwd);
                imgHandle.setImageResource(R.drawable.handle_nopwd_open);
            } else {
                imgLock.setImageResource(R.drawable.lock_pwd);
                imgHandle.setImageResource(R.drawable.handle_pwd_open);
            }
        } else {
            //异常
            tvLockState.setText(R.string.abnormal);
            tvLockState.setTextColor(getResources().getColor(R.color.red));
            if (smartLockType != null && smartLockType == SmartLockType.NOPWD_LOCK) {
                imgLock.setImageResource(R.drawable.lock_nopwd);
                imgHandle.setImageResource(R.drawable.handle_nopwd_abnormal);
            } else {
                imgLock.setImageResource(R.drawable.lock_pwd);
                imgHandle.setImageResource(R.drawable.handle_pwd_abnormal);
            }
        }
        // Reinstalling on every redraw is harmless, because setOnTouchListener replaces the
        // earlier listener.
        setBtnHandleEnable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause can occur before initData ran, for example during the enter transition, so a
        // null presenter is skipped.
        if (smartLockPresenter != null) {
            smartLockPresenter.stopObtainLockState();
            pollingPaused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pollingPaused && smartLockPresenter != null) {
            pollingPaused = false;
            smartLockPresenter.obtainLockStateOnTime(mDeivceID);
        }
    }

    /**
     * 锁状态控制回调函数
     */
    @Override
    public void onOpenLockState(final LockAction action, int result) {
        // Any result other than 0x00, 0x01 and 0x03 leaves the screen unchanged.
        switch (result) {
            //开锁、锁门成功
            case 0x00:
                // Success updates only the text and handle image; the lock body image set by
                // initView stays as it was.
                if (action == LockAction.UNLOCK) {
                    lockState = LockState.OPEN;
                    tvLockState.setText(R.string.unlock);
                    tvLockState.setTextColor(getResources().getColor(com.garviza.veiws.R.color.green));
                    if (smartLockType != null && smartLockType != null && smartLockType == SmartLockType.NOPWD_LOCK) {
                        imgHandle.setImageResource(R.drawable.handle_nopwd_open);
                    } else {
                        imgHandle.setImageResource(R.drawable.handle_pwd_open);
                    }
                    ToastUtil.showToast(getApplicationContext(), R.string.unlock_success);
                } else if (action == LockAction.LOCK) {
                    lockState = LockState.CLOSE;
                    tvLockState.setText(R.string.lock);
                    tvLockState.setTextColor(getResources().getColor(R.color.dark_grey));
                    if (smartLockType != null && smartLockType != null && smartLockType == SmartLockType.NOPWD_LOCK) {
                        imgHandle.setImageResource(R.drawable.handle_nopwd_close);
                    } else {
                        imgHandle.setImageResource(R.drawable.handle_pwd_close);
                    }
                    ToastUtil.showToast(getApplicationContext(), R.string.lock_success);
                }
                break;

            //密码验证失败
            case 0x01:
                // On a failed password the user is asked again, and the retry picks its action
                // from the same controlState as the original gesture.
                CheckPwdDialog pwdDialog = new CheckPwdDialog(this, mDeivceID, IntentConstant.CHECK_PWD_TYPE_LOCK);
                pwdDialog.setOnLockCallback(new CheckPwdDialog.OnLockCallback() {
                    @Override
                    public void onLockSuccess(String pwd) {
                        // 验证密码成功 继续操作开锁，无回调
                        if (!pwd.isEmpty()) {
                            // Example: controlState OPEN sends LOCK, while CLOSE or null sends
                            // UNLOCK.
                            if (controlState == LockState.OPEN) {
                                smartLockPresenter.controlLockSwitch(mDeivceID, LockAction.LOCK, pwd);
                            } else if (controlState == LockState.EXCEPTION) {
                                // 异常 无法开关锁 toast提示
                                ToastUtil.showToast(getApplicationContext(), R.string.lock_abnormal);
                            } else {
                                smartLockPresenter.controlLockSwitch(mDeivceID, LockAction.UNLOCK, pwd);
                            }
                        }
                    }
                });
                pwdDialog.show();
                break;

            case 0x03:
                // Recording EXCEPTION makes later handle releases show the abnormal toast instead
                // of starting the animation.
                lockState = LockState.EXCEPTION;
                tvLockState.setText(R.string.abnormal);
                tvLockState.setTextColor(getResources().getColor(R.color.red));
                if (smartLockType != null && smartLockType != null && smartLockType == SmartLockType.NOPWD_LOCK) {
                    imgHandle.setImageResource(R.drawable.handle_nopwd_abnormal);
                } else {
                    imgHandle.setImageResource(R.drawable.handle_pwd_abnormal);
                }
                ToastUtil.showToast(getApplicationContext(), R.string.lock_abnormal);
                break;
        }
    }

    /**
     * 锁状态控制回调错误函数
     */
    @Override
    public void onOpenLockStateError(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg);
    }

    /**
     * 获取锁状态回调
     */
    @Override
    public void onGetLockState(LockState lockState) {
        // Redraws the whole screen, including the touch listener, on each state reply.
        this.lockState = lockState;
        initView();
    }

    /**
     * 获取锁状态回调错误函数
     */
    @Override
    public void onGetLockStateError(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onGetLockStates(String deviceid, LockState lockState) {
    }

    @Override
    public void onGetLockStateErrors(String deviceid, String msg) {
    }

    /**
     * 标题栏返回
     */
    @OnClick(R.id.sensor_title_back)
    void onClickTitleBack() {
        // finishAfterTransition plays the shared-element transition in reverse before closing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * 进入智能锁设置
     */
    @OnClick(R.id.sensor_title_setting)
    void onClickSet() {
        SettingActivity.toSettingActivity(this, mDeivceID);
    }

    /**
     * 进入用户管理
     */
    @OnClick(R.id.btn_lock_share_user)
    void onClickUser() {
        // No lock callback is set here, so this dialog's outcome is handled inside CheckPwdDialog
        // for the share type.
        CheckPwdDialog dialog = new CheckPwdDialog(this, mDeivceID, IntentConstant.CHECK_PWD_TYPE_SHARE);
        dialog.show();
    }

    /**
     * 设置按钮滑动监听
     */
    private void setBtnHandleEnable() {
        btnHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only press and release are read; move events are ignored, so the gesture is
                // judged from its two end points.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnstartX = event.getX();
                        btnstartY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        btnEndX = event.getX();
                        btnEndY = event.getY();
                        if (btnAble) {
                            // Any non-null state other than OPEN or CLOSE, such as EXCEPTION,
                            // blocks control and only shows a toast.
                            if (lockState != LockState.OPEN && lockState != LockState.CLOSE && lockState != null) {
                                // 异常 无法开关锁 toast提示
                                ToastUtil.showToast(getApplicationContext(), R.string.lock_abnormal);
                            } else {
                                // Example: down at (100,100) and up at (103,104) gives a distance
                                // of 5, which counts as a tap if below the touch slop. Up at
                                // (100,180) moves 80 downward and is accepted. An upward swipe
                                // longer than the slop is ignored.
                                double swipeValue = Math.sqrt(Math.pow(btnEndX - btnstartX, 2) + Math.pow(btnEndY - btnstartY, 2));
                                if (swipeValue < ViewConfiguration.getTouchSlop() || (btnEndY - btnstartY) > 0) {
                                    // 点击或向下滑动
                                    controlState = lockState;
                                    showOpenLockAnim(false);
                                }
                            }
                        }
                        break;
                }
                // Consuming every event keeps the view receiving the stream through ACTION_UP.
                return true;
            }
        });
    }

    /**
     * 展示picker动画
     */
    private void showOpenLockAnim(final boolean isTips) {

        AnimatorSet animatorSet = new AnimatorSet();
        // Rotates the handle layout to -45 degrees over 300 ms, then back to 0 over 260 ms, played
        // in sequence.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handelRl, "rotation", 0, -45);
        animator.setDuration(300);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(handelRl, "rotation", -45, 0);
        animator2.setDuration(260);
        animatorSet.play(animator).before(animator2);
        // In first-use tip mode the demonstration starts after 1.5 s, giving the guide overlay
        // time to appear.
        if (isTips) {
            animatorSet.setStartDelay(1500);
        }

        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            /**
             * 锁门开锁 需验证密码
             */
            @Override
            public void onAnimationEnd(Animator animation) {
                // In tip mode the end of the animation only enables the handle; after a real
                // gesture it asks for the password before sending any command.
                if (isTips) {
                    btnAble = true;
                } else {
                    CheckPwdDialog pwdDialog = new CheckPwdDialog(SmartLockActivity.this, mDeivceID,
                            IntentConstant.CHECK_PWD_TYPE_LOCK);
                    pwdDialog.setOnLockCallback(new CheckPwdDialog.OnLockCallback() {
                        @Override
                        public void onLockSuccess(String pwd) {
                            // 验证密码成功 继续操作开锁，无回调
                            if (!pwd.isEmpty()) {
                                // The direction comes from controlState: OPEN sends LOCK,
                                // EXCEPTION shows a toast, and anything else sends UNLOCK.
                                if (controlState == LockState.OPEN) {
                                    smartLockPresenter.controlLockSwitch(mDeivceID, LockAction.LOCK, pwd);
                                } else if (controlState == LockState.EXCEPTION) {
                                    // 异常 无法开关锁 toast提示
                                    ToastUtil.showToast(getApplicationContext(), R.string.lock_abnormal);
                                } else {
                                    smartLockPresenter.controlLockSwitch(mDeivceID, LockAction.UNLOCK, pwd);
                                }
                            }
                        }
                    });
                    pwdDialog.show();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * 开锁记录
     */
    @OnClick(R.id.btn_lock_msg)
    void onClickMsg() {
        WarningMessageActivity.startActivity(this, mDeivceID);
    }

    /**
     * 检查初始化密码
     */
    @Override
    public void onCheckInitPwdState(List<CheckUserDevPwdNilResult.UserDevPwdNil> userDevPwdNilList) {
        // Each entry is handled on its own: a nil password opens the set-password screen,
        // otherwise the handle is enabled; an empty list changes nothing and leaves btnAble false.
        for (CheckUserDevPwdNilResult.UserDevPwdNil userDevPwdNil : userDevPwdNilList) {
            if (userDevPwdNil.isNil()) {
                SetLockPwdActivity.startActivityForResult(this,
                        null,
                        null,
                        mDeivceID,
                        IntentConstant.RESET_TYPE_INIT_PWD,
                        false,
                        10002);
            } else {
                btnAble = true;
            }
        }
    }

    @Override
    public void onRequestError(String message) {
        // Holds only this device's id so the retry can repeat the same check.
        final List list = new ArrayList<>();
        list.add(mDeivceID);
        ToastUtil.showToast(getApplicationContext(), message);
        InfoDialog.create(this)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON which) {
                        dialog.dismiss();
                        // OK repeats the initial-password check; any other button closes the
                        // screen, since the lock cannot be controlled without that answer.
                        if (which == InfoDialog.BUTTON.OK) {
                            lockListPresenter.checkDevInitPwd(list);
                        } else {
                            finish();
                        }
                    }
                })
                .hasTitleView(false)
                .setInfoMessage(R.string.re_request)
                .show();

    }

    @Override
    public void showload() {
        // While a request runs, the loading dialog cannot be dismissed by touching outside it;
        // dismissLoad allows that again.
        loading();
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void dismissLoad() {
        cancelLoading();
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 展示锁类型
     */
    @Override
    public void onGetLockType(SmartLockType smartLockType) {
        // Stores the type and redraws, so the images switch between password and no-password
        // variants.
        this.smartLockType = smartLockType;
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the set-password request is handled: OK redraws and continues, while cancelling
        // closes the screen, leaving the lock unusable without a password.
        if (requestCode == 10002) {
            if (resultCode == RESULT_OK) {
                initView();
                int showGuide = GlobalPrefs.getPreferences(this).getInt(FIRST_USE_LOCK, 0);
                //第一次引入智能锁
                if (showGuide == 0) {
                    showOpenLockAnim(true);
                    GlobalPrefs.getPreferences(this).putInt(FIRST_USE_LOCK, 1);
                    guideRl.setVisibility(View.VISIBLE);
                    guideRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping anywhere on the guide overlay hides it; the handle is
                            // enabled by the animation, not by this tap.
                            guideRl.setVisibility(View.GONE);
                        }
                    });
                } else {
                    btnAble = true;
                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }

    }
}
