/*
 * An empty type with no fields or constructor, whose instance carries meaning by its type alone.
 */
package com.oz.baseanswer.model;

public class WxEvent {

}
