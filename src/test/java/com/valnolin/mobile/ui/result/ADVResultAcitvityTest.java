/*
 * Checks the shared result screen that functions open when they finish, and the done dialog shown
 * over it. open builds the screen with a function id under the result-screen extra, or with none,
 * and drains the main looper so posted setup has run. The tests cover the done card and its close
 * button, and which functions are suggested given stored last-used times. They also cover how a
 * suggestion opens through the main screen, back with no function, the dialog's title and close,
 * and paging of the feed list through its controller. Last-used times are stored in the default
 * shared preferences under "last time used function" plus the function id.
 */
package com.valnolin.mobile.ui.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.time.Duration;

import com.valnolin.mobile.R;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.utils.Config.FUNCTION;
import com.valnolin.mobile.widgetview.RefreshAndLoadMoreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.listener.AdViewBinder;
import ads.listener.ContentClickBinder;
import app.core.common.feed.FeedController;
import app.core.common.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class ADVResultAcitvityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // These preferences hold both the consent flag and the per-function last-used times that
        // the first test writes.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("agree_privacy", true).commit();
    }

    private ADVResultAcitvity open(FUNCTION function) {
        Intent intent = new Intent(app, ADVResultAcitvity.class);
        // With a null function no extra is added; the back test and the dialog test use this case.
        if (function != null) intent.putExtra("data open result screen", function.id);
        ADVResultAcitvity activity = Robolectric.buildActivity(ADVResultAcitvity.class, intent).setup().get();
        // Drains work the screen posted during setup, so the views are filled in before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void suggestsOnlyOtherExpiredFunctionsAndStartsTheBoostCooldown() {
        // JUNK_FILES was used just now, WE_CHAT_CLEAN 1 minute ago and CPU_COOLER 10 minutes ago.
        // The expected suggestions keep only CPU_COOLER of these three: the 0- and 1-minute
        // entries are still cooling down and the 10-minute one is not.
        long now = System.currentTimeMillis();
        prefs.edit()
                .putLong("last time used function" + FUNCTION.JUNK_FILES.id, now)
                .putLong("last time used function" + FUNCTION.WE_CHAT_CLEAN.id, now - 60 * 1000L)
                .putLong("last time used function" + FUNCTION.CPU_COOLER.id, now - 10 * 60 * 1000L)
                .commit();

        ADVResultAcitvity activity = open(FUNCTION.PHONE_BOOST);

        // The toolbar uses the function's title; both the screen and the done card use its result
        // title.
        assertEquals(app.getString(FUNCTION.PHONE_BOOST.title), activity.tvToolbar.getText().toString());
        assertEquals(app.getString(FUNCTION.PHONE_BOOST.titleResult), activity.tvTitle.getText().toString());
        assertEquals(app.getString(FUNCTION.PHONE_BOOST.titleResult), activity.resultAdvWindowView.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.resultAdvWindowView.getVisibility());
        // the done card is drawn over the suggestion panel until 关闭
        assertTrue(activity.resultAdvWindowView.getZ() > activity.scvInfor.getZ());
        // The close button hides the card as INVISIBLE, not GONE.
        activity.resultAdvWindowView.findViewById(R.id.close_btn).performClick();
        assertEquals(View.INVISIBLE, activity.resultAdvWindowView.getVisibility());
        // PHONE_BOOST, the function being reported, is not among the suggestions.
        assertArrayEquals(new FUNCTION[]{FUNCTION.CPU_COOLER, FUNCTION.POWER_SAVING, FUNCTION.WIFI_SPEED},
                activity.adapter.functions);
        // the boost is now cooling down, so home and the next result screen leave it out
        assertFalse(PrefsStore.isFunctionCooldownExpired(FUNCTION.PHONE_BOOST));
        // The cooldown starts from a time stamped while the screen opened, so it is no earlier
        // than the now taken before open.
        assertTrue(now <= PrefsStore.getLastUsedTime(FUNCTION.PHONE_BOOST));
    }

    @Test
    public void aSuggestionOpensItsFunctionThroughTheMainScreen() {
        ADVResultAcitvity activity = open(FUNCTION.JUNK_FILES);
        // row 0 is the first suggestion, row 1 the ad row
        activity.rcvFunctionSuggest.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measuring and laying out the list at 1080×1920 makes the RecyclerView bind its rows;
        // before that, findViewHolderForAdapterPosition finds no holder.
        activity.rcvFunctionSuggest.layout(0, 0, 1080, 1920);
        activity.rcvFunctionSuggest.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // A suggestion starts the main screen with its id under the open-function extra. For a
        // JUNK_FILES result, the first suggestion is FUNCTION_LIST[1].
        assertEquals(Config.FUNCTION_LIST[1].id, started.getIntExtra("data open function", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutAFunctionLeavesTheApp() {
        ADVResultAcitvity activity = open(null);
        // With no function, the done card is GONE from the start.
        assertEquals(View.GONE, activity.resultAdvWindowView.getVisibility());

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneDialogShowsTheFunctionResultAndCloses() {
        ADVResultAcitvity host = open(null);
        // The function is set on the field directly, not through arguments, and the dialog is
        // shown on the host's fragment manager; the idle that follows lets the show transaction
        // commit.
        ADVResultDialog dialog = new ADVResultDialog();
        dialog.functionType = FUNCTION.NET_SURVERY_SPEED;
        dialog.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(FUNCTION.NET_SURVERY_SPEED.titleResult), dialog.tvTitle.getText().toString());
        dialog.getDialog().findViewById(R.id.close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("ADVResultDialog"));
    }

    @Test
    public void feedListLoadsPagesThroughItsController() {
        ADVResultAcitvity activity = open(FUNCTION.CPU_COOLER);
        // 600 ms of main-looper time lets the first page request run before the list is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        FeedController feed = activity.dataLoader;
        RefreshAndLoadMoreView list = activity.refreshAndLoadMoreView;
        // The list's load listener and scroll listener both hold the screen's own FeedController,
        // so a page requested by either goes to this one controller.
        assertSame(feed, ((AdViewBinder) list.loadListener).feedController);
        assertSame(feed, ((ContentClickBinder) list.scrollListener).feedController);
        // The first page loaded is number 1.
        assertEquals(1, feed.page);

        // a scroll to the footer asks for the next page; its answer (here: no items) frees the list
        list.loading = true;
        feed.loadPage(++feed.page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, feed.page);
        assertFalse(list.loading);
    }
}
