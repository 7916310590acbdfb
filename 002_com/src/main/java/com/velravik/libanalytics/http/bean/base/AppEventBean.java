/*
 * Carries the common fields of an event-tracking report for the server, as a plain serializable
 * bean that subclasses such as VoipEventBean extend with their own fields. Each field is read and
 * written through a matching accessor that stores the value as given, with no checks, defaults or
 * derived values, so callers must encode codes and versions themselves before setting them.
 * Primitive fields start at zero, which is also a meaningful code for several of them.
 */
package com.velravik.libanalytics.http.bean.base;

import java.io.Serializable;

/**
 * 事件埋点服务端接口 base bean
 *
 */

public class AppEventBean implements Serializable {

    private String cmd;                 // 操作码(每个事件App需传入一个常量字符串,3年内保持不变,需要添加变化也必须保留两年 )
    private int err_code;             // 操作结果码(仅追踪类事件需要包含)
    private String detail;            // 事件详情(仅追踪类事件需要包含)
    private String product_code;      // 产品代码(一般包含业务所属的产品代码,如直播可选为1.3)
    /**
     * A long is needed because millisecond counts outgrow int quickly: the int maximum of
     * 2,147,483,647 ms is only about 24.8 days.
     */
    private long event_timestamp;// 事件发生的终端时间戳,UTC millsecond-secod
    private String app_id;          // App 标示,字符串(例: android-v3.0, ios-v2.5.1)
    /**
     * No format is given for domain; it is stored and returned unchanged.
     */
    private String domain;

    /**
     * Only pecker_type is an int; pecker_category and pecker_action are free strings, so nothing
     * here ties the category to the PeckerCategory values, and any string, including null, is
     * accepted.
     */
    private int pecker_type;//事件类型 0 一般事件消息 1 错误事件消息
    private String pecker_category;//事件的分类
    private String pecker_action;//事件的行为名称

    private String action_type;//产品代码+APP操作类型标识: 如直播(1.3)“live_”，云存储(1.1)“cl_”。。。。 当客户端为ios时统⼀以“i_”开头


    /**
     * Kept as a String even though the codes are digits, so a media error is set as "2", not 2.
     */
    private String err_type;// 错误类型 0 业务错误 1螺旋桨 2 媒体 3 云存错误 4 超时错误
    private String ver;// 版本8位 (如v3.2.1=030201, v2.0=020000)

    /**
     * Because int fields default to 0, a report whose action_result is never set reads as a
     * failure.
     */
    private int action_result;// 事件结果 当前操作: 0 失败, 1 成功 (例如播放成功/失败, 暂停成功/失败等)
    private String company_code;      // 平台代码(一般是登陆平台的用户Id, 如照看时填写1.1账户Id, 共享时填写1.2)
    private String app_ver;          // App 版本号(例: 2.5, 2.7.1)
    /**
     * These codes differ from terminal_os_type: iOS is 1 here but 2 there, where 1 means Windows,
     * so one value must not be copied into the other.
     */
    private int app_type;            // App 类型(0:Android, 1:IOS)
    /**
     * Applying the rule to a three-digit part: 1.123.0 keeps only 23 of 123 and gives "012300";
     * the setter does none of this, so the caller builds the string.
     */
    private String app_ver_id;       // App 版本号对应的数字,组成为: XXYYZZ, XX为一级版本号, Y为二级版本号…… 版本号为两位数时直接填上,个位数时在首部补零,超过两位删去最高位 如:3.2.1对应030201,2.9对应020900
    private String terminal_id;      // 客户端对每次安装均产生一个唯一标识,
    // 若无唯一标识则给出一个标识暂代
    private String terminal_ip;      // 终端IP地址(为一个四段值,每段不超过255,若没有需要服务器根据终端的访问生成补齐)
    private String terminal_os_ver;  // 客户端OS版本(Android 6.1,Windows 10……由于Android版本过多,尽量填全)
    /**
     * Stored as the code's string, for example "6" for 4G; the listed codes skip 1 to 3.
     */
    private String net_type;         // 客户端网络类型(当前连接网络的通道:0 WIFI;4 2G;5 3G;6 4G)
    private String terminal_model;   // 终端类型(一般填写品牌+型号、 如iPhone 6 plus、Meizu M1 note等)
    private int terminal_os_type;    // 客户端OS类型(0代表Android、1代表Windows、2代表ios)
    private int terminal_os_bit;     // 客户端OS位数(32或64,例: 32, 64)
    private String terminal_band;    // 客户端品牌(是否投放市场的标准)
    private String net_operator;     // 网络运营商(当当前网络通道为2G,3G,4G时) 无法获取则上传 0
    /**
     * Valid levels run from 1 to 5; a value never set stays 0, outside that range.
     */
    private int signal_intensity;    // 信号强度{一级信号1,二级信号2,三级信号3,四级信号4,五级信号5}如: 3

