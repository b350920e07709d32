/*
 * Runs a menu page that shows the app version and channel, the number of days since install and a
 * native ad, and it answers taps on three rows: one opens an email chooser for feedback and two
 * open web pages. ButterKnife binds the views in onCreateView. refreshContent then fills them once
 * per view, guarded by the shared flags viewCreated and contentLoaded and by the visibility hint.
 * The ad loader is built inside that fill, and onResume, onPause and onDestroy pass on to it when
 * it exists.
 */
package com.valnolin.mobile.ui.main.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseMvcFragment;

import app.clean.ChannelInfo;
import app.core.common.util.AppUtils;
import mediation.ad.adapter.loader.NativeAdLoader;
import app.core.common.ui.home.menu.MenuAdCallback;
import app.core.common.util.PrefsStore;
import sdk.web.browser.page.tools.launch.WebOpener;

public class FragmentMenu extends BaseMvcFragment {

    @BindView(R.id.tv_header_persional)
    public TextView tvPersionalHeader;
    @BindView(R.id.tv_header_version)
    public TextView tvVersion;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    public NativeAdLoader nativeAdLoader;
    /**
     * Set once the views are bound, so refreshContent never touches unbound fields.
     */
    public boolean viewCreated = false;
    /**
     * Reset for each new view and set after the fill runs, so repeated visibility or lifecycle
     * calls do not reload the ad.
     */
    public boolean contentLoaded = false;

    @OnClick({R.id.ll_feedback, R.id.ll_users, R.id.ll_privacy})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_feedback:
                // The activity serves as the Context for the intent, its strings and the fallback
                // toast.
                final Context activity = getActivity();
                final String subject = getString(R.string.Title_email);
                final String mailTo = "feedback@mail.example";
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo});//设置邮件地址
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);//设置邮件标题
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.enter_feedback));
                try {
                    // The chooser lists every app that accepts the send intent. If none is
                    // installed, the catch shows a toast instead of crashing.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_feedback)));//调用系统的邮件系统
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(activity, activity.getString(R.string.no_mailapp), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_users:
                WebOpener.openPage(getActivity(),"https://docs.example/user-agreement");
                break;

            case R.id.ll_privacy:
                WebOpener.openPage(getActivity(),"https://docs.example/privacy-policy");
                break;
                
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshContent();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_persional_new , container , false);
        ButterKnife.bind(this , root);
        viewCreated = true;
        // A view made again is filled again, and its ad goes into its own container.
        contentLoaded = false;
        // A loader left from an earlier view holds that view's ad container. It is destroyed and
        // cleared so the fill below builds a new one for this view.
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
        refreshContent();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshContent();
    }

    public final void refreshContent() {
        // Runs its body once per view, only after it is bound and the page is visible.
        // onCreateView, onActivityCreated and setUserVisibleHint all call it because any of them
        // may be the last to make the guard true.
        if (!contentLoaded && viewCreated && getUserVisibleHint()) {
            // 初始化版本信息
            String versionName = "null";
            try {
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                versionName = packageInfo.versionName;
                // For example, versionName "2.3.1" becomes "2.3.1+" followed by the channel, which
                // is shown as "V2.3.1+" and the channel.
                versionName = versionName + "+" + ChannelInfo.getChannel();
            } catch (Exception e) {
            }
            tvVersion.setText("V" + versionName);

            // 初始化使用天数信息
            long now = System.currentTimeMillis();
            long installTime = PrefsStore.getTimeInstallApp();
            // Integer division by 86,400,000 ms drops partial days, so 36 hours since install
            // gives 1 and 10 hours gives 0.
            int days = (int) ((now - installTime) / (1000 * 60 * 60 * 24));
            // A first-day count of 0 is shown as 1, so the header never says zero days.
            days = days == 0 ? 1 : days;
            tvPersionalHeader.setText(getString(R.string.has_protected_your_phone, getString(R.string.app_name), String.valueOf(days)));

            // 加载NativeAd
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) nativeAdContainer.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            if (nativeAdLoader == null && nativeAdContainer != null && getContext() != null) {
                // The ad width is the screen width minus the left margins of the container and the
                // scroll view, taken on both sides: 1080 - (16 + 24) * 2 = 1000 px.
                int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels - (lp1.leftMargin + lp2.leftMargin) * 2;
                // The ad SDK is started before the loader that depends on it is built.
                AppUtils.initAdSdk(getContext());
                // The loader is created once per view and reused afterwards.
                nativeAdLoader = new NativeAdLoader(getContext(), nativeAdContainer, "YOUR_NATIVE_AD_SLOT_ID", widthPixels,
                        new MenuAdCallback(this));
            }
            if (nativeAdLoader != null) {
                // load runs each time the guarded body runs, which is once per view.
                nativeAdLoader.load();
            }
            contentLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader exists only after refreshContent has run, so every lifecycle forward checks
        // for null.
        if (nativeAdLoader != null) {
            nativeAdLoader.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAdLoader != null) {
            nativeAdLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
    }
}
