/*
 * MainActivity shows one swipeable page for each saved forecast held by WeatherApplication. Each
 * page is filled from cached values, or a network refresh starts when data is missing or older
 * than the configured interval. The current-location page first gets a coarse location fix and
 * sends its coordinates to GetCurrentLocationTask. onGetCurrentLocationFinished then assigns that
 * location to the current forecasts and starts GetForecastTask for each, and results come back
 * through onGetForecastFinished, which calls show. Every callback finds its page by view tag: -1
 * for the current-location page, otherwise the location's index. The pager adapter and the
 * callbacks share the locations list.
 */
package ru.renvarel.weather.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.renvarel.weather.android.data.WeatherForecast;
import ru.renvarel.weather.android.data.WeatherForecast.FutureForecast;
import ru.renvarel.weather.android.data.WeatherLocation;

public class MainActivity extends WeatherActivity implements LocationListener, GetCurrentLocationListener, GetForecastListener {

	/**
	 * Formats today's date for the page header as weekday, day and month name, using the default
	 * locale at class load.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM");
	
	/**
	 * Formats the forecast's update time shown after the "updated" text in the status label.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * List owned by WeatherApplication. The pager adapter reads it for the page count, titles and
	 * content. It is reassigned in onCreate, onStart and onActivityResult.
	 */
	private List<WeatherForecast> locations;
	/**
	 * Set only by updateCurrentLocation, so it stays null until the first current-location
	 * request; onDestroy checks for that.
	 */
	private LocationManager locationManager;
    private PagerAdapter adapter;
    
    /**
     * Returns true when the display's physical diagonal in inches is at most screen_size.
     * densityDpi is used for both axes, so the result is an approximation.
     */
    public static boolean checkScreenSize(Activity activity, double screen_size) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Each side in inches is its pixel count divided by dpi. For example, 1080x1920 at 480 dpi
        // gives 2.25 and 4, a diagonal of about 4.59, which counts as at most 5.
        double x = (double) dm.widthPixels / dm.densityDpi;
        double y = (double) dm.heightPixels / dm.densityDpi;
        double screenDiagonal = Math.sqrt(x * x + y * y);
        return (screenDiagonal <= screen_size);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens of 5 inches or less are locked to portrait.
        if (checkScreenSize(this, 5.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_main);
        ViewPager pagedView = (ViewPager) findViewById(R.id.paged_view);
        // Loaded before the adapter is created, because getCount reads this list as soon as the
        // adapter is attached.
        locations = ((WeatherApplication)getApplication()).getLocations();
        adapter = new LocationsSwipeAdapter();
        pagedView.setAdapter(adapter);
    }
    
    /** Called when the activity is paused. */
    @Override
	protected void onPause() {
		super.onPause();
	}

	/** Called when the activity is destroyed: a location request still waiting for its fix ends. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}
	
	/** Called when the activity is starting. */
	@Override
	public void onStart() {
		super.onStart();
        locations = ((WeatherApplication)getApplication()).getLocations();
        if (locations.size() > 0) {
        	findViewById(R.id.welcomeLabel).setVisibility(View.GONE);
        	findViewById(R.id.paged_view).setVisibility(View.VISIBLE);
        	findViewById(R.id.copyrightLabel).setVisibility(View.VISIBLE);
        } else {
        	findViewById(R.id.welcomeLabel).setVisibility(View.VISIBLE);
        	findViewById(R.id.paged_view).setVisibility(View.GONE);
        	findViewById(R.id.copyrightLabel).setVisibility(View.GONE);
        }
	}
    
