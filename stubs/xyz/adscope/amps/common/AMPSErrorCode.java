/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.common;

public class AMPSErrorCode {
    public enum ChannelErrorEnum {
        CHANNEL_ERROR_SDK_NOT_IMPORT("80001", "channel sdk not imported"),
        CHANNEL_ERROR_INIT_ERROR("80002", "channel init error"),
        CHANNEL_ERROR_AD_CONTAINER_NULL("80003", "ad container is null");

        private final String errorCode;
        private final String errorMsg;

        ChannelErrorEnum(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
