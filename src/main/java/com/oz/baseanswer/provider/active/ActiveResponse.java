/*
 * Typed response for the activation call; it adds nothing to its base response.
 */
package com.oz.baseanswer.provider.active;

import com.oz.sdk.http.HttpQuestionResponse;

public class ActiveResponse extends HttpQuestionResponse {
}
