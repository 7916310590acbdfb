/*
 * Pairs a currency with a total amount, and the setter rounds the amount to two decimal places
 * before storing it.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.Currency;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UserServicePriceInfo implements Serializable{
    /**
     * 货币
     */
    private Currency currency;

    /**
     * 总共金额
     */
    private float totalFee;

    public void setTotalFee(float f) {
        // The "#.00" pattern rounds half-even and allows no leading zero, so 0.5f formats as ".50"
        // and parses back to 0.5. US symbols keep the decimal point a dot, so Float.valueOf can
        // read the text in any default locale.
        DecimalFormat df1 = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        f = Float.valueOf(df1.format(f));
        this.totalFee = f;
    }

    public Currency getCurrency() {
        return currency;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
