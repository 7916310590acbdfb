/*
 * Builds an AddUserFeedback request whose Body carries the feedback text, contact, category and
 * event time. The two constructors differ only in whether one attachment string is added to
 * compress_attachment. Both fix feedback_type at 2 and leave client_type at its default of 2.
 */
package com.velravik.sdk.platform.request.v5.feedback;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class FeedbackInfo extends V5BaseRequest {

  public Body body;

  public FeedbackInfo(String client_id, String content, String contact,
                      String attachment, String category_guid, long event_timestamp) {
    super("AddUserFeedback");
    body = new Body();
    body.client_id = client_id;
    body.content = content;
    body.contact = contact;
    // The list starts empty, so after this it holds exactly the one attachment passed in, even
    // when that argument is null.
    body.compress_attachment.add(attachment);
    body.category_guid = category_guid;
    body.event_timestamp = event_timestamp;
    body.feedback_type = 2;
  }

  /**
   * Without an attachment, compress_attachment stays an empty list rather than null.
   */
  public FeedbackInfo(String client_id, String content, String contact, long event_timestamp, String category_guid) {
    super("AddUserFeedback");
    body = new Body();
    body.client_id = client_id;
    body.content = content;
    body.contact = contact;
    body.event_timestamp = event_timestamp;
    body.category_guid = category_guid;
    body.feedback_type = 2;
  }

  public static class Body {
    public String client_id;
    public int client_type = 2;
    public String content; /*内容*/
    public String contact;
    public List<String> compress_attachment = new ArrayList<>(1);/*附件 压缩后zip属性*/
    public long event_timestamp;
    public String category_guid;
    public int feedback_type;

  }

}
