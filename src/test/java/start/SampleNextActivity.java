package start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** The second screen of LauncherTest: shows the permission state, then returns a result. */
public class SampleNextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Camera " + getIntent().getStringExtra("state"));
        setContentView(text);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            setResult(RESULT_OK, new Intent().putExtra("answer", "42"));
            finish();
        }, 500);
    }
}
