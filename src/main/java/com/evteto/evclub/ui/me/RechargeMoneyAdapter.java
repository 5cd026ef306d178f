/*
 * Lists charge products, one tappable text row per product showing its subject and sale price.
 * getView reuses recycled rows through a ViewHolder stored in the row's tag, reads the product at
 * that position, and passes taps to the OnProductSelectListener. setProducts replaces the backing
 * list and asks the list to redraw. A null list counts as zero rows.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.ChargeProduct;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeMoneyAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Activity activity;
    private final OnProductSelectListener listener;

    public RechargeMoneyAdapter(LayoutInflater inflater, Activity activity, OnProductSelectListener listener, List<ChargeProduct> products) {
        this.inflater = inflater;
        this.activity = activity;
        this.listener = listener;
        this.products = products;
    }

    /**
     * Not final so setProducts can replace it; it may be null, which getCount treats as empty.
     */
    List<ChargeProduct> products;

    public ChargeProduct getProduct(int position) {
        return products.get(position);
    }
    public void setProducts(List<ChargeProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a new row is inflated and given a holder; a recycled convertView already
            // carries its holder in its tag.
            convertView = inflater.inflate(R.layout.item_recharge_money, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DecimalFormat format = new DecimalFormat("0.00");
        ChargeProduct product = getProduct(position);
        if (product != null) {
            // The sale price is divided by 100 and printed with two decimals, so a sale price of
            // 1990 shows as 19.90 after the currency sign.
            holder.textView.setText(product.getSubject() + "—¥" + format.format(product.getSale_price() / 100f));
            // The listener is set again on every bind, so a recycled row reports the product now
            // at its position and not the one it showed first.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onProductSelected(product);
                }
            });
        }

        return convertView;
    }

    public interface OnProductSelectListener {
        void onProductSelected(ChargeProduct product);
    }

    static class ViewHolder {
        @InjectView(R.id.text)
        TextView textView;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
