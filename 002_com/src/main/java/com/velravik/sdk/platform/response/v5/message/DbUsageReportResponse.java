package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * <p> 电池使用量响应
 */
public class DbUsageReportResponse extends BaseResponse {
    public Body body;

    public class Body{
        public int battery_life;//电池可正常使用天数, -1, 未知(后期用来做提示充电的依据)
        public int status;//当前状态， 0低耗电，1高耗电，-1 未知
        public int high_power_consume;//高耗电次数
        public int work_time;//开机时间
        /**
         * Each Detail holds one timestamp and its counts per message type; the msg_type codes are
         * listed on Statistic.
         */
        public List<Detail> detail;//详细计数
    }

    public class Detail{
        public long timestamp;//时间戳
        public List<Statistic> statistic;
    }

    public class Statistic{
        public int msg_type;//统计类型 0 移动侦测 1 人员出现 2 车辆出现 3 门铃被按 4 睡眠 5 心情 6 门铃被按语音 7 运动检测 8 麦克风声音检测
        public int msg_count;//接收消息个数
    }
}
