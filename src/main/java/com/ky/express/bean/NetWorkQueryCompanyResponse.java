/*
 * Wraps one serializable list of CompanyNetWorkVO records, whose getter and setter return and
 * store the list reference itself.
 */
package com.ky.express.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NetWorkQueryCompanyResponse implements Serializable{

	private ArrayList<CompanyNetWorkVO> datas;

	public ArrayList<CompanyNetWorkVO> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<CompanyNetWorkVO> datas) {
		this.datas = datas;
	}
	
	
	
	
}
