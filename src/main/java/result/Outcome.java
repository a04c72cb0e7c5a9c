package result;

/**
 * How one download of RetrieveDataWorker ended: SuccessResult, or RetryFailure when it should be
 * tried again.
 */
public abstract class Outcome {
}
