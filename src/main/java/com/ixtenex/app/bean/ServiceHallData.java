/*
 * Turns the JSON text of one service hall item into a ServiceHallData; ServiceHallListBean calls
 * it for each list element. Null or empty text returns null.
 */
package com.ixtenex.app.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 服务大厅数据bean
 */
public class ServiceHallData extends BaseBean{
    
    private static final long serialVersionUID = 5226301496197517275L;
    
    public int id;
    public String name;
    public String unitName;
    public String address;
    public String area;
    public String workTime;
    public Double lon;
    public Double lat;
    public String detailApi;
    public ArrayList<String> phone = new ArrayList<String>();
    
    public static ServiceHallData parseServiceHallData(String jString) throws JSONException{
        ServiceHallData mHallData = null;
        if (TextUtils.isEmpty(jString)) {
            return mHallData;
        }
        mHallData = new ServiceHallData();
        JSONObject jHallData = new JSONObject(jString);
        mHallData.id = jHallData.optInt("id");
        mHallData.name = jHallData.optString("name");
        mHallData.unitName = jHallData.optString("unit_name");
        mHallData.address = jHallData.optString("address");
        mHallData.area = jHallData.optString("area");
        mHallData.workTime = jHallData.optString("work_time");
        // The x and y keys fill lon and lat. optDouble gives NaN when a key is missing or not a
        // number, and the result is boxed into a Double.
        mHallData.lon = jHallData.optDouble("x");
        mHallData.lat = jHallData.optDouble("y");
        mHallData.detailApi = jHallData.optString("api_url");
        // Each phone entry is read with optString and kept in array order, so numeric entries
        // become their text.
        JSONArray phoneArray = jHallData.optJSONArray("phone");
        int len = phoneArray.length();
        for (int i = 0; i < len; i++) {
        	mHallData.phone.add(phoneArray.optString(i));
        }
        
       return mHallData; 
    }

}
