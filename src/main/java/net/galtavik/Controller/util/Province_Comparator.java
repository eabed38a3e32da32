/*
 * Orders Province.InnerData items with their category's own compareTo, so a sort groups entries by
 * category; equals keeps Object's identity check.
 */
package net.galtavik.Controller.util;

import java.util.Comparator;

import net.galtavik.Controller.net.bean.Province;

//自定义比较器
public class Province_Comparator implements Comparator<Province.InnerData> {
    
	public Province_Comparator() {
	}

	@Override
	public int compare(Province.InnerData o1, Province.InnerData o2) {
		return o1.getCategory().compareTo(o2.getCategory());
	}

	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}
}
