/*
 * Debug configuration screen whose values live in the debugConfigure preference store through
 * PrefStore. onCreate inflates the binding, initView loads the stored product code, clarity,
 * storage mode and two boolean switches into the rows, and initListener then routes every row's
 * clicks to onClick, which dispatches on the view id. The text and choice rows open dialogs whose
 * OK handlers update the matching field, then the row's status text, then the stored value. The
 * toggle rows flip a stored boolean directly. The remaining rows launch device-add flows or an
 * order web page for a typed URL, and they store nothing.
 */
package com.velravik.video.settings.system;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garviza.app.ui.adddevice.AddDeviceBySearchMixActivity;
import com.garviza.app.ui.adddevice.AppWebDevAddActivity;
import com.garviza.common.dialog.DevicePositionDialog;
import com.garviza.common.dialog.EditDialog;
import com.garviza.smarthome.R;
import com.garviza.smarthome.databinding.ActivityDebugTestBinding;
import com.lanlevio.adapter.lemon.DeviceSetupFlags;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.PrefStore;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.cloud.constant.Constants;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.context.BaseMVPActivity;
import com.velravik.video.settings.system.items.NormalItem;
import com.zendanor.video.base.context.BaseApplication;

/**
 * desc   : 配置参数的页面
 */
public class DebugTestActivity extends BaseMVPActivity implements View.OnClickListener {

    /**
     * Shared preferences to contain this app settings.
     */
    public final String prefsName = "debugConfigure";
    public NormalItem productTypeItem;
    public NormalItem liveTypeItem;
    public NormalItem localTypeItem;
    public ImageView titleImage;
    /**
     * In-memory copies of the stored strings; they start empty and initView overwrites them, with
     * an empty string when nothing is stored.
     */
    public String productType = "";
    public String liveType = "";
    public String localType = "";

