/*
 * Describes the reply to GetAdAttentionInfoRequest as a list of attention entries. Each entry
 * combines an attention code and its validity window, a click action with its link and label, and
 * a resource with its type, URLs and description. getRelateRequestClass ties this response type to
 * its request class.
 */
package com.velravik.sdk.platform.response.app;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.app.GetAdAttentionInfoRequest;

import java.util.List;

public class GetAdAttentionInfoResponse extends BaseResponse {
    /**
     * A list, so one reply can carry several attention entries, one Body each.
     */
    public List<Body> body;

    /**
     * The return type narrows the base method's signature to this exact request class.
     */
    @Override
    public Class<GetAdAttentionInfoRequest> getRelateRequestClass() {
        return GetAdAttentionInfoRequest.class;
    }


    public class Body {
        public int attention_type;
        //"attention_code":"2",//关注码
        public String attention_code;
        //"attenion_start_time":"1492588800",//关注it有效期开始时间；为0，不清楚那这里这一项，采用ad表的开始时间
        public long attenion_start_time;
        //"attenion_end_time":"1493798400",//关注id有效期结束时间；为0，不生效，采用ad表的结束的时间
        public long attenion_end_time;
        //"keep_after_add":"0", //是否用户点击关注后一直保留；0表示用户点击关注后，该关注不再显示；1表示用户点击后，该关注依然显示。
        public int keep_after_add;
        //"action_type":"1", //动作类型：详见附录
        public int action_type;
        //"action_link": "www.baidu.com/a.html",//动作内容
        public String action_link_url;
        //"action_describe": "客户端弹板上的按钮",
        public String action_describe;
        //"free_service_id": "", //用于向服务器查询免费服务流程
        public String free_service_id;
        //"resource_type": 1, //资源类型,详见附录
        public int resource_type;
        //"class_code": 2, //用于标示具体的资源类型
        public int class_code;
        //"resource_url": "http://www.baidu.com/1.html",//资源url，客户端根据resoucetype，class_code使用
        public String resource_url;
        //"resource_bg_img_url":" www.baidu.com/img1.png",资源 的背景图
        public String resource_bg_img_url;
        //"resource_describe":"该资源描述",//资源描述
        public String resource_describe;

    }


}
