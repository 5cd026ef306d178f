/*
 * Drives a form for adding or editing a charging device in one of three modes, AC, DC or
 * industrial socket. The mode is held in deviceType and changed with three radio buttons.
 * Switching mode first gathers the visible form into a DeviceInfo for the mode being left, using
 * collectDeviceInfo, then redraws the form from the stored DeviceInfo of the new mode, using
 * showDeviceInfo, so each mode keeps its own draft. isInputValid checks the visible fields, the
 * extra interface rows and, through checkInterfaces, the photo grid. Photos reach the shared items
 * list through onActivityResult, and photoPosition names the grid slot being replaced.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DeviceInfo;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.obvezo.Navigator;
import com.obvezo.dialog.PhotoSourceDialog;
import com.obvezo.mediapicker.MediaStorage;
import com.obvezo.mediapicker.Resource;
import com.obvezo.utils.IntentUtils;
import com.obvezo.view.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides getTitle, getLayoutId, isInputValid, collectDeviceInfo, addInterface and
 * checkInterfaces from AddDeviceBaseFragment. It works on parent fields such as items,
 * mInterfaceContainer, interfaceViews, photoPosition, deviceAdapter, mGridView and the shared text
 * fields (mFactory, mDeviceType, mRemark, mChargerCode, mProductDate). These lists and views are
 * shared by all three modes, so each mode switch must rebuild items and the interface rows, and it
 * does.
 */
public class AddDeviceACFragment extends AddDeviceBaseFragment {

    /**
     * Limits the items list in industrial mode only. A trailing empty placeholder slot is added
     * only while items.size() is below 9, so the placeholder rule never grows the grid past nine
     * entries. AC and DC modes use a fixed list of seven slots and never read this value.
     */
    public static final int MAX_PHOTO_COUNT = 9;
    /**
     * Mode codes stored through DeviceInfo.setDeviceType and compared with deviceType throughout.
     * showDeviceInfo chooses its branch from the type inside the DeviceInfo it receives, not from
     * deviceType, so a holder must carry one of these three values before it is shown.
     */
    public static final int TYPE_DC = 1;
    public static final int TYPE_AC = 2;
    public static final int TYPE_INDUSTRY = 3;

    /**
     * Created in onCamera just before the camera intent is launched with REQUEST_CODE_CAMERA.
     * onActivityResult reads its absolute path when that request returns OK, so the same instance
     * must survive the round trip to the camera app.
     */
    private File photoFile;
    /**
     * Request code for the camera intent. It differs from codes 1, 2 and 4, which onActivityResult
     * treats as picker results that carry a "select_result" list.
     */
    private static final int REQUEST_CODE_CAMERA = 100;

    /**
     * Current mode, starting as AC to match the seven AC/DC photo slots that onViewCreated builds.
     * Validation, collection and every listener read it at the moment they run. A delete listener
     * created in an earlier mode therefore renumbers the container chosen by the mode that is
     * current when it is clicked.
     */
    private int deviceType = TYPE_AC;
    /**
     * Id of the mode radio button that matches deviceType. Each branch of showDeviceInfo sets both
     * fields together.
     */
    private int checkedTypeId = R.id.radioButton_ac;

    /**
     * Stores the factory string under the key "factory" in the given extras and uses that same
     * Bundle as the fragment arguments. extras must be non-null, and the caller's Bundle gains the
     * "factory" entry.
     */
    public static AddDeviceACFragment newInstance(String factory, Bundle extras) {
        AddDeviceACFragment fragment = new AddDeviceACFragment();
        extras.putString("factory", factory);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * True while the custom current toggle image is on. In AC mode it overrides the four fixed
     * current buttons in both isInputValid and collectDeviceInfo. The limited-current group
     * listener sets it back to false on every change of that group, clears included.
     */
    private boolean selfdefCurrentChecked = false;

    /**
     * Per-mode drafts. On a mode switch the form is collected into the holder of the mode being
     * left and the holder of the target mode is shown, so values typed in one mode return when the
     * user goes back to it. Each starts as an empty DeviceInfo, and its type is set just before it
     * is shown.
     */
    private DeviceInfo acDeviceInfo = new DeviceInfo();
    private DeviceInfo dcDeviceInfo = new DeviceInfo();
    private DeviceInfo industryDeviceInfo = new DeviceInfo();

    @InjectView(R.id.factoryInfo_switch) SwitchButton mSwitchButtonFactoryInfo;
    @InjectView(R.id.radioButton_ac) RadioButton mRadioButtonAC;
    @InjectView(R.id.radioButton_dc) RadioButton mRadioButtonDC;
    @InjectView(R.id.radioButton_injusty) RadioButton mRadioButtonInjusty;
    /**
     * AC maximum power. The voltage and current listeners fill it with text of the form "%.1fkW",
     * one decimal digit plus the unit. It stays editable, and collectDeviceInfo stores whatever
     * text it holds.
     */
    @InjectView(R.id.edit_supportedPower) EditText mSupportedPower;
    /**
     * AC voltages are CheckBoxes, not one radio group, so both can be on at once.
     * collectDeviceInfo then stores a minimum of 220 and a maximum of 380.
     */
    @InjectView(R.id.checkbox_380v) CheckBox m380v;
    @InjectView(R.id.checkbox_220v) CheckBox m220v;
    @InjectView(R.id.radioButton_16a) RadioButton m16a;
    @InjectView(R.id.radioButton_10a) RadioButton m10a;
    @InjectView(R.id.radioButton_63a) RadioButton m63a;
    @InjectView(R.id.radioButton_32a) RadioButton m32a;
    /**
     * Custom AC current, used when selfdefCurrentChecked is true. onViewCreated limits it to two
     * digits, so it holds a value from 0 to 99 as text.
     */
    @InjectView(R.id.radioButton_selfdefEdit) EditText mEditSelfdef;
    @InjectView(R.id.radioButton_czs) RadioButton mRadioCZS;
    @InjectView(R.id.radioButton_qts) RadioButton mRadioQTS;
    @InjectView(R.id.radioButton_china) RadioButton mRadioChina;
    @InjectView(R.id.radioButton_europe) RadioButton mRadioEurope;
    @InjectView(R.id.txt_factory) EditText mTxtFactory;
    /**
     * ImageView that acts as the custom current toggle. Its checked or unchecked drawable is kept
     * in step with selfdefCurrentChecked wherever that flag changes.
     */
    @InjectView(R.id.radioButton_selfdefToggle) ImageView mSelfdefA;
    /**
     * ACDCPower and contentPowerACDC wrap the AC/DC electrical section and are hidden in
     * industrial mode. contentAC and contentDC hold the fields of each mode, and which one is
     * visible depends on both deviceType and mSwitchButtonACDC.
     */
    @InjectView(R.id.ac_dc_power) View ACDCPower;
    @InjectView(R.id.ac_dc_power_layout) View contentPowerACDC;
    @InjectView(R.id.content_ac) View contentAC;
    @InjectView(R.id.content_dc) View contentDC;
    @InjectView(R.id.content_injusty) View contentInjusty;
    //输入最小电流
    @InjectView(R.id.edit_minCurrent) EditText mMinCurrent;
    //输入最大电流
    @InjectView(R.id.edit_maxCurrent) EditText mMaxCurrent;
    //输入最小电压
    @InjectView(R.id.edit_minVoltage) EditText mMinVoltage;
    //输入最大电压
    @InjectView(R.id.edit_maxVoltage) EditText mMaxVoltage;
    //输入最小功率
    @InjectView(R.id.edit_minPower) EditText mMinPower;
    //输入最大功率
    @InjectView(R.id.edit_maxPower) EditText mMaxPower;
    /**
     * When this switch is off, isInputValid skips every AC and DC electrical check, and both
     * contentAC and contentDC are hidden. showDeviceInfo turns it on only when a stored draft has
     * at least one non-empty electrical value.
     */
    @InjectView(R.id.power_switch) SwitchButton mSwitchButtonACDC;
    /**
     * addPhotoLayout and mGridView are shown one at a time. While the grid is hidden the layout
     * invites the first batch of photos, and checkInterfaces rejects the form until the grid
     * becomes visible.
     */
    @InjectView(R.id.add_photo_layout) View addPhotoLayout;
    /**
     * Holds the production date and charger id fields. It is shown or hidden by
     * mSwitchButtonFactoryInfo and by showDeviceInfo.
     */
    @InjectView(R.id.factoryInfo_content) View factoryInfoContentView;

    //交流限制电流
    @InjectView(R.id.radioGroup_limitedCurrent)
    RadioGroup mRadioGroupLimitedCurrent;
    //交流接口类型
    @InjectView(R.id.radioGroup_interfaceType)
    RadioGroup mRadioGroupInterfaceType;
    //交流接口标准
    @InjectView(R.id.radioGroup_interfaceStandard)
    RadioGroup mRadioGroupInterfaceStandard;

    //工业用电
    @InjectView(R.id.injusty_radioGroup_limitedVoltage)    RadioGroup injustyRadioGroupLimitedVoltage;
    /**
     * The first industrial socket's voltages sit in one radio group, so at most one is chosen,
     * unlike the AC checkboxes. The current choices are 8, 10, 16 and 32 A, and the voltage
     * listener hides 8 and 10 A while 380 V is selected.
     */
    @InjectView(R.id.injusty_radioButton_8a)    RadioButton injusty8a;
    @InjectView(R.id.injusty_radioButton_16a)    RadioButton injusty16a;
    @InjectView(R.id.injusty_radioButton_10a)   RadioButton injusty10a;
    @InjectView(R.id.injusty_radioButton_32a)    RadioButton injusty32a;
    @InjectView(R.id.injusty_radioButton_220v)    RadioButton injusty220v;
    @InjectView(R.id.injusty_radioButton_380v)    RadioButton injusty380v;
    @InjectView(R.id.injusty_radioGroup_limitedCurrent)    RadioGroup injustyRadioGroupLimitedCurrent;
    @InjectView(R.id.injusty_edit_supportedPower)    EditText injustySupportedPowerEdit;
    /**
     * Delete control of the first industrial socket. onViewCreated hides it, so that socket can't
     * be removed.
     */
    @InjectView(R.id.injusty_layout_delInterface)    View  injustyDelLayout;
    @InjectView(R.id.injusty_example_for_europe)   ImageView injustyEurope;
    @InjectView(R.id.injusty_example_for_china)    ImageView injustyChinaImg;
    @InjectView(R.id.injusty_radioGroup_interfaceStandard)
    RadioGroup injustyRadioGroupInterfaceStandard;
    @InjectView(R.id.injusty_radioButton_europe)    RadioButton injustyRadioButtonEurope;
    @InjectView(R.id.injusty_radioButton_china)    RadioButton injustyRadioButtonChina;
    /**
     * Holds the extra industrial socket rows, numbered from 2. AC and DC extra rows go into the
     * parent's mInterfaceContainer instead.
     */
    @InjectView(R.id.injusty_layout_interfaceContainer)    LinearLayout injustyInterfaceContainer;

    @Override
    protected String getTitle() {
        return "交流充电桩";
    }


    /**
     * 重新设置附加接口的编号
     *
     * @param dType
     */
    public void updateInterfaceNumbers(int dType) {

        // Relabels extra rows by position after one is deleted. Child i gets label i + 2 because
        // label 1 belongs to the fixed first interface. Example: deleting the middle row of rows
        // 2, 3, 4 leaves two children relabelled 2 and 3. AC and DC share mInterfaceContainer and
        // the acdc_interface_number id, while industrial rows use their own container and id.
        switch (dType) {
            case TYPE_AC:
            case TYPE_DC:
                int childCount = mInterfaceContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    //附加接口编号从2开始
                    ((TextView) mInterfaceContainer.getChildAt(i).findViewById(R.id.acdc_interface_number)).setText(String.valueOf(i + 2));
                }
                break;
            case TYPE_INDUSTRY:
                childCount = injustyInterfaceContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    //附加接口编号从2开始
                    ((TextView) injustyInterfaceContainer.getChildAt(i).findViewById(R.id.injusty_interface_number)).setText(String.valueOf(i + 2));
                }
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_ac;
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure with one toast. The order
     * is: name and maker, AC or DC electrics when the switch is on, first-interface type and
     * standard for AC/DC, the first industrial socket, each AC/DC extra row, each industrial extra
     * row, and finally the photos through checkInterfaces. Each mode-specific check carries its
     * own deviceType test, so fields in hidden sections are ignored, not cleared.
     */
    @Override
    protected boolean isInputValid() {
        // mFactory and mDeviceType are parent fields. Empty text in either blocks saving in every
        // mode.
        if (TextUtils.isEmpty(mFactory.getText().toString())) {
            ToastUtils.show(activity, R.string.error_input_hint_factory);
            return false;
        }

        if (TextUtils.isEmpty(mDeviceType.getText().toString())) {
            ToastUtils.show(activity, R.string.error_input_hint_device_type);
            return false;
        }

        //交直流相关参数输入校验
        if (mSwitchButtonACDC.isChecked()) {
            // AC needs at least one voltage box on. The current may come from one of the four
            // radio buttons, or from the custom field when selfdefCurrentChecked is true and the
            // field is non-empty.
            if (deviceType == TYPE_AC) {
                if (!m220v.isChecked() && !m380v.isChecked()) {
                    ToastUtils.show(activity, R.string.error_input_hint_limited_voltage);
                    return false;
                }
                // getCheckedRadioButtonId returns -1 when nothing is checked, and -1 matches none
                // of the four ids. This block is therefore entered both when no choice was made
                // and when the custom choice is active, and the inner test tells the two apart.
                // Example: a cleared group with the toggle on and text "40" passes, while a
                // cleared group with the toggle off fails.
                if (m16a.getId() != mRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                        && m10a.getId() != mRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                        && m32a.getId() != mRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                        && m63a.getId() != mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                    if (selfdefCurrentChecked) {
                        if (TextUtils.isEmpty(mEditSelfdef.getText().toString())) {
                            ToastUtils.show(activity, R.string.error_input_hint_limited_current);
                            return false;
                        }
                    } else {
                        ToastUtils.show(activity, R.string.error_input_hint_limited_current);
                        return false;
                    }
                }

                //交流充电桩只校验最大功率
                if (TextUtils.isEmpty(mSupportedPower.getText().toString())) {
                    ToastUtils.show(activity, R.string.error_input_hint_supported_power);
                    return false;
                }
            } else if (deviceType == TYPE_DC) {
                if (TextUtils.isEmpty(mMaxVoltage.getText().toString())) {
                    ToastUtils.show(activity, R.string.error_input_hint_limited_voltage);
                    return false;
                }
                if (TextUtils.isEmpty(mMaxCurrent.getText().toString())) {
                    ToastUtils.show(activity, R.string.error_input_hint_limited_current);
                    return false;
                }
                if (TextUtils.isEmpty(mMaxPower.getText().toString())) {
                    ToastUtils.show(activity, R.string.error_input_hint_supported_power);
                    return false;
                }
            }
        }
        //接口类型和标准参数输入校验
        if (R.id.radioButton_czs != mRadioGroupInterfaceType.getCheckedRadioButtonId()
                && R.id.radioButton_qts != mRadioGroupInterfaceType.getCheckedRadioButtonId() && (deviceType == TYPE_AC || deviceType == TYPE_DC)) {
            ToastUtils.show(activity, R.string.error_input_hint_interface_type);
            return false;
        }

        if (R.id.radioButton_china != mRadioGroupInterfaceStandard.getCheckedRadioButtonId()
                && R.id.radioButton_europe != mRadioGroupInterfaceStandard.getCheckedRadioButtonId() && (deviceType == TYPE_AC || deviceType == TYPE_DC)) {
            ToastUtils.show(activity, R.string.error_input_hint_interface_standard);
            return false;
        }

        //工业用电参数输入校验
        if ((injusty220v.getId() != injustyRadioGroupLimitedVoltage.getCheckedRadioButtonId()
                && injusty380v.getId() != injustyRadioGroupLimitedVoltage.getCheckedRadioButtonId()) && deviceType == TYPE_INDUSTRY) {
            ToastUtils.show(activity, R.string.error_input_hint_limited_voltage);
            return false;
        }
        if ((injusty16a.getId() != injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                && injusty32a.getId() != injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                && injusty8a.getId() != injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                && injusty10a.getId() != injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()) && deviceType == TYPE_INDUSTRY) {
            ToastUtils.show(activity, R.string.error_input_hint_limited_current);
            return false;
        }
        if (TextUtils.isEmpty(injustySupportedPowerEdit.getText().toString()) && deviceType == TYPE_INDUSTRY) {
            ToastUtils.show(activity, R.string.error_input_hint_supported_power);
            return false;
        }
        if (R.id.injusty_radioButton_china != injustyRadioGroupInterfaceStandard.getCheckedRadioButtonId()
                && R.id.injusty_radioButton_europe != injustyRadioGroupInterfaceStandard.getCheckedRadioButtonId() && deviceType == TYPE_INDUSTRY) {
            ToastUtils.show(activity, R.string.error_input_hint_interface_standard);
            return false;
        }

        // Each AC/DC extra row is a LinearLayout inflated from an interface item layout whose
        // radio buttons reuse the main layout ids. findViewById on the row therefore returns the
        // row's own copies, not those of the first interface. The loop also runs in industrial
        // mode, but every check inside it is gated to AC or DC.
        int childCount = mInterfaceContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout interfaceChildContent = (LinearLayout) mInterfaceContainer.getChildAt(i);
            RadioGroup rowTypeGroup = (RadioGroup) interfaceChildContent.findViewById(R.id.radioGroup_interfaceType);
            RadioButton rowCzs = (RadioButton) interfaceChildContent.findViewById(R.id.radioButton_czs);
            RadioButton rowQts = (RadioButton) interfaceChildContent.findViewById(R.id.radioButton_qts);
            RadioGroup rowStandardGroup = (RadioGroup) interfaceChildContent.findViewById(R.id.radioGroup_interfaceStandard);
            RadioButton rowChina = (RadioButton) interfaceChildContent.findViewById(R.id.radioButton_china);
            RadioButton rowEurope = (RadioButton) interfaceChildContent.findViewById(R.id.radioButton_europe);

            // A row must have both a type and a standard. The first incomplete row stops the loop,
            // so later rows are not inspected until it is fixed.
            if (rowCzs.getId() != rowTypeGroup.getCheckedRadioButtonId()
                    && rowQts.getId() != rowTypeGroup.getCheckedRadioButtonId()
                    && (deviceType == TYPE_AC || deviceType == TYPE_DC)) {
                ToastUtils.show(activity, R.string.error_input_hint_interface_type);
                return false;
            }
            if (rowChina.getId() != rowStandardGroup.getCheckedRadioButtonId()
                    && rowEurope.getId() != rowStandardGroup.getCheckedRadioButtonId()
                    && (deviceType == TYPE_AC || deviceType == TYPE_DC)) {
                ToastUtils.show(activity, R.string.error_input_hint_interface_standard);
                return false;
            }
        }

        //工业用电参数输入校验
        int injustyChildCount = injustyInterfaceContainer.getChildCount();
        // Industrial extra rows are checked the same way as the first socket: voltage by
        // isChecked, current by comparing the group's checked id with the four current ids, a
        // non-empty power text, and a standard.
        for (int i = 0; i < injustyChildCount; i++) {
            LinearLayout interfaceChildContent = (LinearLayout) injustyInterfaceContainer.getChildAt(i);
            RadioGroup rowStandardGroup = (RadioGroup) interfaceChildContent.findViewById(R.id.injusty_radioGroup_interfaceStandard);
            RadioButton rowChina = (RadioButton) interfaceChildContent.findViewById(R.id.injusty_radioButton_china);
            RadioButton rowEurope = (RadioButton) interfaceChildContent.findViewById(R.id.injusty_radioButton_europe);

            RadioButton mInjustyRadioButton220v = (RadioButton) interfaceChildContent.findViewById(R.id.injusty_radioButton_220v);
            RadioButton mInjustyRradioButton380v = (RadioButton) interfaceChildContent.findViewById(R.id.injusty_radioButton_380v);
            RadioGroup mInjustyRadioGroupLimitedCurrent = (RadioGroup) interfaceChildContent.findViewById(R.id.injusty_radioGroup_limitedCurrent);
            RadioButton mInjustyRadioButton16a = (RadioButton) interfaceChildContent.findViewById(R.id.injusty_radioButton_16a);
            RadioButton mInjustyRadioButton32a = (RadioButton) interfaceChildContent.findViewById(R.id.injusty_radioButton_32a);
            EditText mInjustyEditSupportedPower = (EditText) interfaceChildContent.findViewById(R.id.injusty_edit_supportedPower);

            if (!mInjustyRadioButton220v.isChecked() &&
                    !mInjustyRradioButton380v.isChecked() && deviceType == TYPE_INDUSTRY) {
                ToastUtils.show(activity, R.string.error_input_hint_limited_voltage);
                return false;
            }
            if ((mInjustyRadioButton16a.getId() != mInjustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                    && mInjustyRadioButton32a.getId() != mInjustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                    && R.id.injusty_radioButton_8a != mInjustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                    && R.id.injusty_radioButton_10a != mInjustyRadioGroupLimitedCurrent.getCheckedRadioButtonId())
                    && deviceType == TYPE_INDUSTRY) {
                ToastUtils.show(activity, R.string.error_input_hint_limited_current);
                return false;
            }
            if (TextUtils.isEmpty(mInjustyEditSupportedPower.getText().toString())
                    && deviceType == TYPE_INDUSTRY) {
                ToastUtils.show(activity, R.string.error_input_hint_supported_power);
                return false;
            }

            if (rowChina.getId() != rowStandardGroup.getCheckedRadioButtonId()
                    && rowEurope.getId() != rowStandardGroup.getCheckedRadioButtonId()
                    && deviceType == TYPE_INDUSTRY) {
                ToastUtils.show(activity, R.string.error_input_hint_interface_standard);
                return false;
            }
        }
        // The photo check comes last, so field errors are reported before missing photos.
        return checkInterfaces();
    }