    public ActivityDebugTestBinding binding;
    /**
     * Labels shown by the clarity and storage pickers. The chosen label text itself is stored, so
     * renaming an entry leaves an older stored value that no longer matches any option.
     */
    public String[] clarityOption = {"4K-二档", "3K-四档", "3K-二档", "2.5K", "2K"};
    public String[] storageOption = {"SD卡", "emmc-32G", "emmc-64G", "emmc-128G", "emmc-256G", "emmc-512G"};
    public NormalItem testAddItem;
    public NormalItem betaChannelItem;
    public String mAuthMode = "";
    public NormalItem switchDeviceItem;
    public final void initView() {
        productTypeItem = binding.productType;
        liveTypeItem = binding.liveType;
        localTypeItem = binding.localType;
        titleImage = binding.imgTitle;
        testAddItem = binding.testAdd;
        betaChannelItem = binding.betaChannel;
        switchDeviceItem = binding.devSwitchDevice;

        binding.tvTitle.setText("配置参数");
        productTypeItem.setText("产品识别码");
        liveTypeItem.setText("最大清晰度");
        localTypeItem.setText("本地录像模式");
        betaChannelItem.setText("BETA通道");
        testAddItem.setText("新品添加test(wifi+兼容蓝牙)");
        binding.devBle.setText("蓝牙配网(不扫wifi)");
        switchDeviceItem.setText("强制测试地址配网");

        // The dialog handlers write the productType, localType and liveType keys as well; a
        // missing key reads back as an empty string.
        productType = PrefStore.getStringFrom(prefsName, "productType", "");

        Log.e(prefsName, "initView: mProduct" + productType);

        localType = PrefStore.getStringFrom(prefsName, "localType", "");
        liveType = PrefStore.getStringFrom(prefsName, "liveType", "");

        productTypeItem.setStatusText(productType);
        productTypeItem.setLineVisibility(true);

        liveTypeItem.setStatusText(liveType);
        liveTypeItem.setLineVisibility(true);

        localTypeItem.setStatusText(localType);
        localTypeItem.setLineVisibility(true);

        // Toggle rows take their label from the stored boolean: true shows 已开启 and false shows
        // 未开启.
        boolean betaChannelBoolean = PrefStore.getBooleanFrom(prefsName, "betaChannelOpenState", false);
        betaChannelItem.setStatusText(betaChannelBoolean ? "已开启" : "未开启");
        betaChannelItem.setDisplayOnly(true);

        boolean icNetWorkBoolean = PrefStore.getBooleanFrom(prefsName, "debug_add_device_key", false);

        switchDeviceItem.setStatusText(icNetWorkBoolean ? "已开启" : "未开启");
        switchDeviceItem.setDisplayOnly(true);
        switchDeviceItem.setLineVisibility(false);

        binding.devH5New.setText("H5云服务NEW");
        // The new-H5 row is hidden, so of the two H5 rows only devH5Old can be tapped, even though
        // initListener wires both.
        binding.devH5New.setVisibility(View.GONE);
        binding.devH5Old.setText("H5云服务OLD");
        binding.devH5Old.setLineVisibility(false);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.product_type: //产品识别码重新获取字符串
                showProductTypeDialog();
                break;
            case R.id.live_type: //最大清晰度选择类型
                showLiveTypeDialog();
                break;
            case R.id.local_type: //本地修改类型
                showLocalTypeDialog();
                break;
            case R.id.img_title: //返回
                // Uses the superclass's back handling directly.
                DebugTestActivity.super.onBackPressed();
                break;

            case R.id.test_add:
                // Set before startActivity, so the flag already holds when the launched screen
                // starts; nothing in this class clears it.
                DeviceSetupFlags.testAddEnabled = true;
                intent = new Intent(this, AppWebDevAddActivity.class);
                intent.putExtra("debug_url","https://setup.example/test/device-setup-web/index.html");
                intent.putExtra("link_type", 3004);
                startActivity(intent);
                break;
            case R.id.beta_channel:
                // Flips the stored value with a synchronous commit and reads it back, so the label
                // shows what was stored: a stored false becomes true and the row reads 已开启.
                PrefStore.putValueCommit(prefsName, "betaChannelOpenState", !PrefStore.getBooleanFrom(prefsName, "betaChannelOpenState", false));
                boolean betaChannelBoolean = PrefStore.getBooleanFrom(prefsName, "betaChannelOpenState", false);
                betaChannelItem.setStatusText(betaChannelBoolean ? "已开启" : "未开启");
                break;
            case R.id.dev_switch_device:
                // Reads the old value first and builds the label from it. An old false is
                // committed as true, the row reads 已开启 and the toast appears; an old true is
                // turned off without a toast.
                boolean icNetWorkBoolean = PrefStore.getBooleanFrom(prefsName, "debug_add_device_key", false);
                PrefStore.putValueCommit(prefsName, "debug_add_device_key", !icNetWorkBoolean);
                switchDeviceItem.setStatusText(icNetWorkBoolean ? "未开启" : "已开启");
                if (icNetWorkBoolean == false) {
                    ToastHelper.showLongWithContext(this,"已开启，请返回主页正常流程配网");
                }
                break;
            case R.id.dev_h5_old:
                showH5UrlDialog(false);
                break;
            case R.id.dev_h5_new:
                showH5UrlDialog(true);
                break;
            case R.id.dev_ble:{
                Intent intent_ = new Intent(this, AddDeviceBySearchMixActivity.class);
                // Opens the search-based add screen with isOnlyBle set, matching the row label for
                // Bluetooth setup without a Wi-Fi scan.
                intent_.putExtra("isOnlyBle",true);
                startActivity(intent_);
            }
            break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already in place while the base class's onCreate
        // runs.
        setTheme = true;
        super.onCreate(savedInstanceState);
        binding = ActivityDebugTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initView must come first, because initListener attaches listeners to the row fields that
        // initView assigns from the binding.
        initView();
        initListener();
    }

