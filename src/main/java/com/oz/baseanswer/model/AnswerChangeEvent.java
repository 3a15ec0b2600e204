/*
 * An empty type with no fields, whose instance carries meaning by its type alone.
 */
package com.oz.baseanswer.model;

public class AnswerChangeEvent {
    public AnswerChangeEvent() {
    }
}