    /**
     * Builds a new DeviceInfo from the form for the current mode only. It serves both for saving
     * and for stashing a draft on a mode switch, so it reads whatever state the form is in, and an
     * unset choice just leaves the matching setter uncalled. Interface type codes are 2 for czs
     * and 1 for qts, standards are 1 for china and 2 for europe, and industrial sockets carry type
     * 0. In each mode the interface list starts with the fixed first interface, followed by each
     * extra row in container order.
     */
    @Override
    protected DeviceInfo collectDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        switch (deviceType) {
            case TYPE_INDUSTRY:
                deviceInfo.setDeviceType(TYPE_INDUSTRY);
                deviceInfo.setDeviceInterfaceType(0);//工业用电没有接口类型,接口类型默认为0；
                deviceInfo.setDeviceName(mDeviceType.getText().toString());
                deviceInfo.setDeviceProductor(mFactory.getText().toString());
                deviceInfo.setDeviceDescription(mRemark.getText().toString());
                deviceInfo.setDeviceChargerId(mChargerCode.getText().toString());
                if (injustyRadioButtonChina.getId() == injustyRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(1);
                } else if (injustyRadioButtonEurope.getId() == injustyRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(2);
                }

                deviceInfo.setDeviceProductDate(mProductDate.getText().toString());

                // Voltage is stored as a min/max pair of strings: 220 alone gives 220/220, 380
                // alone gives 380/380, and both give 220/380. The minimum is first set to an empty
                // string, so it is defined even when no voltage is chosen, while the maximum is
                // then left at the DeviceInfo default.
                deviceInfo.setDeviceMinVoltage("");
                if (injusty380v.isChecked() && injusty220v.isChecked()) {
                    deviceInfo.setDeviceMinVoltage("220");
                    deviceInfo.setDeviceMaxVoltage("380");
                } else if (injusty380v.isChecked()) {
                    deviceInfo.setDeviceMinVoltage("380");
                    deviceInfo.setDeviceMaxVoltage("380");
                } else if (injusty220v.isChecked()) {
                    deviceInfo.setDeviceMinVoltage("220");
                    deviceInfo.setDeviceMaxVoltage("220");
                }

                // Max current comes from the first checked button in the order 32, 16, 10, 8. For
                // industrial sockets the minimum current and minimum power are stored as empty
                // strings.
                deviceInfo.setDeviceMinElectricCurrent("");
                if (injusty32a.isChecked()) {
                    deviceInfo.setDeviceMaxElectricCurrent("32");
                } else if (injusty16a.isChecked()) {
                    deviceInfo.setDeviceMaxElectricCurrent("16");
                } else if (injusty10a.isChecked()) {
                    deviceInfo.setDeviceMaxElectricCurrent("10");
                } else if (injusty8a.isChecked()) {
                    deviceInfo.setDeviceMaxElectricCurrent("8");
                }

                deviceInfo.setDeviceMinPower("");
                deviceInfo.setDeviceMaxPower(injustySupportedPowerEdit.getText().toString());


                // The fixed first socket becomes interface 0, built from the device-level values
                // just set. showDeviceInfo later restores its current, power and standard from
                // index 0 of this list and its voltage from the device-level strings.
                List<DeviceInfo.DeviceInterface> injustyInteraceLists = new ArrayList<DeviceInfo.DeviceInterface>();
                DeviceInfo.DeviceInterface firstIndustryInterface = new DeviceInfo.DeviceInterface();
                //工业用电接口类型默认为0
                firstIndustryInterface.setDeviceInterfaceType(0);
                firstIndustryInterface.setDeviceMaxVoltage(deviceInfo.getDeviceMaxVoltage());
                firstIndustryInterface.setDeviceMaxElectricCurrent(deviceInfo.getDeviceMaxElectricCurrent());
                firstIndustryInterface.setDeviceMaxPower(deviceInfo.getDeviceMaxPower());
                if (injustyRadioButtonChina.getId() == injustyRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(1);
                    firstIndustryInterface.setDeviceStatnard(1);
                } else if (injustyRadioButtonEurope.getId() == injustyRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(2);
                    firstIndustryInterface.setDeviceStatnard(2);
                }
                injustyInteraceLists.add(firstIndustryInterface);
                int injustyChildCount = injustyInterfaceContainer.getChildCount();
                // Each extra socket row carries its own voltage, current, power and standard, read
                // from the row's views, unlike AC/DC rows, which copy the device-level electrics.
                for (int i = 0; i < injustyChildCount; i++) {
                    View child = injustyInterfaceContainer.getChildAt(i);
                    DeviceInfo.DeviceInterface interfaceMore = new DeviceInfo.DeviceInterface();
                    //工业用电接口类型默认为0
                    interfaceMore.setDeviceInterfaceType(0);
                    RadioButton mInjustyRadioButton220vItem = (RadioButton) child.findViewById(R.id.injusty_radioButton_220v);
                    RadioButton mInjustyRradioButton380vItem = (RadioButton) child.findViewById(R.id.injusty_radioButton_380v);
                    RadioButton mInjustyRadioButton8aItem = (RadioButton) child.findViewById(R.id.injusty_radioButton_8a);
                    RadioButton mInjustyRadioButton10aItem = (RadioButton) child.findViewById(R.id.injusty_radioButton_10a);
                    RadioButton mInjustyRadioButton16aItem = (RadioButton) child.findViewById(R.id.injusty_radioButton_16a);
                    RadioButton mInjustyRadioButton32aItem = (RadioButton) child.findViewById(R.id.injusty_radioButton_32a);
                    // Row voltage uses the same encoding as the first socket: both checked gives
                    // 220/380, otherwise the single checked value is used for both ends. With
                    // neither checked, both voltage fields stay unset on that interface.
                    if (mInjustyRadioButton220vItem.isChecked() && mInjustyRradioButton380vItem.isChecked()) {
                        interfaceMore.setDeviceMinVoltage("220");
                        interfaceMore.setDeviceMaxVoltage("380");
                    } else if (mInjustyRadioButton220vItem.isChecked()) {
                        interfaceMore.setDeviceMinVoltage("220");
                        interfaceMore.setDeviceMaxVoltage("220");
                    } else if (mInjustyRradioButton380vItem.isChecked()) {
                        interfaceMore.setDeviceMinVoltage("380");
                        interfaceMore.setDeviceMaxVoltage("380");
                    }
                    if (mInjustyRadioButton32aItem.isChecked()) {
                        interfaceMore.setDeviceMaxElectricCurrent("32");
                    } else if (mInjustyRadioButton16aItem.isChecked()) {
                        interfaceMore.setDeviceMaxElectricCurrent("16");
                    } else if (mInjustyRadioButton10aItem.isChecked()) {
                        interfaceMore.setDeviceMaxElectricCurrent("10");
                    } else if (mInjustyRadioButton8aItem.isChecked()) {
                        interfaceMore.setDeviceMaxElectricCurrent("8");
                    }
                    // Row power is stored as raw text, including the "kW" suffix when the
                    // listeners filled it.
                    EditText mInjustyEditSupportedPowerItem = (EditText) child.findViewById(R.id.injusty_edit_supportedPower);
                    interfaceMore.setDeviceMaxPower(mInjustyEditSupportedPowerItem.getText().toString());
                    RadioGroup mRadioGroupinjustyInterfaceStandard = (RadioGroup) child.findViewById(R.id.injusty_radioGroup_interfaceStandard);
                    if (R.id.injusty_radioButton_china == mRadioGroupinjustyInterfaceStandard.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceStatnard(1);
                    } else if (R.id.injusty_radioButton_europe == mRadioGroupinjustyInterfaceStandard.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceStatnard(2);
                    }
                    injustyInteraceLists.add(interfaceMore);
                }
                deviceInfo.setDeviceInterfaces(injustyInteraceLists);
                // Industrial photos: slot 0 is the front view, slot 1 the charger view, and every
                // later slot with a resource goes into the others list. The empty placeholder slot
                // holds null and is skipped. Example: items [front, charger, p3, p4, placeholder]
                // yield others [p3, p4]. items must hold at least two entries here.
                deviceInfo.setFrontViewImage(items.get(0).getResource());
                deviceInfo.setChargerViewImage(items.get(1).getResource());
                //更多照片
                List<Resource> imges = new ArrayList<Resource>();
                for (int i = 2; i < items.size(); i++) {
                    Resource res = items.get(i).getResource();
                    if (res != null) {
                        imges.add(res);
                    }
                }
                deviceInfo.setOthersImage(imges);
                break;
            case TYPE_DC:
                // DC stores the name, maker, description, charger id and production date from the
                // shared parent fields, like the other modes.
                deviceInfo.setDeviceType(TYPE_DC);
                deviceInfo.setDeviceName(mDeviceType.getText().toString());
                deviceInfo.setDeviceProductor(mFactory.getText().toString());
                deviceInfo.setDeviceDescription(mRemark.getText().toString());
                // The interface type and standard are set on the device here and set again below,
                // together with the first interface. The later assignments give the same values.
                if (mRadioCZS.getId() == mRadioGroupInterfaceType.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceInterfaceType(2);
                } else if (mRadioQTS.getId() == mRadioGroupInterfaceType.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceInterfaceType(1);
                }
                deviceInfo.setDeviceChargerId(mChargerCode.getText().toString());
                if (mRadioChina.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(1);
                } else if (mRadioEurope.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(2);
                }

                deviceInfo.setDeviceProductDate(mProductDate.getText().toString());

                //直流限制电压
                deviceInfo.setDeviceMinVoltage(mMinVoltage.getText().toString());
                deviceInfo.setDeviceMaxVoltage(mMaxVoltage.getText().toString());
                //直流限制电流
                deviceInfo.setDeviceMinElectricCurrent(mMinCurrent.getText().toString());
                deviceInfo.setDeviceMaxElectricCurrent(mMaxCurrent.getText().toString());
                //直流限制功率
                deviceInfo.setDeviceMinPower(mMinPower.getText().toString());
                deviceInfo.setDeviceMaxPower(mMaxPower.getText().toString());


                /**
                 * 首先收集默认的第一个接口
                 */
                List<DeviceInfo.DeviceInterface> mInteraceLists = new ArrayList<DeviceInfo.DeviceInterface>();
                // DC extra rows have no electrical fields of their own. Every interface, first or
                // extra, copies the device-level min and max voltage, current and power, and only
                // its type and standard come from its own row.
                DeviceInfo.DeviceInterface firstDcInterface = new DeviceInfo.DeviceInterface();
                firstDcInterface.setDeviceMaxVoltage(deviceInfo.getDeviceMaxVoltage());
                firstDcInterface.setDeviceMinVoltage(deviceInfo.getDeviceMinVoltage());
                //最大电流
                firstDcInterface.setDeviceMaxElectricCurrent(deviceInfo.getDeviceMaxElectricCurrent());
                //最小电流
                firstDcInterface.setDeviceMinElectricCurrent(deviceInfo.getDeviceMinElectricCurrent());
                //最大功率
                firstDcInterface.setDeviceMaxPower(deviceInfo.getDeviceMaxPower());
                //最小功率
                firstDcInterface.setDeviceMinPower(deviceInfo.getDeviceMinPower());
                if (mRadioCZS.getId() == mRadioGroupInterfaceType.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceInterfaceType(2);
                    firstDcInterface.setDeviceInterfaceType(2);
                } else if (mRadioQTS.getId() == mRadioGroupInterfaceType.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceInterfaceType(1);
                    firstDcInterface.setDeviceInterfaceType(1);
                }
                if (mRadioChina.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(1);
                    firstDcInterface.setDeviceStatnard(1);
                } else if (mRadioEurope.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(2);
                    firstDcInterface.setDeviceStatnard(2);
                }
                mInteraceLists.add(firstDcInterface);

                // Extra rows read their type and standard by the shared ids within each row. A row
                // with nothing chosen leaves those fields at the DeviceInfo.DeviceInterface
                // default.
                int childCount = mInterfaceContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = mInterfaceContainer.getChildAt(i);
                    DeviceInfo.DeviceInterface interfaceMore = new DeviceInfo.DeviceInterface();
                    interfaceMore.setDeviceMaxVoltage(deviceInfo.getDeviceMaxVoltage());
                    interfaceMore.setDeviceMinVoltage(deviceInfo.getDeviceMinVoltage());
                    //最大电流
                    interfaceMore.setDeviceMaxElectricCurrent(deviceInfo.getDeviceMaxElectricCurrent());
                    //最小电流
                    interfaceMore.setDeviceMinElectricCurrent(deviceInfo.getDeviceMinElectricCurrent());
                    //最大功率
                    interfaceMore.setDeviceMaxPower(deviceInfo.getDeviceMaxPower());
                    //最小功率
                    interfaceMore.setDeviceMinPower(deviceInfo.getDeviceMinPower());

                    RadioGroup mRadioGroupinterfaceType = (RadioGroup) child.findViewById(R.id.radioGroup_interfaceType);
                    if (R.id.radioButton_czs == mRadioGroupinterfaceType.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceInterfaceType(2);
                    } else if (R.id.radioButton_qts == mRadioGroupinterfaceType.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceInterfaceType(1);
                    }

                    RadioGroup mRadioGroupinterfaceStandard = (RadioGroup) child.findViewById(R.id.radioGroup_interfaceStandard);
                    if (R.id.radioButton_china == mRadioGroupinterfaceStandard.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceStatnard(1);
                    } else if (R.id.radioButton_europe == mRadioGroupinterfaceStandard.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceStatnard(2);
                    }
                    mInteraceLists.add(interfaceMore);

                }
                deviceInfo.setDeviceInterfaces(mInteraceLists);

