/*
 * Checks the start sequence through the main activity's containers. The splash fragment sits in
 * container it and is removed, with the container hidden, within eight seconds. On a first run the
 * onboarding fragment follows in iq, and its accept button leads to the main content io showing
 * the disconnected state. Accepting is remembered across launches, so a second launch shows
 * neither fragment, and a failed server fetch still leads from the splash to onboarding.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenralin.fast.AppLauncher.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenralin.fast.activity.MainActivity;
import com.fenralin.fast.fragments.OnboardingFragment;
import com.fenralin.fast.fragments.SplashWithAdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** The start: launcher, splash with its server fetch, onboarding on the first run, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {


    private static Fragment in(Activity activity, int container) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Shared by the first two tests. It asserts that the launcher ends in MainActivity with the
     * splash attached, and that eight seconds later the splash is removed and its container is
     * gone.
     */
    private static Activity startAndPassTheSplash() throws Exception {
        Activity main = AppLauncher.start();
        assertTrue(main instanceof MainActivity);
        assertTrue(in(main, R.id.it) instanceof SplashWithAdFragment);
        runFor(Duration.ofSeconds(8));
        assertNull(in(main, R.id.it));
        assertEquals(View.GONE, main.findViewById(R.id.it).getVisibility());
        return main;
    }

    private static void accept(Activity main) throws InterruptedException {
        // The test expects the accept button du to be visible on page 1 of the onboarding pager.
        View onboarding = in(main, R.id.iq).getView();
        ((ViewPager) onboarding.findViewById(R.id.a0a)).setCurrentItem(1);
        View accept = onboarding.findViewById(R.id.du);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        runFor(Duration.ofSeconds(1));
    }

    @Test
    public void firstRunGoesFromTheSplashThroughOnboardingToTheMainScreen() throws Exception {
        Activity main = startAndPassTheSplash();
        assertTrue(in(main, R.id.iq) instanceof OnboardingFragment);

        accept(main);
        assertNull(in(main, R.id.iq));
        assertEquals(View.GONE, main.findViewById(R.id.iq).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.io).getVisibility());
        assertEquals(main.getString(R.string.main_state_disconnected), ((TextView) main.findViewById(R.id.xf)).getText().toString());
    }

    @Test
    public void secondRunSkipsTheOnboarding() throws Exception {
        accept(startAndPassTheSplash());

        // The second launch names MainActivity directly on a copy of the launcher intent. The
        // onboarding accepted by the first launch must still count here.
        Activity again = AppLauncher.launch(new Intent(AppLauncher.launcherIntent())
                .setClassName("com.fenralin.fast", MainActivity.class.getName()));
        runFor(Duration.ofSeconds(8));
        assertNull(in(again, R.id.it));
        assertNull(in(again, R.id.iq));
        assertEquals(View.GONE, again.findViewById(R.id.iq).getVisibility());
    }

    @Test
    public void splashKeepsItsLoadingTextAndLeadsOnWhenTheFetchFails() throws Exception {
        // no backend answers: the fetch fails
        Activity main = AppLauncher.start();
        // The loading TextView is taken before the splash goes, so its text can still be read
        // after the fragment is removed; it must still be string n2.
        TextView loading = in(main, R.id.it).getView().findViewById(R.id.y_);
        runFor(Duration.ofSeconds(8));
        assertNull(in(main, R.id.it));
        assertEquals(main.getString(R.string.n2), loading.getText().toString());
        assertTrue(in(main, R.id.iq) instanceof OnboardingFragment);
    }
}