    /** Called when the menu created. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}

	/** Called when the menu item selected. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.preferencesMenu:
	    	// The result comes back in onActivityResult under the SHOW_PREFERENCES request code.
	    	startActivityForResult(new Intent(this, WeatherPreferences.class), Constants.SHOW_PREFERENCES);
	        break;
	    default:
	        break;
	    }   
	    // Returns true for any item, including ones not handled above.
	    return true;
	}
  
	/**
	 * Parses the condition code as an integer and maps codes 1 to 17 to localized text. Any other
	 * number shows as "CODE: " plus the raw string. A non-numeric or null code makes
	 * Integer.parseInt throw NumberFormatException. For example, "7" gives the sunny string and
	 * "42" gives "CODE: 42".
	 */
	protected String getPhenomena(String condition) {
		String result;
		switch (Integer.parseInt(condition)) {
	    case 1: result = getString(R.string.rain); break;
	    case 2: result = getString(R.string.snow); break;
	    case 3: result = getString(R.string.rain_and_hail); break;
	    case 4: result = getString(R.string.precipitations); break;
	    case 5: result = getString(R.string.cloudy); break;
	    case 6: result = getString(R.string.partly_cloudy); break;
	    case 7: result = getString(R.string.sunny); break;
	    case 8: result = getString(R.string.thunder_rain); break;
	    case 9: result = getString(R.string.partly_cloudy_rain); break;
	    case 10: result = getString(R.string.partly_cloudy_light_rain); break;
	    case 11: result = getString(R.string.cloudy_light_rain); break;
	    case 12: result = getString(R.string.partly_cloudy_light_snow); break;
	    case 13: result = getString(R.string.cloudy_light_snow); break;
	    case 14: result = getString(R.string.partly_cloudy_light_precipitations); break;
	    case 15: result = getString(R.string.cloudy_light_precipitation); break;
	    case 16: result = getString(R.string.cloudy_more_precipitation); break;
	    case 17: result = getString(R.string.blow_snow); break;
	    default:  result = "CODE: " + condition; break;
	    }
        return result;
	}

	/**
	 * Maps the same condition codes to drawables. Several codes share an image: 1 and 16 use rain;
	 * 4, 11 and 15 use light_rain; 10 and 14 use partly_cloudy_light_rain. Unknown codes get
	 * question_mark, and non-numeric input throws as in getPhenomena.
	 */
	protected int getConditionId(String condition) {
		int resourceId;
		switch (Integer.parseInt(condition)) {
	    case 1: 
	    case 16: resourceId = R.drawable.rain; break;
	    case 2: resourceId = R.drawable.snow; break;
	    case 3: resourceId = R.drawable.rain_and_hail; break;
	    case 4: resourceId = R.drawable.light_rain; break;
	    case 5: resourceId = R.drawable.cloudy; break;
	    case 6: resourceId = R.drawable.mostly_cloudy; break;
	    case 7: resourceId = R.drawable.sun; break;
	    case 8: resourceId = R.drawable.thunder_rain; break;
	    case 9: resourceId = R.drawable.partly_cloudy_rain; break;
	    case 10: resourceId = R.drawable.partly_cloudy_light_rain; break;
	    case 11: resourceId = R.drawable.light_rain; break;
	    case 12: resourceId = R.drawable.partly_cloudy_flurries; break;
	    case 13: resourceId = R.drawable.flurries; break;
	    case 14: resourceId = R.drawable.partly_cloudy_light_rain; break;
	    case 15: resourceId = R.drawable.light_rain; break;
	    case 17: resourceId = R.drawable.blow_snow; break;
	    default:  resourceId = R.drawable.question_mark; break;
	    }
        return resourceId;
	}

	/**
	 * Fills a forecast page from the forecast's values map. The location name is the Russian one
	 * when the default language is "ru", otherwise the English one. The date label shows today's
	 * date, not the date of the data. The condition and wind direction values must be numeric
	 * strings, because they are parsed.
	 */
	private void show(View view, WeatherForecast forecast) {
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
        	((TextView)view.findViewById(R.id.locationLabal)).setText(forecast.getLocation().getName());
        } else {
        	((TextView)view.findViewById(R.id.locationLabal)).setText(forecast.getLocation().getName_en());
        }
        ((TextView)view.findViewById(R.id.currentDateLabel)).setText(sdf.format(new Date()));
        ((TextView)view.findViewById(R.id.currentTemperatureLabel)).setText(forecast.getValues().get("current_temperature"));
        ((TextView)view.findViewById(R.id.currentConditionLabel)).setText(getPhenomena(forecast.getValues().get("current_condition")));
        ((ImageView)view.findViewById(R.id.currentConditionImage)).setImageResource(getConditionId(forecast.getValues().get("current_condition")));
        ((TextView)view.findViewById(R.id.currentWindDirectionLabel)).setText(getWindDirection(forecast.getValues().get("current_wind_direction")));
        // The wind arrow is made visible only once real data is shown.
        view.findViewById(R.id.currentWindImage).setVisibility(View.VISIBLE);
        ((ImageView)view.findViewById(R.id.currentWindImage)).setImageResource(getWindDirectionImage(forecast.getValues().get("current_wind_direction")));
        ((TextView)view.findViewById(R.id.currentWindSpeedLabel)).setText(forecast.getValues().get("current_wind_speed"));
        ((TextView)view.findViewById(R.id.statusLabel)).setText(getString(R.string.updated) + " " + DATE_FORMAT.format(forecast.getUpdated()));
        
