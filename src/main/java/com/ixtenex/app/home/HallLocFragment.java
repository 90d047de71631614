/*
 * Shows the halls of a ServiceHallListBean as markers on a map centred on their middle, or on a
 * fixed point when there is no list. The MapView is made in onCreateView, paused and resumed with
 * the lifecycle and with hidden changes, and destroyed only in onDestroy. Tapping a marker opens
 * the one shared popup with the hall's name, and tapping the popup pushes that hall's detail
 * fragment. The location button marks the position stored in BaseApplication.mBaiduMapUtil.
 */
package com.ixtenex.app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallData;
import com.ixtenex.app.bean.ServiceHallListBean;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragment;
import com.drarenix.base.BaseFragmentActivity;

import java.util.ArrayList;

/**  
 * @Description:地图定位中心 
 */
public class HallLocFragment extends BaseFragment implements View.OnClickListener{
	private final static String TAG=HallLocFragment.class.getSimpleName();
	/**
	 * Set in onAttach; the overlay, the popup and navigation all use it, so they need the fragment
	 * attached.
	 */
	private BaseFragmentActivity mActivity;
	private MapView mMapView;
	private MapController mapControl;
	private MyLocationOverlay mlocOverlay;
	private TextView titleTv;
	private ServiceHallListBean mBean;
	private MyItemOverlay mItemOverlay;
	/**
	 * One shared popup is used, so only a single hall name is shown at a time.
	 */
	private PopupOverlay   mPopOverlay ; 

	@Override 
	public void onAttach(Activity activity) { 
		super.onAttach(activity); 
		Log.v(TAG, "onAttach:"+activity);
		// Any host that is not a BaseFragmentActivity fails here with ClassCastException.
		mActivity = (BaseFragmentActivity)activity; 
	}
	
	/**
	 * Hidden fragments get no onPause, so the map is paused here. Unlike onPause, this assumes
	 * mMapView is set.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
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
	 * @param mBean 服务厅列表
	 */
	public static HallLocFragment newInstance(Context context, ServiceHallListBean mBean){ 
		HallLocFragment f = (HallLocFragment)Fragment.instantiate(context, HallLocFragment.class.getName()); 
		// Stored on the instance, not in arguments, so an instance the system recreates on its own
		// starts with mBean null and shows only the fallback point.
		f.mBean=mBean;
		return f; 
	} 
	
	//保证MapView不销毁，不调用MapView.destory(), 在下次进入此界面时无需重新生成MapView.
	@Override
	public void onPause() {
		// The null check covers lifecycle calls that arrive before onCreateView has created the
		// map.
		if (mMapView!=null) {
			mMapView.onPause();
			mMapView.setVisibility(View.INVISIBLE);
		}	
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mMapView!=null) {
			mMapView.onResume();
			mMapView.setVisibility(View.VISIBLE); 
		}
		
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		if (mMapView != null) {
			mMapView.destroy(); 
		}
		Log.v(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)	
	{
		// With no parent given, the root's layout_ attributes from the XML are ignored.
		mView = inflater.inflate(R.layout.base_map_fragment,  null);
		// Needs mView set; initView must create the map and its controller before initData moves
		// it.
		init();
		return mView;
	}
	
	private void init(){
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
		// The zoom is set only here; the later moves change the centre but keep this level.
		mapControl.setZoom(13); 
		//pop
		mPopOverlay= new PopupOverlay(mMapView,new PopupClickListener(){
			@Override
			public void onClickedPopup(int index) {
			}
		});
		
		mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
		mView.findViewById(R.id.loc_iv).setOnClickListener(this);
		
		
	}
	
	private void initData(){
		// With no hall list, no markers are drawn and the map centres on the fixed fallback point.
		if (mBean==null) {
			mapControl.animateTo(new GeoPoint(24896923, 118620353));
			mMapView.refresh();
		}else{
			showAllPoint();
		}
		
	}
	
	private void showAllPoint(){
		// The constructor already stores mBean, so myAddItems always clears first; on a fresh
		// overlay that clear finds nothing to remove.
		mItemOverlay=new MyItemOverlay(mActivity.getResources().getDrawable(R.drawable.map_point_icon),mMapView, mBean);  
		mItemOverlay.myAddItems(mBean);
		// The overlay must be in the map's list before refresh, which redraws it.
		mMapView.getOverlays().add(mItemOverlay);
		mMapView.refresh();
		// Centres on the middle of all hall markers.
		mMapView.getController().animateTo(mItemOverlay.getCenter());
		
	}
	
