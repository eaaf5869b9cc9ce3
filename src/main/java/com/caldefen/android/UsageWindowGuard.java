package com.caldefen.android;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * This is the protection class for Usage Window, which holds the Geofence configuration and the Time Window.
 * 1. Applying the profile
 * 2. Check for date expiry
 * 3. Check for time validity window
 *
 */
public final class UsageWindowGuard {
    public static final byte[] ENCODED_STRINGS = {};

    public GeoFenceChecker config;

    /**
     * Generate the GeoFenceChecker and the WindowState based on the given Context and profile.
     *
     * @param context	Context used to request the service.
     * @param jsonConfig	Configuration of the profile
     */
    public UsageWindowGuard(Context context, ServerConfig jsonConfig) {
        try {
            this.context = context;
            byte[] data = ENCODED_STRINGS;

            //Get the Geofence params from JSON config
            boolean enabled = jsonConfig.isNull(decode(data[1], 97, -data[115])) ? false : jsonConfig.getInt(decode(data[1], 97, -data[115])) == 0 ? false : true;
            double latitude = jsonConfig.isNull(decode(data[46], data[46] + 5, -data[115])) ? 0.0 : jsonConfig.getDouble(decode(data[46], data[46] + 5, -data[115]));
            double longitude = jsonConfig.isNull(decode(data[46], 78, -data[115])) ? 0.0 : jsonConfig.getDouble(decode(data[46], 78, -data[115]));
            double radius = jsonConfig.isNull(decode(data[46], data[70], -data[115])) ? 0.0 : jsonConfig.getDouble(decode(data[46], data[70], -data[115]));

            GeoFenceChecker.Builder builder = new GeoFenceChecker.Builder(context);
            builder.enabled = enabled;
            builder.latitude = latitude;
            builder.longitude = longitude;
            builder.radius = radius;
            config = new GeoFenceChecker(builder);

            // Check for Usage Window for Time Validity Window Checking
            String expiryDate = jsonConfig.isNull(decode(-data[7], -data[7] | 0x40, data[19])) ? "" : jsonConfig.getString(decode(-data[7], -data[7] | 0x40, data[19]));
            boolean useTimeZone = jsonConfig.isNull(decode(-data[37], -data[37] | 0x20, data[70])) ? false : jsonConfig.getInt(decode(-data[37], -data[37] | 0x20, data[70])) == 0 ? false : true;
            int startHour = jsonConfig.isNull(decode(-data[9], -data[9] | 0x33, data[70])) ? 0 : jsonConfig.getInt(decode(-data[9], -data[9] | 0x33, data[70]));
            int endHour = jsonConfig.isNull(decode(-data[22], -data[22] | 0x28, data[70])) ? 0 : jsonConfig.getInt(decode(-data[22], -data[22] | 0x28, data[70]));
            String timeZoneId = jsonConfig.isNull(decode(-data[5], 90, data[70])) ? "" : jsonConfig.getString(decode(-data[5], 90, data[70]));

            state = new WindowStateBuilder(context).setExpiryDate(expiryDate).setUseTimeZone(useTimeZone).setStartHour(startHour).setEndHour(endHour).setTimeZoneId(timeZoneId).build();
        } catch (JSONException e) {
            // decoded strings are not used
            byte[] data = ENCODED_STRINGS;
            int key = data[70] | 0x66;
            decode(data[70], key, key & 0xbd);
            decode(data[70], key, key & 0xbd);
        }
    }

