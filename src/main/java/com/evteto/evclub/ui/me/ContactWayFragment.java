/*
 * Shows and edits the current user's contact details (name, sex, birthday, phone, verification
 * code, area, postcode, street, address) and sends them to the server. onViewCreated fills the
 * form from the stored user, and any later edit, sex change or area pick enables the save button
 * built in onActivityCreated. The area is picked from a right-hand drawer. Opening it loads a
 * nested address tree, which parseAddresses turns into linked AddressMap levels, and back presses
 * step up a level before they close the drawer. submit checks required fields only in
 * MODE_COMPLETE and posts the form; on success it stores the returned profile, reports RESULT_OK
 * and finishes the activity.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.AddressApi;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.AddressMap;
import com.evteto.evclub.bean.Contact;
import com.evteto.evclub.bean.Profile;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.service.ActivitiesWebViewFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.Header;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import com.obvezo.widget.AutoScaleTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own drawer so that opening it loads addresses and locks it open, and closing it
 * locks it closed.
 */
public class ContactWayFragment extends BaseFragment implements DrawerLayout.DrawerListener {

    /**
     * Values for the FROM_ARG argument. Only MODE_COMPLETE changes behaviour in this class: the
     * submit label, the required-field checks and the refresh event after saving.
     */
    public static final int MODE_COMPLETE = 1;
    public static final int MODE_EDIT = 2;
    public static final String FROM_ARG = "from";

    /**
     * Stays -1 when the fragment has no arguments or no FROM_ARG entry, and in that case it
     * behaves like the non-complete mode.
     */
    private int fromMode = -1;

    private AutoScaleTextView saveButton;
    private CountDownTimer countDownTimer;
    private InputMethodManager inputManager;
    /**
     * True between onViewCreated and onDestroyView; an address response that arrives outside that
     * window is dropped, because the views it would touch are no longer bound.
     */
    private boolean viewReady;
    /**
     * Top level of the parsed address tree. It is empty until a fetch returns entries, and after
     * that loadAddresses reuses it instead of fetching again.
     */
    private List<AddressMap> addressList = new ArrayList<>();
    AddressAdapterMap addressAdapter = null;
    /**
     * Last area picked in the drawer; when it is null, submit sends no province, city or district.
     */
    private AddressMap selectedAddress = null;

    private Calendar calendar = Calendar.getInstance();

    private String sex;

    private int status;

    @Override
    protected String getTitle() {
        return "联系方式";
    }

