package cn.ad.code;

/**
 * An ad item that names the network it came from.
 */
public interface SdkAdItem extends AdItem {
    int getSdkType();
}
