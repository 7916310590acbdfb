/*
 * Holds a Chinese and an English display name and picks one by system language, falling back to
 * fixed names when either is missing. It is also a Parcelable, writing cn then en.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velravik.sdk.utils.LanguageUtil;

public class ProductSeriesDisplayName implements Parcelable {
    public String cn;
    public String en;

    public ProductSeriesDisplayName() {
    }

    /**
     * With a null context the language is taken as zh-Hans. The stored names are used only when
     * productDiplay is non-null and both cn and en are non-empty; the comparison ignores case.
     * Example: context null, cn "A", en "B" gives "A". With cn "A" and en "" it gives the fixed
     * Chinese fallback, because en is empty. Any language other than zh-Hans, such as "en",
     * selects the English side.
     */
    public static String getProductName(@Nullable ProductSeriesDisplayName productDiplay, @Nullable Context context){
        String lang = (context == null) ? "zh-Hans" : LanguageUtil.getCurrentSystemLanguage(context);
        if (productDiplay != null && !TextUtils.isEmpty(productDiplay.cn) && !TextUtils.isEmpty(productDiplay.en)) {
            return "zh-Hans".equalsIgnoreCase(lang) ? productDiplay.cn : productDiplay.en;
        } else {
            return "zh-Hans".equalsIgnoreCase(lang) ? "海雀摄像头" : "Garviza Camera";
        }
    }

    /**
     * Refills an existing instance in the same order as writeToParcel, cn then en.
     */
    public void readFromParcel(Parcel in) {
        cn = in.readString();
        en = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cn);
        dest.writeString(en);
    }

    public static final Creator<ProductSeriesDisplayName> CREATOR = new Creator<ProductSeriesDisplayName>() {
        @Override
        public ProductSeriesDisplayName createFromParcel(Parcel in) {
            return new ProductSeriesDisplayName(in);
        }

        @Override
        public ProductSeriesDisplayName[] newArray(int size) {
            return new ProductSeriesDisplayName[size];
        }
    };

    /**
     * Reads cn then en, matching writeToParcel.
     */
    public ProductSeriesDisplayName(Parcel in) {
        cn = in.readString();
        en = in.readString();
    }

    /**
     * Returns a fixed English literal.
     */
    public static String getDefaultNameEn() {
        return "Garviza Seeker";
    }

    /**
     * Returns a fixed Chinese literal, the same one getProductName uses as its Chinese fallback.
     */
    public static String getDefaultNameCn() {
        return "海雀摄像头";
    }

}
