/*
 * Preference that opens an about dialog from the about layout and shows a bundled HTML page in its
 * WebView, Russian when the default language is ru and English otherwise.
 */
package ru.renvarel.weather.android;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.util.Locale;

public class AboutDialogPreference extends DialogPreference {
    public AboutDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Nothing is stored for this entry.
        setPersistent(false);
        setDialogLayoutResource(R.layout.about);
        // A null text leaves the dialog with no negative button.
        setNegativeButtonText(null);
    }

    @Override
    protected void onBindDialogView(View view){
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))
            ((WebView)view.findViewById(R.id.webView)).loadUrl("file:///android_asset/about_ru.html");
        else
            ((WebView)view.findViewById(R.id.webView)).loadUrl("file:///android_asset/about_en.html");
    }
}
