/*
 * Hosts the favorites screen: a ViewPager with two list tabs, charger points and news, under a tab
 * indicator, sharing one header edit button. Each tab's edit mode is kept in its own field here. A
 * click on the button flips the current tab's mode between 1 and 2, relabels the button and pushes
 * the mode into that tab, and switching tabs resets the newly selected tab to 1. The tabs report
 * back through EventBus, and each handler updates the button only when its own tab type is
 * current. A user who is not logged in is sent to LoginFragment, and the button is never created.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.view.UnderlineTabPageIndicator;
import com.obvezo.widget.AutoScaleTextView;
import de.greenrobot.event.EventBus;

public class MyCollectFragment extends BaseFragment {
    /**
     * Read in onCreate and copied into both tabs' arguments; only mode 0 installs the edit button
     * and the page listener.
     */
    public static final String MODE_KEY = "mode";
    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;
    /**
     * Tab the edit button acts on; it starts as position 0 and follows onPageSelected.
     */
    BaseListFragment currentFragment = null;
    private MyCollectFragment.MyCollectPagerAdapter pagerAdapter;
    private AutoScaleTextView editButton;
    /**
     * Edit mode per tab, 1 by default and 2 while editing; onPageSelected resets the selected
     * tab's value to 1.
     */
    private int mode, chargerPointEditMode = 1, articleEditMode = 1, newsEditMode = 1;

    @Override
    protected String getTitle() {
        return "我的收藏";
    }

    public void handleViewId(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Missing arguments leave mode at 0.
        if (getArguments() != null)
            mode = getArguments().getInt(MODE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_collect_table_layout, null);
        ButterKnife.inject(this, rootView);
        // The pager adapter gets mode so that newly created tabs carry it in their arguments.
        pagerAdapter = new MyCollectPagerAdapter(getChildFragmentManager(), mode);
        mPager.setAdapter(pagerAdapter);
        indicator.setViewPager(mPager);
        indicator.setCurrentItem(0);
        // The indicator starts on tab 0, so currentFragment is set to match before any
        // page-selected callback fires.
        currentFragment = pagerAdapter.getFragment(0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters here rather than in onDestroyView, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Each handler acts only when its own fragment type is the current tab, so events from other
     * tabs cannot change the button. A cleared list hides the button and forces mode 1; a list
     * with items shows it.
     */
    public void onEvent(MyCollectArticleFragment.CollectChangedEvent event) {
        if (event == null || currentFragment == null || !(currentFragment instanceof MyCollectArticleFragment))
            return;
        if (event.isEmpty()) {
            articleEditMode = 1;
            editButton.setVisibility(View.GONE);
        } else {
            articleEditMode = event.getMode();
            editButton.setVisibility(View.VISIBLE);
        }
        if (isActive()) {
            if (articleEditMode == 1)
                editButton.setText("编辑");
            else
                editButton.setText("完成");
        }
    }

    public void onEvent(MyCollectChargerPointFragment.CollectEvent event) {
        if (event == null || currentFragment == null || !(currentFragment instanceof MyCollectChargerPointFragment))
            return;
        if (event.isEmpty()) {
            chargerPointEditMode = 1;
            editButton.setVisibility(View.GONE);
        } else {
            chargerPointEditMode = event.getMode();
            editButton.setVisibility(View.VISIBLE);
        }
        if (isActive()) {
            if (chargerPointEditMode == 1)
                editButton.setText("编辑");
            else
                editButton.setText("完成");
        }
    }

    public void onEvent(MyCollectNewsFragment.ModeEvent event) {
        if (event == null || currentFragment == null || !(currentFragment instanceof MyCollectNewsFragment))
            return;
        if (event.isEmpty()) {
            newsEditMode = 1;
            editButton.setVisibility(View.GONE);
        } else {
            newsEditMode = event.getMode();
            editButton.setVisibility(View.VISIBLE);
        }
        if (isActive()) {
            if (newsEditMode == 1)
                editButton.setText("编辑");
            else
                editButton.setText("完成");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
        mHeader.setTitle("我的收藏", null);
        // When not logged in, LoginFragment is opened and the rest is skipped, so editButton stays
        // null.
        if (!App.getInstance().isLogin()) {
            Navigator.start(this, LoginFragment.class);
            return;
        }
        // The button starts hidden; it appears only when a tab's event reports a non-empty list.
        editButton = new AutoScaleTextView(activity);
        editButton.setSingleLine();
        editButton.setTextColor(getResources().getColor(R.color.main_color_normal));
        editButton.setGravity(Gravity.CENTER);
        editButton.setVisibility(View.GONE);
        editButton.setText("编辑");
        // Only mode 0 places the button in the header and listens for page changes.
        if (mode == 0) {
            mHeader.setRightView(editButton, editClickListener);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Switching tabs puts the new tab back in mode 1, so the button always reads
                    // "编辑" after a switch; the tab reloads, and its list shows or hides the button.
                    currentFragment = pagerAdapter.getFragment(position);
                    // refresh() runs on the newly selected tab every time it is selected.
                    currentFragment.refresh();
                    // Only positions 0 and 1 exist, matching the two tabs of the pager adapter.
                    if (position == 0) {
                        chargerPointEditMode = 1;
                        ((MyCollectChargerPointFragment) pagerAdapter.getFragment(position)).setEditMode(chargerPointEditMode);
                        if (chargerPointEditMode == 1)
                            editButton.setText("编辑");
                        else
                            editButton.setText("完成");
                    } else if (position == 1) {
                        newsEditMode = 1;
                        ((MyCollectNewsFragment) pagerAdapter.getFragment(position)).setMode(newsEditMode);
                        if (newsEditMode == 1)
                            editButton.setText("编辑");
                        else
                            editButton.setText("完成");
                    }
                }
            });
        }
    }

    /**
     * Flips the current tab's mode from 1 to 2 or back, relabels the button and pushes the mode
     * into that tab. Example: charger points at mode 1 go to 2, the label reads "完成", and
     * setEditMode(2) shows that tab's delete button. Each branch logs its own tracker event name,
     * and nothing happens while currentFragment is null.
     */
    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentFragment != null) {
                if (currentFragment instanceof MyCollectNewsFragment) {
                    EventTracker.track(activity, "myCollectNews");
                    if (newsEditMode == 1) {
                        newsEditMode = 2;
                        editButton.setText("完成");
                    } else {
                        newsEditMode = 1;
                        editButton.setText("编辑");
                    }
                    ((MyCollectNewsFragment) currentFragment).setMode(newsEditMode);
                } else if (currentFragment instanceof MyCollectArticleFragment) {
                    EventTracker.track(activity, "myCollectArticle");
                    if (articleEditMode == 1) {
                        articleEditMode = 2;
                        editButton.setText("完成");
                    } else {
                        articleEditMode = 1;
                        editButton.setText("编辑");
                    }
                    ((MyCollectArticleFragment) currentFragment).setEditMode(articleEditMode);
                } else if (currentFragment instanceof MyCollectChargerPointFragment) {
                    EventTracker.track(activity, "myCollectChargerPoint");
                    if (chargerPointEditMode == 1) {
                        chargerPointEditMode = 2;
                        editButton.setText("完成");
                    } else {
                        chargerPointEditMode = 1;
                        editButton.setText("编辑");
                    }
                    ((MyCollectChargerPointFragment) currentFragment).setEditMode(chargerPointEditMode);
                }
            }
        }
    };

    /**
     * Both fragments are taken from the fragment manager or created once in the constructor, and the
     * same instances are returned for their positions.
     */
    static class MyCollectPagerAdapter extends FragmentPagerAdapter {
        MyCollectChargerPointFragment chargerPointFragment;
        MyCollectNewsFragment newsFragment;

        public MyCollectPagerAdapter(FragmentManager fm, int mode) {
            super(fm);
            // Tabs restored by the fragment manager keep the tags FragmentPagerAdapter gave them.
            chargerPointFragment = (MyCollectChargerPointFragment) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
            newsFragment = (MyCollectNewsFragment) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":1");
            Bundle bundle = new Bundle();
            // New tabs share one Bundle. MyCollectChargerPointFragment reads the same "mode" key.
            bundle.putInt(MODE_KEY, mode);
            // A new fragment, with the shared Bundle, is created only when no restored one was
            // found.
            if (chargerPointFragment == null) {
                chargerPointFragment = new MyCollectChargerPointFragment();
                chargerPointFragment.setArguments(bundle);
            }
            if (newsFragment == null) {
                newsFragment = new MyCollectNewsFragment();
                newsFragment.setArguments(bundle);
            }
        }

        @Override
        public int getCount() {
            // Returns 2, matching the two cases in getFragment and getPageTitle.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public BaseListFragment getFragment(int position) {
            // Positions other than 0 and 1 return null.
            BaseListFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = chargerPointFragment;
                    break;
                case 1:
                    fragment = newsFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Unknown positions get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "充电点";
                    break;
                case 1:
                    title = "资讯";
                    break;
            }
            return title;
        }
    }
}
