/*
 * Shows an editable list of station parking districts, one row per park object, with a checkbox, a
 * field of space-separated parking-space numbers and a space count. Binding copies the park's
 * state into the row, then attaches a new check listener and text watcher that write edits
 * straight back into that same park object, so the list passed in ends up holding the user's
 * choices. The listeners from a recycled row's earlier binding are detached before the row is
 * refilled, so refilling one row never writes into another park.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.StationInfo;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlugCollectDistrictAdapter extends BaseRecyclerAdapter<StationInfo.Park.DevicePark, RecyclerView.ViewHolder> {

    private Activity activity;

    private static final int ITEM_TYPE = 1;

    public PlugCollectDistrictAdapter(Activity activity, List<StationInfo.Park.DevicePark> list) {
        super(activity, list);
        this.activity = activity;
    }

    private void bindDistrictItem(final DataHolder holder, final StationInfo.Park.DevicePark park, int position) {
        holder.district.setText("区域：" + park.getParkName());
        // Cleared before setChecked so that restoring the checkbox does not fire the listener from
        // the row's previous binding and write this row's state into the previous park.
        holder.district.setOnCheckedChangeListener(null);
        // For the same reason, the previous watcher comes off before the text is replaced;
        // otherwise setText would run it and overwrite the old park's numbers and count.
        if (holder.textWatcher != null) {
            holder.parkNo.removeTextChangedListener(holder.textWatcher);
        }
        holder.district.setChecked(park.isCheck);
        if (!TextUtils.isEmpty(park.getParkingSpaceNumbers())) {
            SpannableString spannableString = new SpannableString(park.getParkingSpaceNumbers());
            // Every character except the plain space gets its own grey background span, so for "A1
            // B2" indexes 0, 1, 3 and 4 are shaded and the gap stays clear; tabs or newlines are
            // still shaded.
            for (int i = 0; i < park.getParkingSpaceNumbers().length(); i++) {
                String charac = "" + park.getParkingSpaceNumbers().charAt(i);
                if (!charac.equals(" ")) {
                    spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#bfbfbf")),i,i+1,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.parkNo.setText(spannableString);
        } else {
            holder.parkNo.setText("");
        }
        holder.parkNo.setSelection(holder.parkNo.getText().length());
        int size = 0;
        String parkNoList = "";
        // Runs of whitespace are collapsed after trimming, so the count is the number of tokens: "
        // A1   B2 " becomes "A1 B2", which gives 2.
        if (!TextUtils.isEmpty(park.getParkingSpaceNumbers()) && !"".equals(park.getParkingSpaceNumbers())) {
            String parkingStr = park.getParkingSpaceNumbers().trim();
            Pattern pattern = Pattern.compile("\\s+");
            Matcher matcher = pattern.matcher(parkingStr);
            parkNoList = matcher.replaceAll(" ");
        }
        if (!TextUtils.isEmpty(parkNoList)) {
            size = parkNoList.split(" ").length;
        }
        // A stored park count, when present, takes precedence over the counted tokens.
        if (!TextUtils.isEmpty(park.getParkNum())) {
            size = Integer.parseInt(park.getParkNum());
        }
        holder.districtNum.setText("车位数：" + size);

        holder.district.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                park.isCheck = isChecked;
            }
        });

        // Built anew on each bind so that it closes over this row's park; it is kept on the holder
        // so the next bind can remove it.
        holder.textWatcher = new TextWatcher() {
            private SpannableString spannableString = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (selfChange) {
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Set while the watcher rewrites the text itself, to skip the nested callback
            private boolean selfChange = false;

            @Override
            public void afterTextChanged(Editable s) {
                if (selfChange) {
                    return;
                }

                String str = s.toString();
                // Each edit is saved to the park at once and unchanged, before any trimming.
                park.setParkingSpaceNumbers(s.toString());
                String parkingStr = park.getParkingSpaceNumbers().trim();
                Pattern pattern = Pattern.compile("\\s+");
                Matcher matcher = pattern.matcher(parkingStr);
                String parkNo = matcher.replaceAll(" ");
                // Empty or whitespace-only text sets the count and the park count to 0 and leaves
                // the spans as they were.
                if (!TextUtils.isEmpty(parkNo)) {
                    // Uses the same token count as at bind time, for example "12  13 14" gives 3,
                    // and writes it to both the label and the park so later binds show it.
                    String[] parkNoArray = parkNo.split(" ");
                    spannableString = new SpannableString(s.toString());
                    int size = parkNoArray.length;
                    for (int i = 0; i < str.length(); i++) {
                        String charac = "" + str.charAt(i);
                        if (!charac.equals(" ")) {
                            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#bfbfbf")),i,i+1,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    holder.districtNum.setText("车位数：" + size);
                    park.setParkNum("" + size);

                    // setText inside afterTextChanged calls this watcher again; without the flag,
                    // that call would rebuild the spans and set the text once more, again and
                    // again.
                    selfChange = true;
                    holder.parkNo.setText(spannableString);
                    selfChange = false;

                    holder.parkNo.invalidate();
                    // Puts the cursor back at the end after the text is replaced, so typing
                    // continues from there.
                    holder.parkNo.setSelection(holder.parkNo.getText().length());
                } else {
                    holder.districtNum.setText("车位数：0");
                    park.setParkNum("0");
                }
            }

        };
        holder.parkNo.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE:
                bindDistrictItem((DataHolder) holder, getItem(position), position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a district row, so onBindViewHolder and onCreateViewHolder only ever
        // take the ITEM_TYPE branch.
        return ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case ITEM_TYPE:
                holder = new DataHolder(mInflater.inflate(R.layout.item_select_district, viewGroup, false));
                break;
        }
        return holder;
    }

    class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.district)
        CheckBox district;
        @InjectView(R.id.parkNo)
        EditText parkNo;
        @InjectView(R.id.districtNum)
        TextView districtNum;
        /**
         * The watcher attached by the latest bind, or null before the first bind; kept so it can
         * be removed when the holder is reused.
         */
        TextWatcher textWatcher;

        DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
