/*
 * Feeds a RecyclerView a list of functions in one of three display styles, choosing the row holder
 * from the display type fixed at construction. Horizontal rows use HomeHolder, which pulses the
 * card at the selected position. Vertical rows use the plain ViewHolder. The suggestion style puts
 * a native ad row at position 1 and shifts later functions down by one. onCreateViewHolder records
 * the parent context that each holder's bindFunction later reads for strings, and a row click
 * reports that row's function to the listener set on the adapter.
 */
package com.valnolin.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meetsl.scardview.SCardView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.utils.Config.FUNCTION;

import app.core.common.util.AppUtils;
import app.base.common.util.ActivityRecorder;
import app.core.common.util.PrefsStore;
import app.core.common.util.UmengHelper;
import mediation.ad.adapter.loader.AdCallback;
import mediation.ad.adapter.loader.NativeAdLoader;

import org.litepal.LitePalApplication;

import static com.valnolin.mobile.utils.Config.FUNCTION.CPU_COOLER;
import static com.valnolin.mobile.utils.Config.FUNCTION.JUNK_FILES;
import static com.valnolin.mobile.utils.Config.FUNCTION.PHONE_BOOST;
import static com.valnolin.mobile.utils.Config.FUNCTION.POWER_SAVING;
import static com.valnolin.mobile.utils.Config.FUNCTION.WE_CHAT_CLEAN;
import static com.valnolin.mobile.utils.Config.FUNCTION.WIFI_SPEED;

