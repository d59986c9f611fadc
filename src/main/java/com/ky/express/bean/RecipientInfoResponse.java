package com.ky.express.bean;

import java.util.List;

//国内件收件地址信息响应类
public class RecipientInfoResponse {
	private List<RecipientInfoVO> datas;
	/**
	 * recordCount is stored separately and not derived from datas.size(), so the two can differ.
	 * datas is null until set.
	 */
	private int recordCount;//总记录数
	
	/**
	 * 查询结果列表
	 * @return
	 */
	public List<RecipientInfoVO> getDatas() {
		return datas;
	}
	/**
	 * 总共多少数据
	 * @return
	 */
	public int getRecordCount() {
		return recordCount;
	}
	/**
	 * 查询结果列表
	 * @param datas
	 */
	public void setDatas(List<RecipientInfoVO> datas) {
		this.datas = datas;
	}
	/**
	 * 总共多少数据
	 * @param recordCount
	 */
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
}
