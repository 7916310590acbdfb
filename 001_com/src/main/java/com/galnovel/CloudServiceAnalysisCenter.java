/*
 * Receives Cloud_Service_Analytics broadcasts and dispatches on an integer type extra. Entering
 * the cloud service stamps the current time, a finished payment passes the trade status and pay
 * method to two report steps in turn, and a loaded web page goes to the web-timing step. Intents
 * without a type extra, or with a type other than 0 to 2, are ignored.
 */
package com.galnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class CloudServiceAnalysisCenter extends BroadcastReceiver {

    public static final String ACTION_CLOUD_SERVICE = "Cloud_Service_Analytics";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TRADE_STATUS = "tradeStatus";
    private static final String EXTRA_PAY_METHOD = "payMethod";
    private static final String TEXT_PAY_METHOD = "支付方式(PayMethod) : ";
    private static final int TYPE_COMEIN_CLOUD_SERVICE = 0;
    private static final int TYPE_PAY_OVER = 1;
    private static final int TYPE_LOAD_WEB_OK = 2;

    /**
     * Holds the wall-clock milliseconds of the latest entry into the cloud service, and stays 0
     * until the first one. It is an instance field, so it survives only while the same receiver
     * instance gets the later broadcasts.
     */
    private long mComeInTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.getAction().equals(ACTION_CLOUD_SERVICE)) {
            return;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, -1);
        if (type == -1) {
            return;
        }
        switch (type) {
            case TYPE_COMEIN_CLOUD_SERVICE:
                reportComeInCloudService();
                break;
            case TYPE_PAY_OVER:
                // The trade status defaults to 1 when the sender leaves it out.
                int tradeStatus = intent.getIntExtra(EXTRA_TRADE_STATUS, 1);
                String payMethod = intent.getStringExtra(EXTRA_PAY_METHOD);
                reportPayOver(tradeStatus, payMethod);
                reportPayOverTime(payMethod);
                break;
            case TYPE_LOAD_WEB_OK:
                reportWebLoadedTime(null);
                break;
        }
    }

    private void reportComeInCloudService() {
        mComeInTime = System.currentTimeMillis();
    }

    private void reportPayOver(int tradeStatus, String type) {

    }

    private void reportPayOverTime(String payMethod) {

    }

    private void reportWebLoadedTime(String type) {

    }
}
