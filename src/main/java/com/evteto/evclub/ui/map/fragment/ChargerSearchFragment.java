/*
 * Runs a keyword search screen backed by the local Word table. The history list is read newest
 * first each time the screen resumes. A search from the keyboard's search key or from the button
 * replaces any earlier row with the same text, inserts a fresh row, reloads the list and then
 * posts the word on EventBus. The fragment registers with EventBus when its view is built and
 * unregisters when the view is destroyed, so it receives FavoriteChangedEvent only while a view
 * exists.
 */
package com.evteto.evclub.ui.map.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.dao.WordDao;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.adapter.ChargerSearchHistoryAdapter;
import com.evteto.evclub.ui.fragment.BaseFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 搜索: the keyword box over the user's first favourite and the keyword history
 * (ChargerSearchHistoryAdapter). A searched keyword goes first in the history and opens its results
 * ({@link PlugEvents.WordSelectedEvent}), as a tapped history word does. The map's search button opens it.
 */
public class ChargerSearchFragment extends BaseFragment {

    private EditText query;
    private ChargerSearchHistoryAdapter adapter;

    @Override
    protected String getTitle() {
        return "ChargerSearchFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_charger_search, null);
        query = (EditText) rootView.findViewById(R.id.edit_query);
        // The adapter starts empty; rows arrive from loadHistory in onResume, after the view is
        // made.
        adapter = new ChargerSearchHistoryAdapter(activity, new ArrayList<Word>());
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions lets
                // the EditText handle them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        rootView.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Paired with the unregister in onDestroyView; greenrobot EventBus rejects a second
        // register of the same subscriber, so each view created must be followed by its destroy
        // before the next register.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setTitle("搜索", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only once, picks up rows added or removed while the
        // screen was away.
        loadHistory();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void loadHistory() {
        // greenDAO's queryRaw appends this text to its own SELECT over the word table, so the list
        // is every stored word, latest TIME first, with no limit.
        adapter.setData(DaoHelper.Instance(activity).getDaoSession().getWordDao().queryRaw(" order by TIME DESC"));
    }

    /** Keeps the keyword (once) as the newest in the history and opens its results; a blank box does nothing. */
    private void search() {
        String text = query.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        WordDao words = DaoHelper.Instance(activity).getDaoSession().getWordDao();
        // Removing every row with the same text keeps each keyword once; e.g. with history "a"
        // (time 5) and "b" (time 3), searching "b" deletes the old "b" and the new row, stamped
        // now, sorts above "a".
        for (Word old : words.queryRaw(" where TEXT = ?", text)) {
            words.delete(old);
        }
        Word word = new Word();
        word.setText(text);
        word.setTime(System.currentTimeMillis());
        // Every searched word is stored with type Plug.ALL.
        word.setType(Plug.ALL);
        words.insert(word);
        // The list is reloaded before posting, so it already shows the new order.
        loadHistory();
        EventBus.getDefault().post(new PlugEvents.WordSelectedEvent(word));
    }

    /** A word was deleted or the history cleared elsewhere. */
    public void onEvent(PlugEvents.FavoriteChangedEvent event) {
        // Events of any other type are ignored, and so are those that arrive while isActive() is
        // false; onResume reloads the list anyway.
        if (event.type == 1 && isActive()) {
            loadHistory();
        }
    }
}
