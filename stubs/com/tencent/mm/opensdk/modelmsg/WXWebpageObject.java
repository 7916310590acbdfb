/* Stand-in for the WeChat open SDK's WXWebpageObject (see openapi/WXAPIFactory): a web page as a message's content. */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