    /**
     * Leaves every String null and every number 0, so an unset app_type and an unset
     * terminal_os_type both read as Android.
     */
    public AppEventBean() {
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getPecker_type() {
        return pecker_type;
    }

    public void setPecker_type(int pecker_type) {
        this.pecker_type = pecker_type;
    }

    public String getPecker_category() {
        return pecker_category;
    }

    public void setPecker_category(String pecker_category) {
        this.pecker_category = pecker_category;
    }

    public String getPecker_action() {
        return pecker_action;
    }

    public void setPecker_action(String pecker_action) {
        this.pecker_action = pecker_action;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public long getEvent_timestamp() {
        return event_timestamp;
    }

    public void setEvent_timestamp(long event_timestamp) {
        this.event_timestamp = event_timestamp;
    }

    public int getAction_result() {
        return action_result;
    }

    public void setAction_result(int action_result) {
        this.action_result = action_result;
    }

    public String getCompany_code() {
        return company_code;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * Declared among the methods but still an ordinary instance field, serialized with the rest;
     * no format is given for it.
     */
    private String package_name;

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getApp_ver_id() {
        return app_ver_id;
    }

    public String getErr_type() {
        return err_type;
    }

    public void setErr_type(String err_type) {
        this.err_type = err_type;
    }

    /**
     * Stores the string as given; zero padding such as "030201" must already be applied.
     */
    public void setApp_ver_id(String app_ver_id) {
        this.app_ver_id = app_ver_id;
    }

    public String getNet_operator() {
        return net_operator;
    }

    public void setNet_operator(String net_operator) {
        this.net_operator = net_operator;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public int getSignal_intensity() {
        return signal_intensity;
    }

    public void setSignal_intensity(int signal_intensity) {
        this.signal_intensity = signal_intensity;
    }

    public String getTerminal_band() {
        return terminal_band;
    }

    public void setTerminal_band(String terminal_band) {
        this.terminal_band = terminal_band;
    }

    public String getTerminal_model() {
        return terminal_model;
    }

    public void setTerminal_model(String terminal_model) {
        this.terminal_model = terminal_model;
    }

    public int getTerminal_os_type() {
        return terminal_os_type;
    }

    public void setTerminal_os_type(int terminal_os_type) {
        this.terminal_os_type = terminal_os_type;
    }

    public int getTerminal_os_bit() {
        return terminal_os_bit;
    }

    public void setTerminal_os_bit(int terminal_os_bit) {
        this.terminal_os_bit = terminal_os_bit;
    }

    public String getTerminal_os_ver() {
        return terminal_os_ver;
    }

    public void setTerminal_os_ver(String terminal_os_ver) {
        this.terminal_os_ver = terminal_os_ver;
    }

    public String getTerminal_ip() {
        return terminal_ip;
    }

    public void setTerminal_ip(String terminal_ip) {
        this.terminal_ip = terminal_ip;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }
}