    public final void initListener() {
        productTypeItem.setOnClickListener(DebugTestActivity.this);
        liveTypeItem.setOnClickListener(DebugTestActivity.this);
        localTypeItem.setOnClickListener(DebugTestActivity.this);
        titleImage.setOnClickListener(DebugTestActivity.this);
        testAddItem.setOnClickListener(DebugTestActivity.this);
        betaChannelItem.setOnClickListener(DebugTestActivity.this);
        switchDeviceItem.setOnClickListener(DebugTestActivity.this);
        binding.devH5New.setOnClickListener(DebugTestActivity.this);
        binding.devH5Old.setOnClickListener(DebugTestActivity.this);
        binding.devBle.setOnClickListener(DebugTestActivity.this);
    }


    /**
     * 产品识别码的dialog
     */
    public final void showProductTypeDialog() {
        EditDialog confirmDialog = EditDialog.create(DebugTestActivity.this);
        confirmDialog.setMessage("请输入产品识别码");
        // Prefilled with the current product code. The hint allows several codes separated by |,
        // and the whole string, separators included, counts toward the 32-character limit.
        confirmDialog.setDialogAttributes(80, productType);
        confirmDialog.setEditHint("可输入多种产品识别码，用 | 分隔开即可。");

        confirmDialog.show();

        confirmDialog.onDialogClick(new EditDialog.OnEditDialogClickListener() {
            @Override
            public void onButtonClick(EditDialog dialog, View view, EditDialog.BUTTON btn, String editText) {
                if (btn == EditDialog.BUTTON.OK) {

                    // Length counts characters: a 33-character entry is refused with a toast, and
                    // because of the return the dialog stays open for editing.
                    if (editText.length() > 32) {
                        ToastHelper.showLongWithContext( BaseApplication.mContext,  "输入字符超过32" );
                        return;
                    }

                    // getBytes().length is zero only for an empty string, so this check refuses
                    // empty input; it runs after the length check.
                    if (editText.getBytes().length == 0) {
                        ToastHelper.showLongWithContext( BaseApplication.mContext,  "文本为空" );
                        return;
                    }

                    // Re-entering the current code only closes the dialog. Any other accepted text
                    // updates the field, then the row and then the stored productType, and the
                    // last two read the value back through getProductType.
                    if (getProductType(DebugTestActivity.this).equals(editText)) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        setProductType(DebugTestActivity.this, editText);
                        getProductItem(DebugTestActivity.this).setStatusText(getProductType(DebugTestActivity.this));
                        PrefStore.putValueCommit(prefsName, "productType", getProductType(DebugTestActivity.this));
                    }
                }
                if (btn == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Static accessors used by the anonymous dialog listeners; each takes the activity, and the
     * setter returns the value it has just assigned.
     */
    public static String getProductType(DebugTestActivity testActivity) {
        return testActivity.productType;
    }

    public static String setProductType(DebugTestActivity testActivity, String editText) {
        testActivity.productType = editText;
        return testActivity.productType = editText;
    }

    public static NormalItem getProductItem(DebugTestActivity testActivity) {
        return testActivity.productTypeItem;
    }


    /**
     * 配置H5链接切换服务管理界面
     */
    public final void showH5UrlDialog(boolean isNewH5) {
        EditDialog confirmDialog = EditDialog.create(DebugTestActivity.this);
        confirmDialog.setMessage("请输入H5链接");
        // Starts empty and accepts up to 1000 characters; the entered URL is used once and never
        // stored.
        confirmDialog.setDialogAttributes(80, "");
        confirmDialog.setEditHint(isNewH5 ? "新云服务界面" : "旧云服务界面");
        confirmDialog.setMaxLength(1000);

        confirmDialog.show();

        confirmDialog.onDialogClick(new EditDialog.OnEditDialogClickListener() {
            @Override
            public void onButtonClick(EditDialog dialog, View view, EditDialog.BUTTON btn, String editText) {
                if (btn == EditDialog.BUTTON.OK) {
                    if (editText.getBytes().length == 0) {
                        ToastHelper.showLongWithContext(BaseApplication.mContext, "文本为空" );
                        return;
                    }

                    // Only the prefix is checked, so any text that begins with http, https
                    // included, passes.
                    if (!editText.startsWith("http")) {
                        ToastHelper.showLongWithContext(BaseApplication.mContext, "请输入http链接" );
                        return;
                    }
                        dialog.dismiss();

                        Log.d(TAG, "input url " + editText);
                        // Only the old-H5 path opens a page; for the new one the dialog just
                        // closes. The order page gets ORDER_TYPE 3, service type IPCAM, an empty
                        // device id, the typed URL as hostUrl and a one-element class code array
                        // holding the IPC type.
                        if (!isNewH5) {
                            //显示订单管理界面
                            Intent intent = new Intent(DebugTestActivity.this, OrderDetailWebViewActivity.class);
                            intent.putExtra("ORDER_TYPE", 3);
                            intent.putExtra(Constants.EXTRA_SERVICE_TYPE, ServiceType.IPCAM);
                            intent.putExtra("DEVICE_ID", "");
                            intent.putExtra("hostUrl",editText);
                            intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, new String[]{ProductType.IPC.getType()});
                            startActivity(intent);
                        }

                }
                if (btn == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 最大清晰度的dialog
     */
    public final void showLiveTypeDialog() {

        DevicePositionDialog dialog = DevicePositionDialog.create(DebugTestActivity.this);
        dialog.setMessage("请选择最大清晰度");

        // Preselects the stored label, which is empty until a choice has been saved.
        dialog.setSelect(liveType);

        dialog.setList(clarityOption);
        dialog.show();
        dialog.onDialogClick(new DevicePositionDialog.DialogClickListener() {
            @Override
            public void onDialogButtonClick(DevicePositionDialog dialog, View v, DevicePositionDialog.BUTTON btn, String title) {
                if (btn == DevicePositionDialog.BUTTON.OK) {
                    // OK stores the given title in the field, then on the row, then under the
                    // liveType key, and only then closes. CANCEL only closes, and any other button
                    // does nothing.
                    setLiveType(DebugTestActivity.this, title);
                    getLiveItem(DebugTestActivity.this).setStatusText(getLiveType(DebugTestActivity.this));
                    PrefStore.putValueCommit(prefsName, "liveType", getLiveType(DebugTestActivity.this));
                    dialog.dismiss();
                } else if (btn == DevicePositionDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }


    public static String getLiveType(DebugTestActivity testActivity) {
        return testActivity.liveType;
    }

    public static String setLiveType(DebugTestActivity testActivity, String title) {
        testActivity.liveType = title;
        return testActivity.liveType = title;
    }

    public static NormalItem getLiveItem(DebugTestActivity testActivity) {
        return testActivity.liveTypeItem;
    }

    /**
     * 本地修改的dialog
     */
    public final void showLocalTypeDialog() {

        DevicePositionDialog dialog = DevicePositionDialog.create(DebugTestActivity.this);
        dialog.setMessage("请选择本地录像存储模式");

        // Same flow as the clarity picker, but over storageOption and the localType key.
        dialog.setSelect(localType);

        dialog.setList(storageOption);
        dialog.show();
        dialog.onDialogClick(new DevicePositionDialog.DialogClickListener() {
            @Override
            public void onDialogButtonClick(DevicePositionDialog dialog, View v, DevicePositionDialog.BUTTON btn, String title) {
                if (btn == DevicePositionDialog.BUTTON.OK) {
                    setLocalType(DebugTestActivity.this, title);
                    getLocalItem(DebugTestActivity.this).setStatusText(getLocalType(DebugTestActivity.this));
                    PrefStore.putValueCommit(prefsName, "localType", getLocalType(DebugTestActivity.this));
                    dialog.dismiss();
                } else if (btn == DevicePositionDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Accessors for localType, shaped like the product and clarity ones.
     */
    public static String getLocalType(DebugTestActivity testActivity) {
        return testActivity.localType;
    }

    public static String setLocalType(DebugTestActivity testActivity, String title) {
        testActivity.localType = title;
        return testActivity.localType = title;
    }

    public static NormalItem getLocalItem(DebugTestActivity testActivity) {
        return testActivity.localTypeItem;
    }


}