                // AC and DC map the seven fixed slots by index: 0 front, 1 side, 2 degrees, 3
                // nameplate, 4 charger, 5 charger logo, 6 emergency stop. This matches the order
                // in which showDeviceInfo and onViewCreated build items. A slot without a photo
                // passes null through, and items must hold at least seven entries.
                deviceInfo.setFrontViewImage(items.get(0).getResource());
                deviceInfo.setSideViewImage(items.get(1).getResource());
                deviceInfo.setDegreesViewImage(items.get(2).getResource());
                deviceInfo.setNameplateViewImage(items.get(3).getResource());
                deviceInfo.setChargerViewImage(items.get(4).getResource());
                deviceInfo.setChargerLogoImage(items.get(5).getResource());
                deviceInfo.setEmergencyStopImage(items.get(6).getResource());
                break;
            case TYPE_AC:
                deviceInfo.setDeviceType(TYPE_AC);
                // Example: both boxes on gives min 220 and max 380. showDeviceInfo reverses this:
                // when the two differ it checks 380 for a max of 380 and 220 for a min of 220.
                if (m220v.isChecked() && m380v.isChecked()) {
                    deviceInfo.setDeviceMinVoltage("220");
                    deviceInfo.setDeviceMaxVoltage("380");
                } else if (m380v.isChecked()) {
                    deviceInfo.setDeviceMinVoltage("380");
                    deviceInfo.setDeviceMaxVoltage("380");
                } else if (m220v.isChecked()) {
                    deviceInfo.setDeviceMinVoltage("220");
                    deviceInfo.setDeviceMaxVoltage("220");
                }
                // AC keeps no minimum current or power, so both are stored as empty strings.
                // showDeviceInfo treats empty strings like missing values when deciding whether to
                // turn the electrics switch on.
                deviceInfo.setDeviceMinElectricCurrent("");
                // The custom value wins while the toggle is on. Any selection in the fixed group
                // resets the toggle, so while it is on no fixed button is selected.
                if (selfdefCurrentChecked) {
                    deviceInfo.setDeviceMaxElectricCurrent(mEditSelfdef.getText().toString());
                } else if (m63a.isChecked()) {
                    deviceInfo.setDeviceMaxElectricCurrent("63");
                } else if (m32a.isChecked()) {
                    deviceInfo.setDeviceMaxElectricCurrent("32");
                } else if (m16a.isChecked()) {
                    deviceInfo.setDeviceMaxElectricCurrent("16");
                } else if (m10a.isChecked()) {
                    deviceInfo.setDeviceMaxElectricCurrent("10");
                }
                deviceInfo.setDeviceMinPower("");
                deviceInfo.setDeviceMaxPower(mSupportedPower.getText().toString());
                deviceInfo.setDeviceName(mDeviceType.getText().toString());
                deviceInfo.setDeviceProductor(mFactory.getText().toString());
                deviceInfo.setDeviceDescription(mRemark.getText().toString());
                //交流充电桩充电桩编号
                deviceInfo.setDeviceChargerId(mChargerCode.getText().toString());
                deviceInfo.setDeviceProductDate(mProductDate.getText().toString());

                /**
                 * 首先收集默认的第一个接口
                 */
                List<DeviceInfo.DeviceInterface> interfaces = new ArrayList<DeviceInfo.DeviceInterface>();
                // AC interfaces carry only the maximum voltage, current and power, copied from the
                // device. Their minimum fields are never set here.
                DeviceInfo.DeviceInterface firstAcInterface = new DeviceInfo.DeviceInterface();
                firstAcInterface.setDeviceMaxVoltage(deviceInfo.getDeviceMaxVoltage());
                firstAcInterface.setDeviceMaxElectricCurrent(deviceInfo.getDeviceMaxElectricCurrent());
                firstAcInterface.setDeviceMaxPower(deviceInfo.getDeviceMaxPower());
                if (mRadioCZS.getId() == mRadioGroupInterfaceType.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceInterfaceType(2);
                    firstAcInterface.setDeviceInterfaceType(2);
                } else if (mRadioQTS.getId() == mRadioGroupInterfaceType.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceInterfaceType(1);
                    firstAcInterface.setDeviceInterfaceType(1);
                }
                if (mRadioChina.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(1);
                    firstAcInterface.setDeviceStatnard(1);
                } else if (mRadioEurope.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                    deviceInfo.setDeviceStatnard(2);
                    firstAcInterface.setDeviceStatnard(2);
                }

                interfaces.add(firstAcInterface);

