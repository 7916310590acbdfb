package device.probe;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccessibilityServicesReader extends Collectors.Collector {

    public AccessibilityServicesReader() {
    }

    @Override
    public final Object collect(long id, String key, Object extra) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        JSONArray array = new JSONArray();
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(
                (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
        if (accessibilityManager != null) {
            List<AccessibilityServiceInfo> services = null;
            Class<? extends AccessibilityManager> accessibilityManagerClass = accessibilityManager.getClass();
            // The service list is read through a reflectively looked-up method
            try {
                Method method = accessibilityManagerClass.getDeclaredMethod(
                        (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
                if (method != null) {
                    services = (List<AccessibilityServiceInfo>) method.invoke(accessibilityManager);
                }
            } catch (Throwable ignored) {
            }
            if (services != null && services.size() != 0) {
                for (AccessibilityServiceInfo info : services) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                                new byte[]{}), info.eventTypes);
                        jsonObject.put((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                                new byte[]{}), info.getId());
                        array.put(jsonObject);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return array.toString();
    }
}
