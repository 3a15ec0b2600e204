/*
 * Typed response for the logout call; it adds no fields to its base response.
 */
package com.oz.baseanswer.provider.logout;

import com.oz.sdk.http.HttpQuestionResponse;

public class LogoutResponse extends HttpQuestionResponse {
}
