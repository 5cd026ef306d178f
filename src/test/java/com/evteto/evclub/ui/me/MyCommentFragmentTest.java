package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.map.fragment.PlugCommentItemFragment;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCommentFragmentTest {

    private static CommonActivity openMyComments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.my_comment) != null && main.findViewById(R.id.my_comment).isShown());
        Social.click(main.findViewById(R.id.my_comment));
        return Screens.next();
    }

    /** The tab titles: a count over a label, the line break written either way. */
    private static String tabs(CommonActivity page) {
        return Screens.texts(page.findViewById(R.id.indicator)).replace("\r", "");
    }

    /** My comments and check-ins from the My tab, counted in their tabs; a comment opens its page. */
    @Test
    public void showsMyCommentsAndCheckIns() throws Exception {
        String token = Screens.signIn("13915000601");
        Social.call(token, "plug/postComment", "plugId", "1001", "content", "充电很快", "score", "80");
        Social.call(token, "user/checkIn", "plugId", "1002", "brand", "1", "model", "101");
        CommonActivity page = openMyComments();
        Wait.until(() -> tabs(page).contains("1\n点评") && tabs(page).contains("1\n签到"));
        View comments = Social.page(page, MyCommentListFragment.class);
        Wait.until(() -> Screens.shows(comments, "充电很快") && Screens.shows(comments, "市民中心充电站"));
        Social.click(Social.row((android.support.v7.widget.RecyclerView) comments.findViewById(R.id.list), "充电很快"));
        assertEquals(PlugCommentItemFragment.class.getName(), Screens.next().getIntent().getStringExtra(CommonActivity.EXTRA_FRAGMENT));

        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Wait.until(() -> Screens.shows(page.findViewById(R.id.pager), "华强北充电站") && Screens.shows(page.findViewById(R.id.pager), "成功"));
    }

    /** Without comments or check-ins both tabs show their empty view. */
    @Test
    public void showsEmptyTabs() throws Exception {
        Screens.signIn("13915000611");
        CommonActivity page = openMyComments();
        Wait.until(() -> tabs(page).contains("0\n点评"));
        Wait.until(() -> Social.page(page, MyCommentListFragment.class).findViewById(R.id.empty_container).isShown());
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Wait.until(() -> Social.page(page, MySignListFragment.class).findViewById(R.id.empty_container).isShown());
    }
}
