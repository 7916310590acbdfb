package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the device for its album's file list (answered by RecPhotoListResponse); body {"ch_no":n}.
 */
public class RecPhotoListRequest extends BaseJsonCmdReq {

	@Expose(serialize = false, deserialize = false)
	private static final int COMMAND_CODE = 239;
	@Expose(serialize = false, deserialize = false)
	private static final String COMMAND_NAME = "RecAlbumListReq";

	@SerializedName("body")
	Body body;

	public RecPhotoListRequest(int channelNo) {
		super(COMMAND_CODE, COMMAND_NAME);
		this.body = new Body(channelNo);
	}

	public static class Body {
		@SerializedName("ch_no")
		int channelNo;

		public Body(int channelNo) {
			this.channelNo = channelNo;
		}
	}
}
