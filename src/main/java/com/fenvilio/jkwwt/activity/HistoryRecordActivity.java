/*
 * Shows a refreshable list of history records for one role. The "type" extra chooses the title and
 * is passed to the adapter as the role. The serialized "data" extra is handed to the adapter as
 * the list of rows. Pull-to-refresh goes to a HistoryRefreshListener that holds this screen.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.adapter.HistoryAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * History records of the user's role: the "type" extra (competitor or leader) picks the role and
 * "data" carries its record list.
 */
public class HistoryRecordActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        List records = (List) getIntent().getSerializableExtra("data");
        // Only the exact value "leader" picks the leader title; any other value, null included,
        // gets the player title.
        setTitle(getString("leader".equals(type) ? R.string.leader_history : R.string.player_history));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.home_refresh);
        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new HistoryAdapter(this, records);
        // The adapter gets the raw type string, the same value that picked the title.
        adapter.setRole(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record;
    }
}
