/*
 * Shows CarBrand rows either as a two-level brand/model picker or as a filter toggle list; which
 * one depends on whether a FilterItem is present. In picker mode, a tap at brand level replaces
 * the rows with the brand's sub list and turns brandLevel off. The next tap is then read as a
 * model and recorded with the remembered brand before the listener hears of it. In filter mode the
 * state lives only in the FilterItem's codeBit string: codeBits parses it, toggle rewrites it, and
 * every redraw reads it again to colour the rows.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.FilterItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Car brands in a list, used two ways. As a picker (rows of layoutRes, a BrandSelectListener): a
 * tapped brand shows its models, a tapped model completes the choice. As a filter (a FilterItem):
 * every tapped brand toggles its code bit in the item's comma-separated codeBit.
 */
public class CarBrandAdapter extends BaseAdapter {

    public interface BrandSelectListener {
        void onBrandSelected(CarBrand brand);

        void onModelSelected(CarBrand brand, CarBrand model);
    }

    public interface OnCarBrandCheckedListener {
        void onCarBrandChecked();
    }

    private final Activity activity;
    private final int layoutRes;
    private final BrandSelectListener selectListener;
    /**
     * setItems swaps a null list for an empty one so getCount can size it; the filter constructor
     * assigns its list as given.
     */
    private List<CarBrand> items = new ArrayList<>();
    private boolean brandLevel = true;
    /** The brand whose models are shown, and the brand and model of the last completed choice. */
    private CarBrand brand, selectedBrand, selectedModel;
    private FilterItem filterItem;
    private OnCarBrandCheckedListener checkedListener;

    public CarBrandAdapter(Activity activity, int layoutRes, BrandSelectListener listener) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.selectListener = listener;
    }

    public CarBrandAdapter(Activity activity, List<CarBrand> brands, FilterItem item) {
        // Filter mode passes no layout and no select listener. While filterItem is non-null,
        // getView builds its own TextView and never reaches the listener calls.
        this(activity, 0, null);
        items = brands;
        filterItem = item;
    }

    public void setItems(List<CarBrand> list, boolean brandLevel) {
        items = list == null ? new ArrayList<CarBrand>() : list;
        this.brandLevel = brandLevel;
        notifyDataSetChanged();
    }

    public boolean isBrandListShown() {
        return brandLevel;
    }

    /** The brand whose models are (about to be) shown. */
    public void selectBrand(CarBrand brand) {
        this.brand = brand;
    }

    public CarBrand getSelectedBrand() {
        return selectedBrand;
    }

    public CarBrand getSelectedModel() {
        return selectedModel;
    }

    public void clear() {
        // Returns to the brand level with no rows; the remembered brand and the last completed
        // choice are kept.
        setItems(null, true);
    }

    public void setOnCarBrandCheckedListener(OnCarBrandCheckedListener listener) {
        checkedListener = listener;
    }

    public void updateSelection(FilterItem item) {
        filterItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CarBrand getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarBrand item = getItem(position);
        TextView name;
        if (filterItem == null) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(layoutRes, parent, false);
            }
            name = (TextView) convertView.findViewById(R.id.name_text);
        } else {
            // In filter mode a recycled view is itself the TextView and is reused as is; otherwise
            // a bare TextView is built and styled here.
            name = (TextView) (convertView != null ? convertView : new TextView(activity));
            name.setGravity(Gravity.CENTER);
            name.setPadding(8, 16, 8, 16);
            // Example: codeBit "3,7" parses to the set {3, 7}, so a brand with code bit 7 is drawn
            // in the main colour and a brand with bit 5 in grey.
            boolean checked = codeBits().contains(String.valueOf(item.getCodeBit()));
            name.setTextColor(checked ? activity.getResources().getColor(R.color.main_color_normal) : Color.GRAY);
            convertView = name;
        }
        name.setText(item.getName());
        // The click handler is set again on each bind because a recycled view would otherwise keep
        // the handler for the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterItem != null) {
                    toggle(item);
                } else if (brandLevel) {
                    brand = item;
                    setItems(item.getSub(), false);
                    selectListener.onBrandSelected(item);
                } else {
                    // brand was set by the brand-level tap or by selectBrand. Copying it here
                    // keeps getSelectedBrand tied to the completed choice even if brand changes
                    // later.
                    selectedBrand = brand;
                    selectedModel = item;
                    selectListener.onModelSelected(brand, item);
                }
            }
        });
        return convertView;
    }

    private Set<String> codeBits() {
        String codeBit = filterItem.getCodeBit();
        // A null or empty string gives an empty set rather than the one-element [""] that split
        // would return. The LinkedHashSet drops duplicates and keeps the string's order.
        return new LinkedHashSet<>(TextUtils.isEmpty(codeBit) ? new ArrayList<String>() : Arrays.asList(codeBit.split(",")));
    }

    private void toggle(CarBrand item) {
        Set<String> bits = codeBits();
        String bit = String.valueOf(item.getCodeBit());
        // remove returns false when the bit was absent, so one call either unchecks a present bit
        // or marks an absent one for adding. Example: "3,7" toggled with 7 becomes "3", and
        // toggled with 5 becomes "3,7,5".
        if (!bits.remove(bit)) {
            bits.add(bit);
        }
        // The result is written back into the shared FilterItem, which is how the choice reaches
        // whoever holds it. An empty set joins to an empty string.
        filterItem.setCodeBit(TextUtils.join(",", bits));
        notifyDataSetChanged();
        if (checkedListener != null) {
            checkedListener.onCarBrandChecked();
        }
    }
}
