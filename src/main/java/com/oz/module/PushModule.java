package com.oz.module;

/**
 * The push module, which wraps an outside push service; registering it is all the app does with it.
 */
public class PushModule {
}
