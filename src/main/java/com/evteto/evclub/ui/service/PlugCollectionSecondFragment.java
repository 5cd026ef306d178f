/*
 * Collects and edits one charging point's basic record. A StationInfoLocal comes from the
 * arguments, a JSON draft in SharedPreferences, one of two server lookups, or is created blank at
 * the argument coordinates, and fillViews writes it into the form. buildStationInfoLocal reads the
 * form back into a new record, which validation, drafts, bundles, change detection and submission
 * all use. The header save button validates, stores the draft, then opens the next step for a new
 * point or submits an existing one. Submission uploads cached device records one response at a
 * time before the station itself.
 */
package com.evteto.evclub.ui.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.bean.DeviceInfo;
import com.evteto.evclub.bean.HaveStationInfo;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PropertyType;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.bean.StationInfoCommit;
import com.evteto.evclub.bean.StationInfoLocal;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.PlugCollectionActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.mediapicker.Resource;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.PickerView;
import com.obvezo.view.PostGridView;
import com.obvezo.view.SwitchButton;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Hosts the form and is itself the listener for the fee, operator and all-day switches and for
 * reverse-geocode results, so onCheckedChanged and onRegeocodeSearched run on this instance and
 * write straight into its fields and views.
 */
public class PlugCollectionSecondFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Bundle and preference keys. PLUG_KEY, STATION_INFO_KEY, PROPERTY_TYPES_KEY,
     * IS_READ_CACHE_KEY, LAT_KEY and LNG_KEY are read from the arguments in onCreate. The first
     * four plus PICTURES_KEY are also written into the bundles handed onward or returned as a
     * result. DATA_KEY names the JSON draft inside the preference file, and NEW_PLUG_KEY is the
     * file name used when no plug is given.
     */
    public static final String PLUG_KEY = "plug";
    public static final String DEVICE_FACTORY_KEY = "device_factory";
    public static final String DEVICE_TYPE_KEY = "device_type";
    public static final String DEVICE_NAME_KEY = "device_name";
    public static final String PROPERTY_TYPES_KEY = "property_types";
    public static final String STATION_INFO_KEY = "station_info";
    public static final String DEFAULT_RESULT_KEY = "default_result";
    public static final String NEW_PLUG_KEY = "new_plug";
    public static final String IS_READ_CACHE_KEY = "isReadCache";
    public static final String DATA_KEY = "data";
    public static final String DEVICE_INFO_CACHE_KEY = "deviceInfoCache";
    public static final String DEVICE_INFO_KEY = "deviceInfo";
    public static final String PICTURES_KEY = "pictures";
    public static final String LAT_KEY = "lat";
    public static final String LNG_KEY = "lng";

    /**
     * Request codes for startForResult. The two picture codes and REQUEST_PICTURE_SELECT are
     * handled alike in onActivityResult, each replacing the picture list. REQUEST_DISTRICT is sent
     * by openDistrictPicker, while the next collection step is started with the literal code 21.
     */
    public static final int REQUEST_PICTURE_1 = 1;
    public static final int REQUEST_PICTURE_2 = 2;
    public static final int REQUEST_CODE_3 = 3;
    public static final int REQUEST_CODE_4 = 4;
    public static final int REQUEST_CODE_5 = 5;
    public static final int REQUEST_PICTURE_SELECT = 10;
    public static final int REQUEST_CODE_11 = 11;
    public static final int REQUEST_DISTRICT = 12;
    // 编辑按钮
    @InjectView(R.id.editBtnView)
    View mEditBtnView;
    // 查看模式
    @InjectView(R.id.noEditView)
    View mNoEditView;
    @InjectView(R.id.edit)
    TextView mEditBtn;
    // 充电点属性
    @InjectView(R.id.list)
    PostGridView mPropertyTypeList;
    // 申请拒绝
    @InjectView(R.id.refuseView)
    View mRefuseView;
    @InjectView(R.id.refuseTxt)
    TextView mRefuseTxt;
    @InjectView(R.id.iKnow)
    TextView miKnowBtn;
    /**
     * Created on the first submitStation call and reused afterwards. Every success or failure path
     * of the device and station requests dismisses it, so a new path added to those callbacks has
     * to dismiss it as well.
     */
    private LoadingDialog submitDialog;
    @InjectView(R.id.header_left)
    View mHeaderBack;
    @InjectView(R.id.header_right)
    View mHeaderRight;// 下一步/保存按钮
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.plug_name_edt)
    EditText plugNameEdit;
    @InjectView(R.id.detailAddress)
    EditText mAddressEdit;
    @InjectView(R.id.otherAddress)
    EditText otherAddress;
    /**
     * These three switches report to onCheckedChanged, which is attached only near the end of
     * fillViews; until a record has been filled, flipping them changes no layout and no
     * paymentType.
     */
    @InjectView(R.id.select_fee)
    SwitchButton mSelectFee;
    @InjectView(R.id.select_operator)
    SwitchButton mSelectOperator;
    @InjectView(R.id.select_all_time)
    SwitchButton mSelectAllTime;
    // 开放类型
    @InjectView(R.id.openType1)
    RadioButton openType1;
    @InjectView(R.id.openType2)
    RadioButton openType2;
    @InjectView(R.id.openRemarkInfo)
    EditText openRemarkEdit;
    // 开放时间
    @InjectView(R.id.openTimeLayout)
    View openTimeLayout;
    @InjectView(R.id.openTimeWorkdayLayout)
    View openTimeWorkdayLayout;
    @InjectView(R.id.openTimeWeekendLayout)
    View openTimeWeekendLayout;
    // 工作日时间
    @InjectView(R.id.openTimeWorkday)
    TextView openTimeWorkday;
    @InjectView(R.id.closeTimeWorkday)
    TextView closeTimeWorkday;
    // 周末时间
    @InjectView(R.id.openTimeWeekend)
    TextView openTimeWeekend;
    @InjectView(R.id.closeTimeWeekend)
    TextView closeTimeWeekend;
    // 电话
    @InjectView(R.id.telephoneNum)
    EditText telephoneNum;
    @InjectView(R.id.telephone_layout)
    LinearLayout mTelephoneLayout;
    // 费用信息
    @InjectView(R.id.feeInfo_layout)
    View feeInfo_layout;
    /**
     * The fee sub-section checkboxes only toggle their own layouts; validateForm looks at them
     * only while the fee switch is on.
     */
    @InjectView(R.id.chargingFee_checkbox)
    CheckBox chargingFee_checkbox;
    @InjectView(R.id.serviceFee_checkbox)
    CheckBox serviceFee_checkbox;
    @InjectView(R.id.parkingFee_checkbox)
    CheckBox parkingFee_checkbox;
    @InjectView(R.id.payType_checkbox)
    CheckBox payType_checkbox;
    // 充电点费用信息层
    @InjectView(R.id.chargingPonitFee_layout)
    View chargingPonitFee_layout;
    // 服务费用信息层
    @InjectView(R.id.serviceFee_layout)
    View serviceFee_layout;
    // 停车费用信息层
    @InjectView(R.id.parkingFee_layout)
    View parkingFee_layout;
    // 支付方式信息层
    @InjectView(R.id.payType_layout)
    View payType_layout;

    // 前三个选项充电费用
    @InjectView(R.id.fee_layout)
    View fee_layout;
    /**
     * The four pricing radio buttons are kept exclusive by their click listeners in fillViews,
     * each of which unchecks the other three and stores its own paymentType value.
     */
    @InjectView(R.id.byCount)
    RadioButton byCount;
    @InjectView(R.id.byPower)
    RadioButton byPower;
    @InjectView(R.id.byTime)
    RadioButton byTime;
    @InjectView(R.id.byCustom)
    RadioButton byCustom;
    @InjectView(R.id.inputFee)
    EditText inputFee;
    @InjectView(R.id.fee_unit)
    TextView fee_unit;
    // 第四个选项自定义费用
    @InjectView(R.id.customPriceDesc)
    View customPriceDesc;
    @InjectView(R.id.customFee)
    EditText customFee;
    // 服务费用
    @InjectView(R.id.inputServiceFee)
    EditText inputServiceFee;
    // 停车费用
    @InjectView(R.id.inputParkingFee)
    EditText inputParkingFee;
    // 支付方式
    @InjectView(R.id.inputPayType)
    EditText inputPayType;

    // 运营商信息
    @InjectView(R.id.operator_layout)
    View operator_layout;
    @InjectView(R.id.operator_contact_checkbox)
    CheckBox operator_contact_checkbox;
    @InjectView(R.id.operator_desc_checkbox)
    CheckBox operator_desc_checkbox;
    @InjectView(R.id.operator_contact_layout)
    View operator_contact_layout;
    @InjectView(R.id.operator_desc_layout)
    View operator_desc_layout;
    @InjectView(R.id.operator_name)
    EditText operator_name;
    @InjectView(R.id.operator_contact)
    EditText operator_contact;
    @InjectView(R.id.operator_desc)
    EditText operator_desc;
    // 充电点图片
    @InjectView(R.id.images1)
    View mImages1;
    @InjectView(R.id.imagesLinearLayout2)
    LinearLayout imagesLinearLayout2;
    @InjectView(R.id.imagesLinearLayout3)
    LinearLayout imagesLinearLayout3;
    @InjectView(R.id.upload_pic_tips)
    TextView upload_pic_tips;
    // 充电点状态
    @InjectView(R.id.inuse)
    RadioButton chargingPointStatusInuse;
    /**
     * Both status buttons are cleared in onCreateView, so only the inuse value of a filled record
     * checks one; validateForm rejects the form while neither is checked.
     */
    @InjectView(R.id.unuse)
    RadioButton chargingPointStatusUnuse;
    @InjectView(R.id.targetStatus)
    EditText targetStatus;

    @InjectView(R.id.remarkInfo)
    EditText remarkInfo;

    @InjectView(R.id.header_right_text)
    TextView headerRightText;
    @InjectView(R.id.content_layout)
    ScrollView mContentLayout;
    /**
     * Display only, with six decimals; the coordinates sent come from latitudeValue and
     * longitudeValue.
     */
    @InjectView(R.id.latitude)
    TextView latitude;
    @InjectView(R.id.longitude)
    TextView longitude;

    /**
     * A non-null plug selects a preference file named by its id and the lookup used in onCreate,
     * and is passed on in every outgoing bundle.
     */
    private Plug plug;
    /**
     * Marks an existing submission through hasPlugId; it is also sent with the station and
     * forwarded as id in bundles.
     */
    private String plugId;
    private boolean isReadCache;
    /**
     * Arrives as the from argument; only the exact value from_me selects the success and error
     * dialog variants, and it is forwarded as mFrom.
     */
    private String fromSource;

    /**
     * Seeded from the lat and lng arguments, then overwritten by fillViews with the record's
     * location; buildStationInfoLocal writes these values back, and the first fill
     * reverse-geocodes them.
     */
    private double latitudeValue;
    private double longitudeValue;
    /**
     * Each Resource is either a picked local file or an image already stored remotely and
     * identified by its filename. bindImages, the delete buttons, the picker result, saved
     * instance state and buildStationInfoLocal all read or replace this one list.
     */
    private ArrayList<Resource> pictures = new ArrayList<>();
    /**
     * Maintained only by onEvent from CarBrandEvent posts; a brand selected twice without a
     * deselect in between appears twice.
     */
    private ArrayList<CarBrand> selectedCarBrands = new ArrayList<>();
    // 充电费用
    private int paymentType = 1;
    /**
     * Copied from the loaded payment in fillViews only to decide which fee checkboxes start
     * checked; the record that gets built reads the edit texts instead.
     */
    private String priceService = null;
    private String priceParking = null;
    private String paymentDescription = null;
    /**
     * Written by fillViews from the record and again by onRegeocodeSearched. Province, city and
     * district feed the location built by buildStationInfoLocal, while formatAddress is only used
     * to fill an empty detail-address field.
     */
    private String formatAddress;
    private String province;
    private String city;
    private String district;

    /**
     * The record loaded or handed in. fillViews reads it, saveDraftOrFinish compares the rebuilt
     * form with it, submitCommit reads its status, and buildStationInfoLocal copies its
     * simple-device, park and device lists because the form has no views for them.
     */
    private StationInfoLocal stationInfo;
    /**
     * Opened in onCreate on a file named by the plug id, or by NEW_PLUG_KEY for a new point; the
     * submit success path clears that same file when the form was read from cache. The editor
     * field is replaced on each write.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Set in onCreate from the current user's collect flag being 1; sent as 1 or 0 with every
     * commit and used to choose the picture hint text.
     */
    boolean isCollectStaff = false;// 是否是采集员

    // 充电点状态
    private int status;
    // 从上次页面传过来的属性对象
    private List<PropertyType> propertyTypes;
    // 充电点属性适配器
    private PropertyTypeAdapter propertyTypeAdapter;
    // 提交类型
    private int submitType;
    /**
     * Working state of showTimePicker. The four hour and minute fields are reset to the current
     * time each time the dialog opens, and the two strings hold the last formatted HH:MM pair.
     */
    String openTime = "09:00";
    String closeTime = "21:00";
    int startHour = 0;
    int startMinute = 0;
    int endHour = 0;
    int endMinute = 0;

    /**
     * The arguments must hold what onCreate reads; property_types in particular must be present,
     * since validateForm and buildStationInfoLocal iterate that list without a null check.
     */
    public static PlugCollectionSecondFragment newInstance(Bundle args) {
        PlugCollectionSecondFragment fragment = new PlugCollectionSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "充电点采集";
    }

    /**
     * Serialises with the app-wide ObjectMapper. Any exception is swallowed and null is returned,
     * so callers pass null on when a record cannot be written.
     */
    private static String toJson(Object object) {
        String json = null;
        try {
            json = App.getInstance().getObjectMapper()
                    .writeValueAsString(object);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Returns null on any failure. Drafts are read with an empty-string default, so a missing
     * draft parses to null; stationInfo is then null and fillViews leaves every view untouched.
     */
    private static <T> T parseJson(String json, Class<T> clazz) {
        T data = null;
        try {
            data = App.getInstance().getObjectMapper().readValue(json, clazz);
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Delivered by EventBus while the fragment is registered, between onCreate and onDestroy. A
     * selection appends, a deselection removes one entry equal to the brand, and a deselection of
     * an absent brand is ignored.
     */
    public void onEvent(CarBrandEvent event) {
        if (event.selected) {
            selectedCarBrands.add(event.carBrand);
        } else if (selectedCarBrands.contains(event.carBrand)) {
            selectedCarBrands.remove(event.carBrand);
        }
    }

    /**
     * rootView must be inflated and the views injected before fillViews touches them. Clearing
     * both status buttons first means only a filled record's inuse value can check one. This
     * fillViews(true) is the only call that reverse-geocodes; later refills pass false. When
     * onCreate started a server lookup, stationInfo is still null here and the response fills the
     * form later.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plug_collection_second, null);
        ButterKnife.inject(this, rootView);

        DistanceFormatter.apply(inputFee);
        chargingPointStatusInuse.setChecked(false);
        chargingPointStatusUnuse.setChecked(false);
        fillViews(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Only RESULT_OK is handled. Code 21 is the next step returning an edited record: the label
     * goes back to next, and the picture list is emptied so fillViews rebuilds it from that
     * record; this case requires data with extras. For picture codes, missing data or an empty
     * selection keeps the current pictures; otherwise the selection replaces them and the slots
     * are rebound from local files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 21:
                    stationInfo = (StationInfoLocal) data.getExtras().getSerializable(
                            STATION_INFO_KEY);
                    headerRightText.setText("下一步");
                    if (stationInfo != null) {
                        pictures.clear();
                        fillViews(false);
                    }
                    break;
                case REQUEST_PICTURE_1:
                case REQUEST_PICTURE_2:
                case REQUEST_PICTURE_SELECT:
                    ArrayList<Resource> list = null;
                    if (data != null) {
                        list = (ArrayList<Resource>) data.getExtras().getSerializable(
                                "select_result");
                    }
                    if (list != null && list.size() > 0) {
                        pictures.clear();
                        pictures.addAll(list);
                        bindImages(true);
                    }
                    break;
            }
        }
    }

    /**
     * Needs a view that contains simpleDevice_layout, otherwise the second lookup throws. Either
     * edit text may be missing and is then skipped.
     */
    private StationInfo.SimpleDevice readSimpleDevice(View view) {
        StationInfo.SimpleDevice simpleDevice = new StationInfo.SimpleDevice();
        LinearLayout simpleDevice_layout = (LinearLayout) view.findViewById(R.id.simpleDevice_layout);
        EditText simpleDeviceEdit = (EditText) simpleDevice_layout.findViewById(R.id.simpleDeviceEdit);
        EditText simpleDeviceRemarkEdit = (EditText) simpleDevice_layout
                .findViewById(R.id.simpleDeviceRemarkEdit);
        if (simpleDeviceEdit != null) {
            simpleDevice.setDeviceDescription(simpleDeviceEdit.getText().toString());
        }
        if (simpleDeviceRemarkEdit != null) {
            simpleDevice.setDeviceDescription(simpleDeviceRemarkEdit.getText().toString());
        }
        return simpleDevice;
    }

    /**
     * A new GeocodeSearch is made per call with search radius 2000 and the coordinate type given
     * as the third argument; the answer arrives asynchronously in onRegeocodeSearched on this
     * fragment.
     */
    private void reverseGeocode(LatLonPoint point) {
        RegeocodeQuery query = new RegeocodeQuery(point, 2000, "autonavi");
        GeocodeSearch geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(this);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Only reverse lookups are started by this class, so forward results need no handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Trims the province, city and district names out of the full formatted address, so an
        // address formatted as province, city, district and street keeps only the street part. Any
        // exception, such as a null result or a null name passed to contains, is swallowed; fields
        // assigned before it keep their new values.
        try {
            RegeocodeAddress addr = result.getRegeocodeAddress();
            formatAddress = addr.getFormatAddress();
            province = addr.getProvince();
            city = addr.getCity();
            district = addr.getDistrict();

            if (formatAddress.contains(province)) {
                formatAddress = formatAddress.replace(province, "");
            }
            if (formatAddress.contains(city)) {
                formatAddress = formatAddress.replace(city, "");
            }
            if (formatAddress.contains(district)) {
                formatAddress = formatAddress.replace(district, "");
            }
            String pcd = province + " " + city + " " + district;
            // Views are null-checked because the answer can arrive after onDestroyView has reset
            // the injected views.
            if (address != null) {
                address.setText(pcd);
            }
            if (mAddressEdit != null) {
                // The detail field is filled only while empty, so typed or loaded text is kept;
                // for an existing plug its stored address is used instead of the geocoded one.
                if (mAddressEdit.getText().length() == 0) {
                    if (plug == null) {
                        mAddressEdit.setText(formatAddress);
                    } else {
                        mAddressEdit.setText(plug.getAddress());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds the collector flag and current user id, then uploads as files only the pictures whose
     * path is set and does not start with http. The station status is read from the stationInfo
     * field rather than the commit, so that field must be non-null.
     */
    private void submitCommit(StationInfoCommit commit) {
        commit.setIsCollectStaff(isCollectStaff ? 1 : 0);
        commit.setCollectUser(App.getInstance().getCurrentUser().getId());
        ArrayList<Resource> images = new ArrayList<>();
        for (Resource resource : pictures) {
            if (resource.getFilePath() != null && !resource.getFilePath().startsWith("http")) {
                images.add(resource);
            }
        }
        ApiRequest request = PlugApi.submitStation(plug == null ? "" : plug.getId(), toJson(commit),
                plugId, stationInfo.getStatus(), images, submitType, new ApiRequest.ResponseListener<BaseBean>() {

                    @Override
                    public void onError(VolleyError error) {
                        submitDialog.dismiss();
                        if (isActive()) {
                            ToastUtils.showError(activity);
                        }
                    }

                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        submitDialog.dismiss();
                        boolean isFromMe = false;
                        // Only the exact source from_me selects the dialog variants used below.
                        if (fromSource != null && fromSource.equals("from_me")) {
                            isFromMe = true;
                        }
                        if (response.result.isSuccess()) {
                            String plugId = "";
                            // On success the server message holds JSON with the new plugId; if it
                            // does not parse, the id stays empty and is left out of the bundle.
                            String data = response.result.getMessage();
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                plugId = jsonObject.getString("plugId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Same contents as the bundle built by the header save button, so the
                            // success dialog receives the record, plug, property types and
                            // pictures just submitted.
                            Bundle extras = new Bundle();
                            // 保存添加的充电点信息
                            extras.putSerializable(PlugCollectionSecondFragment.STATION_INFO_KEY,
                                    buildStationInfoLocal());
                            extras.putSerializable("isBaseSubmited", true);
                            if (plug != null) {
                                extras.putSerializable(PlugCollectionSecondFragment.PLUG_KEY, plug);
                            }
                            // 物业类型
                            extras.putSerializable(PlugCollectionSecondFragment.PROPERTY_TYPES_KEY,
                                    (Serializable) propertyTypes);
                            // The picture list is wrapped as the single element of a raw list, so
                            // whoever reads PICTURES_KEY gets the pictures at element 0.
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(pictures);
                            extras.putParcelableArrayList(PlugCollectionSecondFragment.PICTURES_KEY,
                                    arrayList);
                            if (!TextUtils.isEmpty(plugId)) {
                                extras.putString("id", plugId);
                            }
                            if (!TextUtils.isEmpty(fromSource)) {
                                extras.putString("mFrom", fromSource);
                            }
                            extras.putBoolean(IS_READ_CACHE_KEY, isReadCache);

                            // The rebuilt record is stored as the draft before the dialog is
                            // shown.
                            preferencesEditor = preferences.edit();
                            preferencesEditor.putString(DATA_KEY,
                                    toJson(buildStationInfoLocal()));
                            preferencesEditor.commit();

                            DialogHelper.showSubmitSuccess(activity, isFromMe, hasPlugId(),
                                    extras);

                            // A session started from the cached draft clears the whole preference
                            // file, which is the same file chosen in onCreate, so the draft
                            // written just above is removed too.
                            if (isReadCache) {
                                if (plug != null) {
                                    SharedPreferences saveData = getActivity().getSharedPreferences(
                                            plug.getId(), Activity.MODE_PRIVATE);
                                    saveData.edit().clear().commit();
                                } else {
                                    SharedPreferences saveData = getActivity().getSharedPreferences(
                                            NEW_PLUG_KEY, Activity.MODE_PRIVATE);
                                    saveData.edit().clear().commit();
                                }
                            }

                        } else if (!response.result.isExpire()) {
                            // An expired result shows nothing. Otherwise, while the fragment is
                            // active, code 601 shows the server's error in the dialog and any
                            // other failure toasts the message.
                            if (isActive()) {
                                if (response.result.getCode() == 601) {
                                    DialogHelper.showSubmitError(activity, response.result.getError(), isFromMe);
                                } else {
                                    ToastUtils.show(activity, response.result.getMessage());

                                }

                            }
                        }
                    }
                });
        request.setTag(showLoading);
        RequestManager.getInstance().add(request);
    }

    /**
     * Returns the factory of the first device whose cached DeviceInfo is still set, or null when
     * none has one; the device list itself must not be null.
     */
    private DeviceFactory findDeviceFactory(StationInfoLocal info) {
        DeviceFactory result = null;
        // 获取电站设备
        List<StationInfo.Park.DeviceInfos> devices = info.getDeviceInfos();
        for (StationInfo.Park.DeviceInfos device : devices) {
            if (device.getDeviceInfo() != null && device.getDeviceInfo().getDeviceInfoCache() != null) {
                result = device.getDeviceInfo();
                break;
            }
        }
        return result;
    }

    /**
     * Returns true when it started a device upload; the caller must then skip the station submit,
     * because the response continues the chain. Only the first device with a cache is looked at:
     * if that one already has an id, nothing is uploaded and the caller submits the station at
     * once.
     */
    private boolean submitDeviceInfo(final StationInfoLocal info) {
        boolean result = false;

        final DeviceFactory deviceFactory = findDeviceFactory(info);
        if (deviceFactory != null && (TextUtils.isEmpty(deviceFactory.getDeviceId())
                 || "".equals(deviceFactory.getDeviceId()))){

                result = true;
                DeviceInfo deviceInfo = deviceFactory.getDeviceInfoCache();
                // Up to seven fixed views are uploaded in this order, skipping null ones; the
                // remaining images go as a separate argument.
                List<Resource> images = new ArrayList<>();
                if (deviceInfo.getFrontViewImage() != null) {
                    images.add(deviceInfo.getFrontViewImage());
                }
                if (deviceInfo.getSideViewImage() != null) {
                    images.add(deviceInfo.getSideViewImage());
                }
                if (deviceInfo.getDegreesViewImage() != null) {
                    images.add(deviceInfo.getDegreesViewImage());
                }
                if (deviceInfo.getNameplateViewImage() != null) {
                    images.add(deviceInfo.getNameplateViewImage());
                }
                if (deviceInfo.getChargerViewImage() != null) {
                    images.add(deviceInfo.getChargerViewImage());
                }
                if (deviceInfo.getChargerLogoImage() != null) {
                    images.add(deviceInfo.getChargerLogoImage());
                }
                if (deviceInfo.getEmergencyStopImage() != null) {
                    images.add(deviceInfo.getEmergencyStopImage());
                }
                ApiRequest request = PlugApi.submitDevice(toJson(deviceInfo), images,
                        deviceInfo.getOthersImage(),
                        new ApiRequest.ResponseListener<DeviceFactory.DeviceFactoryData>() {

                            @Override
                            public void onError(VolleyError error) {
                                submitDialog.dismiss();
                                if (isActive()) {
                                    ToastUtils.show(activity, "提交设备信息失败");

                                }
                            }

                            @Override
                            public void onResponse(
                                    Response<DeviceFactory.DeviceFactoryData> response) {
                                // Clearing the cache and storing the returned id make
                                // findDeviceFactory skip this device next time, so the recursive
                                // call moves on to the next cached device. When none is left, the
                                // station is submitted, built again from the views rather than
                                // from info.
                                if (response.result.isSuccess()) {
                                    deviceFactory.setDeviceInfoCache(null);
                                    deviceFactory.setDeviceId(response.result.getData().getDeviceId());


                                    // Keeps the last three created devices in the device
                                    // preference file, newest first. Example: with A first and B
                                    // second, a new C gives first C, second A, third B, and the
                                    // old third is overwritten. An empty slot is not shifted down.
                                    SharedPreferences preferences = activity.getSharedPreferences("device", Activity.MODE_PRIVATE);
                                    preferencesEditor = preferences.edit();

                                    String firstDevice = preferences.getString("first_device", "");
                                    String secondDevice = preferences.getString("second_device", "");


                                    DeviceFactory deviceFactoryResult = response.result.getData();
                                    preferencesEditor.putString("first_device", toJson(deviceFactoryResult));
                                    if(!TextUtils.isEmpty(firstDevice)){
                                        preferencesEditor.putString("second_device", firstDevice);
                                    }
                                    if(!TextUtils.isEmpty(secondDevice)){
                                        preferencesEditor.putString("three_device", secondDevice);
                                    }
                                    preferencesEditor.commit();
                                    if (!submitDeviceInfo(info)) {
                                        submitCommit(buildStationInfoLocal().covertToCommit());
                                    }
                                } else {
                                    // A failed device upload ends the chain, so the station is not
                                    // submitted.
                                    ToastUtils.show(activity, response.result.getMessage());
                                    submitDialog.dismiss();

                                }

                            }
                        });
                request.setTag(showLoading);
                RequestManager.getInstance().add(request);

        }
        return result;
    }

    /**
     * A null record does nothing and shows no dialog. Otherwise the dialog stays up until the last
     * request of the device-then-station chain answers.
     */
    private void submitStation(StationInfoLocal stationInfo) {
        if (stationInfo != null) {
            if (submitDialog == null) {
                submitDialog = LoadingDialog.create(activity).setMessage(activity.getString(R.string.submiting));
            }
            submitDialog.show();
            if (!submitDeviceInfo(stationInfo)) {
                submitCommit(stationInfo.covertToCommit());
            }
        }
    }

    /**
     * Looks up an existing point's record; onCreate uses it when a plug is given without cached or
     * handed-in data. The loading dialog is local to this request.
     */
    private void loadHaveStationInfo(final String id, String plugId) {
        final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
        dialog.show();
        ApiRequest request = PlugApi.getHaveStationInfo(id, plugId,
                new ApiRequest.ResponseListener<HaveStationInfo.Data>() {

                    @Override
                    public void onError(VolleyError error) {
                        dialog.dismiss();
                        ToastUtils.showError(activity);
                        // Binding on failure lays the slots out from the current picture list,
                        // with an add-photo button after the last picture.
                        bindImages(true);
                    }

                    @Override
                    public void onResponse(Response<HaveStationInfo.Data> response) {
                        dialog.dismiss();
                        if (response.result.isSuccess()) {
                            HaveStationInfo result = response.result.getData();
                            if (result != null) {
                                stationInfo = result.covertToLocal();
                                // When province and city carry the same name, city becomes a
                                // single space. fillViews then sees a non-empty city and shows
                                // province, three spaces and district, and buildStationInfoLocal
                                // trims it and sends an empty city.
                                if (stationInfo.getLocation().getProvince() != null
                                        && stationInfo.getLocation().getCity() != null
                                        && stationInfo.getLocation().getProvince()
                                        .equals(stationInfo.getLocation().getCity())) {
                                    stationInfo.getLocation().setCity(" ");
                                }
                                fillViews(false);
                            } else {
                                ToastUtils.show(activity, response.result.getMessage());
                                bindImages(true);
                            }
                        } else if (!response.result.isExpire()) {
                            // A failure that is not expired toasts and binds the slots; an expired
                            // one does neither.
                            ToastUtils.show(activity, response.result.getMessage());
                            bindImages(true);
                        }
                    }
                });
        request.setTag(showLoading);
        RequestManager.getInstance().add(request);
    }

    /**
     * Looks up a submitted point by its id alone; onCreate uses it when no plug is given but an id
     * is.
     */
    private void loadStationInfo(String id, String plugId) {
        final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
        dialog.show();
        ApiRequest request = PlugApi.getStationInfo(id, plugId,
                new ApiRequest.ResponseListener<StationInfo.Data>() {

                    @Override
                    public void onError(VolleyError error) {
                        dialog.dismiss();
                        ToastUtils.showError(activity);
                        bindImages(true);
                    }

                    @Override
                    public void onResponse(Response<StationInfo.Data> response) {
                        dialog.dismiss();
                        if (response.result.isSuccess()) {
                            StationInfo result = response.result.getData();
                            if (result != null) {
                                stationInfo = result.covertToLocal();
                                if (stationInfo.getLocation().getProvince() != null
                                        && stationInfo.getLocation().getCity() != null
                                        && stationInfo.getLocation().getProvince()
                                        .equals(stationInfo.getLocation().getCity())) {
                                    // Here the repeated city becomes empty instead. fillViews then
                                    // shows the placeholder text for the region, which stays
                                    // because this refill does not reverse-geocode, and
                                    // buildStationInfoLocal leaves city unset.
                                    stationInfo.getLocation().setCity("");
                                }
                                fillViews(false);
                            } else {
                                ToastUtils.show(activity, response.result.getMessage());
                                bindImages(true);
                            }
                        } else if (!response.result.isExpire()) {
                            ToastUtils.show(activity, response.result.getMessage());
                            bindImages(true);
                        }
                    }
                });
        request.setTag(showLoading);
        RequestManager.getInstance().add(request);
    }

    /**
     * Any non-null id counts, including an empty string, while onActivityCreated tests it with
     * TextUtils.isEmpty, so an empty id is existing here but new in the header logic.
     */
    private boolean hasPlugId() {
        return plugId != null ? true : false;
    }

    private void fillViews(final boolean isReverse) {
        // Does nothing without a record. Each call makes a fresh property adapter and re-attaches
        // every listener, replacing earlier ones; isReverse asks for reverse geocoding once the
        // coordinates are read.
        if (stationInfo != null) {
            propertyTypeAdapter = new PropertyTypeAdapter(activity);
            mPropertyTypeList.setAdapter(propertyTypeAdapter);

            // Six fixed decimals, so 22.5 is shown as 22.500000.
            DecimalFormat df = new DecimalFormat("0.000000");

            // 充电点状态
            if (hasPlugId()) {
                // Status is taken only for existing submissions, otherwise it stays 0. Status 1
                // shows the overlay with an edit button whose click removes the overlay and
                // enables the address; 100 shows the overlay without the button and later disables
                // all content; 200 shows the refusal text; 800 relabels the button to open the map
                // on this point and close the activity. Other values change nothing.
                status = stationInfo.getStatus();
                if (status == 1) {
                    mNoEditView.setVisibility(View.VISIBLE);
                    mEditBtnView.setVisibility(View.VISIBLE);
                    mAddressEdit.setEnabled(false);
                    mEditBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 点击后允许编辑
                            mNoEditView.setVisibility(View.GONE);
                            mAddressEdit.setEnabled(true);
                        }
                    });
                } else if (status == 100) {
                    mNoEditView.setVisibility(View.VISIBLE);
                    mEditBtnView.setVisibility(View.GONE);
                } else if (status == 200) {
                    // 显示拒绝原因
                    mRefuseView.setVisibility(View.VISIBLE);
                    mRefuseTxt.setText("拒绝原因：\n" + stationInfo.getCheckDesc());
                    miKnowBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mRefuseView.setVisibility(View.GONE);
                        }
                    });
                } else if (status == 800) {
                    // 在地图中查看充电点
                    mNoEditView.setVisibility(View.VISIBLE);
                    mEditBtn.setText("查看充电点");
                    mEditBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Plug plug = new Plug();
                            plug.setId(stationInfo.getPlugId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("notice_plug", plug);
                            Navigator.start(activity, PlugMapFragment.class, bundle);
                            mNoEditView.setVisibility(View.GONE);
                            activity.finish();
                        }
                    });
                }
            }
            // 属性类型
            propertyTypeAdapter.setData(propertyTypes, status);

            // 充电点名称
            if (!TextUtils.isEmpty(stationInfo.getName())) {
                plugNameEdit.setText(stationInfo.getName());
            }
            // From here on the record's coordinates replace the argument ones.
            latitudeValue = stationInfo.getLocation().getLatitude();
            longitudeValue = stationInfo.getLocation().getLongitude();
            formatAddress = stationInfo.getLocation().getAddress();
            province = stationInfo.getLocation().getProvince();
            city = stationInfo.getLocation().getCity();
            district = stationInfo.getLocation().getDistrict();
            // While any of the three region names is empty a placeholder is shown; the reverse
            // geocode on the first fill replaces it.
            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)
                    || TextUtils.isEmpty(district)) {
                address.setText("获取当前地址中...");
            } else {
                String pcd = province + " " + city + " " + district;
                address.setText(pcd);
            }
            // The cursor goes to the end of the address, or to 0 when the address is null.
            mAddressEdit.setText(stationInfo.getLocation().getAddress());
            mAddressEdit.setSelection(stationInfo.getLocation().getAddress() != null ? stationInfo
                    .getLocation().getAddress().length()
                    : 0);
            otherAddress.setText(stationInfo.getLocation().getAddressExt());

            // 开放备注
            openRemarkEdit.setText(stationInfo.getService().getServiceDescription());

            // 是否全天开放
            if (stationInfo.getOpenTime().isOpenAllDay()) {
                mSelectAllTime.setChecked(true);
                openTimeLayout.setVisibility(View.GONE);
            } else {
                // On a refill the switch listener is already attached, so this setChecked may
                // write -- into the four time fields; the record's times below are written after
                // it and replace them.
                mSelectAllTime.setChecked(false);
                openTimeLayout.setVisibility(View.VISIBLE);

                openTimeWorkday.setText(stationInfo.getOpenTime().getOpenTimeWorkday());
                closeTimeWorkday.setText(stationInfo.getOpenTime().getCloseTimeWorkday());
                openTimeWeekend.setText(stationInfo.getOpenTime().getOpenTimeWeekend());
                closeTimeWeekend.setText(stationInfo.getOpenTime().getCloseTimeWeekend());
            }

            // 联系方式
            List<String> phones = stationInfo.getContact().getPhones();
            // Only the first number is shown whatever the count; a null or empty list leaves the
            // field as it is.
            if (phones == null || phones.size() == 0) {
            } else {
                if (phones.size() > 1) {
                    telephoneNum.setText(phones.get(0));
                } else if (phones.size() == 1) {
                    telephoneNum.setText(phones.get(0));
                }
            }

            // 收费类型
            paymentType = stationInfo.getPayment().getPaymentType();
            // These three strings only pre-check their checkboxes further down.
            priceService = stationInfo.getPayment().getPriceService();
            priceParking = stationInfo.getPayment().getPriceParking();
            paymentDescription = stationInfo.getPayment().getPaymentDescription();

            // 运营商信息
            StationInfo.Operator operator = stationInfo.getOperator();
            // The operator switch opens when the record has an operator that isNull does not
            // report as empty. The contact part opens when either name or phone is set, the
            // description part when a description is set. Sections are only opened here, so on a
            // refill a section left open stays open.
            if (operator != null && !operator.isNull()) {
                mSelectOperator.setChecked(true);
                operator_layout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(operator.getOperatorName()) || !TextUtils.isEmpty(operator.getOperatorPhone())) {
                    operator_contact_checkbox.setChecked(true);
                    operator_contact_layout.setVisibility(View.VISIBLE);
                    operator_name.setText(operator.getOperatorName());
                    operator_contact.setText(operator.getOperatorPhone());
                }
                if (!TextUtils.isEmpty(operator.getOperatorDescription())) {
                    operator_desc_checkbox.setChecked(true);
                    operator_desc_layout.setVisibility(View.VISIBLE);
                    operator_desc.setText(operator.getOperatorDescription());
                }
            }
            // 充电点属性
            List<String> typeIds = stationInfo.getPropertyType();
            // Marks each property type whose id appears in the record. Marks are only added, so
            // types selected before a refill stay selected; the adapter receives the list again to
            // redraw them.
            if (propertyTypes != null && typeIds != null) {
                for (String typeId : typeIds) {
                    for (PropertyType propertyType : propertyTypes) {
                        if (propertyType.getPropertyTypeId().equals(typeId)) {
                            propertyType.setIsSelected(true);
                        }
                    }
                }
                propertyTypeAdapter.setData(propertyTypes, status);
            }

            // 1 checks the first open type and 3 the second; buildStationInfoLocal maps them back
            // to the same numbers. Any other value leaves both buttons as they are.
            int serviceType = stationInfo.getService().getServiceType();
            switch (serviceType) {
                case 1:
                    openType1.setChecked(true);
                    openType2.setChecked(false);
                    break;
                case 3:
                    openType1.setChecked(false);
                    openType2.setChecked(true);
                    break;
            }
            // 1 checks in use, 0 checks unused, and any other value clears both.
            // buildStationInfoLocal reverses this and sends 2 when neither is checked, so a record
            // with 2 comes back with no button checked and fails validation.
            int inuse = stationInfo.getInuse();
            if (inuse == 1) {
                chargingPointStatusInuse.setChecked(true);
            } else if (inuse == 0) {
                chargingPointStatusUnuse.setChecked(true);
            } else {
                chargingPointStatusInuse.setChecked(false);
                chargingPointStatusUnuse.setChecked(false);
            }
            targetStatus.setText(stationInfo.getInuseTime());

            // Without stored images the slots are bound from the current list; otherwise pictures
            // load from local files when the form came from the draft and from stored filenames
            // when it came from a lookup.
            StationInfo.Image.ImageList imageList = stationInfo.getImage();
            if (imageList == null || imageList.getImages() == null
                    || imageList.getImages().size() == 0) {
                bindImages(true);
            } else {
                List<StationInfo.Image> images = imageList.getImages();
                // Stored images are added only while pictures is empty, so a retained or restored
                // list is kept. Callers that refill the form, such as the result for request 21,
                // clear it first.
                if (pictures.isEmpty()) {
                    for (StationInfo.Image image : images) {
                        Resource resource = new Resource();
                        if (image.getFilepath() != null) {
                            resource.setFilePath(image.getFilepath());
                        }
                        if (image.getFilename() != null) {
                            resource.setFilename(image.getFilename());
                        }
                        resource.setWidth(image.getWidth());
                        resource.setHeight(image.getHeight());
                        pictures.add(resource);
                    }
                }
                if (isReadCache) {
                    bindImages(true);
                } else {
                    bindImages(false);
                }
            }
            // 备注
            remarkInfo.setText(stationInfo.getRemark());
            // Binds again with the same picture source chosen above.
            bindImages(isReadCache || imageList == null || imageList.getImages() == null
                    || imageList.getImages().size() == 0);
            latitude.setText("纬度：" + df.format(latitudeValue));
            longitude.setText("经度：" + df.format(longitudeValue));
            // Only the first fill reverse-geocodes; refills after lookups and results pass false.
            if (isReverse) {
                reverseGeocode(new LatLonPoint(latitudeValue, longitudeValue));
            }

            // Each open-type button unchecks the other on click, so at most one of the two stays
            // checked.
            openType1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openType2.setChecked(false);
                }
            });
            openType2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openType1.setChecked(false);
                }
            });

            // 选择收费类型
            switch (paymentType) {
                // Value 1 only turns the fee switch off. Values 2 to 5 turn it on, open the fee
                // section and check the matching pricing button with its unit label; 5 shows the
                // custom description in place of the unit price.
                case 1:
                    mSelectFee.setChecked(false);
                    break;
                case 2:
                    mSelectFee.setChecked(true);
                    feeInfo_layout.setVisibility(View.VISIBLE);
                    fee_unit.setText("元/小时");
                    fee_layout.setVisibility(View.VISIBLE);
                    customPriceDesc.setVisibility(View.GONE);

                    byCount.setChecked(false);
                    byPower.setChecked(false);
                    byTime.setChecked(true);
                    byCustom.setChecked(false);
                    // A double concatenated into a string keeps its fraction, so a price of 12 is
                    // shown as 12.0.
                    inputFee.setText(stationInfo.getPayment().getPricePerUnit() + "");
                    customFee.setText(stationInfo.getPayment().getPriceDescription());
                    break;
                case 3:
                    mSelectFee.setChecked(true);
                    feeInfo_layout.setVisibility(View.VISIBLE);
                    fee_unit.setText("元/次");
                    fee_layout.setVisibility(View.VISIBLE);
                    customPriceDesc.setVisibility(View.GONE);

                    byCount.setChecked(true);
                    byPower.setChecked(false);
                    byTime.setChecked(false);
                    byCustom.setChecked(false);
                    inputFee.setText(stationInfo.getPayment().getPricePerUnit() + "");
                    customFee.setText(stationInfo.getPayment().getPriceDescription());
                    break;
                case 4:
                    mSelectFee.setChecked(true);
                    feeInfo_layout.setVisibility(View.VISIBLE);
                    fee_unit.setText("元/度");
                    fee_layout.setVisibility(View.VISIBLE);
                    customPriceDesc.setVisibility(View.GONE);

                    byCount.setChecked(false);
                    byPower.setChecked(true);
                    byTime.setChecked(false);
                    byCustom.setChecked(false);
                    inputFee.setText(stationInfo.getPayment().getPricePerUnit() + "");
                    customFee.setText(stationInfo.getPayment().getPriceDescription());
                    break;
                case 5:
                    mSelectFee.setChecked(true);
                    feeInfo_layout.setVisibility(View.VISIBLE);
                    fee_layout.setVisibility(View.GONE);
                    customPriceDesc.setVisibility(View.VISIBLE);

                    byCount.setChecked(false);
                    byPower.setChecked(false);
                    byTime.setChecked(false);
                    byCustom.setChecked(true);
                    customFee.setText(stationInfo.getPayment().getPriceDescription());
                    break;
            }

            // Shows or hides the charging-fee detail; in the code here, only the fee switch
            // handler checks this box programmatically.
            chargingFee_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (chargingFee_checkbox.isChecked()) {
                        chargingPonitFee_layout.setVisibility(View.VISIBLE);
                    } else {
                        chargingPonitFee_layout.setVisibility(View.GONE);
                    }
                }
            });
            // A non-empty service price from the record opens its section; an empty one leaves the
            // box as it was. The parking and payment-method blocks below follow the same rule.
            if (!TextUtils.isEmpty(priceService)) {
                serviceFee_checkbox.setChecked(true);
                serviceFee_layout.setVisibility(View.VISIBLE);
                inputServiceFee.setText(priceService);
            }
            serviceFee_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (serviceFee_checkbox.isChecked()) {
                        serviceFee_layout.setVisibility(View.VISIBLE);
                    } else {
                        serviceFee_layout.setVisibility(View.GONE);
                    }
                }
            });
            if (!TextUtils.isEmpty(priceParking)) {
                parkingFee_checkbox.setChecked(true);
                parkingFee_layout.setVisibility(View.VISIBLE);
                inputParkingFee.setText(priceParking);
            }
            parkingFee_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (parkingFee_checkbox.isChecked()) {
                        parkingFee_layout.setVisibility(View.VISIBLE);
                    } else {
                        parkingFee_layout.setVisibility(View.GONE);
                    }
                }
            });
            if (!TextUtils.isEmpty(paymentDescription)) {
                payType_checkbox.setChecked(true);
                payType_layout.setVisibility(View.VISIBLE);
                inputPayType.setText(paymentDescription);
            }
            payType_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (payType_checkbox.isChecked()) {
                        payType_layout.setVisibility(View.VISIBLE);
                    } else {
                        payType_layout.setVisibility(View.GONE);
                    }
                }
            });

            // Each pricing button sets its paymentType, unit label and visible input, then
            // unchecks the other three.
            byTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    paymentType = 2;
                    fee_unit.setText("元/小时");
                    fee_layout.setVisibility(View.VISIBLE);
                    customPriceDesc.setVisibility(View.GONE);

                    byCount.setChecked(false);
                    byPower.setChecked(false);
                    byTime.setChecked(true);
                    byCustom.setChecked(false);
                }
            });
            byCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    paymentType = 3;
                    fee_unit.setText("元/次");
                    fee_layout.setVisibility(View.VISIBLE);
                    customPriceDesc.setVisibility(View.GONE);

                    byCount.setChecked(true);
                    byPower.setChecked(false);
                    byTime.setChecked(false);
                    byCustom.setChecked(false);
                }
            });
            byPower.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    paymentType = 4;
                    fee_unit.setText("元/度");
                    fee_layout.setVisibility(View.VISIBLE);
                    customPriceDesc.setVisibility(View.GONE);

                    byCount.setChecked(false);
                    byPower.setChecked(true);
                    byTime.setChecked(false);
                    byCustom.setChecked(false);
                }
            });
            // Custom pricing hides the unit price input; buildStationInfoLocal still reads it and
            // sends 0 when it is empty.
            byCustom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    paymentType = 5;
                    fee_layout.setVisibility(View.GONE);
                    customPriceDesc.setVisibility(View.VISIBLE);

                    byCount.setChecked(false);
                    byPower.setChecked(false);
                    byTime.setChecked(false);
                    byCustom.setChecked(true);
                }
            });

            operator_contact_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (operator_contact_checkbox.isChecked()) {
                        operator_contact_layout.setVisibility(View.VISIBLE);
                    } else {
                        operator_contact_layout.setVisibility(View.GONE);
                    }
                }
            });
            operator_desc_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (operator_desc_checkbox.isChecked()) {
                        operator_desc_layout.setVisibility(View.VISIBLE);
                    } else {
                        operator_desc_layout.setVisibility(View.GONE);
                    }
                }
            });

            // Attached after every programmatic setChecked above, so the first fill never runs
            // onCheckedChanged. On a refill the listener is already set, and a switch whose state
            // flips runs the handler, which for the fee switch also resets paymentType to 3 or 1
            // and sets the charging-fee box.
            mSelectFee.setOnCheckedChangeListener(this);
            mSelectOperator.setOnCheckedChangeListener(this);
            mSelectAllTime.setOnCheckedChangeListener(this);

            // Type 0 edits the workday pair; any other type edits the weekend pair.
            openTimeWorkdayLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    showTimePicker(activity, 0);
                }
            });

            openTimeWeekendLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    showTimePicker(activity, 1);
                }
            });

            // Collectors keep the layout's hint; other users get a hint asking for environment and
            // device pictures.
            if (!isCollectStaff) {
                upload_pic_tips.setText("请选择充电点环境和详细的设备图片进行上传");
            }
            // Status 100 disables the whole scroll content last, after all listeners are attached,
            // so the disabled views no longer receive the clicks that would fire them.
            if (status == 100) {
                disableViews(mContentLayout);
            }
        }
    }

    private List<View> getTelephoneViews() {
        // Direct children only; each child must contain, or itself be, a view with id
        // telephoneNum.
        List<View> list = new ArrayList<>();
        for (int i = 0; i < mTelephoneLayout.getChildCount(); i++) {
            list.add(mTelephoneLayout.getChildAt(i));
        }
        return list;
    }

    private List<String> getPhones() {
        // Collects the non-empty text of every phone row in order; a row without a telephoneNum
        // view throws. An all-empty form gives an empty list.
        List<View> telephoneViews = getTelephoneViews();
        List<String> phones = new ArrayList<String>(telephoneViews.size());
        for (View telephoneView : telephoneViews) {
            EditText telephoneNum = (EditText) telephoneView.findViewById(R.id.telephoneNum);
            String phone = telephoneNum.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                phones.add(phone);
            }
        }
        return phones;
    }

    private boolean validateForm() {
        // A record is built first so the address is checked trimmed, and whitespace-only text
        // fails. The name is checked untrimmed, so a name of spaces passes here but is sent empty.
        // Checks run in form order, and the first failure shows its message and returns false.
        StationInfoLocal info = buildStationInfoLocal();
        String address = info.getLocation().getAddress();

        if (TextUtils.isEmpty(plugNameEdit.getText().toString())) {
            ToastUtils.show(activity, "请输入充电点名称");
            return false;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(activity, R.string.empty_address_tips);
            return false;
        }

        // 0 means no open type; buildStationInfoLocal sets a type only when one of the two buttons
        // is checked.
        if (info.getService().getServiceType() == 0) {
            ToastUtils.show(activity, "请选择开放的方式");
            return false;
        }
        info.getOpenTime();

        // 费用信息
        if (mSelectFee.isChecked()) {
            // Fee checks run only while the fee switch is on. The charging price needs the custom
            // text for paymentType 5 and the unit price for every other type.
            if (chargingFee_checkbox.isChecked()) {
                if (paymentType == 5) {
                    if (TextUtils.isEmpty(customFee.getText().toString())) {
                        ToastUtils.show(activity, "请输入收费方式");
                        customFee.requestFocus();
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(inputFee.getText().toString())) {
                        ToastUtils.show(activity, "请输入费用");
                        inputFee.requestFocus();
                        return false;
                    }
                }
            }
            if (serviceFee_checkbox.isChecked()) {
                if (TextUtils.isEmpty(inputServiceFee.getText().toString())) {
                    ToastUtils.show(activity, "请输入收费方式");
                    return false;
                }
            }
            if (parkingFee_checkbox.isChecked()) {
                if (TextUtils.isEmpty(inputParkingFee.getText().toString())) {
                    ToastUtils.show(activity, "请输入收费方式");
                    return false;
                }
            }
            if (payType_checkbox.isChecked()) {
                if (TextUtils.isEmpty(inputPayType.getText().toString())) {
                    ToastUtils.show(activity, "请输入支持的支付方式");
                    return false;
                }
            }
        }
        // 运营商信息
        if (mSelectOperator.isChecked()) {
            // With the operator switch on, each checked part must have all of its fields filled.
            if (operator_contact_checkbox.isChecked()) {
                if (TextUtils.isEmpty(operator_name.getText().toString())) {
                    ToastUtils.show(activity, "请输入运营商名称");
                    return false;
                }
                if (TextUtils.isEmpty(operator_contact.getText().toString())) {
                    ToastUtils.show(activity, "请输入运营商电话");
                    return false;
                }
            }
            if (operator_desc_checkbox.isChecked()) {
                if (TextUtils.isEmpty(operator_desc.getText().toString())) {
                    ToastUtils.show(activity, "请输入运营商描述");
                    return false;
                }
            }
        }
        // 充电点属性

        if (propertyTypes.size() == 0) {
            ToastUtils.show(activity, "请选择所属物业类型");
            return false;
        } else {
            // At least one property type must be selected, and propertyTypes must be non-null for
            // the size check above.
            boolean isSelected = false;
            for (PropertyType type : propertyTypes) {
                if (type.isSelected()) {
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                ToastUtils.show(activity, "请选择所属物业类型");
                return false;
            }
        }
        if (!chargingPointStatusInuse.isChecked() && !chargingPointStatusUnuse.isChecked()) {
            ToastUtils.show(activity, "请选择充电点状态");
            return false;
        }
        // At least one picture, local or stored, is required.
        if (pictures == null || pictures.size() == 0) {
            ToastUtils.show(activity, R.string.empty_pictures_tips);
            return false;
        }
        return true;
    }

    private StationInfoLocal buildStationInfoLocal() {
        // Reads the whole form into a new record. It is called for validation, every bundle and
        // draft, submission and change detection, so it changes no field and only builds the
        // result.
        StationInfoLocal info = new StationInfoLocal();

        info.setName(plugNameEdit.getText().toString().trim());
        List<String> phones = getPhones();
        double fee = 0;
        // An empty or non-numeric unit price becomes 0; text 12.5 parses to 12.5.
        try {
            fee = Double.valueOf(inputFee.getText().toString());
        } catch (NumberFormatException e) {

        }
        // 位置信息
        StationInfo.Location location = new StationInfo.Location();
        location.setLatitude(latitudeValue);
        location.setLongitude(longitudeValue);
        location.setAddress(mAddressEdit.getText().toString().trim());
        location.setAddressExt(otherAddress.getText().toString().trim());
        location.setProvince(province);
        // An empty city is left unset on the location; any other city is trimmed, so a
        // single-space city is sent empty. Province and district are sent as they are.
        if (TextUtils.isEmpty(city) || "".equals(city)) {
        } else {
            location.setCity(city.trim());
        }
        location.setDistrict(district);
        info.setLocation(location);

        // 开放信息
        StationInfo.Service service = new StationInfo.Service();
        if (openType1.isChecked()) {
            service.setServiceType(1);
        } else if (openType2.isChecked()) {
            service.setServiceType(3);
        }
        service.setServiceDescription(openRemarkEdit.getText().toString());
        info.setService(service);

        // 开放时间信息
        StationInfo.OpenTime openTime = new StationInfo.OpenTime();
        // With the all-day switch on, times are sent as 00:00 to 24:00 whatever the text views
        // show.
        boolean isOpenAllDay = mSelectAllTime.isChecked();
        openTime.setOpenAllDay(isOpenAllDay);
        openTime.setOpenTimeWorkday(isOpenAllDay ? "00:00" : openTimeWorkday.getText().toString());
        openTime.setCloseTimeWorkday(isOpenAllDay ? "24:00" : closeTimeWorkday.getText().toString());
        openTime.setOpenTimeWeekend(isOpenAllDay ? "00:00" : openTimeWeekend.getText().toString());
        openTime.setCloseTimeWeekend(isOpenAllDay ? "24:00" : closeTimeWeekend.getText().toString());
        info.setOpenTime(openTime);

        StationInfo.Contact contact = new StationInfo.Contact();
        contact.setPhones(phones);
        info.setContact(contact);
        // 费用信息
        StationInfo.Payment payment = new StationInfo.Payment();
        // Values -1 and 1 to 5 pass through; anything else, 0 included, is sent as 1.
        if (paymentType == -1 || paymentType == 1 || paymentType == 2 || paymentType == 3
                || paymentType == 4 || paymentType == 5) {
            payment.setPaymentType(paymentType);
        } else {
            payment.setPaymentType(1);
        }
        // Every price field is sent whether or not its checkbox or the fee switch is on.
        payment.setPricePerUnit(fee);
        payment.setPriceDescription(customFee.getText().toString());
        payment.setPaymentDescription(inputPayType.getText().toString());
        payment.setPriceService(inputServiceFee.getText().toString());
        payment.setPriceParking(inputParkingFee.getText().toString());
        info.setPayment(payment);

        // 设备信息
        if (stationInfo != null) {
            // Device data has no views here, so it comes from the loaded record; empty park and
            // device lists are not copied.
            if (stationInfo.getSimpleDevice() != null) {
                info.setSimpleDevice(stationInfo.getSimpleDevice());
            }
            if (stationInfo.getPark() != null && stationInfo.getPark().size() > 0) {
                info.setPark(stationInfo.getPark());
            }
            if (stationInfo.getDeviceInfos() != null && stationInfo.getDeviceInfos().size() > 0) {
                info.setDeviceInfos(stationInfo.getDeviceInfos());
            }
        }
        // 运营商信息
        if (mSelectOperator.isChecked()) {
            // The operator is read from the three fields whenever the switch is on, even with both
            // of its parts unchecked; with the switch off it is null.
            StationInfo.Operator operator = new StationInfo.Operator();
            operator.setOperatorName(operator_name.getText().toString());
            operator.setOperatorPhone(operator_contact.getText().toString());
            operator.setOperatorDescription(operator_desc.getText().toString());
            info.setOperator(operator);
        } else {
            info.setOperator(null);
        }

        // 充电点属性
        List<String> propertyTypeIds = new ArrayList<>();
        // Throws when propertyTypes is null, which is why the property_types argument is required.
        for (PropertyType propertyType : propertyTypes) {
            if (propertyType.isSelected()) {
                propertyTypeIds.add(propertyType.getPropertyTypeId());
            }
        }
        info.setPropertyType(propertyTypeIds);
        // In use checked gives 1, unused checked gives 0, and neither gives 2.
        int inuse = chargingPointStatusInuse.isChecked() ? 1 : 2;
        inuse = chargingPointStatusUnuse.isChecked() ? 0 : inuse;
        info.setInuse(inuse);
        info.setInuseTime(targetStatus.getText().toString());

        // 充电点图片
        List<StationInfo.Image> listImages = new ArrayList<StationInfo.Image>();
        StationInfo.Image.ImageList imageList = new StationInfo.Image.ImageList();
        // Each picture becomes an Image with its path, filename and size, keeping list order.
        for (Resource pic : pictures) {
            StationInfo.Image image = new StationInfo.Image();
            if (pic.getFilePath() != null) {
                image.setFilepath(pic.getFilePath());
            }
            if (pic.getFilename() != null) {
                image.setFilename(pic.getFilename());
            }
            image.setWidth(pic.getWidth());
            image.setHeight(pic.getHeight());
            listImages.add(image);
        }
        imageList.setImages(listImages);
        info.setImage(imageList);

        info.setRemark(remarkInfo.getText().toString());
        // The status read in fillViews for an existing submission, or 0 for a new point.
        info.setStatus(status);
        return info;
    }

    private void saveDraftOrFinish() {
        // The form counts as modified when there was no record and the built one is not empty by
        // isNull, or when the built record differs from the record by equals.
        StationInfoLocal newInfo = buildStationInfoLocal();
        boolean isModify = false;
        if (stationInfo == null && newInfo != null && !newInfo.isNull()) {
            isModify = true;
        } else if (stationInfo != null && newInfo != null && !newInfo.equals(stationInfo)) {
            isModify = true;
        }

        if (isModify) {
            // 可编辑状态
            if (mNoEditView.getVisibility() == View.GONE) {
                // While editable the exit dialog is shown, and for a new point the draft is
                // written at the same time; changes to an existing point are not stored here. In
                // view-only mode the activity closes without a dialog.
                DialogHelper.showExitConfirm(activity);
                // 新充电点时保存草稿
                if (!hasPlugId()) {
                    preferencesEditor = preferences.edit();
                    preferencesEditor.putString(DATA_KEY, toJson(newInfo));
                    preferencesEditor.commit();
                }
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    /**
     * 绑定上传图片
     *
     * @param isReadLocal
     */
    private void bindImages(final boolean isReadLocal) {
        // Lays out ten slots in three rows from pictures. Each slot's result is passed as
        // showImage to the next, so the first slot past the end becomes the add-photo button and
        // every later slot is hidden. Row two shows only when the fourth slot holds a picture, row
        // three only when the eighth does. Example: five pictures fill slots 1 to 5, slot 6 is the
        // add button, slots 7 to 10 are hidden, row two shows and row three stays hidden. Ten
        // pictures leave no add button.
        imagesLinearLayout2.setVisibility(View.GONE);
        imagesLinearLayout3.setVisibility(View.GONE);

        boolean showLine2 = false;
        boolean showLine3 = false;

        showLine2 = bindImageSlot(isReadLocal, true, (ImageView) mImages1.findViewById(R.id.icon1),
                (ImageView) mImages1.findViewById(R.id.delete1), 0);
        showLine2 = bindImageSlot(isReadLocal, showLine2, (ImageView) mImages1.findViewById(R.id.icon2),
                (ImageView) mImages1.findViewById(R.id.delete2), 1);
        showLine2 = bindImageSlot(isReadLocal, showLine2, (ImageView) mImages1.findViewById(R.id.icon3),
                (ImageView) mImages1.findViewById(R.id.delete3), 2);
        showLine2 = bindImageSlot(isReadLocal, showLine2, (ImageView) mImages1.findViewById(R.id.icon4),
                (ImageView) mImages1.findViewById(R.id.delete4), 3);
        if (showLine2) {
            imagesLinearLayout2.setVisibility(View.VISIBLE);
        }

        showLine3 = bindImageSlot(isReadLocal, showLine2, (ImageView) mImages1.findViewById(R.id.icon5),
                (ImageView) mImages1.findViewById(R.id.delete5), 4);
        showLine3 = bindImageSlot(isReadLocal, showLine3, (ImageView) mImages1.findViewById(R.id.icon6),
                (ImageView) mImages1.findViewById(R.id.delete6), 5);
        showLine3 = bindImageSlot(isReadLocal, showLine3, (ImageView) mImages1.findViewById(R.id.icon7),
                (ImageView) mImages1.findViewById(R.id.delete7), 6);
        showLine3 = bindImageSlot(isReadLocal, showLine3, (ImageView) mImages1.findViewById(R.id.icon8),
                (ImageView) mImages1.findViewById(R.id.delete8), 7);
        if (showLine3) {
            imagesLinearLayout3.setVisibility(View.VISIBLE);
        }

        showLine3 = bindImageSlot(isReadLocal, showLine3, (ImageView) mImages1.findViewById(R.id.icon9),
                (ImageView) mImages1.findViewById(R.id.delete9), 8);
        showLine3 = bindImageSlot(isReadLocal, showLine3, (ImageView) mImages1.findViewById(R.id.icon10),
                (ImageView) mImages1.findViewById(R.id.delete10), 9);
    }

    /**
     * 绑定上传图片位置
     *
     * @param showImage
     * @param icon
     * @param delete
     * @param position
     */
    private boolean bindImageSlot(final boolean isReadLocal, boolean showImage, ImageView icon,
                                  final ImageView delete, final int position) {
        try {
            if (showImage) {
                final Resource resource = pictures.get(position);
                icon.setVisibility(View.VISIBLE);
                icon.setOnClickListener(null);
                if (isReadLocal && resource.getFilePath() != null) {
                    ImageLoader.getInstance().load(new File(resource.getFilePath()))
                            .placeholder(R.drawable.ic_default_image).fit().centerCrop().into(icon);
                } else if (resource.getFilename() != null
                        && resource.getFilename().startsWith("http://")) {
                    ImageLoader.getInstance().load(ImageUrls.getImageUrl(resource.getFilename())).fit().centerCrop()
                            .placeholder(R.drawable.ic_default_image).into(icon);
                }
                delete.setVisibility(View.VISIBLE);
                // Removal shifts later pictures one slot left; all slots are then rebound with the
                // same source flag.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictures.remove(position);
                        bindImages(isReadLocal);
                    }
                });
                return true;
            } else {
                icon.setVisibility(View.INVISIBLE);
                delete.setVisibility(View.INVISIBLE);
                return false;
            }
        } catch (IndexOutOfBoundsException e) {
            // Reached for the first slot past the end of pictures: it becomes the add-photo button
            // and returns false, so every later slot is hidden.
            icon.setVisibility(View.VISIBLE);
            delete.setVisibility(View.INVISIBLE);
            icon.setBackgroundResource(R.drawable.share_plug_addphoto);
            icon.setImageDrawable(null);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Bundle value = new Bundle();
                    // The current list goes to the picker as its default selection; the result for
                    // REQUEST_PICTURE_SELECT replaces the whole list.
                    value.putSerializable(DEFAULT_RESULT_KEY, pictures);
                    pickImage(value, REQUEST_PICTURE_SELECT);
                }
            });
            return false;
        }
    }

    /**
     * Lists parks with a checkbox and a parking-number field; user edits are written straight back
     * into the DevicePark items, so the data list itself carries the selection.
     */
    class DistrictAdapter extends BaseRecyclerAdapter<StationInfo.Park.DevicePark, RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_NONE = 0;
        private static final int VIEW_TYPE_DISTRICT = 1;

        public DistrictAdapter(Activity context, List<StationInfo.Park.DevicePark> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row is a district row, so onCreateViewHolder always builds a DataHolder.
            return VIEW_TYPE_DISTRICT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case VIEW_TYPE_DISTRICT:
                    viewHolder = new DataHolder(
                            mInflater.inflate(R.layout.item_select_district, parent, false));
                    break;
            }
            return viewHolder;
        }

        class DataHolder extends RecyclerView.ViewHolder {

            @InjectView(R.id.district)
            CheckBox district;
            @InjectView(R.id.parkNo)
            EditText parkNo;

            DataHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }
        }

        /**
         * Values are set on the views before this bind's listeners are added, so these setText and
         * setChecked calls are not recorded by them into the item.
         */
        private void bindDistrict(final DataHolder holder, final StationInfo.Park.DevicePark item,
                                  int position) {
            holder.district.setText(item.getParkName());
            holder.district.setChecked(item.isCheck);
            holder.parkNo.setText(item.getParkingSpaceNumbers());
            holder.district.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.isCheck = isChecked;
                }
            });

            // Copies each change of the parking-number text into the item after the edit
            // completes.
            holder.parkNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setParkingSpaceNumbers(s.toString());
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_DISTRICT:
                    bindDistrict((DataHolder) holder, getItem(position), position);
                    break;
            }
        }
    }

    public void showTimePicker(Activity act, final int type) {
        // All four pickers start at the current time; start and end are equal at first, so the
        // first selection that does not move the end past the start triggers the warning.
        Calendar ca = Calendar.getInstance();
        startHour = ca.get(Calendar.HOUR_OF_DAY); // 当前的小时
        startMinute = ca.get(Calendar.MINUTE); // 当前的分钟
        endHour = ca.get(Calendar.HOUR_OF_DAY); // 当前的小时
        endMinute = ca.get(Calendar.MINUTE); // 当前的分钟
        final Dialog dialog = new Dialog(act, R.style.dialog);
        dialog.setContentView(R.layout.time_select_layout);
        dialog.setCanceledOnTouchOutside(false);

        List<String> hourList = new ArrayList<String>();
        List<String> minuteList = new ArrayList<String>();
        // Two-digit labels, 00 to 23 for hours and 00 to 59 for minutes, so a picked text parses
        // straight back to its number.
        for (int i = 0; i < 24; i++) {
            String temp = i < 10 ? "0" + i : "" + i;
            hourList.add(temp);
        }
        for (int i = 0; i < 60; i++) {
            String temp = i < 10 ? "0" + i : "" + i;
            minuteList.add(temp);
        }
        PickerView start_hour_pv = (PickerView) dialog.findViewById(R.id.start_hour_pv);
        PickerView start_minute_pv = (PickerView) dialog.findViewById(R.id.start_minute_pv);
        PickerView end_hour_pv = (PickerView) dialog.findViewById(R.id.end_hour_pv);
        PickerView end_minute_pv = (PickerView) dialog.findViewById(R.id.end_minute_pv);
        start_hour_pv.setData(hourList);
        start_hour_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Each selection updates the working fields and warns when the end is not after
                // the start, comparing minutes only when the hours match; nothing is written to
                // the form until the confirm button.
                startHour = Integer.valueOf(text);
                openTime = String.format("%02d", startHour) + ":"
                        + String.format("%02d", startMinute);
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                }
            }
        });
        start_hour_pv.setSelected(String.format("%02d", startHour));

        start_minute_pv.setData(minuteList);
        start_minute_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                startMinute = Integer.valueOf(text);
                openTime = String.format("%02d", startHour) + ":"
                        + String.format("%02d", startMinute);
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                }
            }
        });
        start_minute_pv.setSelected(String.format("%02d", startMinute));

        List<String> end_hourList = new ArrayList<String>();
        List<String> end_minuteList = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            String temp = i < 10 ? "0" + i : "" + i;
            end_hourList.add(temp);
        }
        for (int i = 0; i < 60; i++) {
            String temp = i < 10 ? "0" + i : "" + i;
            end_minuteList.add(temp);
        }
        end_hour_pv.setData(end_hourList);
        end_hour_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                endHour = Integer.valueOf(text);
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                }
            }
        });
        end_hour_pv.setSelected(String.format("%02d", endHour));

        end_minute_pv.setData(end_minuteList);
        end_minute_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                endMinute = Integer.valueOf(text);
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                }
            }
        });
        end_minute_pv.setSelected(String.format("%02d", endMinute));

        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The dialog closes before the check, so an invalid range toasts and discards the
                // choice without writing anything. A valid pick such as 08:30 to 20:15 writes
                // 08:30 and 20:15 into the pair chosen by type.
                dialog.dismiss();

                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                        return;
                    } else {
                        openTime = String.format("%02d", startHour) + ":"
                                + String.format("%02d", startMinute);
                        closeTime = String.format("%02d", endHour) + ":"
                                + String.format("%02d", endMinute);
                        if (type == 0) {
                            openTimeWorkday.setText(openTime);
                            closeTimeWorkday.setText(closeTime);
                        } else {
                            openTimeWeekend.setText(openTime);
                            closeTimeWeekend.setText(closeTime);
                        }
                        // 00:00 to 23:59 checks the all-day switch, whose handler hides the time
                        // layout and writes 00:00 to 24:00 into all four fields, both pairs
                        // included.
                        if (0 == startHour && 23 == endHour && 0 == startMinute && 59 == endMinute) {
                            mSelectAllTime.setChecked(true);
                        } else {
                            mSelectAllTime.setChecked(false);
                        }
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    return;
                } else {
                    openTime = String.format("%02d", startHour) + ":"
                            + String.format("%02d", startMinute);
                    closeTime = String.format("%02d", endHour) + ":"
                            + String.format("%02d", endMinute);
                    if (type == 0) {
                        openTimeWorkday.setText(openTime);
                        closeTimeWorkday.setText(closeTime);
                    } else {
                        openTimeWeekend.setText(openTime);
                        closeTimeWeekend.setText(closeTime);
                    }
                    if (0 == startHour && 23 == endHour && 0 == startMinute && 59 == endMinute) {
                        mSelectAllTime.setChecked(true);
                    } else {
                        mSelectAllTime.setChecked(false);
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the switch id because one listener serves all three switches; turning
        // all-day off writes -- into the four times until a range is picked.
        switch (buttonView.getId()) {
            case R.id.select_all_time:
                if (isChecked) {
                    openTimeLayout.setVisibility(View.GONE);
                    openTimeWorkday.setText("00:00");
                    closeTimeWorkday.setText("24:00");
                    openTimeWeekend.setText("00:00");
                    closeTimeWeekend.setText("24:00");
                } else {
                    openTimeLayout.setVisibility(View.VISIBLE);
                    openTimeWorkday.setText("--");
                    closeTimeWorkday.setText("--");
                    openTimeWeekend.setText("--");
                    closeTimeWeekend.setText("--");
                }
                break;
            case R.id.select_fee:
                if (isChecked) {
                    feeInfo_layout.setVisibility(View.VISIBLE);
                    chargingFee_checkbox.setChecked(true);
                    // Turning fees on selects per-charge pricing in paymentType and checks the
                    // charging-fee box, but leaves the pricing radio buttons as they are.
                    paymentType = 3;
                } else {
                    feeInfo_layout.setVisibility(View.GONE);
                    chargingFee_checkbox.setChecked(false);
                    paymentType = 1;
                }
                break;
            case R.id.select_operator:
                if (isChecked) {
                    operator_layout.setVisibility(View.VISIBLE);
                    operator_contact_checkbox.setChecked(true);
                    operator_contact_layout.setVisibility(View.VISIBLE);
                } else {
                    operator_layout.setVisibility(View.GONE);
                    operator_contact_checkbox.setChecked(false);
                    operator_contact_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    // 禁用布局中所有控件
    public void disableViews(ViewGroup layout) {
        // Disables the tree recursively. EditText and Button are tested before TextView since both
        // are TextView subclasses, and a Spinner is neither disabled nor entered.
        mNoEditView.setClickable(false);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view instanceof ViewGroup) {
                // A Spinner keeps working, with its children untouched.
                if (view instanceof Spinner) {
                } else if (view instanceof GridView) {
                    view.setClickable(false);
                    view.setEnabled(false);
                    disableViews((ViewGroup) view);
                } else {
                    view.setEnabled(false);
                    view.setClickable(false);
                    disableViews((ViewGroup) view);
                }
            } else if (view instanceof EditText) {
                view.setEnabled(false);
                view.setClickable(false);
            } else if (view instanceof Button) {
                view.setEnabled(false);
            } else if (view instanceof TextView) {
                view.setEnabled(false);
                view.setClickable(false);
            } else if (view instanceof ImageView) {
                view.setEnabled(false);
            } else if (view instanceof RadioButton) {
                view.setEnabled(false);
                view.setClickable(false);
            } else {
                // A leaf of any other type disables its parent layout rather than itself.
                layout.setEnabled(false);
            }
        }
    }


    public void openDistrictPicker(List<StationInfo.Park> info, DeviceLayout deviceLayout) {

        // Builds one DevicePark per park, copying the parking numbers and checked state from the
        // device's park with the same name, first match only; a null or empty park list only
        // toasts.
        if (info != null && info.size() != 0) {

            List<StationInfo.Park.DevicePark> models = new ArrayList<>(info.size());
            List<StationInfo.Park.DevicePark> parks = deviceLayout.getDeviceInfo().getParks();

            for (StationInfo.Park park : info) {
                StationInfo.Park.DevicePark devicePark = new StationInfo.Park.DevicePark();
                devicePark.setParkName(park.getParkName());
                models.add(devicePark);

                // The device's park list may be null, in which case every park starts unchecked.
                for (int i = 0; parks != null && i < parks.size(); i++) {
                    StationInfo.Park.DevicePark tempPark = parks.get(i);
                    if (park.getParkName().equals(tempPark.getParkName())) {
                        devicePark.setParkingSpaceNumbers(tempPark.getParkingSpaceNumbers());
                        devicePark.isCheck = true;
                        break;
                    }
                }
            }

            Bundle b = new Bundle();
            // The list is wrapped as the single element of a raw list, so the district screen
            // reads deviceParks and takes element 0.
            ArrayList deviceParks = new ArrayList();
            deviceParks.add(models);
            b.putCharSequenceArrayList("deviceParks", deviceParks);
            Navigator.startForResult(this, PlugCollectDistrictFragment.class, b, REQUEST_DISTRICT);
        } else {
            Toast.makeText(activity, "请先填写区域信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press; saveDraftOrFinish decides between the exit dialog and
        // closing.
        saveDraftOrFinish();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Adjust-pan keeps the focused field visible above the keyboard; the hosting activity is
        // added to the static activities list on PlugCollectionActivity.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        PlugCollectionActivity.activities.add(activity);
        mHeader.setVisibility(View.GONE);

        // Existing points get the save label and submit directly; new points get next and open the
        // following step.
        if (plug != null || !TextUtils.isEmpty(plugId)) {
            headerRightText.setText("保存");
        } else {
            headerRightText.setText("下一步");
        }

        mHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a new point the activity's own back handling runs. For an existing point the
                // rebuilt record, plug, property types and pictures are returned as an OK result
                // and the draft is written before finishing, without validation.
                if (plug == null && TextUtils.isEmpty(plugId)) {
                    activity.onBackPressed();
                } else {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isBaseSubmited", false);
                    extras.putSerializable(STATION_INFO_KEY,
                            buildStationInfoLocal());
                    if (plug != null) {
                        extras.putSerializable(PlugCollectionSecondFragment.PLUG_KEY, plug);
                    }
                    extras.putSerializable(PlugCollectionSecondFragment.PROPERTY_TYPES_KEY,
                            (Serializable) propertyTypes);
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(pictures);
                    extras.putParcelableArrayList(PlugCollectionSecondFragment.PICTURES_KEY,
                            arrayList);
                    if (!TextUtils.isEmpty(plugId)) {
                        extras.putString("id", plugId);
                    }
                    if (!TextUtils.isEmpty(fromSource)) {
                        extras.putString("mFrom", fromSource);
                    }
                    extras.putBoolean(IS_READ_CACHE_KEY, isReadCache);
                    // Written even when nothing changed, so the preference file always holds the
                    // last state of an existing point after leaving this way.
                    preferencesEditor = preferences.edit();
                    preferencesEditor.putString(DATA_KEY,
                            toJson(buildStationInfoLocal()));
                    preferencesEditor.commit();
                    Intent intent = new Intent();
                    intent.putExtras(extras);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();


                }
            }
        });

        mHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 验证数据
                if (validateForm()) {
                    // Validated data is packaged and stored as the draft before either path below.
                    Bundle extras = new Bundle();
                    extras.putSerializable(STATION_INFO_KEY, buildStationInfoLocal());
                    extras.putSerializable("isBaseSubmited", true);
                    if (plug != null) {
                        extras.putSerializable(PlugCollectionSecondFragment.PLUG_KEY, plug);
                    }
                    extras.putSerializable(PlugCollectionSecondFragment.PROPERTY_TYPES_KEY,
                            (Serializable) propertyTypes);
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(pictures);
                    extras.putParcelableArrayList(PlugCollectionSecondFragment.PICTURES_KEY,
                            arrayList);
                    if (!TextUtils.isEmpty(plugId)) {
                        extras.putString("id", plugId);
                    }
                    if (!TextUtils.isEmpty(fromSource)) {
                        extras.putString("mFrom", fromSource);
                    }
                    extras.putBoolean(IS_READ_CACHE_KEY, isReadCache);

                    preferencesEditor = preferences.edit();
                    preferencesEditor.putString(DATA_KEY,
                            toJson(buildStationInfoLocal()));
                    preferencesEditor.commit();

                    // A new point goes to the next step with request 21, whose result refills this
                    // form; an existing point is submitted from here.
                    if (plug == null && TextUtils.isEmpty(plugId)) {
                        Navigator.startForResult(PlugCollectionSecondFragment.this,
                                PlugCollectionThreeFragment.class, extras, 21);
                    } else {
                        // Submit type 2 is set only on this path; every other submission keeps 0.
                        submitType = 2;
                        submitStation(buildStationInfoLocal());
                    }
                }
            }
        });
        // Accepts digits and the hyphen only, and only on the first phone field, the one bound by
        // injection.
        telephoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        telephoneNum.setKeyListener(new NumberKeyListener() {
            char[] acceptedChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'};

            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

        });

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so car brand events reach onEvent for the
        // whole fragment lifetime, views or not.
        EventBus.getDefault().register(this);
        latitudeValue = getArguments().getDouble(LAT_KEY);
        longitudeValue = getArguments().getDouble(LNG_KEY);

        plug = (Plug) getArguments().getSerializable(PLUG_KEY);
        plugId = getArguments().getString("id");
        isReadCache = getArguments().getBoolean(IS_READ_CACHE_KEY);
        stationInfo = (StationInfoLocal) getArguments().getSerializable(STATION_INFO_KEY);
        fromSource = getArguments().getString("from");

        // Requires a signed-in user; a null current user throws here.
        isCollectStaff = App.getInstance().getCurrentUser().getCollect() == 1;

        propertyTypes = (List<PropertyType>) getArguments().getSerializable(PROPERTY_TYPES_KEY);

        // Saved pictures replace the initial empty list; fillViews then keeps them, since it only
        // adds stored images while the list is empty.
        if (savedInstanceState != null) {
            pictures = (ArrayList<Resource>) savedInstanceState.getSerializable(PICTURES_KEY);
        }

        // With a plug, a cached session reads the draft; otherwise, when no record was handed in,
        // the server lookup fills the form asynchronously.
        if (plug != null) {
            preferences = getActivity().getSharedPreferences(plug.getId(),
                    Activity.MODE_PRIVATE);
            if (isReadCache) {
                stationInfo = parseJson(preferences.getString(DATA_KEY, ""),
                        StationInfoLocal.class);
            } else {
                if (stationInfo == null) {
                    loadHaveStationInfo(plugId, plug.getId());
                }
            }
        } else {
            // Without a plug, the draft file is shared by all new points: a cached session reads
            // it, an id without a record triggers a lookup, and a new point with no record starts
            // blank.
            preferences = getActivity().getSharedPreferences(NEW_PLUG_KEY,
                    Activity.MODE_PRIVATE);
            if (isReadCache) {
                stationInfo = parseJson(preferences.getString(DATA_KEY, ""),
                        StationInfoLocal.class);
            } else {
                if (hasPlugId()) {
                    if (stationInfo == null) {
                        loadStationInfo(plugId, null);
                    }
                } else {
                    if (stationInfo == null) {
                        // The blank record carries only the argument coordinates, so the first
                        // fill reverse-geocodes them to get the region and address.
                        stationInfo = new StationInfoLocal();
                        stationInfo.getLocation().setLatitude(latitudeValue);
                        stationInfo.getLocation().setLongitude(longitudeValue);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the picture list so a recreated fragment restores it in onCreate.
        outState.putSerializable(PICTURES_KEY, pictures);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Sets the injected views to null; callbacks that still reach views after this have to
        // check for null, as onRegeocodeSearched does.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Posted through EventBus when a car brand is ticked or unticked; onEvent reads the two
     * package-private fields directly.
     */
    public static class CarBrandEvent {
        boolean selected;
        CarBrand carBrand;

        public CarBrandEvent(CarBrand carBrand, boolean selected) {
            this.selected = selected;
            this.carBrand = carBrand;
        }
    }
}