public class XLUserFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created; bindFunction depends on it for string lookups.
     */
    public Context context;
    public FUNCTION[] functions;
    public Config.TYPE_DISPLAY_ADAPTER displayType;
    /**
     * Read at click time, so it can be set after rows are bound; while it is null, clicks do
     * nothing.
     */
    public OnFunctionClickListener listener;
    /**
     * One animation shared by every HomeHolder; it repeats without end until a card's animation is
     * cleared.
     */
    public ScaleAnimation scaleAnimation;
    /**
     * Replaced on each ad-row bind; the load callback shows whichever loader this field holds when
     * it fires.
     */
    public NativeAdLoader nativeAdLoader;

    public XLUserFunctionAdapter(FUNCTION[] functions, Config.TYPE_DISPLAY_ADAPTER type) {
        this.functions = functions;
        this.displayType = type;
        // Loaded through the application context, so the adapter can be built before any view
        // exists; the cast requires the scale resource to be a scale animation.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.scale);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

    }

    @Override
    public int getItemCount() {
        // Suggestion lists get one extra slot for the ad row, so three functions give a count of
        // 4.
        return displayType == Config.TYPE_DISPLAY_ADAPTER.SUGGEST ? functions.length + 1 : functions.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Parsed as (suggestion style and position 1) or empty list. For a suggestion list of
        // three functions, position 1 is type 1 (the ad) and positions 0, 2 and 3 get the default
        // type 0. An empty suggestion list has one row, at position 0, which becomes the ad.
        if (displayType == Config.TYPE_DISPLAY_ADAPTER.SUGGEST && position == 1|| functions.length == 0)
            return 1;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // HomeHolder and ResultHolder both extend ViewHolder, so they must be tested before the
        // final ViewHolder branch or they would be bound as plain rows.
        if (holder instanceof HomeHolder) {
            ((HomeHolder) holder).bindFunction(functions[position], position);
        } else if (holder instanceof ADVViewHolder) {
            ADVViewHolder advViewHolder = (ADVViewHolder) holder;
            int screenWidth = LitePalApplication.getContext().getResources().getDisplayMetrics().widthPixels;
            // The ad width is derived from the full screen width in pixels, not from the
            // container's size.
            int adWidth = ActivityRecorder.getAdViewWidth(16f, 2, screenWidth);
            Context itemContext = holder.itemView.getContext();
            RelativeLayout adContainer = advViewHolder.nativeAdContainer;
            // The ad SDK is initialised on every ad-row bind, before the loader is built.
            AppUtils.initAdSdk(LitePalApplication.getContext());
            // Only click and impression reach analytics. Failure, show failure, reward and close
            // are ignored.
            AdCallback eventListener = new AdCallback() {
                @Override
                public void onAdClick() {
                    UmengHelper.onEvent("native_result_click", null);
                }

                @Override
                public void onAdLoaded() {
                    // Loading and showing are separate steps: the ad is shown only after a
                    // successful load.
                    XLUserFunctionAdapter.this.nativeAdLoader.show();
                }

                @Override
                public void onAdShow() {
                    // A single impression is counted under three analytics events.
                    UmengHelper.onEvent("native_result_impress", null);
                    UmengHelper.onEvent("ad_show_total", null);
                    UmengHelper.onEvent("ad_show_not_baidu", null);
                }

                @Override
                public void onAdLoadFail() {}

                @Override
                public void onAdShowFail() {}

                @Override
                public void onRewardVerify() {}

                @Override
                public void onAdClose() {}
            };
            // Each bind creates and starts a new loader for the container, so rebinding the ad row
            // requests a fresh ad.
            nativeAdLoader = new NativeAdLoader(itemContext, adContainer, "YOUR_NATIVE_AD_SLOT_ID", adWidth, eventListener);
            nativeAdLoader.load();
        } else if (holder instanceof ResultHolder) {
            ResultHolder resultHolder = (ResultHolder) holder;
            // The ad occupies position 1, so positions above it read one index back. Position 3
            // binds functions[2], while position 0 binds functions[0]. An empty list binds nothing
            // here.
            if (functions.length > 0)
                if (position > 1)
                    resultHolder.bindFunction(functions[position - 1], position);
                else
                    resultHolder.bindFunction(functions[position], position);
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindFunction(functions[position], position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        View view = null;
        // The parent's context is saved on the adapter for the holders' string lookups.
        inflater = LayoutInflater.from((context = parent.getContext()));
        if (displayType == Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL){
            view = inflater.inflate(R.layout.item_function_horizontal, parent, false);
            return new HomeHolder(view);
        }
        else if (displayType == Config.TYPE_DISPLAY_ADAPTER.VERTICAL)
            view = inflater.inflate(R.layout.item_function_vertical, parent, false);
        else if (displayType == Config.TYPE_DISPLAY_ADAPTER. SUGGEST) {
            // Only view type 1 gets the ad layout; every other suggestion row becomes a
            // ResultHolder.
            if (viewType == 1){
                view = inflater.inflate(R.layout.result_adv_layout, parent, false);
                return new ADVViewHolder(view);
            }
            view = inflater.inflate(R.layout.item_function_suggest, parent, false);
            return new ResultHolder(view);
        }
        // Vertical rows reach this point with the vertical layout and use the plain holder.
        return new ViewHolder(view);
    }

    /**
     * Non-static, so rows can read the adapter's context, listener, display type, selected
     * position and animation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.im_icon)
        public ImageView imIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_description)
        @Nullable
        public TextView tvDescrtion;
        @BindView(R.id.tv_action)
        @Nullable
        public TextView tvAction;
        @BindView(R.id.view_suggest_left)
        @Nullable
        public ImageView imSguuestLeft;
        @BindView(R.id.we_locked_img)
        public ImageView weLockeImg;
        @BindView(R.id.icon)
        public ImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindFunction(FUNCTION function, int pos) {
            if (function != null) {
                // Both icon views get the function's icon here, and subclasses may replace
                // imIcon's image afterwards.
                imIcon.setImageResource(function.icon);
                icon.setImageResource(function.icon);
                tvTitle.setText(context.getString(function.title));
                if (tvDescrtion != null)
                    tvDescrtion.setText(context.getString(function.descrition));
                // Where tvAction exists, the side image also gets the function's background and
                // imIcon is hidden.
                if (tvAction != null) {
                    tvAction.setText(context.getString(function.action));
                    imSguuestLeft.setImageResource(function.background);
                    imIcon.setVisibility(View.GONE);
                }
            }
            // Set on every bind, not only for WeChat, because a recycled row may still show the
            // lock from an earlier function. The lock stays visible until the WeChat feature is
            // unlocked.
            if (function == FUNCTION.WE_CHAT_CLEAN && !PrefsStore.isWechatUnlocked())
                weLockeImg.setVisibility(View.VISIBLE);
            else
                weLockeImg.setVisibility(View.GONE);
            // Each bind installs a new listener capturing the function just bound, so a click
            // reports this row's latest function.
            itemView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onFunctionClick(function);
            });
        }
    }

    /**
     * Static because it needs nothing from the adapter; it only exposes the ad container.
     */
    public static class ADVViewHolder extends  RecyclerView.ViewHolder {

        @BindView(R.id.native_ad_container)
        public RelativeLayout nativeAdContainer;

        public ADVViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Horizontal card row that adds a selection pulse and per-function card backgrounds on top of
     * the base binding.
     */
    public class HomeHolder extends ViewHolder {
        public RelativeLayout layout;
        public SCardView cardGroup;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layout = itemView.findViewById(R.id.layout);
            cardGroup = itemView.findViewById(R.id.card_group);
        }

        @Override
        public void bindFunction(FUNCTION function, int pos) {
            super.bindFunction(function, pos);
            if (function != null) {
                // Only the card at selectedPosition pulses and shows the guide icon. Every other
                // card restores the normal icon and clears the animation, so a recycled view stops
                // pulsing.
                if (selectedPosition == pos) {
                    cardGroup.startAnimation(scaleAnimation);
                    imIcon.setImageResource(function.guideIcon);
                    ActivityRecorder.setTextColor(R.color.white, tvTitle);
                    ActivityRecorder.setTextColor(R.color.white, tvDescrtion);
                } else {
                    imIcon.setImageResource(function.icon);
                    ActivityRecorder.setTextColor(R.color.white, tvTitle);
                    ActivityRecorder.setTextColor(R.color.white, tvDescrtion);
                    cardGroup.clearAnimation();
                }
            }
            // Only four function ids get a card background; any other id leaves the layout and
            // card backgrounds as they were.
            if (function != null && displayType == Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL) {
                if (function.id == JUNK_FILES.id) {
                    layout.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.card_battery));
                    cardGroup.setCardBackgroundColor(
                            ContextCompat.getColor(LitePalApplication.getContext(), R.color.color_0333b5e5)
                    );
                } else if (function.id == WE_CHAT_CLEAN.id) {
                    layout.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.card_wechat));
                    cardGroup.setCardBackgroundColor(
                            ContextCompat.getColor(LitePalApplication.getContext(), R.color.color_0333b5e5)
                    );
                } else if (function.id == PHONE_BOOST.id) {
                    layout.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.card_speed));
                    cardGroup.setCardBackgroundColor(
                            ContextCompat.getColor(LitePalApplication.getContext(), R.color.color_0333b5e5)
                    );
                } else if (function.id == POWER_SAVING.id) {
                    layout.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.card_clean));
                    cardGroup.setCardBackgroundColor(
                            ContextCompat.getColor(LitePalApplication.getContext(), R.color.color_0333b5e5)
                    );
                }
            }
        }
    }

    /**
     * Suggestion row that adds an action button background and a second line of text, both chosen
     * by function id.
     */
    public class ResultHolder extends ViewHolder {
        /**
         * This field hides ViewHolder's tvAction, and both are bound to the same view, so the base
         * code and this class each use their own reference.
         */
        @BindView(R.id.tv_action)
        @Nullable
        public TextView tvAction;
        @BindView(R.id.tv_description2)
        public TextView tv_description2;

        public ResultHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindFunction(FUNCTION function, int pos) {
            super.bindFunction(function, pos);
            if (function != null) {
                // Both the action view and the suggestion style are required. Six function ids
                // each get their own button background and text, and any other id leaves the
                // previous values in place.
                if (tvAction != null && displayType == Config.TYPE_DISPLAY_ADAPTER.SUGGEST) {
                    if (function.id == WIFI_SPEED.id) {
                        tvAction.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.drawable.bg_wechat_clean_btn));
                        tv_description2.setText("定时优化WiFi");
                    } else if (function.id == WE_CHAT_CLEAN.id) {
                        tvAction.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.drawable.bg_wechat_clean_btn));
                        tv_description2.setText("清理微信垃圾");
                    } else if (function.id == JUNK_FILES.id) {
                        tvAction.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.drawable.bg_clean_btn));
                        tv_description2.setText("储存空间即将不足");
                    } else if (function.id == CPU_COOLER.id) {
                        tvAction.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.drawable.bg_cpu_clean_btn));
                        tv_description2.setText("目前手机温度较高");
                    } else if (function.id == PHONE_BOOST.id) {
                        tvAction.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.drawable.bg_speed_clean_btn));
                        tv_description2.setText("目前内存占用较高");
                    } else if (function.id == POWER_SAVING.id) {
                        tvAction.setBackground(ContextCompat.getDrawable(LitePalApplication.getContext(), R.drawable.bg_junk_clean_btn));
                        tv_description2.setText("目前手机耗电较高");
                    }
                }
            }
        }
    }

    /**
     * -1 selects no card because positions start at 0; a new value takes effect only when rows are
     * bound again.
     */
    public int selectedPosition = -1;

    /**
     * Receives the function of the clicked row, which is null if the row was bound with null.
     */
    public interface OnFunctionClickListener {
        void onFunctionClick(FUNCTION function);
    }


}
