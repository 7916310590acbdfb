/*
 * Plain data model for a bid request: the top-level object holds an app, a device and a list of
 * impressions, and the nested classes and enums give those parts their fields and coded values.
 * Every field is public and mutable, and the only behavior anywhere is each enum constructor
 * storing its number, so callers fill and read objects directly. Fields left unset keep Java
 * defaults: null for objects and enum references, 0 for ints and 0.0 for doubles.
 */
package com.sollalin.entity;

import java.util.ArrayList;
import java.util.List;

public class BidRequestEntity {

    public String requestId;
    public String bidId;
    public App app;
    public Device2 device;
    /**
     * Raw List, so nothing checks that its elements are Impression objects; readers must cast each
     * element themselves.
     */
    public List impressions;

    public static class ExtensionInfo {
    }

    /**
     * Not static, unlike the other nested types, so an instance can only be created through an
     * enclosing BidRequestEntity, as in outer.new Session().
     */
    public class Session {
    }

    public static class App {
        public Endpoint endpoint;
        public String appId;
        public String appName;
    }

    public static class Device2 {
        public DeviceType deviceType;
        public String osVersion;
        public OsType osType;
        public String brand;
        public String model;
        public DeviceIds ids;
        public int dpi;
        public int screenWidth;
        public int screenHeight;
        /**
         * A plain int rather than the ConnectType enum, so any number can be stored;
         * ConnectType.value lists the defined codes.
         */
        public int connectType;
        public VideoSpec video;
        /**
         * Separate from ids.mac in DeviceIds; setting one does not set the other.
         */
        public String mac;
        /**
         * A plain int like connectType; CarrierType.value lists the defined codes.
         */
        public int carrierType;
        public String ip;
        public String language;
        public Geo geo;
        public String timezone;
        public String userAgent;
        public String appVersion;
        public String sdkVersion;
        public String bundleId;
        public String manufacturer;
        /**
         * Raw ArrayList, so no element type is enforced.
         */
        public ArrayList installedApps;
    }

    public static class DeviceIds {
        public String androidId;
        public String imei;
        public String idfa;
        public String oaid;
        public String mac;
        public String ipv6;
    }

    public static class Impression {
        public String impressionId;
        public String tagId;
        public SpaceScene scene;
        public int width;
        public int height;
        public BidType bidType;
        /**
         * Raw lists like impressions above; element types are not checked.
         */
        public List impressionUrls;
        public List clickUrls;
        public List creatives;
    }

    public static class VideoSpec {
        public String mimeType;
        public int duration;
        public int bitrate;

    }

    public static class Geo {
        public double latitude;
        public double longitude;
    }

    public static class Endpoint {
        public String host;
        public String path;
        public String url;
        public AcceptNetworkProtocol protocol;
    }

    public enum AcceptNetworkProtocol {
        /**
         * Codes here start at 1, so code equals ordinal() + 1 and the two cannot stand in for each
         * other.
         */
        all(1),
        https(2),
        http(3);
        /**
         * Package-private, so code outside com.sollalin.entity cannot read it. SpaceScene,
         * ConnectType and CarrierType expose a public value field instead.
         */
        final int code;

        AcceptNetworkProtocol(int code) {
            this.code = code;
        }
    }

    public enum DeviceType {
        unknown(0),
        mobile(1),
        pad(2);
        final int code;

        DeviceType(int code) {
            this.code = code;
        }
    }

    public enum OsType {
        unknown(0),
        android(1),
        ios(2);
        final int code;

        OsType(int code) {
            this.code = code;
        }
    }

    public enum BidType {
        unknown(0),
        cpm(1),
        cpc(2);
        final int code;

        BidType(int code) {
            this.code = code;
        }
    }

    public enum SpaceScene {
        unknown(0),
        feeds(1),
        banner(2),
        incentive(3),
        splash(4),
        touch(5),
        interstitial(6);

        /**
         * Values run 0 to 6 in declaration order, matching ordinal(), but only this public field
         * states the code explicitly.
         */
        public final int value;

        SpaceScene(int value) {
            this.value = value;
        }
    }

    public enum ConnectType {
        unknown(0),
        ethernet(1),
        wifi(2),
        unknown_g(3),
        two_g(4),
        three_g(5),
        four_g(6),
        five_g(7);
        public final int value;

        ConnectType(int value) {
            this.value = value;
        }
    }

    public enum CarrierType {
        unknown(0),
        mobile(1),
        unicom(2),
        telecom(3);
        public final int value;

        CarrierType(int value) {
            this.value = value;
        }
    }

    public enum InteractionType {
        unknown(0),
        appDownload(1),
        deeplink(2),
        landing_url(3),
        mini_program(4),
        universal_link_url(5);
        final int code;

        InteractionType(int code) {
            this.code = code;
        }
    }

    public enum AdStyle {
        unknown(0),
        horizontal_big_image(1),
        horizontal_video(2),
        vertical_big_image(3),
        vertical_video(4),
        square_big_image(5),
        square_video(6),
        horizontal_4_3_big_image(7),
        horizontal_4_3_video(8),
        vertical_3_4_big_image(9),
        vertical_3_4_video(10),
        horizontal_2_1_big_image(11),
        horizontal_2_1_video(12),
        vertical_1_2_big_image(13),
        vertical_1_2_video(14),
        horizontal_3_2_big_image(15),
        horizontal_3_2_video(16),
        vertical_2_3_big_image(17),
        vertical_2_3_video(18),
        /**
         * These jump to 1000 and 1001 after 18, so code differs from ordinal() here; any_image has
         * ordinal 19 but code 1000.
         */
        any_image(1000),
        any_video(1001);

        final int code;

        AdStyle(int code) {
            this.code = code;
        }
    }
}
