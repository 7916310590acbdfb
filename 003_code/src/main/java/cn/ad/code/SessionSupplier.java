package cn.ad.code;

public interface SessionSupplier {
    SdkComponent create();
}
