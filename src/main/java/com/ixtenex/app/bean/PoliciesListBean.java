/*
 * Holds one or more pages of policy items, with the page counters needed to load more. The parse
 * method turns one page's answer into a bean, add folds a later page into an existing bean, and
 * hasMore compares the counters.
 */
package com.ixtenex.app.bean;

import android.text.TextUtils;

import com.drarenix.utils.CalPageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 政策法规列表
 */
public class PoliciesListBean extends BaseBean{
    
    private static final String TAG = PoliciesListBean.class.getSimpleName();
	public static final String URL = "http://api.service-hub.example/GovArticle/index";
    public static final String METHOD = "GovArticle/index";
    /**
     * Sent as pagesize by HttpMethods and used again here to turn the item count into a page
     * total, so both uses must agree.
     */
    public static final int PAGE_SIZE = 10;
	
	private static final long serialVersionUID = 1802676894672173738L;
	public int totalPage; // 总页数
	public int curPage;   // 当前页
	public ArrayList<PoliciesData> mList = new ArrayList<PoliciesData>();
	
	public boolean hasMore() {
		// With curPage 2 and totalPage 3 this is true; at 3 of 3 it is false.
		return curPage < totalPage;
	}
	
	public void add(PoliciesListBean mBean){
	    // Only curPage and the items come from the later page; totalPage stays as it was first
	    // parsed.
	    this.curPage = mBean.curPage;
		this.mList.addAll(mBean.mList);
	}
	
	public static PoliciesListBean parsePoliciesListBean(String jString) throws JSONException{
	    PoliciesListBean mListBean = null;
	    if (TextUtils.isEmpty(jString)) {
	        return mListBean;
        }
	    mListBean = new PoliciesListBean();
	    JSONObject jListBean = new JSONObject(jString);
	    mListBean.code = jListBean.optInt("status");
	    mListBean.msg = jListBean.optString("info");
	    if (mListBean.isStatusOk()) {
	        JSONObject jData = jListBean.optJSONObject("data");
	        JSONObject jPageInfo = jData.optJSONObject("page_info");
	        mListBean.curPage = jPageInfo.optInt("page");
	        int sum = jPageInfo.optInt("count");
	        mListBean.totalPage = CalPageUtils.calPage(sum, PAGE_SIZE);
	        JSONArray mListArray = jData.optJSONArray("list");
	        int len = mListArray.length();
	        for (int i = 0; i < len; i++) {
	            // An element that reads as an empty string gives a null item, which is still
	            // added.
	            PoliciesData mData = PoliciesData.parsePoliciesData(mListArray.optString(i));
	            mListBean.mList.add(mData);
            }
        }
        return mListBean;
	}
	
}
