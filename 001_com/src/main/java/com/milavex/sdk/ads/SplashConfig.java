/*
 * A protocol message holding two optional integers, cacheTop and adLoadTimeout, plus unknown
 * fields handed to the ProtoMessage base along with the shared ADAPTER. The static CREATOR is
 * built from that same adapter for Parcelable use. Equality compares the unknown fields and both
 * values, and hashCode mixes them with multiplier 37 and caches the result.
 */
package com.milavex.sdk.ads;

import android.os.Parcelable;

public final class SplashConfig extends com.milavex.sdk.share.proto.ProtoMessage {
  public static final com.milavex.sdk.share.proto.ProtoMessageAdapter ADAPTER = new SplashConfigAdapter();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<SplashConfig> CREATOR = com.milavex.sdk.share.proto.ProtoMessage.newCreator(ADAPTER);

  public final Integer cacheTop;

  public final Integer adLoadTimeout;

  public SplashConfig(Integer cacheTop, Integer adLoadTimeout, ProtoBytes unknownFields) {
    super(ADAPTER, unknownFields);
    this.cacheTop = cacheTop;
    this.adLoadTimeout = adLoadTimeout;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SplashConfig)) return false;
    SplashConfig o = (SplashConfig) other;
    return unknownFields().equals(o.unknownFields())
            && ObjectUtil.isEqual(cacheTop, o.cacheTop)
            && ObjectUtil.isEqual(adLoadTimeout, o.adLoadTimeout);
  }

  @Override
  public int hashCode() {
    int result = cachedHashCode;
    // A cached 0 means not yet computed, so a hash that truly comes out as 0 is recomputed on
    // every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cacheTop != null ? cacheTop.hashCode() : 0);
      result = result * 37 + (adLoadTimeout != null ? adLoadTimeout.hashCode() : 0);
      cachedHashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cacheTop != null) {
      builder.append(", cacheTop=").append(cacheTop);
    }
    if (adLoadTimeout != null) {
      builder.append(", ad_load_timeout=").append(adLoadTimeout);
    }
    // Each present field adds a leading ", ", and replacing the first two chars puts the prefix
    // there instead. With only cacheTop=3 this gives SplashConfig{cacheTop=3}; with both null the
    // empty builder gives SplashConfig{}.
    return builder.replace(0, 2, "SplashConfig{").append('}').toString();
  }
}
