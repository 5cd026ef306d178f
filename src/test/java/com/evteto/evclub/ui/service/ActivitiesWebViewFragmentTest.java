/*
 * Drives the post page ActivitiesWebViewFragment, which Navigator opens with the post id under
 * ID_KEY. The tests cover liking, the likers list, favouring, sharing, commenting, replying and
 * deleting, the JavaScript bridge's photo picker, and the sign-in prompts shown while logged out.
 * openPost, row, send and confirmDelete are shared by the tests. Rows are addressed by adapter
 * position, so the expected list layout is built into the indices. On a normal post the like row
 * is 0, the likers row is 1 and the first comment is 2; on an outside-linked post's comments page
 * each of these is one row lower. Screens that are started are read from Robolectric's shadow of
 * the application rather than launched.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.AdorablesFragment;
import com.evteto.evclub.ui.fragment.BaseWebView;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.me.RegisteFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.input.InputBar;
import com.obvezo.mediapicker.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import host.AppHost;
import host.Calls;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesWebViewFragmentTest {

    /**
     * The wait needs the list to show the empty-comments text, so callers use posts that start
     * with no comments.
     */
    private static CommonActivity openPost(String id) throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(ActivitiesWebViewFragment.ID_KEY, id);
        Navigator.start(main, ActivitiesWebViewFragment.class, args);
        CommonActivity page = Screens.next();
        Wait.until(() -> Screens.shows(page.findViewById(R.id.list), "暂无留言"));
        return page;
    }

    /**
     * RecyclerView returns null for a position that is not laid out, so this throws unless the
     * list has already bound that row.
     */
    private static View row(CommonActivity page, int position) {
        return ((RecyclerView) page.findViewById(R.id.list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The input bar is looked for among the direct children of the window's content view rather
     * than inside the fragment's layout. The bar must be visible; its text field is filled and its
     * button1 is pressed to send. An AssertionError is thrown if no bar is present.
     */
    private static void send(CommonActivity page, String text) {
        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof InputBar) {
                InputBar bar = (InputBar) content.getChildAt(i);
                assertTrue(bar.isShown());
                editText(bar).setText(text);
                bar.findViewById(android.R.id.button1).performClick();
                return;
            }
        }
        throw new AssertionError("no input bar");
    }

    /**
     * A depth-first search that returns the first EditText in child order, or null if there is
     * none; send would then fail on the null.
     */
    private static EditText editText(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    /** A post that links outside: its comments page (from the comment count) likes, comments, replies and deletes. */
    @Test
    public void commentsAPostThatLinksOutside() throws Exception {
        // Post 5 links outside, so its own page shows a comment count instead of a list, and its
        // comments open on a separate page.
        Screens.signIn("13900001615");
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(ActivitiesWebViewFragment.ID_KEY, "5");
        Navigator.start(main, ActivitiesWebViewFragment.class, args);
        CommonActivity post = Screens.next();
        Wait.until(() -> post.findViewById(R.id.comment_count_layout) != null && post.findViewById(R.id.comment_count_layout).isShown());
        assertFalse(post.findViewById(R.id.list).isShown());
        post.findViewById(R.id.comment_count_layout).performClick();
        CommonActivity page = Screens.next();
        View list = page.findViewById(R.id.list);
        Wait.until(() -> Screens.shows(list, "暂无留言"));

        // On this comments page the like control sits in row 1, one row lower than on the post's
        // own page.
        row(page, 1).findViewById(R.id.like_layout).performClick();
        Wait.until(() -> Screens.shows(list, "1人喜欢"));
        row(page, 2).performClick();
        // Tapping row 2 starts another screen, and its arguments carry the post's id under "id".
        assertEquals("5", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBundleExtra(CommonActivity.EXTRA_ARGS).getString("id"));
        row(page, 1).findViewById(R.id.comment).performClick();
        // A comment made only of spaces is rejected with the empty-comment toast.
        send(page, "  ");
        assertEquals(page.getString(R.string.empty_comment_tips), ShadowToast.getTextOfLatestToast());
        row(page, 1).findViewById(R.id.comment).performClick();
        send(page, "报告很有参考价值");
        Wait.until(() -> Screens.shows(list, "报告很有参考价值"));
        // The new comment is in row 3 here, below the like and likers rows.
        row(page, 3).findViewById(R.id.reply).performClick();
        send(page, "补充一点");
        Wait.until(() -> Screens.shows(list, "补充一点"));
        // Tapping a reply's text offers to delete the reply, while tapping the comment's layout
        // offers to delete the whole comment; after both deletions the list shows its empty text
        // again.
        row(page, 3).findViewById(R.id.raw_comment_text).performClick();
        confirmDelete();
        Wait.until(() -> !Screens.shows(list, "补充一点"));
        row(page, 3).findViewById(R.id.item_comment_layout).performClick();
        confirmDelete();
        Wait.until(() -> !Screens.shows(list, "报告很有参考价值") && Screens.shows(list, "暂无留言"));
    }

    /** Presses the delete button of the confirmation (its question holds the same word). */
    private static void confirmDelete() {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the word, ignoring case, so the exact
        // comparison below keeps the button and skips the question. Each match is cast to
        // TextView.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if ("删除".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    /** A post: like, its likers list, unlike, favourite, share; comment, reply, delete the reply and the comment. */
    @Test
    public void likesFavouritesAndCommentsAPost() throws Exception {
        Screens.signIn("13900001601");
        CommonActivity page = openPost("4");
        View list = page.findViewById(R.id.list);

        row(page, 0).findViewById(R.id.like_layout).performClick();
        Wait.until(() -> Screens.shows(list, "1人喜欢"));
        // Row 1 opens the likers list, which should be AdorablesFragment in a CommonActivity.
        row(page, 1).performClick();
        Intent likers = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdorablesFragment.class.getName(), likers.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        // Robolectric only records the started intent, so the likers screen is built from it by
        // hand.
        CommonActivity likersPage = Robolectric.buildActivity(CommonActivity.class, likers).setup().get();
        Wait.until(() -> Screens.shows(likersPage, "用户1601"));
        row(page, 0).findViewById(R.id.like_layout).performClick();
        // After unliking, no "人喜欢" text remains in the list.
        Wait.until(() -> !Screens.shows(list, "人喜欢"));

        page.findViewById(R.id.collect).performClick();
        Wait.until(() -> page.findViewById(R.id.collect).isSelected());
        page.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        // The share dialog's content holds a GridView of targets. Target 4 puts the post's link on
        // the clipboard, and the test reads it back from the ClipboardManager.
        GridView targets = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        targets.performItemClick(targets.getChildAt(4), 4, 4);
        assertEquals("page/forum/4", RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.input_layout).performClick();
        send(page, "冬天续航少两成");
        // The section header's count goes up to 1 along with the new comment.
        Wait.until(() -> Screens.shows(list, "冬天续航少两成") && Screens.shows(list, "活动讨论(1)"));
        row(page, 2).findViewById(R.id.reply).performClick();
        send(page, "同感");
        Wait.until(() -> Screens.shows(list, "同感"));

        row(page, 2).findViewById(R.id.raw_comment_text).performClick();
        confirmDelete();
        Wait.until(() -> !Screens.shows(list, "同感"));
        row(page, 2).findViewById(R.id.item_comment_layout).performClick();
        confirmDelete();
        Wait.until(() -> !Screens.shows(list, "冬天续航少两成") && Screens.shows(list, "暂无留言"));
    }

    /** The page asks for a photo: without storage that is told; else the picked one is scaled, saved and handed to the page. */
    @Test
    public void handsAPickedPhotoToThePage() throws Exception {
        CommonActivity page = openPost("3");
        BaseWebView web = (BaseWebView) page.findViewById(R.id.webview);
        // A real 40×30 JPEG is written so that the page has an actual image to scale and save.
        File photo = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Resource> picked = new ArrayList<>();
        picked.add(new Resource(photo.getPath()));
        // The WebView's "JsBridge" interface object is taken from its shadow. setAccessible lets
        // chooseImage be called whatever its access modifier.
        Object bridge = shadowOf(web).getJavascriptInterface("JsBridge");
        java.lang.reflect.Method choose = bridge.getClass().getDeclaredMethod("chooseImage");
        choose.setAccessible(true);
        // The picker runs twice: first with external storage removed, then with it mounted.
        for (String storage : new String[]{Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED}) {
            ShadowEnvironment.setExternalStorageState(storage);
            choose.invoke(bridge);
            // The picker result is delivered to the intent that chooseImage has just started for a
            // result.
            shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("select_result", picked));
            // With storage mounted, the page is given the image through a javascript: URL that
            // calls chooseImageSuccess; without it, the no-SD-card toast is expected.
            Wait.until(() -> storage.equals(Environment.MEDIA_MOUNTED)
                    ? shadowOf(web).getLastLoadedUrl().startsWith("javascript:JsBridge.chooseImageSuccess('")
                    : page.getString(R.string.no_sdcard_tips).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The pages that sign a user in: sign-up on a device that never signed in, else login. */
    private static java.util.List<String> signInPages() {
        // The logged-out checks test membership in this list, so they pass whichever of the two
        // sign-in pages the app starts.
        return java.util.Arrays.asList(RegisteFragment.class.getName(), LoginFragment.class.getName());
    }

    /**
     * A post's likers opened logged out show follow on one's own row too: tapped, it asks for a sign-in; signed in, the
     * tap is refused by the server (one cannot follow oneself): the spinner goes, follow shows again with the message.
     */
    @Test
    public void aRefusedFollowShowsFollowAgain() throws Exception {
        // Account 1616 likes post 3 directly through the server, so the device, still logged out,
        // sees that account as the only liker.
        Calls.call(AppHost.server().state().signIn("13900001616", "secret"), "article/like?id=3"); // liked on another phone
        CommonActivity page = openPost("3");
        row(page, 1).performClick();
        CommonActivity likers = Screens.next();
        Wait.until(() -> Screens.shows(likers, "用户1616"));
        View follow = likers.findViewById(R.id.dynamic_follow_add);
        Screens.click(follow);
        // While logged out, the follow tap starts a sign-in page instead of sending a request.
        assertTrue(signInPages().contains(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(CommonActivity.EXTRA_FRAGMENT)));
        Screens.signIn("13900001616");
        Screens.click(follow);
        // Waits for the server to answer, then idles the looper so that the toast and the view
        // updates can run.
        Wait.untilAnswered();
        ShadowLooper.idleMainLooper();
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        assertTrue(follow.isShown());
        assertFalse(likers.findViewById(R.id.progressBar).isShown());
    }

    /** Logged out, commenting, liking and favouring ask for a sign-in first. */
    @Test
    public void asksForALoginFirst() throws Exception {
        CommonActivity page = openPost("4");
        page.findViewById(R.id.input_layout).performClick();
        // The comment input starts LoginActivity itself, while the like and favourite controls
        // start a CommonActivity that hosts a sign-in fragment.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        row(page, 0).findViewById(R.id.like_layout).performClick();
        assertTrue(signInPages().contains(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(CommonActivity.EXTRA_FRAGMENT)));
        page.findViewById(R.id.collect).performClick();
        assertTrue(signInPages().contains(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(CommonActivity.EXTRA_FRAGMENT)));
        ShadowLooper.idleMainLooper();
        // None of the logged-out taps left the post liked or favourited.
        assertFalse(Screens.shows(page.findViewById(R.id.list), "人喜欢") || page.findViewById(R.id.collect).isSelected());
    }
}
