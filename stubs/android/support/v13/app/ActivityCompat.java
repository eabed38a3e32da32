/*
 * Replacement for support-v13's ActivityCompat (support-v13 is not served here). As in
 * support-v13 it is the support-v4 ActivityCompat (served) under this name, so the static
 * helpers the app calls (requestPermissions, ...) are the real ones.
 */
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
