package cn.ad.code;

/**
 * Interface for ad loading status callback
 */
public interface AdLoadCallback  {
    /**
     * Report ad loading status and error code
     *
     * @param pid Platform ID
     * @param reqId Request ID
     * @param code Error code
     * @param msg Error message
     */
    void reportEvent(String pid,String reqId, int code, String msg);

    /**
     * Report ad loading status with additional parameters
     *
     * @param pid Platform ID
     * @param reqId Request ID
     * @param params Additional parameters
     */
    void reportEventWithParams(String pid,String reqId,ReportParams params);
}
