/*
 * Empty serializable payload type used as the data field of WdResponse.
 */
package com.oz.baseanswer.provider.wd;

import java.io.Serializable;

public class WdData implements Serializable {
}
