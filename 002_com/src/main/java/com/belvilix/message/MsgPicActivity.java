/*
 * Shows one message picture full screen and, beside it, a prompt that can be dismissed, offering
 * cloud storage for the current device. The launching intent picks one of two modes. Id mode loads
 * the picture at once, either from a temp file for face messages or from the in-memory bitmap
 * cache. Entity mode queues a thumbnail task for a push message and loads from the cache only
 * after a local "ACTION_RESULT" broadcast reports success. The receiver is registered in onCreate
 * before any loading and removed in onDestroy, and the prompt's hide time is kept in the
 * "opencloud_time" preferences so closing it suppresses it for a day.
 */
package com.belvilix.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.thumbnail.BitmapLoader;
import com.belvilix.main.thumbnail.ThumbTaskManager;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;
import com.belvilix.util.ClassCodeUtil;
import com.belvilix.util.FileUtil;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class MsgPicActivity extends DoorBellBaseActivity {
    /**
     * Intent extra keys shared by the two startActivity helpers and onCreate; a missing extra
     * falls back to the defaults read in onCreate.
     */
    private static final String EXTRA_PUSH_ID = "EXTRA_PUSH_ID";
    private static final String FACE_PUSH_ID = "FACE_PUSH_ID";
    private static final String IS_OPEN_CLOUD = "IS_OPEN_CLOUD";

    /**
     * 截图类型
     */
    private static final String EXTRA_TYPE_MSG_PIC = "EXTRA_TYPE_MSG_PIC";

    /**
     * 推送消息
     */
    private static final String EXTRA_PUSH_ENTITY = "EXTRA_PUSH_ENTITY";

    /**
     * Filled by loadLoaclPic, which also shows it and hides mVerticalPhotoView; all four views are
     * assigned during ButterKnife.bind in onCreate.
     */
    @BindView(R.id.pv_msg_pic)
    PhotoView mPhotoView;

    @BindView(R.id.pv_msg_vertical_pic)
    PhotoView mVerticalPhotoView;

    @BindView(R.id.tv_open_cloud)
    TextView tvOpenCloud;

    @BindView(R.id.img_del_buy_cloud)
    ImageView imgDelTextHint;
    /**
     * Key for the picture: in id mode it comes straight from the intent, in entity mode from the
     * PushMsg; loadLoaclPic uses it either to build a temp-file path or as the memory-cache key.
     */
    private String mPushId;

    /**
     * PUSH 消息类型
     * PUSH_MSG_ID：PUSH ID
     * PUSH_MSG_ENTITY：PUSH MSG 对象
     */
    private final static int PUSH_MSG_ID = 1;
    /**
     * Values of the EXTRA_TYPE_MSG_PIC extra; onCreate treats anything other than PUSH_MSG_ID as
     * entity mode.
     */
    private final static int PUSH_MSG_ENTITY = 2;

    //截图类型
    private int mMsgType = PUSH_MSG_ID;

    /**
     * PUSH_MSG_ID类型，是否为人脸消息
     */
    private boolean isFaceMsg;
    /**
     * When true the cloud prompt stays hidden regardless of the saved hide time.
     */
    private boolean isOpenCloud;
    /**
     * Current device id from the application and its cached Device, which may be null;
     * onClcikOpenCloud does nothing in that case.
     */
    private String device_id;
    private Device device;

    @Override
    public boolean getIsDarkTheme() {
        // Masks out the night bits of uiMode, so the dark theme follows the system night mode;
        // both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED give false.
        int systemTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        if (systemTheme == Configuration.UI_MODE_NIGHT_YES) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Hides the prompt and its close icon and stores the click time, which onCreate compares
     * against on the next launch.
     */
    @OnClick(R.id.img_del_buy_cloud)
    void onHideTextHint() {
        tvOpenCloud.setVisibility(View.INVISIBLE);
        imgDelTextHint.setVisibility(View.INVISIBLE);
        saveTime("hide_time", System.currentTimeMillis());
    }

    /**
     * commit writes synchronously, so the time is stored before the method returns.
     */
    public void saveTime(String key, long time) {
        SharedPreferences preferences = getSharedPreferences("opencloud_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, time);
        editor.commit();
    }

    /**
     * Returns 0 when no time was saved, so a first launch always sees more than a day elapsed and
     * shows the prompt.
     */
    public long getTime(String key) {
        SharedPreferences preferences = getSharedPreferences("opencloud_time", Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    /**
     * 去开启云存储 指定设备跳转
     */
    @OnClick(R.id.tv_open_cloud)
    void onClcikOpenCloud() {
        // Opens the purchase page using only the first product type of the device; without a
        // cached device or product types the click is ignored.
        if (device != null && device.getProductTypes() != null) {
            //进入购买云存储页面
            OrderDetailWebViewActivity.startActivityForAddService(this, device_id, DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                    ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
        }
    }

    /**
     * 返回键
     */
    @OnClick(R.id.btn_back)
    void onClickBack() {
        // The back button and taps on the background container (onClickDismiss) both simply finish
        // the screen.
        finish();
    }

    /**
     * 隐藏全屏
     */
    @OnClick(R.id.msg_pic_rl)
    void onClickDismiss() {
        finish();
    }

    /**
     * 人脸消息跳转 pushId 表示云上的 ID
     */
    public static void startActivity(Context context, String pushId, boolean booleanExtra, boolean isOpenCloud) {
        // Id-mode launch: pushId plus the face-message flag decide how loadLoaclPic finds the
        // picture, and isOpenCloud controls the prompt.
        Intent intent = new Intent(context, MsgPicActivity.class);
        intent.putExtra(EXTRA_PUSH_ID, pushId);
        intent.putExtra(FACE_PUSH_ID, booleanExtra);
        intent.putExtra(IS_OPEN_CLOUD, isOpenCloud);
        intent.putExtra(EXTRA_TYPE_MSG_PIC, PUSH_MSG_ID);
        context.startActivity(intent);
    }

    /**
     * 从推送跳转 pushId 表示pushMsg里的pic id
     */
    public static void startActivity(Context context, PushMsg pushMsg) {
        // Entity-mode launch; the PushMsg travels as a Serializable extra, which onCreate casts
        // back.
        Intent intent = new Intent(context, MsgPicActivity.class);
        intent.putExtra(EXTRA_TYPE_MSG_PIC, PUSH_MSG_ENTITY);
        intent.putExtra(EXTRA_PUSH_ENTITY, pushMsg);
        context.startActivity(intent);
    }

    /**
     * Null whenever no receiver is registered; the register and unregister helpers check it to
     * avoid double registration.
     */
    private ThumbnailsSaveCompletelyBroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_pic);
        ButterKnife.bind(this);
        // Extras are read and the receiver registered before the mode branch, so the broadcast for
        // the thumbnail task queued below cannot arrive unobserved.
        mPushId = getIntent().getStringExtra(EXTRA_PUSH_ID);
        isFaceMsg = getIntent().getBooleanExtra(FACE_PUSH_ID, false);
        isOpenCloud = getIntent().getBooleanExtra(IS_OPEN_CLOUD, false);
        registerBroadcastReceiver();
        // A missing type extra defaults to id mode, reusing the extras read above.
        mMsgType = getIntent().getIntExtra(EXTRA_TYPE_MSG_PIC, PUSH_MSG_ID);
        if (mMsgType == PUSH_MSG_ID) {
            mPushId = getIntent().getStringExtra(EXTRA_PUSH_ID);
            isFaceMsg = getIntent().getBooleanExtra(FACE_PUSH_ID, false);
        } else {
            isFaceMsg = false;
            // Entity mode needs the EXTRA_PUSH_ENTITY extra; its push id becomes both the cache
            // key and the thumbnail task id.
            mPushMsg = (PushMsg) getIntent().getSerializableExtra(EXTRA_PUSH_ENTITY);
            mPushId = mPushMsg.getPushId();
        }
        VelravikApplication.get();
        device_id = VelravikApplication.getDeviceId_2();
        device = DeviceCache.getInstance().getDevice(device_id);
        // Prompt rule: shown only when cloud is not open and more than 86,400,000 ms (24 h) have
        // passed since the last hide. Example: hidden at time T and reopened at T + 23 h gives
        // 82,800,000 ms, so it stays hidden; at T + 25 h it shows again.
        long hideTime = getTime("hide_time");
        Log.d("", "onCreate: hide_time===" + hideTime);
        long nowTime = System.currentTimeMillis();

        if (!isOpenCloud) {
            if (nowTime - hideTime > 24 * 60 * 60 * 1000) {
                tvOpenCloud.setVisibility(View.VISIBLE);
                imgDelTextHint.setVisibility(View.VISIBLE);
            } else {
                tvOpenCloud.setVisibility(View.INVISIBLE);
                imgDelTextHint.setVisibility(View.INVISIBLE);
            }
        } else {
            tvOpenCloud.setVisibility(View.INVISIBLE);
            imgDelTextHint.setVisibility(View.INVISIBLE);
        }

        // Id mode loads now; entity mode instead initialises the thumbnail manager and queues a
        // task stamped with the current time, then waits for the receiver to call loadLoaclPic.
        if (mMsgType == PUSH_MSG_ID) {
            loadLoaclPic();
        } else {
            //等待截图
            ThumbTaskManager.getInstance().init();
            Log.e("MsgPicActivity", "MsgPicActivity.attPath = " + mPushMsg.getAttPath() + ";alarmTime = "
                    + mPushMsg.getCreateTime() + ";deviceId " + mPushMsg.getDeviceId());

            ThumbTaskProxy thumbTask = new ThumbTaskProxy(mPushMsg.getPushId(), System.currentTimeMillis(), mPushMsg);
            ThumbTaskManager.getInstance().put(thumbTask);

        }

        //html 格式文字
        String cloudSave = "<font color=\"#007dff\">" + this.getString(R.string.cloud_save) + "</font>";
        String alarmCloudSave = "<u>" + cloudSave + "</u>";
        String doorBellAlarmHint1 = "<font color=\"#ffffffff\">" + this.getString(R.string.open_cloud_service) + "</font>";
        String doorBellAlarmHint2 = "<font color=\"#ffffffff\">" + this.getString(R.string.go_open) + "</font>";

        // The markup is white lead text, then the blue underlined cloud-storage text, then white
        // trailing text, turned into styled spans by Html.fromHtml.
        String doorBellHint = doorBellAlarmHint1 + alarmCloudSave;
        String doorBellAlarmHint = doorBellHint + doorBellAlarmHint2;
        tvOpenCloud.setText(Html.fromHtml(doorBellAlarmHint));

    }

    /**
     * Set only in entity mode; stays null in id mode.
     */
    private PushMsg mPushMsg;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops result broadcasts from reloading the picture once the screen is
        // gone.
        unregisterBroadcastReceiver();
    }

    /**
     * Resolves the picture from mPushId and isFaceMsg. On any failure the bitmap stays null, the
     * view keeps its previous content and the cloud prompt is hidden too.
     */
    private void loadLoaclPic() {
        mPhotoView.setVisibility(View.VISIBLE);
        mVerticalPhotoView.setVisibility(View.GONE);
        Bitmap bitmap = null;

        Log.d("pic_url", "loadLoaclPic:mPushId= " + mPushId + ";isFaceMsg==" + isFaceMsg);
        //PushId类型云上的ID
        if (isFaceMsg && !TextUtils.isEmpty(mPushId)) {

            // Temp path from the push id: the part before the first '.' selects the cache
            // directory, the part from the last '/' names the file, and ".tmp" is appended.
            // Example: "a/b/c.jpg" uses the directory for "a/b/c" and appends "/c.jpg.tmp".
            int index = mPushId.indexOf(".");
            String sfFile = FileUtil.getTemCacheDir(mPushId.substring(0, index)).getAbsolutePath();
            sfFile = sfFile + mPushId.substring(mPushId.lastIndexOf("/")) + ".tmp";
            String path = "file://" + sfFile;
            Log.d("pic_url", "loadLoaclPic:path= " + path);

            InputStream in = null;
            // Any read or decode exception is only printed, leaving bitmap null; the finally block
            // closes the stream whether or not decoding succeeded.
            try {
                in = new URL(path).openStream();
                bitmap = createBitmapFromStream(in);
            } catch (Exception ew) {
                ew.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Non-face messages and entity mode read only the in-memory cache; an empty id skips
            // the lookup.
            if (!TextUtils.isEmpty(mPushId)) {
                bitmap = BitmapLoader.getInstance(this).getBitmapFromMemoryCache(mPushId);
            }
        }

        if (bitmap != null) {
            mPhotoView.setImageBitmap(bitmap);
        } else {
            tvOpenCloud.setVisibility(View.INVISIBLE);
            imgDelTextHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decodes at half width and height in ARGB_4444 to cut memory: a 1920x1080 file becomes a
     * 960x540 bitmap at 2 bytes per pixel. BitmapFactory returns null for empty or undecodable
     * bytes.
     */
    private Bitmap createBitmapFromStream(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        byte[] bytes = toByteArray(inputStream);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

    }

    /**
     * Reads 4 KB chunks until end of stream; an IOException stops reading and returns what was
     * collected so far. The stream is left open for the caller to close.
     */
    public byte[] toByteArray(InputStream in) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        try {
            while ((n = in.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * 注册获取图片广播
     */
    private void registerBroadcastReceiver() {
        // Listens only for "ACTION_RESULT" through the plugin-local broadcast manager, not for
        // system-wide broadcasts.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_RESULT");
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this),
                    mBroadcastReceiver,
                    filter);
        }
    }

    /**
     * 注销获取图片广播
     */
    private void unregisterBroadcastReceiver() {
        // Clearing the field makes repeated calls no-ops and lets registerBroadcastReceiver
        // register again.
        if (mBroadcastReceiver != null) {
            PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                    mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Device data-point callbacks from the base class are left empty; this screen does not react
     * to them.
     */
    @Override
    public void onGetDeviceDpsWithInfoFail(int code, String message) {
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int code, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
    }

    private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Result code 0 triggers a reload from the cache; any other code, including the -1
            // default when the extra is absent, is ignored.
            int resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", -1);
            String resultId = intent.getStringExtra("EXTRA_RESULT_ID");
            String resultData = intent.getStringExtra("EXTRA_RESULT_DATA");
            if (resultCode == 0) {
                loadLoaclPic();
            }
        }
    }

}
