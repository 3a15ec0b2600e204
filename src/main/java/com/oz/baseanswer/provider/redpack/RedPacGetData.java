/*
 * Empty serializable payload for RedPacGetResponse; it declares no fields.
 */
package com.oz.baseanswer.provider.redpack;

import java.io.Serializable;

public class RedPacGetData implements Serializable {
}
