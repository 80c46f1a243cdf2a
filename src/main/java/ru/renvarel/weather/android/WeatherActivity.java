/*
 * Gives its subclasses a connectivity check and two alert dialogs, one for a missing network and
 * one for a missing location provider, each with a single Close button.
 */
package ru.renvarel.weather.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Base of the screens that ask the weather service: checks the connection and tells the user
 * when the network or the location provider is missing.
 */
public class WeatherActivity extends Activity {

    protected boolean checkNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null result means there is no active network; a network that exists but is not
        // connected also counts as none.
        return info != null && info.isConnected();
    }

    protected void showNetworkUnavailableDialog() {
        showAlert(R.string.network_unavailable, R.string.no_network_connection_is_available);
    }

    protected void showLocationProviderUnavailableDialog() {
        showAlert(R.string.location_provider_unavailable, R.string.can_t_determine_current_location);
    }

    private void showAlert(int title, int message) {
        // The Close button has no listener, so clicking it only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.close, null).show();
    }
}
