package cn.ad.code;

public interface ContainerAdItem {
    AdContainer getContainer();
}
