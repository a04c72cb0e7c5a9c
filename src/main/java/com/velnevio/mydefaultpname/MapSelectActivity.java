/*
 * Lists the maps of the current client and event in a plain list, with search, sort and refresh
 * turned off. onCreate creates the map helper, loadItems queries it and keeps the result in
 * mapList, and onListLoaded shows that list. A tap looks up the MapData at the tapped position.
 */
package com.velnevio.mydefaultpname;

import app.database.EntityDatabaseHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows selection of a map.
 */
public class MapSelectActivity extends BaseActivity {
    public EntityDatabaseHelper mapLoader = null;
    public List mapList = new ArrayList();

    @Override
    public final boolean isSearchable() {
        return false;
    }

    @Override
    public final boolean isSortable() {
        return false;
    }

    @Override
    public final boolean isRefreshable() {
        return false;
    }

    @Override
    public final void onListLoaded(List list) {
        // Ignores its argument and adapts mapList, the list that loadItems stored; each row shows
        // the entry's toString in the list_content text view.
        setListAdapter(
                new ArrayAdapter(this,
                        R.layout.menu_list_row,
                        R.id.list_content,
                        mapList));
    }

    @Override
    public final void initViews() {
        HeaderBannerBuilder helper = new HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper());
        bannerLoader = helper.build("Default");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because loadItems depends on it; a load that ran before onCreate would use
        // a null helper.
        mapLoader = new EntityDatabaseHelper(MapSelectActivity.this, 3);
    }

    @Override
    public final List loadItems(CharSequence constraint) {
        PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
        searchCriteria.putParam("appClientID", BelraRoApplication.getAccountDetails().getAppClientID());
        searchCriteria.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
        mapList = mapLoader.query(searchCriteria);
        return mapList;
    }

    @Override
    public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
        MapData data = (MapData) mapList.get(position);
    }
}
