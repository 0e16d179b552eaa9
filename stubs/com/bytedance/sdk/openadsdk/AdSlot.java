// Stand-in for the CSJ (Pangle) ad SDK: every request answers "no ad"; not the vendor's code.
package com.bytedance.sdk.openadsdk;

/**
 * What an ad request asks for: the slot id and the wanted sizes, which the stand-in, having no ad,
 * does not need. Built with {@link Builder}.
 */
public class AdSlot {

    private AdSlot() {
    }

    /**
     * Takes the request's settings; {@link #build()} makes the AdSlot.
     */
    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        /**
         * Size in px of the image the caller can show (splash ads).
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        /**
         * Size of the wanted template ad view; 0 as height means "any".
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
