/*
 * Orders Brand.InnerData by comparing their category values; equals keeps Object's identity
 * behaviour.
 */
package net.galtavik.Controller.util;

import java.util.Comparator;

import net.galtavik.Controller.net.bean.Brand;

public class Brand_Comparator implements Comparator<Brand.InnerData> {

    @Override
    public int compare(Brand.InnerData o1, Brand.InnerData o2) {
        return o1.getCategory().compareTo(o2.getCategory());
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
