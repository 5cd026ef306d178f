/*
 * Form for sharing a new charging station or editing an existing one, then sending it with
 * PlugApi.shareStation. onCreate reads the fragment arguments, builds a zeroed TypeData, and
 * starts two async requests: car brands, and a reverse geocode of the given point. onCreateView
 * injects the views and calls fillStationInfo, which copies any StationInfoShare into fields and
 * widgets and then attaches the listeners. Those listeners keep fields such as needOrder,
 * isPublic, paymentType, chargeSpeed, parkNums and typeData in step with the UI. submitStation
 * reads those fields, checks them in a fixed order and queues one request only when every check
 * passes.
 */
package com.evteto.evclub.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.CarApi;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PlugTypes;
import com.evteto.evclub.bean.PropertyType;
import com.evteto.evclub.bean.StationInfoShare;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.bean.TypeData;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.adapter.CarBrandGridAdapter;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.evteto.evclub.ui.me.SharePlugFragment;
import com.evteto.evclub.ui.service.PropertyTypeAdapter;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.mediapicker.Resource;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.PostGridView;
import com.obvezo.view.SwitchButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 添加电桩第二步
 */
@Deprecated
public class PlugShareSecondFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    public static final String STATUS_KEY = "status";
    public static final String FROM_KEY = "from";
    public static final String FROM_SERVICE = "from_service";
    /**
     * When fromSource equals FROM_ME, fillStationInfo shows the status panels and onCreate skips
     * reverse geocoding if an id is also given. A successful submit then returns to the previous
     * screen instead of opening MainActivity.
     */
    public static final String FROM_ME = "from_me";
    private static final int REQUEST_PLUG_TYPE = 11;
    /**
     * The same key is used to save the picture list in onSaveInstanceState and to restore it in
     * onCreate, so added photos survive recreation of the fragment.
     */
    public static final String PICTURES_KEY = "pictures";
    /**
     * These keys, together with ID_KEY, PROPERTY_TYPES_KEY, PLUG_KEY and FROM_KEY, are the
     * argument names onCreate reads. A missing latitude or longitude reads back as 0.0, because
     * Bundle.getDouble defaults to zero.
     */
    public static final String LAT_KEY = "lat";
    public static final String LNG_KEY = "lng";
    public static final String ID_KEY = "id";
    public static final String PROPERTY_TYPES_KEY = "property_types";
    public static final String PLUG_KEY = "plug";
    /**
     * Container of four icon/delete image pairs (icon1..icon4, delete1..delete4), which
     * refreshPictureSlots looks up by id on each refresh.
     */
    @InjectView(R.id.images1)
    View mImages1;
    @InjectView(R.id.list_car)
    PostGridView mCarList;
    @InjectView(R.id.select_fee)
    SwitchButton mSelectFee;
    /**
     * Overlay shown when a station loaded from the "me" list has status 20. Tapping mEditBtn hides
     * it again and re-enables the address field.
     */
    @InjectView(R.id.noEditView)
    View mNoEditView;
    @InjectView(R.id.edit)
    TextView mEditBtn;
    @InjectView(R.id.detailAddress)
    EditText mAddressEdit;
    @InjectView(R.id.select_all_car)
    SwitchButton mSelectAllCar;
    /**
     * Panel shown for status 250. refuse_tv gets the server's check description, and iknow_view
     * hides the panel.
     */
    @InjectView(R.id.refuseView)
    View refuse_view;
    @InjectView(R.id.refuseTxt)
    TextView refuse_tv;
    @InjectView(R.id.iKnowView)
    View iknow_view;
    @InjectView(R.id.moreBrand)
    View mMoreBrand;
    @InjectView(R.id.plus)
    ImageView plus;
    @InjectView(R.id.reduce)
    ImageView reduce;
    @InjectView(R.id.deviceType1)
    ImageView deviceType1;
    @InjectView(R.id.deviceType2)
    ImageView deviceType2;
    @InjectView(R.id.deviceType3)
    ImageView deviceType3;
    @InjectView(R.id.deviceTypeName1)
    TextView deviceTypeName1;
    @InjectView(R.id.deviceTypeName2)
    TextView deviceTypeName2;
    @InjectView(R.id.deviceTypeName3)
    TextView deviceTypeName3;
    @InjectView(R.id.deviceTypeLayout1)
    View deviceTypeLayout1;
    @InjectView(R.id.deviceTypeLayout2)
    View deviceTypeLayout2;
    @InjectView(R.id.deviceTypeLayout3)
    View deviceTypeLayout3;
    @InjectView(R.id.customPriceDesc)
    View customPriceDesc;
    @InjectView(R.id.openType_yes)
    RadioButton openTypeYes;
    @InjectView(R.id.openType_no)
    RadioButton openTypeNo;
    @InjectView(R.id.required)
    RadioButton required;
    @InjectView(R.id.notRequired)
    RadioButton notRequired;
    @InjectView(R.id.list)
    PostGridView mPropertyTypeList;
    @InjectView(R.id.otherAddress)
    EditText otherAddress;
    @InjectView(R.id.latitude)
    TextView latitudeView;
    @InjectView(R.id.longitude)
    TextView longitudeView;
    @InjectView(R.id.inputFee)
    EditText inputFee;
    @InjectView(R.id.customFee)
    EditText customFee;
    @InjectView(R.id.moreDeviceInfo)
    EditText moreDeviceInfo;
    @InjectView(R.id.byCount)
    RadioButton byCount;
    @InjectView(R.id.byPower)
    RadioButton byPower;
    @InjectView(R.id.byTime)
    RadioButton byTime;
    @InjectView(R.id.byCustom)
    RadioButton byCustom;
    @InjectView(R.id.fee_unit)
    TextView fee_unit;
    @InjectView(R.id.fee_layout)
    View fee_layout;
    @InjectView(R.id.feeInfo_layout)
    View feeInfo_layout;
    /**
     * Shows parkNums. The plus and reduce buttons and fillStationInfo rewrite it whenever the
     * count changes.
     */
    @InjectView(R.id.parkNumCount)
    TextView parkNumCount;
    @InjectView(R.id.content_layout)
    ScrollView mContentLayout;
    //收费方式
    @InjectView(R.id.chargingFee_checkbox)
    CheckBox chargingFee_checkbox;
    @InjectView(R.id.chargingPonitFee_layout)
    View chargingPonitFee_layout;
    @InjectView(R.id.serviceFee_checkbox)
    CheckBox serviceFee_checkbox;
    @InjectView(R.id.serviceFee_layout)
    View serviceFee_layout;
    @InjectView(R.id.parkingFee_checkbox)
    CheckBox parkingFee_checkbox;
    @InjectView(R.id.parkingFee_layout)
    View parkingFee_layout;
    @InjectView(R.id.payType_checkbox)
    CheckBox payType_checkbox;
    @InjectView(R.id.payType_layout)
    View payType_layout;
    //收费方式输入框
    @InjectView(R.id.inputServiceFee)
    EditText inputServiceFee;
    @InjectView(R.id.inputParkingFee)
    EditText inputParkingFee;
    @InjectView(R.id.inputPayType)
    EditText inputPayType;
    @InjectView(R.id.header_left)
    View mHeaderBack;
    //充电点类型
    @InjectView(R.id.chargingPointType)
    LinearLayout chargingPointType;
    //手机号码
    @InjectView(R.id.telephoneNum)
    EditText telephoneNum;

    /**
     * Views of the panel shown for status 300, with three actions: open the plug on the map, edit
     * again, or cancel the share through updateShareStatus with state 1.
     */
    @InjectView(R.id.check_ok_plug_tv)
    TextView check_plug_tv;
    @InjectView(R.id.check_ok_edit_tv)
    TextView check_ok_edit_tv;
    @InjectView(R.id.check_ok_cancel_share_tv)
    TextView check_ok_cancel_share_tv;
    @InjectView(R.id.check_ok_view)
    View check_ok_view;
    /**
     * Panel shown for status 9999. share_again_tv calls updateShareStatus with state 2, and
     * share_cancel_edit_tv just hides the panel and unlocks the address.
     */
    @InjectView(R.id.share_cancel)
    View share_cancel_view;
    @InjectView(R.id.share_again_tv)
    TextView share_again_tv;
    @InjectView(R.id.share_cancel_edit_tv)
    TextView share_cancel_edit_tv;
    @InjectView(R.id.address)
    TextView address;


    /**
     * Upper bound of the parking-space counter; the plus button stops at this value and the reduce
     * button stops at 1, so parkNums stays within 1..10.
     */
    private static final int MAX_PARK_COUNT = 10;
    /**
     * Mixed list of newly picked local resources and resources built from server image filenames.
     * The four picture slots and the count passed to choosePictures keep it at four or fewer
     * through the UI.
     */
    private ArrayList<Resource> pictures = new ArrayList<>();
    /**
     * Brands whose code bits are joined with commas on submit. loadCarBrands, the select-all
     * switch and onEvent fill it, and submit is refused while it is empty.
     */
    private ArrayList<CarBrand> selectedBrands = new ArrayList<>();
    private double latitude;
    private double longitude;
    private String formattedAddress;
    /**
     * -1 means no choice yet, and submitStation refuses to continue in that case. The radio
     * clicks, or the server's isNeedOrder value, set it to 0 or 1.
     */
    private int needOrder = -1;
    /**
     * Holds the device-type bitmask in type_code; bits 0x01, 0x02 and 0x10 are toggled by the
     * three device layouts. onCreate must create it before fillStationInfo reads it, and a value
     * of zero blocks submit.
     */
    private TypeData typeData;
    private List<CarBrand> allBrands = new ArrayList<>();
    /**
     * Either an empty list or a subList view of the first four entries of allBrands. The view
     * shares the same CarBrand objects, so selection flags set through either list show in both.
     */
    private List<CarBrand> carBrandPreview;
    /**
     * Selects the fee mode in fillStationInfo: 2 per hour, 3 per charge, 4 per kWh, 5 custom text.
     * Any other value hides the charging-fee layout. It starts at 3, and onCheckedChanged resets
     * it to 3 whenever the fee switch is turned on.
     */
    private int paymentType = 3;
    private List<Type> plugTypes;
    /**
     * Filled either from the server location or from the reverse-geocode result, whichever arrives
     * last, and sent unchanged with the submit.
     */
    private String provice, city, district;

    private CarBrandGridAdapter brandAdapter;
    /**
     * -1 means the open-to-public question is unanswered, which blocks submit. The two radio
     * clicks set 1 or 0.
     */
    private int isPublic = -1;
    /**
     * Passed unchanged to shareStation; no code in this class assigns it another value.
     */
    private int stationFlag = 1;
    /**
     * "-1" means no charge-point type has been chosen, and submit is refused while it stays so.
     * Tapping a charge-point row stores that row's type, with "4" stored as "3".
     */
    private String chargeSpeed = "-1";
    private Plug plug;
    private StationInfoShare stationInfo;
    /**
     * Sent as a string on submit. A server value overrides it when present, and the plus and
     * reduce buttons keep it within 1..MAX_PARK_COUNT.
     */
    private int parkNums = 1;
    /**
     * Assigned only in the FROM_ME branch of fillStationInfo, so it stays 0 otherwise. It is
     * passed to the property-type adapter and to shareStation, and a value of 100 disables the
     * whole form.
     */
    private int status;


    /**
     * The returned fragment reads everything it needs from args in onCreate, so args must carry at
     * least the location keys, and may carry "station_info" to prefill the form.
     */
    public static PlugShareSecondFragment newInstance(Bundle args) {
        PlugShareSecondFragment fragment = new PlugShareSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-null id marks an edit. It decides whether onCreate reverse-geocodes, and whether a
     * successful "me" submit finishes the activity or returns RESULT_OK.
     */
    private String editId;
    private List<PropertyType> propertyTypes = null;
    private PropertyTypeAdapter propertyTypeAdapter = null;
    private String fromSource = FROM_SERVICE;
    /**
     * Receives entries moved out of pictures by extractRemotePictures. On submit these are sent as
     * image metadata (filename, width, height) rather than as picture resources.
     */
    List<Resource> remotePictures = new ArrayList<Resource>();

    @Override
    protected String getTitle() {
        return "分享电桩";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Walks the view tree depth-first and disables each leaf by type, recursing into every nested
     * group. fillStationInfo calls it on the scroll content only when status is 100, which leaves
     * the whole form read-only.
     */
    public void disableViews(ViewGroup mGroup) {
        mNoEditView.setClickable(false);
        for (int i = 0; i < mGroup.getChildCount(); i++) {
            View v = mGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                // Spinner is itself a ViewGroup, so it has to be caught here before the recursive
                // branch; otherwise its inner item views would be disabled instead of the spinner.
                if (v instanceof Spinner) {
                    v.setClickable(false);
                    v.setEnabled(false);
                } else {
                    disableViews((ViewGroup) v);
                }
            } else if (v instanceof EditText) {
                v.setEnabled(false);
                v.setClickable(false);
            } else if (v instanceof Button) {
                v.setEnabled(false);
            } else if (v instanceof TextView) {
                v.setEnabled(false);
                v.setClickable(false);
            } else if (v instanceof ImageView) {
                v.setEnabled(false);
            } else if (v instanceof RadioButton) {
                v.setEnabled(false);
                v.setClickable(false);
            } else {
                // A leaf of any other view type does not get disabled itself; it disables its
                // parent group instead.
                mGroup.setEnabled(false);
            }
        }
    }

    /**
     * Switches the window to pan mode so the soft keyboard does not resize the long form. It also
     * hides the shared header in favour of this layout's own back button, and limits the phone
     * field to digits and hyphens.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mHeader.setVisibility(View.GONE);
        mHeaderBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        telephoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        // The listener accepts only the characters returned below, so typed letters and other
        // symbols are dropped. Its input type keeps the phone keypad.
        NumberKeyListener numberKeyListener = new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789-".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        };
        telephoneNum.setKeyListener(numberKeyListener);
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Camera and gallery results append the returned "select_result" list to pictures and redraw
     * the slots in gallery mode. Any other result code, or an empty list, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
            case REQUEST_PICTURES:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Resource> result = (ArrayList<Resource>) data
                            .getExtras().getSerializable(
                                    "select_result");
                    if (result != null && result.size() > 0) {
                        pictures.addAll(result);
                        refreshPictureSlots(true);
                    }
                }
                break;
            case REQUEST_PLUG_TYPE:
                if (resultCode == Activity.RESULT_OK) {
                    data.getStringExtra("type");
                    break;
                }
                break;
        }
    }

    private List<Resource> extractRemotePictures(List<Resource> pictures) {
        Iterator<Resource> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Resource resource = iterator.next();
            String filePath;
            if (resource.getFilePath() != null) {
                filePath = resource.getFilePath();
            } else {
                filePath = resource.getFilename();
            }
            if (filePath != null && filePath.startsWith("http://")) {
                iterator.remove();
                remotePictures.add(resource);
            }
        }
        return pictures;
    }

    /**
     * Starts an async AMap reverse-geocode query with a 2000-metre search radius around the point.
     * The result comes back through onRegeocodeSearched on this fragment.
     */
    private void reverseGeocode(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 2000,
                GeocodeSearch.AMAP);
        GeocodeSearch geocoderSearch = new GeocodeSearch(activity);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Fetches the shared-station details behind a loading dialog. On success it stores them in
     * stationInfo and refills the form. A failed result that is not an expired session keeps the
     * dialog open with the server message, and a network error dismisses it and draws empty
     * picture slots.
     */
    private void loadStationInfo(final String chargingId, String uid) {
        final LoadingDialog loading = LoadingDialog
                .create(activity)
                .setMessage(R.string.loading_wait);
        loading.show();
        ApiRequest request = PlugApi.getStationShareInfo(chargingId, uid, new ApiRequest.ResponseListener<StationInfoShare.Data>() {
            @Override
            public void onError(VolleyError volleyError) {
                loading.dismiss();
                ToastUtils.showError(activity);
                refreshPictureSlots(true);
            }

            @Override
            public void onResponse(Response<StationInfoShare.Data> response) {
                if (response.result.isSuccess()) {
                    loading.dismiss();
                    stationInfo = response.result.getData();
                    fillStationInfo();
                } else {
                    // An expired result gets no toast or dialog message here, so the failure
                    // branch stays silent for it.
                    if (!response.result.isExpire()) {
                        ToastUtils.show(activity, response.result.getMessage());
                        loading.showError(response.result.getMessage());
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Sends the new share state for the station. State 1 comes from confirming cancellation in the
     * status-300 panel, and state 2 comes from "share again" in the status-9999 panel. On success
     * it hides the matching panel and closes the activity.
     */
    private void updateShareStatus(String chargingId, String uid, final int state) {
        final LoadingDialog loading = LoadingDialog
                .create(activity)
                .setMessage(R.string.loading_wait);
        loading.show();
        ApiRequest request = PlugApi.updateShareStatus(chargingId, uid, state, new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onError(VolleyError volleyError) {
                loading.dismiss();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<BaseBean> response) {
                loading.dismiss();
                if (response.result.isSuccess()) {
                    if (state == 1) {
                        check_ok_view.setVisibility(View.GONE);
                    } else if (state == 2) {
                        share_cancel_view.setVisibility(View.GONE);
                    }
                    // A sticky event stays available to subscribers that register later. This lets
                    // the share list react after this activity has already finished.
                    EventBus.getDefault().postSticky(new SharePlugFragment());
                    activity.finish();
                } else {
                    if (!response.result.isExpire()) {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * 判断输入值是否包含列表前20个标志位中的任意一个
     */
    private boolean matchesAnyBitFlag(int value) {
        // Checks the 20 flags from buildPowerOfTwoList in order and stops at the first one whose
        // bit is fully set in value. For example, 8 matches the flag 8 and returns true, while 1
        // or 16 return false because those powers are left out of the list.
        List<Integer> powerOfTwo = buildPowerOfTwoList();
        boolean match = false;
        for (int i = 0; i < 20; i++) {
            int flag = powerOfTwo.get(i);
            if ((value & flag) == flag) {
                match = true;
            } else {
                match = false;
            }
            if (match) {
                break;
            }
        }
        return match;
    }

    /**
     * Fills one picture slot and returns whether a picture occupies it. If the previous slot was
     * empty, this one is hidden. If index is past the end of pictures, the resulting
     * IndexOutOfBoundsException turns this slot into the add-photo button and returns false.
     */
    private boolean bindPictureSlot(final boolean gallery, boolean lastExist,
                                    final ImageView icon,
                                    final ImageView deleteIcon, final int index) {
        try {
            if (lastExist) {
                Resource resource = pictures.get(index);
                icon.setVisibility(View.VISIBLE);
                icon.setOnClickListener(null);
                String filePath = resource.getFilePath() != null ? resource
                        .getFilePath() : resource.getFilename();
                // In gallery mode, local paths load from the file on disk. Server images, and
                // every image when gallery is false, load through ImageUrls from the filename.
                if (gallery && filePath != null
                        && !filePath.startsWith("http://")) {
                    ImageLoader.getInstance()
                            .load(new File(resource.getFilePath()))
                            .placeholder(R.drawable.ic_default_image)
                            .fit().centerCrop()
                            .into(icon);
                } else {
                    ImageLoader
                            .getInstance()
                            .load(ImageUrls.getImageUrl(resource.getFilename()))
                            .fit().centerCrop()
                            .placeholder(R.drawable.ic_default_image)
                            .into(icon);
                }
                deleteIcon.setVisibility(View.VISIBLE);
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing by index shifts the later pictures down one place. All four
                        // slots are then rebound so that each icon and delete listener matches its
                        // new position.
                        pictures.remove(index);
                        refreshPictureSlots(gallery);
                    }
                });

                lastExist = true;
            } else {
                icon.setVisibility(View.INVISIBLE);
                deleteIcon.setVisibility(View.INVISIBLE);
            }
        } catch (IndexOutOfBoundsException e) {
            icon.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.INVISIBLE);
            icon.setBackgroundResource(R.drawable.share_plug_addphoto);
            icon.setImageDrawable(null);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    // Requests at most the free slot count. With 1 picture present, for example,
                    // the picker may return up to 3.
                    choosePictures(extras, 4 - pictures.size());
                }
            });
            lastExist = false;
        }
        return lastExist;
    }


    /**
     * Chains four bindPictureSlot calls, each fed the previous result, starting with true for slot
     * 0. With two pictures: slots 0 and 1 show images, slot 2 throws and becomes the add button,
     * and slot 3 gets false and is hidden. With four pictures, no add button appears.
     */
    private void refreshPictureSlots(boolean gallery) {
        bindPictureSlot(gallery,
                bindPictureSlot(
                        gallery,
                        bindPictureSlot(
                                gallery,
                                bindPictureSlot(
                                        gallery,
                                        true,
                                        (ImageView) mImages1
                                                .findViewById(R.id.icon1),
                                        (ImageView) mImages1
                                                .findViewById(R.id.delete1), 0),
                                (ImageView) mImages1.findViewById(R.id.icon2),
                                (ImageView) mImages1.findViewById(R.id.delete2),
                                1), (ImageView) mImages1.findViewById(R.id.icon3),
                        (ImageView) mImages1.findViewById(R.id.delete3), 2),
                (ImageView) mImages1.findViewById(R.id.icon4),
                (ImageView) mImages1.findViewById(R.id.delete4), 3);
    }

    /**
     * True when an id was passed in the arguments; decides how a successful "me" submit leaves the
     * screen.
     */
    private boolean isEditingExisting() {
        return editId != null;
    }

    /**
     * Runs once from onCreateView, after injection, and again from loadStationInfo on success. It
     * first copies stationInfo into fields and widgets, then sets checked states from those
     * fields, then attaches listeners. Attaching the listeners last keeps the programmatic
     * setChecked calls from triggering them.
     */
    private void fillStationInfo() {
        propertyTypeAdapter = new PropertyTypeAdapter(activity);
        mPropertyTypeList.setAdapter(propertyTypeAdapter);
        if (stationInfo != null) {
            latitude = stationInfo.getLocation().getLatitude();
            longitude = stationInfo.getLocation().getLongitude();
            formattedAddress = stationInfo.getLocation().getAddress();
            provice = stationInfo.getLocation().getProvince();
            city = stationInfo.getLocation().getCity();
            // When province and city are the same name, city is blanked so the same name is not
            // shown twice in the summary line.
            if (!TextUtils.isEmpty(provice) && !TextUtils.isEmpty(city)) {
                if (provice.equals(city)) {
                    city = "";
                }
            }
            district = stationInfo.getLocation().getDistrict();
            String simpleAddress = provice + " " + city + " " + district;
            // Three empty parts joined with single spaces give exactly two spaces, so this check
            // leaves the summary text unchanged when no location parts are known.
            if (!TextUtils.isEmpty(simpleAddress)
                    && !simpleAddress.equals("  ")) {
                address.setText(simpleAddress);
            }
            mAddressEdit.setText(stationInfo.getLocation().getAddress());
            // Places the cursor at the end of the prefilled text, or at 0 when the server sent no
            // address.
            mAddressEdit.setSelection(stationInfo.getLocation().getAddress() != null ? stationInfo.getLocation().getAddress().length() : 0);
            otherAddress.setText(stationInfo.getLocation().getAddressExt());
            otherAddress.setSelection(stationInfo.getLocation().getAddressExt() != null ? stationInfo.getLocation().getAddressExt().length() : 0);
            String needOrder = stationInfo.getIsNeedOrder();
            if (!TextUtils.isEmpty(needOrder)) {
                this.needOrder = Integer.valueOf(needOrder);
            }
            String tel = "";
            // Only the main number of the first service phone entry is shown; any further entries
            // are ignored.
            if (stationInfo.getServiceTel().size() > 0) {
                tel = stationInfo.getServiceTel().get(0).getMain();
            }
            if (!TextUtils.isEmpty(tel)) {
                telephoneNum.setText(tel);
            }
            String isPublic = stationInfo.getIsPublic();
            if (!TextUtils.isEmpty(isPublic)) {
                this.isPublic = Integer.valueOf(isPublic);
            }
            String paymentType = stationInfo.getPaymentType();
            if (!TextUtils.isEmpty(paymentType)) {
                this.paymentType = Integer.valueOf(paymentType);
            }
            String priceService = stationInfo.getPriceService();
            String priceParking = stationInfo.getPriceParking();
            String paymentTypeDescription = stationInfo.getPaymentDescription();
            if (!TextUtils.isEmpty(priceService)) {
                serviceFee_checkbox.setChecked(true);
                serviceFee_layout.setVisibility(View.VISIBLE);
                inputServiceFee.setText(priceService);
            }
            if (!TextUtils.isEmpty(priceParking)) {
                parkingFee_checkbox.setChecked(true);
                inputParkingFee.setText(priceParking);
                parkingFee_layout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(paymentTypeDescription)) {
                payType_checkbox.setChecked(true);
                inputPayType.setText(paymentTypeDescription);
                payType_layout.setVisibility(View.VISIBLE);
            }
            String parkNums = stationInfo.getParkNums();
            if (!TextUtils.isEmpty(parkNums)) {
                parkNumCount.setText(parkNums);
                this.parkNums = Integer.valueOf(parkNums);
            }
            String equipmentInfo = stationInfo.getEquipmentInfo();
            if (!TextUtils.isEmpty(equipmentInfo)) {
                moreDeviceInfo.setText(equipmentInfo);
            }
            // Marks each adapter property type whose id appears in the server's list. Both lists
            // must be non-null; otherwise the selection is left as it came in the arguments.
            List<String> propertyType = stationInfo.getPropertyType();
            if (propertyTypes != null && propertyType != null) {
                for (String pType : propertyType) {
                    for (PropertyType propertyType1 : propertyTypes) {
                        if (propertyType1.getPropertyTypeId().equals(pType)) {
                            propertyType1.setIsSelected(true);
                        }
                    }
                }
                propertyTypeAdapter.setData(propertyTypes, status);
            }
            // A non-zero server device mask replaces the zeroed typeData. The device icons are
            // then set from that mask further down.
            int stateType = stationInfo.getStateType();
            if (stateType != 0) {
                typeData.setType_code(stateType);
            }
            // "0" turns the fee switch on and shows the fee details, and "1" turns it off. Any
            // other value leaves the switch as it is.
            String isFree = stationInfo.getIsFree();
            if (isFree.equals("0")) {
                mSelectFee.setChecked(true);
                feeInfo_layout.setVisibility(View.VISIBLE);
            } else if (isFree.equals("1")) {
                mSelectFee.setChecked(false);
                feeInfo_layout.setVisibility(View.GONE);
            }
            String chargeSpeed = stationInfo.getChargeSpeed();
            if (!TextUtils.isEmpty(chargeSpeed)) {
                this.chargeSpeed = chargeSpeed;
            }
            // Server images carry only filename and size, so they are wrapped in new Resources and
            // the slots are drawn with gallery false, which loads each by URL.
            List<StationInfoShare.Image> pictures = stationInfo.getParkImgs();
            if (pictures != null && pictures.size() != 0) {
                for (StationInfoShare.Image img : pictures) {
                    Resource resource = new Resource();
                    resource.setFilename(img.getFilename());
                    resource.setWidth(img.getWidth());
                    resource.setHeight(img.getHeight());
                    this.pictures.add(resource);
                }
                refreshPictureSlots(false);
            } else {
                refreshPictureSlots(true);
            }
            // Only stations opened from the "me" list keep their server status and get one of the
            // status panels; other entry points leave status at 0.
            if (fromSource != null && fromSource.equals(FROM_ME)) {
                int status = stationInfo.getStatus();
                this.status = status;
                if (status == 20) {
                    mNoEditView.setVisibility(View.VISIBLE);
                    mAddressEdit.setClickable(false);
                    mAddressEdit.setEnabled(false);
                    mEditBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNoEditView.setVisibility(View.GONE);
                            mAddressEdit.setClickable(true);
                            mAddressEdit.setEnabled(true);
                        }
                    });
                } else if (status == 300) {
                    mAddressEdit.setClickable(false);
                    mAddressEdit.setEnabled(false);
                    check_ok_view.setVisibility(View.VISIBLE);
                    check_plug_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens the map on the approved plug, identified by the plug id from
                            // the station info. It then notifies the share list and closes this
                            // screen.
                            Plug plug = new Plug();
                            plug.setId(stationInfo.getPlugId());
                            Bundle args = new Bundle();
                            args.putSerializable("notice_plug", plug);
                            Navigator.start(activity, PlugMapFragment.class, args);
                            EventBus.getDefault().postSticky(new SharePlugFragment());
                            activity.finish();
                            check_ok_view.setVisibility(View.GONE);
                        }
                    });
                    check_ok_edit_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            check_ok_view.setVisibility(View.GONE);
                            mAddressEdit.setClickable(true);
                            mAddressEdit.setEnabled(true);
                        }
                    });
                    check_ok_cancel_share_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for confirmation in a dialog that ignores outside touches. Only
                            // the submit button goes on to cancel the share.
                            final Dialog dialog = new Dialog(activity, R.style.dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_share_plug_cancle_confirm);
                            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    updateShareStatus(stationInfo.getId(), stationInfo.getUid(), 1);
                                }
                            });
                            dialog.show();
                        }
                    });
                } else if (status == 250) {//审核不通过
                    refuse_view.setVisibility(View.VISIBLE);
                    refuse_tv.setText("拒绝原因：\n" + stationInfo.getCheckDesc());
                    iknow_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refuse_view.setVisibility(View.GONE);
                        }
                    });
                } else if (status == 9999) {//已取消
                    mAddressEdit.setClickable(false);
                    mAddressEdit.setEnabled(false);
                    share_cancel_view.setVisibility(View.VISIBLE);
                    share_again_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateShareStatus(stationInfo.getId(), stationInfo.getUid(), 2);
                        }
                    });
                    share_cancel_edit_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAddressEdit.setClickable(true);
                            mAddressEdit.setEnabled(true);
                            share_cancel_view.setVisibility(View.GONE);
                        }
                    });
                } else if (status == -1) {
                }
            }
        } else {
            refreshPictureSlots(true);
        }
        // Runs whether or not station info exists, so the property-type list is always filled.
        // When info was present, the adapter receives the data a second time with the marks set
        // above.
        propertyTypeAdapter.setData(propertyTypes, status);

        // The pattern always prints six decimals; for example, 31.2 is shown as 31.200000 and 0 as
        // 0.000000.
        DecimalFormat decimalFormat = new DecimalFormat("0.000000");
        //保留6位小数
        latitudeView.setText("纬度：" + decimalFormat.format(latitude));
        longitudeView.setText("经度：" + decimalFormat.format(longitude));
        // Values other than 0 or 1, including the unanswered -1, leave both radio buttons
        // unchecked.
        switch (isPublic) {
            case 0:
                openTypeYes.setChecked(false);
                openTypeNo.setChecked(true);
                break;
            case 1:
                openTypeYes.setChecked(true);
                openTypeNo.setChecked(false);
                break;
        }

        switch (needOrder) {
            case 0:
                notRequired.setChecked(true);
                required.setChecked(false);
                break;
            case 1:
                notRequired.setChecked(false);
                required.setChecked(true);
                break;
        }
        // Radio clicks write the choice back into needOrder, and submitStation re-reads the
        // checked states of these buttons when it sends the value.
        notRequired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlugShareSecondFragment.this.needOrder = 0;
                notRequired.setChecked(true);
                required.setChecked(false);
            }
        });
        required.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlugShareSecondFragment.this.needOrder = 1;
                notRequired.setChecked(false);
                required.setChecked(true);
            }
        });

        openTypeYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPublic = 1;
                openTypeYes.setChecked(true);
                openTypeNo.setChecked(false);
            }
        });
        openTypeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPublic = 0;
                openTypeYes.setChecked(false);
                openTypeNo.setChecked(true);
            }
        });
        // Restores the fee mode from paymentType. Modes 2 to 4 show the numeric fee field with the
        // matching unit and prefill the server price. Mode 5 shows the custom text field instead,
        // and every other value hides the charging-fee layout.
        switch (paymentType) {
            case 1:
                mSelectFee.setChecked(false);
                chargingPonitFee_layout.setVisibility(View.GONE);
                break;
            case 2:
                fee_unit.setText("元/小时");
                fee_layout.setVisibility(View.VISIBLE);
                customPriceDesc.setVisibility(View.GONE);
                byCount.setChecked(false);
                byPower.setChecked(false);
                byTime.setChecked(true);
                byCustom.setChecked(false);
                if (stationInfo != null) {
                    inputFee.setText(stationInfo.getChargePrice() + "");
                }
                break;
            case 3:
                fee_unit.setText("元/次");
                fee_layout.setVisibility(View.VISIBLE);
                customPriceDesc.setVisibility(View.GONE);
                byCount.setChecked(true);
                byPower.setChecked(false);
                byTime.setChecked(false);
                byCustom.setChecked(false);
                if (stationInfo != null) {
                    inputFee.setText(stationInfo.getChargePrice() + "");
                }
                break;
            case 4:
                fee_unit.setText("元/度");
                fee_layout.setVisibility(View.VISIBLE);
                customPriceDesc.setVisibility(View.GONE);
                byCount.setChecked(false);
                byPower.setChecked(true);
                byTime.setChecked(false);
                byCustom.setChecked(false);
                if (stationInfo != null) {
                    inputFee.setText(stationInfo.getChargePrice() + "");
                }
                break;
            case 5:
                fee_layout.setVisibility(View.GONE);
                customPriceDesc.setVisibility(View.VISIBLE);
                byCount.setChecked(false);
                byPower.setChecked(false);
                byTime.setChecked(false);
                byCustom.setChecked(true);
                if (stationInfo != null) {
                    customFee.setText(stationInfo.getChargePrice() + "");
                }
                break;
            default:
                mSelectFee.setChecked(false);
                chargingPonitFee_layout.setVisibility(View.GONE);
                break;
        }
        // Each fee-mode button sets paymentType to the same number used in the switch above and
        // redraws the unit and fields to match, so what is stored and what is shown stay in step.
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


        // Attached only after the switch was set from server data, so the prefill does not call
        // onCheckedChanged and reset paymentType to 3.
        mSelectFee.setOnCheckedChangeListener(this);
        //收费方式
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
        // The fee checkboxes use click listeners, so only user taps toggle their layouts. The
        // programmatic setChecked calls above show the layouts explicitly instead.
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

        // Each device icon and its label are selected when their bit is set. For example, a mask
        // of 0x11 selects the first and third devices.
        deviceType1.setSelected((typeData.getType_code() & 0x01) != 0);
        deviceType2.setSelected((typeData.getType_code() & 0x02) != 0);
        deviceType3.setSelected((typeData.getType_code() & 0x10) != 0);
        deviceTypeName1.setSelected((typeData.getType_code() & 0x01) != 0);
        deviceTypeName2.setSelected((typeData.getType_code() & 0x02) != 0);
        deviceTypeName3.setSelected((typeData.getType_code() & 0x10) != 0);

        deviceTypeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = deviceType1.isSelected();
                deviceType1.setSelected(!selected);
                deviceTypeName1.setSelected(!selected);
                if (!selected) {
                    typeData.setType_code(typeData.getType_code() | 0x01);
                } else {
                    // Reached only when the icon was selected, which means the bit is set, so XOR
                    // clears it. For example, 0x13 ^ 0x01 gives 0x12.
                    typeData.setType_code(typeData.getType_code() ^ 0x01);
                }
            }
        });
        deviceTypeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = deviceType2.isSelected();
                deviceType2.setSelected(!selected);
                deviceTypeName2.setSelected(!selected);
                if (!selected) {
                    typeData.setType_code(typeData.getType_code() | 0x02);
                } else {
                    typeData.setType_code(typeData.getType_code() ^ 0x02);
                }
            }
        });
        deviceTypeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = deviceType3.isSelected();
                deviceType3.setSelected(!selected);
                deviceTypeName3.setSelected(!selected);
                if (!selected) {
                    typeData.setType_code(typeData.getType_code() | 0x10);
                } else {
                    typeData.setType_code(typeData.getType_code() ^ 0x10);
                }
            }
        });
        // Swaps the four-brand preview for the full list and hides this button. It does nothing
        // until the brand request has created brandAdapter.
        mMoreBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandAdapter != null) {
                    brandAdapter.setData(allBrands);
                    mMoreBrand.setVisibility(View.GONE);
                }
            }
        });

        // Reads plug types from the local database first, and falls back to the bundled
        // config.json when the table is empty.
        plugTypes = DaoHelper.Instance(activity).getDaoSession().getTypeDao().loadAll();
        if (plugTypes == null || plugTypes.size() == 0) {//数据库为空时从assets加载
            PlugTypes plugTypesFromAssets = loadPlugTypesFromAssets();
            if (plugTypesFromAssets != null) {
                plugTypes = plugTypesFromAssets.getPlugTypes();
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        chargingPointType.removeAllViews();
        // Builds one row per plug type. Type "0" is inflated but never added, so child positions
        // count only the other types.
        for (int i = 0; i < plugTypes.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_charge_filter_list_item, null);
            view.setTag(plugTypes.get(i));
            view.setLayoutParams(lp);
            TextView plug_type_name = (TextView) view.findViewById(R.id.plug_type_name);
            TextView plug_type_desc = (TextView) view.findViewById(R.id.plug_type_desc);
            if (!plugTypes.get(i).getType().equals("0")) {
                plug_type_name.setText(plugTypes.get(i).getShortName());
                plug_type_desc.setVisibility(View.VISIBLE);
                plug_type_desc.setText(plugTypes.get(i).getShortDesc());
            }
            ((ImageView) view.findViewById(R.id.plug_type_image)).setImageDrawable(Type.getPlugPopIcon(activity, plugTypes.get(i).getType()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected row does nothing, so one row always stays chosen after
                    // the first pick. Tapping another row selects it and clears all the rest.
                    if (!v.isSelected()) {
                        v.setSelected(true);
                    } else {
                        return;
                    }
                    String type = ((Type) v.getTag()).getType();
                    chargeSpeed = type.equals("4") ? "3" : type;
                    for (int i = 0; i < chargingPointType.getChildCount(); i++) {
                        if (chargingPointType.getChildAt(i) != v) {
                            chargingPointType.getChildAt(i).setSelected(false);
                        }
                    }
                }
            });
            if (!plugTypes.get(i).getType().equals("0")) {
                chargingPointType.addView(view);
            }
        }
        // Preselection goes by position, not by type. For example, a server chargeSpeed of "2"
        // selects the second added row.
        for (int i = 0; i < chargingPointType.getChildCount(); i++) {
            if (stationInfo != null && stationInfo.getChargeSpeed().equals(i + 1 + "")) {
                chargingPointType.getChildAt(i).setSelected(true);
            }
        }

        // Stops at 1 so the count never reaches zero.
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parkNums > 1) {
                    parkNums -= 1;
                    parkNumCount.setText(parkNums + "");
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parkNums < MAX_PARK_COUNT) {
                    parkNums += 1;
                    parkNumCount.setText(parkNums + "");
                }
            }
        });
        // Status 100 applies only to "me" stations, and it disables every control in the scroll
        // content after all listeners have been attached.
        if (status == 100) {
            disableViews(mContentLayout);
        }

    }

    /**
     * Reads the whole asset into a buffer sized by available() and maps it to PlugTypes with the
     * app's shared ObjectMapper. Any exception is printed and null is returned, so the caller
     * keeps whatever the database gave.
     */
    private PlugTypes loadPlugTypesFromAssets() {
        PlugTypes plugTypes = null;
        try {
            InputStream is = activity.getResources().getAssets().open("config.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            ObjectMapper mapper = App.getInstance().getObjectMapper();
            JavaType javaType = mapper.getTypeFactory().constructType(PlugTypes.class);
            plugTypes = mapper.readValue(buffer, javaType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugTypes;
    }

    /**
     * Clears every brand's selection flag, then marks the brands that are supported. These come
     * from the station's comma-separated code bits when editing, or from the current user's
     * code-bit list otherwise. It then sorts the brands, shows a four-brand preview and sets the
     * select-all switch.
     */
    private void loadCarBrands() {
        List<CarBrand> checkedList;
        for (CarBrand carBrand : allBrands) {
            carBrand.setIsSelected(false);
        }
        checkedList = new ArrayList<>();
        if (stationInfo != null) {
            String supportCar = stationInfo.getSupportBrandsNew();
            if (!TextUtils.isEmpty(supportCar) && !"".equals(supportCar)) {
                String[] supportCarArray = supportCar.split(",");
                // Each id stops at its first matching brand, so selectedBrands follows the order
                // of the id list. For example, "7,3" adds the brand with bit 7 and then the brand
                // with bit 3.
                carLoop:
                for (String carId : supportCarArray) {
                    for (CarBrand carBrand : allBrands) {
                        if (Integer.parseInt(carId) == carBrand.getCodeBit()) {
                            carBrand.setIsSelected(true);
                            checkedList.add(carBrand);
                            continue carLoop;
                        }
                    }
                }
            }
            selectedBrands.clear();
            selectedBrands.addAll(checkedList);
        } else {
            // Without station info, the selection flags come from the user's code-bit list, while
            // selectedBrands is taken from the user's own supported-car list.
            List<CarBrand> supportCarList = App.getInstance().getCurrentUser() != null ? App.getInstance().getCurrentUser().getSupportCarList() : null;
            if (App.getInstance().getCurrentUser() != null && !TextUtils.isEmpty(App.getInstance().getCurrentUser().getCodeBitList())) {
                List<String> codeBitArray = Arrays.asList(App.getInstance().getCurrentUser().getCodeBitList().split(","));
                for (CarBrand carBrand : allBrands) {
                    if (codeBitArray.contains(String.valueOf(carBrand.getCodeBit()))) {
                        carBrand.setIsSelected(true);
                    }
                }
            }
            selectedBrands.clear();
            if (supportCarList != null) {
                selectedBrands.addAll(supportCarList);
            }
        }
        KeyboardUtils.sortBrands(allBrands);
        carBrandPreview = new ArrayList<CarBrand>();
        // With fewer than four brands the preview list stays empty, and the grid shows nothing
        // until the more-brands button loads the full list.
        if (allBrands.size() >= 4) {
            carBrandPreview = allBrands.subList(0, 4);
        }
        brandAdapter = new CarBrandGridAdapter(activity);
        brandAdapter.setData(carBrandPreview);
        mCarList.setAdapter(brandAdapter);
        // The switch reads as "all" only when the selected count equals the total count; for
        // example, 5 of 5 checks it and 4 of 5 unchecks it.
        if (selectedBrands.size() != allBrands.size()) {
            mSelectAllCar.setChecked(false);
        } else {
            mSelectAllCar.setChecked(true);
        }
        // Registered after setChecked, so the initial state does not clear and rebuild
        // selectedBrands through onCheckedChanged.
        mSelectAllCar.setOnCheckedChangeListener(this);
    }

    /**
     * Orders brands by authFlag from high to low; for example, flags 0, 2, 1 become 2, 1, 0.
     */
    private void sortBrandsByAuth() {
        if (allBrands != null) {
            Collections.sort(allBrands, new Comparator<CarBrand>() {
                public int compareByAuth(CarBrand obj1, CarBrand obj2) {
                    return (obj2.getAuthFlag() - obj1.getAuthFlag());
                }

                @Override
                public int compare(CarBrand object1, CarBrand object2) {
                    return compareByAuth(object1, object2);
                }
            });
        }
    }

    /**
     * Requests the brand list with category "1", replaces allBrands and builds the grid. A failed
     * request is ignored, which leaves the grid empty.
     */
    private void loadBrandCategories() {
        ApiRequest request = CarApi.getCarBrands("1",
                new ApiRequest.ResponseListener<CarBrand.CategoryList>() {

                    @Override
                    public void onError(VolleyError errorCode) {
                    }

                    @Override
                    public void onResponse(Response<CarBrand.CategoryList> response) {
                        allBrands = response.result.getList();
                        loadCarBrands();
                    }

                });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Runs the checks in this order: booking, phone, public access, charge speed against device
     * type, address, fees, property type, brands, park count, device mask, charge-point type,
     * pictures. The first failing check shows a toast and stops. It returns true only after the
     * request has been queued.
     */
    private boolean submitStation() {
        String otherAddress = this.otherAddress.getText().toString();
        // A one-element array is used so the flag can be set from inside the nested blocks; only
        // the line just before the final return sets it.
        final boolean[] success = {false};
        if (needOrder == -1) {
            ToastUtils.show(activity, "请选择是否需要提前预约");
        } else {
            String mainTel = telephoneNum.getText().toString();
            if (TextUtils.isEmpty(mainTel.trim())) {
                ToastUtils.show(activity, R.string.plug_share_submit_lose_correct_telephone_no);
            } else {
                if (isPublic == -1) {
                    ToastUtils.show(activity, "请选择是否对外开放");
                } else {
                    StringBuilder support_brands = new StringBuilder();
                    for (int i = 0; i < selectedBrands.size(); i++) {
                        CarBrand carBrand = selectedBrands.get(i);
                        if (i != selectedBrands.size() - 1) {
                            support_brands.append(carBrand.getCodeBit() + ",");
                        } else {
                            support_brands.append(carBrand.getCodeBit());
                        }
                    }
                    String address = mAddressEdit.getText().toString();
                    String parkNum = parkNums + "";
                    String chargeSpeed = this.chargeSpeed;
                    int needOrder = this.needOrder;
                    // The radio states win over the field: notRequired gives 0 and anything else
                    // gives 1, then a checked required forces 1.
                    needOrder = notRequired.isChecked() ? 0 : 1;
                    needOrder = required.isChecked() ? 1 : needOrder;
                    int isNeedOrder = needOrder;
                    // Inverted encoding: a fee switch that is on sends 0 and an off switch sends
                    // 1, matching the "0"/"1" read in fillStationInfo.
                    int isFree = mSelectFee.isChecked() ? 0 : 1;
                    String equipmentInfo = moreDeviceInfo.getText().toString();
                    int stateType = typeData.getType_code();
                    // A charge speed of "4" is accepted only when the first device type (bit 0x01)
                    // is selected.
                    if (!deviceType1.isSelected() && "4".equals(this.chargeSpeed)) {
                        ToastUtils.show(activity, R.string.plug_share_submit_limit);
                    } else {
                        if (TextUtils.isEmpty(address)) {
                            ToastUtils.show(activity, R.string.empty_address_tips);
                        } else {
                            if (TextUtils.isEmpty(mainTel)) {
                                ToastUtils.show(activity, R.string.empty_cell_tips);
                            } else {
                                String chargingPrice = "";
                                if (mSelectFee.isChecked()) {//收费
                                    if (chargingFee_checkbox.isChecked()) {//充电费用
                                        // Mode 5 sends the free text as entered. Every other mode
                                        // requires the numeric field.
                                        if (paymentType == 5) {
                                            if (TextUtils.isEmpty(customFee.getText().toString())) {
                                                ToastUtils.show(activity, "请输入收费方式");
                                                customFee.requestFocus();
                                                return false;
                                            } else {
                                                chargingPrice = customFee.getText().toString();
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(inputFee.getText().toString())) {
                                                ToastUtils.show(activity, "请输入费用");
                                                inputFee.requestFocus();
                                                return false;
                                            } else {
                                                try {
                                                    // The number is re-printed by Java, so "12" is sent
                                                    // as "12.0". Unparsable text leaves chargingPrice
                                                    // empty and submission continues.
                                                    double price = Double.valueOf(inputFee.getText().toString());
                                                    chargingPrice = price + "";
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    if (serviceFee_checkbox.isChecked()) { //服务费
                                        if (TextUtils.isEmpty(inputServiceFee.getText().toString())) {
                                            ToastUtils.show(activity, "请输入收费方式");
                                            return false;
                                        }
                                    }
                                    if (parkingFee_checkbox.isChecked()) {//停车费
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
                                // At least one property type must be selected, and an empty list
                                // is refused the same way.
                                boolean isPropertyTypeSelected = false;
                                if (propertyTypes.size() != 0) {
                                    for (PropertyType propertyType : propertyTypes) {
                                        if (propertyType.isSelected()) {
                                            isPropertyTypeSelected = true;
                                            break;
                                        }
                                    }
                                    if (!isPropertyTypeSelected) {
                                        ToastUtils.show(activity, "请选择所属物业类型");
                                        return false;
                                    }
                                }else {
                                    ToastUtils.show(activity, "请选择所属物业类型");
                                    return false;
                                }
                                if (support_brands.toString() == null || "".equals(support_brands.toString())) {
                                    ToastUtils.show(activity, R.string.plug_share_submit_lose_car_brand);
                                } else {
                                    if (TextUtils.isEmpty(parkNum)) {
                                        ToastUtils.show(activity, R.string.empty_charging_count_tips);
                                    } else {
                                        if (stateType == 0) {
                                            ToastUtils.show(activity, R.string.empty_devices_type_tips);
                                        } else {
                                            if (chargeSpeed.equals("-1")) {
                                                ToastUtils.show(activity, "请选择充电点类型");
                                            } else {
                                                // At least one picture must exist, either still in
                                                // pictures or already moved to remotePictures by an
                                                // earlier attempt.
                                                if (remotePictures.size() == 0 && pictures.size() == 0) {
                                                    ToastUtils.show(activity, R.string.empty_pictures_tips);
                                                } else {
                                                    // The http entries move into remotePictures before
                                                    // the request is built, so pictures is left with the
                                                    // remaining entries and the http ones are sent as
                                                    // parkImgs metadata.
                                                    extractRemotePictures(pictures);
                                                    List<StationInfoShare.Image> parkImgs = new ArrayList<StationInfoShare.Image>();
                                                    for (Resource resource : remotePictures) {
                                                        StationInfoShare.Image image = new StationInfoShare.Image();
                                                        image.setFilename(resource.getFilename());
                                                        image.setWidth(resource.getWidth());
                                                        image.setHeight(resource.getHeight());
                                                        parkImgs.add(image);
                                                    }
                                                    List<String> propertyTypes_paramter = new ArrayList<String>();
                                                    for (PropertyType propertyType : propertyTypes) {
                                                        if (propertyType.isSelected()) {
                                                            propertyTypes_paramter.add(propertyType.getPropertyTypeId());
                                                        }
                                                    }
                                                    // A new station is sent with an empty chargingId and
                                                    // the current user's id; an edit reuses the
                                                    // station's id and owner.
                                                    String chargingId = "";
                                                    String uid;
                                                    if (stationInfo != null) {//编辑
                                                        chargingId = stationInfo.getId();
                                                        uid = stationInfo.getUid();
                                                    } else {
                                                        uid = App.getInstance().getCurrentUser().getId();
                                                    }
                                                    final LoadingDialog loading = LoadingDialog
                                                            .create(activity).setMessage(
                                                                    activity.getString(R.string.submiting));
                                                    loading.show();
                                                    ApiRequest request = PlugApi.shareStation(chargingId,
                                                            uid,
                                                            status,
                                                            latitude,
                                                            longitude,
                                                            otherAddress,
                                                            mainTel,
                                                            stationFlag,
                                                            address,
                                                            parkNum,
                                                            chargeSpeed,
                                                            provice,
                                                            city,
                                                            district,
                                                            isNeedOrder,
                                                            isPublic,
                                                            equipmentInfo,
                                                            stateType,
                                                            isFree,
                                                            paymentType,
                                                            chargingPrice,
                                                            inputPayType.getText().toString(),
                                                            inputServiceFee.getText().toString(),
                                                            inputParkingFee.getText().toString(),
                                                            propertyTypes_paramter,
                                                            pictures,
                                                            parkImgs,
                                                            support_brands.toString(), new ApiRequest.ResponseListener<BaseBean>() {

                                                                @Override
                                                                public void onError(
                                                                        VolleyError error) {
                                                                    loading.dismiss();
                                                                    if (isActive()) {
                                                                        ToastUtils
                                                                                .showError(activity);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onResponse(
                                                                        Response<BaseBean> response) {
                                                                    final boolean fromMe = fromSource.equals(FROM_ME);
                                                                    if (response.result
                                                                            .isSuccess()) {
                                                                        // The success message stays up for 2000 ms before
                                                                        // the runnable decides where to go.
                                                                        loading.showSuccess(activity.getString(R.string.plug_share_submit_success), new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (fromMe) {
                                                                                    EventBus.getDefault().postSticky(new SharePlugFragment());
                                                                                    //若是编辑,直接回到上个界面。
                                                                                    if (isEditingExisting()) {
                                                                                        activity.finish();
                                                                                    } else {
                                                                                        //若是添加，返回上个界面后则刷新
                                                                                        activity.setResult(Activity.RESULT_OK);
                                                                                        activity.onBackPressed();
                                                                                    }
                                                                                } else {
                                                                                    // CLEAR_TOP with SINGLE_TOP brings an existing
                                                                                    // MainActivity forward and closes every activity
                                                                                    // above it, instead of stacking a new copy.
                                                                                    Intent main = new Intent(activity, MainActivity.class);
                                                                                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                                                    startActivity(main);
                                                                                }
                                                                            }
                                                                        }, 2000);
                                                                    } else if (!response.result
                                                                            .isExpire()) {
                                                                        if (isActive()) {
                                                                            // Code 601 closes the loading dialog and hands the
                                                                            // server error to DialogHelper. Other failures show
                                                                            // the message in the loading dialog.
                                                                            if (response.result
                                                                                    .getCode() == 601) {
                                                                                loading.dismiss();
                                                                                DialogHelper
                                                                                        .showSubmitError(activity,
                                                                                                response.result
                                                                                                        .getError(),
                                                                                                fromMe);
                                                                            } else {
                                                                                loading.showError(response.result
                                                                                        .getMessage());
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                    request.setTag(requestTag);
                                                    RequestManager.getInstance().add(request);
                                                    // Set once the request is queued, whatever the later
                                                    // server response is.
                                                    success[0] = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return success[0];
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handles the two switches that use this fragment as listener. Select-all rebuilds
     * selectedBrands from scratch, and the fee switch shows or hides the fee section.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.select_all_car:
                if (brandAdapter != null) {
                    selectedBrands.clear();
                    if (mSelectAllCar.isChecked()) {
                        for (CarBrand carBrand : carBrandPreview) {
                            carBrand.setIsSelected(true);
                        }
                        for (CarBrand carBrand : allBrands) {
                            carBrand.setIsSelected(true);
                        }
                        // Turning the switch on selects every brand, preview included. Turning it
                        // off leaves selectedBrands empty after the clear above.
                        selectedBrands.addAll(allBrands);
                    } else {
                        for (CarBrand carBrand : carBrandPreview) {
                            carBrand.setIsSelected(false);
                        }
                        for (CarBrand carBrand : allBrands) {
                            carBrand.setIsSelected(false);
                        }
                    }
                    brandAdapter.notifyDataSetChanged();
                }
                break;
            // Turning fees on always checks the charging-fee box and resets paymentType to 3,
            // overwriting any earlier mode.
            case R.id.select_fee:
                if (isChecked) {
                    feeInfo_layout.setVisibility(View.VISIBLE);
                    chargingFee_checkbox.setChecked(true);
                    chargingPonitFee_layout.setVisibility(View.VISIBLE);
                    paymentType = 3;
                } else {
                    feeInfo_layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Subscribes to the event bus for BrandSelectEvent and starts the brand request. It then reads
     * the arguments into fields and restores saved pictures.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        loadBrandCategories();

        latitude = getArguments().getDouble(LAT_KEY);
        longitude = getArguments().getDouble(LNG_KEY);
        propertyTypes = (List<PropertyType>) getArguments().getSerializable(PROPERTY_TYPES_KEY);
        editId = getArguments().getString(ID_KEY);
        plug = (Plug) getArguments().getSerializable(PLUG_KEY);
        fromSource = getArguments().getString(FROM_KEY);
        stationInfo = (StationInfoShare) getArguments().getSerializable("station_info");
        // Restored pictures replace the empty list before onCreateView draws the slots.
        if (savedInstanceState != null) {
            pictures = (ArrayList<Resource>) savedInstanceState
                    .getSerializable(PICTURES_KEY);
        }
        // Must exist before onCreateView, because fillStationInfo writes the server mask into it
        // and reads it back for the device icons.
        typeData = new TypeData();
        typeData.setCar_code(0);
        typeData.setType_code(0);
        // Geocodes the point for new stations, and for every caller other than the "me" list;
        // editing from "me" keeps the server address.
        if (editId == null || !FROM_ME.equals(fromSource)) {
            reverseGeocode(new LatLonPoint(latitude, longitude));
        }
    }

    /**
     * Views are injected before fillStationInfo runs, and the submit button's result is ignored
     * because submitStation reports failures through toasts.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plug_share_second, null);
        ButterKnife.inject(this, rootView);
        DistanceFormatter.apply(inputFee);
        rootView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitStation();
            }
        });
        fillStationInfo();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called by the event bus for brand taps in the grid. A selection marks every brand with the
     * same code bit and adds the event's brand to selectedBrands. When counts match, it checks
     * select-all, which triggers onCheckedChanged and rebuilds the list from allBrands.
     */
    public void onEvent(BrandSelectEvent event) {
        if (event.selected) {
            for (CarBrand carBrand : allBrands) {
                if (carBrand.getCodeBit() == event.brand.getCodeBit()) {
                    carBrand.setIsSelected(true);
                }
            }
            selectedBrands.add(event.brand);
            if (allBrands.size() == selectedBrands.size()) {
                mSelectAllCar.setChecked(true);
            }
        } else {
            if (selectedBrands.contains(event.brand)) {
                selectedBrands.remove(event.brand);
            }
            for (CarBrand carBrand : allBrands) {
                if (carBrand.getCodeBit() == event.brand.getCodeBit()) {
                    carBrand.setIsSelected(false);
                }
            }
            // Any deselection switches select-all off, as the selection is now partial.
            mSelectAllCar.setCheckedState(false, 0);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the picture list is saved; other form fields are not written to the bundle here.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putSerializable(PICTURES_KEY, pictures);
    }

    /**
     * Builds 2^i for i from 0 to 24, skipping i of 0, 2, 4, 5 and 11. That leaves exactly 20
     * values (2, 8, 64, 128, ...), which matches the 20 reads in matchesAnyBitFlag.
     */
    private List<Integer> buildPowerOfTwoList() {
        List<Integer> powerOfTwo = new ArrayList<Integer>();
        for (int i = 0; i <= 24; i++) {
            if (!(
                    i == 0
                            || i == 2
                            || i == 4
                            || i == 5
                            || i == 11
            )) {
                int p = (int) Math.pow(2, i);
                powerOfTwo.add(p);
            }
        }
        return powerOfTwo;
    }

    /**
     * Stores the reverse-geocode parts and strips them out of the formatted address, then shows
     * the parts joined by spaces. The cleaned text goes into the address field only if the field
     * is still empty.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        try {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            formattedAddress = regeocodeAddress.getFormatAddress();
            provice = regeocodeAddress.getProvince();
            city = regeocodeAddress.getCity();
            district = regeocodeAddress.getDistrict();
            // For example, province "Zhejiang", city "Hangzhou", district "Xihu" and formatted
            // text "ZhejiangHangzhouXihu Lake Road" leave " Lake Road".
            if (formattedAddress.contains(provice)) {
                formattedAddress = formattedAddress.replace(provice, "");
            }
            if (formattedAddress.contains(city)) {
                formattedAddress = formattedAddress.replace(city, "");
            }
            if (formattedAddress.contains(district)) {
                formattedAddress = formattedAddress.replace(district, "");
            }
            String simpleAddress = provice + " " + city + " " + district;
            // The query starts in onCreate, so these null checks cover a result that arrives
            // before onCreateView has injected the views.
            if (address != null) {
                address.setText(simpleAddress);
            }
            // An address already filled from station info, or typed by the user, is kept.
            if (mAddressEdit != null && mAddressEdit.getText().length() == 0) {
                mAddressEdit.setText(formattedAddress);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Required by the listener interface; this fragment only issues reverse queries, so the body
     * is empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * Event carrying one brand tap, and whether it was a selection or a deselection; onEvent reads
     * both fields directly.
     */
    public static class BrandSelectEvent {
        boolean selected;
        CarBrand brand;

        public BrandSelectEvent(CarBrand carBrand, boolean selected) {
            this.selected = selected;
            brand = carBrand;
        }
    }

}
