/*
 * Static helpers over one private SharedPreferences file, "playCodePreferences", which every
 * method here uses to store state: an intro-seen flag, string preferences, a premium flag and a
 * set of muted package names. The premium flag is written and read through md5, so both its key
 * and its value are hex digests rather than readable text. manageUserNotificationSubscriptions
 * reads that flag to decide which Firebase Cloud Messaging topic the device joins. Every writer
 * uses commit, so the write reaches disk before the method returns.
 */
package www.play_code.xyz.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class PlayCodeUtils {

    /**
     * Returns the MD5 digest of the string's bytes, taken in the platform default charset, as
     * lowercase hex, or "" if MD5 is unavailable.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Each byte becomes one or two hex digits with no zero padding, so 0x0A gives "a" and
            // 0xFF gives "ff". setPremium and getIsPremium depend on this exact form, so changing
            // it would make premium flags stored earlier unreadable.
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True once setAppOpened has run on this device, and false before that, since the flag
     * defaults to false.
     */
    public static boolean wasAppOpened(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("playCodePreferences", Context.MODE_PRIVATE);
        return preferences.getBoolean("subscriptionsOpened", false);
    }

    public static void setAppOpened(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("playCodePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("subscriptionsOpened", true);
        editor.commit();
    }

    /**
     * Null and "" count as empty, but whitespace such as " " does not.
     */
    public static boolean isStringEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isStringNotEmpty(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the key was never set.
     */
    public static String getPreference(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("playCodePreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }

    public static void setPreference(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("playCodePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Leaves the three older topics, then joins exactly one of the premium or non-premium
     * promotion topics according to getIsPremium and leaves the other. Each subscribe or
     * unsubscribe call returns a Task that is neither awaited nor checked, so the method returns
     * before the changes reach Firebase. Call it again after setPremium to move the device to the
     * matching topic.
     */
    public static void manageUserNotificationSubscriptions(Context context) {

        String[] topics = {
                "news",
                "newpromotions",
                "newpromotions27",
        };

        for (String topic : topics) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
        if(getIsPremium(context)){

            FirebaseMessaging.getInstance().subscribeToTopic("newpromotions_premium");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("newpromotions_nonpremium");
        }else{

            FirebaseMessaging.getInstance().unsubscribeFromTopic("newpromotions_premium");
            FirebaseMessaging.getInstance().subscribeToTopic("newpromotions_nonpremium");
        }

    }

    /**
     * Stores md5("true") or md5("false") under the key md5("premiumSubscribed"), so passing false
     * overwrites an earlier true.
     */
    public static void setPremium(Context context, boolean isPremium) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("playCodePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String key = PlayCodeUtils.md5("premiumSubscribed");
        String val = PlayCodeUtils.md5(String.valueOf(isPremium));
        editor.putString(key, val);
        editor.commit();
    }

    public static boolean getIsPremium(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("playCodePreferences", Context.MODE_PRIVATE);

        String key = PlayCodeUtils.md5("premiumSubscribed");
        String data = PlayCodeUtils.md5("true");
        // The default "blah" holds letters that are not hex digits, so it can never equal a digest
        // and a missing entry reads as not premium. The comparison ignores case.
        String value = sharedPreferences.getString(key, "blah");
        if (data.equalsIgnoreCase(value)) {
            return true;

        }

        return false;
    }

    /**
     * Adds the trimmed package name, or removes it when delete is true. Adding a duplicate or
     * removing an absent name leaves the contents unchanged, though the set is still rewritten.
     */
    public static void setMutedPackage(Context context, String packageName, boolean delete) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("playCodePreferences", Context.MODE_PRIVATE);
        packageName = packageName.trim();
        Set<String> mutedPackages = getMutedPackages(context);
        // The set returned by getStringSet must not be modified in place, so the change is made on
        // a copy and the copy is stored.
        Set<String> newSet = new HashSet<String>(mutedPackages);

        if (delete) {
            newSet.remove(packageName);
        } else {
            newSet.add(packageName);
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(PlayCodeConstants.MUTED_PACKAGES, newSet);
        editor.commit();
    }

    /**
     * Returns an empty set when nothing has been muted yet.
     */
    public static Set<String> getMutedPackages(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("playCodePreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getStringSet(PlayCodeConstants.MUTED_PACKAGES, new HashSet<>());
    }


}
