/*
 * Click listener that opens the article page for a fixed id in ActivitiesWebViewFragment through
 * Navigator, passing the id and a flag that asks the page to turn to its comments.
 */
package com.obvezo.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evteto.evclub.ui.service.ActivitiesWebViewFragment;
import com.obvezo.Navigator;

/** Opens an article (topic) page by its id; a non-zero mode opens it at its comments. */
public class ArticleClickListener implements View.OnClickListener {
    private final String articleId;
    private final int mode;
    private final Context context;

    public ArticleClickListener(String articleId, int mode, Context context) {
        this.articleId = articleId;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString(ActivitiesWebViewFragment.ID_KEY, articleId);
        // Any non-zero mode sets the flag: 1 and -1 both give true, and 0 gives false.
        args.putBoolean(ActivitiesWebViewFragment.TURN_COMMENT_KEY, mode != 0);
        Navigator.start(context, ActivitiesWebViewFragment.class, args);
    }
}
