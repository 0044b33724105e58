/*
 * Stand-in for the cloud-play SDK's debug screen: lists the message and event logs of the floating
 * log button, one list at a time (sent, received, events, all), with LogAdapter.
 */
package com.bytedance.cloudplay.bussiness.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bytedance.ttgame.wrapper_account.R;

import java.util.ArrayList;

import gsdk.library.wrapper_account.LogAdapter;
import gsdk.library.wrapper_account.LogItem;

public class DebugActivity extends Activity {
    private static final String[] LISTS = {"Send", "Receive", "Event", "All"};

    public static void start(Context context, ArrayList<LogItem> send, ArrayList<LogItem> receive,
                             ArrayList<LogItem> event, ArrayList<LogItem> all) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra(LISTS[0], send);
        intent.putParcelableArrayListExtra(LISTS[1], receive);
        intent.putParcelableArrayListExtra(LISTS[2], event);
        intent.putParcelableArrayListExtra(LISTS[3], all);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        for (String name : LISTS) {
            ArrayList<LogItem> items = getIntent().getParcelableArrayListExtra(name);
            Button tab = new Button(this);
            tab.setText(name);
            tab.setOnClickListener(v -> listView.setAdapter(new LogAdapter(this, R.layout.item_log, items)));
            tabs.addView(tab);
        }
        root.addView(tabs);
        root.addView(listView);
        setContentView(root);
        tabs.getChildAt(LISTS.length - 1).performClick();
    }
}
