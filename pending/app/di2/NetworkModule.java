package app.di2;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.network.BooleanAsIntAdapter;
import com.velnevio.mydefaultpname.network.IntAsBooleanAdapter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import nm.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ui.BadgeHost;

/**
 * Holds the static provider constants and the Gson and Retrofit builders used for network access.
 */
public abstract class NetworkModule {

    public static final ProviderFactory BOOLEAN_ADAPTER_FACTORY = new ProviderFactory(5);

    public static final ProviderFactory INT_ADAPTER_FACTORY = new ProviderFactory(6);

    public static final ProviderFactory GSON_FACTORY = new ProviderFactory(7);

    /**
     * Builds the Gson instance by hand from the GsonBuilder's fields, with an added exclusion
     * strategy and boolean/int adapters.
     */
    public static Gson createGson() {

        BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();
        IntAsBooleanAdapter intAsBooleanAdapter = new IntAsBooleanAdapter();

        GsonBuilder gsonBuilder = new GsonBuilder();
        ExcludeFactory[] excludeFactories = new ExcludeFactory[] {new ExcludeFactory()};

        ExcludeFactory factory = excludeFactories[0];
        // The strategy lists are copied so the original excluder stays unchanged
        Excluder baseExcluder = gsonBuilder.a;
        Excluder clonedExcluder = baseExcluder.clone();
        ArrayList strategies = new ArrayList<>(baseExcluder.c);
        clonedExcluder.c = strategies;
        strategies.add(factory);
        ArrayList otherStrategies = new ArrayList<>(baseExcluder.e);
        clonedExcluder.e = otherStrategies;
        otherStrategies.add(factory);
        gsonBuilder.a = clonedExcluder;

        // Boolean and Integer are registered for both boxed and primitive types. Registering only
        // one form would leave the other on Gson's default handling.
        gsonBuilder.a(Boolean.class, booleanAsIntAdapter);
        gsonBuilder.a(Boolean.TYPE, booleanAsIntAdapter);
        gsonBuilder.a(Integer.class, intAsBooleanAdapter);
        gsonBuilder.a(Integer.TYPE, intAsBooleanAdapter);

        int factoriesSize = gsonBuilder.e.size();
        int hierarchySize = gsonBuilder.f.size();

        int sizing = 3;
        List<TypeAdapterFactory> factoriesCapacity = new ArrayList<>(factoriesSize + hierarchySize + sizing);

        factoriesCapacity.addAll(gsonBuilder.e);
        // Factories are reversed so that the ones registered later come first and win over earlier
        // ones.
        Collections.reverse(factoriesCapacity);

        List<TypeAdapterFactory> reversedFactories = new ArrayList<>(gsonBuilder.f);
        Collections.reverse(reversedFactories);
        factoriesCapacity.addAll(reversedFactories);

        TypeAdapterFactory createAdapterFactory = null;
        TypeAdapterFactory dateAdapter = null;
        TypeAdapterFactory timeAdapter = null;

        boolean nonNullSql = com.google.gson.internal.sql.b_2.a;
        int dateStyle = gsonBuilder.g;
        // A style value of 2 skips the date adapters. Both the date style and the time style must
        // differ from 2 for any date factory to be added.
        if(dateStyle != 2) {
            int timeStyle = gsonBuilder.h;
            if(timeStyle != 2) {
                dateAdapter = com.google.gson.internal.bind.b_2.b.a(dateStyle, timeStyle);
                // The SQL date and time factories are added only when nonNullSql is true.
                if(nonNullSql) {
                    timeAdapter = com.google.gson.internal.sql.b_2.c.a(dateStyle, timeStyle);
                    createAdapterFactory = com.google.gson.internal.sql.b_2.b.a(dateStyle, timeStyle);
                }

                factoriesCapacity.add(dateAdapter);
                if(nonNullSql) {
                    factoriesCapacity.add(timeAdapter);
                    factoriesCapacity.add(createAdapterFactory);
                }
            }
        }

        Object defaultEmpty = Gson.k;
        Excluder excluder = gsonBuilder.a;
        FieldNamingPolicy fieldNamingPolicy = gsonBuilder.c;

        HashMap typeAdapters = new HashMap<>(gsonBuilder.d);
        ArrayList factories = new ArrayList<>(gsonBuilder.e);
        ArrayList factoriesHierarchy = new ArrayList<>(gsonBuilder.f);
        ArrayList baseReflectionAdapterFactories = new ArrayList<>(gsonBuilder.m);
        boolean serializeNulls = gsonBuilder.i;
        boolean complexMapKeySerialization = gsonBuilder.j;
        LongSerializationPolicy longSerializationPolicy = gsonBuilder.b;

        ToNumberPolicy objectToNumberStrategyPolicy = gsonBuilder.k;
        ToNumberPolicy numberToNumberStrategyPolicy = gsonBuilder.l;

        return new Gson(excluder, fieldNamingPolicy, typeAdapters, serializeNulls, complexMapKeySerialization, longSerializationPolicy, factories, factoriesHierarchy, factoriesCapacity, objectToNumberStrategyPolicy, numberToNumberStrategyPolicy, baseReflectionAdapterFactories);

    }

    /**
     * Each call builds a new Gson and a new Retrofit for the given host. All of them share the
     * application's OkHttpClient.
     */
    public static Retrofit createRetrofit(final String host) {

        BadgeHost originBadgeHost = new BadgeHost(18);
        Gson gson = NetworkModule.createGson();
        GsonConverterFactory build = new GsonConverterFactory(gson, 1);

        ((ArrayList) originBadgeHost.converterFactories).add(build);
        OkHttpClient client = BelraRoApplication.sharedHttpClient;
        // Fails fast when the shared client has not been set before Retrofit is built.
        Objects.requireNonNull(client, "client == null");
        originBadgeHost.client = client;
        originBadgeHost.baseUrl(host);

        return originBadgeHost.build();

    }

}
