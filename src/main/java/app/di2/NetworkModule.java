/*
 * Supplies three component-free ProviderFactory constants that AppComponent wraps, and builds the
 * Gson and Retrofit instances. createRetrofit relies on createGson and on an OkHttpClient that
 * must already be stored in a static field.
 */
package app.di2;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.network.BooleanAsIntAdapter;
import com.velnevio.mydefaultpname.network.IntAsBooleanAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class NetworkModule {

    public static final ProviderFactory BOOLEAN_ADAPTER_FACTORY = new ProviderFactory(5);

    public static final ProviderFactory INT_ADAPTER_FACTORY = new ProviderFactory(6);

    public static final ProviderFactory GSON_FACTORY = new ProviderFactory(7);

    /**
     * Builds the Gson instance from a GsonBuilder, with an added exclusion
     * strategy and boolean/int adapters.
     */
    public static Gson createGson() {

        BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();
        IntAsBooleanAdapter intAsBooleanAdapter = new IntAsBooleanAdapter();

        GsonBuilder gsonBuilder = new GsonBuilder();
        ExcludeFactory[] excludeFactories = new ExcludeFactory[] {new ExcludeFactory()};

        gsonBuilder.setExclusionStrategies(excludeFactories);

        // Gson matches registered adapters by exact type, so boxed and primitive forms are
        // registered separately; without the TYPE lines, boolean and int fields would use Gson's
        // default handling.
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanAsIntAdapter);
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter);
        gsonBuilder.registerTypeAdapter(Integer.class, intAsBooleanAdapter);
        gsonBuilder.registerTypeAdapter(Integer.TYPE, intAsBooleanAdapter);

        return gsonBuilder.create();

    }

    public static Retrofit createRetrofit(final String host) {

        Retrofit.Builder originBadgeHost = new Retrofit.Builder();
        // Every call builds a new Gson and converter factory rather than sharing one.
        Gson gson = NetworkModule.createGson();
        GsonConverterFactory build = GsonConverterFactory.create(gson);

        originBadgeHost.addConverterFactory(build);
        OkHttpClient client = BelraRoApplication.sharedHttpClient;
        // Throws NullPointerException with this message if sharedHttpClient is still unset, so
        // this method must run only after that static field is assigned.
        Objects.requireNonNull(client, "client == null");
        originBadgeHost.client(client);
        // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or for a path
        // that does not end in a slash.
        originBadgeHost.baseUrl(host);

        return originBadgeHost.build();

    }

}
