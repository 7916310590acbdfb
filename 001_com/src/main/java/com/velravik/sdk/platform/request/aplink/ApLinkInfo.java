/*
 * Holds one entry of network and product details (ssid, product code, image, description, service
 * type and ports, series GUID, display name and pin) and moves it between Android components as a
 * Parcelable. Values come in through the eight-argument constructor or the setters. CREATOR and
 * the Parcel constructor rebuild an instance by reading the fields back in the order writeToParcel
 * wrote them.
 */
package com.velravik.sdk.platform.request.aplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;

public class ApLinkInfo implements Parcelable {
  /**
   * Fields are package-private, so classes in this package can read them directly as well as
   * through the getters.
   */
  String ssid;
  String product_code;
  String image_url;
  String description;
  int service_type;
  String service_ports;
  String product_series_guid;
  ProductSeriesDisplayName product_name;
  String pin;

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the wire order, and the Parcel constructor must read in exactly the same
    // order; it differs from declaration order, with product_code written after
    // product_series_guid.
    dest.writeString(ssid);
    dest.writeString(image_url);
    dest.writeString(description);
    dest.writeInt(service_type);
    dest.writeString(service_ports);
    dest.writeString(product_series_guid);
    dest.writeString(product_code);
    // writeParcelable records the class name with the value, so reading it back needs a class
    // loader that can find ProductSeriesDisplayName.
    dest.writeParcelable(product_name, flags);
    dest.writeString(pin);
  }

  public ApLinkInfo(Parcel in) {
    ssid = in.readString();
    image_url = in.readString();
    description = in.readString();
    service_type = in.readInt();
    service_ports = in.readString();
    product_series_guid = in.readString();
    product_code = in.readString();
    // A null product_name written by writeToParcel reads back as null here.
    product_name = in.readParcelable(ProductSeriesDisplayName.class.getClassLoader());
    pin = in.readString();
  }

  /**
   * product_name is not set here and stays null until setProduct_name is called.
   */
  public ApLinkInfo(String ssid, String image_url, String description, int service_type, String service_ports, String product_series_guid, String product_code, String pin) {
    this.ssid = ssid;
    this.image_url = image_url;
    this.description = description;
    this.service_type = service_type;
    this.service_ports = service_ports;
    this.product_series_guid = product_series_guid;
    this.product_code = product_code;
    this.pin = pin;
  }

  /**
   * Android calls CREATOR to rebuild single instances and typed arrays when unparceling.
   */
  public static final Creator<ApLinkInfo> CREATOR = new Creator<ApLinkInfo>() {

    public ApLinkInfo createFromParcel(Parcel source) {
      return new ApLinkInfo(source);
    }

    public ApLinkInfo[] newArray(int size) {
      return new ApLinkInfo[size];
    }
  };

  public String getProduct_code() {
    return product_code;
  }

  public String getImage_url() {
    return image_url;
  }

  public String getDescription() {
    return description;
  }

  public int getService_type() {
    return service_type;
  }

  public String getService_ports() {
    return service_ports;
  }

  public String getSsid() {
    return ssid;
  }

  public String getProduct_series_guid() {
    return product_series_guid;
  }

  public ProductSeriesDisplayName getProduct_name() {
    return product_name;
  }

  public String getPin() {
    return pin;
  }

  public void setProduct_code(String product_code) {
    this.product_code = product_code;
  }

  public void setImage_url(String image_url) {
    this.image_url = image_url;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setService_type(int service_type) {
    this.service_type = service_type;
  }

  public void setService_ports(String service_ports) {
    this.service_ports = service_ports;
  }

  public void setProduct_series_guid(String product_series_guid) {
    this.product_series_guid = product_series_guid;
  }

  public void setProduct_name(ProductSeriesDisplayName product_name) {
    this.product_name = product_name;
  }

  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  @Override
  public String toString() {
    // pin is not included in this text, and product_name is printed under the label
    // product_series_display_name.
    return "ApLinkInfo{" +
            "ssid='" + ssid + '\'' +
            "product_code='" + product_code + '\'' +
            ", image_url='" + image_url + '\'' +
            ", description='" + description + '\'' +
            ", service_type=" + service_type +
            ", service_ports='" + service_ports + '\'' +
            ", product_series_guid='" + product_series_guid + '\'' +
            ", product_series_display_name=" + product_name +
            '}';
  }
}
