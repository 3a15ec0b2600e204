/*
 * A small mutable holder that carries one public tab index value.
 */
package com.oz.baseanswer.model;

public class ChangeTabEvent {

    /**
     * Public and unvalidated, so any int is accepted, and an unset value reads as 0.
     */
    public int tabIndex;
}