    	// Hides the progress bar that getView or updateForLocation showed while the request ran.
    	view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        
        // The layout may provide either a ListView or a GridView for the daily forecasts. The grid
        // uses 3 columns in landscape and 2 in portrait.
        View futuresView = view.findViewById(R.id.futureList);
        if (futuresView instanceof ListView) {
            ((ListView)futuresView).setAdapter(new FutureForecastsAdapter(this, R.layout.future_panel, forecast.getForecasts()));
        } else if (futuresView instanceof GridView) {
        	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        		((GridView)futuresView).setNumColumns(3);
        	} else {
        		((GridView)futuresView).setNumColumns(2);
        	}
            ((GridView)futuresView).setAdapter(new FutureForecastsAdapter(this, R.layout.future_panel, forecast.getForecasts()));
        }
        // The egmb view is shown only for Russian locations and stays hidden when the location is
        // null.
        if (forecast.getLocation() != null && forecast.getLocation().isRussia()) {
        	view.findViewById(R.id.egmb).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.egmb).setVisibility(View.GONE);
        }
	}
	
	/**
	 * Picks the best enabled provider that meets coarse accuracy. With none, it shows a dialog and
	 * reports the failure on the current-location page. Otherwise it registers for updates (1000
	 * ms, 1000 m) and uses any last known location at once. A later fix still arrives in
	 * onLocationChanged, so updateForLocation can run twice for one request.
	 */
	public void updateCurrentLocation() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		
		String locationProvider = locationManager.getBestProvider(criteria, true);
		if (locationProvider == null) {
			showLocationProviderUnavailableDialog();
			onGetCurrentLocationFailed("No location provider available");
		} else {
			locationManager.requestLocationUpdates(locationProvider, 1000, 1000f, this);
			Location location = locationManager.getLastKnownLocation(locationProvider);
			if (location != null) {
				updateForLocation(location);
			}
		}
	}
    
	/**
	 * With a network connection, it marks the current-location page (tag -1) as updating and
	 * starts GetCurrentLocationTask with the latitude and longitude. Without one, the failure is
	 * shown on that page before the dialog.
	 */
	private void updateForLocation(Location location) {
        if (checkNetworkConnection()) {
        	// The page of the current location is tagged with -1
    		View view = findViewById(R.id.paged_view).findViewWithTag(-1); 
    		if (view != null) {
                ((TextView)view.findViewById(R.id.statusLabel)).setText(R.string.updating_information);
            	view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    		}
        	new GetCurrentLocationTask(this)
            .execute(location.getLatitude(), location.getLongitude());
        } else {
        	onGetCurrentLocationFailed("Connection to server failed");
        	showNetworkUnavailableDialog();
        }
	}
	
    /**
     * Performs the same network check for one forecast. On failure, the forecast is passed to
     * onGetForecastFailed so its own page shows the reason.
     */
    public void getUpdate(WeatherForecast forecast) {
        if (checkNetworkConnection()) {
        	new GetForecastTask(this).execute(forecast);
        } else {
        	onGetForecastFailed("Connection to server failed", forecast);
        	showNetworkUnavailableDialog();
        }
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SHOW_PREFERENCES is the request code used when the preferences screen is opened. Locations
		// are reloaded whatever the result code is.
		if (requestCode == Constants.SHOW_PREFERENCES) {
        	// The adapter is notified so the pager asks getItemPosition again for each existing
        	// page against the reloaded list.
        	locations = ((WeatherApplication)getApplication()).getLocations();
        	adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Builds one row or grid cell for each FutureForecast. The context must be an Activity,
	 * because getView casts it to get the layout inflater.
	 */
	private class FutureForecastsAdapter extends ArrayAdapter<FutureForecast> {
		
		private Context context;
        private int resourceId;
        private List<FutureForecast> forecasts;

        public FutureForecastsAdapter(Context context, int resourceId, List<FutureForecast> objects) {
            super(context, resourceId, objects);
            this.context = context;
            this.resourceId = resourceId;
            this.forecasts = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled view is reused as it is; a new one is inflated from the layout id given
            // to the constructor.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                view = inflater.inflate(resourceId, parent, false);
            }
            // Each field is read from the day's values map by key. The condition and
            // wind_direction values must be numeric strings for the lookups below.
            FutureForecast ff = forecasts.get(position);
            ((TextView)view.findViewById(R.id.dateLabel)).setText(ff.getDate());
            ((TextView)view.findViewById(R.id.temperatureLabel)).setText(ff.getValues().get("temperature"));
            ((ImageView)view.findViewById(R.id.conditionImage)).setImageResource(getConditionId(ff.getValues().get("condition")));
            ((TextView)view.findViewById(R.id.conditionLabel)).setText(getPhenomena(ff.getValues().get("condition")));
            ((TextView)view.findViewById(R.id.precipitationLabel)).setText(ff.getValues().get("precipitation"));
            ((TextView)view.findViewById(R.id.precipitationProbabilityLabel)).setText(ff.getValues().get("precipitation_probability"));
            ((TextView)view.findViewById(R.id.pressureDay)).setText(ff.getValues().get("pressure_day"));
            ((TextView)view.findViewById(R.id.pressureNight)).setText(ff.getValues().get("pressure_night"));
            ((ImageView)view.findViewById(R.id.windImage)).setImageResource(getWindDirectionImage(ff.getValues().get("wind_direction")));
            ((TextView)view.findViewById(R.id.windDirectionLabel)).setText(getWindDirection(ff.getValues().get("wind_direction")));
            ((TextView)view.findViewById(R.id.windSpeedLabel)).setText(ff.getValues().get("wind_speed"));
            return view;
        }
	}

	@Override
	public void onLocationChanged(Location loc) {
		Log.i("Weather", "Found current location: " + loc);
		// Only the first fix is used; updates are removed right after it is handled.
		updateForLocation(loc);
		locationManager.removeUpdates(this);
	}

	/**
	 * The other LocationListener callbacks are ignored, so a provider being turned off does not
	 * stop a request already waiting.
	 */
	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public void onGetCurrentLocationFinished(WeatherLocation location) {
		// Every forecast flagged as current gets the resolved location, and a forecast request
		// starts for it.
		for (WeatherForecast f : locations) {
			if (f.getCurrent()) {
				f.setLocation(location);
				getUpdate(f);
			}
		}
		// Notifying the adapter makes the pager recompute positions and titles, so the current
		// page can show its new name.
		adapter.notifyDataSetChanged();
        PagerTitleStrip pagerTitleStrip = (PagerTitleStrip)findViewById(R.id.pager_strip);
        // Re-applies the strip's own text spacing, with the value unchanged, after the titles
        // change.
        pagerTitleStrip.setTextSpacing(pagerTitleStrip.getTextSpacing());
	}

	@Override
	public void onGetForecastFinished(List<WeatherForecast> result) {
		// Each result is drawn on the page whose tag matches: -1 for a current forecast, the
		// location index otherwise. A page the pager does not currently hold gives null and is
		// skipped.
		for (WeatherForecast f : result) {
			int i = f.getCurrent() ? -1 : f.getLocation().getIndex();
			View view = findViewById(R.id.paged_view).findViewWithTag(i); 
			if (view != null) {
				show(view, f);
			}
		}
	}

	@Override
	public void onGetForecastFailed(String reason, WeatherForecast... forecasts) {
		// Each failed forecast's page is found the same way as in onGetForecastFinished.
		for (WeatherForecast f : forecasts) {
			View view = findViewById(R.id.paged_view).findViewWithTag(f.getCurrent() ? -1 : f.getLocation().getIndex());
			if (view != null) {
				((TextView) view.findViewById(R.id.statusLabel)).setText(reason);
				view.findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onGetCurrentLocationFailed(String error) {
		// Location failures only ever concern the page tagged -1. The progress bar is hidden so
		// the page does not stay in a loading state.
		View view = findViewById(R.id.paged_view).findViewWithTag(-1); 
		if (view != null) {
			((TextView)view.findViewById(R.id.statusLabel)).setText(error);
			view.findViewById(R.id.progressBar).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Splits degrees into eight 45-degree sectors centred on the compass points, with boundaries
	 * at 23, 68, 113 and so on up to 338. For example, 200 is below 203 and gives S, while 340
	 * passes every test and falls through to N, as do negative values.
	 */
	protected String getWindDirection(String direction) {
		int dd = Integer.parseInt(direction);
		return dd < 23 ? getString(R.string.n) : dd < 68 ? getString(R.string.ne) : dd < 113 ? getString(R.string.e) : dd < 158
			? getString(R.string.se) : dd < 203 ? getString(R.string.s) : dd < 248 ? getString(R.string.sw) : dd < 293 ? getString(R.string.w)
			: dd < 338 ? getString(R.string.nw) : getString(R.string.n);
	}
	
	/**
	 * Uses the same sectors as getWindDirection. The initial n covers 338 and above, which no
	 * branch handles.
	 */
	protected int getWindDirectionImage(String direction) {
		int imageId = R.drawable.n;
		int dd = Integer.parseInt(direction);
		if (dd < 23) {
			imageId = R.drawable.n;
		} else if (dd < 68) {
			imageId = R.drawable.ne;
		} else if (dd < 113) {
			imageId = R.drawable.e;
		} else if (dd < 158) {
			imageId = R.drawable.se;
		} else if (dd < 203) {
			imageId = R.drawable.s;
		} else if (dd < 248) {
			imageId = R.drawable.sw;
		} else if (dd < 293) {
			imageId = R.drawable.w;
		} else if (dd < 338) {
			imageId = R.drawable.nw;
		}
		return imageId;
	}
	
	/**
	 * Serves one page for each entry of locations. The page view itself is the pager's key object,
	 * and its integer tag links it back to a forecast.
	 */
	private class LocationsSwipeAdapter extends PagerAdapter {
		
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
          // Each page is inflated fresh and attached before getView fills it, so that a failure
          // reported at once finds its status label.
          View view = getLayoutInflater().inflate(R.layout.forecast_panel, container, false);
          // The page is inserted at index 0 of the container rather than at its pager position.
          container.addView(view, 0);
          getView(position, view, container);
          return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return locations == null ? 0 : locations.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
		
		@Override 
		public int getItemPosition(Object object){
	        // Maps a page back to its position by its tag. -1 matches the first current forecast;
	        // any other value matches the forecast whose location has that index. For example,
	        // after a reload, the page tagged 3 moves to wherever location index 3 now sits. No
	        // match returns POSITION_NONE, so the pager removes the page.
	        int index = (Integer) ((View)object).getTag();
	        for (int i = 0; i < locations.size(); i++) {
	        	if (index == -1 && locations.get(i).getCurrent() || locations.get(i).getLocation() != null && locations.get(i).getLocation().getIndex() == index) {
	        		return i;
	        	}
	        }
	        return POSITION_NONE;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Uses the location's default name whatever the device language, and an empty title
			// while no location is set.
			return locations == null || locations.get(position) == null || locations.get(position).getLocation() == null ? "" : locations.get(position).getLocation().getName();
		}

		/**
		 * Tags the page, shows the "current" label for the current-location forecast, and then
		 * either shows cached data or starts a refresh. A position outside the list leaves the
		 * view untouched.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
		
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = getLayoutInflater();
	            view = inflater.inflate(R.layout.forecast_panel, parent, false);
			}

	        if (position >= 0 && position < locations.size()) {
	        	WeatherForecast forecast = locations.get(position);
	        	// The current-location page, and a forecast with no location yet, are tagged -1,
	        	// even once the current location is known.
	        	if (forecast.getCurrent() || forecast.getLocation() == null) {
	        		view.setTag(-1);
	        	} else {
		        	view.setTag(forecast.getLocation().getIndex());
	        	}
	        	if (forecast.getCurrent()) {
					view.findViewById(R.id.isCurrentLabel).setVisibility(View.VISIBLE);
				} else {
		            view.findViewById(R.id.isCurrentLabel).setVisibility(View.GONE);
				}
	    		
	            int updateInterval = ((WeatherApplication)getApplication()).getUpdateInterval();
	            // Data counts as stale when it has no update time, has no values, or the interval
	            // is positive and its age exceeds that many hours. For example, an interval of 3
	            // allows 10,800,000 ms. With an interval of 0 or less, age never forces a refresh.
	            // The product uses int arithmetic, which fits intervals up to 596 hours.
	            if (forecast.getUpdated() == null || forecast.getValues() == null || updateInterval > 0 && new Date().getTime() - forecast.getUpdated().getTime() > updateInterval * 60 * 60 * 1000) {
	            	if (forecast.getCurrent()) {
	            		((TextView)view.findViewById(R.id.statusLabel)).setText(R.string.getting_current_location);
	            		view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
	            		// The current page must resolve its location before any forecast request;
	            		// other pages request their forecast directly.
	            		updateCurrentLocation();
	            	} else {
	            		((TextView)view.findViewById(R.id.statusLabel)).setText(R.string.updating_information);
	            		view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
	            		getUpdate(forecast);
	            	}
	            } else {
	            	show(view, forecast);
	            }
	            
	            // The click listener is set again each time the page is filled and opens
	            // EGMBActivity.
	            view.findViewById(R.id.egmb).setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				startActivity(new Intent(MainActivity.this, EGMBActivity.class));
	    			}
	    		});
	        }
	        
	        return view;
		}

	}

}
