package com.evteto.evclub.ui.activity.nav;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.evteto.evclub.R;
import com.obvezo.app.App;

public class SingleRouteCalculateActivity extends BaseNaviActivity {

	private static final String TAG = "SingleRouteCalculateActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on for the whole navigation session.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_navi);
		naviView = (AMapNaviView) findViewById(R.id.navi_view);
		naviView.onCreate(savedInstanceState);
		naviView.setAMapNaviViewListener(this);
		AMapNaviViewOptions options = new AMapNaviViewOptions();
		options.setTilt(0);
		naviView.setViewOptions(options);
		// Latitudes are read from "startlnt" and "endlnt", so senders must use those key names.
		// An absent start is the device's last position (0 without one).
		AMapLocation here = App.getInstance().getLocation();
		double startlat = getIntent().getExtras().getDouble("startlnt", here == null ? 0 : here.getLatitude());
		double startlng = getIntent().getExtras().getDouble("startlng", here == null ? 0 : here.getLongitude());
		double endlat = getIntent().getExtras().getDouble("endlnt");
		double endlng = getIntent().getExtras().getDouble("endlng");
		Log.d(TAG, "----startlat:" + startlat + ",startlng:" + startlng
				+ ",endlat:" + endlat + ",endlng:" + endlng);
		startLatLng = new NaviLatLng(startlat, startlng);
		endLatLng = new NaviLatLng(endlat, endlng);
		// The lists are cleared first so the route runs from exactly one start to one end, with
		// wayPoints passed in empty.
		wayPoints.clear();
		startList.clear();
		startList.add(startLatLng);
		endList.clear();
		endList.add(endLatLng);
	}

	@Override
	public void onInitNaviSuccess() {
		super.onInitNaviSuccess();

		// If conversion throws, strategy 0 is used.
		int strategy = 0;
		try {
			strategy = naviManager
					.strategyConvert(true, false, false, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		naviManager.calculateDriveRoute(startList, endList, wayPoints, strategy);

	}

	@Override
	public void onCalculateRouteSuccess(int[] ids) {
		// Navigation starts as soon as any route is calculated. The ids are not examined.
		naviManager.startNavi(1);
	}

}
