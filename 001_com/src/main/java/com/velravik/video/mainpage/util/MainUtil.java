/*
 * Helpers for the device home screen: they group devices into display categories, order them, and
 * map each category to an icon, name and online-count text; they also swap fragments, animate list
 * rows, set status-bar flags and format timestamps. getSimilarType is the hub: getDeviceMajorType,
 * the sort comparator, the icon and name lookups and the device filters all fold raw product types
 * through it first, so two devices land in one category exactly when their folded types match. The
 * category order is kept in a static weight map that is filled on the first comparison and shared
 * after that.
 */
package com.velravik.video.mainpage.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainUtil {
    public static final long ANIMATION_DURATION = 400L;
    public static final long ANIMATION_DURATION_SHORT = 200L;

    /**
     * The body is empty, so calling this has no effect on the manager's fragments.
     */
    public static void removeAllFragments(FragmentManager fragments) {
    }

    /**
     * Builds the distinct list of folded categories for the given devices, then sorts them. A null
     * list gives an empty list. Null devices and devices with no product types are skipped, so
     * getDeviceMajorType never throws here.
     */
    public static List<ProductType> getCategoriesFromDevices(List<Device> devices) {
        List<ProductType> categoryTypes = new ArrayList<>();
        if (devices == null) {
            return categoryTypes;
        }
        for (Device device : devices) {
            if (device == null) {
                continue;
            }
            if (device.getProductTypes() == null || device.getProductTypes().isEmpty()) {
                continue;
            }
            ProductType type = getDeviceMajorType(device);

            // The contains check stops duplicates: two devices of types NVR and DV both fold to
            // IPC, so IPC is added only once.
            if (categoryTypes.contains(type)) {
                continue;
            }

            // The infrared types are not folded by getSimilarType, so they reach this check
            // unchanged and are left out of the categories.
            if (type == ProductType.INFRARED_ARICONDITION || type == ProductType.INFRARED_NETBOX || type == ProductType.INFRARED_STB || type == ProductType.INFRARED_TV) {
                continue;
            }

            categoryTypes.add(getDeviceMajorType(device));
        }

        return sortCategories(categoryTypes);
    }

    /**
     * Sorts the caller's list in place and returns that same list, not a copy.
     */
    public static List<Device> sortDevices(List<Device> devices) {
        Collections.sort(devices, new DeviceHelper.DeviceComparator());
        return devices;
    }

    /**
     * Sorts in place. Collections.sort is stable, so categories that compare equal keep their
     * input order.
     */
    public static List<ProductType> sortCategories(List<ProductType> categories) {
        Collections.sort(categories, new Comparator<ProductType>() {
            @Override
            public int compare(ProductType lhs, ProductType rhs) {
                return compareProductType(lhs, rhs);
            }
        });
        return categories;
    }

    /**
     * Weights for the category order; a lower value sorts first. The map is empty until
     * compareProductType first runs and fills it.
     */
    static final Map<ProductType, Integer> compareMap = new ArrayMap<>();

    /**
     * Both arguments are folded before lookup, so raw types sort with their category. Weighted
     * types come before unweighted ones. For example, NVR (folded to IPC, weight 0) against
     * SMART_LIGHT (weight 4) gives 0 - 4 = -4, so NVR sorts first. SMART_LOCK against SMART_PHOTO
     * gives 0, since neither has a weight.
     */
    private static int compareProductType(ProductType lhs, ProductType rhs) {
        ProductType similarLhs = getSimilarType(lhs);
        ProductType similarRhs = getSimilarType(rhs);

        Map<ProductType, Integer> map = compareMap;
        if (map.isEmpty()) {
            map.put(ProductType.IPC, 0);
            map.put(ProductType.DOORBELL, 1);
            map.put(ProductType.VISUAL_GARAGE_DOOR, 2);
            map.put(ProductType.TEMPERATURE_CONTROL, 3);
            map.put(ProductType.SMART_LIGHT, 4);
            map.put(ProductType.SMART_SOCKET, 5);
            map.put(ProductType.SMART_CURTAIN, 6);
            map.put(ProductType.BODY_SENSING, 7);
            map.put(ProductType.HUB, 8);
        }

        boolean isRhsWeightd = map.containsKey(similarRhs);
        boolean isLhsWeightd = map.containsKey(similarLhs);

        if (isLhsWeightd && !isRhsWeightd) {
            return -1;
        } else if (!isLhsWeightd && isRhsWeightd) {
            return 1;
        } else if (isLhsWeightd && isRhsWeightd) {
            // The weights run from 0 to 8, so this subtraction cannot overflow.
            return map.get(similarLhs) - map.get(similarRhs);
        } else {
            return 0;
        }
    }


    public static void switchFragment(FragmentManager manager, Fragment fragment, int containerId) {
        switchFragment(manager, fragment, containerId, false);
    }

    /**
     * Replaces whatever is in containerId and pushes the change onto the back stack, so Back
     * brings the previous fragment back. The fragment's class name is its tag, so
     * findFragmentByTag can find it later by class.
     */
    public static void switchFragment(FragmentManager manager, Fragment fragment, int containerId, boolean enableAnimation) {
        checkNotNull(manager);
        checkNotNull(fragment);
        FragmentTransaction ft = manager.beginTransaction();
        if (enableAnimation) {
            // The four resources are used in setCustomAnimations order: enter, exit, pop-enter and
            // pop-exit.
            ft.setCustomAnimations(R.anim.fragment_enter_in, R.anim.fragment_enter_out, R.anim.fragment_exit_in, R.anim.fragment_exit_out);
        }
        ft.replace(containerId, fragment, fragment.getClass().getName());
        ft.addToBackStack(null);
        // This commit is also allowed after the host has saved its state; in that case the change
        // can be lost if the state is later restored.
        ft.commitAllowingStateLoss();
    }

    public static <T> T checkNotNull(T instance) {
        return Objects.requireNonNull(instance, " instance is null ");
    }

    /**
     * Uses only the first product type in the list and returns its folded category. A null device
     * gives null. A device whose type list is null or empty throws NullPointerException.
     */
    public static ProductType getDeviceMajorType(Device device) {
        if (device == null) {
            return null;
        }
        List<ProductType> types = device.getProductTypes();
        if (types != null && !types.isEmpty()) {
            //取第一个  身份那个
            return getSimilarType(types.get(0));
        }
        throw new NullPointerException("device has no product fwType :" + device);
    }

    /**
     * Scans every device in DeviceCache and keeps those whose folded first type equals the folded
     * categoryType. Any cached device with no product types makes getDeviceMajorType throw, which
     * ends the scan.
     */
    public static List<Device> getSameTypeDevices(ProductType categoryType) {
        List<Device> devices = new ArrayList<>();
        ProductType sorceType = getSimilarType(categoryType);
        for (Device device : DeviceCache.getInstance().getAllDevices()) {
            ProductType type = getDeviceMajorType(device);
            if (type == sorceType)
                devices.add(device);
        }

        return devices;
    }

    /**
     * Folds related product types into one category type; any type not listed comes back
     * unchanged. A null argument throws NullPointerException, because a switch on an enum
     * dereferences its value.
     */
    public static ProductType getSimilarType(ProductType type) {
        switch (type) {
            case IPC:
            case NVR:
            case DV:
            case DVR:
                return ProductType.IPC;

            case DOORBELL:
                return ProductType.DOORBELL;

            case SMART_CURTAIN:
                return ProductType.SMART_CURTAIN;

            case HUMAN_BODY_SENSER:
            case SMOKE_DETECTOR:
            case SENSOR_BELL:
            case DOOR_MAGNET:
            case BODY_SENSING:
                return ProductType.BODY_SENSING;

            case VISUAL_GARAGE_DOOR:
                return ProductType.VISUAL_GARAGE_DOOR;

            case SMART_LIGHT:
            case FLOOR_LIGHT:
                return ProductType.SMART_LIGHT;

            case SMART_SOCKET:
            case SMART_SWITCH:
            case ON_OFF_CONTROL:
                return ProductType.SMART_SOCKET;

            case TEMPERATURE_CONTROL:
            case AIR_CONDITION:
                return ProductType.TEMPERATURE_CONTROL;

            case HUB:
                return ProductType.HUB;
            case SMART_PHOTO:
                return ProductType.SMART_PHOTO;
            case SYLPH:
                return ProductType.SYLPH;

            default:
                return type;
        }
    }

    /**
     * Uses reflection to list every enum constant of ProductType that folds to the same category
     * as categoryType. For example, DV gives IPC, NVR, DV and DVR. getFields returns only public
     * fields, and isEnumConstant drops any public static field that is not a constant.
     */
    public static List<ProductType> getAllSimilarProductType(ProductType categoryType) throws IllegalAccessException {
        List<ProductType> list = new ArrayList<>();
        ProductType sorceTpe = getSimilarType(categoryType);
        Class productType_Class = ProductType.class;
        for (Field field : productType_Class.getFields()) {
            if (field == null) {
                continue;
            }

            if (!field.isEnumConstant()) {
                continue;
            }

            // The field is static, so get is called with a null receiver.
            ProductType fT = (ProductType) field.get(null);

            if (sorceTpe == getSimilarType(fT)) {
                list.add(fT);
            }
        }
        return list;
    }

    /**
     * Looks up the icon for the folded type. SYLPH shares the temperature icon, and any type
     * without a case gets the close drawable.
     */
    public static int getCategoryIcon(ProductType type) {
        switch (getSimilarType(type)) {
            case TEMPERATURE_CONTROL:
                return R.drawable.main_temprature;

            case SYLPH:
                return R.drawable.main_temprature;

            case SMART_LOCK:
                return R.drawable.main_lock;

            case IPC:
                return R.drawable.main_camera;

            case SMART_CURTAIN:
                return R.drawable.main_curtain;

            case HUB:
                return R.drawable.main_hub;

            case SMART_LIGHT:
                return R.drawable.main_light;

            case SMART_SOCKET:
                return R.drawable.main_socket;

            case BODY_SENSING:
                return R.drawable.main_sensors;

            case SMART_PHOTO:
                return R.drawable.main_prompt;

            case DOORBELL:
                return R.drawable.main_doorbell;

            case VISUAL_GARAGE_DOOR:
                return R.drawable.main_garage;

            default:
                return R.drawable.close;
        }
    }

    /**
     * Looks up the name resource for the folded type. Any type without a case falls back to the
     * unknown string.
     */
    public static int getCategoryName(ProductType fwType) {
        switch (getSimilarType(fwType)) {
            case IPC:
                return R.string.ipc;

            case SMART_CURTAIN:
                return R.string.curtain;

            case SMART_SOCKET:
                return R.string.socket;

            case BODY_SENSING:
                return R.string.sensor;

            case SMART_PHOTO:
                return R.string.photoframe;

            case HUB:
                return R.string.hub;

            case SMART_LIGHT:
                return R.string.light;

            case DOORBELL:
                return R.string.bell;

            case SYLPH:
                return R.string.sylph;

            case TEMPERATURE_CONTROL:
                return R.string.temperature;

            case VISUAL_GARAGE_DOOR:
                return R.string.garage;

            case SMART_LOCK:
                return R.string.smartlock;

            default:
                return R.string.unknown;
        }
    }

    public static String getCategoryNameString(ProductType fwType) {
        int name = getCategoryName(fwType);
        // A resource id of 0 would mean no string, so that case gives an empty string instead of a
        // lookup.
        return name != 0 ? HQApplication.get().getString(name) : "";
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise the category comes from the
     * first device only, and every branch below returns the same online-count text from
     * getIpcText.
     */
    public static String getCategoryText(List<Device> devices) {
        if (devices == null || devices.isEmpty()) {
            return "";
        }
        // 取数组的第一个 因为一种类型中只会有一个params key
        ProductType type = getDeviceMajorType(devices.get(0));

        //IPC
        if (type == ProductType.IPC) {
            return getIpcText(devices);
        }

        //温湿度
        if (type == ProductType.AIR_CONDITION || type == ProductType.TEMPERATURE_CONTROL ||
                type == ProductType.AIR_QUALITY_DETECTOR) {
            return getIpcText(devices);
        }


        //灯
        if (type == ProductType.SMART_LIGHT || type == ProductType.FLOOR_LIGHT) {
            return getIpcText(devices);
        }

        //门/车 库门
        if (type == ProductType.VISUAL_GARAGE_DOOR) {
            return getIpcText(devices);
        }

        //门铃
        if (type == ProductType.DOORBELL) {
            return getIpcText(devices);
        }

        //插座
        if (type == ProductType.SMART_SOCKET || type == ProductType.SMART_SWITCH) {
            return getIpcText(devices);
        }

        //有没有参数 显示在线数
        if (type == ProductType.HUB) {
            return getIpcText(devices);
        }

        //窗帘
        if (type == ProductType.SMART_CURTAIN) {
            return getIpcText(devices);
        }

        //智能锁
        if (type == ProductType.SMART_LOCK) {
            return getIpcText(devices);
        }

        //三寸屏
        if (type == ProductType.SMART_PHOTO) {
            return getIpcText(devices);
        }

        return getIpcText(devices);
    }

    private static String getTemparetureText(List<Device> devices) {
        if (devices == null || devices.isEmpty()) {
            return "";
        }
        return getIpcText(devices);
    }


    private static String getDoorBellText(List<Device> devices) {
        return getDeviceOnlineNum(devices) + " " + getResource().getString(R.string.on);
    }

    private static String getGarageDoorText(List<Device> devices) {
        if (devices == null || devices.isEmpty()) {
            return "";
        }

        return getIpcText(devices);
    }

    private static String getLightText(List<Device> devices) {
        return getDeviceOnlineNum(devices) + " " + getResource().getString(R.string.on);
    }

    private static String getCurturnText(List<Device> devices) {
        return getLightText(devices);
    }


    public static Resources getResource() {
        return HQApplication.get().getResources();
    }

    /**
     * Counts every device whose state is not OFFLINE, so any other online state counts as on. A
     * null element in the list throws NullPointerException.
     */
    private static int getDeviceOnlineNum(List<Device> devices) {
        if (devices == null || devices.isEmpty()) {
            return 0;
        }
        int onlineNum = 0;
        for (Device device : devices) {
            if (device.getOnlineType() != OnlineType.OFFLINE)
                onlineNum++;
        }

        return onlineNum;
    }

    private static String getSocketOrSwitchText(List<Device> devices) {
        return getDeviceOnlineNum(devices) + " " + getResource().getString(R.string.on);
    }


    /**
     * Formats online count over total. For example, three devices with two not OFFLINE give "2/3 "
     * followed by the online string.
     */
    private static String getIpcText(List<Device> devices) {
        int total = devices.size();
        return getDeviceOnlineNum(devices) + "/" + total + " " + getResource().getString(R.string.online);
    }

    public static String getSpecificProductName(ProductType productType) {
        if (productType == ProductType.SMART_SWITCH) {
            return HQApplication.get().getString(R.string.smart_switch);
        } else {
            return MainUtil.getCategoryNameString(productType);
        }
    }

    /**
     * Starts the row hidden and 200 pixels lower, then fades and slides it into place over 200 ms.
     * The start delay grows with position: row 3 waits 3 × 200 = 600 ms, so the rows appear one
     * after another.
     */
    public static void animateListViewItem(View view, int position) {
        view.setAlpha(0f);
        view.setTranslationY(200f);
        view.animate().setStartDelay(position * ANIMATION_DURATION_SHORT).
                alpha(1f).translationY(0f).setDuration(ANIMATION_DURATION_SHORT).start();
    }

    /**
     * setSystemUiVisibility replaces all flags at once. With dark true, the light-status-bar flag
     * makes the status-bar icons dark. Both branches keep the layout-fullscreen flag, so content
     * is laid out under the status bar.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 将时间戳转为字符串
     */
    public static String timestampToString(long cc_time) {
        String re_StrTime = "";
        // Only 10-digit values are accepted, meaning seconds from 1000000000 to 9999999999. A
        // millisecond value (13 digits), zero or a negative value returns an empty string.
        if (cc_time < 1 || String.valueOf(cc_time).length() != 10) {
            return re_StrTime;
        }
        // 例如：cc_time=1291778220
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        // Converts seconds to milliseconds. The formatter then renders the result in the device's
        // default time zone.
        Timestamp nowTimestamp = new Timestamp(cc_time * 1000);
        try {
            re_StrTime = sdf.format(nowTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_StrTime;

    }

}
