/*
 * A popover for choosing plug types, three current or socket toggles, and car brands, writing each
 * choice into the FilterItem passed to BasePopover. The constructor inflates and binds the layout,
 * then builds one row per stored plug type. Brand rows arrive later, fetched from the network on a
 * show call while allCodeBits is still empty. Brand choices live in item as a comma-separated code
 * string. A select-all switch and the brand adapter keep each other in step through
 * onCarBrandChecked and the ignoreCheckChange flag. The search button posts a FilterEvent and
 * dismisses, but only when at least one brand code is set.
 */
package com.obvezo.view;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.api.CarApi;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.CarBrandAdapter;
import com.zalrevex.R;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.android.volley.VolleyError;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

public class EquipSelectPopover extends BasePopover implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CarBrandAdapter.OnCarBrandCheckedListener {

    @InjectView(R.id.root)
    LinearLayout mRoot;
    @InjectView(com.obvezo.R.id.search_button)
    TextView mSearchButton;
    @InjectView(R.id.list)
    PostGridView mCarList;
    @InjectView(R.id.current_dc_layout)
    LinearLayout mCurrentDcLayout;
    @InjectView(R.id.current_ac_layout)
    LinearLayout mCurrentAcLayout;
    @InjectView(R.id.industry_socket_layout)
    LinearLayout mIndustrySocketLayout;
    @InjectView(R.id.select_all_car)
    SwitchButton mSelectAllCar;

    /**
     * Every Type row from the DAO, including type "0" entries, which get no on-screen row.
     */
    private List<Type> plugTypes;
    private CarBrandAdapter adapter;
    /**
     * Null until the first brand response is applied.
     */
    private List<CarBrand> carBrands = null;
    /**
     * Every brand's code joined with commas, built once in onResponse. While it is empty the
     * brands are treated as not loaded, and show fetches them again.
     */
    private String allCodeBits = "";
    /**
     * Set by onCarBrandChecked so that the switch turning off after one brand is unchecked does
     * not wipe the remaining brand codes. It is cleared at the end of each switch callback.
     */
    private boolean ignoreCheckChange;

