/*
 * Binds each saved search keyword to a history row. Clicks on the row and on its delete icon are
 * reported as child clicks by position, and HeaderSearchActivity handles them.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.KeyWordAcache;

import java.util.List;

public class HeaderSearchAdapter extends BaseQuickAdapter<KeyWordAcache, BaseViewHolder> {
    public HeaderSearchAdapter(@Nullable List<KeyWordAcache> data) {
        super(R.layout.item_key_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordAcache item) {
        // The two ids registered here are the ones the activity's child-click switch handles.
        helper.setText(R.id.keyword, item.getKeyword()).addOnClickListener(R.id.keyword_del).addOnClickListener(R.id.ll_keyword);
    }
}
