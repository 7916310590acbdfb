/*
 * A ListCategory request sent with 100 as the base constructor's second argument, whose body
 * language comes from the caller's locale string.
 */
package com.velravik.sdk.platform.request.v5.feedback;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * <p>
 * 描述：问题分类列表
 */
public class ListCategoryRequest extends V5BaseRequest {

  public Body body;
  private String session_key;

  public ListCategoryRequest(String lang, String session_key) {
    super("ListCategory", 100);
    body = new Body();
    // Any lang containing "zh", such as "zh_CN", maps to "zh-Hans", and every other value, e.g.
    // "fr", becomes "en"; a null lang throws here.
    if (lang.contains("zh")) {
      body.language_name = "zh-Hans";
    } else {
      body.language_name = "en";
    }
    this.session_key = session_key;
  }

  public class Body {
    String core_code = "CQ11344";
    String client_id = "YOUR_CLIENT_ID";
    int client_type = 2;
    String language_name;
  }

}
