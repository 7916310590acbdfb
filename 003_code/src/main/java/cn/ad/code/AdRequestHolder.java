package cn.ad.code;

/**
 * Abstract base holding a slot type, an event listener and config data.
 */
@Deprecated
public abstract class AdRequestHolder {
    public final int slotType;        // Ad slot type identifier
    public final AdEventListener adSlot; // Ad event callback listener
    public final AdConfigData adConfig; // Associated config data

    /**
     * @param slotType Ad slot type identifier
     * @param adSlot Ad event callback listener
     * @param adConfig Associated config data
     */
    public AdRequestHolder(int slotType, AdEventListener adSlot, AdConfigData adConfig) {
        this.slotType = slotType;
        this.adSlot = adSlot;
        this.adConfig = adConfig;
    }
}
