package app.di2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.j256.ormlite.dao.ForeignCollection;

/**
 * Gson exclusion strategy of the app's Retrofit/Gson (NetworkModule.createGson): the ORMLite foreign
 * collections of the stored models (HomeScreenGrid.widgetsCollection, StickyBanners.bannerCollection,
 * HomeScreenWidget.adViewCollection ...) are filled from the database, never from JSON (the JSON
 * carries them under other fields, e.g. widgets, banners), so Gson leaves them out.
 */
public final class ExcludeFactory implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        return ForeignCollection.class.isAssignableFrom(field.getDeclaredClass());
    }

    @Override
    public boolean shouldSkipClass(Class<?> type) {
        return false;
    }
}
