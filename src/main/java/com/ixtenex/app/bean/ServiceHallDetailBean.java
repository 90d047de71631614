/*
 * Parses the answer for one service hall's detail into a bean. The top-level status and info
 * become code and msg, and the hall's fields and phone list are read from the data object only
 * when the status is ok.
 */
package com.ixtenex.app.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 服务大厅详情bean
 */
public class ServiceHallDetailBean extends BaseBean{
    public static final String URL = "http://api.service-hub.example/ServiceHall/info";
    public static final String METHOD = "ServiceHall/info";
    
	private static final long serialVersionUID = 5956352419670349969L;
	public int id;
	public String name;
	public String unitName;
	public String address;
	public String area;
	public String workTime;
	/**
	 * Coordinates are kept as strings here, unlike the Double fields of ServiceHallData. A numeric
	 * x of 116.3 is stored as "116.3", and a missing key as an empty string.
	 */
	public String lon;
	public String lat;
	public String detailApi;
	public ArrayList<String> phone = new ArrayList<String>();

	public static ServiceHallDetailBean parseServiceHallDetailBean(String jString) throws JSONException{
	    ServiceHallDetailBean mDetailBean = null;
	    // Null or empty text yields null rather than a bean.
	    if (TextUtils.isEmpty(jString)) {
	        return mDetailBean;
        }
	    mDetailBean = new ServiceHallDetailBean();
	    JSONObject jDetailBean = new JSONObject(jString);
	    // info and status fill msg and code, which isStatusOk reads. The hall fields are read only
	    // on an ok status: an error answer carries no data.
	    mDetailBean.msg = jDetailBean.optString("info");
	    mDetailBean.code = jDetailBean.optInt("status");
	    if (!mDetailBean.isStatusOk()) {
	        return mDetailBean;
	    }
	    JSONObject jData = jDetailBean.optJSONObject("data");
	    mDetailBean.id = jData.optInt("id");
	    mDetailBean.name = jData.optString("name");
	    mDetailBean.unitName = jData.optString("unit_name");
	    mDetailBean.address = jData.optString("address");
	    mDetailBean.area = jData.optString("area");
	    mDetailBean.workTime = jData.optString("work_time");
	    mDetailBean.lon = jData.optString("x");
	    mDetailBean.lat = jData.optString("y");
	    mDetailBean.detailApi = jData.optString("api_url");
	    // Phone entries are copied as strings in their array order.
	    JSONArray phoneArray = jData.optJSONArray("phone");
	    int len = phoneArray.length();
	    for (int i = 0; i < len; i++) {
	        mDetailBean.phone.add(phoneArray.optString(i));
        }
        return mDetailBean;
	}
}
