/* Stand-in for the Kookong IR SDK's LineupData (vendor jar, not served on Maven Central): the
 * channels of a TV lineup. */
package com.kookong.app.data.api;

import com.hzy.tvmao.model.db.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class LineupData {
    public List<ChannelInfo> list = new ArrayList<>();
}
