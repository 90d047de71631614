/*
 * Turns the JSON text of one policy item into a PoliciesData with public fields; PoliciesListBean
 * calls it for each list element.
 */
package com.ixtenex.app.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 政策法规数据bean
 */
public class PoliciesData extends BaseBean{
    private static final long serialVersionUID = 1873101378460692666L;
    
    public int id;
    public String title;
    public String fileNo;
    public String releaseGov;
    public String intro;
    public int type;
    public String typeDesc;
    public String date;
    public String api;
    public int docNo;
    public String source;
    
    public static PoliciesData parsePoliciesData(String jString) throws JSONException{
        PoliciesData mData = null;
        // Null or empty text returns null instead of an object.
        if (TextUtils.isEmpty(jString)) {
            return mData;
        }
        mData = new PoliciesData();
        // Malformed text makes the JSONObject constructor throw JSONException. Missing keys leave
        // 0 for ints and an empty string for strings.
        JSONObject jData = new JSONObject(jString);
        mData.id = jData.optInt("id");
        mData.title = jData.optString("title");
        // JSON keys map to differently named fields: file_no to fileNo, release_gov to releaseGov
        // and api_url to api.
        mData.fileNo = jData.optString("file_no");
        mData.releaseGov = jData.optString("release_gov");
        mData.intro = jData.optString("intro");
        mData.type = jData.optInt("type");
        mData.typeDesc = jData.optString("type_desc");
        mData.date = jData.optString("date");
        mData.api = jData.optString("api_url");
        mData.docNo = jData.optInt("doc_no");
        mData.source = jData.optString("source");
        return mData;
    }
}
