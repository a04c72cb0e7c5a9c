/*
 * Builds an EventTaskRunner on demand by pulling one value from each of five injected providers
 * and casting it to the type the runner's constructor expects.
 */
package injection2;

import runtime.CacheProvider;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import injection.ScopedProvider;

import cache.EventCache;
import client.EventClient;
import metrics.EventMetrics;
import reporting.EventReporter;

public final class EventTaskRunnerFactory implements ScopedProvider {
   public final Provider executorProvider;
   public final Provider clientProvider;
   public final CacheProvider timeSource;
   public final Provider reporterProvider;
   public final Provider metricsProvider;

   public EventTaskRunnerFactory(Provider executor, Provider client, CacheProvider timeSource, Provider reporter, Provider metrics) {
      this.executorProvider = executor;
      this.clientProvider = client;
      this.timeSource = timeSource;
      this.reporterProvider = reporter;
      this.metricsProvider = metrics;
   }

   /**
    * Each call queries all five providers in constructor order and returns a new runner; a
    * provider returning the wrong type fails with a ClassCastException at its cast.
    */
   @Override
   public final Object get() {
      Executor executor = (Executor)this.executorProvider.get();
      EventClient client = (EventClient)this.clientProvider.get();
      // The cache comes from the timeSource provider, cast to EventCache.
      EventCache cache = (EventCache)this.timeSource.get();
      EventReporter reporter = (EventReporter)this.reporterProvider.get();
      EventMetrics metrics = (EventMetrics)this.metricsProvider.get();
      return new EventTaskRunner(executor, client, cache, reporter, metrics);
   }
}
