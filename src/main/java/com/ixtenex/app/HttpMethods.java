/*
 * Builds request URLs for the service hall and policy endpoints and starts a WebTask for each,
 * passing the caller's context, callback and what code along unchanged. The two list calls build a
 * query string from the page number, the bean's PAGE_SIZE and any optional filters. The two detail
 * calls use the URL the caller supplies as it is. Each call makes its own WebParamsUtils and uses
 * the map from formatParams as the request parameters, so no state is shared between calls.
 */
package com.ixtenex.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixtenex.app.bean.PoliciesDetailBean;
import com.ixtenex.app.bean.PoliciesListBean;
import com.ixtenex.app.bean.ServiceHallDetailBean;
import com.ixtenex.app.bean.ServiceHallListBean;
import com.drarenix.utils.WebParamsUtils;
import com.drarenix.utils.WebTask;
import com.drarenix.utils.WebTaskCallback;

import java.net.URLEncoder;
import java.util.Map;

public class HttpMethods {
    public static void getServiceHallList(Context mContext,String keyword,
            int page,WebTaskCallback mWebCallback,int what){
        String url = ServiceHallListBean.URL;
        
        // The page size sent is ServiceHallListBean.PAGE_SIZE, which turns the returned count into
        // a page total.
        url += "?page=" + page + "&pagesize=" + ServiceHallListBean.PAGE_SIZE;
        // A null or empty keyword adds no filter. Otherwise the keyword is URL-encoded, so "a b&c"
        // goes out as a+b%26c and cannot split the query.
        if (!TextUtils.isEmpty(keyword)) {
            url += "&keyword=" + URLEncoder.encode(keyword);
        }
        WebParamsUtils mWebParamsUtils = new WebParamsUtils();
        Map<String, String> params = mWebParamsUtils.formatParams();
        WebTask mWebTask = new WebTask(mContext, ServiceHallListBean.class, url, params, mWebCallback, what);
        mWebTask.start();
    }
    
    /**
     * Sends the given URL with nothing added to its query; only the parameter map comes from
     * formatParams.
     */
    public static void getServiceHallDetail(Context mContext, String url, WebTaskCallback mWebCallback, int what) {
        WebParamsUtils mWebParamsUtils = new WebParamsUtils();
        Map<String, String> params = mWebParamsUtils.formatParams();
        WebTask mWebTask = new WebTask(mContext, ServiceHallDetailBean.class, url, params, mWebCallback, what);
        mWebTask.start();
    }

    /**
     * Page size and page always lead the query. Each filter after them is appended only when it is
     * non-empty, in the order file_no, start_date, end_date, keyword, type.
     */
    public static void getPoliciesList(Context mContext, String keyword,
            String type, String file_no, String start_date, String end_date,
            int page, WebTaskCallback mWebCallback, int what) {
        String url = PoliciesListBean.URL;
        url += "?pagesize=" + PoliciesListBean.PAGE_SIZE;
        url += "&page=" + page;
        if (!TextUtils.isEmpty(file_no)) {
            url += "&file_no=" + URLEncoder.encode(file_no);
        }
        // Dates and type are appended as given, while file_no and keyword are URL-encoded.
        if (!TextUtils.isEmpty(start_date)) {
            url += "&start_date=" + start_date;
        }
        if (!TextUtils.isEmpty(end_date)) {
            url += "&end_date=" + end_date;
        }
        if (!TextUtils.isEmpty(keyword)) {
            url += "&keyword=" + URLEncoder.encode(keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            url += "&type=" + type;
        }
        Log.v("getPoliciesList", "URL:" + url);
        WebParamsUtils mWebParamsUtils = new WebParamsUtils();
        Map<String, String> params = mWebParamsUtils.formatParams();
        WebTask mWebTask = new WebTask(mContext, PoliciesListBean.class, url, params, mWebCallback, what);
        mWebTask.start();
    }
    
    public static void getPoliciesDetail(Context mContext, String url, WebTaskCallback mWebCallback, int what) {
        WebParamsUtils mWebParamsUtils = new WebParamsUtils();
        Map<String, String> params = mWebParamsUtils.formatParams();
        WebTask mWebTask = new WebTask(mContext, PoliciesDetailBean.class, url, params, mWebCallback, what);
        mWebTask.start();
    }
}
