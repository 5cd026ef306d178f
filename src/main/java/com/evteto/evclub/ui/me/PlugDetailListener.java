package com.evteto.evclub.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.obvezo.Navigator;

/**
 * Opens a charging point on the map (which shows its details): the local copy of the plug when
 * there is one, else the plug by its id. userId (the viewer) may be null.
 */
public class PlugDetailListener implements View.OnClickListener {
    private final Context context;
    private final String plugId;

    public PlugDetailListener(Context context, String plugId, Long userId) {
        this.context = context;
        this.plugId = plugId;
    }

    @Override
    public void onClick(View v) {
        Plug plug = DaoHelper.Instance(context).getDaoSession().getPlugDao().getPlugById(plugId);
        if (plug == null) {
            plug = new Plug();
            plug.setId(plugId);
        }
        Bundle args = new Bundle();
        args.putSerializable("notice_plug", plug);
        Navigator.start(context, PlugMapFragment.class, args);
    }
}
