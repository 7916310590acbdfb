package com.elrinor.core;

import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.model.AdConfig;

import java.lang.reflect.Constructor;

/**
 * Creates bid sources by reflecting over packed classes.
 *
 * <p>A bid-source class may not be on the classpath. A missing class is treated as a normal
 * state: {@link #create} catches the {@link ClassNotFoundException}, logs and returns
 * {@code null}.</p>
 *
 * <p>Naming convention:
 * {@code com.elrinor.core.<packageName>.<prefix><classSegment>BidSource}, e.g. {@code com.elrinor.core.reward.MgRewardBidSource}.</p>
 */
public final class BidSourceFactory {

    private static final String TAG = "BidSourceFactory";

    /** A placement type: {@code packageName} is the lowercase folder, {@code classSegment} the class-name part. */
    public enum AdType {
        REWARD("reward", "Reward"),
        BANNER("banner", "Banner"),
        INTERSTITIAL("interstitial", "Interstitial"),
        SPLASH("splash", "Splash"),
        NATIVE("natives", "Native");

        private final String packageName;
        private final String classSegment;

        AdType(String packageName, String classSegment) {
            this.packageName = packageName;
            this.classSegment = classSegment;
        }
    }

    private BidSourceFactory() {
    }

    /**
     * Build the source, or return {@code null} if the channel's class isn't packaged, the channel
     * isn't supported for this type, or the inputs are invalid.
     */
    public static AllBidSource create(AdType type, AdChannel channel, AdConfig config) {
        // Checked first, because classPrefix switches on the channel and a switch on a null enum
        // throws NullPointerException.
        if (type == null || channel == null || config == null) {
            return null;
        }
        String prefix = classPrefix(channel);
        // A channel with no prefix, or an excluded banner pairing, returns here before any
        // reflection, so nothing is logged for it.
        if (prefix == null || !supports(type, channel)) {
            return null;
        }
        // packageName is the lowercase folder, classSegment the class-name part.
        String className = "com.elrinor.core." + type.packageName + "." + prefix + type.classSegment + "BidSource";
        try {
            Class<?> cls = Class.forName(className);
            // Checked before any constructor lookup, so a class with the right name but another
            // type is logged and never instantiated.
            if (!AllBidSource.class.isAssignableFrom(cls)) {
                SDKLogUtil.e(TAG, className + " does not implement AllBidSource");
                return null;
            }
            try {
                // The three-argument form (appId, slotId, appKey) is tried first, and classes with
                // only (appId, slotId) fall back below. If neither exists, the second
                // NoSuchMethodException reaches the Throwable handler.
                Constructor<?> ctor = cls.getConstructor(String.class, String.class, String.class);
                return (AllBidSource) ctor.newInstance(config.getAppId(), config.getSlotId(), config.getAppKey());
            } catch (NoSuchMethodException e) {
                Constructor<?> ctor = cls.getConstructor(String.class, String.class);
                return (AllBidSource) ctor.newInstance(config.getAppId(), config.getSlotId());
            }
        } catch (ClassNotFoundException notPackaged) {
            // The channel's adapter class isn't packaged.
            SDKLogUtil.d(TAG, "source not packaged, skip: " + channel + "/" + type);
            return null;
        } catch (Throwable t) {
            SDKLogUtil.e(TAG, "create source failed: " + channel + "/" + type, t);
            return null;
        }
    }

    /**
     * Class-name prefix for a channel, or {@code null} if the channel has no bid-source classes.
     */
    private static String classPrefix(AdChannel channel) {
        switch (channel) {
            case mg:
                return "Mg";
            case magic:
                return "Magic";
            case mgx:
                return "MGX";
            case ky:
                return "MGKK";
            case uu:
                return "MGUU";
            case fw:
                return "MGFF";
            case ms:
                return "MGMM";
            case szyd:
                return "MGSZ";
            case wm:
                return "MGWW";
            case yt:
                return "MGHX";
            case jt:
                return "MGJJ";
            default:
                return null;
        }
    }

    /** Which channel/type combinations actually exist as classes in this SDK build. */
    private static boolean supports(AdType type, AdChannel channel) {
        // Banners are not implemented for jt, wm and mgx.
        if (type == AdType.BANNER) {
            return channel != AdChannel.jt
                    && channel != AdChannel.wm
                    && channel != AdChannel.mgx;
        }
        // Every other type passes. A missing class for it is then handled by the
        // ClassNotFoundException branch.
        return true;
    }
}
