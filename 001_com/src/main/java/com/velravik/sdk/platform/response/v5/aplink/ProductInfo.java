/*
 * Describes one product series: display image URL, LinkStep, link type, mode list, series name and
 * GUID, and localized display names. It travels as a Parcelable. writeToParcel emits seven fields
 * in a fixed order, and both the Parcel constructor and readFromParcel read them back in that
 * order. Nested LinkStep and ProductSeriesDisplayName objects go through
 * writeParcelable/readParcelable with their own class loaders. Any new field must be added at the
 * same position in all three places.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductInfo implements Parcelable {

    String display_imag_url;
    LinkStep link_step;
    int Link_type;
    List<String> product_modes;
    String product_series_name;
    String product_series_guid;
    ProductSeriesDisplayName product_series_display_name;

    /**
     * Refills an existing instance, mirroring the Parcel constructor step for step.
     */
    public void readFromParcel(Parcel in) {
        display_imag_url = in.readString();
        // readParcelable yields null when null was written, so link_step may come back null.
        link_step = in.readParcelable(LinkStep.class.getClassLoader());
        Link_type = in.readInt();
        product_modes = in.createStringArrayList();
        product_series_name = in.readString();
        product_series_guid = in.readString();
        product_series_display_name = in.readParcelable(ProductSeriesDisplayName.class.getClassLoader());
    }

    /**
     * Leaves every reference field null and Link_type 0.
     */
    public ProductInfo() {
    }

    public String getDisplay_imag_url() {
        return display_imag_url;
    }

    public LinkStep getLink_step() {
        return link_step;
    }

    /**
     * The getter name differs from the field in case only; it returns Link_type.
     */
    public int getLink_type() {
        return Link_type;
    }

    public List<String> getProduct_modes() {
        return product_modes;
    }

    public String getProduct_series_name() {
        return product_series_name;
    }

    public String getProduct_series_guid() {
        return product_series_guid;
    }

    public ProductSeriesDisplayName getProduct_series_display_name() {
        return product_series_display_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(display_imag_url);
        // A null link_step is written as a null marker, and the read side turns it back into null.
        dest.writeParcelable(link_step, flags);
        dest.writeInt(Link_type);
        dest.writeStringList(product_modes);
        dest.writeString(product_series_name);
        dest.writeString(product_series_guid);
        dest.writeParcelable(product_series_display_name, flags);
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    /**
     * Same read order as writeToParcel: string, LinkStep, int, string list, two strings, display
     * name.
     */
    public ProductInfo(Parcel in) {
        display_imag_url = in.readString();
        link_step = in.readParcelable(LinkStep.class.getClassLoader());
        Link_type = in.readInt();
        product_modes = in.createStringArrayList();
        product_series_name = in.readString();
        product_series_guid = in.readString();
        product_series_display_name = in.readParcelable(ProductSeriesDisplayName.class.getClassLoader());
    }


    @Override
    public String toString() {
        // Neither LinkStep nor ProductSeriesDisplayName overrides toString, so those two parts
        // print as the default class name and hash form.
        return "ProductInfo{" +
                "display_imag_url='" + display_imag_url + '\'' +
                ", link_step=" + link_step +
                ", Link_type=" + Link_type +
                ", product_modes=" + product_modes +
                ", product_series_name='" + product_series_name + '\'' +
                ", product_series_guid='" + product_series_guid + '\'' +
                ", product_series_display_name=" + product_series_display_name +
                '}';
    }
}
