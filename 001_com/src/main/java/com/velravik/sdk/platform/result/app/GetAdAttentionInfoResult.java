/*
 * Turns a GetAdAttentionInfoResponse into a list of AdAttentionInfo entities. The constructor
 * hands the response to PlatformApiResult and then calls createBy. createBy copies each response
 * Body, field by field, into a new entity. The list is built only when the code is 0 and the body
 * exists; otherwise getAdList returns null.
 */
package com.velravik.sdk.platform.result.app;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.response.app.GetAdAttentionInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetAdAttentionInfoResult extends PlatformApiResult<GetAdAttentionInfoResponse> {

    /**
     * Null until createBy builds it. An empty body list gives an empty list, not null.
     */
    private List<AdAttentionInfo> adList;

    public List<AdAttentionInfo> getAdList() {
        return adList;
    }

    public GetAdAttentionInfoResult(GetAdAttentionInfoResponse response) {
        super(response);
        // createBy runs after super, so the base class holds the response first. A null response
        // throws NullPointerException when createBy reads response.body.
        createBy(response);
    }

    @Override
    public void createBy(GetAdAttentionInfoResponse response) {
        List<GetAdAttentionInfoResponse.Body> adAttentionInfoList = response.body;
        // Example: code 0 with three bodies yields three entities in the same order. Code 5 leaves
        // adList untouched, which is null after construction.
        if (response.getCode() == 0 && adAttentionInfoList != null) {
            adList = new ArrayList<>();
            for (GetAdAttentionInfoResponse.Body adAttentionInfo : adAttentionInfoList) {

                AdAttentionInfo adAttentionInfoEntity = new AdAttentionInfo();
                adAttentionInfoEntity.setAttention_code(adAttentionInfo.attention_code);
                adAttentionInfoEntity.setAttention_type(adAttentionInfo.attention_type);
                adAttentionInfoEntity.setResource_type(adAttentionInfo.resource_type);
                adAttentionInfoEntity.setResource_url(adAttentionInfo.resource_url);
                adAttentionInfoEntity.setFree_service_id(adAttentionInfo.free_service_id);
                adAttentionInfoEntity.setAttenion_start_time(adAttentionInfo.attenion_start_time);
                adAttentionInfoEntity.setAttenion_end_time(adAttentionInfo.attenion_end_time);
                adAttentionInfoEntity.setClass_code(adAttentionInfo.class_code);
                adAttentionInfoEntity.setResource_describe(adAttentionInfo.resource_describe);
                adAttentionInfoEntity.setAction_type(adAttentionInfo.action_type);
                adAttentionInfoEntity.setAction_link_url(adAttentionInfo.action_link_url);
                adAttentionInfoEntity.setAction_describe(adAttentionInfo.action_describe);
                adAttentionInfoEntity.setKeep_after_add(adAttentionInfo.keep_after_add);
                adAttentionInfoEntity.setResource_bg_img_url(adAttentionInfo.resource_bg_img_url);
                adList.add(adAttentionInfoEntity);
            }
        }
    }
}