                // AC extra rows, like DC rows, share the device-level electrics and differ only in
                // type and standard.
                int childCountAC = mInterfaceContainer.getChildCount();
                for (int i = 0; i < childCountAC; i++) {
                    View child = mInterfaceContainer.getChildAt(i);
                    DeviceInfo.DeviceInterface interfaceMore = new DeviceInfo.DeviceInterface();
                    interfaceMore.setDeviceMaxVoltage(deviceInfo.getDeviceMaxVoltage());
                    interfaceMore.setDeviceMaxElectricCurrent(deviceInfo.getDeviceMaxElectricCurrent());
                    interfaceMore.setDeviceMaxPower(deviceInfo.getDeviceMaxPower());
                    RadioGroup mRadioGroupinterfaceType = (RadioGroup) child.findViewById(R.id.radioGroup_interfaceType);
                    if (R.id.radioButton_czs == mRadioGroupinterfaceType.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceInterfaceType(2);
                    } else if (R.id.radioButton_qts == mRadioGroupinterfaceType.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceInterfaceType(1);
                    }

                    RadioGroup mRadioGroupinterfaceStandard = (RadioGroup) child.findViewById(R.id.radioGroup_interfaceStandard);
                    if (R.id.radioButton_china == mRadioGroupinterfaceStandard.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceStatnard(1);
                    } else if (R.id.radioButton_europe == mRadioGroupinterfaceStandard.getCheckedRadioButtonId()) {
                        interfaceMore.setDeviceStatnard(2);
                    }
                    interfaces.add(interfaceMore);
                }
                deviceInfo.setDeviceInterfaces(interfaces);
                deviceInfo.setFrontViewImage(items.get(0).getResource());
                deviceInfo.setSideViewImage(items.get(1).getResource());
                deviceInfo.setDegreesViewImage(items.get(2).getResource());
                deviceInfo.setNameplateViewImage(items.get(3).getResource());
                deviceInfo.setChargerViewImage(items.get(4).getResource());
                deviceInfo.setChargerLogoImage(items.get(5).getResource());
                deviceInfo.setEmergencyStopImage(items.get(6).getResource());
                break;
        }

        return deviceInfo;
    }

    /**
     * Adds one extra AC/DC interface row, but only when the interface before it is complete. With
     * no rows, the first interface's type and standard must be chosen; otherwise the last row's
     * must be. Extra rows stop at MAX_INTERFACE_COUNT - 1 because the fixed first interface counts
     * toward the total, while the toast reports the full count.
     */
    @Override
    protected void addInterface() {
        int childCount = mInterfaceContainer.getChildCount();
        if (MAX_INTERFACE_COUNT - 1 <= childCount) {
            ToastUtils.show(activity, getString(R.string.add_interface_limited_count, MAX_INTERFACE_COUNT));
            return;
        }
        // Only the previous interface is checked, not all of them. Because each row can only be
        // added after its predecessor was complete, the earlier rows were complete when their
        // successors were added.
        if (childCount == 0) {
            if (mRadioCZS.getId() != mRadioGroupInterfaceType.getCheckedRadioButtonId()
                    && mRadioQTS.getId() != mRadioGroupInterfaceType.getCheckedRadioButtonId()) {
                ToastUtils.show(activity, R.string.add_interface_limited_ac_type);
                return;
            }

            if (mRadioChina.getId() != mRadioGroupInterfaceStandard.getCheckedRadioButtonId()
                    && mRadioEurope.getId() != mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                ToastUtils.show(activity, R.string.add_interface_limited_ac_standard);
                return;
            }
        } else {
            View child = mInterfaceContainer.getChildAt(childCount - 1);
            RadioGroup mRadioGroupinterfaceType = (RadioGroup) child.findViewById(R.id.radioGroup_interfaceType);
            if (R.id.radioButton_czs != mRadioGroupinterfaceType.getCheckedRadioButtonId()
                    && R.id.radioButton_qts != mRadioGroupinterfaceType.getCheckedRadioButtonId()) {
                ToastUtils.show(activity, R.string.add_interface_limited_ac_type);
                return;
            }
            RadioGroup mRadioGroupinterfaceStandard = (RadioGroup) child.findViewById(R.id.radioGroup_interfaceStandard);
            if (R.id.radioButton_china != mRadioGroupinterfaceStandard.getCheckedRadioButtonId()
                    && R.id.radioButton_europe != mRadioGroupinterfaceStandard.getCheckedRadioButtonId()) {
                ToastUtils.show(activity, R.string.add_interface_limited_ac_standard);
                return;
            }
        }

        // AC and DC rows added here both inflate the AC item layout. The row is tracked both in
        // the container and in interfaceViews, so any removal must update both, as the delete
        // listener does.
        final View acInterfaceContent = LayoutInflater.from(activity).inflate(R.layout.item_add_device_interface_ac, null);
        mInterfaceContainer.addView(acInterfaceContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        interfaceViews.add(acInterfaceContent);

        TextView interfaceNumber = (TextView) acInterfaceContent.findViewById(R.id.acdc_interface_number);
        // The label counts from 2. With no extra rows the new row reads 2, and with three rows it
        // reads 5.
        interfaceNumber.setText(String.valueOf(childCount + 2));

        //删除当前添加的接口
        acInterfaceContent.findViewById(R.id.layout_delInterface).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the row from interfaceViews and from the container, then renumbers the
                // remaining rows from 2 by position.
                interfaceViews.remove(acInterfaceContent);
                mInterfaceContainer.removeView(acInterfaceContent);
                updateInterfaceNumbers(deviceType);
            }
        });
        // Each row wires its own example images to the same preview methods used by the fixed
        // interface.
        acInterfaceContent.findViewById(R.id.example_for_china).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChinaStandard();
            }
        });
        acInterfaceContent.findViewById(R.id.example_for_europe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEuropeStandard();
            }
        });


    }

    /**
     * Validates photos, not interfaces. It fails while the grid is hidden, meaning no photos have
     * been added yet. Otherwise it stops at the first slot without a resource and shows a hint
     * naming that slot. AC and DC check every slot; industrial mode checks only slots 0 and 1, so
     * its optional slots and trailing placeholder never block saving.
     */
    @Override
    protected boolean checkInterfaces() {
        int size = items.size();
        if (mGridView.getVisibility() == View.VISIBLE) {
            //工业用电只校验前两张照片
            for (int i = 0; i < size && (deviceType != TYPE_INDUSTRY || i < 2); i++) {
                Resource res = items.get(i).getResource();
                if (res == null) {
                    switch (i) {
                        case 0:
                            ToastUtils.show(activity, R.string.error_input_hint_frontviewimage);
                            break;
                        // Slot 1 means the side view in AC/DC but the charger view in industrial
                        // mode, matching how collectDeviceInfo maps it.
                        case 1:
                            if ((deviceType == TYPE_AC) || (deviceType == TYPE_DC)) {
                                ToastUtils.show(activity, R.string.error_input_hint_sideviewimage);
                            } else {
                                ToastUtils.show(activity, R.string.error_input_hint_chargerviewimage);
                            }
                            break;
                        // Slots 2 to 6 have fixed meanings only in AC/DC. Industrial mode never
                        // reaches them because of the loop bound, so these guards only choose the
                        // message.
                        case 2:
                            if ((deviceType == TYPE_AC) || (deviceType == TYPE_DC)) {
                                ToastUtils.show(activity, R.string.error_input_hint_degreesviewimage);
                            }
                            break;
                        case 3:
                            if ((deviceType == TYPE_AC) || (deviceType == TYPE_DC)) {
                                ToastUtils.show(activity, R.string.error_input_hint_nameplateviewimage);
                            }
                            break;
                        case 4:
                            if ((deviceType == TYPE_AC) || (deviceType == TYPE_DC)) {
                                ToastUtils.show(activity, R.string.error_input_hint_chargerviewimage);
                            }
                            break;
                        case 5:
                            if ((deviceType == TYPE_AC) || (deviceType == TYPE_DC)) {
                                ToastUtils.show(activity, R.string.error_input_hint_chargerlogoimage);
                            }
                            break;
                        case 6:
                            if ((deviceType == TYPE_AC) || (deviceType == TYPE_DC)) {
                                ToastUtils.show(activity, R.string.error_input_hint_emergencystopimage);
                            }
                            break;
                    }
                    return false;
                }
            }
        } else {
            // Reached when no photo batch has been added and the add-photo layout is still showing
            // instead of the grid.
            ToastUtils.show(activity, "请给添加照片信息");
            return false;
        }
        return true;
    }

    /**
     * Routes picker and camera results into items. Only RESULT_OK is handled, so a cancelled
     * result leaves items untouched. Camera and single-pick results replace the slot at
     * photoPosition, which the grid click set before the dialog opened. Request 4, from the
     * add-photo layout, fills slots from 0 upward.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (deviceType == TYPE_INDUSTRY) {
                        // photoPosition holds the grid position that was tapped before the source
                        // dialog opened, so the photo lands in that slot. photoFile is the file
                        // created in onCamera for this same request.
                        items.get(photoPosition).setResource(new Resource(photoFile.getAbsolutePath()));
                        // In industrial mode, filling an optional slot (index above 1) may leave
                        // no empty slot at the end, so a placeholder is appended while fewer than
                        // MAX_PHOTO_COUNT items exist. Example: [front, charger, placeholder] with
                        // a photo put into slot 2 becomes four items ending in a new placeholder.
                        // At nine items nothing is appended.
                        if (photoPosition > 1 && items.size() < MAX_PHOTO_COUNT) {
                            if (items.get(items.size() - 1).getResource() != null) {
                                UploadItem uploadItem = new UploadItem(getString(R.string.item_hint_upload_industry_null));
                                uploadItem.setResource(null);
                                items.add(uploadItem);
                            }
                        }
                        deviceAdapter.notifyDataSetChanged();
                    } else {
                        items.get(photoPosition).setResource(new Resource(photoFile.getAbsolutePath()));
                        deviceAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1://直流交流工业更换拍照
                case 2:
                    if (deviceType == TYPE_INDUSTRY) {
                        // The picker returns a serialized ArrayList of Resource under
                        // "select_result". Only its first entry replaces the slot, and a null or
                        // empty list changes nothing, not even the adapter.
                        ArrayList<Resource> list = (ArrayList<Resource>) data.getExtras().getSerializable(
                                "select_result");
                        if (list != null && list.size() > 0) {

                            Resource resource = list.get(0);
                            items.get(photoPosition).setResource(resource);
                            if (photoPosition > 1 && items.size() < MAX_PHOTO_COUNT) {
                                if (items.get(items.size() - 1).getResource() != null) {
                                    UploadItem uploadItem = new UploadItem(getString(R.string.item_hint_upload_industry_null));
                                    uploadItem.setResource(null);
                                    items.add(uploadItem);
                                }
                            }
                            deviceAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ArrayList<Resource> list = (ArrayList<Resource>) data.getExtras().getSerializable(
                                "select_result");
                        if (list != null && list.size() > 0) {
                            Resource resource = list.get(0);
                            items.get(photoPosition).setResource(resource);
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Bulk result: entry i goes into slot i, and entries beyond the current list are
                // appended as new items. Example: AC with seven slots and three photos fills slots
                // 0 to 2 and leaves 3 to 6 empty, which checkInterfaces then reports. A non-empty
                // list also swaps the add-photo layout for the grid.
                case 4:
                    ArrayList<Resource> list = (ArrayList<Resource>) data.getExtras().getSerializable(
                            "select_result");
                    if (list != null && list.size() > 0) {
                        mGridView.setVisibility(View.VISIBLE);
                        addPhotoLayout.setVisibility(View.GONE);
                        for (int i = 0; i < list.size(); i++) {
                            if (i < items.size()) {
                                items.get(i).setResource(list.get(i));
                            } else {
                                UploadItem uploadItem = new UploadItem(list.get(i));
                                items.add(uploadItem);
                            }
                        }
                    }
                    // Industrial mode then adds a trailing placeholder while the list is under
                    // nine entries and its last entry already holds a photo.
                    if (deviceType == TYPE_INDUSTRY) {
                        if (items.size() < MAX_PHOTO_COUNT) {
                            if (items.get(items.size() - 1).getResource() != null) {
                                UploadItem uploadItem = new UploadItem(getString(R.string.item_hint_upload_industry_null));
                                uploadItem.setResource(null);
                                items.add(uploadItem);
                            }
                        }
                    }
                    deviceAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 展示设备信息
     *
     * @param deviceInfo
     */
    private void showDeviceInfo(DeviceInfo deviceInfo) {

        // Redraws the whole form from a DeviceInfo. The branch is chosen from
        // deviceInfo.getDeviceType(), and deviceType, the mode buttons and their drawables are set
        // to match. Each branch rebuilds its container's extra interface rows and rebuilds items
        // with a new adapter; the factory section is then drawn for every mode. A type outside the
        // three constants changes no mode and draws only the shared text fields and the factory
        // section.
        String maxVoltage = deviceInfo.getDeviceMaxVoltage();
        String minVoltage = deviceInfo.getDeviceMinVoltage();
        String minimumCurrent = deviceInfo.getDeviceMinElectricCurrent();
        String minPower = deviceInfo.getDeviceMinPower();
        String maxPower = deviceInfo.getDeviceMaxPower();
        String maxElectricCurrent = deviceInfo.getDeviceMaxElectricCurrent();

        // The shared text fields are written before the mode branch, so they are replaced even by
        // empty values from a blank draft.
        mFactory.setText(deviceInfo.getDeviceProductor());
        mDeviceType.setText(deviceInfo.getDeviceName());
        mRemark.setText(deviceInfo.getDeviceDescription());
        // Each case uses braces so its local names, such as dInterfaces and the image variables,
        // don't clash with those of the other cases.
        switch (deviceInfo.getDeviceType()) {
            case TYPE_DC:{
                deviceType = TYPE_DC;
                checkedTypeId = R.id.radioButton_dc;
                mRadioButtonAC.setChecked(false);
                mRadioButtonDC.setChecked(true);
                mRadioButtonInjusty.setChecked(false);
                mRadioButtonAC.setBackgroundResource(R.drawable.ac_false);
                mRadioButtonDC.setBackgroundResource(R.drawable.dc_true);
                mRadioButtonInjusty.setBackgroundResource(R.drawable.injusty_false);
                // In DC mode the AC fields are hidden here, and the DC fields are shown below only
                // when stored electrics exist.
                contentPowerACDC.setVisibility(View.VISIBLE);
                contentAC.setVisibility(View.GONE);
                //电力参数都为空时开关不选中
                if (TextUtils.isEmpty(maxVoltage) && TextUtils.isEmpty(minVoltage)
                        && TextUtils.isEmpty(minimumCurrent) && TextUtils.isEmpty(maxElectricCurrent)
                        && TextUtils.isEmpty(minPower) && TextUtils.isEmpty(maxPower)) {
                    mSwitchButtonACDC.setChecked(false);
                    contentDC.setVisibility(View.GONE);
                } else {
                    // Only non-empty stored values are written back, so a field that already holds
                    // text keeps it when the draft has nothing for it.
                    mSwitchButtonACDC.setChecked(true);
                    contentDC.setVisibility(View.VISIBLE);
                    //显示最小电压
                    if (!TextUtils.isEmpty(minVoltage)) {
                        mMinVoltage.setText(minVoltage);
                    }
                    //显示最大电压
                    if (!TextUtils.isEmpty(maxVoltage)) {
                        mMaxVoltage.setText(maxVoltage);
                    }
                    //显示最小电流
                    if (!TextUtils.isEmpty(minimumCurrent)) {
                        mMinCurrent.setText(minimumCurrent);
                    }
                    //显示最大电流
                    if (!TextUtils.isEmpty(maxElectricCurrent)) {
                        mMaxCurrent.setText(maxElectricCurrent);
                    }

                    //直流显示最小功率
                    if (!TextUtils.isEmpty(minPower)) {
                        mMinPower.setText(minPower);
                    }
                    //直流显示最大功率
                    if (!TextUtils.isEmpty(maxPower)) {
                        mMaxPower.setText(maxPower);
                    }
                }

                // The industrial section is hidden and the AC/DC electrical block is shown again,
                // undoing what the industrial branch hides.
                contentInjusty.setVisibility(View.GONE);
                ACDCPower.setVisibility(View.VISIBLE);
                List<DeviceInfo.DeviceInterface> dInterfaces = deviceInfo.getDeviceInterfaces();
                // The container is emptied before rebuilding, so rows from the previous draft do
                // not remain.
                mInterfaceContainer.removeAllViews();

                if (dInterfaces != null && dInterfaces.size() > 0) {
                    // Index 0 describes the fixed first interface and drives the main type and
                    // standard buttons; a code other than 1 or 2 unchecks both of a pair. Entries
                    // from index 1 onward become extra rows labelled i + 1, so index 1 is labelled
                    // 2, matching addInterface.
                    int firstType = dInterfaces.get(0).getDeviceInterfaceType();
                    int firstStandard = dInterfaces.get(0).getDeviceStatnard();
                    //接口类型
                    if (firstType == 1) {
                        mRadioQTS.setChecked(true);
                    } else if (firstType == 2) {
                        mRadioCZS.setChecked(true);
                    } else {
                        mRadioQTS.setChecked(false);
                        mRadioCZS.setChecked(false);
                    }
                    //接口标准
                    if (firstStandard == 1) {
                        mRadioChina.setChecked(true);
                    } else if (firstStandard == 2) {
                        mRadioEurope.setChecked(true);
                    } else {
                        mRadioChina.setChecked(false);
                        mRadioEurope.setChecked(false);
                    }
                    // Restored rows get the same delete and example listeners as rows added by
                    // hand.
                    for (int i = 1; i < dInterfaces.size(); i++) {
                        DeviceInfo.DeviceInterface mDeviceInterface = dInterfaces.get(i);
                        int rowType = mDeviceInterface.getDeviceInterfaceType();
                        int rowStandard = mDeviceInterface.getDeviceStatnard();

                        // DC rows restored here inflate the DC item layout, while rows added
                        // through addInterface use the AC layout. Both carry the same ids, so
                        // validation and collection read them the same way.
                        final View mDCInterface = LayoutInflater.from(activity).inflate(R.layout.item_add_device_interface_dc, null);
                        mInterfaceContainer.addView(mDCInterface, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        interfaceViews.add(mDCInterface);
                        //删除当前添加的接口
                        mDCInterface.findViewById(R.id.layout_delInterface).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                interfaceViews.remove(mDCInterface);
                                mInterfaceContainer.removeView(mDCInterface);
                                updateInterfaceNumbers(deviceType);
                            }
                        });
                        //接口编号
                        ((TextView) mDCInterface.findViewById(R.id.acdc_interface_number)).setText(String.valueOf(i + 1));
                        // Type codes are the reverse of collectDeviceInfo: 1 selects qts and 2
                        // selects czs. A row with another code keeps the buttons unchecked.
                        if (rowType == 1) {
                            ((RadioButton) mDCInterface.findViewById(R.id.radioButton_qts)).setChecked(true);
                        } else if (rowType == 2) {
                            ((RadioButton) mDCInterface.findViewById(R.id.radioButton_czs)).setChecked(true);
                        }
                        //接口标准
                        if (rowStandard == 1) {
                            ((RadioButton) mDCInterface.findViewById(R.id.radioButton_china)).setChecked(true);
                        } else if (rowStandard == 2) {
                            ((RadioButton) mDCInterface.findViewById(R.id.radioButton_europe)).setChecked(true);
                        }

                        //例证图片查看
                        mDCInterface.findViewById(R.id.example_for_china).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showChinaStandard();
                            }
                        });
                        mDCInterface.findViewById(R.id.example_for_europe).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEuropeStandard();
                            }
                        });

                    }

                } else {
                    // Without stored interfaces, the first interface's type and standard are
                    // cleared, so isInputValid will ask for them.
                    mRadioChina.setChecked(false);
                    mRadioEurope.setChecked(false);
                    mRadioQTS.setChecked(false);
                    mRadioCZS.setChecked(false);
                }

                // items is rebuilt with the seven AC/DC slots in the index order collectDeviceInfo
                // expects, replacing any industrial list.
                items.clear();
                items.add(new UploadItem(getString(R.string.item_hint_upload_main)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_side)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_45)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_device_logo)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_charger_interface)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_charger_logo)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_emergency)));
                // A new adapter without remove support replaces whichever adapter the previous
                // mode installed.
                mGridView.setAdapter(deviceAdapter = new UploadAdapter(activity, items, 0, null));
                deviceAdapter.notifyDataSetChanged();
                Resource deviceInfoFrontViewImage = deviceInfo.getFrontViewImage();
                Resource deviceInfoSideViewImage = deviceInfo.getSideViewImage();
                Resource deviceInfoDegreesViewImage = deviceInfo.getDegreesViewImage();
                Resource deviceInfoNameplateViewImage = deviceInfo.getNameplateViewImage();
                Resource deviceInfoChargerViewImage = deviceInfo.getChargerViewImage();
                Resource deviceInfoChargerLogoImage = deviceInfo.getChargerLogoImage();
                Resource deviceInfoEmergencyStopImage = deviceInfo.getEmergencyStopImage();
                // The grid is shown if any of the seven stored images exists. With none, the
                // add-photo layout is shown, and checkInterfaces will ask for photos.
                if (deviceInfoFrontViewImage == null && deviceInfoSideViewImage == null
                        && deviceInfoDegreesViewImage == null && deviceInfoNameplateViewImage == null
                        && deviceInfoChargerViewImage == null && deviceInfoChargerLogoImage == null &&
                        deviceInfoEmergencyStopImage == null) {
                    addPhotoLayout.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);
                } else {
                    addPhotoLayout.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                }
                // Images go to fixed indices, so a missing image leaves its slot empty without
                // shifting the others.
                if (deviceInfoFrontViewImage != null) {
                    items.get(0).setResource(deviceInfoFrontViewImage);
                }
                if (deviceInfoSideViewImage != null) {
                    items.get(1).setResource(deviceInfoSideViewImage);
                }
                if (deviceInfoDegreesViewImage != null) {
                    items.get(2).setResource(deviceInfoDegreesViewImage);
                }
                if (deviceInfoNameplateViewImage != null) {
                    items.get(3).setResource(deviceInfoNameplateViewImage);
                }
                if (deviceInfoChargerViewImage != null) {
                    items.get(4).setResource(deviceInfoChargerViewImage);
                }
                if (deviceInfoChargerLogoImage != null) {
                    items.get(5).setResource(deviceInfoChargerLogoImage);
                }
                if (deviceInfoEmergencyStopImage != null) {
                    items.get(6).setResource(deviceInfoEmergencyStopImage);
                }
                deviceAdapter.notifyDataSetChanged();
                break;
            }
            // The AC branch mirrors the DC branch but restores voltage from checkboxes and current
            // from four buttons or the custom field.
            case TYPE_AC: {
                deviceType = TYPE_AC;
                checkedTypeId = R.id.radioButton_ac;
                mRadioButtonAC.setChecked(true);
                mRadioButtonDC.setChecked(false);
                mRadioButtonInjusty.setChecked(false);
                mRadioButtonAC.setBackgroundResource(R.drawable.ac_true);
                mRadioButtonDC.setBackgroundResource(R.drawable.dc_false);
                mRadioButtonInjusty.setBackgroundResource(R.drawable.injusty_false);
                // DC fields are hidden; the AC fields are shown below only when stored electrics
                // exist.
                contentDC.setVisibility(View.GONE);
                contentPowerACDC.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(maxVoltage) && TextUtils.isEmpty(minVoltage)
                        && TextUtils.isEmpty(minimumCurrent) && TextUtils.isEmpty(maxElectricCurrent)
                        && TextUtils.isEmpty(minPower) && TextUtils.isEmpty(maxPower)) {
                    //电力参数都为空时开关不选中
                    mSwitchButtonACDC.setChecked(false);
                    contentAC.setVisibility(View.GONE);
                } else {
                    //如果显示电力参数默认选中
                    mSwitchButtonACDC.setChecked(true);
                    contentAC.setVisibility(View.VISIBLE);
                    //交流显示电压
                    if (maxVoltage != null && minVoltage != null) {
                        // Example: min 220 and max 380 checks both boxes, and min and max both 380
                        // checks only 380. Checking a box fires its listener, which may overwrite
                        // mSupportedPower; the stored power is written afterward, so it wins.
                        if (maxVoltage.equals(minVoltage)) {
                            if (maxVoltage.equals("380")) {
                                m380v.setChecked(true);
                            } else if (maxVoltage.equals("220")) {
                                m220v.setChecked(true);
                            }
                        } else {
                            if (maxVoltage.equals("380")) {
                                m380v.setChecked(true);
                            }
                            if (minVoltage.equals("220")) {
                                m220v.setChecked(true);
                            }
                        }
                    }
                    //交流显示最大电流值
                    if (maxElectricCurrent != null) {
                        // A value matching a fixed button selects it; any other string goes to the
                        // custom field. The default branch clears the group first, because that
                        // fires the group listener, which turns the custom toggle off. The toggle
                        // image and flag are set after it so they stay on. Example: "40" selects
                        // custom with the text 40.
                        switch (maxElectricCurrent) {
                            case "10":
                                m10a.setChecked(true);
                                break;
                            case "16":
                                m16a.setChecked(true);
                                break;
                            case "32":
                                m32a.setChecked(true);
                                break;
                            case "63":
                                m63a.setChecked(true);
                                break;
                            default:
                                mRadioGroupLimitedCurrent.clearCheck();
                                mSelfdefA.setImageResource(R.drawable.checkbox_add_device_checked);
                                selfdefCurrentChecked = true;
                                mEditSelfdef.setText(maxElectricCurrent);
                                break;
                        }
                    }
                    //交流显示最大功率
                    mSupportedPower.setText(deviceInfo.getDeviceMaxPower());

                }

                // AC rows are restored into the same mInterfaceContainer used by DC, which is why
                // it is emptied first.
                List<DeviceInfo.DeviceInterface> interfaces = deviceInfo.getDeviceInterfaces();
                mInterfaceContainer.removeAllViews();
                if (interfaces != null && interfaces.size() > 0) {
                    int firstType = interfaces.get(0).getDeviceInterfaceType();
                    int firstStandard = interfaces.get(0).getDeviceStatnard();
                    //接口类型

                    if (firstType == 1) {
                        mRadioQTS.setChecked(true);
                    } else if (firstType == 2) {
                        mRadioCZS.setChecked(true);
                    } else {
                        mRadioQTS.setChecked(false);
                        mRadioCZS.setChecked(false);
                    }

                    if (firstStandard == 1) {
                        mRadioChina.setChecked(true);
                    } else if (firstStandard == 2) {
                        mRadioEurope.setChecked(true);
                    } else {
                        mRadioChina.setChecked(false);
                        mRadioEurope.setChecked(false);
                    }

                    // Restored AC rows inflate the AC item layout, matching rows added through
                    // addInterface, and are labelled from 2.
                    for (int i = 1; i < interfaces.size(); i++) {
                        DeviceInfo.DeviceInterface mDeviceInterface = interfaces.get(i);
                        int rowType = mDeviceInterface.getDeviceInterfaceType();
                        int rowStandard = mDeviceInterface.getDeviceStatnard();

                        final View mACInterface = LayoutInflater.from(activity).inflate(R.layout.item_add_device_interface_ac, null);
                        mInterfaceContainer.addView(mACInterface, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        interfaceViews.add(mACInterface);

                        //删除当前添加的接口
                        mACInterface.findViewById(R.id.layout_delInterface).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                interfaceViews.remove(mACInterface);
                                mInterfaceContainer.removeView(mACInterface);
                                updateInterfaceNumbers(deviceType);
                            }
                        });
                        //接口编号
                        ((TextView) mACInterface.findViewById(R.id.acdc_interface_number)).setText(String.valueOf(i + 1));

                        //接口类型

                        if (rowType == 1) {
                            ((RadioButton) mACInterface.findViewById(R.id.radioButton_qts)).setChecked(true);
                        } else if (rowType == 2) {
                            ((RadioButton) mACInterface.findViewById(R.id.radioButton_czs)).setChecked(true);
                        }
                        //接口标准
                        if (rowStandard == 1) {
                            ((RadioButton) mACInterface.findViewById(R.id.radioButton_china)).setChecked(true);
                        } else if (rowStandard == 2) {
                            ((RadioButton) mACInterface.findViewById(R.id.radioButton_europe)).setChecked(true);
                        }


                        //例证图片查看
                        mACInterface.findViewById(R.id.example_for_china).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showChinaStandard();
                            }
                        });

                        mACInterface.findViewById(R.id.example_for_europe).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEuropeStandard();
                            }
                        });
                    }
                } else {
                    mRadioChina.setChecked(false);
                    mRadioEurope.setChecked(false);
                    mRadioQTS.setChecked(false);
                    mRadioCZS.setChecked(false);
                }
                // The industrial section is hidden and the AC/DC electrical block is shown.
                contentInjusty.setVisibility(View.GONE);
                ACDCPower.setVisibility(View.VISIBLE);

                // Same seven-slot list as the DC branch, with the same index order.
                items.clear();
                items.add(new UploadItem(getString(R.string.item_hint_upload_main)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_side)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_45)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_device_logo)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_charger_interface)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_charger_logo)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_emergency)));

                // Unlike the DC branch, the adapter is not notified right after being set. The
                // single notify at the end of this branch covers both the rebuild and the restored
                // images.
                mGridView.setAdapter(deviceAdapter = new UploadAdapter(activity, items, 0, null));
                Resource deviceInfoFrontViewImage = deviceInfo.getFrontViewImage();
                Resource deviceInfoSideViewImage = deviceInfo.getSideViewImage();
                Resource deviceInfoDegreesViewImage = deviceInfo.getDegreesViewImage();
                Resource deviceInfoNameplateViewImage = deviceInfo.getNameplateViewImage();

                Resource deviceInfoChargerViewImage = deviceInfo.getChargerViewImage();
                Resource deviceInfoChargerLogoImage = deviceInfo.getChargerLogoImage();
                Resource deviceInfoEmergencyStopImage = deviceInfo.getEmergencyStopImage();

                // Any stored image shows the grid; none shows the add-photo layout.
                if (deviceInfoFrontViewImage == null && deviceInfoSideViewImage == null
                        && deviceInfoDegreesViewImage == null && deviceInfoNameplateViewImage == null
                        && deviceInfoChargerLogoImage == null
                        && deviceInfoChargerViewImage == null &&
                        deviceInfoEmergencyStopImage == null) {

                    addPhotoLayout.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);

                } else {
                    addPhotoLayout.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                }

                if (deviceInfoFrontViewImage != null) {
                    items.get(0).setResource(deviceInfoFrontViewImage);
                }
                if (deviceInfoSideViewImage != null) {
                    items.get(1).setResource(deviceInfoSideViewImage);
                }
                if (deviceInfoDegreesViewImage != null) {
                    items.get(2).setResource(deviceInfoDegreesViewImage);
                }
                if (deviceInfoNameplateViewImage != null) {
                    items.get(3).setResource(deviceInfoNameplateViewImage);
                }

                if (deviceInfoChargerViewImage != null) {
                    items.get(4).setResource(deviceInfoChargerViewImage);
                }
                if (deviceInfoChargerLogoImage != null) {
                    items.get(5).setResource(deviceInfoChargerLogoImage);
                }
                if (deviceInfoEmergencyStopImage != null) {
                    items.get(6).setResource(deviceInfoEmergencyStopImage);
                }
                deviceAdapter.notifyDataSetChanged();
                break;
            }
            // The industrial branch hides the AC/DC electrical section, switches it off and
            // rebuilds socket rows in injustyInterfaceContainer. The fixed first socket takes its
            // voltage from the device-level max and min strings, and its current, power and
            // standard from interface 0.
            case TYPE_INDUSTRY: {
                mRadioButtonAC.setChecked(false);
                mRadioButtonDC.setChecked(false);
                mRadioButtonInjusty.setChecked(true);
                mRadioButtonAC.setBackgroundResource(R.drawable.ac_false);
                mRadioButtonDC.setBackgroundResource(R.drawable.dc_false);
                mRadioButtonInjusty.setBackgroundResource(R.drawable.injusty_true);
                checkedTypeId = R.id.radioButton_injusty;
                deviceType = TYPE_INDUSTRY;

                //显示开关按钮都设置成为关闭
                mSwitchButtonACDC.setChecked(false);
                // Turning the electrics switch off also fires its listener, which hides contentAC
                // and contentDC.
                contentInjusty.setVisibility(View.VISIBLE);
                ACDCPower.setVisibility(View.GONE);
                contentPowerACDC.setVisibility(View.GONE);
                //显示工业用电接口
                List<DeviceInfo.DeviceInterface> dInterfaces = deviceInfo.getDeviceInterfaces();
                injustyInterfaceContainer.removeAllViews();

                // With no stored interfaces, the first socket's buttons and power keep whatever
                // they held before.
                if (dInterfaces != null && dInterfaces.size() > 0) {
                    DeviceInfo.DeviceInterface mDeviceInterfaceData = dInterfaces.get(0);
                    String limitedCurrent = mDeviceInterfaceData.getDeviceMaxElectricCurrent();
                    String supportedPoweredit = mDeviceInterfaceData.getDeviceMaxPower();
                    int interfaceStandardInjusty = mDeviceInterfaceData.getDeviceStatnard();
                    // Voltage must be set before current, because a change in the voltage group
                    // fires its listener, which clears the current group. Checking a current then
                    // fires the current listener, which writes a computed power, and the stored
                    // power written afterward replaces it.
                    if ("380".equals(maxVoltage)) {
                        injusty380v.setChecked(true);
                    }
                    if ("220".equals(minVoltage)) {
                        injusty220v.setChecked(true);
                    }
                    // A current string other than 8, 10, 16 or 32 leaves the group as it is.
                    if (limitedCurrent != null) {
                        switch (limitedCurrent) {
                            case "8":
                                injusty8a.setChecked(true);
                                break;
                            case "10":
                                injusty10a.setChecked(true);
                                break;
                            case "16":
                                injusty16a.setChecked(true);
                                break;
                            case "32":
                                injusty32a.setChecked(true);
                                break;
                        }
                    }
                    // Written after the current so the stored text replaces the computed one.
                    if (supportedPoweredit != null) {
                        injustySupportedPowerEdit.setText(supportedPoweredit);
                    }
                    // Standard code 1 selects china and 2 europe; any other code unchecks both.
                    if (interfaceStandardInjusty == 1) {
                        injustyRadioButtonChina.setChecked(true);
                    } else if (interfaceStandardInjusty == 2) {
                        injustyRadioButtonEurope.setChecked(true);
                    } else {
                        injustyRadioButtonChina.setChecked(false);
                        injustyRadioButtonEurope.setChecked(false);
                    }

                    // Entries from index 1 onward become extra socket rows labelled i + 1.
                    for (int i = 1; i < dInterfaces.size(); i++) {

                        DeviceInfo.DeviceInterface rowInterface = dInterfaces.get(i);
                        String rowMinVoltage = rowInterface.getDeviceMinVoltage();

                        String rowMaxVoltage = rowInterface.getDeviceMaxVoltage();

                        String rowCurrent = rowInterface.getDeviceMaxElectricCurrent();

                        String rowPower = rowInterface.getDeviceMaxPower();

                        int rowStandard = rowInterface.getDeviceStatnard();

                        // Each row is also added to interfaceViews, and its delete listener
                        // removes it from both the list and the container.
                        final View interfaceMore = LayoutInflater.from(activity).inflate(R.layout.item_add_device_interface_industry, null);
                        injustyInterfaceContainer.addView(interfaceMore, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        interfaceViews.add(interfaceMore);

                        //接口编号
                        ((TextView) interfaceMore.findViewById(R.id.injusty_interface_number)).setText(String.valueOf(i + 1));

                        //删除当前插入的接口
                        interfaceMore.findViewById(R.id.injusty_layout_delInterface).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                interfaceViews.remove(interfaceMore);
                                injustyInterfaceContainer.removeView(interfaceMore);
                                updateInterfaceNumbers(deviceType);
                            }
                        });

                        //限制电压
                        final RadioGroup rowVoltageGroup = (RadioGroup) interfaceMore.findViewById(R.id.injusty_radioGroup_limitedVoltage);
                        final RadioButton row220v = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_220v);
                        final RadioButton row380v = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_380v);
                        //限制电流
                        final RadioGroup rowCurrentGroup = (RadioGroup) interfaceMore.findViewById(R.id.injusty_radioGroup_limitedCurrent);
                        final RadioButton row8a = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_8a);
                        final RadioButton row10a = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_10a);
                        final RadioButton row16a = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_16a);
                        final RadioButton row32a = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_32a);
                        final EditText rowPowerEdit = (EditText) interfaceMore.findViewById(R.id.injusty_edit_supportedPower);

                        // A stored max of 380 selects 380; otherwise a min of 220 selects 220 and
                        // reveals the 8 A and 10 A buttons. The row listeners are attached only
                        // after these values are set, so restoring does not clear the current or
                        // recompute the power.
                        if ("380".equals(rowMaxVoltage)) {
                            row380v.setChecked(true);
                        } else if ("220".equals(rowMinVoltage)) {
                            row220v.setChecked(true);
                            row8a.setVisibility(View.VISIBLE);
                            row10a.setVisibility(View.VISIBLE);
                        }

                        // An empty or unknown current leaves the row's current group unchecked.
                        if (!TextUtils.isEmpty(rowCurrent)) {

                            switch (rowCurrent) {
                                case "8":
                                    row8a.setChecked(true);
                                    break;
                                case "10":
                                    row10a.setChecked(true);
                                    break;
                                case "16":
                                    row16a.setChecked(true);
                                    break;
                                case "32":
                                    row32a.setChecked(true);
                                    break;
                            }
                        }


                        // The power text is written as stored, "kW" suffix included if present.
                        rowPowerEdit.setText(rowPower);
                        //rowStandard标准
                        if (rowStandard == 1) {
                            ((RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_china)).setChecked(true);
                        } else if (rowStandard == 2) {
                            ((RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_europe)).setChecked(true);
                        }
                        interfaceMore.findViewById(R.id.injusty_example_for_china).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showChinaStandard();
                            }
                        });

                        interfaceMore.findViewById(R.id.injusty_example_for_europe).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEuropeStandard();
                            }
                        });

                        // When a row's voltage changes, its current choice is cleared first.
                        // clearCheck fires the current listener with id -1, which matches no
                        // button and leaves the power text alone. 380 V then hides 8 A and 10 A,
                        // leaving 16 and 32 A, while 220 V shows all four.
                        rowVoltageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                //在变化电流清除默认
                                rowCurrentGroup.clearCheck();
                                //380伏的时候显示16A和32A
                                if (row380v.getId() == checkedId) {
                                    row32a.setVisibility(View.VISIBLE);
                                    row16a.setVisibility(View.VISIBLE);
                                    row10a.setVisibility(View.GONE);
                                    row8a.setVisibility(View.GONE);
                                    if (row10a.getId() == rowCurrentGroup.getCheckedRadioButtonId()) {
                                        row10a.setChecked(false);
                                        rowCurrentGroup.clearCheck();
                                    }
                                    if (row8a.getId() == rowCurrentGroup.getCheckedRadioButtonId()) {
                                        row8a.setChecked(false);
                                        rowCurrentGroup.clearCheck();
                                    }

                                    if (row32a.isChecked()) {
                                        //按照功率来算
                                        //380伏特时电流 10 16 32 时 功率
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 32)));
                                    } else if (row16a.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 16)));
                                    } else if (row10a.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 10)));
                                    } else if (row8a.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 8)));
                                    }

                                } else if (row220v.getId() == checkedId) {
                                    row32a.setVisibility(View.VISIBLE);
                                    row16a.setVisibility(View.VISIBLE);
                                    row10a.setVisibility(View.VISIBLE);
                                    row8a.setVisibility(View.VISIBLE);

                                    if (row32a.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 32)));
                                    } else if (row16a.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 16)));
                                    } else if (row10a.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 10)));
                                    } else if (row8a.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 8)));
                                    }

                                }
                            }
                        });

                        rowCurrentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                // Picking a current recomputes the power from it and whichever
                                // voltage is checked, 380 taking precedence over 220. With no
                                // voltage chosen, the power text is left as is.
                                if (row32a.getId() == checkedId) {
                                    //有的时候是380伏，有的时候是220伏
                                    if (row380v.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 32)));
                                    } else if (row220v.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 32)));
                                    }
                                } else if (row16a.getId() == checkedId) {
                                    //有的时候是380伏，有的时候是220伏
                                    if (row380v.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 16)));
                                    } else if (row220v.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 16)));
                                    }
                                } else if (row10a.getId() == checkedId) {
                                    //有的时候是380伏，有的时候是220伏
                                    if (row380v.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 10)));
                                    } else if (row220v.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 10)));
                                    }
                                } else if (row8a.getId() == checkedId) {
                                    //有的时候是380伏，有的时候是220伏
                                    if (row380v.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 8)));
                                    } else if (row220v.isChecked()) {
                                        //按照功率来算
                                        rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 8)));
                                    }
                                }
                                rowCurrentGroup.setTag(Boolean.valueOf(false));
                            }
                        });
                    }

                }


                // Industrial mode starts from three slots: front, charger interface and an empty
                // placeholder.
                items.clear();
                items.add(new UploadItem(getString(R.string.item_hint_upload_industry_main)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_industry_charger_interface)));
                items.add(new UploadItem(getString(R.string.item_hint_upload_industry_null)));

                //在当前行展示一个删除图片按钮
                mGridView.setAdapter(deviceAdapter = new UploadAdapter(activity, items, UploadAdapter.MODE_REMOVABLE, new UploadAdapter.OnRemoveListener() {
                    @Override
                    public void onRemove(int position) {
                        // Slots 0 and 1 are fixed and can't be removed; only optional slots go. If
                        // removal leaves eight items and the new last one still has a photo, a
                        // placeholder is appended so there is again a slot to add one. Example:
                        // nine filled items, remove slot 4, eight remain with a photo last, and a
                        // placeholder brings the count back to nine.
                        if (position > 1) {
                            items.remove(position);
                            if (items.size() == MAX_PHOTO_COUNT - 1) {
                                UploadItem uploadItem = items.get(items.size() - 1);
                                if (uploadItem.getResource() != null) {
                                    UploadItem placeholder = new UploadItem(getString(R.string.item_hint_upload_industry_null));
                                    placeholder.setResource(null);
                                    items.add(placeholder);
                                }
                            }
                        }
                    }
                }));

                // Stored images are flattened in the order front, charger, others and laid into
                // slots from 0. A missing front image therefore shifts the charger image into slot
                // 0. Example: front, charger and two others fill slots 0 to 2 and append a fourth
                // item.
                List<Resource> imges = new ArrayList<Resource>();
                Resource deviceInfoFrontViewImage = deviceInfo.getFrontViewImage();
                Resource deviceInfoChargerViewImage = deviceInfo.getChargerViewImage();
                List<Resource> deviceInfoOthersImages = deviceInfo.getOthersImage();
                // The grid is shown when any of the three image sources is present. An empty
                // others list counts as absent.
                if (deviceInfoFrontViewImage == null && deviceInfoChargerViewImage == null
                        && (deviceInfoOthersImages == null || deviceInfoOthersImages.size() <= 0)) {
                    mGridView.setVisibility(View.GONE);
                    addPhotoLayout.setVisibility(View.VISIBLE);

                } else {

                    mGridView.setVisibility(View.VISIBLE);
                    addPhotoLayout.setVisibility(View.GONE);
                }

                if (deviceInfoFrontViewImage != null) {
                    imges.add(deviceInfoFrontViewImage);
                }
                if (deviceInfoChargerViewImage != null) {
                    imges.add(deviceInfoChargerViewImage);
                }
                // The others list is appended in its stored order, after the front and charger
                // images.
                if (deviceInfoOthersImages != null && deviceInfoOthersImages.size() > 0) {
                    imges.addAll(deviceInfoOthersImages);
                }

                if (imges != null && imges.size() > 0) {
                    mGridView.setVisibility(View.VISIBLE);
                    addPhotoLayout.setVisibility(View.GONE);
                    // Entries within the current size replace slot resources; extra entries are
                    // appended as new items, with no cap here.
                    for (int i = 0; i < imges.size(); i++) {
                        if (i < items.size()) {
                            items.get(i).setResource(imges.get(i));
                        } else {
                            UploadItem uploadItemIndustry = new UploadItem(imges.get(i));
                            items.add(uploadItemIndustry);
                        }
                    }
                }
                // Final top-up: with fewer than nine items and a photo in the last one, a
                // placeholder is added. In the example above, four items become five.
                if (items.size() < MAX_PHOTO_COUNT) {
                    UploadItem lastitem = items.get(items.size() - 1);
                    if (lastitem.getResource() != null) {
                        UploadItem placeholder = new UploadItem(getString(R.string.item_hint_upload_industry_null));
                        placeholder.setResource(null);
                        items.add(placeholder);
                    }
                }

                deviceAdapter.notifyDataSetChanged();
                break;
            }
        }

        // The factory section is switched on when either the production date or the charger id is
        // present. Both texts are written in both branches, so leftover values from another draft
        // are replaced, even by empty ones.
        if (TextUtils.isEmpty(deviceInfo.getDeviceProductDate())
                && TextUtils.isEmpty(deviceInfo.getDeviceChargerId())) {
            //出厂列表隐藏
            mSwitchButtonFactoryInfo.setChecked(false);
            factoryInfoContentView.setVisibility(View.GONE);
            mProductDate.setText(deviceInfo.getDeviceProductDate());
            mChargerCode.setText(deviceInfo.getDeviceChargerId());
        } else {
            //展示出厂列表
            mSwitchButtonFactoryInfo.setChecked(true);
            factoryInfoContentView.setVisibility(View.VISIBLE);

            mProductDate.setText(deviceInfo.getDeviceProductDate());
            mChargerCode.setText(deviceInfo.getDeviceChargerId());
        }
    }

    @OnClick({R.id.injusty_example_for_china, R.id.injusty_example_for_europe, R.id.injusty_txt_addInterface, R.id.radioButton_ac, R.id.radioButton_dc, R.id.radioButton_injusty, R.id.add_photo_layout})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 隐藏键盘
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden for every click, using the clicked view's window token.
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            // A new socket row needs the previous socket complete: the first socket when none have
            // been added, otherwise the last added row. Complete means voltage, current, power and
            // standard are set.
            case R.id.injusty_txt_addInterface:
                //工业用电添加插座
                final int childCountInjusty = injustyInterfaceContainer.getChildCount();
                // Sockets stop at MAX_INTERFACE_COUNT - 1 extra rows, since the fixed first socket
                // counts toward the limit reported in the toast.
                if (MAX_INTERFACE_COUNT - 1 <= childCountInjusty) {
                    ToastUtils.show(activity, getString(R.string.add_interface_limited_count_socket, MAX_INTERFACE_COUNT));
                    return;
                }

                // The first socket is checked through the fields bound to the main layout.
                if (childCountInjusty == 0) {
                    if (!injusty220v.isChecked() && !injusty380v.isChecked()) {
                        ToastUtils.show(activity, R.string.error_input_hint_limited_voltage);
                        return;
                    }
                    if (injusty16a.getId() != injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                            && injusty32a.getId() != injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                            && injusty8a.getId() != injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()
                            && injusty10a.getId() != injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        ToastUtils.show(activity, R.string.error_input_hint_limited_current);
                        return;
                    }
                    if (TextUtils.isEmpty(injustySupportedPowerEdit.getText().toString())) {

                        ToastUtils.show(activity, R.string.error_input_hint_supported_power);
                        return;
                    }

                    if (injustyRadioButtonChina.getId() != injustyRadioGroupInterfaceStandard.getCheckedRadioButtonId()
                            && injustyRadioButtonEurope.getId() != injustyRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
                        ToastUtils.show(activity, R.string.add_interface_limited_ac_standard);
                        return;
                    }
                } else {


                    // The last row is checked through views looked up inside it, because each row
                    // reuses the main socket ids.
                    View itemInterface = injustyInterfaceContainer.getChildAt(childCountInjusty - 1);

                    //校验最后一个插座的参数
                    RadioGroup mRadioGroupinterfaceStandardInjusty = (RadioGroup) itemInterface.findViewById(R.id.injusty_radioGroup_interfaceStandard);
                    final RadioButton mInjustyRadioButton220v = (RadioButton) itemInterface.findViewById(R.id.injusty_radioButton_220v);
                    final RadioButton mInjustyRradioButton380v = (RadioButton) itemInterface.findViewById(R.id.injusty_radioButton_380v);
                    final RadioButton mInjustyRradioButton16a = (RadioButton) itemInterface.findViewById(R.id.injusty_radioButton_16a);
                    final RadioButton mInjustyRradioButton32a = (RadioButton) itemInterface.findViewById(R.id.injusty_radioButton_32a);
                    //限制电流
                    final RadioGroup mInjustyRadioGroupLimitedCurrentV = (RadioGroup) itemInterface.findViewById(R.id.injusty_radioGroup_limitedCurrent);
                    final EditText mInjustyEditSupportedPowerV = (EditText) itemInterface.findViewById(R.id.injusty_edit_supportedPower);
                    // The same four tests as for the first socket. Current is accepted when the
                    // group's checked id is one of the four current ids.
                    if (!mInjustyRadioButton220v.isChecked() && !mInjustyRradioButton380v.isChecked()) {
                        ToastUtils.show(activity, R.string.error_input_hint_limited_voltage);
                        return;
                    }
                    if (mInjustyRradioButton16a.getId() != mInjustyRadioGroupLimitedCurrentV.getCheckedRadioButtonId()
                            && mInjustyRradioButton32a.getId() != mInjustyRadioGroupLimitedCurrentV.getCheckedRadioButtonId()
                            && R.id.injusty_radioButton_8a != mInjustyRadioGroupLimitedCurrentV.getCheckedRadioButtonId()
                            && R.id.injusty_radioButton_10a != mInjustyRadioGroupLimitedCurrentV.getCheckedRadioButtonId()) {
                        ToastUtils.show(activity, R.string.error_input_hint_limited_current);
                        return;
                    }
                    if (TextUtils.isEmpty(mInjustyEditSupportedPowerV.getText().toString())) {
                        ToastUtils.show(activity, R.string.error_input_hint_supported_power);
                        return;
                    }

                    if (R.id.injusty_radioButton_china != mRadioGroupinterfaceStandardInjusty.getCheckedRadioButtonId()
                            && R.id.injusty_radioButton_europe != mRadioGroupinterfaceStandardInjusty.getCheckedRadioButtonId()) {
                        ToastUtils.show(activity, R.string.add_interface_limited_ac_standard);
                        return;
                    }

                }

                // The new socket's label is childCountInjusty + 2, read before the row was added;
                // the first added row reads 2.
                final View interfaceMore = LayoutInflater.from(activity).inflate(R.layout.item_add_device_interface_industry, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The row is added to both the container and interfaceViews; its delete listener
                // undoes both and renumbers.
                injustyInterfaceContainer.addView(interfaceMore, layoutParams);
                interfaceViews.add(interfaceMore);

                //接口编号
                ((TextView) interfaceMore.findViewById(R.id.injusty_interface_number)).setText(String.valueOf(childCountInjusty + 2));

                //删除当前插入的接口
                interfaceMore.findViewById(R.id.injusty_layout_delInterface).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        interfaceViews.remove(interfaceMore);
                        injustyInterfaceContainer.removeView(interfaceMore);
                        updateInterfaceNumbers(deviceType);
                    }
                });

                interfaceMore.findViewById(R.id.injusty_example_for_china).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChinaStandard();
                    }
                });
                interfaceMore.findViewById(R.id.injusty_example_for_europe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEuropeStandard();
                    }
                });
                //限制电压
                final RadioGroup rowVoltageGroup = (RadioGroup) interfaceMore.findViewById(R.id.injusty_radioGroup_limitedVoltage);
                final RadioButton row220v = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_220v);
                final RadioButton row380v = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_380v);
                //限制电流
                final RadioGroup rowCurrentGroup = (RadioGroup) interfaceMore.findViewById(R.id.injusty_radioGroup_limitedCurrent);
                final RadioButton row8a = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_8a);
                final RadioButton row10a = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_10a);
                final RadioButton row16a = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_16a);
                final RadioButton row32a = (RadioButton) interfaceMore.findViewById(R.id.injusty_radioButton_32a);
                final EditText rowPowerEdit = (EditText) interfaceMore.findViewById(R.id.injusty_edit_supportedPower);



                // New rows get the same voltage and current listeners as rows restored in
                // showDeviceInfo, so new and restored sockets behave alike.
                rowVoltageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        //在变化电流清除默认
                        rowCurrentGroup.clearCheck();
                        //380伏的时候显示16A和32A
                        if (row380v.getId() == checkedId) {
                            row32a.setVisibility(View.VISIBLE);
                            row16a.setVisibility(View.VISIBLE);
                            row10a.setVisibility(View.GONE);
                            row8a.setVisibility(View.GONE);
                            if (row10a.getId() == rowCurrentGroup.getCheckedRadioButtonId()) {
                                row10a.setChecked(false);
                                rowCurrentGroup.clearCheck();
                            }
                            if (row8a.getId() == rowCurrentGroup.getCheckedRadioButtonId()) {
                                row8a.setChecked(false);
                                rowCurrentGroup.clearCheck();
                            }

                            if (row32a.isChecked()) {
                                //按照功率来算
                                //380伏特时电流 10 16 32 时 功率
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 32)));
                            } else if (row16a.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 16)));
                            } else if (row10a.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 10)));
                            } else if (row8a.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 8)));
                            }

                        } else if (row220v.getId() == checkedId) {
                            row32a.setVisibility(View.VISIBLE);
                            row16a.setVisibility(View.VISIBLE);
                            row10a.setVisibility(View.VISIBLE);
                            row8a.setVisibility(View.VISIBLE);

                            if (row32a.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 32)));
                            } else if (row16a.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 16)));
                            } else if (row10a.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 10)));
                            } else if (row8a.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 8)));
                            }

                        }
                    }
                });

                // Recomputes the row power when a current is picked, using 380 if checked, else
                // 220.
                rowCurrentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (row32a.getId() == checkedId) {
                            //有的时候是380伏，有的时候是220伏
                            if (row380v.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 32)));
                            } else if (row220v.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 32)));
                            }
                        } else if (row16a.getId() == checkedId) {
                            //有的时候是380伏，有的时候是220伏
                            if (row380v.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 16)));
                            } else if (row220v.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 16)));
                            }
                        } else if (row10a.getId() == checkedId) {
                            //有的时候是380伏，有的时候是220伏
                            if (row380v.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 10)));
                            } else if (row220v.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 10)));
                            }
                        } else if (row8a.getId() == checkedId) {
                            //有的时候是380伏，有的时候是220伏
                            if (row380v.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 8)));
                            } else if (row220v.isChecked()) {
                                //按照功率来算
                                rowPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 8)));
                            }
                        }
                    }
                });


                break;
            case R.id.injusty_example_for_china:
                showChinaStandard();
                break;
            case R.id.injusty_example_for_europe:
                showEuropeStandard();
                break;
            // Switch to AC. The form is first collected into the holder of the mode being left;
            // this must happen before the interface groups are cleared, since collectDeviceInfo
            // reads them. The AC holder then gets TYPE_AC so showDeviceInfo takes its AC branch.
            case R.id.radioButton_ac: {
                switch (deviceType) {
                    case TYPE_DC:
                        // In DC mode collectDeviceInfo reads seven photo slots, which the DC
                        // branch of showDeviceInfo guarantees.
                        dcDeviceInfo = collectDeviceInfo();
                        mRadioGroupInterfaceType.clearCheck();
                        mRadioGroupInterfaceStandard.clearCheck();
                        acDeviceInfo.setDeviceType(TYPE_AC);
                        showDeviceInfo(acDeviceInfo);
                        break;
                    // Clicking AC while already in AC only reasserts the radio states.
                    case TYPE_AC:
                        mRadioButtonAC.setChecked(true);
                        mRadioButtonDC.setChecked(false);
                        mRadioButtonInjusty.setChecked(false);
                        break;
                    // Collecting in industrial mode stores the flattened photo list, which
                    // showDeviceInfo turns back into slots when industrial mode is shown again.
                    case TYPE_INDUSTRY:
                        industryDeviceInfo = collectDeviceInfo();
                        mRadioGroupInterfaceType.clearCheck();
                        mRadioGroupInterfaceStandard.clearCheck();
                        acDeviceInfo.setDeviceType(TYPE_AC);
                        showDeviceInfo(acDeviceInfo);
                        break;
                    default:
                        break;
                }
            }
            break;
            // Switch to DC, in the same collect, clear, set type and show order as the AC case.
            case R.id.radioButton_dc: {
                switch (deviceType) {
                    case TYPE_AC:
                        acDeviceInfo = collectDeviceInfo();
                        mRadioGroupInterfaceType.clearCheck();
                        mRadioGroupInterfaceStandard.clearCheck();
                        dcDeviceInfo.setDeviceType(TYPE_DC);
                        showDeviceInfo(dcDeviceInfo);

                        break;
                    case TYPE_DC:
                        mRadioButtonAC.setChecked(false);
                        mRadioButtonDC.setChecked(true);
                        mRadioButtonInjusty.setChecked(false);
                        break;

                    case TYPE_INDUSTRY:

                        industryDeviceInfo = collectDeviceInfo();
                        mRadioGroupInterfaceType.clearCheck();
                        mRadioGroupInterfaceStandard.clearCheck();
                        dcDeviceInfo.setDeviceType(TYPE_DC);
                        showDeviceInfo(dcDeviceInfo);
                        break;
                    default:
                        break;
                }
            }
            break;
            // Switch to industrial: the draft of the current mode is saved first, then the
            // industrial holder is shown.
            case R.id.radioButton_injusty:
                //先收集数据
                switch (deviceType) {
                    case TYPE_DC:
                        dcDeviceInfo = collectDeviceInfo();
                        mRadioGroupInterfaceType.clearCheck();
                        mRadioGroupInterfaceStandard.clearCheck();
                        industryDeviceInfo.setDeviceType(TYPE_INDUSTRY);
                        showDeviceInfo(industryDeviceInfo);
                        break;
                    case TYPE_AC:
                        acDeviceInfo = collectDeviceInfo();
                        mRadioGroupInterfaceType.clearCheck();
                        mRadioGroupInterfaceStandard.clearCheck();
                        industryDeviceInfo.setDeviceType(TYPE_INDUSTRY);
                        showDeviceInfo(industryDeviceInfo);
                        break;
                    // Clicking industrial while already industrial also clears the AC/DC interface
                    // groups, which are hidden in this mode.
                    case TYPE_INDUSTRY:
                        mRadioGroupInterfaceType.clearCheck();
                        mRadioGroupInterfaceStandard.clearCheck();
                        mRadioButtonAC.setChecked(false);
                        mRadioButtonDC.setChecked(false);
                        mRadioButtonInjusty.setChecked(true);
                        break;

                    default:
                        break;
                }

                break;
            // Tells the capture screen which mode it serves through the "plug_type" string.
            case R.id.add_photo_layout:
                Bundle params = new Bundle();
                if (deviceType == TYPE_AC) {
                    params.putString("plug_type", "ac");
                } else if (deviceType == TYPE_DC) {
                    params.putString("plug_type", "dc");
                } else if (deviceType == TYPE_INDUSTRY) {
                    params.putString("plug_type", "industry");
                }
                // Request code 4 makes onActivityResult fill photo slots in order from 0.
                Navigator.startForResult(this, CustomCarmeraFragment.class, params, 4);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Wires listeners and grid settings once the view exists, adds the seven AC/DC photo slots,
     * and finally shows the parent's deviceInfo when one is set. Showing it puts the form into the
     * mode that DeviceInfo carries.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //去除删除标示，默认插座第一个不能删除
        injustyDelLayout.setVisibility(View.GONE);


        // The header's back button asks for confirmation and then finishes the whole activity, not
        // just this fragment.
        mHeader.setVisibility(View.VISIBLE);
        mHeader.setTitle(R.string.choose_device,null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog's listener runs only on confirmation; dismissing it keeps the
                // edit open.
                DialogHelper.showConfirm(activity, "退出此次编辑？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        });

        //最大输入位数为2位，输入软键盘为纯数字
        mEditSelfdef.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        // Accepts only the ten digits and shows a numeric keyboard. Together with the length
        // filter, the custom current is 0 to 99 as text, with no sign or decimal point.
        mEditSelfdef.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }
        });
        //点击交直流开关显示
        mSwitchButtonACDC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch shows the section for the current mode only. Industrial mode shows
                // neither, since its fields live in contentInjusty.
                if (isChecked) {
                    if (deviceType == TYPE_AC) {
                        contentAC.setVisibility(View.VISIBLE);
                        contentDC.setVisibility(View.GONE);
                    } else if (deviceType == TYPE_DC) {
                        contentAC.setVisibility(View.GONE);
                        contentDC.setVisibility(View.VISIBLE);
                    }
                } else {
                    contentAC.setVisibility(View.GONE);
                    contentDC.setVisibility(View.GONE);
                }

            }
        });
        // The DC text fields are capped at ten characters; their content is not otherwise
        // restricted here.
        mMinCurrent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mMaxCurrent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mMinVoltage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mMaxVoltage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mMinPower.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mMaxPower.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // Also capped at ten characters, which is enough for the filled text, for example a value
        // with one decimal followed by "kW".
        injustySupportedPowerEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // Listener for the fixed first socket, with the same behaviour as the per-row listeners.
        // The current is cleared on a voltage change, which fires the current listener with -1.
        // 380 V hides the 8 A and 10 A buttons, and 220 V shows all four.
        injustyRadioGroupLimitedVoltage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //在变化电流清除默认
                injustyRadioGroupLimitedCurrent.clearCheck();
                //380伏的时候显示16A和32A
                if (injusty380v.getId() == checkedId) {
                    injusty32a.setVisibility(View.VISIBLE);
                    injusty16a.setVisibility(View.VISIBLE);
                    injusty10a.setVisibility(View.GONE);
                    injusty8a.setVisibility(View.GONE);

                    if (injusty10a.getId() == injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        injusty10a.setChecked(false);
                        injustyRadioGroupLimitedCurrent.clearCheck();
                    }
                    if (injusty8a.getId() == injustyRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        injusty8a.setChecked(false);
                        injustyRadioGroupLimitedCurrent.clearCheck();
                    }

                    if (injusty32a.isChecked()) {
                        //按照功率来算
                        //380伏特时电流 10 16 32 时 功率
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 32)));
                    } else if (injusty16a.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 16)));
                    } else if (injusty10a.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 10)));
                    } else if (injusty8a.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 8)));
                    }
                } else if (injusty220v.getId() == checkedId) {
                    injusty32a.setVisibility(View.VISIBLE);
                    injusty16a.setVisibility(View.VISIBLE);
                    injusty10a.setVisibility(View.VISIBLE);
                    injusty8a.setVisibility(View.VISIBLE);

                    if (injusty32a.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 32)));
                    } else if (injusty16a.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 16)));
                    } else if (injusty10a.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 10)));
                    } else if (injusty8a.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 8)));
                    }
                }
            }
        });

        // Recomputes the first socket's power when a current is picked, preferring 380 V over 220
        // V. Nothing changes when no voltage is chosen or the id is -1.
        injustyRadioGroupLimitedCurrent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (injusty32a.getId() == checkedId) {
                    //有的时候是380伏，有的时候是220伏
                    if (injusty380v.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 32)));
                    } else if (injusty220v.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 32)));
                    }
                } else if (injusty16a.getId() == checkedId) {
                    //有的时候是380伏，有的时候是220伏
                    if (injusty380v.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 16)));
                    } else if (injusty220v.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 16)));
                    }
                } else if (injusty10a.getId() == checkedId) {
                    //有的时候是380伏，有的时候是220伏
                    if (injusty380v.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 10)));
                    } else if (injusty220v.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 10)));
                    }
                } else if (injusty8a.getId() == checkedId) {
                    //有的时候是380伏，有的时候是220伏
                    if (injusty380v.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(380, 8)));
                    } else if (injusty220v.isChecked()) {
                        //按照功率来算
                        injustySupportedPowerEdit.setText(String.format("%.1fkW", calculatePower(220, 8)));
                    }
                }
            }
        });

        //出厂开关点击事件
        mSwitchButtonFactoryInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only visibility changes; the date and charger id texts keep their values when
                // the section is hidden.
                if (isChecked) {
                    //出厂显示时间和编号
                    factoryInfoContentView.setVisibility(View.VISIBLE);
                } else {
                    factoryInfoContentView.setVisibility(View.GONE);
                }
            }
        });

        //交流220同步功率
        m220v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Recomputes AC power when 220 V toggles. If 380 V is also on, 380 V is used
                // whatever the 220 state, so the power reflects the higher voltage. Otherwise
                // power is recomputed only when 220 V was just turned on. Turning 220 V off with
                // 380 V off leaves the last power text.
                if (m380v.isChecked()) {
                    if (m63a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 63)));
                    } else if (m32a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 32)));
                    } else if (m16a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 16)));
                    } else if (m10a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 10)));
                    }
                } else {
                    // Only the four fixed currents produce a value; with the custom current active
                    // the power text is left for the user.
                    if (isChecked) {
                        if (m63a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                            //按照功率来算
                            mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 63)));
                        } else if (m32a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                            //按照功率来算
                            mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 32)));
                        } else if (m16a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                            //按照功率来算
                            mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 16)));
                        } else if (m10a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                            //按照功率来算
                            mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 10)));
                        }
                    }
                }
            }
        });
        //交流380同步功率
        m380v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning 380 V on computes power at 380. Turning it off falls back to 220 if that
                // box is on, and otherwise leaves the text.
                if (isChecked) {
                    if (m63a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 63)));
                    } else if (m32a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 32)));
                    } else if (m16a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 16)));
                    } else if (m10a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 10)));
                    }
                } else {
                    // 220伏时的运算
                    if (m220v.isChecked()) {
                        if (m63a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                            //按照功率来算
                            mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 63)));
                        } else if (m32a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                            //按照功率来算
                            mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 32)));
                        } else if (m16a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                            //按照功率来算
                            mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 16)));
                        } else if (m10a.getId() == mRadioGroupLimitedCurrent.getCheckedRadioButtonId()) {
                            //按照功率来算
                            mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 10)));
                        }
                    }
                }
            }
        });
        //交流同步功率
        mRadioGroupLimitedCurrent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Picking a fixed current recomputes power, with 380 preferred over 220.
                if (m63a.getId() == checkedId) {
                    //有的时候是380伏，有的时候是220伏
                    if (m380v.isChecked()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 63)));
                    } else if (m220v.isChecked()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 63)));
                    }
                } else if (m32a.getId() == checkedId) {
                    //有的时候是380伏，有的时候是220伏
                    if (m380v.isChecked()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 32)));
                    } else if (m220v.isChecked()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 32)));
                    }
                } else if (m16a.getId() == checkedId) {
                    //有的时候是380伏，有的时候是220伏
                    if (m380v.isChecked()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 16)));
                    } else if (m220v.isChecked()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 16)));
                    }
                } else if (m10a.getId() == checkedId) {
                    //有的时候是380伏，有的时候是220伏
                    if (m380v.isChecked()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(380, 10)));
                    } else if (m220v.isChecked()) {
                        //按照功率来算
                        mSupportedPower.setText(String.format("%.1fkW", calculatePower(220, 10)));
                    }
                }
                // Runs for every change of the group, including clearCheck, which reports id -1,
                // so the custom toggle is turned off whenever the group changes.
                mSelfdefA.setImageResource(R.drawable.checkbox_add_device_unchecked);
                selfdefCurrentChecked = false;
            }
        });
        //自定义文本选中
        mSelfdefA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearCheck must come before the flag is set: it fires the group listener above,
                // which sets the flag false and shows the unchecked image, and the next two lines
                // turn it back on.
                mRadioGroupLimitedCurrent.clearCheck();
                mSelfdefA.setImageResource(R.drawable.checkbox_add_device_checked);
                selfdefCurrentChecked = true;
            }
        });
        // Caps the AC power text at ten characters, like the DC fields.
        mSupportedPower.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        // photoSlotsPending lets the seven AC/DC slots be added only once. It is then cleared, so a recreated
        // view keeps the slots already in items instead of adding seven more.
        if (photoSlotsPending) {
            items.add(new UploadItem(getString(R.string.item_hint_upload_main)));
            items.add(new UploadItem(getString(R.string.item_hint_upload_side)));
            items.add(new UploadItem(getString(R.string.item_hint_upload_45)));
            items.add(new UploadItem(getString(R.string.item_hint_upload_device_logo)));
            items.add(new UploadItem(getString(R.string.item_hint_upload_charger_interface)));
            items.add(new UploadItem(getString(R.string.item_hint_upload_charger_logo)));
            items.add(new UploadItem(getString(R.string.item_hint_upload_emergency)));
            photoSlotsPending = false;
        }
        // A plain adapter with no remove callback, suited to the AC default. showDeviceInfo
        // installs a removable adapter for industrial mode.
        mGridView.setAdapter(deviceAdapter = new UploadAdapter(activity, items, 0, null));
        // Four columns, so the seven AC/DC slots take two rows.
        mGridView.setNumColumns(4); // 设置每行列数
        mGridView.setBackgroundColor(Color.TRANSPARENT);
        mGridView.setHorizontalSpacing(10); // 横向间距
        mGridView.setVerticalSpacing(10);
        // STRETCH_COLUMN_WIDTH
        // 横向没充满的剩余部分被拉伸
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setCacheColorHint(Color.TRANSPARENT);
        mGridView.setPadding(5, 5, 5, 5);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉GridView选中时的背景
        mGridView.setGravity(Gravity.CENTER);
        // One click listener serves all modes; the tapped position decides which slot a camera or
        // picker result replaces.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // photoPosition is saved before the dialog opens, because the result arrives later
                // in onActivityResult, which reads it to choose the slot.
                photoPosition = position;
                PhotoSourceDialog mPhotoSourceDialog = new PhotoSourceDialog(activity, new PhotoSourceDialog.OnSourceSelectListener() {

                    @Override
                    public void onCamera() {
                        try {
                            // createImageFile and createCameraIntent may throw.
                            // ActivityNotFoundException is reported as no camera, and any other
                            // exception as missing storage. photoFile is assigned before launch so
                            // onActivityResult can read its path.
                            photoFile = MediaStorage.createImageFile();
                            Intent intent = IntentUtils.createCameraIntent(photoFile);
                            Navigator.startForResult(AddDeviceACFragment.this, intent, REQUEST_CODE_CAMERA);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.show(activity, R.string.msg_no_camera);
                        } catch (Exception e) {
                            ToastUtils.show(activity, R.string.msg_no_sdcard);
                        }
                    }

                    @Override
                    public void onAlbum() {
                        // The album choice passes an empty Bundle to the parent's pickImage along
                        // with the code 1.
                        Bundle bundle = new Bundle();
                        pickImage(bundle, 1);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                // Titles the dialog after the slot being replaced, with a generic title for slots
                // that have no title.
                if (items.get(photoPosition).getTitle() != null) {
                    mPhotoSourceDialog.setTitle("更换" + items.get(photoPosition).getTitle());
                } else {
                    mPhotoSourceDialog.setTitle("更换其它照片");
                }
                mPhotoSourceDialog.show();
            }
        });
        // deviceInfo is the parent's field. When it is set, the form opens in the mode stored in
        // it, rebuilding items for that mode.
        if (deviceInfo != null) {
            showDeviceInfo(deviceInfo);
        }
    }
}
