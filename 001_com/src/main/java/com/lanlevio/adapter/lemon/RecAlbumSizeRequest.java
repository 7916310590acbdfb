package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecAlbumSizeRequest extends BaseJsonCmdReq {
	
	/**
	 * Gson skips static fields by default. Expose matters only when exposure filtering is enabled.
	 */
	@Expose(serialize = false, deserialize = false)
	private static final int COMMAND_CODE = 240;
	@Expose(serialize = false, deserialize = false)
	private static final String COMMAND_NAME = "RecAlbumSizeReq";

	/**
	 * Written under "body", with channelNo as "ch_no", e.g. {"ch_no":3}.
	 */
	@SerializedName("body")
	RequestBody2 body;
	
	public RecAlbumSizeRequest(int channelNo) {
		super(COMMAND_CODE, COMMAND_NAME);
		this.body = new RequestBody2(channelNo);
	}

	public class RequestBody2{
		@SerializedName("ch_no")
		int channelNo;
		
		public RequestBody2(int channelNo) {
			this.channelNo = channelNo;
		}
	}
}
