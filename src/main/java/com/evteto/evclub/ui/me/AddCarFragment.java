/*
 * Shows a form for adding a car or for viewing and editing an existing one, and sends it to the
 * server. onCreate reads the mode, existing car, source and preset brand from the arguments;
 * onCreateView inflates and injects the views and sets up the brand drawer and province grid;
 * onViewCreated fills requiredContent with the rows that apply and, in edit mode, with the car's
 * values. Picking a model in the right drawer (through CarBrandAdapter) or toggling radioFetched
 * rebuilds those rows with updateRequiredViews. Submitting runs validateInput, assembles a CerCar
 * from the fields and sends it through UserApi.submitCar, finishing the activity with RESULT_OK on
 * success.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.CarApi;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.ui.adapter.CarBrandAdapter;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.mediapicker.Resource;
import com.obvezo.view.Header;
import com.obvezo.view.LoadingDialog;
import com.obvezo.widget.AutoScaleTextView;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own drawer listener, as the checked-change listener of radioFetched and as the
 * brand/model callback of CarBrandAdapter, so all of those events land on this one instance.
 */
public class AddCarFragment extends BaseFragment implements DrawerLayout.DrawerListener, CompoundButton.OnCheckedChangeListener, CarBrandAdapter.BrandSelectListener{

    /**
     * Request code given to pickImage for both photo slots; which slot receives the picture is
     * decided by pickTarget, not by this code. onActivityResult also accepts this value plus one.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    /**
     * When a result with this code comes back OK, the form is submitted again: submitNewCar if car
     * is null, otherwise submitEditedCar.
     */
    private static final int REQUEST_SUBMIT_CAR = 33;

    public static final String BRAND_DATA_KEY = "brand_data";

    /**
     * An argument value of 1 under this key, together with a preset brand, makes the drawer open
     * straight on that brand's models and makes back leave the screen at once.
     */
    public static final String FROM_KEY = "from";
    public static final int MODE_EDIT = 1;
    public static final int MODE_ADD = 2;
    /**
     * No switch in this class has a case for this value, so in that mode onViewCreated adds no
     * rows and validateInput passes once a token exists.
     */
    public static final int MODE_REVIEW = 3;
    public static final String MODE_KEY = "mode";
    public static final String DATA_KEY = "data";

    @InjectView(R.id.header)
    Header mHeader;
    @InjectView(R.id.tipsArea)
    View tipsArea;
    @InjectView(R.id.tipsAddText)
    TextView tipsAdd;
    /**
     * Container whose children are the form rows; updateRequiredViews empties it and re-adds rows,
     * and addView throws for a view that still has a parent, which is why each rebuild starts with
     * clearRequiredViews.
     */
    @InjectView(R.id.required_info_content)
    ViewGroup requiredContent;
    @InjectView(R.id.car_type_layout)
    View carTypeLayout;
    @InjectView(R.id.have_car_layout)
    View haveCarLayout;
    @InjectView(R.id.radioUnFetched)
    RadioButton radioUnFetched;
    @InjectView(R.id.radioFetched)
    RadioButton radioFetched;
    @InjectView(R.id.rn_no_layout)
    View rnNoLayout;
    @InjectView(R.id.rn_no)
    EditText rnNo;
    @InjectView(R.id.rn_image_layout)
    View rnImageLayout;
    @InjectView(R.id.rn_image)
    ImageView rnNoImage;
    @InjectView(R.id.rn_image_tips)
    TextView rnNoTips;
    @InjectView(R.id.vin_no_layout)
    View vinNoLayout;
    @InjectView(R.id.brand_name)
    TextView brandName;
    @InjectView(R.id.car_type)
    TextView carType;
    @InjectView(R.id.car_logo)
    ImageView carLogo;
    @InjectView(R.id.vin_no)
    EditText vinNumber;
    @InjectView(R.id.driver_image)
    ImageView driverImage;
    @InjectView(R.id.brandTips)
    TextView brandTips;
    @InjectView(R.id.driver_image_tips)
    TextView driverTips;
    @InjectView(R.id.car_tips)
    TextView carNumTips;
    @InjectView(R.id.vinNumTips)
    TextView vinNumTips;
    @InjectView(R.id.engineNumTips)
    TextView engineNumTips;
    @InjectView(R.id.driver_image_layout)
    View driverImageLayout;
    @InjectView(R.id.authenticate_tips)
    ImageView authenticate_tips;
    @InjectView(R.id.car_no_layout)
    View carNoLayout;
    @InjectView(R.id.car_no)
    EditText carNo;
    /**
     * Shown only while an existing car is being edited; setFieldsEnabled hides it in read-only
     * state.
     */
    @InjectView(R.id.car_no_provice)
    View carNoProviceLayout;
    @InjectView(R.id.engine_no_layout)
    View engineNoLayout;
    @InjectView(R.id.engine_no)
    EditText engineNo;
    @InjectView(R.id.addCar)
    TextView addCar;

    @InjectView(R.id.sub_header)
    Header subHeader;
    @InjectView(R.id.right_drawer)
    ListView mRightDrawer;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Sliding panel holding the province grid; a tap on the panel itself (province_layout) hides
     * it again.
     */
    @InjectView(R.id.province_layout)
    View proviceLayout;
    @InjectView(R.id.select_provice)
    TextView provice;

    @InjectView(R.id.camera_rn)
    View mRNCamera;
    @InjectView(R.id.camera_driver)
    View mDriverCamera;

    @InjectView(R.id.province_grid)
    GridView gridView;

    /**
     * Created in onCreateView; its item click listener is set each time the panel is opened in
     * onOnClick.
     */
    ProvinceAdapter provinceAdapter = null;

