package start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A plain activity for LauncherTest: shows its extra, asks for a permission, then opens the next screen. */
public class SampleActivity extends Activity {

    static volatile String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        TextView text = new TextView(this);
        text.setText("Hello " + getIntent().getStringExtra("who"));
        layout.addView(text);
        setContentView(layout);
        requestPermissions(new String[] {"android.permission.CAMERA"}, 7);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String state = grantResults[0] == 0 ? "granted" : "denied";
        // A thread of the app's own, then a delayed handler post, as a splash screen does.
        new Thread(() -> new Handler(Looper.getMainLooper()).postDelayed(
                () -> startActivityForResult(new Intent(this, SampleNextActivity.class).putExtra("state", state), 3),
                1000)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        result = requestCode + ":" + resultCode + ":" + data.getStringExtra("answer");
        finish();
    }
}
