/*
 * Shows a user's profile and, for the signed-in user's own profile, lets them edit it. onCreate
 * chooses the user (from the arguments or the cached current user) and sets editMode.
 * onViewCreated binds the user into the injected views, and in view-only mode it also refreshes
 * the user from the server through fetchUser. OnClick sends row taps to editors, the image picker
 * or the sex dialog. Editors come back through onActivityResult under code 13, which triggers a
 * refetch, while picked images go through cropAvatar and uploadAvatar. All requests carry
 * requestTag and are cancelled in onDestroyView, and viewReady stops late responses from writing
 * to views that have been reset.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Contact;
import com.evteto.evclub.bean.Profile;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.PhotoActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.ChargerCodeFragment;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.mediapicker.MediaStorage;
import com.obvezo.mediapicker.Resource;
import com.obvezo.utils.CropUtils;
import com.obvezo.view.Header;
import com.obvezo.view.LoadingDialog;
import com.obvezo.widget.AutoScaleTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class UserInfoFragment extends BaseFragment {

    /**
     * Argument key for the serialized User to display. If it is absent, or equals the signed-in
     * user, onCreate switches to edit mode.
     */
    public static final String DATA_KEY = "data";

    @InjectView(R.id.icon)
    ImageView mIcon;
    @InjectView(R.id.camera)
    View mCamera;
    @InjectView(R.id.user_name_edit)
    EditText mUserNameEdit;
    @InjectView(R.id.user_name_text)
    TextView mUserNameText;
    @InjectView(R.id.charger_number_edit)
    EditText mChargerNumberEdit;
    @InjectView(R.id.charger_number_text)
    TextView mChargerNumberText;
    @InjectView(R.id.user_description_text)
    TextView mUserDescriptionText;
    @InjectView(R.id.user_description_edit)
    EditText mUserDescriptionEdit;
    @InjectView(R.id.user_sex_text)
    TextView mUserSexText;
    @InjectView(R.id.user_place_layout)
    View mUserPlaceLayout;
    @InjectView(R.id.user_id)
    TextView mUserId;
    @InjectView(R.id.user_car_image)
    ImageView mUserCarImage;
    @InjectView(R.id.header)
    Header mHeader;
    @InjectView(R.id.data_complete)
    View mCompleteBtn;
    @InjectView(R.id.data_uncomplete)
    View mUnCompleteBtn;
    @InjectView(R.id.charger_code_layout)
    LinearLayout mChargerCodeLayout;

    /**
     * The profile on screen. onCreate sets it, fetchUser responses replace it, and OnClick reads
     * it to fill the editor bundles.
     */
    private User user;

    /**
     * True only between onViewCreated and onDestroyView. Asynchronous callbacks check it because
     * ButterKnife.reset nulls the view fields.
     */
    private boolean viewReady;

    /**
     * Request code for the crop activity. It is kept apart from the picker codes 1 to 3 and the
     * editor code 13 in onActivityResult.
     */
    private static final int REQUEST_CROP = 330;

    /**
     * The file cropAvatar creates for the crop activity to write into; onActivityResult reads it
     * back when REQUEST_CROP returns.
     */
    private File cropOutput;

    /**
     * The sex label captured when the sex row is tapped. The dialog compares each pick against it,
     * so choosing the same entry leaves the header unchanged.
     */
    private String oldSex;


    /**
     * Copies a user and its profile into the views, then hides parts of the page for view-only
     * mode. A null user skips everything except that hiding. It is called on view creation, after
     * each fetch, and by cancel to throw away edits.
     */
    private void bindUser(final User user) {
        Profile profile = null;
        if (user != null) {
            this.mUserNameText.setText(user.getUsername());
            mUserNameEdit.setText(user.getUsername());
            mUserId.setText("用户ID:" + this.user.getId());
            // Keeps the raw eid, possibly empty, even when the fields below show a substitute.
            // Save and the charger number row test this value to learn whether a number is already
            // set.
            chargerNumber = user.getEid();
            if(!editMode){
                mChargerNumberText.setText(TextUtils.isEmpty(user.getEid()) ? "暂无" : user.getEid());
                mChargerNumberEdit.setText(TextUtils.isEmpty(user.getEid()) ? "暂无" : user.getEid());
                mUserDescriptionText.setText(user.getSignature() != null && !user.getSignature().equals("") ? user.getSignature() : "暂无");
            }else{
                // In edit mode a missing eid shows the user ID instead. For example, with ID 1024
                // and no eid, both fields show 1024, and saveProfile then sends no eid unless the
                // text was changed.
                mChargerNumberText.setText(TextUtils.isEmpty(user.getEid()) ? user.getId() : user.getEid());
                mChargerNumberEdit.setText(TextUtils.isEmpty(user.getEid()) ? user.getId() : user.getEid());
                if(User.isComplete()){
                    mCompleteBtn.setVisibility(View.VISIBLE);
                    mUnCompleteBtn.setVisibility(View.GONE);
                }else{
                    mCompleteBtn.setVisibility(View.GONE);
                    mUnCompleteBtn.setVisibility(View.VISIBLE);
                }
                mUserDescriptionText.setText(user.getSignature() != null && !user.getSignature().equals("") ? user.getSignature() : getString(R.string.user_description_none));
            }
            mUserDescriptionEdit.setText(user.getSignature());
            profile = user.getProfile();
            mChargerNumberEdit.addTextChangedListener(textWatcher);
            mUserDescriptionEdit.addTextChangedListener(textWatcher);
            mUserNameEdit.addTextChangedListener(textWatcher);
        }
        if (profile != null) {
            if (!TextUtils.isEmpty(profile.getImage())) {
                mCamera.setVisibility(View.GONE);
                // 更新头像
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(profile.getImage())).placeholder(R.drawable.user_icon_default).fit().centerCrop().transform(new ImageTransform(8)).into(mIcon);
            }
            // The stored sex is an index string into R.array.sex. For example, "1" shows the
            // array's second entry; null or empty shows nothing.
            this.mUserSexText.setText(profile.getSex() != null && !profile.getSex().equals("") ? getResources().getStringArray(R.array.sex)[Integer.parseInt(profile.getSex())] : "");
            if (profile.getCerCar() != null) {
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(profile.getCerCar().getLogo())).fit().centerCrop().transform(new ImageTransform(8)).into(mUserCarImage);
            }
        }
        // View-only mode hides the camera hint and the place row. The user ID stays visible only
        // when the signed-in viewer is an admin.
        if (!editMode) {
            mCamera.setVisibility(View.GONE);
            mUserPlaceLayout.setVisibility(View.GONE);
            if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().isAdmin()) {
                mUserId.setVisibility(View.VISIBLE);
                mUserId.setText("用户ID:" + this.user.getId());
            } else {
                mUserId.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(Resource resource) {
        // Final so the success callback can show the local file without downloading it again.
        final String filePath = resource.getFilePath();
        final LoadingDialog loadingDialog = DialogHelper.createLoadingDialog(activity);
        ApiRequest request = UserApi.uploadAvatar(filePath, new ApiRequest.ResponseListener<User.Avatar>() {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<User.Avatar> response) {
                loadingDialog.dismiss();
                if (response.result.isSuccess()) {
                    // Reports RESULT_OK right away, so the opening activity learns the avatar
                    // changed even if the user later leaves without saving.
                    activity.setResult(Activity.RESULT_OK);
                    // Patches the cached current user's image with the name the server returned
                    // and stores the user back, so other screens see the new avatar without a
                    // refetch.
                    User user = App.getInstance().getCurrentUser();
                    user.getProfile().setImage(response.result.getImage());
                    App.getInstance().setUser(user);
                    mCamera.setVisibility(View.GONE);
                    ImageLoader.getInstance().load(new File(filePath)).placeholder(R.drawable.ic_default_avatars).centerCrop().transform(new ImageTransform(8)).fit().into(mIcon);
                } else if (!response.result.isExpire()) {
                    // Token 过期不需要提示
                    ToastUtils.show(activity, response.result.getMessage());
                }
            }
        });
        // The tag lets onDestroyView cancel this upload if the view goes away first.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * 保存用户信息
     */
    private boolean saveProfile(String username, String description) {
        // Returns false only for an empty name (the caller has already trimmed it), after showing
        // a toast. True means the request was queued, not that it succeeded.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(activity, R.string.empty_name_tips);
            return false;
        } else {
            // Name, signature and the sex picked on this page are sent, with an empty contact attached.
            User user = new User();
            Profile profile = new Profile();
            Contact contact = new Contact();
            profile.setContact(contact);
            // sexIndex stays -1 unless the dialog was used, so an untouched sex is not sent.
            if (sexIndex >= 0) {
                profile.setSex(String.valueOf(sexIndex));
            }
            user.setUsername(username);
            user.setSignature(description);
            // A charger number typed on this page while none is set (the user ID shown stands for none).
            String number = mChargerNumberEdit.getText().toString().trim();
            // For example, with ID "1024" and no eid, field text "1024" sends no eid while "ab_3"
            // sends eid "ab_3". Once an eid exists it is never sent again.
            if (TextUtils.isEmpty(chargerNumber) && !number.isEmpty() && !number.equals(App.getInstance().getCurrentUser().getId())) {
                user.setEid(number);
            }
            user.setProfile(profile);
            final LoadingDialog loadingDialog = DialogHelper.createLoadingDialog(activity);
            ApiRequest request = UserApi.updateUser(user, null, new ApiRequest.ResponseListener<User.Login>() {
                @Override
                public void onError(VolleyError error) {
                    loadingDialog.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<User.Login> response) {
                    loadingDialog.dismiss();
                    if (response.result.isSuccess()) {
                        // The returned profile replaces the cached current user, and the page then
                        // closes with RESULT_OK.
                        App.getInstance().setUser(response.result.getProfile());
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else if (!response.result.isExpire()) {
                        // Token 过期不需要提示
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
            return true;
        }
    }

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    /**
     * 裁剪头像
     */
    private void cropAvatar(Resource resource) {
        try {
            Uri uri = Uri.fromFile(new File(resource.getFilePath()));
            // The output file is created before the intent is built, so the result handler can
            // find the cropped image through cropOutput.
            cropOutput = MediaStorage.createImageFile();
            Intent intent = CropUtils.getCropIntent(uri, Uri.fromFile(cropOutput), 1, 1, 400, 400);
            Navigator.startForResult(this, intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, R.string.msg_no_crop);
        } catch (Exception e) {
            // Any other failure, such as creating the output file, lands here and shows
            // msg_no_sdcard.
            ToastUtils.show(activity, R.string.msg_no_sdcard);
        }
    }

    /**
     * 更新标题栏
     */
    private void updateHeaderTitle() {
        // Skipped when no user is set. Each call inflates a fresh TextView and replaces the
        // header's center view.
        if (user != null) {
            TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.header_center, null);
            textView.setText(user.getUsername());
            mHeader.setCenterView(textView, null);
        }
    }

    private void fetchUser() {
        // Requires user to be non-null, since the ID is read from it. There are no loading dialog
        // and no toast for a non-success result.
        ApiRequest request = UserApi.getUserInfo(this.user.getId(), new ApiRequest.ResponseListener<User.Info>() {
            @Override
            public void onError(VolleyError error) {
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<User.Info> response) {
                if (response.result.isSuccess()) {
                    user = response.result.getUser();
                    // The cache is updated only when the fetched user equals the signed-in user,
                    // so viewing someone else never overwrites the cache.
                    if (App.getInstance().isLogin() && App.getInstance().getCurrentUser().equals(user)) {
                        App.getInstance().setUser(user);
                    }
                    if (viewReady) {
                        bindUser(user);
                        updateHeaderTitle();
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    @Override
	protected String getTitle() {
		// Fixed title returned to BaseFragment, the same for every user shown.
		return "用户信息";
	}

    /**
     * Position last chosen in the sex dialog, or -1 for none; saveProfile sends it as the sex
     * value.
     */
    private int sexIndex = -1;

    public void showSexDialog() {
        // R.array.sex is the same array bindUser indexes, so dialog positions and stored sex
        // values agree.
        final String[] sexItems = getResources().getStringArray(R.array.sex);
        AlertDialog dialog=new AlertDialog.Builder(getActivity()).setItems(sexItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sexIndex = which;
                mUserSexText.setText(sexItems[which]);
                // 判断性别与原值是否相同
                if(!oldSex.equals(sexItems[which])){
                    refreshSaveButton();
                }
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the host activity before delegating, so back always closes the whole page.
        activity.finish();
        return super.onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onViewCreated, so mHeader is already injected here.
        updateHeaderTitle();
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity, mUserNameEdit);
                activity.finish();
            }
        });
        // In edit mode, save starts hidden and setupHeaderBack greys and disables it. cancelText
        // is not attached until refreshSaveButton swaps it in.
        if(editMode){
            // 保存
            rightText = new AutoScaleTextView(activity);
            rightText.setSingleLine();
            rightText.setTextColor(getResources().getColor(R.color.main_color_normal));
            rightText.setGravity(Gravity.CENTER);
            rightText.setText(getResources().getString(R.string.save));
            rightText.setVisibility(View.GONE);
            mHeader.setRightView(rightText, saveListener);
            // 取消
            cancelText = new AutoScaleTextView(activity);
            cancelText.setSingleLine();
            cancelText.setTextColor(getResources().getColor(R.color.main_color_normal));
            cancelText.setGravity(Gravity.CENTER);
            cancelText.setText("取消");
            setupHeaderBack();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The user's eid as last bound; null or blank means no charger number has been chosen yet.
     */
    private String chargerNumber;

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped entirely, including codes that would
        // otherwise reach super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 1 to 3 are read as picker results; only the first selected resource is
                // cropped.
                case 1:
                case 2:
                case 3:
                    ArrayList<Resource> resources = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
                    if (resources != null && resources.size() > 0) {
                        cropAvatar(resources.get(0));
                    }
                    break;
                case REQUEST_CROP:
                    // The crop activity may return without writing the file, hence the existence
                    // check before uploading.
                    if (cropOutput != null && cropOutput.exists()) {
                        Resource resource = new Resource();
                        resource.setFilePath(cropOutput.getPath());
                        uploadAvatar(resource);
                    }
                    break;
                // Editors launched from OnClick with code 13 return here. Refetching updates the
                // fields and, for one's own profile, the cache.
                case 13:
                    // 重新获取用户信息
                    fetchUser();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Set only in onCreate; it decides which rows respond and whether the header gets save and
     * cancel.
     */
    private boolean editMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as cancelled, so closing without changes reports RESULT_CANCELED; an avatar
        // upload or a save switches it to OK.
        activity.setResult(Activity.RESULT_CANCELED);
        // Opened without arguments (from the My tab), the page shows one's own profile.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        if(bundle != null){
            user = (User) bundle.getSerializable(DATA_KEY);
            // 判断是否可以编辑，主要用于自己查看自己的个人信息
            if(user==null || (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().equals(user))){
                user = App.getInstance().getCurrentUser();
                editMode = true;
            }
            // 未登录禁止编辑模式
            if(!App.getInstance().isLogin()){
                editMode = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_info, null);
        // The annotated fields stay null until this call binds them to the inflated root.
        ButterKnife.inject(this, rootView);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before the reset so callbacks still in flight skip binding; cancelAll then drops
        // any queued requests that carry this tag.
        viewReady = false;
        ButterKnife.reset(this);
        RequestManager.getInstance().cancelAll(requestTag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before bindUser so that a fetch response arriving from here on may bind.
        viewReady = true;
        bindUser(user);
        // Edit mode trusts the cached current user; view-only mode also asks the server for fresh
        // data.
        if (!editMode) {
            fetchUser();
        }
        // 充电号控件，禁止输入中文
        mChargerNumberEdit.setKeyListener(new NumberKeyListener(){
            //重写getAcceptedChars方法，设置可输入的字符
            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }
            // An instance field initialised when the listener is constructed, before any key event
            // calls getAcceptedChars.
            char[] acceptedChars = "qwertyuioplkjhgfdsazxcvbnm'_QWERTYUIOPLKJHGFDSAZXCVBNM0123456789".toCharArray();

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            }
        });
        // 资料完整性
        if(User.isComplete()){
            mCompleteBtn.setVisibility(View.VISIBLE);
            mUnCompleteBtn.setVisibility(View.GONE);
        }else{
            mCompleteBtn.setVisibility(View.GONE);
            mUnCompleteBtn.setVisibility(View.VISIBLE);
        }
        mUserId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick (View view){
                // Copies the whole label, prefix included. Returning true consumes the long press.
                DialogHelper.copyText(activity, mUserId.getText().toString());
                return true;
            }
        });
    }

    /**
     * Attached to the three edit fields by bindUser. Its callbacks are empty, so typing by itself
     * never enables save.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
    };

    private void refreshSaveButton(){
        // The null checks matter because both header texts exist only in edit mode.
        if(this.cancelText!=null && mHeader!=null){
            mHeader.setLeftView(this.cancelText, cancelListener);
        }
        if(this.rightText != null && mHeader != null){
            rightText.setVisibility(View.VISIBLE);
            mHeader.getmRight().setEnabled(true);
            rightText.setTextColor(getResources().getColor(R.color.main_color_normal));
        }
    }

    /**
     * 左上角取消按钮事件
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        // Rebinds from the cached current user to discard typed text, restores the back button
        // with save disabled, and switches each row back from its edit field to its text view.
        public void onClick(View v) {
            // 得到保存的用户对象
            bindUser(App.getInstance().getCurrentUser());
            // 恢复返回按钮
            setupHeaderBack();
            // 隐藏输入法
            KeyboardUtils.hideKeyboard(activity, mUserNameEdit);
            // 显示用户名
            mUserNameEdit.setVisibility(View.GONE);
            mUserNameText.setVisibility(View.VISIBLE);
            // 显示充电号
            mChargerNumberEdit.setVisibility(View.GONE);
            mChargerNumberText.setVisibility(View.VISIBLE);
            // 显示用户签名
            mUserDescriptionEdit.setVisibility(View.GONE);
            mUserDescriptionText.setVisibility(View.VISIBLE);
        }
    };

    private void setupHeaderBack(){
        // Same back behaviour as in onActivityCreated: hide the keyboard, then finish.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity, mUserNameEdit);
                activity.finish();
            }
        });
        if (rightText != null && mHeader != null) {
            // Greys the save label and disables the header's right slot until refreshSaveButton
            // turns it on again.
            rightText.setTextColor(getResources().getColor(R.color.darker_gray));
            mHeader.getmRight().setEnabled(false);
        }
    }

    /**
     * Save label, created only in edit mode and hidden until refreshSaveButton.
     */
    private AutoScaleTextView rightText;

    /**
     * Cancel label, swapped into the left slot by refreshSaveButton.
     */
    private AutoScaleTextView cancelText;

    /**
     * 右上角保存按钮事件
     */
    View.OnClickListener saveListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Validation runs only while no charger number is set. For example, "ab_3" matches the
            // pattern and asks for confirmation first; "3ab" or "a" only shows the rule toast;
            // text equal to the user ID, or empty, saves directly without an eid.
            if(chargerNumber == null || chargerNumber.trim().equals("")){
                if(!App.getInstance().getCurrentUser().getId().equals(mChargerNumberEdit.getText().toString().trim())
                        && !mChargerNumberEdit.getText().toString().trim().equals("")
                        && !Pattern.compile("^[a-zA-Z]\\w{1,15}$").matcher(mChargerNumberEdit.getText().toString().trim()).matches()){
                    ToastUtils.show(activity, "充电号由2~16个字母,数字,下划线组成(必须字母开头)");
                }else{
                    if(!App.getInstance().getCurrentUser().getId().equals(mChargerNumberEdit.getText().toString().trim())
                            && !mChargerNumberEdit.getText().toString().trim().equals("")){
                        DialogHelper.createChargerNumberDialog(activity, mChargerNumberEdit.getText().toString(),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        saveProfile(mUserNameEdit.getText().toString().trim(), mUserDescriptionEdit.getText().toString().trim());
                                    }
                                }
                        ).show();
                    }else{
                        saveProfile(mUserNameEdit.getText().toString().trim(), mUserDescriptionEdit.getText().toString().trim());
                    }
                }
            }else{
                saveProfile(mUserNameEdit.getText().toString().trim(), mUserDescriptionEdit.getText().toString().trim());
            }
        }
    };

    @OnClick({  R.id.user_header_layout,
            R.id.user_name_layout,
            R.id.charger_number_layout,
            R.id.user_sex_layout,
            R.id.user_place_layout,
            R.id.user_car_type_layout,
            R.id.user_description_layout,
            R.id.charger_code_layout
    })
    public void OnClick(View v) {
        final int id = v.getId();
        // In view-only mode the header row opens the photo viewer with a single avatar URL,
        // starting at position 0.
        if(!editMode && id == R.id.user_header_layout){
            // 查看图片
            Intent intent = new Intent(activity, PhotoActivity.class);
            ArrayList<String> photos = new ArrayList<String>();
            photos.add(ImageUrls.getImageUrl(user.getProfile().getImage()));
            intent.putStringArrayListExtra("urls", photos);
            intent.putExtra("position", 0);
            intent.putExtra("isPortrait", true);
            activity.startActivity(intent);
        }
        // Only the charger code row reaches this switch in view-only mode; it opens for any shown
        // user.
        if(editMode || id == R.id.charger_code_layout){
            Bundle bundle = null;
            switch (id) {
                case R.id.user_header_layout:
                    bundle = new Bundle();
                    // pickImage is called with 1, and its results come back through
                    // onActivityResult under codes 1 to 3.
                    pickImage(bundle, 1);
                    break;
                case R.id.user_name_layout:
                    bundle = new Bundle();
                    bundle.putString("data", user.getUsername());
                    // Code 13 makes onActivityResult refetch the user once the editor returns OK.
                    Navigator.startForResult(this, EditNickFragment.class, bundle, 13);
                    break;
                case R.id.charger_number_layout:
                    // The charger number editor opens only while no number is set.
                    if(chargerNumber == null || chargerNumber.trim().equals("")){
                        bundle = new Bundle();
                        bundle.putString(DATA_KEY, chargerNumber);
                        Navigator.startForResult(this, EditChargerNumberFragment.class, 13);
                    }
                    break;
                case R.id.user_sex_layout:
                    // oldSex is captured before the dialog, and both keyboards are hidden so they
                    // don't cover it.
                    oldSex = mUserSexText.getText().toString();
                    KeyboardUtils.hideKeyboard(getActivity(), mUserNameEdit);
                    KeyboardUtils.hideKeyboard(getActivity(), mUserDescriptionEdit);
                    showSexDialog();
                    break;
                case R.id.charger_code_layout:
                    bundle = new Bundle();
                    bundle.putSerializable("data", user);
                    Navigator.start(this, ChargerCodeFragment.class, bundle);
                    break;
                case R.id.user_car_type_layout:
                    Navigator.start(this, MyCarFragment.class);
                    break;
                case R.id.user_description_layout:
                    bundle = new Bundle();
                    bundle.putString("data", user.getSignature());
                    Navigator.startForResult(this, EditDescriptionFragment.class, bundle, 13);
                    break;
                case R.id.user_place_layout:
                    bundle = new Bundle();
                    // Opens the contact editor in edit mode; returning under code 13 triggers a
                    // refetch.
                    bundle.putInt("from", ContactWayFragment.MODE_EDIT);
                    Navigator.startForResult(this, ContactWayFragment.class, bundle, 13);
                    break;
            }
        }
    }
}
