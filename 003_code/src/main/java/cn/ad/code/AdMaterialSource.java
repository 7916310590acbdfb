package cn.ad.code;

public interface AdMaterialSource {
    AdInfo getMaterial();
}
