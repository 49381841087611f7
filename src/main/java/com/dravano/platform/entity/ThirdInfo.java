/*
 * Holds four ids collected through a fluent builder, each setter writing straight into a single
 * instance.
 */
package com.dravano.platform.entity;

/**
 * The attribution and device ids that /getThirdInfo hands to the page.
 */
public class ThirdInfo {
    private String afID;
    private String adid;
    private String kochavaId;
    private String androidId;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The builder fills this one instance, and build returns it rather than a copy, so setters
         * called after build still change the built object. Ids never set stay null.
         */
        private final ThirdInfo info = new ThirdInfo();

        public Builder afID(String afID) {
            info.afID = afID;
            return this;
        }

        public Builder adid(String adid) {
            info.adid = adid;
            return this;
        }

        public Builder kochavaId(String kochavaId) {
            info.kochavaId = kochavaId;
            return this;
        }

        public Builder androidId(String androidId) {
            info.androidId = androidId;
            return this;
        }

        public ThirdInfo build() {
            return info;
        }
    }
}
