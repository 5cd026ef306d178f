/*
 * Feeds a RecyclerView with a fixed-shape discovery list: a top placeholder, a navigation row, a
 * news header, one row per news item, an activity header, one row per activity item and a closing
 * row of action buttons. getItemCount, getItemViewType, getDiscover and getItemOffsets each
 * recompute the news and activity sizes from the current Discovers and derive the same position
 * layout, so they agree only while all four share that rule. onBindViewHolder wires click handlers
 * that open screens through Navigator, and some actions send logged-out users to the login screen
 * instead. As ServiceItemDecoration.Callback, the adapter also supplies row spacing and draws a
 * divider under each visible child.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.ui.activity.PlugShareActivity;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.evteto.evclub.ui.fragment.PositionSubmitFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.app.UrlConfig;
import com.obvezo.view.ViewEffects;
import com.obvezo.utils.DensityUtils;
import com.obvezo.ImageLoader;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ServiceItemDecoration.Callback {

    /**
     * View type ids. getItemViewType returns one of these for each position, and
     * onCreateViewHolder and onBindViewHolder switch on the same values.
     */
    private static final int TYPE_PLACEHOLDER = 0;
    private static final int TYPE_NAV = 1;
    private static final int TYPE_ITEM_HEADER = 2;
    private static final int TYPE_DATA = 3;
    private static final int TYPE_PUBLIC_PLUGS = 4;

    /**
     * Gaps in dp below the last row of each section and below the final row.
     */
    private static final int SMALL_GAP_DP = 30;
    private static final int LARGE_GAP_DP = 90;
    private final int smallGapPx,largeGapPx;

    private Activity activity;
    private LayoutInflater inflater;
    private Discover.Discovers discovers;

    /**
     * Kept so the plan entry in the navigation row can scroll to the last row.
     */
    private RecyclerView recyclerView;

    /**
     * Its intrinsic height is used both as the bottom offset of ordinary rows in getItemOffsets
     * and as the height drawn in onDraw, so the two stay in step.
     */
    private Drawable divider;

    public DiscoverAdapter(Activity activity,RecyclerView recyclerView, Discover.Discovers discovers) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.discovers = discovers;
        this.recyclerView = recyclerView;

        // Converted once here, so getItemOffsets only reads the cached pixel values.
        smallGapPx = DensityUtils.dpToPx(activity,SMALL_GAP_DP);
        largeGapPx = DensityUtils.dpToPx(activity,LARGE_GAP_DP);

        divider =  activity.getResources().getDrawable(R.drawable.divider);

    }

    /**
     * Five fixed rows (placeholder, navigation, two section headers, action row) plus one row per
     * news and activity item. A null Discovers or a null list counts as zero, so the count is
     * never below 5; for example, 2 news and 3 activities give 10.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if (discovers != null) {
            if (discovers.getNews() != null) {
                count += discovers.getNews().size();
            }
            if (discovers.getActivity() != null) {
                count += discovers.getActivity().size();
            }
        }
        count += 5;

        return count;
    }

    /**
     * With 2 news and 3 activities: 0 is the placeholder, 1 navigation, 2 and 5 headers, 3-4 and
     * 6-8 data, and 9 public plugs. The activity header at 3 + newsSize is tested before the
     * last-position check, and the two never coincide because the last position is at least one
     * greater.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        int newsSize = 0;
        int activitySize = 0;

        if (discovers != null && discovers.getNews() != null) {
            newsSize = discovers.getNews().size();
        }

        if (discovers != null && discovers.getActivity() != null) {
            activitySize = discovers.getActivity().size();
        }

        if (position == 0) {
            type = TYPE_PLACEHOLDER;
        } else if (position == 1) {
            type = TYPE_NAV;
        } else if (position == 2) {
            type = TYPE_ITEM_HEADER;
        } else {
            if (position == 3 + newsSize) {
                type = TYPE_ITEM_HEADER;
            } else if (position == getItemCount() - 1) {
                type = TYPE_PUBLIC_PLUGS;
            } else {
                type = TYPE_DATA;
            }

        }
        return type;
    }

    /**
     * Placeholder rows get an anonymous subclass because RecyclerView.ViewHolder is abstract. The
     * switch covers every value getItemViewType returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_PLACEHOLDER:
                view = inflater.inflate(R.layout.item_header_placeholder, parent, false);
                viewHolder = new RecyclerView.ViewHolder(view) {
                };
                break;
            case TYPE_NAV:
                view = inflater.inflate(R.layout.item_discover_navigate, parent, false);
                viewHolder = new NavHolder(view);
                break;
            case TYPE_ITEM_HEADER:
                view = inflater.inflate(R.layout.item_discover_item_header, parent, false);
                viewHolder = new ItemHeaderHolder(view);
                break;
            case TYPE_DATA:
                view = inflater.inflate(R.layout.item_discover_item, parent, false);
                viewHolder = new DataHolder(view);
                break;
            case TYPE_PUBLIC_PLUGS:
                view = inflater.inflate(R.layout.item_discover_public_plugs, parent, false);
                viewHolder = new PublicPlugsHolder(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, and the casts below rely on it matching the
        // type this holder was created for.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_PLACEHOLDER:
                break;
            case TYPE_NAV:
                NavHolder navHolder = (NavHolder) holder;
                // One shared listener dispatches on the clicked view's id; ids without a case do
                // nothing.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.news_layout:
                                Navigator.start(activity, ServiceFragment.class);
                                break;
                            case R.id.plan_layout:
                            	// getItemCount() - 1 is the public plugs row with the action
                            	// buttons.
                            	recyclerView.smoothScrollToPosition(getItemCount() - 1);
                                break;
                        }
                    }
                };
                navHolder.mActivityLayout.setOnClickListener(listener);
                navHolder.mNewsLayout.setOnClickListener(listener);
                navHolder.mPlanLayout.setOnClickListener(listener);
                break;
            case TYPE_ITEM_HEADER:
                ItemHeaderHolder itemHeaderHolder = (ItemHeaderHolder) holder;
                // Only the news header at 2 gets a title, click target and badge; the activity
                // header is restored to its inflated state.
                if (position == 2) {
                    itemHeaderHolder.mName.setText("官方资讯");
                    itemHeaderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.start(activity, ServiceFragment.class);
                        }
                    });
                    // Badge visibility is set on both branches so a recycled holder never keeps a
                    // badge from an earlier bind. Showing it needs a login, a current user and new
                    // news.
                    if (App.getInstance().isLogin()&&App.getInstance().getCurrentUser()!=null) {
                        itemHeaderHolder.mBadge.setVisibility(App.getInstance().getUserNotify().hasNewNews() ? View.VISIBLE : View.GONE);
                    } else {
                        itemHeaderHolder.mBadge.setVisibility(View.GONE);
                    }
                } else {
                    itemHeaderHolder.mName.setText(itemHeaderHolder.mInflatedName);
                    itemHeaderHolder.itemView.setOnClickListener(null);
                    itemHeaderHolder.mBadge.setVisibility(itemHeaderHolder.mInflatedBadgeVisibility);
                }
                break;
            case TYPE_DATA:
                // Data positions are exactly those for which getDiscover picks a list entry, so
                // the item comes from the news or activity list.
                bindDiscover((DataHolder) holder, getDiscover(position));

                break;
            case TYPE_PUBLIC_PLUGS:
                // Share and both project applications need a login. When logged out they open
                // LoginFragment, and the break inside the if leaves the switch before the target
                // screen starts; position submit opens with no such check.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.share:
                            	if (!App.getInstance().isLogin()) {
                                    Navigator.start(activity, LoginFragment.class);
                                    break;
                                }
                            	Intent intent = new Intent(activity,PlugShareActivity.class);
                            	Navigator.start(activity, intent);
                                break;
                            case R.id.position_submit:
                            	Navigator.start(activity, PositionSubmitFragment.class);
                                break;
                            case R.id.super_project_apply:
                            	if (!App.getInstance().isLogin()) {
                            		Navigator.start(activity, LoginFragment.class);
                                    break;
                                }
                            	// WebViewFragment receives the address, the title and a menu flag
                            	// of false under the keys url, title and menu.
                            	Bundle bundle = new Bundle();
                            	bundle.putString("url", UrlConfig.SUPER_PROJECT_APPLY_URL);
                            	bundle.putString("title", activity.getString(R.string.super_project_apply));
                            	bundle.putBoolean("menu", false);
                                Navigator.start(activity, WebViewFragment.class, bundle);
                                break;
                            case R.id.public_project_apply:
                            	if (!App.getInstance().isLogin()) {
                            		Navigator.start(activity, LoginFragment.class);
                                    break;
                                }
                            	Bundle publicBundle = new Bundle();
                            	publicBundle.putString("url", UrlConfig.PUBLIC_PROJECT_APPLY_URL);
                                publicBundle.putString("title", activity.getString(R.string.public_project_apply));
                                publicBundle.putBoolean("menu", false);
                                Navigator.start(activity, WebViewFragment.class,publicBundle);
                                break;
                        }
                    }
                };

                // Listeners are set on every bind, replacing those from the holder's previous use.
                PublicPlugsHolder publicPlugsHolder = (PublicPlugsHolder) holder;
                publicPlugsHolder.mShare.setOnClickListener(clickListener);
                publicPlugsHolder.mPositionSubmit.setOnClickListener(clickListener);
                publicPlugsHolder.mSuperProjectApply.setOnClickListener(clickListener);
                publicPlugsHolder.mPublicProjectApply.setOnClickListener(clickListener);
                break;
        }
    }

    /**
     * Loads the icon through ImageLoader, fitted and center-cropped with ic_default_image as
     * placeholder. A read flag of 1 turns the title darker_gray, and any other value uses
     * lighter_black.
     */
    private void bindDiscover(DataHolder holder, Discover discover) {
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(discover.getIcon())).fit().centerCrop().placeholder(R.drawable.ic_default_image).into(holder.mIcon);
        holder.mTitle.setText(discover.getSubject());
        holder.mContent.setText(discover.getSummary());
        if (discover.getRead()==1) {
            holder.mTitle.setTextColor(activity.getResources().getColor(R.color.darker_gray));
        } else {
            holder.mTitle.setTextColor(activity.getResources().getColor(R.color.lighter_black));
        }
    }

    /**
     * Maps an adapter position to its news or activity item, returning null for the fixed rows and
     * for positions past the end. With 2 news and 3 activities, position 4 gives discoverPos 1,
     * which is news item 1. Position 6 gives discoverPos 3, and 3 - 2 - 1 = 0 selects activity
     * item 0.
     */
    public Discover getDiscover(int position) {
        int newsSize = 0;
        int activitySize = 0;

        if (discovers != null && discovers.getNews() != null) {
            newsSize = discovers.getNews().size();
        }

        if (discovers != null && discovers.getActivity() != null) {
            activitySize = discovers.getActivity().size();
        }

        Discover resultDiscover = null;

        // The empty branches leave resultDiscover null for the same fixed rows that
        // getItemViewType marks as non-data.
        if (position == 0) {

        } else if (position == 1) {

        } else if (position == 2) {

        } else {
            if (position == 3 + newsSize) {

            } else if (position == getItemCount() - 1) {

            } else {
                int discoverPos = position-2-1; //placeholder, nav and news header
                // For valid positions each list is read only when its size is above zero, so a
                // null list is not touched.
                if (discoverPos < newsSize) {
                    resultDiscover = discovers.getNews().get(discoverPos);
                } else if (discoverPos - newsSize - 1 < activitySize) {
                    // skip the activity header
                    resultDiscover = discovers.getActivity().get(discoverPos - newsSize - 1);
                } else {

                }
            }
        }

        return resultDiscover;
    }

    /**
     * New data can shift every position and row type, hence a full notifyDataSetChanged.
     */
    public void setDiscovers(Discover.Discovers discovers) {
        this.discovers = discovers;
        this.notifyDataSetChanged();
    }

    static class NavHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.news_layout)
        LinearLayout mNewsLayout;
        @InjectView(R.id.activity_layout)
        LinearLayout mActivityLayout;
        @InjectView(R.id.plan_layout)
        LinearLayout mPlanLayout;

        NavHolder(View itemView) {
            super(itemView);
            // Injection must come first; the three fields are null until it runs.
            ButterKnife.inject(this, itemView);
            ViewEffects.apply(mNewsLayout);
            ViewEffects.apply(mActivityLayout);
            ViewEffects.apply(mPlanLayout);
        }
    }

    static class ItemHeaderHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.badge)
        ImageView mBadge;
        /**
         * Text and badge visibility as inflated. A header holder reused for the activity position
         * is restored from these after it has shown the news title and badge.
         */
        CharSequence mInflatedName;
        int mInflatedBadgeVisibility;

        ItemHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Captured right after injection and before any bind changes the views.
            mInflatedName = mName.getText();
            mInflatedBadgeVisibility = mBadge.getVisibility();
            ViewEffects.apply(itemView);
        }
    }

    static class PublicPlugsHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.share)
        View mShare;
        @InjectView(R.id.position_submit)
        View mPositionSubmit;
        @InjectView(R.id.super_project_apply)
        View mSuperProjectApply;
        @InjectView(R.id.public_project_apply)
        View mPublicProjectApply;

        PublicPlugsHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            ViewEffects.apply(mShare);
            ViewEffects.apply(mPositionSubmit);
            ViewEffects.apply(mSuperProjectApply);
            ViewEffects.apply(mPublicProjectApply);
        }
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.read_tag)
        ImageView mReadTag;
        @InjectView(R.id. title_layout)
        LinearLayout mTitleLayout;
        @InjectView(R.id.content)
        TextView mContent;

        DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            ViewEffects.apply(itemView);
        }
    }

    /**
     * Nothing is drawn above the rows.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    /**
     * Bottom offset per row: zero for the placeholder, the small gap at section ends, the large
     * gap under the action row, and the divider height everywhere else. With 2 news and 3
     * activities, positions 4 and 8 get the small gap and 9 gets the large one. When a section is
     * empty its header takes the small gap, since newsSize + 2 is then the news header.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int newsSize = 0;
        int activitySize = 0;

        if (discovers != null && discovers.getNews() != null) {
            newsSize = discovers.getNews().size();
        }

        if (discovers != null && discovers.getActivity() != null) {
            activitySize = discovers.getActivity().size();
        }

        if(position == 0){
            outRect.set(0,0,0,0);
        }else if (position == newsSize + 2 || position == newsSize + 3 + activitySize) {
            // gap after the last row of each section
            outRect.set(0, 0, 0, smallGapPx);
        } else if (position == getItemCount() - 1) {
            outRect.set(0, 0, 0, largeGapPx);
        }else{
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    /**
     * Draws the divider across the padded width, starting just below each attached child's bottom
     * margin. On rows whose offset is a gap, the divider sits at the top of that gap.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }
}
