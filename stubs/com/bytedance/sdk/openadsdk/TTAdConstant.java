// Stand-in for the CSJ (Pangle) ad SDK: every request answers "no ad"; not the vendor's code.
package com.bytedance.sdk.openadsdk;

/**
 * Constants of the SDK that the app compares against.
 */
public interface TTAdConstant {
    /** Interaction type of an ad whose click downloads an app. */
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
