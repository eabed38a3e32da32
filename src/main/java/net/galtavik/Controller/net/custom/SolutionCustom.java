/*
 * Holds a server response that lists solution records; it is parsed by the JsonResponseParser
 * named in the xUtils annotation and extends Success for the fields that class carries. Each
 * InnerData is one record with ids, names, counts and a buttons string, and
 * LocalSolution.fromInnerData copies part of it into a database row.
 */
package net.galtavik.Controller.net.custom;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.net.bean.JsonResponseParser;
import net.galtavik.Controller.net.bean.Success;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SolutionCustom extends Success {
	private List<InnerData> Data;

	public List<InnerData> getData() {
		// A missing list yields a new empty ArrayList on each call, so loops need no null check,
		// but items added to that list are not kept in the response.
		return Data == null ? new ArrayList<>() : Data;
	}

	public void setData(List<InnerData> data) {
		Data = data;
	}

	/**
	 * InnerData is a non-static inner class, so every instance is tied to an enclosing
	 * SolutionCustom.
	 */
	public class InnerData {
		private int id;
		private String name;
		private String brandName;
		private int praiseCount;
		private int useCount;
		private int brandId;
		private int schemeId;
		private int categoryId;
		private String buttons;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public int getPraiseCount() {
			return praiseCount;
		}

		public void setPraiseCount(int praiseCount) {
			this.praiseCount = praiseCount;
		}

		public int getUseCount() {
			return useCount;
		}

		public void setUseCount(int useCount) {
			this.useCount = useCount;
		}

		public int getBrandId() {
			return brandId;
		}

		public void setBrandId(int brandId) {
			this.brandId = brandId;
		}

		public int getSchemeId() {
			return schemeId;
		}

		public void setSchemeId(int schemeId) {
			this.schemeId = schemeId;
		}

		public int getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public String getButtons() {
			return buttons;
		}

		public void setButtons(String buttons) {
			this.buttons = buttons;
		}
	}
}
