/*
 * Holds the marquee entries; getList returns the stored ArrayList itself, so changes a caller
 * makes show up here.
 */
package com.oz.baseanswer.provider.marquee;

import java.io.Serializable;
import java.util.ArrayList;

public class MarqueeData implements Serializable {
    private ArrayList<MarqueeList> list;

    public ArrayList<MarqueeList> getList() {
        return list;
    }

    public void setList(ArrayList<MarqueeList> list) {
        this.list = list;
    }
}
