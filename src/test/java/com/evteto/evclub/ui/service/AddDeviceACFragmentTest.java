/*
 * Walks the form for a new charging-device model, opened from
 * PlugCollectDeviceTypeSearchFragment's add_new_device for a result. The helpers fill, refused and
 * startedFor come from PlugCollectionTest. Each refused call names the error expected while a
 * value is still missing, in this order: factory, model name, limited voltage, limited current,
 * interface type, interface standard, front photo and side photo. Once everything is given, the
 * form's result intent carries a DeviceFactory. The same start intent is then built into two fresh
 * forms to check the DC and industrial variants.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DeviceFactory;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.mediapicker.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import host.Screens;

import static com.evteto.evclub.ui.service.PlugCollectionTest.fill;
import static com.evteto.evclub.ui.service.PlugCollectionTest.refused;
import static com.evteto.evclub.ui.service.PlugCollectionTest.startedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceACFragmentTest {

    /** A new device model, from the model search: each check of the AC form, its photos, and the model goes back to the search; DC and industrial forms check their own values. */
    @Test
    public void describesANewDeviceModel() throws Exception {
        Screens.signIn("13900001612");
        // A plain Activity serves as the host that the search screen is started from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.start(host, PlugCollectDeviceTypeSearchFragment.class, new Bundle());
        CommonActivity search = Screens.next();
        search.findViewById(R.id.add_new_device).performClick();
        Intent asked = startedFor(search);
        // The form's start intent is captured and built into a CommonActivity by hand; the intent
        // is kept in asked so that the later variants can reuse it.
        CommonActivity form = Robolectric.buildActivity(CommonActivity.class, asked).setup().get();

        refused(form, R.id.submit, form.getString(R.string.error_input_hint_factory));
        fill(form, R.id.txt_factory, "湾区电器");
        refused(form, R.id.submit, form.getString(R.string.error_input_hint_device_type));
        fill(form, R.id.edit_device_type, "22kW 交流立柱桩");
        ((CompoundButton) form.findViewById(R.id.power_switch)).setChecked(true);
        refused(form, R.id.submit, form.getString(R.string.error_input_hint_limited_voltage));
        ((CompoundButton) form.findViewById(R.id.checkbox_380v)).setChecked(true);
        refused(form, R.id.submit, form.getString(R.string.error_input_hint_limited_current));
        ((RadioButton) form.findViewById(R.id.radioButton_32a)).setChecked(true);
        // The expected 21.0 matches √3 × 380 V × 32 A ≈ 21,062 W, whereas 380 × 32 alone would
        // give 12.2 kW. Spaces are stripped so that only the number and unit are compared.
        assertEquals("21.0kW", ((android.widget.TextView) form.findViewById(R.id.edit_supportedPower)).getText().toString().replace(" ", "")); // filled in from 380 V and 32 A
        refused(form, R.id.submit, form.getString(R.string.error_input_hint_interface_type));
        ((RadioButton) form.findViewById(R.id.radioButton_qts)).setChecked(true);
        refused(form, R.id.submit, form.getString(R.string.error_input_hint_interface_standard));
        ((RadioButton) form.findViewById(R.id.radioButton_china)).setChecked(true);
        refused(form, R.id.submit, form.getString(R.string.error_input_hint_frontviewimage));

        // A single picked photo satisfies the front view but leaves the side view missing.
        form.findViewById(R.id.add_photo_layout).performClick();
        ArrayList<Resource> photos = new ArrayList<>();
        photos.add(new Resource(File.createTempFile("front", ".jpg").getPath()));
        shadowOf(form).receiveResult(startedFor(form), Activity.RESULT_OK, new Intent().putExtra("select_result", photos));
        refused(form, R.id.submit, form.getString(R.string.error_input_hint_sideviewimage));
        // Six more photos are added to the same list, so the second pick delivers seven in all.
        for (int i = 0; i < 6; i++) {
            photos.add(new Resource(File.createTempFile("view" + i, ".jpg").getPath()));
        }
        form.findViewById(R.id.add_photo_layout).performClick();
        shadowOf(form).receiveResult(startedFor(form), Activity.RESULT_OK, new Intent().putExtra("select_result", photos));
        // The looper is idled so that whatever the form posts after receiving the photos runs
        // before submit.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.submit).performClick();
        // On success the form sets its result to an intent carrying the DeviceFactory under
        // "device_factory".
        DeviceFactory made = (DeviceFactory) shadowOf(form).getResultIntent().getSerializableExtra("device_factory");
        assertEquals("22kW 交流立柱桩", made.getDeviceName());
        assertEquals(AddDeviceACFragment.TYPE_AC, made.getDeviceType());
        assertNotNull(made.getDeviceInfoCache());

        CommonActivity dc = Robolectric.buildActivity(CommonActivity.class, asked).setup().get();
        // Choosing DC changes how the voltage is given: the value is typed into edit_maxVoltage
        // instead of being picked with a checkbox.
        dc.findViewById(R.id.radioButton_dc).performClick();
        fill(dc, R.id.txt_factory, "湾区电器");
        fill(dc, R.id.edit_device_type, "120kW 直流一体机");
        ((CompoundButton) dc.findViewById(R.id.power_switch)).setChecked(true);
        refused(dc, R.id.submit, dc.getString(R.string.error_input_hint_limited_voltage));
        fill(dc, R.id.edit_maxVoltage, "750");
        refused(dc, R.id.submit, dc.getString(R.string.error_input_hint_limited_current));
        // After switching to the industrial type, the test fills the factory and model again, and
        // the voltage is chosen with that type's own 380 V radio button.
        dc.findViewById(R.id.radioButton_injusty).performClick();
        fill(dc, R.id.txt_factory, "湾区电器");
        fill(dc, R.id.edit_device_type, "工业插座 32A");
        refused(dc, R.id.submit, dc.getString(R.string.error_input_hint_limited_voltage));
        ((RadioButton) dc.findViewById(R.id.injusty_radioButton_380v)).setChecked(true);
        refused(dc, R.id.submit, dc.getString(R.string.error_input_hint_limited_current));
    }
}
