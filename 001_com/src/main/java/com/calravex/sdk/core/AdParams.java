package com.calravex.sdk.core;

/** One ad request: the slot (ad id) to load. */
public class AdParams {
    private final String adId;

    private AdParams(Builder builder) {
        this.adId = builder.adId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAdId() {
        return adId;
    }

    public static final class Builder {
        private String adId;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
