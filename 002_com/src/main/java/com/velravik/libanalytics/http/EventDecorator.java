/*
 * Builds the request objects that the event tasks send. One path turns a PushEventBean into a
 * push-url request, copying its command, request id and type and choosing a time range in seconds;
 * the other fills an AppEventBean in place with app and terminal fields from the AppConfig that
 * EventManager holds, plus a fixed product code. Every method is static synchronized, so only one
 * of them runs at a time across threads. The config has to be set in EventManager before any bean
 * is filled.
 */
package com.velravik.libanalytics.http;

import com.velravik.libanalytics.http.bean.PeckerGetPushUrlBean;
import com.velravik.libanalytics.http.bean.PushEventBean;
import com.velravik.libanalytics.http.bean.VideoEventBean;
import com.velravik.libanalytics.http.bean.base.AppEventBean;
import com.velravik.libanalytics.utils.TimeUtils;

/**
 * @des: 装饰者，主要动态构造Event的装饰类，填充通用的内容，如app,terminal信息
 */
class EventDecorator {

    private static final String TAG = "EventDecorator";
    private static final String PRODUCT_CODE = "113GBH_db001";

    /**
     * 构造获取推送地址的请求
     *
     * @param pushEventBean
     * @return
     */
    public synchronized static PeckerGetPushUrlBean generatePeckerGetPushUrlEventBean(PushEventBean pushEventBean) {
        PeckerGetPushUrlBean eventObj = new PeckerGetPushUrlBean();
        //设置公用参数
        eventObj.setCmd(pushEventBean.getCmd());
        eventObj.setRequest_id(pushEventBean.getRequest_id());
        PeckerGetPushUrlBean.BodyBean alarm_history_param = new PeckerGetPushUrlBean.BodyBean();
        alarm_history_param.setPecker_type(pushEventBean.getPecker_type());
        // The caller's range is used only when both ends are non-zero; if either is 0 both are
        // replaced, so a start of 1000 with an end of 0 still gets the default window.
        if (pushEventBean.getPecker_start() != 0L && pushEventBean.getPecker_end() != 0L) {
            alarm_history_param.setPecker_start(pushEventBean.getPecker_start());
            alarm_history_param.setPecker_end(pushEventBean.getPecker_end());
        } else {
            //未完整指定时间范围时，默认取前7天到后1天（单位：秒）
            alarm_history_param.setPecker_start(TimeUtils.getMillisByNow(-7L, 86400000) / 1000L);
            alarm_history_param.setPecker_end(TimeUtils.getMillisByNow(1L, 86400000) / 1000L);
        }

        Logger.logWrite(TAG, TimeUtils.millis2String(alarm_history_param.getPecker_start() * 1000L) + " "
                + TimeUtils.millis2String(alarm_history_param.getPecker_end() * 1000L));

        eventObj.setBody(alarm_history_param);
        return eventObj;
    }

    public synchronized static VideoEventBean generateVideoEventBean(VideoEventBean videoEventBean) {
        // The cast holds because generateCommonBean fills and returns the same object it was
        // given.
        return (VideoEventBean) generateCommonBean(videoEventBean);
    }

    public synchronized static AppEventBean fillGenericData(AppEventBean bean) {
        bean = generateCommonBean(bean);
        return bean;
    }

    /**
     * 填充通用的数据
     *
     * @param bean
     * @return
     */
    private synchronized static AppEventBean generateCommonBean(AppEventBean bean) {
        //主要是填充通用的数据，包括app-terminal-version
        //----------------------app------------------------
        AppConfig appConfig = EventManager.getAppConfig();
        // A null config from EventManager throws here, before any field of the bean has been set.
        bean.setCompany_code(appConfig.getCompany_code());
        bean.setApp_id(appConfig.getApp_id());
        bean.setApp_type(appConfig.getApp_type());
        bean.setApp_ver(appConfig.getApp_ver());
        bean.setVer(appConfig.getVer());
        bean.setApp_ver_id(appConfig.getApp_ver_id());
        bean.setPackage_name(appConfig.getPackage_name());

        //----------------------terminal-------------------
        bean.setNet_operator(appConfig.getNet_operator());
        // The product code comes from the constant above, not from the config.
        bean.setProduct_code(PRODUCT_CODE);
        bean.setNet_type(appConfig.getNet_type());
        bean.setSignal_intensity(appConfig.getSignal_intensity());
        bean.setTerminal_band(appConfig.getTerminal_band());
        bean.setTerminal_model(appConfig.getTerminal_model());
        // AppConfig's constructor sets terminal_os_type from app_type, so these two fields match
        // unless a setter changed one of them.
        bean.setTerminal_os_type(appConfig.getTerminal_os_type());
        bean.setTerminal_os_bit(appConfig.getTerminal_os_bit());
        bean.setTerminal_os_ver(appConfig.getTerminal_os_ver());
        bean.setSignal_intensity(appConfig.getSignal_intensity());
        bean.setTerminal_ip(appConfig.getTerminal_ip());
        bean.setTerminal_id(appConfig.getTerminal_id());
        return bean;
    }


}