    @InjectView(R.id.header)
    Header mHeader;
    @InjectView(R.id.user_name_edit)
    EditText mUserNameEdit;
    @InjectView(R.id.user_name_layout)
    LinearLayout mUserNameLayout;
    @InjectView(R.id.user_pin_yin_edit)
    TextView mBirthdayEdit;
    @InjectView(R.id.radio_male)
    RadioButton mRadioMale;
    @InjectView(R.id.radio_female)
    RadioButton mRadioFemale;
    @InjectView(R.id.user_phone_edit)
    EditText mUserPhoneEdit;
    @InjectView(R.id.user_phone_layout)
    LinearLayout mUserPhoneLayout;
    @InjectView(R.id.user_verification_code_edit)
    EditText mUserVerificationCodeEdit;
    @InjectView(R.id.user_verification_code_layout)
    LinearLayout mVerificationCode_layout;
    @InjectView(R.id.user_postal_edit)
    EditText mUserPostalEdit;
    @InjectView(R.id.user_postal_layout)
    LinearLayout mUserPostalLayout;
    @InjectView(R.id.user_area_text)
    TextView mUserAreaText;
    @InjectView(R.id.user_area_layout)
    LinearLayout mUserAreaLayout;
    @InjectView(R.id.user_street_edit)
    EditText mUserStreetEdit;
    @InjectView(R.id.user_street_layout)
    LinearLayout mUserStreetLayout;
    @InjectView(R.id.user_address_edit)
    EditText mUserAddressEdit;
    @InjectView(R.id.user_address_layout)
    LinearLayout mUserAddressLayout;
    @InjectView(R.id.sub_header)
    Header mSubHeader;
    @InjectView(R.id.right_drawer)
    RecyclerView recyclerView;
    @InjectView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.request_verification_code)
    TextView mVerification;

    /**
     * One click target for all bound rows. The text rows show and focus their field, put the caret
     * after the last character and ask for the soft keyboard. The area row opens the drawer and
     * the birthday row opens a date dialog.
     */
    @OnClick({R.id.user_name_layout, R.id.user_area_layout, R.id.user_pin_yin_layout, R.id.user_phone_layout,
            R.id.user_verification_code_layout, R.id.user_address_layout, R.id.request_verification_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.user_area_layout:
                KeyboardUtils.hideKeyboard(getActivity(), mUserNameEdit);
                // Opening the drawer calls onDrawerOpened, which loads the address list and locks
                // the drawer open.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.user_pin_yin_layout: {
                // The trimmed current text is given to the dialog as its starting value. The
                // chosen date string replaces it, which fires textWatcher and enables save.
                String currentBirthday = mBirthdayEdit.getText().toString().trim();
                DateSelectDialog.create(activity, new DateSelectDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        mBirthdayEdit.setText(date);
                    }
                }, currentBirthday).show();
                break;
            }
            case R.id.user_name_layout:
                mUserNameEdit.setVisibility(View.VISIBLE);
                mUserNameEdit.requestFocus();
                // setSelection with the text length puts the caret at the end, e.g. at 5 for a
                // five-character name.
                mUserNameEdit.setSelection(mUserNameEdit.getText().length());
                inputManager.showSoftInput(mUserNameEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.user_phone_layout:
                mUserPhoneEdit.setVisibility(View.VISIBLE);
                mUserPhoneEdit.requestFocus();
                mUserPhoneEdit.setSelection(mUserPhoneEdit.getText().length());
                inputManager.showSoftInput(mUserPhoneEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.user_verification_code_layout:
                mUserVerificationCodeEdit.requestFocus();
                mUserVerificationCodeEdit.setSelection(mUserVerificationCodeEdit.getText().length());
                inputManager.showSoftInput(mUserVerificationCodeEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.user_address_layout:
                mUserAddressEdit.setVisibility(View.VISIBLE);
                mUserAddressEdit.requestFocus();
                mUserAddressEdit.setSelection(mUserAddressEdit.getText().length());
                inputManager.showSoftInput(mUserAddressEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // With LOCK_MODE_LOCKED_OPEN the user cannot swipe the drawer shut; it closes through the
        // closeDrawer calls in the back handlers and after a pick.
        loadAddresses();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Locked closed so a swipe cannot reopen it; the area row still opens it through
        // openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public boolean onBackPressed() {
        // Back first climbs one level in the address drawer. Each entry's supAddress is the list
        // its parent belongs to, so showing that list returns to the previous level. At the top
        // level supAddress is null, and back falls through to closing the drawer.
        if (addressAdapter != null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT) && addressAdapter.getAddresses() != null && addressAdapter.getAddresses().size() > 0) {
            List<AddressMap> addresses = addressAdapter.getAddresses();
            if (addresses.get(0).getSupAddress() != null && addresses.get(0).getSupAddress().size() > 0) {
                addressAdapter.setAddresses(addresses.get(0).getSupAddress());
                recyclerView.scrollToPosition(0);
                return true;
            }
        }

        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        } else {
            // Neither drawer case applied, so the base fragment decides what back does.
            return super.onBackPressed();
        }
    }

    //将id为key的元素的信息放入到addresses中去，并确定下级地址
    private List<AddressMap> parseAddresses(Map<String, Map> map, AddressMap addressMap, List<AddressMap> parent, int leave) {
        // Builds one AddressMap per key and recurses depth-first into each "sub" map. leave is the
        // depth, 0 for the top call. addressMap is the item that owns this sub map (null at the
        // top), and parent is the list that item belongs to; it becomes each child's supAddress. A
        // null map returns null.
        List<AddressMap> result = null;

        if (map != null) {
            result = new ArrayList<>();
            // Order follows the map's key iteration. E.g.
            // {"a":{"name":"A","sub":{"b":{"name":"B"}}}} gives A at leave 0 with no parent, and B
            // at leave 1 with parent A and supAddress set to the top-level list that holds A.
            for (String key : map.keySet()) {
                AddressMap item = new AddressMap();
                Map data = map.get(key);
                item.setId(key);
                item.setLeave(leave);
                item.setParent(addressMap);
                item.setSupAddress(parent);
                if (data.get("name") != null) {
                    // An entry without "name" is left with no name set.
                    item.setName(data.get("name").toString());
                }
                if (data.get("sub") != null) {
                    // result is passed before item is added to it. The children hold that same
                    // list object, so by the time it is shown it contains every sibling at this
                    // level.
                    item.setSub(parseAddresses((Map<String, Map>) data.get("sub"), item, result, leave + 1));
                }
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The header's back arrow finishes the host activity directly and skips onBackPressed and
        // its drawer handling.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle("活动报名资料", null);
        // The save control is built in code and placed as the header's right view. It starts
        // disabled and enableSave turns it on after the first edit, sex change or area pick.
        saveButton = new AutoScaleTextView(activity);
        saveButton.setSingleLine();
        saveButton.setTextColor(getResources().getColor(R.color.main_color_normal));
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setText(getResources().getString(R.string.save));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mHeader.setRightView(saveButton, null);
        disableSave();
        // In MODE_COMPLETE only the label changes here; submit adds the required-field checks.
        if (fromMode == MODE_COMPLETE) {
            saveButton.setText("提交");
        }

        mSubHeader.getmProgressBar().setVisibility(View.GONE);
        mSubHeader.setTitle(R.string.address, null);
        mSubHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same climb-a-level logic as onBackPressed, but here the drawer is closed only
                // when the adapter holds entries.
                if (addressAdapter != null && addressAdapter.getAddresses() != null && addressAdapter.getAddresses().size() > 0) {
                    List<AddressMap> addresses = addressAdapter.getAddresses();
                    if (addresses.get(0).getSupAddress() != null && addresses.get(0).getSupAddress().size() > 0) {
                        addressAdapter.setAddresses(addresses.get(0).getSupAddress());
                        recyclerView.scrollToPosition(0);
                        return;
                    }
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });
        mSubHeader.getmRight().setVisibility(View.GONE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves fromMode at -1, so submit skips the required-field checks.
            fromMode = args.getInt(FROM_ARG, -1);
        }
        super.onCreate(savedInstanceState);
        // The result stays cancelled unless a submit succeeds and replaces it with RESULT_OK
        // before finishing.
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's XML layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_contact_way, null);
        // Binds the annotated fields and the click handler; every bound id must exist in this
        // layout, or injection throws.
        ButterKnife.inject(this, rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The adapter starts over the still-empty addressList; loadAddresses later swaps in the
        // parsed tree or the cached copy.
        addressAdapter = new AddressAdapterMap(addressList, activity, new AddressAdapterMap.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(int position, final AddressMap addressMap) {
                // A null pick only scrolls the list back to the top and leaves the drawer open.
                if (addressMap == null) {
                    recyclerView.scrollToPosition(0);
                } else {
                    selectedAddress = addressMap;
                    if (addressMap != null && addressMap.getParent() != null) {
                        String address = "";
                        // A leave-2 pick shows grandparent.parent.self and a leave-1 pick shows
                        // parent.self, e.g. "P.C.D" for a district. A leave-0 pick has no parent,
                        // so the area text and save button stay as they were while selectedAddress
                        // is still replaced.
                        if (addressMap.getLeave() == 2) {
                            address = addressMap.getParent().getParent().getName() + "." + addressMap.getParent().getName() + "." + addressMap.getName();
                        } else if (addressMap.getLeave() == 1) {
                            address = addressMap.getParent().getName() + "." + addressMap.getName();
                        }
                        mUserAreaText.setText(address);
                        enableSave();
                    }
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(addressAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // touchListener returns false for every event, so these views handle touches as usual.
        mFrameLayout.setOnTouchListener(touchListener);
        mRefreshLayout.setOnTouchListener(touchListener);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh stops its animation at once; nothing is reloaded.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float percent) {

            }
        });
        // Without this registration onDrawerOpened and onDrawerClosed would never run.
        mDrawerLayout.setDrawerListener(this);

        // Fires on both check and uncheck. During the prefill in onViewCreated saveButton is still
        // null, so enableSave does nothing there.
        mRadioFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableSave();
            }
        });

        mRadioMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableSave();
            }
        });
        return rootView;
    }

    private void loadAddresses() {
        // A non-empty cached list is reused. Otherwise the tree is requested, so a failed fetch or
        // one that returns nothing is tried again on the next drawer open.
        if (addressList != null && addressList.size() > 0) {
            addressAdapter.setAddresses(addressList);
            recyclerView.scrollToPosition(0);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            final ApiRequest request = AddressApi.getAddresses(new ApiRequest.ResponseListener<Map<String, Map>>() {
                @Override
                public void onError(VolleyError error) {
                    ToastUtils.showError(activity);
                    mProgressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onResponse(Response<Map<String, Map>> response) {
                    // Ignored after onDestroyView, because ButterKnife.reset has nulled the
                    // progress bar and the list.
                    if (viewReady) {
                        // Top-level call: no owning item, no enclosing list, depth 0.
                        addressList = parseAddresses(response.result, null, null, 0);
                        mProgressBar.setVisibility(View.INVISIBLE);
                        addressAdapter.setAddresses(addressList);
                        recyclerView.scrollToPosition(0);
                    }
                }
            });
            request.setTag(requestTag);
            // Skips Volley's response cache, so each fetch goes to the server.
            request.setShouldCache(false);
            RequestManager.getInstance().add(request);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any running countdown before the views it could touch are reset below.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
        // Nulls every bound field; viewReady is cleared as well so that late address responses are
        // ignored.
        ButterKnife.reset(this);
        viewReady = false;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    return false;
            }
            return false;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before onActivityCreated, so saveButton does not exist yet and the setChecked calls
        // below cannot enable save.
        User user = App.getInstance().getCurrentUser();
        viewReady = true;
        if (user != null) {
            Profile profile = user.getProfile();
            if (profile != null) {
                sex = profile.getSex();
                if (!TextUtils.isEmpty(sex)) {
                    // "1" checks male and "0" checks female; any other non-empty value leaves both
                    // unchecked.
                    if (profile.getSex().equals("1")) {
                        mRadioMale.setChecked(true);
                    } else if (profile.getSex().equals("0")) {
                        mRadioFemale.setChecked(true);
                    }
                }
            }

            // A null profile means no contact, so the fields keep their layout defaults.
            Contact contact = profile != null ? profile.getContact() : null;
            if (contact != null) {
                mUserAreaText.setText(contact.getAreaStr());
                mUserNameEdit.setText(contact.getName());
                mBirthdayEdit.setText(contact.getBirthday());
                mUserPhoneEdit.setText(contact.getContact());
                mUserPostalEdit.setText(contact.getPostCode());
                mUserStreetEdit.setText(contact.getStreet());
                mUserAddressEdit.setText(contact.getAddress());
            }
        }
        // The watchers are attached after the prefill, so filling the fields does not count as an
        // edit. The area text has no watcher; onAddressSelected enables save for it instead.
        mUserNameEdit.addTextChangedListener(textWatcher);
        mBirthdayEdit.addTextChangedListener(textWatcher);
        mUserPhoneEdit.addTextChangedListener(textWatcher);
        mUserPostalEdit.addTextChangedListener(textWatcher);
        mUserStreetEdit.addTextChangedListener(textWatcher);
        mUserAddressEdit.addTextChangedListener(textWatcher);
    }


    /**
     * Null-guarded because the save button exists only after onActivityCreated and the bound
     * fields are null after onDestroyView. Both the header's right view and the button are
     * disabled, and the text turns grey.
     */
    private void disableSave() {
        if (saveButton != null && mHeader != null) {
            mHeader.getmRight().setEnabled(false);
            saveButton.setEnabled(false);
            saveButton.setTextColor(getResources().getColor(R.color.darker_gray));
        }
    }

    private void enableSave() {
        if (saveButton != null && mHeader != null) {
            mHeader.getmRight().setEnabled(true);
            saveButton.setEnabled(true);
            saveButton.setTextColor(getResources().getColor(R.color.main_color_normal));
        }
    }

    /**
     * Any change to a watched field enables save. Nothing here disables it again, so undoing an
     * edit leaves save enabled.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            enableSave();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Returns false after a toast when a MODE_COMPLETE check fails, stopping at the first missing
     * field. true only means the update request was queued, not that it succeeded. Other modes
     * skip every check.
     */
    private boolean submit() {
        if (fromMode == MODE_COMPLETE) {
            if (TextUtils.isEmpty(mUserNameEdit.getText().toString().trim())) {
                ToastUtils.show(activity, R.string.empty_name_tips);
                return false;
            }

            // Sex counts as chosen if either radio button is checked.
            if (!mRadioFemale.isChecked() && !mRadioMale.isChecked()) {
                ToastUtils.show(activity, "请选择性别");
                return false;
            }

            if (TextUtils.isEmpty(mBirthdayEdit.getText().toString().trim())) {
                ToastUtils.show(activity, "请填写生日");
                return false;
            }

            if (TextUtils.isEmpty(mUserPhoneEdit.getText().toString().trim())) {
                ToastUtils.show(activity, "请填写联系方式");
                return false;
            }

            // Passes if the stored contact already has a province, even with no new pick. It
            // expects the stored user and profile to be non-null; a missing contact counts as no
            // province.
            Contact storedContact = App.getInstance().getCurrentUser().getProfile().getContact();
            if ((storedContact == null || TextUtils.isEmpty(storedContact.getProvince())) && selectedAddress == null) {
                ToastUtils.show(activity, "请选择省.市.区");
                return false;
            }

            if (TextUtils.isEmpty(mUserAddressEdit.getText().toString().trim())) {
                ToastUtils.show(activity, "请填写详细地址");
                return false;
            }
        }

        // A fresh user holds only the form's values; profile and contact fields not set below stay
        // unset in the request.
        User user = new User();
        Profile profile = new Profile();
        Contact contact = new Contact();


        profile.setContact(contact);
        user.setProfile(profile);

        contact.setName(mUserNameEdit.getText().toString().trim());
        // Female is tested first and sends "0"; with neither button checked, sex stays unset.
        if (mRadioFemale.isChecked()) {
            profile.setSex("0");
        } else if (mRadioMale.isChecked()) {
            profile.setSex("1");
        }
        contact.setBirthday(mBirthdayEdit.getText().toString().trim());
        // Unlike the other fields, the phone text is sent untrimmed, and so is the verification
        // code passed to updateUser.
        contact.setContact(mUserPhoneEdit.getText().toString());
        if (selectedAddress != null) {
            // Maps the picked depth to ids. A leave-2 pick D under C under P sends province P,
            // city C and district D. A leave-1 pick C under P sends province P and city C with no
            // district. With no pick, or a leave-0 pick, all three stay unset.
            if (selectedAddress.getLeave() == 2) {
                contact.setProvince(selectedAddress.getParent().getParent().getId());
                contact.setCity(selectedAddress.getParent().getId());
                contact.setDistrict(selectedAddress.getId());
            } else if (selectedAddress.getLeave() == 1) {
                contact.setProvince(selectedAddress.getParent().getId());
                contact.setCity(selectedAddress.getId());
            }
        }
        contact.setPostCode(mUserPostalEdit.getText().toString().trim());
        contact.setStreet(mUserStreetEdit.getText().toString().trim());
        contact.setAddress(mUserAddressEdit.getText().toString().trim());
        // The loading dialog is dismissed in both callbacks.
        final LoadingDialog loadingDialog = DialogHelper.showLoading(activity);
        final ApiRequest request = UserApi.updateUser(user, mUserVerificationCodeEdit.getText().toString(), new ApiRequest.ResponseListener<User.Login>() {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<User.Login> response) {
                loadingDialog.dismiss();
                // On success the returned profile replaces the stored user before the activity
                // closes with RESULT_OK. MODE_COMPLETE also posts a RefreshEvent on the default
                // EventBus.
                if (response.result.isSuccess()) {
                    App.getInstance().setUser(response.result.getProfile());
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    if (fromMode == MODE_COMPLETE) {
                        EventBus.getDefault().post(new ActivitiesWebViewFragment.RefreshEvent());
                    }
                } else if (!response.result.isExpire()) {
                    ToastUtils.show(activity, response.result.getMessage());
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
        return true;
    }
}
