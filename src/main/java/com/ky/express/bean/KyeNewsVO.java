package com.ky.express.bean;

//资讯表
public class KyeNewsVO {
	/**
	 * Fields are package-private, so any class in com.ky.express.bean can read or write them
	 * directly without going through the accessors.
	 */
	String createDate;//添加时间
	String descript;//描述
	/**
	 * device is a String, so the codes are compared as text ("0" for Android, "1" for iOS), not as
	 * numbers.
	 */
	String device;//设备类型 0:Android 1:iOS
	String deviceID;//设备ID
	/**
	 * id, priority and sort are ints that default to 0 when never set, which cannot be told apart
	 * from a real 0.
	 */
	int id;//主键ID
	String largeImg;//图片
	String lastModifyDate;//最后修改时间
	String lastModifyUser;//最后修改人
	String msgContent;//消息内容
	String msgTitle;//消息标题
	/**
	 * msgType is also a String, so "0" and "1" must be matched as text.
	 */
	String msgType;//消息类型 0:APP首页 1:网点
	int priority;//消息优先级
	/**
	 * recomdFlag is an int, unlike device and msgType, so an unset object reads as 0, meaning not
	 * recommended.
	 */
	int recomdFlag;//推荐标志 0:不推荐 1:推荐
	String smallImg;//图片
	int sort;//排序号
	String url;//链接URL
	String userID;//用户ID
	//每个变量提供get和set方法
	/**
	 * 添加时间
	 * @return
	 */
	public String getCreateDate() {
		return createDate;
	}
	/**
	 * 描述
	 * @return
	 */
	public String getDescript() {
		return descript;
	}
	/**
	 * 设备类型 0:Android 1:iOS
	 * @return
	 */
	public String getDevice() {
		return device;
	}
	/**
	 * 设备ID
	 * @return
	 */
	public String getDeviceID() {
		return deviceID;
	}
	/**
	 * 主键ID
	 * @return
	 */
	public int getId() {
		return id;
	}
	/**
	 * 大图url
	 * @return
	 */
	public String getLargeImg() {
		return largeImg;
	}
	/**
	 * 最后修改时间
	 * @return
	 */
	public String getLastModifyDate() {
		return lastModifyDate;
	}
	/**
	 * 最后修改人
	 * @return
	 */
	public String getLastModifyUser() {
		return lastModifyUser;
	}
	/**
	 * 消息内容
	 * @return
	 */
	public String getMsgContent() {
		return msgContent;
	}
	/**
	 * 消息标题
	 * @return
	 */
	public String getMsgTitle() {
		return msgTitle;
	}
	/**
	 * 消息类型 0:APP首页 1:网点
	 * @return
	 */
	public String getMsgType() {
		return msgType;
	}
	/**
	 * 消息优先级
	 * @return
	 */
	public int getPriority() {
		return priority;
	}
	/**
	 * 推荐标志 0:不推荐 1:推荐
	 * @return
	 */
	public int getRecomdFlag() {
		return recomdFlag;
	}
	/**
	 * 缩略图
	 * @return
	 */
	public String getSmallImg() {
		return smallImg;
	}
	/**
	 * 排序号
	 * @return
	 */
	public int getSort() {
		return sort;
	}
	/**
	 * 链接URL
	 * @return
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * 用户ID
	 * @return
	 */
	public String getUserID() {
		return userID;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLargeImg(String largeImg) {
		this.largeImg = largeImg;
	}
	public void setLastModifyDate(String lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}
	public void setLastModifyUser(String lastModifyUser) {
		this.lastModifyUser = lastModifyUser;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setRecomdFlag(int recomdFlag) {
		this.recomdFlag = recomdFlag;
	}
	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
}
