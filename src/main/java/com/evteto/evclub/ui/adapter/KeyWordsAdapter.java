/*
 * Lists saved keywords, one row per Word, with no header offset. A row shows the word and, when
 * one is available, a description from KeyboardUtils. Tapping the delete icon removes the word
 * from the database and the list and posts a favorites-changed event. Tapping the row posts the
 * selected word on the default EventBus and closes the activity.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.recycler.BaseRecyclerAdapter;
import de.greenrobot.event.EventBus;

import java.util.List;

public class KeyWordsAdapter extends BaseRecyclerAdapter<Word, RecyclerView.ViewHolder> {

    public KeyWordsAdapter(Activity activity, List<Word> mDatas) {
        super(activity, mDatas);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DataHolder) holder, position);
    }

    private void bindItem(final DataHolder viewHolder, int position) {
        final Word word = getItem(position);
        viewHolder.wordText.setText(word.getText());
        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database delete runs before remove, so the stored copy is gone before the
                // list and any event subscribers are updated.
                DaoHelper.Instance(activity).getDaoSession().getWordDao().delete(word);
                remove(word);
                // Posted after the local remove, so the list is already shortened when the event
                // goes out.
                EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(1));
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before finish, so the word reaches subscribers first.
                EventBus.getDefault().post(new PlugEvents.WordSelectedEvent(word));
                activity.finish();
            }
        });
        final String desc = KeyboardUtils.getWordDescription(activity,word);
        // Visibility is set in both branches because holders are recycled between words with and
        // without a description.
        if (TextUtils.isEmpty(desc)) {
            viewHolder.wordDesc.setVisibility(View.GONE);
        } else {
            viewHolder.wordDesc.setVisibility(View.VISIBLE);
            viewHolder.wordDesc.setText(desc);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(mInflater.inflate(R.layout.item_key_word, parent, false));
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.word_text)
        TextView wordText;
        @InjectView(R.id.delete_image)
        ImageView deleteImage;
        @InjectView(R.id.word_desc)
        TextView wordDesc;

        DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
