/*
 * Parses the answer for one policy's detail. The top-level status and info become code and msg.
 * The policy fields, including its full content, are read from the data object only when the
 * status is ok.
 */
package com.ixtenex.app.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 政策法规bean
 */
public class PoliciesDetailBean extends BaseBean{
    public static final String URL = "http://api.service-hub.example/GovArticle/info";
    public static final String METHOD = "GovArticle/info";
    
    private static final long serialVersionUID = 3167477216136541395L;
    public int id;
    public String title;
    public String fileNo;
    public String releaseGov;
    public String intro;
    public int type;
    public String typeDesc;
    public String date;
    public String content;
    
    public static PoliciesDetailBean parsePoliciesDetailBean(String jString) throws JSONException{
        PoliciesDetailBean mDetailBean = null;
        // Null or empty text yields null, not a bean with an error code.
        if (TextUtils.isEmpty(jString)) {
            return mDetailBean;
        }
        mDetailBean = new PoliciesDetailBean();
        JSONObject jDetailBean = new JSONObject(jString);
        // code and msg are set before the status check, so a caller still sees the server's status
        // and message when no fields are read.
        mDetailBean.code = jDetailBean.optInt("status");
        mDetailBean.msg = jDetailBean.optString("info");
        if (mDetailBean.isStatusOk()) {
            // When the status is not ok, every policy field keeps its default: 0 for ints, null
            // for strings.
            JSONObject jData = jDetailBean.optJSONObject("data");

            mDetailBean.id = jData.optInt("id");
            mDetailBean.title = jData.optString("title");
            mDetailBean.fileNo = jData.optString("file_no");
            mDetailBean.releaseGov = jData.optString("release_gov");
            mDetailBean.intro = jData.optString("intro");
            mDetailBean.type = jData.optInt("type");
            mDetailBean.typeDesc = jData.optString("type_desc");
            mDetailBean.date = jData.optString("date");
            mDetailBean.content = jData.optString("content");
        }
        return mDetailBean;
    }
}