	/**
	 * Uses the last position stored in the shared utility rather than asking for a new fix.
	 */
	private void showMyLocation(){
		try {
			mlocOverlay = new MyLocationOverlay(mMapView);
			LocationData locData = new LocationData();
			// Converts microdegrees to degrees, so 24500000 becomes 24.5. The line that animates
			// the map multiplies back to microdegrees.
			locData.longitude = BaseApplication.mBaiduMapUtil.getMyPosGeoPoint().getLongitudeE6()/1E6;
			locData.latitude = BaseApplication.mBaiduMapUtil.getMyPosGeoPoint().getLatitudeE6()/1E6;
			mlocOverlay.setData(locData);
			mlocOverlay.setMarker(mActivity.getResources().getDrawable(R.drawable.my_location_icon));
			mMapView.getOverlays().add(mlocOverlay);
			mMapView.refresh();
			mMapView.getController().animateTo(new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude *1e6)));
		} catch (NullPointerException e) {
			e.printStackTrace();
			BaseApplication.showToast("定位出错");
			mapControl.animateTo(new GeoPoint(24896923, 118620353));
			mMapView.refresh();
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc_iv:
			showMyLocation();
			break;
		case R.id.base_btn_back:
			mActivity.popBack();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 向地图添加自定义标注 
	 * 
	 */
	private class MyItemOverlay extends ItemizedOverlay<OverlayItem>{
		private Drawable markDrawable;
		/**
		 * Shadows the fragment's mBean; onTap reads this copy, which myAddItems sets.
		 */
		private ServiceHallListBean mBean;
		public MyItemOverlay(Drawable drawable, MapView mapView) {
			super(drawable, mapView);
		} 
		
		public MyItemOverlay(Drawable markDrawable,
				MapView mapView, ServiceHallListBean mBean) {
		super(markDrawable,mapView);
		this.markDrawable=markDrawable;
		this.mBean=mBean;
		}
		
		public void myAddItems(ServiceHallListBean mBean)
		{   
			// Clears the old markers so that re-adding does not duplicate them.
			if (this.mBean!=null) {
				removeMyItems();
			}
			this.mBean=mBean;
			ArrayList<OverlayItem> overlays= new ArrayList<OverlayItem>();
			// mList must not be null; an empty list adds no markers.
			for(ServiceHallData data: this.mBean.mList)
			{   
				Log.v(TAG, "data:"+data.lat*1E6);
				Log.v(TAG, "data:"+data.lon*1E6);
				// Markers are added in mList order, so the index passed to onTap(int) matches
				// mBean.mList.
				OverlayItem item= new OverlayItem(new GeoPoint((int)(data.lat*1E6), (int)(data.lon*1E6)),data.name, data.workTime);
				item.setMarker(markDrawable);
				overlays.add(item);
			}
			addItem(overlays);
			
		}
		
		public void removeMyItems()
		{	
			// Cleared together with the markers, so mBean always matches what the overlay holds.
			mBean=null;
			super.removeAll();
		}
		
		/**
		 * 响应地图点击事件
		 */
		@Override
		public boolean onTap(GeoPoint geoPoint, MapView mapView) 
		{	
			// Returning false leaves map taps unconsumed.
			super.onTap(geoPoint, mapView);
			return false;
		}
		
		/**
		 * 模拟InfoWindow效果
		 */
		@Override
		protected boolean onTap(final int index) 
		{   
			// The previous popup is hidden so that only the tapped hall is labelled.
			if (mPopOverlay != null) {
				mPopOverlay.hidePop(); 
			}
			TextView view= new TextView(mActivity);
			view.setText(mBean.mList.get(index).name);
			view.setTextColor(mActivity.getResources().getColorStateList(R.drawable.base_btn_text_color));
			view.setTextSize(13);
			view.setBackgroundResource(R.color.black_transparent_color);
			// The detail opens through changeFragment, which hides this fragment; onHiddenChanged
			// then pauses the map until the detail is popped.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// index is captured, so the popup opens the detail page of the hall that was
					// tapped.
					mActivity.changeFragment(HallDetailFragment.newInstance(mActivity, mBean.mList.get(index)));
				}
			});
				// The popup is anchored at the marker; 32 is the offset passed to showPopup.
				mPopOverlay.showPopup(view, getItem(index).getPoint(), 32);
		// true marks the tap as handled by this item.
		return true;
				}
				
			}
}
