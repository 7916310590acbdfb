package com.garviza.app;

import android.content.Context;

import rx.Completable;
import rx.Single;

/**
 * 众智互联接口
 */
public interface ISmartHome {
    /**
     * 绑定要调用的服务
     *
     * @param callBack 绑定服务状态回调。
     */
    void bindService(ISmartHomeCallBack callBack);

    /**
     * 设置token
     *
     * @param aidlToken
     */
    ISmartHome setAidlToken(String aidlToken);

    /**
     * 绑定要调用的服务
     *
     * @param context Application的context对象
     * @return 绑定服务状态回调。
     */
    Completable bindService(Context context);

    /**
     * Callback form of the Hms code lookup for deviceId. The outcome reaches callBack through
     * onSuccess or onFailure, each carrying a code, a message and a data string.
     */
    void getHmsCode_PreAuth(String deviceId, ISmartHomeCallBack callBack);

    /**
     * 返回Hms码
     *
     * @param callBack 示例{"code":0,"deviceId":"1111111","message":"success",
     *                 "hmsId":"1111-2222"}
     *                 错误时返回：{"code":1,"deviceId":"xxxxx","message":"xxx回调接口提供对应的错误描述信息",
     *                 "hmsId":""}
     */
    void getHmsCode(String deviceId, ISmartHomeCallBack callBack);

    /**
     * Rx counterpart of getHmsCode(String, ISmartHomeCallBack). It returns an RxJava 1 Single,
     * while BasePresenter's Single overload of perform takes the RxJava 3 type. A caller there
     * must convert it or subscribe to it directly.
     */
    Single<String> getHmsCode(String deviceId);

    /**
     * 返回Hms码，使用rk.oaid、model方式鉴权
     *
     * @param callBack
     * @param deviceId
     */
    void getHmsCode_Voip(ISmartHomeCallBack callBack, String deviceId);

    /**
     * 主机点击进入查看主机/子设备界面
     *
     * @param viewType    查看界面类型
     * @param deviceId    设备uuid
     * @param callBack    返回界面打开结果
     *                    示例 code=0; message="success"; data="首页，客厅"    打开客厅界面成功
     *                    code=1; message="xxx"     界面打开失败，xxx为错误描述，例如htm参数错误，未查找到设备等。
     *                    code!=0 没定义时统一返回空指针异常。
     *                    消息类型
     *                    <p>
     *                    界面1  智能入口界面 ON_CENTER
     *                    界面2  全屋视图主界面 ON_HOME
     *                    界面3  广播列表界面 ON_BROADCAST_LIST
     *                    界面4   告警信息界面  ON_EVENT_LIST
     *                    界面5   IP摄像机详情界面ON_CAMERA_LIST
     *                    界面6   IPC告警消息界面    ON_CAMERA
     *                    界面7  传感器详情界面   ON_DETECTOR
     *                    界面8  传感器历史数据界面 ON_DETECTOR_HISTORY
     *                    界面9  空调详情界面   ON_CONDITION
     *                    界面10   空调历史数据界面  ON_CONDITION_HISTORY
     *                    界面11  灯详情界面  ON_LIGHT
     *                    界面12  灯历史数据界面   ON_LIGHT_HISTORY
     *                    界面13   智能门锁详情界面   ON_GUARD
     *                    界面14   智能门锁历史记录界面   ON_GUARD_HISTORY
     *                    界面15  安防记录界面 ON_SECURITY
     *                    界面16   插座详情界面ON_OUTLET
     *                    界面17   插座历史数据界面     ON_OUTLET_HISTORY
     *                    界面18   智能地暖详情界面  ON_HEATER
     *                    界面19   智能地暖历史数据界面  ON_HEATER_HISTORY
     *                    界面20   智能转出筒详情界面ON_EXCRETE
     *                    界面21   智能转出筒历史数据界面        ON_EXCRETE_HISTORY
     *                    界面22   智能喂食器详情界面    ON_FEEDING
     *                    界面23  智能喂食器历史数据界面ON_FEEDING_HISTORY
     */
    void openHostView(int viewType, String deviceId, ISmartHomeCallBack callBack);

