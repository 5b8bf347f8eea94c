/*
 * Shows the saved connection sessions as a list. loadEntries runs on a background thread: it reads
 * a JSON string from Prefs, parses it with Gson into the sessions field and sorts it newest first.
 * It then hands off to showEntries on the UI thread, which shows either the RecyclerView or the
 * empty view. A tap on item view dt finishes the screen and posts a ConnectFromLogEvent carrying
 * that session. A tap on view la toggles the session's locked flag, trims the list and writes the
 * whole list back to Prefs.
 */
package com.fenralin.fast.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenralin.fast.R;
import com.fenralin.fast.adapter.ConnectionLogAdapter;

import p8.AnalyticsTracker;
import app.ui2.AdGatedActivity;
import org.greenrobot.eventbus.EventBus;
import common.StringCipher;
import events.ConnectFromLogEvent;
import app.vpn.SessionInfo;
import prefs.Prefs;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConnectionLogActivity extends AdGatedActivity {

    ConstraintLayout emptyView;
    TextView titleText;
    ImageView backButton;
    RecyclerView recyclerView;
    /**
     * Replaced, not refilled, by loadEntries, so the adapter must be built from it only after
     * loading, as showEntries does.
     */
    List<SessionInfo> sessions = new ArrayList<>();
    ConnectionLogAdapter adapter;

    // Keeps every marked entry and at most 20 of the others.
    private void trimEntries() {
        // i walks the list; count counts only the unlocked entries seen so far.
        int i = 0;
        int count = 0;
        while (i < this.sessions.size()) {
            // Because of the short-circuit, a locked entry is kept without raising count. With 3
            // locked and 22 unlocked entries, only the 21st and 22nd unlocked ones are removed,
            // wherever they sit.
            if (this.sessions.get(i).isLocked() || ++count <= 20) {
                i++;
                continue;
            }
            // i is not advanced, because the removal shifts the next entry into index i.
            this.sessions.remove(i);
        }
    }

    /**
     * Sorts by start time, descending. For a=5 and b=9, Long.compare(9, 5) is 1, so a goes after
     * b. When b has start time 0, -1 puts a first, which pushes entries without a time toward the
     * end.
     */
    private static int compareByTime(SessionInfo a, SessionInfo b) {
        if (b.getStartTime() == 0) {
            return -1;
        }
        return Long.compare(b.getStartTime(), a.getStartTime());
    }

    /**
     * Reuses the Gson created while loading to serialize the list.
     */
    private void handleItemAction(Gson gson, View view, SessionInfo sessionInfo) {
        int id = view.getId();
        if (id != R.id.dt) {
            if (id == R.id.la) {
                sessionInfo.setLocked(!sessionInfo.isLocked());
                // Trimming runs before the save, so the stored list also keeps at most 20 unlocked
                // entries.
                trimEntries();
                this.adapter.notifyDataSetChanged();
                Prefs.putString(StringCipher.decrypt(new byte[]{}, new byte[]{}), gson.toJson(this.sessions));
            }
        } else {
            // The screen closes first; the event hands the chosen session to whoever subscribes.
            finish();
            EventBus.getDefault().post(new ConnectFromLogEvent(sessionInfo));
        }
    }

    private void showEntries(Gson gson) {
        // Loading finishes on another thread, so the activity may already be closing when this
        // runs; views are then left alone.
        if (isFinishing()) {
            return;
        }
        // Both views start INVISIBLE in onCreate, so exactly one of them becomes visible here.
        if (this.sessions.size() != 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.adapter = new ConnectionLogAdapter(this, this.sessions, (view, sessionInfo) -> {
                handleItemAction(gson, view, sessionInfo);
            });
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadEntries() {
        this.sessions.clear();
        String sessionLogsJson = Prefs.getString(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        Gson gson = new Gson();
        this.sessions = gson.fromJson(sessionLogsJson, new TypeToken<ArrayList<SessionInfo>>() {
        }.getType());
        // Gson gives null for an empty store (nothing logged yet)
        if (this.sessions == null) {
            this.sessions = new ArrayList<>();
        }
        // Sorting happens off the UI thread, before the list is handed to the adapter.
        Collections.sort(this.sessions, (a, b) -> ConnectionLogActivity.compareByTime(a, b));
        // Views may only be touched on the UI thread, so the result is posted there.
        runOnUiThread(() -> showEntries(gson));
    }

    private void startLoading() {
        // Keeps the preference read and the JSON parse off the main thread.
        new Thread(() -> loadEntries()).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.titleText = findViewById(R.id.bj);
        this.backButton = findViewById(R.id.kt);
        this.titleText.setText(R.string.or);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenFinish();
            }
        });
        this.recyclerView = findViewById(R.id.se);
        this.emptyView = findViewById(R.id.f9);
        // Both stay hidden until loading decides whether there is anything to list.
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.emptyView.setVisibility(View.INVISIBLE);
        startLoading();
        loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.tracker.trackScreen(getClass().getSimpleName());
    }
}
