// Stand-in for the CSJ (Pangle) ad SDK: every request answers "no ad"; not the vendor's code.
package com.bytedance.sdk.openadsdk;

/**
 * The "not interested" choice of an ad.
 */
public interface TTAdDislike {

    /**
     * Told what the user did with the dislike dialog.
     */
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
