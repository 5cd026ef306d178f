/*
 * Edits the district and charging-device part of a station entry and submits it. onCreate reads a
 * StationInfoLocal, plug, id and pictures from the arguments. initViews then fills the district
 * rows, plus either DeviceLayout panels (collect-staff users) or simple device rows (other users).
 * The right header button validates, copies the rows back into stationInfo and submits: each
 * DeviceFactory still holding a cached DeviceInfo is uploaded first, one per request, each success
 * chaining to the next, and the station commit is sent only when none is left. The left header and
 * back both write the rows back and finish the activity with RESULT_OK carrying stationInfo.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.bean.DeviceInfo;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.bean.StationInfoCommit;
import com.evteto.evclub.bean.StationInfoLocal;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.mediapicker.Resource;
import com.obvezo.utils.DensityUtils;
import com.obvezo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PlugCollectionInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code handled in onActivityResult, where the result carries a DeviceFactory under
     * "device_factory".
     */
    public static final int REQUEST_DEVICE_TYPE = 11; // 选择充电设备类型
    /**
     * Used by showDistrictPicker. Its result carries the picked parks under "tempParks", wrapped
     * in the same one-element list the picker was given.
     */
    public static final int REQUEST_DISTRICT = 12; // 选择安装区域
    /**
     * Name of the draft preferences file cleared after a successful submit when readCache is set
     * and there is no plug. With a plug, the file named after the plug id is cleared instead.
     */
    private static final String NEW_PLUG_PREFS = "new_plug";

    /**
     * The injected fields are filled by the generated ViewInjector and are only valid between
     * onCreateView and onDestroyView.
     */
    @InjectView(R.id.header_right)
    View headerRight;
    @InjectView(R.id.header_left)
    View headerLeft;

    @InjectView(R.id.addDistrict)
    View mAddDistrict; // 添加区域
    @InjectView(R.id.district_layout)
    LinearLayout mDistrictLayout;
    /**
     * initViews writes the first park name here and adds rows for the rest, so this field serves
     * as the first district row inside mDistrictLayout.
     */
    @InjectView(R.id.district)
    EditText districtEdit;

    /**
     * Every child is cast to DeviceLayout by getDeviceLayouts. The order of the children is the
     * order of the device list written back into stationInfo.
     */
    @InjectView(R.id.device_layout)
    LinearLayout mDeviceLayout;
    /**
     * Holds one row per simple device. The injected simpleDeviceEdit and simpleDeviceRemarkEdit
     * belong to child 0; rows added later are inflated from item_simpledevice_layout.
     */
    @InjectView(R.id.simpleDevice_layout)
    LinearLayout mSimpleDeviceLayout;
    @InjectView(R.id.simpleDeviceEdit)
    EditText simpleDeviceEdit;
    @InjectView(R.id.deleteSimpleDevice)
    View deleteSimpleDevice;
    @InjectView(R.id.simpleDeviceRemarkEdit)
    EditText simpleDeviceRemarkEdit;
    @InjectView(R.id.addDevice)
    View mAddDevice;
    @InjectView(R.id.device_info)
    DeviceLayout mDeviceInfo;


    /**
     * The object from the arguments. It is changed in place by setPark, setSimpleDevice and
     * setDeviceInfos before it is submitted or returned to the activity.
     */
    private StationInfoLocal stationInfo;

    /**
     * Read from argument "mId". hasPlugId only tests it for null, whereas the choice of submitType
     * treats an empty string like null.
     */
    private String plugId;
    private Plug plug;
    private String fromSource;
    /**
     * When true, a successful submit clears the draft preferences file chosen from plug.
     */
    private boolean readCache;
    private boolean mShowError;
    /**
     * Only entries whose file path does not start with http go into the station upload.
     */
    private ArrayList<Resource> pictures;

    /**
     * Opened on each successful device upload to rotate the three recent-device slots.
     */
    private SharedPreferences.Editor devicePrefsEditor;
    private SharedPreferences devicePrefs;

    private int submitType; // 1=录入，5=更新

    /**
     * True when the current user's collect flag is 1. It selects DeviceLayout panels or simple
     * device rows, the validation rules, and the 1 or 0 sent as the commit's collect-staff value.
     */
    boolean isCollectStaff = false;

    public static class DiscoverEvent {

        private Discover discover;
        private User user;

        public DiscoverEvent(Discover discover) {
            this.discover = discover;
        }
    }

    /**
     * EventBus delivers posted DiscoverEvent instances here while the fragment is registered, that
     * is, from onCreate until onDestroy.
     */
    public void onEvent(DiscoverEvent event) {
    }


    /**
     * Created on first submit and reused. It stays shown through chained device uploads until an
     * error or the commit response dismisses it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Reads the simple device row found inside view; each EditText that is missing is skipped by
     * the null checks.
     */
    private StationInfo.SimpleDevice readSimpleDevice(View view) {
        StationInfo.SimpleDevice simpleDevice = new StationInfo.SimpleDevice();
        LinearLayout simpleLayout = (LinearLayout) view.findViewById(R.id.simpleDevice_layout);
        EditText description = (EditText) simpleLayout.findViewById(R.id.simpleDeviceEdit);
        EditText remark = (EditText) simpleLayout.findViewById(R.id.simpleDeviceRemarkEdit);
        if (description != null) {
            simpleDevice.setDeviceDescription(description.getText().toString());
        }
        if (remark != null) {
            simpleDevice.setDeviceDescription(remark.getText().toString());
        }
        return simpleDevice;
    }

    /**
     * Appends a removable DeviceLayout; a null deviceInfos gives a blank panel. The district
     * button reads getParks() at click time, so the picker always lists the district rows as they
     * are then, not as they were when the panel was added.
     */
    private void addDeviceLayout(StationInfo.Park.DeviceInfos deviceInfos) {
        final DeviceLayout layout = new DeviceLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDeviceLayout.addView(layout, params);
        layout.setInitInfo(deviceInfos);
        layout.setParentFragment(this);
        layout.setDeleteDeviceLayoutVisible(true);
        layout.setSelectDistrictListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistrictPicker(getParks(), layout);
            }
        });
    }

    /**
     * Inflates a 44dp district row, blank when park is null. Deleting a row for collect staff also
     * strips that name from every device's parks. Example: rows A and B, device 0 assigned [A, B];
     * deleting B leaves device 0 with [A].
     */
    private void addDistrictRow(StationInfo.Park park) {
        final View row = LayoutInflater.from(activity).inflate(R.layout.item_district_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(activity, 44f));
        mDistrictLayout.addView(row, params);
        TextView deleteDistrict = (TextView) row.findViewById(R.id.deleteDistrict);
        final EditText districtText = (EditText) row.findViewById(R.id.district);
        districtText.setText(park != null ? park.getParkName() : null);
        deleteDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDistrictLayout.removeView(row);
                if (isCollectStaff) {
                    List<DeviceLayout> deviceLayouts = getDeviceLayouts();
                    // Device layouts and their DeviceInfos are built from the same children in the
                    // same order, so index i pairs each layout with its own info. This call also
                    // copies each layout's edit_query text into its remark.
                    List<StationInfo.Park.DeviceInfos> deviceInfoses = getDeviceInfosFromLayouts();
                    // The text is read after the row is removed from the layout, but the EditText
                    // reference still holds what was typed.
                    String text = districtText.getText().toString();
                    if (deviceLayouts != null && deviceLayouts.size() > 0) {
                        for (int i = 0; i < deviceLayouts.size(); i++) {
                            DeviceLayout lay = deviceLayouts.get(i);
                            if (deviceInfoses != null && deviceInfoses.size() > i) {
                                StationInfo.Park.DeviceInfos deviceInfos = deviceInfoses.get(i);
                                if (deviceInfos != null) {
                                    List<StationInfo.Park.DevicePark> deviceParks = deviceInfos.getParks();
                                    if (deviceParks != null && deviceParks.size() > 0) {
                                        for (int j = 0; j < deviceParks.size(); j++) {
                                            StationInfo.Park.DevicePark devicePark = deviceParks.get(j);
                                            if (devicePark.getParkName().equals(text)) {
                                                deviceParks.remove(j);
                                                lay.setDistrict(deviceParks);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
        districtText.requestFocus();
    }

    /**
     * Fills an added simple-device row from saved data and makes its delete button remove that row
     * from mSimpleDeviceLayout.
     */
    private void bindSimpleDevice(StationInfo.SimpleDevice simpleDevice, final LinearLayout simpleDeviceLayout) {
        View deleteSimpleDevice = simpleDeviceLayout.findViewById(R.id.deleteSimpleDevice);
        LinearLayout simpleLayout = (LinearLayout) simpleDeviceLayout.findViewById(R.id.simpleDevice_layout);
        EditText description = (EditText) simpleDeviceLayout.findViewById(R.id.simpleDeviceEdit);
        EditText remark = (EditText) simpleDeviceLayout.findViewById(R.id.simpleDeviceRemarkEdit);
        description.setText(simpleDevice.getDeviceDescription());
        remark.setText(simpleDevice.getDeviceRemark());
        if (deleteSimpleDevice != null) {
            deleteSimpleDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSimpleDeviceLayout.removeView(simpleDeviceLayout);
                }
            });
        }
    }

    /**
     * Stamps the commit with the collect-staff flag and the current user id, then uploads only
     * pictures with a local path. Example: paths "/sdcard/a.jpg", one starting with http, and null
     * keep only "/sdcard/a.jpg".
     */
    private void submitCommit(StationInfoCommit stationInfoCommit) {
        stationInfoCommit.setIsCollectStaff(isCollectStaff ? 1 : 0);
        stationInfoCommit.setCollectUser(App.getInstance().getCurrentUser().getId());
        ArrayList<Resource> pics = new ArrayList<Resource>();
        for (Resource r : pictures) {
            if (r.getFilePath() != null && !r.getFilePath().startsWith("http")) {
                pics.add(r);
            }
        }
        // Without a plug, an empty id string is sent. submitType tells the API whether this is a
        // new entry (1) or an update (5).
        ApiRequest request = PlugApi.submitStation(plug == null ? "" : plug.getId(),
                toJson(stationInfoCommit), plugId,
                stationInfo.getStatus(),
                pics, submitType, new ApiRequest.ResponseListener<BaseBean>() {
                    @Override
                    public void onError(final VolleyError error) {
                        loadingDialog.dismiss();
                        if (isActive()) {
                            ToastUtils.showError(activity);
                        }
                    }

                    @Override
                    public void onResponse(final Response<BaseBean> response) {
                        loadingDialog.dismiss();
                        boolean isFromMe = fromSource != null && fromSource.equals("from_me");
                        if (response.result.isSuccess()) {
                            String message = response.result.getMessage();
                            String plugId = "";
                            // The success message is expected to be JSON holding plugId. If
                            // parsing fails, plugId stays empty and the success dialog still
                            // opens.
                            try {
                                JSONObject object = new JSONObject(message);
                                plugId = object.getString("plugId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Once the server has accepted the entry, the saved draft is cleared
                            // so it is not offered again.
                            if (readCache) {
                                if (plug != null) {
                                    getActivity().getSharedPreferences(plug.getId(), Context.MODE_PRIVATE).edit().clear().commit();
                                } else {
                                    getActivity().getSharedPreferences(NEW_PLUG_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
                                }
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("stationInfo", stationInfo);
                            bundle.putBoolean("isSubmited", true);
                            bundle.putString("plugId", plugId);
                            DialogHelper.showSubmitSuccess(activity, isFromMe, hasPlugId(), bundle);
                        } else if (!response.result.isExpire()) {
                            if (isActive()) {
                                if (response.result.getCode() == 601) {
                                    DialogHelper.showSubmitError(activity, response.result.getError(), isFromMe);
                                } else {
                                    ToastUtils.show(activity, response.result.getMessage());
                                }
                            }
                        }
                    }
                }
        );
        request.setShowError(mShowError);
        RequestManager.getInstance().add(request);
    }

    /**
     * Shows the loading dialog, then lets submitDeviceInfo start a device upload. If one started,
     * the commit waits for its callback. Otherwise the payment type is kept if it is -1 or 1 to 5
     * and forced to 1 for anything else (0 or 7 becomes 1), and the commit is sent.
     */
    private void submitLocal(StationInfoLocal stationInfo) {
        if (stationInfo != null) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(activity).setMessage(activity.getString(R.string.submiting));
            }
            loadingDialog.show();
            if (!submitDeviceInfo(stationInfo)) {
                if (stationInfo.getPayment().getPaymentType() != -1 &&
                        stationInfo.getPayment().getPaymentType() != 1 &&
                        stationInfo.getPayment().getPaymentType() != 2 &&
                        stationInfo.getPayment().getPaymentType() != 3 &&
                        stationInfo.getPayment().getPaymentType() != 4 &&
                        stationInfo.getPayment().getPaymentType() != 5) {
                    stationInfo.getPayment().setPaymentType(1);
                }
                submitCommit(stationInfo.covertToCommit());
            }
        }
    }

    /**
     * Serialises with the app's shared Jackson ObjectMapper. Any exception is swallowed and null
     * is returned, and that null is passed on as the JSON body.
     */
    private static String toJson(Object object) {
        String json = null;
        try {
            json = App.getInstance().getObjectMapper().writeValueAsString(object);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * Uploads the first cached DeviceInfo that has no device id, together with whichever of its
     * seven named images are set and its other images, and returns true once the request is
     * queued. A found factory that already has an id sends nothing and returns false. On success
     * the cache is cleared and the id stored, so the recursive call moves on. Example: caches on A
     * and B give upload A, upload B, commit.
     */
    private boolean submitDeviceInfo(final StationInfoLocal stationInfo) {
        boolean requestStarted = false;
        final DeviceFactory factoryWithCache = findDeviceWithCache(stationInfo);
        if (factoryWithCache != null) {
            if (factoryWithCache != null && (TextUtils.isEmpty(factoryWithCache.getDeviceId()) || "".equals(factoryWithCache.getDeviceId()))) {
                DeviceInfo deviceInfo = factoryWithCache.getDeviceInfoCache();
                List<Resource> resourceList = new ArrayList<Resource>();
                if (deviceInfo.getFrontViewImage() != null) {
                    resourceList.add(deviceInfo.getFrontViewImage());
                }
                if (deviceInfo.getSideViewImage() != null) {
                    resourceList.add(deviceInfo.getSideViewImage());
                }
                if (deviceInfo.getDegreesViewImage() != null) {
                    resourceList.add(deviceInfo.getDegreesViewImage());
                }
                if (deviceInfo.getNameplateViewImage() != null) {
                    resourceList.add(deviceInfo.getNameplateViewImage());
                }
                if (deviceInfo.getChargerViewImage() != null) {
                    resourceList.add(deviceInfo.getChargerViewImage());
                }
                if (deviceInfo.getChargerLogoImage() != null) {
                    resourceList.add(deviceInfo.getChargerLogoImage());
                }
                if (deviceInfo.getEmergencyStopImage() != null) {
                    resourceList.add(deviceInfo.getEmergencyStopImage());
                }
                ApiRequest deviceRequest = PlugApi.submitDevice(
                        toJson(deviceInfo),
                        resourceList, deviceInfo.getOthersImage(), new ApiRequest.ResponseListener<DeviceFactory.DeviceFactoryData>() {

                            @Override
                            public void onError(VolleyError error) {
                                loadingDialog.dismiss();
                                if (isActive()) {
                                    ToastUtils.show(activity, "提交设备信息失败");
                                }
                            }

                            @Override
                            public void onResponse(Response<DeviceFactory.DeviceFactoryData> response) {
                                if (response.result.isSuccess()) {
                                    factoryWithCache.setDeviceInfoCache(null);
                                    factoryWithCache.setDeviceId(response.result.getData().getDeviceId());

                                    // Keeps the last three submitted devices as a rotating
                                    // history: new, first, second. Example: slots [A, B, C] plus D
                                    // become [D, A, B], and C is dropped; empty slots are not
                                    // shifted down.
                                    devicePrefs = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
                                    devicePrefsEditor = devicePrefs.edit();
                                    String first_device = devicePrefs.getString("first_device", "");
                                    String second_device = devicePrefs.getString("second_device", "");

                                    DeviceFactory newInfo = response.result.getData();
                                    devicePrefsEditor.putString("first_device", toJson(newInfo));
                                    if (!TextUtils.isEmpty(first_device)) {
                                        devicePrefsEditor.putString("second_device", first_device);
                                    }
                                    if (!TextUtils.isEmpty(second_device)) {
                                        devicePrefsEditor.putString("three_device", second_device);
                                    }
                                    devicePrefsEditor.commit();

                                    // The recursion receives the same object as the fragment's
                                    // stationInfo field, because the header click submits the
                                    // field itself, so the payment check and commit act on that
                                    // object.
                                    if (!submitDeviceInfo(stationInfo)) {
                                        if (PlugCollectionInfoFragment.this.stationInfo.getPayment().getPaymentType() != -1
                                                && PlugCollectionInfoFragment.this.stationInfo.getPayment().getPaymentType() != 1
                                                && PlugCollectionInfoFragment.this.stationInfo.getPayment().getPaymentType() != 2
                                                && PlugCollectionInfoFragment.this.stationInfo.getPayment().getPaymentType() != 3
                                                && PlugCollectionInfoFragment.this.stationInfo.getPayment().getPaymentType() != 4
                                                && PlugCollectionInfoFragment.this.stationInfo.getPayment().getPaymentType() != 5) {
                                            PlugCollectionInfoFragment.this.stationInfo.getPayment().setPaymentType(1);
                                        }
                                        submitCommit(PlugCollectionInfoFragment.this.stationInfo.covertToCommit());
                                    }
                                } else {
                                    // A rejected device upload stops the chain: no later devices
                                    // are sent and no commit is made.
                                    ToastUtils.show(activity, response.result.getMessage());
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                deviceRequest.setShowError(this.mShowError);
                RequestManager.getInstance().add(deviceRequest);
                requestStarted = true;
            }
        }
        return requestStarted;
    }

    /**
     * Returns the first device, in list order, whose DeviceInfo cache is non-null, or null when
     * none has one. getDeviceInfos() must not be null.
     */
    private DeviceFactory findDeviceWithCache(StationInfoLocal stationInfo) {
        DeviceFactory factory = null;
        for (StationInfo.Park.DeviceInfos deviceInfos : stationInfo.getDeviceInfos()) {
            if (deviceInfos.getDeviceInfo() != null && deviceInfos.getDeviceInfo().getDeviceInfoCache() != null) {
                factory = deviceInfos.getDeviceInfo();
                break;
            }
        }
        return factory;
    }

    private boolean hasPlugId() {
        return plugId != null;
    }

    /**
     * Stops at the first failure with a toast. At least one non-empty district is required.
     * Collect staff then need a device type and park on the first panel (mDeviceInfo) only; other
     * users need text in the first simple device description.
     */
    private boolean validateInput() {
        if (getParks().size() == 0) {
            districtEdit.requestFocus();
            ToastUtils.show(activity, "请输入车位所在区域");
            return false;
        } else  {
            if (isCollectStaff) {
                if (!mDeviceInfo.getDeviceInfo().checkDeviceType()) {
                    ToastUtils.show(activity, "请选择设备类型");
                    return false;
                } else if (!mDeviceInfo.getDeviceInfo().checkPark()) {
                    ToastUtils.show(activity, "请选择安装区域");
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(simpleDeviceEdit.getText().toString())) {
                    ToastUtils.show(activity, "请输入设备厂商，类型信息");
                    simpleDeviceEdit.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One Park per non-empty district row, in row order. Example: rows "A", "" and "B" give parks
     * [A, B].
     */
    private List<StationInfo.Park> getParks() {
        List<View> districtViews = getDistrictViews();
        List<StationInfo.Park> parks = new ArrayList<StationInfo.Park>(districtViews.size());
        StationInfo.Park park = null;
        for (View view : districtViews) {
            String parkName = ((EditText)view.findViewById(R.id.district)).getText().toString();
            if (!TextUtils.isEmpty(parkName)) {
                park = new StationInfo.Park();
                park.setParkName(parkName);
                parks.add(park);
            }
        }
        return parks;
    }

    /**
     * 获取区域输入行的view
     */
    private List<View> getDistrictViews() {
        List<View> items = new ArrayList<View>();
        for (int i = 0; i < mDistrictLayout.getChildCount(); i++) {
            items.add(mDistrictLayout.getChildAt(i));
        }
        return items;
    }

    /**
     * Every child must be a DeviceLayout, or the cast throws ClassCastException.
     */
    private List<DeviceLayout> getDeviceLayouts() {
        List<DeviceLayout> deviceLayouts = new ArrayList<DeviceLayout>();
        for (int i = 0; i < mDeviceLayout.getChildCount(); i++) {
            deviceLayouts.add((DeviceLayout) mDeviceLayout.getChildAt(i));
        }
        return deviceLayouts;
    }

    /**
     * Before reading each DeviceInfo, copies the layout's edit_query text into its remark, so the
     * returned infos include what the user typed.
     */
    private List<StationInfo.Park.DeviceInfos> getDeviceInfosFromLayouts() {
        List<DeviceLayout> deviceLayouts = getDeviceLayouts();
        List<StationInfo.Park.DeviceInfos> deviceInfos = new ArrayList<StationInfo.Park.DeviceInfos>(deviceLayouts.size());
        for (DeviceLayout deviceLayout: deviceLayouts) {
            deviceLayout.setDeviceRemark(((EditText) deviceLayout.findViewById(R.id.edit_query)).getText().toString());
            deviceInfos.add(deviceLayout.getDeviceInfo());
        }
        return deviceInfos;
    }

    private List<View> getSimpleDeviceViews() {
        List<View> items = new ArrayList<View>();
        for (int i = 0; i < mSimpleDeviceLayout.getChildCount(); i++) {
            items.add(mSimpleDeviceLayout.getChildAt(i));
        }
        return items;
    }

    /**
     * One SimpleDevice per row, blank rows included, unlike getParks, which drops empty names.
     */
    private List<StationInfo.SimpleDevice> getSimpleDevices() {
        List<View> simpleDeviceViews = getSimpleDeviceViews();
        List<StationInfo.SimpleDevice> simpleDevices = new ArrayList<StationInfo.SimpleDevice>(simpleDeviceViews.size());
        for (View view : simpleDeviceViews) {
            EditText description = (EditText) view.findViewById(R.id.simpleDeviceEdit);
            EditText remark = (EditText) view.findViewById(R.id.simpleDeviceRemarkEdit);
            String des = description.getText().toString();
            String mark = remark.getText().toString();
            StationInfo.SimpleDevice simpleDevice = new StationInfo.SimpleDevice();
            simpleDevice.setDeviceDescription(des);
            simpleDevice.setDeviceRemark(mark);
            simpleDevices.add(simpleDevice);
        }
        return simpleDevices;
    }

    /**
     * Builds one DevicePark per district name. Names already assigned to the layout are marked
     * checked and keep their space numbers and count. Example: parks [A, B] and current [B with 3]
     * give [A unchecked, B checked with 3]. The list is wrapped in a one-element ArrayList to pass
     * through putCharSequenceArrayList. With no parks, a toast asks for the district first.
     */
    public void showDistrictPicker(List<StationInfo.Park> parks, final DeviceLayout deviceLayout) {
        if (parks != null && parks.size() != 0) {
            List<StationInfo.Park.DevicePark> parkDevices = new ArrayList<StationInfo.Park.DevicePark>(parks.size());
            List<StationInfo.Park.DevicePark> currentParks = deviceLayout.getDeviceInfo().getParks();
            StationInfo.Park.DevicePark devicePark = null;
            for (StationInfo.Park park : parks) {
                devicePark = new StationInfo.Park.DevicePark();
                devicePark.setParkName(park.getParkName());
                parkDevices.add(devicePark);
                for (int i = 0; currentParks != null && i < currentParks.size(); i++) {
                    StationInfo.Park.DevicePark currentPark = currentParks.get(i);
                    if (park.getParkName().equals(currentPark.getParkName())) {
                        devicePark.setParkingSpaceNumbers(currentPark.getParkingSpaceNumbers());
                        devicePark.setParkNum(currentPark.getParkNum());
                        devicePark.isCheck = true;
                        break;
                    }
                }
            }
            Bundle bundle = new Bundle();
            ArrayList deviceParks = new ArrayList();
            deviceParks.add(parkDevices);
            bundle.putCharSequenceArrayList("deviceParks", deviceParks);
            Navigator.startForResult(this, PlugCollectDistrictFragment.class, bundle, REQUEST_DISTRICT);
        } else {
            Toast.makeText(activity, "请先填写区域信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The district button caps the rows at 10, a count that includes the first row. Saved parks
     * fill districtEdit, and the remaining parks become added rows. Collect staff get device
     * panels: info 0 into mDeviceInfo and the rest through addDeviceLayout. Other users get simple
     * device rows, with the first row's delete button hidden.
     */
    public void initViews() {
        mAddDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDistrictViews().size() == 10) {
                    ToastUtils.show(activity, "最多只能添加10项");
                } else {
                    addDistrictRow(null);
                }
            }
        });

        if (isCollectStaff) {
            List<StationInfo.Park> parks = stationInfo.getPark();
            if (parks.size() > 0) {
                districtEdit.setText(parks.get(0).getParkName());
                for (int i = 1; i < parks.size(); i++) {
                    addDistrictRow(parks.get(i));
                }
            }
            mDeviceInfo.setParentFragment(this);
            mDeviceInfo.setSelectDistrictListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDistrictPicker(getParks(), mDeviceInfo);
                }
            });
            List<StationInfo.Park.DeviceInfos> deviceInfos = stationInfo.getDeviceInfos();
            if (deviceInfos.size() > 0) {
                mDeviceInfo.setInitInfo(deviceInfos.get(0));
                for (int i = 1; i < deviceInfos.size(); i++) {
                    addDeviceLayout(deviceInfos.get(i));
                }
            }
        } else {
            deleteSimpleDevice.setVisibility(View.GONE);
            List<StationInfo.Park> parks = stationInfo.getPark();
            if (parks != null && parks.size() != 0) {
                districtEdit.setText(parks.get(0).getParkName());
                for (int i = 1; i < parks.size(); i++) {
                    addDistrictRow(parks.get(i));
                }
            }
            List<StationInfo.SimpleDevice> simpleDevices = stationInfo.getSimpleDevice();
            if (simpleDevices != null && simpleDevices.size() != 0) {
                if(simpleDevices.size()>1){
                    simpleDeviceEdit.setText(stationInfo.getSimpleDevice().get(0).getDeviceDescription());
                    simpleDeviceRemarkEdit.setText(stationInfo.getSimpleDevice().get(0).getDeviceRemark());
                    for (int i = 1; i < simpleDevices.size(); i++) {
                        StationInfo.SimpleDevice simpleDevice = simpleDevices.get(i);
                        View simpleDeviceLayout = LayoutInflater.from(activity).inflate(R.layout.item_simpledevice_layout, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mSimpleDeviceLayout.addView(simpleDeviceLayout, params);
                        // This relies on the layout holding only the injected first row before the
                        // loop, so child i is the row added in iteration i.
                        bindSimpleDevice(simpleDevice, (LinearLayout) mSimpleDeviceLayout.getChildAt(i));
                    }
                }else if(simpleDevices.size()==1){
                    simpleDeviceEdit.setText(stationInfo.getSimpleDevice().get(0).getDeviceDescription());
                    simpleDeviceRemarkEdit.setText(stationInfo.getSimpleDevice().get(0).getDeviceRemark());
                }
            }
        }

        // mDeviceInfo is set up in both modes, though its container is hidden for users who are
        // not collect staff.
        mDeviceInfo.setParentFragment(this);
        mDeviceInfo.setSelectDistrictListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistrictPicker(getParks(), mDeviceInfo);
            }
        });
        mDeviceLayout.setVisibility(isCollectStaff ? View.VISIBLE : View.GONE);
        mSimpleDeviceLayout.setVisibility(isCollectStaff ? View.GONE : View.VISIBLE);
        if (isCollectStaff) {
            mAddDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit of 5 counts every child of mDeviceLayout, the first panel
                    // included.
                    if (getDeviceLayouts().size() == 5) {
                        ToastUtils.show(activity, "最多只能添加5项");
                    } else {
                        addDeviceLayout(null);
                    }
                }
            });
        } else {
            mAddDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSimpleDeviceViews().size() == 5) {
                        ToastUtils.show(activity, "最多只能添加5项");
                    } else {
                        View simpleDeviceLayout = LayoutInflater.from(activity).inflate(R.layout.item_simpledevice_layout, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mSimpleDeviceLayout.addView(simpleDeviceLayout, params);
                        // After each add, delete listeners are bound again on every row from index
                        // 1. Row 0 is left alone because its delete button is hidden.
                        for (int i = 1; i < mSimpleDeviceLayout.getChildCount(); i++) {
                            final LinearLayout view = (LinearLayout) mSimpleDeviceLayout.getChildAt(i);
                            View deleteSimpleDevice = view.findViewById(R.id.deleteSimpleDevice);
                            LinearLayout simpleLayout = (LinearLayout) view.findViewById(R.id.simpleDevice_layout);
                            if (deleteSimpleDevice != null) {
                                deleteSimpleDevice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mSimpleDeviceLayout.removeView(view);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the special-news flag on the shared UserNotify and posts the same object, so EventBus
     * subscribers to UserNotify receive the update.
     */
    protected void clearNewsNotify() {
        final UserNotify newsNotify = App.getInstance().getUserNotify();
        newsNotify.clearNewsSpecial();
        EventBus.getDefault().post(newsNotify);
    }

    /**
     * The "pictrues" argument is a parcelable list whose first element is itself the picture list.
     * Registration with EventBus here is matched by unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        stationInfo = (StationInfoLocal) getArguments().getSerializable("stationInfo");
        plugId = getArguments().getString("mId");
        plug = (Plug) getArguments().getSerializable("plug");
        pictures = (ArrayList) getArguments().getParcelableArrayList("pictrues").get(0);
        fromSource = getArguments().getString("mFrom");
        readCache = getArguments().getBoolean("isReadCache");
        isCollectStaff = (App.getInstance().getCurrentUser().getCollect() == 1);
    }

    /**
     * Fills BaseFragment's rootView and binds the fields to it. The value returned is whatever
     * BaseFragment.onCreateView produces.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.fragment_plug_collection_info, container, false);
    	ButterKnife.inject(this, rootView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * initViews runs only after injection, so every bound field is non-null when it is used there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       
        initViews();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }
    
    /**
     * Writes the edited rows back and hands stationInfo to the caller with RESULT_OK, just as the
     * left header button does.
     */
    @Override
    public boolean onBackPressed() {
        stationInfo.setPark(getParks());
        stationInfo.setSimpleDevice(getSimpleDevices());
        stationInfo.setDeviceInfos(getDeviceInfosFromLayouts());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("stationInfo", stationInfo);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // BaseFragment's header is hidden; this screen uses the injected headerLeft and
        // headerRight instead.
        mHeader.setVisibility(View.GONE);
        headerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    stationInfo.setPark(getParks());
                    stationInfo.setSimpleDevice(getSimpleDevices());
                    stationInfo.setDeviceInfos(getDeviceInfosFromLayouts());
                    // Example: plug null and plugId "" give 1 (new entry), while plugId "42" or
                    // any plug gives 5 (update).
                    if (plug == null && TextUtils.isEmpty(plugId)) {
                        submitType = 1;
                    } else {
                        submitType = 5;
                    }
                    submitLocal(stationInfo);
                }
            }
        });
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stationInfo.setPark(getParks());
                stationInfo.setSimpleDevice(getSimpleDevices());
                stationInfo.setDeviceInfos(getDeviceInfosFromLayouts());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("stationInfo", stationInfo);
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Finds the DeviceLayout tagged "request_device" among mDeviceLayout's descendants and clears
     * the tag, so a later lookup does not match it again. The tag is cleared even when the result
     * is cancelled. On RESULT_OK the result is routed by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DeviceLayout deviceLayout = (DeviceLayout) mDeviceLayout.findViewWithTag("request_device");
        if (deviceLayout != null) {
            deviceLayout.setTag(null);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DEVICE_TYPE:
                    deviceLayout.setDeviceType((DeviceFactory)data.getExtras().getSerializable("device_factory"));
                    break;
                case REQUEST_DISTRICT:
                    // This unwraps the first element, matching the one-element wrapping used by
                    // showDistrictPicker.
                    List<StationInfo.Park.DevicePark> tempDeviceParks = (List) data.getExtras().getCharSequenceArrayList("tempParks").get(0);
                    deviceLayout.setDistrict(tempDeviceParks);
                    break;
                default:
                    break;
            }
        }
    }
}
