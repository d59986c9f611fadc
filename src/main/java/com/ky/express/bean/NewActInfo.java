/*
 * Carries one activity record in thirteen String fields, each with a getter and setter that read
 * and write it unchanged. Dates, priority, id and the recommend flag are all kept as text, so
 * ordering or comparing them numerically or by time needs parsing first.
 */
package com.ky.express.bean;

import java.io.Serializable;

//网点活动Bean
public class NewActInfo implements Serializable{
	
    private String classid;//分类ID
    private String content;//内容
    private String createDate;//添加时间
    private String descript;//描述
    /**
     * Stored as text with no format check, and nothing in this class ensures that endDate comes
     * after startDate.
     */
    private String endDate;//活动结束时间
    /**
     * Unlike the int id in KyeNewsVO, the id here is a String, so matching the two needs a
     * conversion.
     */
    private String id;//主键ID
    private String largeImg;//大图
    /**
     * Priority is text, so String.compareTo orders it character by character. For example, "10"
     * sorts before "9".
     */
    private String priority;//消息优先级
    private String publishUser;//发布人
    private String recomdFlag;//推荐标志
    private String smallImg;//小图
    private String startDate;//活动开始时间
    private String title;//活动标题
    
	public String getClassid() {
		return classid;
	}
	public String getContent() {
		return content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getDescript() {
		return descript;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getId() {
		return id;
	}
	public String getLargeImg() {
		return largeImg;
	}
	public String getPriority() {
		return priority;
	}
	public String getPublishUser() {
		return publishUser;
	}
	public String getRecomdFlag() {
		return recomdFlag;
	}
	public String getSmallImg() {
		return smallImg;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getTitle() {
		return title;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLargeImg(String largeImg) {
		this.largeImg = largeImg;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public void setPublishUser(String publishUser) {
		this.publishUser = publishUser;
	}
	public void setRecomdFlag(String recomdFlag) {
		this.recomdFlag = recomdFlag;
	}
	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
