// Stand-in for the ad wrapper SDK's load parameters (com.oz.adwrapper.AdConfig), which no registry serves.
package com.oz.adwrapper;

/**
 * The parameters of one ad load: the placement name.
 */
public class AdConfig {
    private String placement;

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }
}