    /**
     * 修改设备名
     *
     * @param deviceId 设备uuid
     * @param devName  设备名称
     * @param callBack 修改结果回调接口， 修改成功参数 code=0 或者 修改失败 参数code=1,
     *                 message="错误描述信息"。
     */
    void setDeviceName(String deviceId, String devName, ISmartHomeCallBack callBack);

    /**
     * 从主机获取设备名字
     *
     * @param deviceId 设备uuid
     * @param callBack 返回code=0 message="success" devName="设备名字"
     *                 如果失败，则返回code=1 message="知昨设备未安装" devName="设备名字"
     */
    void getDeviceName(String deviceId, ISmartHomeCallBack callBack);

    /**
     * 打开主机联系我们界面
     */
    void openHostOnLineService(ISmartHomeCallBack callBack);

    /**
     * 获取ip摄像机列表
     *
     * @param gwid 主机的uuid
     */
    void getCameraList(String gwid, ISmartHomeCallBack callBack);

    /**
     * 打开主机软件升级界面
     */
    void openHostFirmwareUpdate(ISmartHomeCallBack callBack);

    /**
     * 从主机获取房间设备名字
     *
     * @param deviceId 设备uuid
     * @param callBack 返回code=0 message="success" 房间名称
     */
    void getDeviceRoomName(String deviceId, ISmartHomeCallBack callBack);

    /**
     * 设置设备房间名
     *
     * @param deviceId     设备uuid
     * @param deviceRoomId 设备房间id
     * @param callBack     返回code=0 message="success" 房间名称
     */
    void setDeviceRoomName(String deviceId, String deviceRoomId, ISmartHomeCallBack callBack);

    /**
     * 从主机获取设备的详细信息
     *
     * @param devId    设备uuid
     * @param callBack 返回code=0 message="success"; 其中有比较多的设备详细信息
     */
    void getDeviceInfo(String devId, ISmartHomeCallBack callBack);

    /**
     * 添加红外码库
     *
     * @param devId      设备uuid
     * @param type       设备类型
     * @param irBrandId  品牌id
     * @param irBrandTag 品牌名
     * @param irModelStr 码库型号列表
     * @param callBack   回调
     */
    void addIRController(String devId, String type, String irBrandId, String irBrandTag, String irModelStr, ISmartHomeCallBack callBack);

    /**
     * 延迟同步红外码库
     *
     * @param deviceId
     * @param callBack
     */
    void syncIRController(String deviceId, ISmartHomeCallBack callBack);

    /**
     * 修改红外码库名称或设备房间名
     *
     * @param irId
     * @param type     0为修改设备名；1为修改房间名
     * @param irName
     * @param callBack
     */
    void modifyIRControllerInfo(String irId, String type, String irName, ISmartHomeCallBack callBack);

    /**
     * 删除红外码库
     *
     * @param irId
     * @param callBack
     */
    void delIRController(String irId, ISmartHomeCallBack callBack);

    /**
     * 修改人脸名称
     *
     * @param faceId
     * @param faceName
     * @param callBack
     */
    void modifyFaceName(String faceId, String faceName, String triggerTime, ISmartHomeCallBack callBack);

    /**
     * 删除人脸
     *
     * @param faceId
     * @param callBack
     */
    void delFace(String faceId, String triggerTime, ISmartHomeCallBack callBack);

    /**
     * 删除设备（设备解绑）
     *
     * @param deviceId
     * @param callBack
     */
    void deleteDevice(String deviceId, ISmartHomeCallBack callBack);

    /***
     * 删除访客
     * @param visitpointId
     * @param callBack
     */
    void delVisitPoint(String visitpointId,String vistpointType, ISmartHomeCallBack callBack);

    /***
     * 修改来访名称
     * @param visitpointId
     * @param visitpointName
     * @param callBack
     */
    void modifyVisitPointName(String visitpointId,String vistpointType, String visitpointName, ISmartHomeCallBack callBack);

    /***
     * 开启语音指令，加入语音功能、红外功能配置
     * @param callBack
     * @param isBindMode  是否配网
     */
    void voiceConrol(ISmartHomeCallBack callBack, boolean isBindMode);

    /**
     * 开启离线帮助界面
     *
     * @param callBack
     */
    void openHostOfflineHelp(ISmartHomeCallBack callBack);


