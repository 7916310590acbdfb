/*
 * Describes the reply to GetAdListRequest as a list of ads. Each ad gives its position, validity
 * window, click action and content, image URLs, last change time and display time.
 * getRelateRequestClass ties the response to its request type.
 */
package com.velravik.sdk.platform.response.app;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.app.GetAdListRequest;

import java.util.List;

public class GetAdListResponse extends BaseResponse {


    /**
     * A list, so one reply can carry several ads, one Body per entry.
     */
    public List<Body> body;

    @Override
    public Class<GetAdListRequest> getRelateRequestClass() {
        return GetAdListRequest.class;
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing GetAdListResponse.
     */
    public class Body {

        //"ad_position": 1, // 广告位置：详见附录：
        public int ad_position;
        //"ad_start_time": 1492588800, 广告有效期开始时间
        public long ad_start_time;
        //"ad_end_time": 1493798400 广告有效期结束时间
        public long ad_end_time;
        //"ad_link_action": 1, //广告点击后的动作类型：详见附录
        public int ad_link_action;

        // "ad_link_content": "", //广告点击后的动作内容
        public String ad_link_content;
        //"last_modify": "1492588800", //最后更新时间
        public long last_modify;
        //"ad_img_url": "www.baidu.com/img.png",//广告图片地址：等比例缩放，上下居中显示
        public String ad_img_url;
        //"ad_bg_img_url": "www.baidu.com/img.png",
        public String ad_bg_img_url;
        //"ad_display_time":3 广告动态显示时长
        public int ad_display_time;


    }


}