    /**
     * Which photo slot the next picked image fills: 2 for the licence image, 3 for the rn image.
     * Set just before pickImage and read by setPickedImage when the result returns.
     */
    private int pickTarget;

    /**
     * Images picked in this session, null until picked. In edit mode validation also accepts null
     * when the car already has an image URL for that slot.
     */
    private Resource snResource;
    private Resource driverResource;
    private CarBrandAdapter brandAdapter;
    /**
     * Brand list cached from CarApi.getCategories; null until the first load, after which
     * showBrandPicker reuses it without another request.
     */
    List<CarBrand> brandList = null;
    /**
     * The existing car passed in the arguments; null when adding. In edit mode onViewCreated
     * finishes the activity if it is null, and it is sent as the original car when submitting
     * edits.
     */
    private CerCar car;

    private InputMethodManager inputMethodManager;
    /**
     * Hides the soft keyboard as soon as one of the four text fields loses focus; it is attached
     * in onActivityCreated only when the user is logged in.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // Only the loss of focus matters; gaining focus leaves the keyboard to the row
                // click handlers, which request it explicitly.
                KeyboardUtils.hideKeyboard(activity, v);
            }
        }
    };

    /**
     * The 34 accepted one-character plate prefixes; fillPlateFromCar compares a stored number's
     * first character with them, and the first entry is its fallback.
     */
    private String[] provinceNames = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁",
            "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "港", "澳", "台"};

    /**
     * Stays MODE_ADD when the fragment has no arguments or no MODE_KEY entry.
     */
    private int mode = MODE_ADD;
    private int fromSource = 0;
    /**
     * Preset brand from BRAND_DATA_KEY; when non-null, onActivityCreated opens the brand picker
     * right away.
     */
    private CarBrand selectedBrand = null;

    @Override
    protected String getTitle() {
        return "添加爱车";
    }

