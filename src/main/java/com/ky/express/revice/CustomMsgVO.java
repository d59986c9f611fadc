/*
 * Holds the title, content, type and message id of a custom push message.
 */
package com.ky.express.revice;

import java.io.Serializable;

/**
 * Gson fills these fields from the push extra JSON, and Serializable lets the object travel as an
 * Intent extra in the update broadcast.
 */
public class CustomMsgVO implements Serializable {
	String title;
	String contInfo;
	String type;
	String msgId;
	public String getTitle() {
		return title;
	}
	public String getContInfo() {
		return contInfo;
	}

	public String getType() {
		return type;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContInfo(String contInfo) {
		this.contInfo = contInfo;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
