/*
 * Serves randomly generated warning data to a WarningMessageViewInterface instead of calling any
 * service. Only the three-argument loadWarningMessage does anything: it ignores its arguments and
 * passes the view a one-element list holding a message built from RandomUtil values. Every other
 * interface method has an empty body.
 */
package com.velravik.video.message.presenter;

import android.content.Context;

import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.model.WarningMessageManager;
import com.velravik.video.message.util.RandomUtil;
import com.velravik.video.message.view.WarningMessageViewInterface;

import java.util.Arrays;
import java.util.List;

public class WarningMessagePresenterTest implements WarningMessagePresenterInterface {


    private WarningMessageViewInterface viewInterface;
    private WarningMessageManager dataManager;
    private Context context;

    public WarningMessagePresenterTest() {
    }

    public WarningMessagePresenterTest(WarningMessageViewInterface viewInterface) {
        this.viewInterface = viewInterface;
        this.dataManager = WarningMessageManager.getInstance();
    }

    /**
     * Chains to the one-argument constructor, then stores the context that mockWarningMessage
     * passes to RandomUtil.randomDrawable.
     */
    public WarningMessagePresenterTest(WarningMessageViewInterface viewInterface, Context context) {
        this(viewInterface);
        this.context = context;
    }

    @Override
    public void loadWarningMessage(String deviceId, long utcTime, int count) {
        // Each call builds a new random message, so consecutive loads return different ids, times
        // and titles.
        WarningMessage warningMessage = mockWarningMessage();
        viewInterface.onLoadWarningMessage(Arrays.asList(warningMessage));
    }

    /**
     * 伪造一条报警消息
     */
    private WarningMessage mockWarningMessage() {
        // The id comes from randomString(20), and the title and device id from randomString(10);
        // the time and cloud flag are also random.
        WarningMessage warningMessage = new WarningMessage();
        warningMessage.setId(RandomUtil.randomString(20));
        warningMessage.setUtcTime(RandomUtil.randomLong());
        warningMessage.setMsgTitle(RandomUtil.randomString(10));
        warningMessage.setMsgIcon(RandomUtil.randomDrawable(context));
        warningMessage.setDeviceId(RandomUtil.randomString(10));
        warningMessage.setCloudOpened(RandomUtil.randomBoolean());


        return warningMessage;
    }

    @Override
    public void loadWarningMessage(String deviceId, int pushType, long utcTime, int count) {

    }

    @Override
    public void checkCloudInfo(String deviceId) {

    }

    @Override
    public void checkCloudInfo(String deviceId, int pushType, long lastUtcTime) {

    }


    @Override
    public void setDevMsgRead(String deviceId, long msgid) {

    }

    @Override
    public void deleteDeviceMsg(String deviceId, List<Long> msgids) {

    }

}
