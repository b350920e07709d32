package com.valnolin.mobile.ui.external;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnolin.mobile.R;

import org.litepal.LitePalApplication;

import app.junk.ad.stop.ExternalPageChangeListener;

/**
 * The locker page shown over the lock screen: a pager whose page 0 is blank and page 1 is
 * FragmentExternal (clock, battery, junk card, ad). It opens on page 1; swiping to page 0 closes it.
 */
public class ExternalActivity extends AppCompatActivity {

    /** Broadcast sent when the user leaves the locker (MobileUserActionReceiver listens for it). */
    public static String userPresentAction = "com.valnolin.mobile.action.LOCKER_USER_PRESENT";

    /** Page 1 holds the locker fragment with its ad. */
    public boolean isAdPage = true;
    public FragmentExternal externalFragment;
    public ViewPager viewPager;

    /** Opens the locker from anywhere (service, receivers, screen-on). */
    public static void launchLockerActivity() {
        Context context = LitePalApplication.getContext();
        Intent intent = new Intent(context, ExternalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.activity_external);
        viewPager = findViewById(R.id.external_viewpager);

        externalFragment = new FragmentExternal();
        Bundle args = new Bundle();
        args.putInt("type", 2);
        externalFragment.setArguments(args);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new BlankFragment() : externalFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.setCurrentItem(1, false);
        viewPager.addOnPageChangeListener(new ExternalPageChangeListener(this));
    }

    @Override
    public void finish() {
        sendBroadcast(new Intent(userPresentAction).setPackage(getPackageName()));
        super.finish();
    }

    /** The empty page the user swipes to in order to close the locker. */
    public static class BlankFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }
}
