// Stand-in for the CSJ (Pangle) ad SDK: every request answers "no ad"; not the vendor's code.
package com.bytedance.sdk.openadsdk;

/**
 * The app's registration with the SDK (app id and name); the stand-in needs neither. Built with
 * {@link Builder}.
 */
public class TTAdConfig {

    private TTAdConfig() {
    }

    /**
     * Takes the settings; {@link #build()} makes the TTAdConfig.
     */
    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
