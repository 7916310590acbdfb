package com.velravik.video.aqi.view;

/**
 * 获取历史数据的接口
 *
 */

public interface AqiHistoryDataInterface {

    /**
     * 获得历史数据 PM2.5
     *
     * @param pm25List PM2.5 历史数据集合
     */
    void onGetPM25Values(float[] pm25List);

    /**
     * 获得历史数据 温度
     *
     * @param temperatureValues 温度数据集合
     */
    void onGetTemperatureValues(float[] temperatureValues);

    /**
     * 获得历史数据 湿度
     *
     * @param humidityValues 湿度数据集合
     */
    void onGetHumidityValues(float[] humidityValues);

    /**
     * 获得历史数据 HCHO
     *
     * @param hchoValues HCHO数据集合
     */
    void onGetHCHOValues(float[] hchoValues);
}
