package ru.renvarel.weather.android;

public final class R {
    public static final class array {
        public static final int update_interval_labels=0x7f050000;
        public static final int update_interval_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int darg_blue=0x7f060001;
        public static final int dark_grey_color=0x7f060000;
        public static final int light_blue=0x7f060003;
        public static final int medium_blue=0x7f060002;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int blow_snow=0x7f020001;
        public static final int cloudy=0x7f020002;
        public static final int document=0x7f020003;
        public static final int drizzle=0x7f020004;
        public static final int e=0x7f020005;
        public static final int flurries=0x7f020006;
        public static final int grey=0x7f020007;
        public static final int ic_action_search=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int light_rain=0x7f02000a;
        public static final int moon_sign=0x7f02000b;
        public static final int mostly_cloudy=0x7f02000c;
        public static final int n=0x7f02000d;
        public static final int ne=0x7f02000e;
        public static final int nw=0x7f02000f;
        public static final int partly_cloudy_flurries=0x7f020010;
        public static final int partly_cloudy_light_rain=0x7f020011;
        public static final int partly_cloudy_rain=0x7f020012;
        public static final int question_mark=0x7f020013;
        public static final int rain=0x7f020014;
        public static final int rain_and_hail=0x7f020015;
        public static final int refresh=0x7f020016;
        public static final int s=0x7f020017;
        public static final int se=0x7f020018;
        public static final int severe_weather_24=0x7f020019;
        public static final int snow=0x7f02001a;
        public static final int sun=0x7f02001b;
        public static final int sun_sign=0x7f02001c;
        public static final int sun_wind=0x7f02001d;
        public static final int sw=0x7f02001e;
        public static final int thunder_rain=0x7f02001f;
        public static final int w=0x7f020020;
        public static final int waterdrop=0x7f020021;
        public static final int white=0x7f020022;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0a0002;
        public static final int add=0x7f0a000c;
        public static final int addLocationButton=0x7f0a0038;
        public static final int cancelButton=0x7f0a003a;
        public static final int check=0x7f0a000a;
        public static final int conditionImage=0x7f0a0024;
        public static final int conditionLabel=0x7f0a0027;
        public static final int copyrightLabel=0x7f0a0011;
        public static final int currentConditionImage=0x7f0a0018;
        public static final int currentConditionLabel=0x7f0a0023;
        public static final int currentDateLabel=0x7f0a001b;
        public static final int currentTemperatureLabel=0x7f0a001c;
        public static final int currentWindDirectionLabel=0x7f0a0021;
        public static final int currentWindImage=0x7f0a0022;
        public static final int currentWindSpeedLabel=0x7f0a0006;
        public static final int dateLabel=0x7f0a0025;
        public static final int delete=0x7f0a000d;
        public static final int edit=0x7f0a0004;
        public static final int egmb=0x7f0a001d;
        public static final int errorLabel=0x7f0a0007;
        public static final int forecastScroll=0x7f0a001e;
        public static final int futureList=0x7f0a001f;
        public static final int imageView1=0x7f0a0028;
        public static final int imageView3=0x7f0a002c;
        public static final int imageView4=0x7f0a002d;
        public static final int isCurrent=0x7f0a0003;
        public static final int isCurrentLabel=0x7f0a0019;
        public static final int label=0x7f0a0009;
        public static final int list=0x7f0a0008;
        public static final int listView=0x7f0a000b;
        public static final int locationLabal=0x7f0a001a;
        public static final int locationsList=0x7f0a0037;
        public static final int menu_settings=0x7f0a003b;
        public static final int paged_view=0x7f0a000f;
        public static final int pager_strip=0x7f0a0010;
        public static final int precipitationLabel=0x7f0a0029;
        public static final int precipitationProbabilityLabel=0x7f0a002a;
        public static final int preferencesMenu=0x7f0a003c;
        public static final int pressureDay=0x7f0a002e;
        public static final int pressureNight=0x7f0a002f;
        public static final int progressBar=0x7f0a0005;
        public static final int removeLocationsButton=0x7f0a0039;
        public static final int statusLabel=0x7f0a0020;
        public static final int tab1=0x7f0a0012;
        public static final int tab2=0x7f0a0014;
        public static final int tab3=0x7f0a0016;
        public static final int temperatureLabel=0x7f0a0026;
        public static final int textView1=0x7f0a0001;
        public static final int textView2=0x7f0a0032;
        public static final int textView3=0x7f0a0033;
        public static final int textView4=0x7f0a0034;
        public static final int textView5=0x7f0a0035;
        public static final int textView6=0x7f0a0036;
        public static final int webView=0x7f0a0000;
        public static final int webView1=0x7f0a0013;
        public static final int webView2=0x7f0a0015;
        public static final int webView3=0x7f0a0017;
        public static final int welcomeLabel=0x7f0a000e;
        public static final int windDirectionLabel=0x7f0a0030;
        public static final int windImage=0x7f0a002b;
        public static final int windSpeedLabel=0x7f0a0031;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_add_location=0x7f030001;
        public static final int activity_location_list_row=0x7f030002;
        public static final int activity_locations_list=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int developed=0x7f030005;
        public static final int egmb=0x7f030006;
        public static final int forecast_panel=0x7f030007;
        public static final int future_panel=0x7f030008;
        public static final int locations=0x7f030009;
    }
    public static final class menu {
        public static final int activity_add_location=0x7f090000;
        public static final int activity_locations_list=0x7f090001;
        public static final int activity_main=0x7f090002;
        public static final int menu=0x7f090003;
    }
    public static final class string {
        public static final int about=0x7f070029;
        public static final int add=0x7f07004c;
        public static final int add_label=0x7f070018;
        public static final int and_select_location_from_list=0x7f07004b;
        public static final int app_name=0x7f070000;
        public static final int auto_update=0x7f070052;
        public static final int auto_update_summary=0x7f070053;
        public static final int blow_snow=0x7f070041;
        public static final int can_t_determine_current_location=0x7f070057;
        public static final int cancel_label=0x7f07001a;
        public static final int close=0x7f070050;
        public static final int cloudy=0x7f070035;
        public static final int cloudy_light_precipitation=0x7f07003f;
        public static final int cloudy_light_rain=0x7f07003b;
        public static final int cloudy_light_snow=0x7f07003d;
        public static final int cloudy_more_precipitation=0x7f070040;
        public static final int condition_image=0x7f070014;
        public static final int connection_failed=0x7f070051;
        public static final int copyright=0x7f070016;
        public static final int current_location=0x7f070004;
        public static final int current_weather_image=0x7f070003;
        public static final int date_placeholder=0x7f070007;
        public static final int delete=0x7f07004d;
        public static final int developed_by=0x7f07002a;
        public static final int e=0x7f070044;
        public static final int egmb=0x7f070054;
        public static final int egmb_label=0x7f070055;
        public static final int enter_name=0x7f07004a;
        public static final int getting_current_location=0x7f07001d;
        public static final int humidity_label=0x7f07000a;
        public static final int information_setup=0x7f070025;
        public static final int is_current_location=0x7f070015;
        public static final int location_provider_unavailable=0x7f070056;
        public static final int location_setup=0x7f070020;
        public static final int locations=0x7f070023;
        public static final int locations_summary=0x7f070024;
        public static final int menu_goto_saved=0x7f07000f;
        public static final int menu_settings=0x7f070001;
        public static final int message_report_unavailable=0x7f07000e;
        public static final int n=0x7f070042;
        public static final int ne=0x7f070043;
        public static final int network_unavailable=0x7f07004e;
        public static final int no_locations=0x7f07001b;
        public static final int no_network_connection_is_available=0x7f07004f;
        public static final int nw=0x7f070049;
        public static final int partly_cloudy=0x7f070036;
        public static final int partly_cloudy_light_precipitations=0x7f07003e;
        public static final int partly_cloudy_light_rain=0x7f07003a;
        public static final int partly_cloudy_light_snow=0x7f07003c;
        public static final int partly_cloudy_rain=0x7f070039;
        public static final int phenomena=0x7f070005;
        public static final int placeholder=0x7f07000c;
        public static final int precipitation=0x7f07002b;
        public static final int precipitation_amount=0x7f07002c;
        public static final int precipitation_label=0x7f070009;
        public static final int precipitation_probability=0x7f07002d;
        public static final int precipitations=0x7f070034;
        public static final int preferences=0x7f070028;
        public static final int pressure=0x7f07002e;
        public static final int pressure_day=0x7f07002f;
        public static final int pressure_label=0x7f07000b;
        public static final int pressure_night=0x7f070030;
        public static final int rain=0x7f070031;
        public static final int rain_and_hail=0x7f070033;
        public static final int refresh_button=0x7f07000d;
        public static final int remove_label=0x7f070019;
        public static final int s=0x7f070046;
        public static final int se=0x7f070045;
        public static final int snow=0x7f070032;
        public static final int sunny=0x7f070037;
        public static final int sw=0x7f070047;
        public static final int temp_label=0x7f070006;
        public static final int thunder_rain=0x7f070038;
        public static final int title_activity_add_location=0x7f070013;
        public static final int title_activity_locations_list=0x7f070012;
        public static final int title_activity_main=0x7f070002;
        public static final int update_interval=0x7f070026;
        public static final int update_interval_summary=0x7f070027;
        public static final int updated=0x7f07001f;
        public static final int updating_information=0x7f07001e;
        public static final int use_current=0x7f070021;
        public static final int use_current_summary=0x7f070022;
        public static final int view_get_report=0x7f070011;
        public static final int view_working=0x7f070010;
        public static final int w=0x7f070048;
        public static final int welcome_message=0x7f070017;
        public static final int wind_direction_image=0x7f07001c;
        public static final int wind_label=0x7f070008;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
