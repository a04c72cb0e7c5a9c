package com.velnevio.mydefaultpname.recycler;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import app.database2.EventDatabaseHelper;

import app.sorting.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerExample extends EventBaseActivity {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_example);

        // Get a DAO to query the data
        EventDatabaseHelper.getInstance(getApplicationContext()).daoFor(AppUser.class);
        List<AppUser> data = new ArrayList<>(); // TODO - query your data here

        /*
         * now connect the row data to a view.
         */
        recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // sort your items
        Collections.sort(data, new SortComparator(13));
    }

    @Override
    public void initViews() {

    }
}
