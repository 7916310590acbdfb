package com.velravik.sdk.platform.response.cloud;

public class ServiceList {
    public int service_id; //服务编号
    public int service_mode;  //VIP服务模式
    public int chan_no; //通道号
    /**
     * The total service length is cycle_num times cycle_unit; for example, 3 with "m" means three
     * months.
     */
    public int cycle_num; //服务时间 n*周期
    public String cycle_unit;  //服务时间单位 m:月 y:年
    public int clips_cover_days; //精品视频覆盖天数
    public int video_cover_days;
    public long start_time; // 服务开始时间
    public long expire_time; // 服务过期时间

    public boolean is_attribute; //是否可叠加
    public boolean is_probation; //是否试用
    public boolean never_expires;  // 是否永不过期
    public int auto_pay; //是否自动续费:-1= 不续费; 0= 按月/年续费; 1= 过期时重新订购以前的套餐
}