    /**
     * Grid items are TextViews; the tapped item's text becomes the plate prefix in provice, and
     * the panel slides down and disappears.
     */
    private View.OnClickListener provinceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            proviceLayout.setVisibility(View.GONE);
            provice.setText(((TextView) v).getText());
            Animation slideAnimination = AnimationUtils.loadAnimation(activity, R.anim.slide_footer_down);
            proviceLayout.setAnimation(slideAnimination);
            slideAnimination.start();
        }
    };

    /**
     * Only consulted in MODE_EDIT: false until the manage dialog's edit action calls
     * setFieldsEnabled(true), and while false onOnClick ignores every click except close.
     */
    private boolean editable = false;

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * Unlocked while open so the drawer can be swiped closed; onDrawerClosed locks it again so it
     * cannot be swiped open and only showBrandPicker's openDrawer shows it.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Switches an existing car between read-only and editable; does nothing outside MODE_EDIT. The
     * status badge is shown exactly when the inputs are disabled, and editable mirrors the chosen
     * state for onOnClick.
     */
    private void setFieldsEnabled(boolean enable) {
        if (mode == MODE_EDIT) {
            if (enable) {
                carNoProviceLayout.setVisibility(View.VISIBLE);
                mDriverCamera.setVisibility(View.VISIBLE);
                mRNCamera.setVisibility(View.VISIBLE);
                addCar.setVisibility(View.VISIBLE);
                authenticate_tips.setVisibility(View.GONE);
                carNo.setEnabled(true);
                vinNumber.setEnabled(true);
                engineNo.setEnabled(true);
                rnNo.setEnabled(true);
                radioUnFetched.setEnabled(true);
                radioFetched.setEnabled(true);
                editable = true;
            } else {
                carNoProviceLayout.setVisibility(View.GONE);
                mDriverCamera.setVisibility(View.GONE);
                mRNCamera.setVisibility(View.GONE);
                addCar.setVisibility(View.GONE);
                authenticate_tips.setVisibility(View.VISIBLE);
                carNo.setEnabled(false);
                vinNumber.setEnabled(false);
                engineNo.setEnabled(false);
                rnNo.setEnabled(false);
                radioFetched.setEnabled(false);
                radioUnFetched.setEnabled(false);
                editable = false;
            }
        }
    }

    /**
     * The adapter has moved from the brand list to that brand's models; showing the left arrow
     * lets the user go back, which the sub-header back button and onBackPressed handle.
     */
    @Override
    public void onBrandSelected(CarBrand brand) {
        subHeader.setTitle("选择型号", null);
        subHeader.getmLeft().setVisibility(View.VISIBLE);
    }

    /**
     * Closes the drawer and applies the chosen brand and model to the form. The checked-change
     * listener is removed while radioFetched is set from code, so onCheckedChanged does not
     * rebuild the rows a second time, and it is attached again at the end.
     */
    @Override
    public void onModelSelected(CarBrand brand, CarBrand model) {
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        radioFetched.setOnCheckedChangeListener(null);
        switch (mode) {
            case MODE_ADD:
            case MODE_EDIT:
                brandName.setText(brand.getName());
                carType.setVisibility(View.VISIBLE);
                carType.setText(model.getName());
                brandTips.setTextColor(getResources().getColor(R.color.dark_gray));
                brandName.setTextColor(getResources().getColor(R.color.dark_gray));
                // The brand logo field is turned into a full URL through ImageUrls before loading.
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(brand.getLogo())).fit().centerCrop().into(carLogo);

                // For this one fixed brand name, fetched is preselected and the rows for that case
                // are shown; any other brand gets the standard rows: type, licence image, plate,
                // VIN and engine number.
                if ("特斯拉".equals(brand.getName())) {
                    radioFetched.setChecked(true);
                    updateRequiredViews(radioFetched.isChecked(), true);
                } else {
                    updateRequiredViews(false, false);
                }
                break;
        }
        radioFetched.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Checks in order: opened with source 1 and a preset brand, leave with RESULT_CANCELED; drawer
     * open on models, go back to brands; drawer open on brands, close it; otherwise leave with
     * RESULT_CANCELED. It returns true, consuming the press, unless it delegates to super.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        if (fromSource == 1 && selectedBrand != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            result = super.onBackPressed();
        } else if (!brandAdapter.isBrandListShown() && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            brandAdapter.setItems(brandList, true);
            subHeader.setTitle("选择品牌", null);
            subHeader.getmLeft().setVisibility(View.INVISIBLE);
        } else if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
            result = super.onBackPressed();
        }
        return result;
    }

    /**
     * The header back button always cancels and finishes, regardless of drawer state. When logged
     * out, the fragment navigates to login and skips the sub-header, the focus listeners and the
     * auto-opening brand picker.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
        mHeader.setTitle("爱车详情", null);
        if (!App.getInstance().isLogin()) {
            Navigator.start(this, LoginFragment.class);
            super.onActivityCreated(savedInstanceState);
        } else {
            subHeader.setTitle(R.string.user_car_type, null);
            // Mirrors onBackPressed inside the drawer: preset brand leaves the screen, models go
            // back to brands, and on the brand list it closes the drawer and locks it again.
            subHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromSource == 1 && selectedBrand != null) {
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                    } else if (!brandAdapter.isBrandListShown()) {
                        brandAdapter.setItems(brandList, true);
                        subHeader.getmLeft().setVisibility(View.INVISIBLE);
                        subHeader.setTitle("选择品牌", null);
                    } else {
                        mDrawerLayout.closeDrawer(Gravity.RIGHT);
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                }
            });
            // The arrow stays hidden while the brand list is shown; onBrandSelected makes it
            // visible once models are listed.
            subHeader.getmLeft().setVisibility(View.INVISIBLE);
            carNo.setOnFocusChangeListener(focusChangeListener);
            vinNumber.setOnFocusChangeListener(focusChangeListener);
            engineNo.setOnFocusChangeListener(focusChangeListener);
            rnNo.setOnFocusChangeListener(focusChangeListener);
            // A preset brand opens the picker as soon as the views are ready, so the user lands on
            // that brand's models.
            if (selectedBrand != null) {
                showBrandPicker();
            }
            super.onActivityCreated(savedInstanceState);
        }
    }

    /**
     * Only RESULT_OK results are handled. For both pick codes, the first Resource in the
     * "select_result" extra goes to setPickedImage; a null or empty list leaves the form
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                case REQUEST_PICK_IMAGE + 1:
                    ArrayList<Resource> medias = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
                    if (medias != null && medias.size() > 0) {
                        setPickedImage(medias.get(0));
                    }
                    break;
                case REQUEST_SUBMIT_CAR:
                    if (car == null) {
                        submitNewCar();
                    } else {
                        submitEditedCar();
                    }
                    break;
            }
        }
    }

    /**
     * Puts a picked image into the slot chosen by pickTarget; any other value, or a null resource,
     * changes nothing. The file is loaded with the memory cache neither read nor written, so each
     * load reads the file again.
     */
    private void setPickedImage(Resource resource) {
        if (resource != null) {
            switch (pickTarget) {
                case 2:
                    driverResource = resource;
                    // The licence tip returns to gray because a picture now fills that slot;
                    // updateHintColors turns it red when none is set.
                    driverTips.setTextColor(getResources().getColor(R.color.dark_gray));
                    ImageLoader.getInstance().load(
                            new File(resource.getFilePath())).placeholder(R.drawable.me_car_deme).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(driverImage);
                    break;
                case 3:
                    snResource = resource;

                    ImageLoader.getInstance().load(
                            new File(resource.getFilePath())).placeholder(R.drawable.me_sn_number_demo).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(rnNoImage);
                    break;
            }
        }
    }

    /**
     * Registered only on radioFetched and called on both check and uncheck, so every change of the
     * fetched state rebuilds the rows; isTesla is passed as true because these radios belong only
     * to that layout.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radioFetched:
                switch (mode) {
                    case MODE_ADD:
                    case MODE_EDIT:
                        updateRequiredViews(radioFetched.isChecked(), true);
                        break;
                }
                break;
        }
    }

    /**
     * Without arguments the defaults stay: MODE_ADD, fromSource 0, no car and no preset brand.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            car = (CerCar) bundle.getSerializable(DATA_KEY);
            mode = bundle.getInt(MODE_KEY, MODE_ADD);
            fromSource = bundle.getInt(FROM_KEY, 0);
            if (bundle.containsKey(BRAND_DATA_KEY)) {
                selectedBrand = (CarBrand) bundle.getSerializable(BRAND_DATA_KEY);
            }
        }
    }

    /**
     * Views are injected before anything touches them. The drawer starts locked closed and this
     * fragment becomes its listener, so it opens only through showBrandPicker.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout parameters from the XML are not applied
        // against container.
        rootView = inflater.inflate(R.layout.fragment_add_car, null);
        ButterKnife.inject(this, rootView);
        // Colors the status bar black on API 21 and later; older versions lack setStatusBarColor.
        if (Build.VERSION.SDK_INT >= 21)
            activity.getWindow().setStatusBarColor(Color.BLACK);
        brandAdapter = new CarBrandAdapter(activity, R.layout.pleace_items, this);
        mRightDrawer.setAdapter(brandAdapter);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(this);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        provinceAdapter = new ProvinceAdapter(inflater, activity);
        gridView.setAdapter(provinceAdapter);
        return rootView;
    }

    /**
     * The header's "manage" text view, created by addManageButton only for cars that get a manage
     * button.
     */
    private AutoScaleTextView manageText;

    /**
     * Splits a stored plate into prefix and rest. For "沪A12345" the first character is in
     * provinceNames, so provice gets "沪" and carNo "A12345"; for "A12345" no prefix matches, so
     * provice gets the first entry and carNo keeps the whole text. An empty or null number leaves
     * both fields as they are; car must not be null.
     */
    private void fillPlateFromCar() {
        boolean provinceFound = false;
        if (!TextUtils.isEmpty(car.getCarNo())) {
            String plateProvince = car.getCarNo().substring(0, 1);
            for (String pro : provinceNames) {
                if (pro.equals(plateProvince)) {
                    provinceFound = true;
                    break;
                }
            }
            if (provinceFound) {
                provice.setText(plateProvince);
                carNo.setText(car.getCarNo().substring(1, car.getCarNo().length()));
            } else {
                // Unknown prefix: default the province and show the whole number
                provice.setText("京");
                carNo.setText(car.getCarNo());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulls all injected fields before the view hierarchy is released.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @OnClick({R.id.close, R.id.vin_no_layout, R.id.engine_no_layout, R.id.rn_no_layout, R.id.car_type_layout, R.id.rn_image_layout,
            R.id.driver_image_layout, R.id.car_no_layout, R.id.select_provice, R.id.addCar, R.id.province_layout})
    public void onOnClick(View v) {
        int id = v.getId();
        // Close is handled before the editable check so the tips area can be dismissed even when
        // the form is read-only; the switch below repeats it in the editable case.
        if (id == R.id.close)
            tipsArea.setVisibility(View.GONE);
        // Read-only edit mode: every other click is ignored until the user chooses edit in the
        // manage dialog.
        if ((mode == MODE_EDIT && !editable)) {
        } else {

            switch (v.getId()) {
                case R.id.close:
                    tipsArea.setVisibility(View.GONE);
                    break;
                case R.id.car_type_layout:
                    showBrandPicker();
                    KeyboardUtils.hideKeyboard(getActivity(), vinNumber);
                    break;
                case R.id.driver_image_layout:
                    KeyboardUtils.hideKeyboard(activity, vinNumber);
                    // pickTarget has to be set before pickImage, because the result comes back
                    // later through onActivityResult and setPickedImage reads it then.
                    pickTarget = 2;
                    pickImage(new Bundle(), REQUEST_PICK_IMAGE);
                    break;
                case R.id.rn_image_layout:
                    KeyboardUtils.hideKeyboard(activity, vinNumber);
                    pickTarget = 3;
                    pickImage(new Bundle(), REQUEST_PICK_IMAGE);
                    break;
                case R.id.addCar:
                    // Only add and edit modes submit; in any other mode the button does nothing.
                    if (mode == MODE_ADD) {
                        submitNewCar();
                    } else if (mode == MODE_EDIT) {
                        submitEditedCar();
                    }
                    break;
                case R.id.car_no_layout:
                    // A tap anywhere on the row focuses its field, moves the cursor to the end of
                    // the text and asks for the soft keyboard.
                    carNo.requestFocus();
                    carNo.setSelection(carNo.getText().length());
                    inputMethodManager.showSoftInput(carNo, InputMethodManager.SHOW_IMPLICIT);
                    break;
                case R.id.vin_no_layout:
                    vinNumber.requestFocus();
                    vinNumber.setSelection(vinNumber.getText().length());
                    inputMethodManager.showSoftInput(vinNumber, InputMethodManager.SHOW_IMPLICIT);
                    break;
                case R.id.rn_no_layout:
                    rnNo.requestFocus();
                    rnNo.setSelection(rnNo.getText().length());
                    inputMethodManager.showSoftInput(rnNo, InputMethodManager.SHOW_IMPLICIT);
                    break;
                case R.id.select_provice:
                    // Opens the panel only if it is not already visible. The scroll is posted so
                    // it runs after this handler has made the panel visible, bringing it to the
                    // bottom of the form.
                    if (proviceLayout.getVisibility() != View.VISIBLE) {
                        proviceLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        proviceLayout.setVisibility(View.VISIBLE);
                        provinceAdapter.setOnItemClickListener(provinceClickListener);
                        Animation slideAnimination = AnimationUtils.loadAnimation(activity, R.anim.slide_footer_up);
                        proviceLayout.setAnimation(slideAnimination);
                        slideAnimination.start();
                    }
                    break;
                case R.id.engine_no_layout:
                    engineNo.requestFocus();
                    engineNo.setSelection(engineNo.getText().length());
                    inputMethodManager.showSoftInput(engineNo, InputMethodManager.SHOW_IMPLICIT);
                    break;

                // A tap on the panel's own area closes it with the slide-down animation without
                // changing the chosen prefix.
                case R.id.province_layout:
                    proviceLayout.setVisibility(View.GONE);
                    Animation slideAnimination = AnimationUtils.loadAnimation(activity, R.anim.slide_footer_down);
                    proviceLayout.setAnimation(slideAnimination);
                    slideAnimination.start();
                    break;

            }
        }
    }

    /**
     * Builds the rows for the mode, fills an existing car in edit mode, then in every mode sets
     * the character filter, the initial focus, the radio listener and the VIN watcher.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        switch (mode) {
            case MODE_ADD:
                // Add mode starts with the standard rows; carTypeLayout goes first, the same order
                // that updateRequiredViews uses for other brands.
                clearRequiredViews();
                authenticate_tips.setVisibility(View.GONE);
                requiredContent.addView(carTypeLayout, 0);
                requiredContent.addView(driverImageLayout);
                requiredContent.addView(carNoLayout);
                requiredContent.addView(vinNoLayout);
                requiredContent.addView(engineNoLayout);
                addCar.setVisibility(View.VISIBLE);
                break;
            case MODE_EDIT:
                if (car != null) {
                    // An existing car starts read-only. Status -1 gets no manage button, and the
                    // same value selects the car_authenticating badge below.
                    setFieldsEnabled(false);
                    if (-1 != car.getStatus()) {
                        addManageButton();
                    }
                    tipsArea.setVisibility(View.GONE);
                    carType.setVisibility(View.VISIBLE);
                    carType.setText(car.getModelName());
                    brandName.setText(car.getBrandName());
                    brandName.setTextColor(getResources().getColor(R.color.dark_gray));
                    // Here the logo is loaded from car.getLogo() as given, whereas onModelSelected
                    // builds the URL through ImageUrls.
                    ImageLoader.getInstance().load(car.getLogo()).fit().centerCrop().into(carLogo);
                    fillPlateFromCar();
                    engineNo.setText(car.getEngine());
                    vinNumber.setText(car.getVin());

                    ImageLoader.getInstance().load(car.getDriveImage()).placeholder(R.drawable.me_car_deme).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fit().centerCrop().into(driverImage);
                    // The tip is hidden once an image URL exists; INVISIBLE keeps its space in the
                    // row.
                    if (!TextUtils.isEmpty(car.getDriveImage())) {
                        driverTips.setVisibility(View.INVISIBLE);
                    } else {
                        driverTips.setVisibility(View.VISIBLE);
                    }
                    // The radio listener is attached only at the end of this method, so setChecked
                    // here does not rebuild the rows again after updateRequiredViews.
                    if (car.isTesla()) {
                        updateRequiredViews(car.isHasFetchCar() == 1, true);
                        if (car.isHasFetchCar() == 1) {
                            radioFetched.setChecked(true);
                        } else {
                            radioUnFetched.setChecked(true);
                        }

                        rnNo.setText(car.getSn());
                        ImageLoader.getInstance().load(car.getSnImage()).placeholder(R.drawable.me_sn_number_demo).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fit().centerCrop().into(rnNoImage);
                        if (!TextUtils.isEmpty(car.getSnImage())) {
                            rnNoTips.setVisibility(View.INVISIBLE);
                        } else {
                            rnNoTips.setVisibility(View.VISIBLE);
                        }
                    } else {
                        updateRequiredViews(false, false);
                    }

                } else {
                    // Edit mode without a car cannot show anything; break leaves the mode switch
                    // before the status switch below reads car.
                    activity.finish();
                    break;
                }

                // The status picks the badge image; -2 also shows the server's reason in the tips
                // area when one is present. Other values leave the badge as the layout defines it.
                switch (car.getStatus()) {
                    case -2:
                        if (!TextUtils.isEmpty(car.getReason())) {
                            tipsArea.setVisibility(View.VISIBLE);
                            tipsAdd.setVisibility(View.VISIBLE);
                            tipsAdd.setText(car.getReason());
                        } else {
                            tipsArea.setVisibility(View.GONE);
                            tipsAdd.setVisibility(View.GONE);
                        }
                        authenticate_tips.setImageResource(R.drawable.car_authenticate_fail);
                        break;
                    case 1:
                        authenticate_tips.setImageResource(R.drawable.car_authenticate_success);
                        break;
                    case -1:
                        authenticate_tips.setImageResource(R.drawable.car_authenticating);
                        break;
                    default:
                        break;
                }
                break;
        }
        // Limits typing to the characters in acceptChar; getInputType asks for a text keyboard
        // with the email-address variation. It is shared by the VIN, plate and engine fields,
        // while rnNo keeps its own.
        NumberKeyListener keyListener = new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return acceptChar;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            }
        };

        vinNumber.setKeyListener(keyListener);

        carNo.setKeyListener(keyListener);

        engineNo.setKeyListener(keyListener);

        // Focus starts on the plate field, but the keyboard is hidden so the screen does not open
        // with it raised.
        carNo.requestFocus();
        KeyboardUtils.hideKeyboard(activity);
        // Attached last, so none of the setChecked calls made above in this method triggers
        // onCheckedChanged.
        radioFetched.setOnCheckedChangeListener(this);
        // Limits the VIN field with 6 as its limit; validateInput likewise requires exactly 6
        // characters.
        vinNumber.addTextChangedListener(new LengthLimitWatcher(vinNumber, 6));
    }

    /**
     * The 62 characters (26 lowercase, 26 uppercase, 10 digits) accepted by the key listener; a
     * field initializer, so it is ready before onViewCreated uses it.
     */
    char[] acceptChar = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM0123456789".toCharArray();

    /**
     * Rebuilds the rows from scratch. With isTesla, the type and have-car rows come first, then
     * either licence image, plate, VIN and engine number (hasCar) or rn image and rn number;
     * otherwise the five standard rows. For example, isTesla with hasCar false gives four rows:
     * type, have-car, rn image, rn number. Other modes leave the rows untouched.
     */
    private void updateRequiredViews(boolean hasCar, boolean isTesla) {
        switch (mode) {
            case MODE_ADD:
            case MODE_EDIT:
                clearRequiredViews();
                if (isTesla) {
                    requiredContent.addView(carTypeLayout);
                    requiredContent.addView(haveCarLayout);
                    if (hasCar) {
                        requiredContent.addView(driverImageLayout);
                        requiredContent.addView(carNoLayout);
                        requiredContent.addView(vinNoLayout);
                        requiredContent.addView(engineNoLayout);
                    } else {
                        requiredContent.addView(rnImageLayout);
                        requiredContent.addView(rnNoLayout);
                    }
                } else {
                    requiredContent.addView(carTypeLayout);
                    requiredContent.addView(driverImageLayout);
                    requiredContent.addView(carNoLayout);
                    requiredContent.addView(vinNoLayout);
                    requiredContent.addView(engineNoLayout);
                }
                break;
        }
    }

    /**
     * After validation, brand and model ids come from the adapter; validateInput has already
     * ensured a model is selected in add mode. The request carries no original car. Success
     * returns RESULT_OK and finishes; code 9999 opens a user dialog with the returned user; any
     * other failure shows the server message.
     */
    private void submitNewCar() {
        if (validateInput()) {
            CerCar car = new CerCar();
            car.setBrand(brandAdapter.getSelectedBrand().getId());
            car.setModel(brandAdapter.getSelectedModel().getId());
            car.setHasFetchCar(radioFetched.isChecked() ? 1 : 0);
            car.setVin(vinNumber.getText().toString().trim());
            car.setSn(rnNo.getText().toString().trim());
            // The plate is stored only when a number was typed; an empty prefix aborts the
            // submission with a toast.
            if (!TextUtils.isEmpty(carNo.getText().toString().trim())) {
                if (!TextUtils.isEmpty(provice.getText().toString().trim())) {
                    // Prefix and number are joined, so "沪" and "A12345" give "沪A12345", the form
                    // fillPlateFromCar splits apart again.
                    car.setCarNo(provice.getText() + carNo.getText().toString().trim());
                } else {
                    ToastUtils.show(activity, "请选择车牌号省份缩写");
                    return;
                }
            }
            car.setEngine(engineNo.getText().toString().trim());
            final LoadingDialog loadingDialog = DialogHelper.createLoadingDialog(activity);
            ApiRequest request = UserApi.submitCar(car, null, driverResource, snResource,
                    new ResponseListener<User.Info>() {
                        @Override
                        public void onError(VolleyError error) {
                            loadingDialog.dismiss();
                            ToastUtils.showError(activity);
                        }

                        @Override
                        public void onResponse(Response<User.Info> response) {
                            loadingDialog.dismiss();
                            if (response.result.isSuccess()) {
                                KeyboardUtils.hideKeyboard(activity, vinNumber);
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else if (response.result.getCode() == 9999) {
                                DialogHelper.showUserDialog(activity, response.result.getUser());
                            } else {
                                ToastUtils.show(activity, response.result.getMessage());
                            }

                        }
                    });
            request.setShowLoading(showLoading);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * Brand and model may be null here when the user kept the car's current model. After the
     * confirmation dialog, the original car and the new values are sent together; a failure is
     * shown only when the result is not marked as expired.
     */
    private void submitEditedCar() {
        if (validateInput()) {
            final CerCar car = new CerCar();
            car.setBrand(brandAdapter.getSelectedBrand() == null ? null : brandAdapter.getSelectedBrand().getId());
            car.setModel(brandAdapter.getSelectedModel() == null ? null : brandAdapter.getSelectedModel().getId());
            car.setHasFetchCar(radioFetched.isChecked() ? 1 : 0);
            car.setVin(vinNumber.getText().toString().trim());
            car.setSn(rnNo.getText().toString().trim());
            if (!TextUtils.isEmpty(carNo.getText().toString().trim())) {
                if (!TextUtils.isEmpty(provice.getText().toString().trim())) {
                    car.setCarNo(provice.getText() + carNo.getText().toString().trim());
                } else {
                    ToastUtils.show(activity, "请选择车牌号省份缩写");
                    return;
                }
            }
            car.setEngine(engineNo.getText().toString().trim());
            DialogHelper.showConfirm(activity, "确定提交修改吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final LoadingDialog loadingDialog = DialogHelper.createLoadingDialog(activity);
                    // AddCarFragment.this.car is the original car; the local car holds the edited
                    // values that shadow it.
                    ApiRequest request = UserApi.submitCar(AddCarFragment.this.car, car, driverResource, snResource,
                            new ResponseListener<BaseBean>() {
                                @Override
                                public void onError(VolleyError error) {
                                    loadingDialog.dismiss();
                                    ToastUtils.showError(activity);
                                }

                                @Override
                                public void onResponse(Response<BaseBean> response) {
                                    loadingDialog.dismiss();
                                    if (response.result.isSuccess()) {
                                        KeyboardUtils.hideKeyboard(activity, vinNumber);
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.finish();
                                    } else if (!response.result.isExpire()) {
                                        ToastUtils.show(activity, response.result.getMessage());
                                    }
                                }
                            });
                    request.setShowLoading(showLoading);
                    RequestManager.getInstance().add(request);
                }
            });
        }
    }

    /**
     * Detaches every row from requiredContent so they can be added again in a new order.
     */
    private void clearRequiredViews() {
        requiredContent.removeAllViews();
    }

    /**
     * No token opens the login flow and returns false. Otherwise hint colors are refreshed and
     * fields are checked in order; the first failure shows a toast and returns false. Edit mode
     * also accepts an existing brand name and existing image URLs in place of new picks. For
     * example, a trimmed VIN "AB12C" has length 5 and fails with error_car_no_tips.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            LoginFragment.openLoginIfNeeded(this, -1);
        } else {
            updateHintColors();
            switch (mode) {
                case MODE_ADD:
                    if (brandAdapter.getSelectedModel() == null) {
                        ToastUtils.show(activity, R.string.error_select_car_type);
                        return result;
                    }
                    // The special-brand branch is chosen from the brand name currently displayed,
                    // not from car.isTesla().
                    if ("特斯拉".equals(brandName.getText().toString())) {
                        // One of the two radios must be checked before the fields for either case
                        // are looked at.
                        if (!(radioFetched.isChecked() || radioUnFetched.isChecked())) {
                            ToastUtils.show(activity, "请选择是否已经提车");
                            return result;
                        }
                        if (radioFetched.isChecked()) {
                            if (driverResource == null) {
                                ToastUtils.show(activity, "请选择行驶证照片");
                                return result;
                            }
                            if (TextUtils.isEmpty(carNo.getText().toString().trim())) {
                                ToastUtils.show(activity, "请填写车牌号");
                                return result;
                            }
                            if (TextUtils.isEmpty(provice.getText().toString().trim())) {
                                ToastUtils.show(activity, "请选择车牌号省份缩写");
                                return result;
                            }
                            String vin = vinNumber.getText().toString().trim();
                            if (TextUtils.isEmpty(vin)) {
                                ToastUtils.show(activity, R.string.empty_car_no_tips);
                                return result;
                            } else {
                                // The VIN must be exactly 6 characters after trimming; the engine
                                // number below has the same rule.
                                if (vin.length() != 6) {
                                    ToastUtils.show(activity, R.string.error_car_no_tips);
                                    return result;
                                }
                            }
                            if (TextUtils.isEmpty(engineNo.getText().toString().trim())) {
                                ToastUtils.show(activity, "请填写发动机后六位");
                                return result;
                            } else if (engineNo.getText().toString().trim().length() != 6) {
                                ToastUtils.show(activity, "请输入正确的发动机号");
                                return result;
                            }
                        } else {
                            if (snResource == null) {
                                ToastUtils.show(activity, R.string.error_sn_image_tips);
                                return result;
                            }
                            if (TextUtils.isEmpty(rnNo.getText().toString().trim())) {
                                ToastUtils.show(activity, R.string.error_sn_no_tips);
                                return result;
                            }
                        }
                    } else {
                        if (driverResource == null) {
                            ToastUtils.show(activity, "请选择行驶证照片");
                            return result;
                        }
                        if (TextUtils.isEmpty(carNo.getText().toString().trim())) {
                            ToastUtils.show(activity, "请填写车牌号");
                            return result;
                        }
                        if (TextUtils.isEmpty(provice.getText().toString().trim())) {
                            ToastUtils.show(activity, "请选择车牌号省份缩写");
                            return result;
                        }
                        String vin = vinNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(vin)) {
                            ToastUtils.show(activity, R.string.empty_car_no_tips);
                            return result;
                        } else {
                            if (vin.length() != 6) {
                                ToastUtils.show(activity, R.string.error_car_no_tips);
                                return result;
                            }
                        }
                        if (TextUtils.isEmpty(engineNo.getText().toString().trim())) {
                            ToastUtils.show(activity, "请填写发动机后六位");
                            return result;
                        } else if (engineNo.getText().toString().trim().length() != 6) {
                            ToastUtils.show(activity, "请输入正确的发动机号");
                            return result;
                        }
                    }
                    break;
                case MODE_EDIT:
                    // Passes when either a new model was picked or the car already has a brand
                    // name.
                    if (brandAdapter.getSelectedModel() == null && TextUtils.isEmpty(car.getBrandName())) {
                        ToastUtils.show(activity, R.string.error_select_car_type);
                        return result;
                    }
                    if ("特斯拉".equals(brandName.getText().toString())) {
                        if (!(radioFetched.isChecked() || radioUnFetched.isChecked())) {
                            ToastUtils.show(activity, "请选择是否已经提车");
                            return result;
                        }
                        if (radioFetched.isChecked()) {
                            if (driverResource == null && TextUtils.isEmpty(car.getDriveImage())) {
                                ToastUtils.show(activity, "请选择行驶证照片");
                                return result;
                            }
                            if (TextUtils.isEmpty(carNo.getText().toString().trim())) {
                                ToastUtils.show(activity, "请填写车牌号");
                                return result;
                            }
                            if (TextUtils.isEmpty(provice.getText().toString().trim())) {
                                ToastUtils.show(activity, "请选择车牌号省份缩写");
                                return result;
                            }
                            String vin = vinNumber.getText().toString().trim();
                            if (TextUtils.isEmpty(vin)) {
                                ToastUtils.show(activity, R.string.empty_car_no_tips);
                                return result;
                            } else {
                                if (vin.length() != 6) {
                                    ToastUtils.show(activity, R.string.error_car_no_tips);
                                    return result;
                                }
                            }
                            if (TextUtils.isEmpty(engineNo.getText().toString().trim())) {
                                ToastUtils.show(activity, "请填写发动机后六位");
                                return result;
                            } else if (engineNo.getText().toString().trim().length() != 6) {
                                ToastUtils.show(activity, "请输入正确的发动机号");
                                return result;
                            }
                        } else {
                            if (snResource == null && TextUtils.isEmpty(car.getSnImage())) {
                                ToastUtils.show(activity, R.string.error_sn_image_tips);
                                return result;
                            }
                            if (TextUtils.isEmpty(rnNo.getText().toString().trim())) {
                                ToastUtils.show(activity, R.string.error_sn_no_tips);
                                return result;
                            }
                        }
                    } else {
                        if (driverResource == null && TextUtils.isEmpty(car.getDriveImage())) {
                            ToastUtils.show(activity, "请选择行驶证照片");
                            return result;
                        }
                        if (TextUtils.isEmpty(carNo.getText().toString().trim())) {
                            ToastUtils.show(activity, "请填写车牌号");
                            return result;
                        }
                        if (TextUtils.isEmpty(provice.getText().toString().trim())) {
                            ToastUtils.show(activity, "请选择车牌号省份缩写");
                            return result;
                        }
                        String vin = vinNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(vin)) {
                            ToastUtils.show(activity, R.string.empty_car_no_tips);
                            return result;
                        } else {
                            if (vin.length() != 6) {
                                ToastUtils.show(activity, R.string.error_car_no_tips);
                                return result;
                            }
                        }
                        if (TextUtils.isEmpty(engineNo.getText().toString().trim())) {
                            ToastUtils.show(activity, "请填写发动机后六位");
                            return result;
                        } else if (engineNo.getText().toString().trim().length() != 6) {
                            ToastUtils.show(activity, "请输入正确的发动机号");
                            return result;
                        }
                    }

                    break;
            }
            // Reached only when no check returned early.
            result = true;
        }
        return result;
    }

    /**
     * Marks each tip red (main_color_normal) when its input is missing or invalid and dark gray
     * otherwise, using the same length-6 rule as validateInput for VIN and engine number. The rn
     * tips are not touched.
     */
    private void updateHintColors() {
        if (brandAdapter.getSelectedModel() == null) {
            brandTips.setTextColor(getResources().getColor(R.color.main_color_normal));
        } else {
            brandTips.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if (driverResource == null) {
            driverTips.setTextColor(getResources().getColor(R.color.main_color_normal));
        } else {
            driverTips.setTextColor(getResources().getColor(R.color.dark_gray));
        }

        if (TextUtils.isEmpty(carNo.getText().toString().trim())) {
            carNumTips.setTextColor(getResources().getColor(R.color.main_color_normal));
        } else {
            carNumTips.setTextColor(getResources().getColor(R.color.dark_gray));
        }

        String vin = vinNumber.getText().toString().trim();
        if (TextUtils.isEmpty(vin) || vin.length() != 6) {
            vinNumTips.setTextColor(getResources().getColor(R.color.main_color_normal));
        } else {
            vinNumTips.setTextColor(getResources().getColor(R.color.dark_gray));
        }

        if (TextUtils.isEmpty(engineNo.getText().toString().trim()) || engineNo.getText().toString().trim().length() != 6) {
            engineNumTips.setTextColor(getResources().getColor(R.color.main_color_normal));
        } else {
            engineNumTips.setTextColor(getResources().getColor(R.color.dark_gray));
        }
    }

    /**
     * Opens the drawer on the brand list, using the cached list or fetching it first. With source
     * 1 and a preset brand it jumps to that brand's models, matched by CarBrand.equals; if the
     * cached list has no match it shows a toast and falls back to all brands, while the fetched
     * path falls back without a toast.
     */
    private void showBrandPicker() {
        subHeader.setTitle("选择品牌", null);
        subHeader.getmLeft().setVisibility(View.INVISIBLE);
        mDrawerLayout.openDrawer(Gravity.RIGHT);
        if (brandList != null && brandList.size() > 0) {
            if (fromSource == 1 && selectedBrand != null) {
                subHeader.setTitle("选择型号", null);
                brandAdapter.selectBrand(selectedBrand);
                for (CarBrand brand : brandList) {
                    if (brand.equals(selectedBrand)) {
                        brandAdapter.setItems(brand.getSub(), false);
                        return;
                    }
                }
                // Brand not found: warn and fall back to the full brand list
                ToastUtils.show(activity, "没有找到相应的品牌信息,请联系管理员");
            }
            brandAdapter.setItems(brandList, true);
        } else {
            // Cleared while loading so no stale entries show before the response arrives.
            brandAdapter.clear();
            final Dialog loadingDialog = DialogHelper.createLoadingDialog(activity);
            ApiRequest request = CarApi.getCategories(new ResponseListener<CarBrand.CategoryList>() {
                @Override
                public void onError(VolleyError error) {
                    loadingDialog.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<CarBrand.CategoryList> response) {
                    loadingDialog.dismiss();
                    // Caches the result so later openings take the cached branch above.
                    brandList = response.result.getList();
                    if (fromSource == 1 && selectedBrand != null) {
                        brandAdapter.selectBrand(selectedBrand);
                        subHeader.setTitle("选择型号", null);
                        for (CarBrand brand : brandList) {
                            if (brand.equals(selectedBrand)) {
                                brandAdapter.setItems(brand.getSub(), false);
                                return;
                            }
                        }
                    }
                    brandAdapter.setItems(brandList, true);
                }
            });
            request.setShowLoading(showLoading);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * Puts a "manage" text on the header's right; its dialog either switches the form to editable
     * through setFieldsEnabled(true) or starts deletion.
     */
    private void addManageButton() {
        manageText = new AutoScaleTextView(activity);
        manageText.setSingleLine();
        manageText.setTextColor(getResources().getColor(R.color.main_color_normal));
        manageText.setGravity(Gravity.CENTER);
        manageText.setText("管理");
        mHeader.setRightView(manageText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCarDialog.create(activity, new EditCarDialog.OnCarActionListener() {
                    @Override
                    public void onCarAction(int action) {
                        switch (action) {
                            case R.id.edit:
                                setFieldsEnabled(true);
                                break;
                            case R.id.delete:
                                confirmDeleteCar();
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Deletes only after confirmation, by the id of the existing car; success returns RESULT_OK
     * and finishes, and a failure shows the server message.
     */
    private void confirmDeleteCar() {
        DialogHelper.showConfirm(activity, "是否删除该爱车认证？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LoadingDialog loadingDialog = DialogHelper.createLoadingDialog(activity);
                ApiRequest request = UserApi.deleteCar(car.getId(), new ResponseListener<BaseBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        ToastUtils.showError(activity);
                    }

                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        loadingDialog.dismiss();
                        if (response.result.isSuccess()) {
                            KeyboardUtils.hideKeyboard(activity, vinNumber);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            ToastUtils.show(activity, response.result.getMessage());
                        }
                    }
                });
                request.setShowLoading(showLoading);
                RequestManager.getInstance().add(request);
            }
        });
    }
}