    // Decodes a string from ENCODED_STRINGS
    public static String decode(int length, int offset, int seed) {
        int index = 106 - offset;
        int value = 116 - seed;
        int size = length + 6;
        byte[] data = ENCODED_STRINGS;
        byte[] out = new byte[size];
        int pos = -1;
        int last = size - 1;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0).intern();
            }
            value = value - data[index] - 10;
            index++;
        }
    }

    //Perform Time Expiry Check and Time Validity Window Check
    public final boolean isAllowedNow() {
        //Perform date expiry check
        if (isExpired())
            return false;
        boolean timeOK = true;

        //Check if TimeValidityWindow is enabled
        if (state.useTimeZone) {
            final Calendar cal = Calendar.getInstance(TimeZone.getDefault());

            // our local timezone
            final TimeZone from = cal.getTimeZone();

            // the configured timezone
            final TimeZone to = TimeZone.getTimeZone(state.timeZoneId);

            // set the calendar to local time
            cal.setTimeZone(from);

            // convert to UTC time
            cal.add(Calendar.MILLISECOND,
                    -from.getRawOffset());
            // if we are now in DST, back off by the delta
            if (from.inDaylightTime(cal.getTime()))
                cal.add(Calendar.MILLISECOND,
                        -cal.getTimeZone().getDSTSavings());

            // and convert to the configured timezone
            cal.add(Calendar.MILLISECOND, to.getRawOffset());
            // if the configured timezone is in DST, add its delta
            if (to.inDaylightTime(cal.getTime()))
                cal.add(Calendar.MILLISECOND, to.getDSTSavings());

            TimeZone timeZone = TimeZone.getTimeZone(state.timeZoneId);

            // the display name is not used
            timeZone.getDisplayName(true, TimeZone.SHORT);

            //Get the hour from Calendar in 24 Hour Format
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);

            // decoded strings are not used
            byte[] data = WindowState.STRING_BYTES;
            WindowState.decodeString(-data[124], data[40], data[40] | 0x35);
            WindowState.decodeString(data[43], -data[65], data[32]);
            WindowState.decodeString(-data[124], data[40], data[40] | 0x35);
            WindowState.decodeString(data[15], 97, data[32]);
            WindowState.decodeString(-data[124], data[40], data[40] | 0x35);
            WindowState.decodeString(data[43], 214, data[32]);

            //Offset Hour and Current Hour may exceed 24, depends on the configuration. Therefore add 24 for currentHour and endHour variables
            int addedValue = 0, tempEndHour = state.endHour, tempCurrentHour = currentHour;

            //Adjust the hours in windows that go across 24 hours, e.g.: 22:00 - 08:00
            if (state.endHour <= state.startHour) {
                addedValue += 24;
                tempEndHour += addedValue;
                if (tempCurrentHour < state.startHour) {
                    tempCurrentHour += 24;
                }
            }

            if ((tempCurrentHour >= state.startHour) && (tempCurrentHour < tempEndHour)) {
                WindowState.decodeString(-data[124], data[40], data[40] | 0x35);
                WindowState.decodeString(data[9], 113, data[50]);
                timeOK = true;
            } else {
                //Callback to main thread by putting the message into message queue to notify the UI
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                Locale locale = Locale.ENGLISH;
                String startText = String.format(locale, WindowState.decodeString(data[8], data[8] | 0xa, data[130]), Integer.valueOf(state.startHour));
                String endText = String.format(locale, WindowState.decodeString(data[8], data[8] | 0xa, data[130]), Integer.valueOf(state.endHour));
                params.add(new BasicNameValuePair(WindowState.decodeString(data[67], data[67] | 0xa0, data[130] + 1), startText));
                params.add(new BasicNameValuePair(WindowState.decodeString(data[183], 37, data[130] + 1), endText));

                //Apply message template
                String message = TemplateEngine.getInstance().applyTemplate(AppState.UWG_INVALID_TIMEZONE_ID, params);

                //Create an internal callback
                final NoticeItem item = new NoticeItem(state.context, 5, AppState.UWG_INVALID_TIMEZONE_ID_KEY, message, AppState.NOTICE_LEVEL);
                NoticeManager.getInstance();
                NoticeManager.addItem(item);

                NoticeManager.getInstance().onEvent(AppState.getContext(), WindowState.decodeString(data[5], 136, WindowState.STRING_KEY & 0x7c), true);
                WindowState.decodeString(-data[124], data[40], data[40] | 0x35);
                WindowState.decodeString(data[40], data[40] | 0xbb, data[50]);
                timeOK = false;
            }
        }

        byte[] data = WindowState.STRING_BYTES;
        NoticeManager.getInstance().onEvent(state.context, WindowState.decodeString(data[43], data[43] | 0x46, data[8]), true);
        return timeOK;
    }


    public WindowState state;

    public Context context;

    @Override
    public final boolean equals(Object obj) {
        UsageWindowGuard guard = (UsageWindowGuard) obj;
        return guard != null && guard.state.equals(state) && guard.config.equals(config);
    }

    /**
     * Performs the state check to see whether the end date has expired.
     *
     * @return boolean              True if the current date is after the expiry date
     */
    private boolean isExpired() {
        boolean expired = false;
        try {
            if (state.expiryDate != null && state.expiryDate.length() > 0) {
                // decoded strings are not used
                byte[] data = WindowState.STRING_BYTES;
                WindowState.decodeString(-data[124], data[40], data[40] | 0x35);
                WindowState.decodeString(data[15], -data[234], data[50]);
                state.expiryDate = state.expiryDate.trim();
                SimpleDateFormat sdf = new SimpleDateFormat(WindowState.decodeString(data[43], WindowState.STRING_KEY - 1, data[40]), Locale.ENGLISH);
                Date expiryDate = sdf.parse(state.expiryDate);
                Date currentDate = Calendar.getInstance().getTime();

                if (currentDate.after(expiryDate)) {
                    // Notice
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair(WindowState.decodeString(-data[124], 162, data[130] + 1),
                            state.expiryDate));
                    String message = TemplateEngine.getInstance().applyTemplate(AppState.AL_USAGE_WINDOW_EXPIRED,
                            params);
                    final NoticeItem item = new NoticeItem(state.context,
                            5, AppState.AL_USAGE_WINDOW_EXPIRED_KEY, message,
                            AppState.NOTICE_LEVEL);
                    NoticeManager.getInstance();
                    NoticeManager.addItem(item);
                    // Call back
                    NoticeManager.getInstance().onEvent(AppState.getContext(),
                            WindowState.decodeString(data[5], 136, 0x7c & WindowState.STRING_KEY), true);
                    expired = true;
                }
            }
            byte[] data = WindowState.STRING_BYTES;
            NoticeManager.getInstance().onEvent(state.context, WindowState.decodeString(data[15], data[15] | 0x24, data[8]), true);
            return expired;
        } catch (ParseException e) {
            // decoded strings are not used
            byte[] data = ENCODED_STRINGS;
            int key = data[70] | 0x66;
            decode(data[70], key, key & 0xbd);
            decode(data[70], key, key & 0xbd);
            return false;
        }
    }
}
