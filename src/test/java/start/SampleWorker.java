package start;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A plain worker for LauncherTest: records that it ran, with its input. */
public class SampleWorker extends Worker {

    static final List<String> runs = new CopyOnWriteArrayList<>();

    public SampleWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        runs.add(getInputData().getString("name"));
        return Result.success();
    }
}
