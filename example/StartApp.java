/*
 * Runs the app on the host under Robolectric against a local ApiServer. It passes the server's
 * base URL in the "zaoan.api" system property, then builds the launcher and follows the intent the
 * launcher started into the next screen. It then polls until that screen's content text fills,
 * prints the screen's class name, time text and content, and stops the server.
 */
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.commonality.AppSplashActivity;
import com.qualatro.moequest.module.pictorial.PictorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the stubs/ API server on this machine, then the launcher under Robolectric
 * (the host), and prints what the screen it lands on shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0);
        System.setProperty("zaoan.api", server.getBaseUrl());

        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // The launcher starts its next screen in onCreate, so after setup() the recorded intent is
        // the one to build PictorialActivity from.
        Intent next = shadowOf(splash).getNextStartedActivity();
        PictorialActivity screen = Robolectric.buildActivity(PictorialActivity.class, next).setup().get();
        TextView text = screen.findViewById(R.id.pictorial_content_tv);
        // This runs at most 1000 rounds of about 10 ms each (roughly ten seconds). Idling the main
        // looper runs work posted to the main thread, and the loop ends as soon as the content
        // text is non-empty.
        for (int i = 0; i < 1000 && text.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(screen.getClass().getSimpleName() + ":");
        System.out.println(((TextView) screen.findViewById(R.id.time_tv)).getText());
        System.out.println(text.getText());
        server.stop();
    }
}
