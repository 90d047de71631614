/*
 * Shows a Baidu map with a driving route from the device's current position to one service hall.
 * newInstance stores the destination, and onCreateView sets up the map. initData then builds start
 * and end GeoPoints and starts an asynchronous MKSearch with this fragment as listener.
 * onGetDrivingRouteResult draws the route as an overlay and recentres on the current position. The
 * MapView is paused and hidden on pause or hide, resumed and shown again on resume or show, and
 * destroyed only in onDestroy. Each failure to read the position falls back to animating to one
 * fixed point.
 */
package com.ixtenex.app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallData;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragment;
import com.drarenix.base.BaseFragmentActivity;

/**  
 * @Description:地图定位中心 
 */
public class HallRouteFragment extends BaseFragment implements View.OnClickListener, MKSearchListener{
	private final static String TAG=HallRouteFragment.class.getSimpleName();
	/**
	 * Set directly by newInstance. initData multiplies its lat and lon by 1e6 into GeoPoint's
	 * integer units, so 24.5 becomes 24500000.
	 */
	private ServiceHallData destinationData;
	private BaseFragmentActivity mActivity;
	private MapView mMapView;
	private MapController mapControl;
	private TextView titleTv;
	/**
	 * A new instance is created on each showRoute call; its driving result arrives in
	 * onGetDrivingRouteResult.
	 */
	private MKSearch mSearch;	// 搜索模块
	private RouteOverlay mRouteOverlay;

	@Override 
	public void onAttach(Activity activity) { 
		super.onAttach(activity); 
		Log.v(TAG, "onAttach:"+activity);
		// The host must be a BaseFragmentActivity, or this cast throws; its popBack serves the
		// back button.
		mActivity = (BaseFragmentActivity)activity; 
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding through a fragment transaction does not trigger onPause, so the map is paused and
		// hidden here as well.
		if (hidden) {
			mMapView.onPause();
			mMapView.setVisibility(View.INVISIBLE);
			Log.v(TAG, "onPause");
		}else{
			mMapView.onResume();
			mMapView.setVisibility(View.VISIBLE);
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * Fragment 的生成函数，返回一个对应的Fragment实例 
	 * @param mBean 目的地服务厅
	 */
	public static HallRouteFragment newInstance(Context context, ServiceHallData mBean){ 
		// instantiate goes through the no-argument constructor, so the destination is assigned
		// afterwards as a plain field.
		HallRouteFragment f = (HallRouteFragment)Fragment.instantiate(context, HallRouteFragment.class.getName()); 
		f.destinationData=mBean;
		return f; 
	} 
	
	@Override
	public void onStart() {
		
		super.onStart();
	}
	
	//保证MapView不销毁，不调用MapView.destory(), 在下次进入此界面时无需重新生成MapView.
	@Override
	public void onPause() {
		mMapView.onPause();
		mMapView.setVisibility(View.INVISIBLE);
		super.onPause();
	}
 
	@Override
	public void onResume() {
		mMapView.onResume();
		mMapView.setVisibility(View.VISIBLE);
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		if (mMapView != null) {
			mMapView.destroy();
			mMapView.setVisibility(View.INVISIBLE);
		}
		super.onDestroy();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)	
	{
		mView = inflater.inflate(R.layout.base_map_fragment,  null);
		// init must run before the view is returned, because the map fields are set up there.
		init();
		return mView;
	}
	
	private void init(){
		// initView must come first, because the fallback path in initData uses mapControl and
		// mMapView.
		initView();
		initData();
	}

	private void initView() {
		titleTv=(TextView)mView.findViewById(R.id.base_title_text);
		titleTv.setText(R.string.app_name);
	    mMapView= (MapView)mView.findViewById(R.id.map);
		mapControl=mMapView.getController();
		mapControl.enableClick(true);
		mapControl.setZoomGesturesEnabled(true);
		mapControl.setZoom(13);

		
		mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
		mView.findViewById(R.id.loc_iv).setOnClickListener(this);
		
	}
	
	private void initData(){
		try {
			// The current position is read twice. A null position, a null destinationData or any
			// other exception jumps to the catch block, so no search is started.
			showRoute(new GeoPoint(BaseApplication.mBaiduMapUtil.getMyPosGeoPoint().getLatitudeE6(), BaseApplication.mBaiduMapUtil.getMyPosGeoPoint().getLongitudeE6()), 
					new GeoPoint((int)(destinationData.lat*1e6),(int)(destinationData.lon*1e6)));
		} catch (Exception e) {
			e.printStackTrace();
			BaseApplication.showToast("定位出错");
			// A fixed fallback point in GeoPoint's microdegree units, also used by onClick and the
			// route callback.
			mapControl.animateTo(new GeoPoint(24896923, 118620353));
			mMapView.refresh();
		}
	}
	
	private void showRoute(GeoPoint startP,GeoPoint endP){
		MKPlanNode start = new MKPlanNode();
	   start.pt=startP; 
	    MKPlanNode end= new MKPlanNode();
	    end.pt=endP;
	    
		// init ties the search to the shared map manager and registers this fragment, so the route
		// result comes back through the MKSearchListener callbacks.
		mSearch = new MKSearch();
		mSearch.init(BaseApplication.mBaiduMapUtil.mBMapManager, this);
		// The city arguments are empty and the plan nodes carry only points; the call returns at
		// once and the result arrives later.
		mSearch.drivingSearch("", start, "", end);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc_iv:
			try {
				// Recentres on the current position, with the same fallback as initData when it
				// cannot be read.
				mMapView.getController().animateTo(new GeoPoint(BaseApplication.mBaiduMapUtil.getMyPosGeoPoint().getLatitudeE6(), BaseApplication.mBaiduMapUtil.getMyPosGeoPoint().getLongitudeE6()));
			} catch (Exception e) {
				BaseApplication.showToast("定位出错");
				e.printStackTrace();
				mapControl.animateTo(new GeoPoint(24896923, 118620353));
				mMapView.refresh();
			}
			break;
		case R.id.base_btn_back:
			mActivity.popBack();
			break;

		default:
			break;
		}
		
	}

	/**
	 * This callback and the other empty ones below exist only because MKSearchListener requires
	 * them; only the driving result is handled.
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// An error code of 0 with a non-null result counts as success; anything else shows the
		// no-route toast.
		if (error== 0 && res!=null) {
			mRouteOverlay = new RouteOverlay(mActivity, mMapView);
			 // 此处仅展示一个方案作为示例
			mRouteOverlay.setData(res.getPlan(0).getRoute(0));
			mRouteOverlay.setEnMarker(mActivity.getResources().getDrawable(R.drawable.nav_end_point_icon));
			mRouteOverlay.setStMarker(mActivity.getResources().getDrawable(R.drawable.nav_start_point_icon));
			// The overlay joins the map's overlay list, and refresh redraws the map so it appears.
			mMapView.getOverlays().add(mRouteOverlay);
			mMapView.refresh();
		try {
			// After drawing, the view centres on the start of the route.
			mMapView.getController().animateTo(new GeoPoint(BaseApplication.mBaiduMapUtil.getMyPosGeoPoint().getLatitudeE6(), BaseApplication.mBaiduMapUtil.getMyPosGeoPoint().getLongitudeE6()));
		} catch (Exception e) {
		
			BaseApplication.showToast("定位出错");
			e.printStackTrace();
			mapControl.animateTo(new GeoPoint(24896923, 118620353));
			mMapView.refresh();
		}
		} else {
			BaseApplication.showToast("抱歉没有找到相关路线");
		}
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
		
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
		
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int iError) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
		
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result,
			int iError) {
		
	}


}
