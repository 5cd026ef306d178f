/*
 * Fills each row of a charging site's parking spot list with the spot number, charger name, fee
 * text and pay types, plus a status label and an icon chosen from the numeric status. Tapping a
 * row opens a dialog that repeats those four values with labels, and any value that is empty shows
 * the "暂无" placeholder. The context passed in is used only to build that dialog.
 */
package com.bratemex.zalrevex.main.plug;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.PlugParkBean;

import java.util.List;

public class PlugParkAdapter extends BaseQuickAdapter<PlugParkBean.ListBean.ParkingsBean, BaseViewHolder> {

    /**
     * Needed by the row click listener to construct the dialog.
     */
    private Context context;

    public PlugParkAdapter(Context context, @Nullable List<PlugParkBean.ListBean.ParkingsBean> data) {
        // Every row inflates item_charger; the list is handed to the base adapter as given.
        super(R.layout.item_charger, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlugParkBean.ListBean.ParkingsBean item) {
        // Each setText call returns the holder, so the four fields are set in one chained
        // expression.
        helper.setText(R.id.park_number_text, item.getParking_no())
                .setText(R.id.tv_charger_owner, item.getEquipment_name())
                .setText(R.id.tv_fee_des, item.getCharge_template_desc())
                .setText(R.id.tv_pay_type, item.getPay_types());
        // Status codes map to the charger status icon
        switch (item.getStatus()) {
            // The label always comes from the item's own status text; only the icon depends on the
            // code, for example 10 gives the free icon and 100 the charging icon.
            case -300:
                helper.setText(R.id.tv_charger_status_des, item.getStatus_text())
                        .setImageResource(R.id.plug_iv_charger_status, R.drawable.plug_breakdown);
                break;
            case -100:
                helper.setText(R.id.tv_charger_status_des, item.getStatus_text())
                        .setImageResource(R.id.plug_iv_charger_status, R.drawable.charger_status_maintaince);
                break;
            case 0:
                helper.setText(R.id.tv_charger_status_des, item.getStatus_text())
                        .setImageResource(R.id.plug_iv_charger_status, R.drawable.ic_charger_status_no_online_glay);
                break;
            case 10:
                helper.setText(R.id.tv_charger_status_des, item.getStatus_text())
                        .setImageResource(R.id.plug_iv_charger_status, R.drawable.charger_status_free);
                break;
            case 70:
                helper.setText(R.id.tv_charger_status_des, item.getStatus_text())
                        .setImageResource(R.id.plug_iv_charger_status, R.drawable.charger_status_no_info);
                break;
            case 100:
                helper.setText(R.id.tv_charger_status_des, item.getStatus_text())
                        .setImageResource(R.id.plug_iv_charger_status, R.drawable.charger_status_charging);
                break;
            // Any code not listed above, such as 50, falls back to the unlinked icon.
            default:
                helper.setText(R.id.tv_charger_status_des, item.getStatus_text())
                        .setImageResource(R.id.plug_iv_charger_status, R.drawable.charger_status_unlinked);
                break;
        }
        // A new listener is set each time the row is bound, replacing the one left by the item the
        // recycled view showed before.
        helper.getView(R.id.rl_item_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on every tap, styled with the dialog theme and closable
                // by touching outside it.
                Dialog dialog = new Dialog(context, R.style.dialog);
                dialog.setContentView(R.layout.charger_detail_dialog);
                dialog.setCanceledOnTouchOutside(true);
                TextView tv_car_name = (TextView) dialog.findViewById(R.id.tv_car_name);
                TextView tv_charger_owner = (TextView) dialog.findViewById(R.id.tv_charger_owner);
                TextView tv_fee_des = (TextView) dialog.findViewById(R.id.tv_fee_des);
                TextView tv_pay_type = (TextView) dialog.findViewById(R.id.tv_pay_type);
                // An empty or null spot number shows the placeholder, so "" becomes "车位：暂无".
                tv_car_name.setText("车位：" + (TextUtils.isEmpty(item.getParking_no()) ? "暂无" : item.getParking_no()));
                String desc;
                // Null and empty equipment names both end up as "电桩信息: 暂无".
                if (item.getEquipment_name() != null) {
                    desc = item.getEquipment_name();
                    tv_charger_owner.setText(TextUtils.isEmpty(desc) ? "电桩信息: 暂无" : "电桩信息: " + desc);
                } else {
                    tv_charger_owner.setText("电桩信息: " + "暂无");
                }
                // The fee and pay type follow the same rule: the labelled value when it is
                // non-empty, otherwise the placeholder.
                tv_fee_des.setText(TextUtils.isEmpty(item.getCharge_template_desc()) ? "收费方式: 暂无" : "收费方式: " + item.getCharge_template_desc());
                tv_pay_type.setText(TextUtils.isEmpty(item.getPay_types()) ? "支付方式: 暂无" : "支付方式: " + item.getPay_types());
                // The dialog is shown without being stored, so dismissal is left to the user's tap
                // outside or the back key.
                dialog.show();
            }
        });
    }

}
