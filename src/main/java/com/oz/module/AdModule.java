package com.oz.module;

/**
 * The ad module: registering it turns the app's ads on (AppContext.isFullVideoEnabled). The ad
 * services themselves are outside ones (com.ad.lib, com.oz.adwrapper).
 */
public class AdModule {
}
