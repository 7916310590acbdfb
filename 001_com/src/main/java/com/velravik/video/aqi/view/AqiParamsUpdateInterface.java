package com.velravik.video.aqi.view;

/**
 *  通知空气净化器界面更新的接口
 */

public interface AqiParamsUpdateInterface {

    /**
     * 更新PM2.5检测结果
     *
     * @param PM25Value pm2.5
     */
    void onUpdatePM25(double PM25Value);

    /**
     * 更新室内温度检测结果
     *
     * @param temp 室内温度
     */
    void onUpdateTemp(double temp);

    /**
     * 更新室内湿度检测结果
     *
     * @param humidity  室内湿度
     */
    void onUpdateHumidity(double humidity);

    /**
     * 更新HCHO检测结果
     *
     * @param hcho  hcho检测结果
     */
    void onUpdateHCHO(double hcho);

    /**
     * 更新IAQI检测结果
     *
     * @param iaqi  iaqi检测结果
     */
    void onUpdateIAQI(double iaqi);
}
