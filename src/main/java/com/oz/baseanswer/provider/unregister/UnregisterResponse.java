/*
 * Typed response for the unregister call; it adds no fields to its base response.
 */
package com.oz.baseanswer.provider.unregister;

import com.oz.sdk.http.HttpQuestionResponse;

public class UnregisterResponse extends HttpQuestionResponse {
}
