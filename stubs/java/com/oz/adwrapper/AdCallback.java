// Stand-in for the ad wrapper SDK's load callback (com.oz.adwrapper.AdCallback), which no registry serves.
package com.oz.adwrapper;

/**
 * Result of an {@link AdLoader#load()}; both methods do nothing here, so callers can call super.
 */
public class AdCallback {

    public void success(String adPlatform, String slotId, String providerSlotId) {
    }

    public void failed(String code, String msg) {
    }
}
