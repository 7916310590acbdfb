package cj.mobile.jt.core.nativead.convert;

public final class NativeAdConvert {
  
}
