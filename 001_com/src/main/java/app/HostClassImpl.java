/*
 * Declares the getters for the auth handler, plugin service and token manager that a host
 * supplies.
 */
package app;

import com.lanlevio.adapter.lemon.BaseTokenManager;
import com.lanlevio.adapter.lemon.DeviceInfoRepository;
import com.lanlevio.adapter.lemon.PluginService;

public interface HostClassImpl {
    DeviceInfoRepository getAuthHandler();

    PluginService getSmartHomeManager();

    BaseTokenManager getGetTokenRepository();
}
