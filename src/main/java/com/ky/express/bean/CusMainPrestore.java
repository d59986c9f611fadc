/*
 * Wraps a list of Data rows plus a recordCount. The count is stored separately and nothing ties it
 * to datas.size(), so either one may change without the other.
 */
package com.ky.express.bean;

import java.io.Serializable;
import java.util.List;

public class CusMainPrestore implements Serializable {
	private static final long serialVersionUID = 3320607454565193726L;

	private List<Data> datas;
	private int recordCount;

	public List<Data> getDatas() {
		return datas;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setDatas(List<Data> datas) {
		this.datas = datas;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	/**
	 * Data is a static nested class holding three Strings. Unlike the outer class, it does not
	 * implement Serializable.
	 */
	public static class Data {
		private String col_002;
		private String col_003;
		private String guid;

		public String getCol_002() {
			return col_002;
		}

		public String getCol_003() {
			return col_003;
		}

		public String getGuid() {
			return guid;
		}

		public void setCol_002(String col_002) {
			this.col_002 = col_002;
		}

		public void setCol_003(String col_003) {
			this.col_003 = col_003;
		}

		public void setGuid(String guid) {
			this.guid = guid;
		}


	}
}
