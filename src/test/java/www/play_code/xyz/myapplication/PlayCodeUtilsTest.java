/*
 * Robolectric tests of PlayCodeUtils' stored settings: the premium flag, muted packages, plain
 * preferences and the topic subscriptions that follow the premium state. The subscriptions are
 * read back through the FirebaseMessaging log lines.
 */
package www.play_code.xyz.myapplication;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayCodeUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void premiumIsStoredAsWrittenHashesAndMissingIsNotPremium() {
        assertFalse(PlayCodeUtils.getIsPremium(context));
        PlayCodeUtils.setPremium(context, true);
        assertTrue(PlayCodeUtils.getIsPremium(context));
        // Premium is kept under a fixed preference key with a fixed value, and the test compares
        // both exactly as written.
        assertEquals("b326b562b2fe6946810717534cb9", PlayCodeUtils.getPreference(context, "972eb913d94159b7d91b47e25f26ad5"));
        PlayCodeUtils.setPremium(context, false);
        assertFalse(PlayCodeUtils.getIsPremium(context));
    }

    @Test
    public void mutedPackagesAreStoredTrimmedAndRemoved() {
        assertTrue(PlayCodeUtils.getMutedPackages(context).isEmpty());
        // Packages are trimmed when saved, so removing "com.example.a" later drops the entry first
        // added as " com.example.a "; true as the last argument means remove.
        PlayCodeUtils.setMutedPackage(context, " com.example.a ", false);
        PlayCodeUtils.setMutedPackage(context, "com.example.b", false);
        PlayCodeUtils.setMutedPackage(context, "com.example.a", true);
        assertEquals(Set.of("com.example.b"), PlayCodeUtils.getMutedPackages(context));
    }

    @Test
    public void preferenceIsNullUntilSet() {
        assertNull(PlayCodeUtils.getPreference(context, "serverURL"));
        PlayCodeUtils.setPreference(context, "serverURL", "http://x/");
        assertEquals("http://x/", PlayCodeUtils.getPreference(context, "serverURL"));
    }

    @Test
    public void topicsFollowThePremiumState() {
        // The device starts out subscribed to three topics, so each call must unsubscribe as well
        // as subscribe.
        for (String topic : new String[]{"news", "newpromotions", "newpromotions27"}) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
        PlayCodeUtils.manageUserNotificationSubscriptions(context);
        PlayCodeUtils.setPremium(context, true);
        PlayCodeUtils.manageUserNotificationSubscriptions(context);
        // Three subscriptions, then five changes a call; each logs the topics that result.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseMessaging");
        // Logs 0 to 2 are the initial subscriptions and the first, non-premium call adds logs 3 to
        // 7, so log 7 shows its result: only the non-premium topic. The last log shows the premium
        // state's single topic.
        assertTrue(logs.get(7).msg.endsWith(" [newpromotions_nonpremium]"));
        assertTrue(logs.get(logs.size() - 1).msg.endsWith(" [newpromotions_premium]"));
    }
}