    /**
     * 获取设备的描述列表 显示固件更新控件
     *
     * @param callBack
     */
    void getDeviceFirmwareUpdateInfo(ISmartHomeCallBack callBack);

    /**
     * 通知主机端对该设备的插件自动更新开关状态。
     **/
    void changeAutoUpdateStatus(String deviceId, int uuid, Context position, ISmartHomeCallBack callBack);

    /**
     * 获取白名单版本
     *
     * @param deviceId
     * @param callBack
     */
    void getWhitelistLatestVersion(String deviceId, ISmartHomeCallBack callBack);

    /**
     * 对外插件事件打点方法 防重版
     *
     * @param pluginId        插件id
     * @param eventId         事件id
     * @param hsid            人脸id/访客id
     * @param informationType 信息提示类型 0表示进入访客信息页面;1表示进入人脸识别界面;2状态显示已识别 ;
     *                        3状态显示待识别;4状态显示可达 5 状态显示待注册;6修正为已识别);7状态显示待确认;8状态显示访客超时;
     *                        9状态显示呼叫中 ;10人脸点击对话;11修改人脸名;12删除人脸; 13发消息按钮;14物理门铃-自动接听;15待识别-自动接听;
     *                        16状态显示呼叫中-挂断;17状态显示待确认-发消息;18已识别-删除人脸;19已识别-修改人脸名称;20待确认-开锁;
     *                        21已识别-开锁 ; 22超时-删除

     */
    void pluginEvent(String pluginId, String eventId, int hsid, String informationType);

    /**
     * 对外插件事件打点方法
     *
     * @param pluginId 插件id
     * @param eventId  事件id
     * @param hsid     人脸id/访客id
     */
    void pluginEvent(String pluginId, String eventId, int hsid);

    /**
     * 对外插件事件打点方法
     *
     * @param pluginId        插件id
     * @param eventId         事件id
     * @param hsid            人脸id/访客id
     * @param trigger_time    告警触发时间
     * @param informationtype 信息提示类型
     */
    void pluginEvent(String pluginId, String eventId, int hsid, long trigger_time, String informationtype);

    /**
     * 跳转Vmall方法
     *
     * @param vmallType 打开Vmall方式
     * @param callBack  错误回调接口
     */
    void openVmall(String vmallType, ISmartHomeCallBack callBack);

    /**
     * 对外插件voip相关事件打点方法 防重版
     *
     * @param pluginId     插件id
     * @param eventId      事件id
     * @param hsid         人脸id/访客id
     * @param trigger_time 触发时间
     * @param voipId       对讲音频对象id
     */
    void pluginVoipEvent(String pluginId, String eventId, int hsid, long trigger_time, String voipId);

    /**
     * Parameter order is type, appVersion, appName, sn. appVersion comes before appName here,
     * while getNpsQuestionnaireQuestions and submitNpsQuestionnaireQuestions take appName first.
     * All of them are plain Strings, so swapping the two still compiles and the wrong values get
     * sent.
     */
    void getNpsIntervalQuestions(String type, String appVersion, String appName, String sn, ISmartHomeCallBack callBack);

    /**
     * appName comes before appVersion here, the reverse of getNpsIntervalQuestions. The result is
     * delivered to callBack.
     */
    void getNpsQuestionnaireQuestions(String appName, String appVersion, String lang, String sn, String qnId, ISmartHomeCallBack callBack);

    /**
     * 提交调查问卷
     *
     * @param appName
     * @param appVersion
     * @param platform
     * @param sn
     * @param qi
     * @param ah
     * @param qt
     * @param triggerCallBack
     */
    void submitNpsQuestionnaireQuestions(String appName, String appVersion, String platform, String sn, String qi, String ah, String qt, ISmartHomeCallBack triggerCallBack);

    /**
     * 构造底层存储路径
     * 底层命名规则
     * 文件系统规则：storage/emulated/0/Android/data/$packagename/files/$fileType/$hwid/filename
     */
    String formatHwUri(String hwid, String fileType);

    /**
     * 通知桥接应用设置接收通知
     *
     * @param deviceId
     * @param receiveNotify
     * @param callback
     */
    void setNotification(String deviceId, boolean receiveNotify, ISmartHomeCallBack callback);
}
