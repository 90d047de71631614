/*
 * Holds one or more pages of service hall items, plus the counters for paging. The parse method
 * builds a bean from one page's answer, reading page data only when the status is ok. add appends
 * a later page's halls, and hasMore tells whether another page remains.
 */
package com.ixtenex.app.bean;

import android.text.TextUtils;

import com.drarenix.utils.CalPageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 服务大厅列表bean
 */
public class ServiceHallListBean extends BaseBean{
    
    public static final String URL = "http://api.service-hub.example/ServiceHall/index";
    public static final String METHOD = "ServiceHall/index";
    public static final int PAGE_SIZE = 10;
    
	private static final long serialVersionUID = -1911650618499429760L;
	
	private static final String TAG = ServiceHallListBean.class.getSimpleName();
	/**
	 * totalPage is set once per parse and add does not change it; curPage follows the latest page
	 * added.
	 */
	public int totalPage;
	public int curPage;
	public ArrayList<ServiceHallData> mList = new ArrayList<ServiceHallData>();
	
	public static ServiceHallListBean parseServiceHallListBean(String jString) throws JSONException{
        ServiceHallListBean mListBean = null;
        // Null or empty text yields null.
        if (TextUtils.isEmpty(jString)) {
            return mListBean;
        }
        mListBean = new ServiceHallListBean();
        JSONObject jListBean = new JSONObject(jString);
        // code and msg are filled first, so the status stays visible when the page data is
        // skipped.
        mListBean.code = jListBean.optInt("status");
        mListBean.msg = jListBean.optString("info");
        if (mListBean.isStatusOk()) {
            JSONObject jData = jListBean.optJSONObject("data");
            JSONObject jPageInfo = jData.optJSONObject("page_info");
            mListBean.curPage = jPageInfo.optInt("page");
            int sum = jPageInfo.optInt("count");
            // Page total comes from count and PAGE_SIZE, the pagesize that HttpMethods sends.
            mListBean.totalPage = CalPageUtils.calPage(sum, PAGE_SIZE);
            JSONArray mListArray = jData.optJSONArray("list");
            int len = mListArray.length();
            for (int i = 0; i < len; i++) {
                // ServiceHallData reparses each element's text. An empty element becomes a null
                // entry that is still added.
                ServiceHallData mData = ServiceHallData.parseServiceHallData(mListArray.optString(i));
                mListBean.mList.add(mData);
            }
        }
        return mListBean;
    }
	
	public void add(ServiceHallListBean mTempList){
		this.curPage = mTempList.curPage;
        this.mList.addAll(mTempList.mList);
    }
	
	public boolean hasMore(){
	    // After merging page 3 of 3 this is false; on page 1 of 3 it is true.
	    return (curPage < totalPage);
	}
}
