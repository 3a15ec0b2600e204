package com.oz.module;

/**
 * The statistics module, which wraps an outside statistics upload service; registering it is all
 * the app does with it.
 */
public class StatModule {
}