    /**
     * Order matters here: contentView must be inflated and injected before setupPlugTypeViews,
     * because that method uses mRoot and the three current layouts.
     */
    public EquipSelectPopover(Activity activity, FilterItem item, Class clazz) {
        super(activity, item, clazz);
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.item_charge_filte_open, null);
        ButterKnife.inject(this, contentView);
        setupPlugTypeViews();
    }

    /**
     * Overwrites item's code bits with the logged-in user's saved list, or with "" when there is
     * none. It then adds a row to mRoot for each plug type except type "0" and selects rows to
     * match item's plug types.
     */
    private void setupPlugTypeViews() {
        String codeBit = "";
        // If the user is not logged in, or the saved list is empty, codeBit stays "". onResponse
        // later treats "" as "all brands".
        if (App.getInstance().isLogin() && App.getInstance().getCurrentUser() != null
                && !TextUtils.isEmpty(App.getInstance().getCurrentUser().getCodeBitList())) {
            codeBit = App.getInstance().getCurrentUser().getCodeBitList();
        }
        item.setCodeBit(codeBit);

        plugTypes = DaoHelper.Instance(activity).getDaoSession().getTypeDao().loadAll();

        // A single LayoutParams with weight 1 is shared by every row, so the rows divide mRoot's
        // space evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // Collects only the type codes of rows that are actually added.
        List<String> allType = new ArrayList<String>();
        for (int i = 0; i < plugTypes.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_charge_type_list_item, null);
            view.setTag(plugTypes.get(i));

            view.setLayoutParams(params);
            TextView planType = (TextView) view.findViewById(R.id.plug_type_name);
            TextView planTypeDesc = (TextView) view.findViewById(R.id.plug_type_desc);
            // Type "0" is skipped after inflation, so its view is discarded, never added to mRoot,
            // and never put in allType.
            if (plugTypes.get(i).getType().equals("0")) continue;
            planType.setText(plugTypes.get(i).getShortName());
            planTypeDesc.setVisibility(View.VISIBLE);
            planTypeDesc.setText(plugTypes.get(i).getShortDesc());
            ImageView planTypeIcon = (ImageView) view.findViewById(R.id.plug_type_image);
            planTypeIcon.setImageResource(KeyboardUtils.getPlugPopIconRes(plugTypes.get(i).getType()));
            view.setOnClickListener(this);
            allType.add(plugTypes.get(i).getType());
            mRoot.addView(view);
            // A row is selected when its type is in item's list. For example, item types ["1","3"]
            // with rows 1, 2 and 3 select rows 1 and 3.
            if (item.getPlugTypes() != null && item.getPlugTypes().size() > 0) {
                for (int j = 0; j < item.getPlugTypes().size(); j++) {
                    if (plugTypes.get(i).getType().equals(item.getPlugTypes().get(j))) {
                        view.setSelected(true);
                        break;
                    }
                }
            } else { //如果没有选择过全部选中
                view.setSelected(true);
            }
        }
        // A null or empty list is replaced with all shown types, matching the rows drawn selected.
        if (item.getPlugTypes() == null || item.getPlugTypes().isEmpty()) {
            item.setPlugTypes(allType);
        }
        // All three current toggles start selected, whatever item's show flags hold.
        mCurrentDcLayout.setSelected(true);
        mCurrentAcLayout.setSelected(true);
        mIndustrySocketLayout.setSelected(true);

        mCurrentDcLayout.setOnClickListener(this);
        mCurrentAcLayout.setOnClickListener(this);
        mIndustrySocketLayout.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
    }

    private void loadCarBrands() {
        ApiRequest request = CarApi.getCarBrands("1", new ApiRequest.ResponseListener<CarBrand.CategoryList>() {
            @Override
            public void onError(VolleyError volleyError) {
                // On a failed request, only this toast is shown, and allCodeBits stays empty.
                ToastUtils.show(activity, "加载失败，请检查网络连接是否正常");
            }

            @Override
            public void onResponse(Response<CarBrand.CategoryList> response) {
                // If the popover was dismissed before the reply arrived, the reply is dropped.
                // allCodeBits stays empty, so the next show requests the brands again.
                if (!isVisible()) {
                    return;
                }
                carBrands = response.result.getList();
                // The list is sorted in place before the adapter and the code string are built
                // from it, so both follow the sorted order.
                KeyboardUtils.sortBrands(carBrands);
                adapter = new CarBrandAdapter(activity, carBrands, item);
                mCarList.setAdapter(adapter);

                // Codes A, B, C build "A,B,C,", and the trim below turns that into "A,B,C". An
                // empty list leaves no comma and keeps "".
                for (int i = 0; i < carBrands.size(); i++) {
                    allCodeBits += carBrands.get(i).getCodeBit() + ",";
                }

                if (allCodeBits.contains(",")) {
                    allCodeBits = allCodeBits.substring(0, allCodeBits.lastIndexOf(","));
                }

                // No saved code bits means no prior choice, so every brand is selected and item
                // receives the full code string.
                if (TextUtils.isEmpty(item.getCodeBit())) {
                    mSelectAllCar.setChecked(true);
                    item.setCodeBit(allCodeBits);
                } else {
                    // Only the counts are compared, not membership. With all codes "A,B,C", item
                    // "C,A,B" gives 3 == 3, so item is rewritten as "A,B,C" and the switch turns
                    // on. Item "A,B" gives 2 versus 3, so the switch turns off.
                    if (allCodeBits.split(",").length == item.getCodeBit().split(",").length) {
                        mSelectAllCar.setChecked(true);
                        item.setCodeBit(allCodeBits);
                    } else {
                        mSelectAllCar.setChecked(false);
                    }
                }
                // The listener is attached after the setChecked calls above, so those initial
                // settings do not run onCheckedChanged.
                mSelectAllCar.setOnCheckedChangeListener(EquipSelectPopover.this);

                adapter.setOnCarBrandCheckedListener(EquipSelectPopover.this);
            }
        });
        // Volley can cancel queued requests in bulk by this tag.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Called by the brand adapter after a brand is toggled. It turns the switch on exactly when
     * item's code count equals the total. An empty code string splits into one element, so here it
     * counts as one code. The flag is set first so that, if the switch turns off, onCheckedChanged
     * leaves item's remaining codes alone.
     */
    @Override
    public void onCarBrandChecked() {
        ignoreCheckChange = true;
        mSelectAllCar.setChecked(allCodeBits.split(",").length == item.getCodeBit().split(",").length);
    }

    @Override
    public void show(View anchor) {
        // The list is hidden and then shown again 200 ms later, through a Handler bound to the
        // calling thread's Looper.
        super.show(anchor);
        mCarList.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCarList.setVisibility(View.VISIBLE);
            }
        }, 200);
        // Brands are fetched only while allCodeBits is empty, so after one applied response later
        // shows reuse the adapter.
        if (TextUtils.isEmpty(allCodeBits)) {
            //加载车辆信息
            loadCarBrands();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switch on gives item every code and refreshes the adapter. Switch off by the user clears
        // item's codes. Switch off caused by onCarBrandChecked keeps them. Before brands load,
        // adapter is null and nothing changes, but the flag is still reset.
        switch (buttonView.getId()) {
            case R.id.select_all_car:
                if (adapter != null) {
                    if (isChecked) {
                        item.setCodeBit(allCodeBits);
                        adapter.updateSelection(item);
                    } else {
                        if (!ignoreCheckChange) {
                            item.setCodeBit("");
                            adapter.updateSelection(item);
                        }
                    }
                }
                ignoreCheckChange = false;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The toggled state is computed from the selection before this click. The plug-row branch
        // below flips the view itself instead.
        boolean select = !v.isSelected();
        switch (v.getId()) {
            case com.obvezo.R.id.search_button:
                // A search with no brand codes is blocked with a toast, and the popover stays
                // open.
                if (TextUtils.isEmpty(item.getCodeBit())) {
                    ToastUtils.show(activity, "请至少选择一个品牌!");
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new FilterEvent(item, clazz));
                    dismiss();
                }
                break;
            case R.id.current_dc_layout:
                mCurrentDcLayout.setSelected(select);
                item.setShow_dc(select);
                item.setEquitFilterFirst(false);
                break;
            case R.id.current_ac_layout:
                mCurrentAcLayout.setSelected(select);
                item.setShow_ac(select);
                item.setEquitFilterFirst(false);
                break;
            case R.id.industry_socket_layout:
                mIndustrySocketLayout.setSelected(select);
                item.setShow_industry_socket(select);
                item.setEquitFilterFirst(false);
                break;
            default:
                // Plug rows carry their Type as the tag, set in setupPlugTypeViews. getType() is a
                // String, so remove(Object) drops the first equal entry rather than using an
                // index. If item's list is null, only the row's look changes.
                if (v.getTag() != null && (v.getTag() instanceof Type)) {
                    v.setSelected(!v.isSelected());
                    if (item.getPlugTypes() != null) {
                        if (v.isSelected()) {
                            item.getPlugTypes().add(((Type) v.getTag()).getType());
                        } else {
                            item.getPlugTypes().remove(((Type) v.getTag()).getType());
                        }
                    }
                    item.setPlugTypeFilterFirst(false);
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Subscribers receive the same FilterItem object the popover edited, plus the clazz given to
     * the constructor.
     */
    public static class FilterEvent {
        public FilterItem filterItem;
        public Class clazz;

        public FilterEvent(FilterItem filterItem, Class clazz) {
            this.filterItem = filterItem;
            this.clazz = clazz;
        }
    }
}
