package com.ky.express.bean;

import java.io.Serializable;

/**
 * 查询客户联系人返回信息
 */
public class ClientContactReponseVO implements Serializable{
	
}
