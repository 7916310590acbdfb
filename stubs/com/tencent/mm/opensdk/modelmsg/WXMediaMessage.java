/* Stand-in for the WeChat open SDK's WXMediaMessage (see openapi/WXAPIFactory): a shared message's text, thumbnail and
 * content. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject object) {
        mediaObject = object;
    }

    public interface IMediaObject {
    }
}
