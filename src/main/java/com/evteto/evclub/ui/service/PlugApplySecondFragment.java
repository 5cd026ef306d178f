/*
 * Runs a form for applying to host charging plugs at a given coordinate, then submits it to the
 * server. onCreate reads latitude, longitude and origin from the arguments and, unless the origin
 * is FROM_BUY, starts an asynchronous reverse geocode. onRegeocodeSearched then fills the
 * province, city and district and pre-fills the address field. onCreateView injects the views and
 * shows the coordinates, and onActivityCreated restricts what the email and phone fields accept.
 * The parking-space count is kept between 1 and 99 by three paths that share parkCount: a text
 * watcher, a focus listener and the plus/minus buttons. Submit validates the contact fields,
 * builds an ApplyPlugDataBean and queues it through PlugApi while a loading dialog is shown.
 */
package com.evteto.evclub.ui.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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
import com.evteto.evclub.bean.ApplyPlugDataBean;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.Validator;
import com.obvezo.view.LoadingDialog;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;

/**
 * Receives clicks from the injector and geocode callbacks from AMap. It is registered on the
 * default EventBus between onCreate and onDestroy.
 */
public class PlugApplySecondFragment extends BaseFragment implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    public static final String ARG_PLUG = "plug";
    public static final String ARG_ID = "id";
    public static final String ARG_STATUS = "status";
    public static final String ARG_FROM_SERVICE = "from_service";
    /**
     * Compared with the ARG_FROM argument in onCreate; when they match, no reverse geocode is
     * started and the region fields stay null.
     */
    public static final String FROM_BUY="from_buy";
    @InjectView(R.id.latitude)
    TextView latitude;
    @InjectView(R.id.longitude)
    TextView longitude;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.detailAddress)
    EditText mAddressEdit;
    @InjectView(R.id.otherAddress)
    EditText otherAddress;
    @InjectView(R.id.parkNumCount)
    EditText parkNumCount;
    @InjectView(R.id.carTypeEdt)
    EditText carTypeEdt;
    @InjectView(R.id.otherNeedEdt)
    EditText otherNeedEdt;
    @InjectView(R.id.nameEdt)
    EditText nameEdt;
    @InjectView(R.id.mailEdt)
    EditText mailEdt;
    @InjectView(R.id.phoneEdt)
    EditText phoneEdt;
    @InjectView(R.id.header_left)
    View mHeaderBack;

    /**
     * Mirrors the number in parkNumCount. The watcher and the buttons both write it, and it starts
     * at 1, matching the focus-loss default.
     */
    int parkCount = 1;
    /**
     * Read from the arguments with getDouble, so they are 0.0 when the keys are absent;
     * showCoordinates treats 0 as "do not show".
     */
    private double currentLat, currentLng;

    private static final int REQUEST_CODE_10 = 10;
    private static final int REQUEST_CODE_11 = 11;
    public static final String ARG_LAT = "lat";
    public static final String ARG_LNG = "lng";
    /**
     * These four are set only by onRegeocodeSearched. If submit happens before the geocode
     * answers, or in the FROM_BUY case, the province, city and district are sent as null.
     */
    private String formatAddress;
    private String province;
    private String city;
    private String district;
    /**
     * Overwritten in onCreate by the ARG_FROM argument, which makes it null when that key is
     * missing.
     */
    private String fromType="from_service";
    public static final String ARG_FROM="from";
    /**
     * Created on the first submit and reused for later submits.
     */
    private LoadingDialog loadingDialog;




    /**
     * The arguments must be non-null, because onCreate reads them without a check.
     */
    public static PlugApplySecondFragment newInstance(Bundle args) {
        PlugApplySecondFragment fragment = new PlugApplySecondFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void searchAddress(LatLonPoint latLonPoint) {
        // Searches within 2000 meters (20 * 100) of the point, using AMap's own coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 20 * 100, "autonavi");
        // A new GeocodeSearch is made per call. Its answer arrives later in onRegeocodeSearched,
        // possibly before or after the views exist.
        GeocodeSearch geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(this);
        geocodeSearch.getFromLocationAsyn(query);
    }


    /**
     * Checks run in a fixed order: detail address, name, email presence, email format, phone
     * presence, phone format. Only the first failure is toasted and returns false. The
     * other-address, car type and other-needs fields are never checked.
     */
    private boolean validateForm() {
        boolean valid = false;
        String address = mAddressEdit.getText().toString();
        String name=nameEdt.getText().toString();
        String mail = mailEdt.getText().toString();
        String phone = phoneEdt.getText().toString();
        if (TextUtils.isEmpty(address) || "".equals(address)) {
            ToastUtils.show(activity, "地址不能为空");
        } else if (TextUtils.isEmpty(name) || "".equals(name)) {
            ToastUtils.show(activity, "请输入姓名");
        } else if (TextUtils.isEmpty(mail) || "".equals(mail)) {
            ToastUtils.show(activity, "请输入邮箱地址");
        }else if (!Validator.isEmail(mail)) {
            ToastUtils.show(activity, "邮箱地址不正确");
        } else if (TextUtils.isEmpty(phone) || "".equals(phone)) {
            ToastUtils.show(activity, "请输入电话号码");
        } else if (!Validator.isPhoneNumber(phone)) {
            ToastUtils.show(activity, "电话号码不正确");
        } else {
            valid = true;
        }
        return valid;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Pans the window rather than resizing it, so the focused field stays visible above the
        // soft keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The base fragment's header is hidden; the layout's own header_left view acts as the back
        // control.
        mHeader.setVisibility(View.GONE);
        mHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        super.onActivityCreated(savedInstanceState);

        mailEdt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The key listener limits typed characters to letters, digits, '@', '.', '_', '-' and '+'.
        // setKeyListener applies the listener's getInputType, so that override decides the
        // keyboard.
        mailEdt.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }

            // Although it is declared after getAcceptedChars, this field is initialized at
            // construction, so it is set before any key event calls the method.
            char[] acceptedChars = new char[]{'q','w','e','r','t','y','u','i','o','p','l','k','j','h','g','f','d','s','a',
                    'z','x','c','v','b','n','m','Q','W','E','R','T','Y','U','I','O','P','L','K','J','H','G','F','D','S','A','Z','X','C','V','B','N','M',
                    '0','1','2','3','4','5','6','7','8','9','@','.','_','-','+'};

            public int getInputType() {

                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            }

        });

        phoneEdt.setInputType(InputType.TYPE_CLASS_PHONE);
        // Limits phone input to digits and '-'.
        phoneEdt.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }

            char[] acceptedChars = new char[]{
                    '0','1','2','3','4','5','6','7','8','9','-',
            };

            public int getInputType() {

                return InputType.TYPE_CLASS_PHONE;
            }
        });

        // Number input without the signed flag lets no '-' be typed, so the watcher only ever sees
        // non-negative digit strings.
        parkNumCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        parkNumCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only on focus loss does an empty field become "1" with parkCount reset. While
                // the field is focused it may stay empty, and parkCount keeps its last value.
                if(!hasFocus){
                    String parkText = parkNumCount.getText().toString();
                    if(parkText==null||parkText.equals("")){
                        parkCount = 1;
                        parkNumCount.setText("1");
                    }
                }
            }
        });

        parkNumCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText inside this method re-enters the watcher. A clamped value of 1 or 99
                // then lands in the else branch, which ends the recursion. Typing "150" gives a
                // toast, then setText("99"), then a second pass that stores parkCount = 99.
                String parkText = s.toString();
                if (parkText != null && !parkText.equals("")) {
                    int counts = Integer.parseInt(parkText);
                    if(counts<1){
                        Toast.makeText(activity,"车位数量最少为1",Toast.LENGTH_SHORT).show();
                        parkNumCount.setText("1");
                    }else if(counts>99){
                        Toast.makeText(activity,"车位数量最多为99",Toast.LENGTH_SHORT).show();
                        parkNumCount.setText("99");
                    }else {
                        // Puts the cursor at the end so the button-driven setText calls don't
                        // leave it at the start of the number.
                        parkNumCount.setSelection(parkNumCount.getText().toString().length());
                        parkCount = counts;
                    }}
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for REQUEST_CODE_11 reaches the switch body.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_11:
                    data.getStringExtra("type");
                    break;
            }
        }
    }

    /**
     * Besides the annotation, the injector attaches debounced listeners for these three ids that
     * call this method.
     */
    @OnClick({R.id.reduce, R.id.plus, R.id.submit_plug_apply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reduce:
                String countTextReduce = parkNumCount.getText().toString();
                // With an empty field, "0" is written. The watcher then toasts the minimum,
                // rewrites "1" and sets parkCount to 1.
                if (countTextReduce == null || countTextReduce.equals("")) {
                    parkCount = 1;
                    parkNumCount.setText("0");
                } else {
                    // At parkCount 1 this gives 0, which is undone with a toast, and the field
                    // text is left alone. At 5 it gives 4, and writing "4" re-runs the watcher,
                    // which stores the same value.
                    parkCount--;
                    if(parkCount < 1){
                        parkCount++;
                        Toast.makeText(activity,"车位数量最少为1",Toast.LENGTH_SHORT).show();
                    }else {
                        parkNumCount.setText(String.valueOf(parkCount));
                    }
                }
                break;
            case R.id.plus:
                String countTextPlus = parkNumCount.getText().toString();
                if (countTextPlus == null || countTextPlus.equals("")) {
                    parkCount = 1;
                    parkNumCount.setText("1");
                } else {
                    // At 99 this gives 100, which is stepped back to 99 with a maximum toast.
                    // Below 99 the new value is written and the watcher confirms it.
                    parkCount++;
                    if(parkCount < 1){
                        parkCount--;
                        Toast.makeText(activity,"车位数量最少为1",Toast.LENGTH_SHORT).show();
                    }else if(parkCount > 99){
                        parkCount--;
                        Toast.makeText(activity,"车位数量最多为99",Toast.LENGTH_SHORT).show();
                    }else {
                        parkNumCount.setText(String.valueOf(parkCount));
                    }
                }
                break;
            case R.id.submit_plug_apply:
                String address = mAddressEdit.getText().toString();
                String name=nameEdt.getText().toString();
                String mail = mailEdt.getText().toString();
                String phone = phoneEdt.getText().toString();
                // validateForm reads the same four fields again and toasts its own message on
                // failure.
                if (validateForm()) {
                    ApplyPlugDataBean applyPlugData = new ApplyPlugDataBean();
                    // The coordinates are sent as Java double strings, for example "0.0" when the
                    // arguments lacked them.
                    applyPlugData.setLat(String.valueOf(currentLat));
                    applyPlugData.setLng(String.valueOf(currentLng));
                    applyPlugData.setProvince(province);
                    applyPlugData.setCity(city);
                    applyPlugData.setDistrict(district);
                    applyPlugData.setAddress(address);
                    applyPlugData.setAddressExt(otherAddress.getText().toString());
                    applyPlugData.setUsername(name);
                    applyPlugData.setPhone(phone);
                    applyPlugData.setEmail(mail);
                    // Quantity comes from the field text rather than parkCount; the watcher keeps
                    // the two equal whenever the text is non-empty.
                    applyPlugData.setQuantity(parkNumCount.getText().toString());
                    applyPlugData.setCarType(carTypeEdt.getText().toString());
                    applyPlugData.setAreaOtherRequirement(otherNeedEdt.getText().toString());
                    // Needs a logged-in user, because getCurrentUser() is dereferenced without a
                    // check.
                    applyPlugData.setUid(App.getInstance().getCurrentUser().getId());
                    if (loadingDialog == null)
                        loadingDialog = LoadingDialog.create(activity).setMessage(activity.getString(R.string.submiting));
                    loadingDialog.show();
                    // Both callbacks dismiss the dialog first. On error, or on a non-success
                    // result that isn't expired, a toast appears only if the fragment is still
                    // active. An expired result does nothing here, and success shows a message
                    // dialog.
                    ApiRequest request = PlugApi.applyPlug(applyPlugData, new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            loadingDialog.dismiss();
                            if (isActive())
                                ToastUtils.show(activity, "网络异常，提交失败");
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            loadingDialog.dismiss();
                            if (response.result.isSuccess()) {
                                DialogHelper.showMessage(activity, "您的桩主申请已提交成功");
                            } else if (response.result.isExpire()) {
                            } else {
                                if (isActive())
                                    ToastUtils.show(activity, response.result.getMessage());
                            }
                        }
                    });
                    // Tagged with requestTag, the tag Volley can cancel requests by.
                    request.setTag(requestTag);
                    // Sends the request through the shared Volley queue; the reply comes back
                    // through the listener above.
                    RequestManager.getInstance().add(request);
                }

                break;
        }
    }

    @Override
    protected String getTitle() {
        return "提交新的建站&运营申请";
    }

    private boolean isAllowed() {
        return true;
    }

    /**
     * The reverse geocode is started here, before onCreateView, so its callback must null-check
     * the views it touches.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        currentLat = this.getArguments().getDouble(ARG_LAT);
        currentLng = this.getArguments().getDouble(ARG_LNG);
        fromType=this.getArguments().getString(ARG_FROM);

        // The constant goes first in the comparison, so a null fromType also triggers the lookup.
        if(!FROM_BUY.equals(fromType)){
            searchAddress(new LatLonPoint(currentLat,currentLng));
        }
    }



    @Override
    @SuppressLint("WrongViewCast")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated without a parent and injected before delegating to
        // super.onCreateView, whose return value becomes the fragment's view.
        rootView = inflater.inflate(R.layout.fragment_plug_apply_second, null);
        ButterKnife.inject(this, rootView);
        // Must come after inject, because it writes to the injected latitude and longitude views.
        showCoordinates();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void showCoordinates() {
        // Always six decimals: 31.2304 is shown as "31.230400". A coordinate of exactly 0 keeps
        // the layout's own text.
        DecimalFormat format = new DecimalFormat("0.000000");
        if (currentLat != 0)
            latitude.setText("纬度：" + format.format(currentLat));
        if (currentLng != 0)
            longitude.setText("经度：" + format.format(currentLng));
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; without it, EventBus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * EventBus matches subscribers by this method name and parameter type, so posting a
     * BrandSelectEvent reaches this empty handler while the fragment is registered.
     */
    public void onEvent(BrandSelectEvent event) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Event payload carrying a car brand and whether it was selected.
     */
    public static class BrandSelectEvent {
        public BrandSelectEvent(CarBrand carBrand, boolean selected) {
            this.selected = selected;
            this.brand = carBrand;
        }

        boolean selected;
        CarBrand brand;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any exception here, such as a null result or a null region part passed to contains, is
        // swallowed. Fields already assigned keep their values, and the rest stay as they were.
        try {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            formatAddress = regeocodeAddress.getFormatAddress();
            province = regeocodeAddress.getProvince();
            city = regeocodeAddress.getCity();
            district = regeocodeAddress.getDistrict();
            // Strips the region parts out of the formatted address. With province P, city C and
            // district D, "PCDX Road" becomes "X Road".
            if(formatAddress.contains(province)){
                formatAddress = formatAddress.replace(province,"");
            }
            if(formatAddress.contains(city)){
                formatAddress = formatAddress.replace(city,"");
            }
            if(formatAddress.contains(district)){
                formatAddress = formatAddress.replace(district,"");
            }
			// The region parts are joined with single spaces for the address TextView.
			String addr =  province + " " + city + " " + district;
            if(address != null){
                address.setText(addr);
            }
            // The detail field is filled only when it is empty, so a late geocode answer never
            // overwrites text the user has already typed.
            if(mAddressEdit != null && mAddressEdit.getText().length() == 0){
                mAddressEdit.setText(formatAddress);
            }
        } catch (Exception e) {

        }
    }
}
