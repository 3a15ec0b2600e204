/*
 * Typed response for the task report call; it adds no fields to its base response.
 */
package com.oz.baseanswer.provider.task;

import com.oz.sdk.http.HttpQuestionResponse;

public class TaskReportResponse extends HttpQuestionResponse {
}
