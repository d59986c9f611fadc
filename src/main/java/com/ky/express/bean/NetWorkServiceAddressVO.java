/*
 * Extends BaseKyeAdapter and passes the activity and list straight to its constructor. Its getView
 * returns null for every position, and it is also declared Serializable.
 */
package com.ky.express.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ky.express.adapter.BaseKyeAdapter;

import java.io.Serializable;
import java.util.List;

public class NetWorkServiceAddressVO extends BaseKyeAdapter implements Serializable{

	public NetWorkServiceAddressVO(Activity context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
