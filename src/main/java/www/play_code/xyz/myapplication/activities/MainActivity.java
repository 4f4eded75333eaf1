/*
 * Shows promotions in a RecyclerView whose adapter reads the shared
 * PlayCodeConstants.promotionsList. On create it launches the intro unless PlayCodeUtils reports
 * the app was opened before, updates notification subscriptions, wires up RVAdapter and requests
 * the first page. Each page request asks the server for the offset equal to the list's current
 * size. It downloads and parses on a worker thread, then appends, notifies the adapter and clears
 * the loading flag on the main thread. The static instance field holds the most recently created
 * activity.
 */
package www.play_code.xyz.myapplication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import www.play_code.xyz.myapplication.PlayCodeConstants;
import www.play_code.xyz.myapplication.PlayCodeUtils;
import www.play_code.xyz.myapplication.Promotion;
import www.play_code.xyz.myapplication.R;
import www.play_code.xyz.myapplication.RVAdapter;

public class MainActivity extends FragmentActivity {

    public static MainActivity instance;

    private RVAdapter adapter;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // The intro is started on top, but this activity goes on creating, so the first page still
        // loads behind it.
        if (!PlayCodeUtils.wasAppOpened(this)) {
            startActivity(new Intent(this, IntroActivity.class));
        }
        PlayCodeUtils.manageUserNotificationSubscriptions(this);

        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.promotions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RVAdapter(this);
        recyclerView.setAdapter(adapter);

        delegateLoadMorePromotions();
    }

    // Fetches the next page off the main thread and appends it on the main thread, once at a time.
    public void delegateLoadMorePromotions() {
        // A call made while a page is in flight is dropped rather than queued, so the same offset
        // is never fetched twice at once.
        if (loading) {
            return;
        }
        loading = true;
        String serverURL = PlayCodeUtils.getPreference(this, "serverURL");
        if (serverURL == null) {
            serverURL = PlayCodeConstants.SERVER_URL;
        }
        // The offset is the number of promotions already held: after a first page of 5, the next
        // request is GetPromotions?offset=5.
        String pageURL = serverURL + "GetPromotions?offset=" + PlayCodeConstants.promotionsList.size();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(() -> {
            List<Promotion> page = new ArrayList<Promotion>();
            try (InputStream in = new URL(pageURL).openStream()) {
                // The \A delimiter makes next() return the whole response body as one token.
                JSONArray promotions = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                for (int i = 0; i < promotions.length(); i++) {
                    JSONObject p = promotions.getJSONObject(i);
                    // Missing fields become null rather than empty strings.
                    page.add(new Promotion(p.optString("appName", null), p.optString("marketURL", null),
                            p.optString("promotionId", null), p.optString("iconURL", null),
                            p.optString("platform", null), p.optString("redeemed", null),
                            p.optString("packageName", null)));
                }
            } catch (Exception e) {
                // On any failure, including one partway through parsing, page keeps whatever was
                // parsed before the error and is still posted, so loading is always reset.
                Log.e("MainActivity", "Loading promotions from " + pageURL + " failed", e);
            }
            mainHandler.post(() -> {
                // start is read on the main thread when the post runs, so the inserted range
                // matches the list as it is at that moment.
                int start = PlayCodeConstants.promotionsList.size();
                PlayCodeConstants.promotionsList.addAll(page);
                adapter.notifyItemRangeInserted(start, page.size());
                loading = false;
            });
        }).start();
    }
}
