/*
 * Holds the executor, client, cache, reporter and metrics an event task runner works with, all set
 * once by the constructor and exposed as final public fields.
 */
package injection2;

import runtime.EventRuntime;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import cache.EventCache;
import client.EventClient;
import metrics.EventMetrics;
import reporting.EventReporter;

public final class EventTaskRunner implements TaskRunner {
   public final Executor executor;
   public final EventClient client;
   public final EventCache cache;
   public final EventReporter reporter;
   public final EventMetrics metrics;
   /**
    * The shared logger is named after the runtime class, so its output goes under that logger's
    * name.
    */
   public static final Logger logger = Logger.getLogger(EventRuntime.class.getName());

   public EventTaskRunner(Executor executor, EventClient client, EventCache cache, EventReporter reporter, EventMetrics metrics) {
      this.executor = executor;
      this.client = client;
      this.cache = cache;
      this.reporter = reporter;
      this.metrics = metrics;
   }
}
