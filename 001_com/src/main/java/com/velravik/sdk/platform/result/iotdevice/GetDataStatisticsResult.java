/*
 * Turns the metric_data entries of a statistics response into DataStatistics objects, each holding
 * an archive time and a metric value. createBy appends to the list created at field
 * initialization, so calling it twice accumulates entries. A null response or null metric_data
 * adds nothing.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.iotdevice.DataStatistics;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDataStatisticsResult extends PlatformApiResult<GetDataStatisticsResponse> {
    private List<DataStatistics> list = new ArrayList<>();

    public GetDataStatisticsResult(GetDataStatisticsResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDataStatisticsResponse response) {
        if (response==null) return;
        // Only response is null-checked; body is read directly, so it must be present whenever
        // response is.
        List<GetDataStatisticsResponse.MetricData> datas=response.body.metric_data;
        if (datas!=null){
            for (GetDataStatisticsResponse.MetricData data:datas){
                DataStatistics dataStatistics=new DataStatistics();
                dataStatistics.setTime(data.archive_time);
                dataStatistics.setValue(data.metric);
                list.add(dataStatistics);
            }

        }

    }

    /**
     * 获取统计的数据
     */
    public List<DataStatistics> getDataStatisticsList() {
        return list;
    }
}
