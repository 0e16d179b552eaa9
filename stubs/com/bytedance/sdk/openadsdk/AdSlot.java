// Stand-in for the CSJ (Pangle) ad SDK: every request answers "no ad"; not the vendor's code.
package com.bytedance.sdk.openadsdk;

/**
 * What an ad request asks for: the slot id and the wanted sizes. Built with {@link Builder}.
 */
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private int adCount = 1;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;

    private AdSlot() {
    }

    /**
     * The ad slot id the request is for.
     */
    public String getCodeId() {
        return codeId;
    }

    /**
     * Collects the request's settings; {@link #build()} makes the AdSlot.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        /**
         * Size in px of the image the caller can show (splash ads).
         */
        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * Size of the wanted template ad view; 0 as height means "any".
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
