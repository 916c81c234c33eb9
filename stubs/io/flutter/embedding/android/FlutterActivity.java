// Stand-in for the Flutter embedding's activity: the engine and the app's Dart side can't run
// here. It creates the stand-in engine and hands it to configureFlutterEngine, as the real one
// does once the activity is created.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Unlike Flutter's activity, the engine is only constructed; configureFlutterEngine's empty body
 * skips Flutter's generated plugin registration.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine engine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
