/*
 * Drives the screen where a user completes their profile: avatar, nickname, sex, region and
 * charger number. Tapping the avatar starts a chain that runs through onActivityResult: the picker
 * result goes to cropAvatar, the crop result goes to uploadAvatar, and the return from a nickname
 * or charger editor goes to refreshUserInfo. The region list sits in a right-side drawer. It is
 * fetched once, made into a tree by buildAddressTree and stored in the shared addressList and
 * selectedAddress fields, while the drawer's lock mode is switched as the user drags. saveProfile
 * puts the chosen values into a partial User and sends it. Every request carries requestTag and is
 * cancelled in onDestroyView; the viewCreated flag keeps late address responses from touching
 * views that no longer exist.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.image.ImageTransform;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.mediapicker.MediaStorage;
import com.obvezo.mediapicker.Resource;
import com.obvezo.utils.CropUtils;
import com.obvezo.view.Header;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AvatarFragment extends BaseFragment implements DrawerLayout.DrawerListener {
    /**
     * Bundle key under which the current nickname is passed to the nickname editor.
     */
    public static final String KEY_DATA = "data";
    @InjectView(R.id.icon)
    ImageView mIcon;
    @InjectView(R.id.camera)
    View mCamera;
    @InjectView(R.id.user_name_text)
    TextView mUserNameEdit;
    @InjectView(R.id.charger_number_edit)
    EditText mChargerNumberEdit;
    @InjectView(R.id.charger_number_text)
    TextView mChargerNumberText;
    @InjectView(R.id.user_sex_text)
    TextView mUserSexText;
    @InjectView(R.id.header)
    Header mHeader;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.right_drawer)
    RecyclerView mRightDrawer;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @InjectView(R.id.user_area_text)
    TextView mUserAreaText;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Holds the cached region tree. It starts empty rather than null, so loadAddresses fetches on
     * the first drawer open and then reuses the result.
     */
    private List<AddressMap> addressList = new ArrayList<>();
    private String chargerNumber;
    private String username;
    private boolean viewCreated;
    private User user;
    /**
     * The index chosen in the sex dialog; -1 means no choice was made, and then saveProfile leaves
     * sex out of the update.
     */
    private int selectedSexIndex = -1;
    /**
     * The tree node picked in the drawer. Its level decides which of province, city and district
     * saveProfile fills in.
     */
    private AddressMap selectedAddress = null;
    /**
     * Kept apart from the picker codes 1–3 and the editor code 13 so that onActivityResult can
     * tell the crop result from the others.
     */
    private static final int REQUEST_CROP = 330;
    /**
     * Set by cropAvatar before the crop screen opens and read back when REQUEST_CROP returns,
     * because the crop writes to this file instead of returning data.
     */
    private File cropOutputFile;
    AddressAdapterMap addressAdapter = null;
    private String originalSex;

    /**
     * Recursively turns the nested server map into AddressMap nodes. Each key becomes an id,
     * "name" becomes the label and "sub" is walked with level+1. For example,
     * {"11":{name:"A",sub:{"1101":{name:"B"}}}} gives node 11 at level 0 with no parent, and a
     * child 1101 at level 1 whose parent is node 11 and whose supAddress is the level-0 list. The
     * result is null for a null map.
     */
    private List<AddressMap> buildAddressTree(final Map<String, Map> addressMap, AddressMap parent, List<AddressMap> supAddress, int parentLeave) {
        List<AddressMap> addressList = null;
        if (addressMap == null) return null;
        addressList = new ArrayList<>();
        for (String key : addressMap.keySet()) {
            AddressMap address = new AddressMap();
            Map current = addressMap.get(key);
            address.setId(key);
            address.setLeave(parentLeave);
            address.setParent(parent);
            address.setSupAddress(supAddress);
            if (current.get("name") != null) {
                address.setName(current.get("name").toString());
            }
            // The child's supAddress is this level's list while it is still being filled, so at
            // the end it holds all of the parent's siblings.
            if (current.get("sub") != null) {
                address.setSub(buildAddressTree((Map) current.get("sub"), address, addressList, parentLeave + 1));
            }
            addressList.add(address);
        }
        return addressList;
    }

    /**
     * Uploads the cropped image file. On success it updates the profile image of the cached user,
     * hides the camera hint and announces the user on EventBus so that other screens refresh.
     */
    private void uploadAvatar(Resource resource) {
        final String path = resource.getFilePath();
        final LoadingDialog loading = DialogHelper.showLoading(activity);
        ApiRequest request = UserApi.uploadAvatar(path, new ApiRequest.ResponseListener<User.Avatar>() {

            @Override
            public void onError(VolleyError error) {
                loading.dismiss();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<User.Avatar> response) {
                loading.dismiss();
                if (response.result.isSuccess()) {
                    // Marks the activity result OK at once, so a later back press still reports a
                    // change.
                    activity.setResult(Activity.RESULT_OK);
                    User user = App.getInstance().getCurrentUser();
                    user.getProfile().setImage(response.result.getImage());
                    App.getInstance().setUser(user);
                    mCamera.setVisibility(View.GONE);
                    EventBus.getDefault().post(user);
                    // Shows the local file that was just uploaded, not a copy fetched from the
                    // server, so the new avatar appears without another download.
                    ImageLoader.getInstance().load(new File(path)).placeholder(R.drawable.icon_un_login).transform(new ImageTransform(8)).fit().into(mIcon);
                } else {
                    ToastUtils.show(activity, response.result.getMessage());
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }


    public static AvatarFragment newInstance() {
        return new AvatarFragment();
    }


    /**
     * Opens an external crop screen that asks for a 1:1 aspect ratio and a 400×400 output. A
     * missing crop app triggers ActivityNotFoundException, which is caught first. Any other
     * failure, such as failing to create the output file, shows the storage message.
     */
    private void cropAvatar(Resource resource) {
        try {
            Uri inputUri = Uri.fromFile(new File(resource.getFilePath()));
            cropOutputFile = MediaStorage.createImageFile();
            Uri outputUri = Uri.fromFile(cropOutputFile);
            Intent intent = CropUtils.getCropIntent(inputUri, outputUri, 1, 1, 400, 400);
            Navigator.startForResult(this, intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, R.string.msg_no_crop);
        } catch (Exception e) {
            ToastUtils.show(activity, R.string.msg_no_sdcard);
        }
    }

    /**
     * Returns false only when the trimmed nickname is empty; true means the request was sent, not
     * that it succeeded. Only the nickname, the sex if one was chosen and the region if one was
     * chosen go into the update.
     */
    private boolean saveProfile() {
        boolean flag = true;
        if (TextUtils.isEmpty(mUserNameEdit.getText().toString().trim())) {
            ToastUtils.show(activity, "请完善昵称");
            flag = false;
        } else {
            User user = new User();
            Profile profile = new Profile();
            Contact contact = new Contact();
            profile.setContact(contact);
            if (selectedSexIndex != -1) {
                profile.setSex("" + selectedSexIndex);
            }
            user.setUsername(mUserNameEdit.getText().toString().trim());
            user.setProfile(profile);
            if (selectedAddress != null) {
                // Level 2 is a district, so its grandparent and parent supply the province and
                // city ids. Level 1 is a city under a province. A level-0 pick sets no contact
                // fields.
                if (selectedAddress.getLeave() == 2) {
                    contact.setProvince(selectedAddress.getParent().getParent().getId());
                    contact.setCity(selectedAddress.getParent().getId());
                    contact.setDistrict(selectedAddress.getId());
                } else if (selectedAddress.getLeave() == 1) {
                    contact.setProvince(selectedAddress.getParent().getId());
                    contact.setCity(selectedAddress.getId());
                }
            }
            final LoadingDialog loading = DialogHelper.showLoading(activity);
            ApiRequest request = UserApi.updateUser(user, null, new ApiRequest.ResponseListener<User.Login>() {
                @Override
                public void onError(VolleyError error) {
                    loading.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<User.Login> response) {
                    // On success the activity finishes with RESULT_OK after the server's returned
                    // user replaces the cached one.
                    loading.dismiss();
                    if (response.result.isSuccess()) {
                        App.getInstance().setUser(response.result.getProfile());
                        EventBus.getDefault().post(App.getInstance().getCurrentUser());
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
        return flag;
    }

    @OnClick({R.id.icon, R.id.user_area_layout, R.id.user_name_layout, R.id.user_sex_layout, R.id.skip, R.id.save,
            R.id.charger_number_layout})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.icon:
            case R.id.user_header_layout:
                pickImage(new Bundle(), 1);
                break;
            case R.id.user_name_layout:
                Bundle bundle = new Bundle();
                bundle.putString(KEY_DATA, user.getUsername());
                Navigator.startForResult(this, EditNickFragment.class, bundle, 13);
                break;
            case R.id.save:
                saveProfile();
                // The event is tracked on every tap, even when validation stopped the save.
                EventTracker.track(activity, "avatarInfo");
                break;
            case R.id.skip:
                onBackPressed();
                EventTracker.track(activity, "skipAvatarInfo");
                break;
            case R.id.charger_number_layout:
                // Opens the charger-number editor only while no number is set, so a number that
                // already exists cannot be edited from here.
                if (TextUtils.isEmpty(chargerNumber) || chargerNumber.trim().equals("")) {
                    bundle = new Bundle();
                    bundle.putString(KEY_DATA, chargerNumber);
                    Navigator.startForResult(this, EditChargerNumberFragment.class, 13);
                }
                break;
            case R.id.user_sex_layout:
                // Remembers the label shown before the dialog opens, so the dialog's listener can
                // compare it with the new choice.
                originalSex = mUserSexText.getText().toString();
                KeyboardUtils.hideKeyboard(getActivity(), mUserNameEdit);
                showSexDialog();
                break;
            case R.id.user_area_layout:
                KeyboardUtils.hideKeyboard(getActivity(), mUserNameEdit);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    /**
     * The tapped index in the sex array is stored as selectedSexIndex and later sent as a string,
     * such as "1". Cancelling by touching outside keeps the previous choice.
     */
    private void showSexDialog() {
        final CharSequence[] items = getResources().getStringArray(R.array.sex);
        AlertDialog dlg = new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedSexIndex = which;
                mUserSexText.setText(items[which]);
                if (!originalSex.equals(items[which])) {
                }
            }
        }).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    /**
     * Reuses the cached tree when it is not empty; otherwise it fetches with Volley caching turned
     * off. A response that arrives after the view is gone is ignored.
     */
    private void loadAddresses() {
        if (addressList != null && addressList.size() > 0) {
            addressAdapter.setAddresses(addressList);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            ApiRequest request = AddressApi.getAddresses(new ApiRequest.ResponseListener<Map<String, Map>>() {
                @Override
                public void onError(VolleyError error) {
                    ToastUtils.showError(activity);
                    mProgressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onResponse(Response<Map<String, Map>> response) {
                    if (viewCreated) {
                        addressList = buildAddressTree(response.result, null, null, 0);
                        mProgressBar.setVisibility(View.INVISIBLE);
                        addressAdapter.setAddresses(addressList);
                    }
                }
            });
            request.setTag(requestTag);
            request.setShouldCache(false);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * Reloads the user from the app after an editor returns. Charger fields are only overwritten
     * when the new number is not empty, so an empty value leaves the old text in place.
     */
    private void refreshUserInfo() {
        user = App.getInstance().getCurrentUser();
        if (user != null && isActive()) {
            chargerNumber = user.getEid();
            if (!TextUtils.isEmpty(chargerNumber)) {
                mChargerNumberEdit.setText(chargerNumber);
                mChargerNumberText.setText(chargerNumber);
            }
            mUserNameEdit.setText(user.getUsername());
        }
    }

    @Override
    protected String getTitle() {
        return "用户信息";
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        loadAddresses();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public boolean onBackPressed() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        EventBus.getDefault().post(new LoginFragment.CloseEvent());
        return super.onBackPressed();
    }

    @Override
    public boolean isActive() {
        return viewCreated;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setTitle("完善资料", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity, mUserNameEdit);
                onBackPressed();
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                    // The picker returns a serializable list under "select_result", and only its
                    // first entry is cropped.
                    ArrayList<Resource> resources = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
                    if (resources != null && resources.size() > 0) {
                        cropAvatar(resources.get(0));
                    }
                    break;
                case REQUEST_CROP:
                    // A cancelled or failed crop can leave no file behind, so the upload only
                    // starts when the output file exists.
                    if (cropOutputFile != null && cropOutputFile.exists()) {
                        Resource resource = new Resource();
                        resource.setFilePath(cropOutputFile.getPath());
                        uploadAvatar(resource);
                    }
                    break;
                case 13:
                    refreshUserInfo();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as RESULT_CANCELED, and only a successful upload, a save or a back press changes
        // it to OK.
        activity.setResult(Activity.RESULT_CANCELED);
        if (user == null) {
            user = App.getInstance().getCurrentUser();
        }
        chargerNumber = user.getEid();
        username = user.getUsername();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent. ButterKnife then fills the fields, and they must be filled
        // before any view is touched below.
        rootView = inflater.inflate(R.layout.fragment_avatar, null);
        ButterKnife.inject(this, rootView);
        mUserNameEdit.setText(user.getUsername());
        addressAdapter = new AddressAdapterMap(addressList, activity, new AddressAdapterMap.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(int position, AddressMap address) {
                // The label joins the names from the top down with dots, e.g. "A.B.C" for a
                // district. A top-level pick has no parent, so it updates selectedAddress but not
                // the label.
                selectedAddress = address;
                if (address != null && address.getParent() != null) {
                    String area = "";
                    if (address.getLeave() == 2) {
                        area = address.getParent().getParent().getName() + "." + address.getParent().getName() + "." + address.getName();
                    } else if (address.getLeave() == 1) {
                        area = address.getParent().getName() + "." + address.getName();
                    }
                    mUserAreaText.setText(area);
                }
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        mRightDrawer.setLayoutManager(new LinearLayoutManager(activity));
        mRightDrawer.setAdapter(addressAdapter);
        // While the list scrolls, the drawer is locked open so that a drag in the list does not
        // close it; a change of scroll state unlocks it again.
        mRightDrawer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mFrameLayout.setOnTouchListener(drawerTouchListener);
        mRefreshLayout.setOnTouchListener(drawerTouchListener);
        // A pull also locks the drawer open. Refreshing is turned off straight away, so the pull
        // only moves the spinner and reloads nothing.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float positionY) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }
        });
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(this);
        return rootView;
    }

    /**
     * Locks the drawer open during a drag and unlocks it when the finger lifts. Returning false
     * lets the touch still reach the view itself.
     */
    private View.OnTouchListener drawerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    break;
                case MotionEvent.ACTION_UP:
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
            }
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        ButterKnife.reset(this);
        RequestManager.getInstance().cancelAll(requestTag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;
    }

}
