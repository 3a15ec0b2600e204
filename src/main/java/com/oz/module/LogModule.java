package com.oz.module;

/**
 * The logging module registered at start-up; the records themselves are written by
 * com.oz.logger.EventLogger to the Android log.
 */
public class LogModule {
}
