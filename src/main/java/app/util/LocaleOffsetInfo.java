/*
 * Computes the current total UTC offset in minutes and a lowercase language-country tag from the
 * default Locale; both getters call checkToRunLocale before reading these fields.
 */
package app.util;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Loads and caches the current local time-zone offset (in minutes) and the
 * locale/language tag; both are computed in {@link #refreshLocale()}.
 */
public final class LocaleOffsetInfo extends LazyValue {
	public long offsetMinutes;
	public String localeTag;
	@Override
	public final boolean refreshLocale() {
		Calendar calendar = Calendar.getInstance();
		// Adds the DST offset to the zone offset, then converts milliseconds to minutes with
		// truncation; UTC+5:30 is 19,800,000 ms, giving 330.
		this.offsetMinutes = TimeUnit.MINUTES.convert(
				(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)),
				TimeUnit.MILLISECONDS);
		Locale locale = Locale.getDefault();
		// Lowercasing with Locale.ENGLISH avoids locale-specific case rules; an empty country
		// still leaves the hyphen, as in "en-".
		String lang = locale.getLanguage().toLowerCase(Locale.ENGLISH),
				country = locale.getCountry().toLowerCase(Locale.ENGLISH);
		this.localeTag = new StringBuilder(lang.length() + 1 + country.length())
				.append(lang).append('-').append(country).toString();
		return false;
	}
	public final long getOffsetMinutes() {
		checkToRunLocale();
		return this.offsetMinutes;
	}
	public final String getLocaleTag() {
		checkToRunLocale();
		return this.localeTag;
	}
	public LocaleOffsetInfo(final AppEnvironment appEnv) {
		super(appEnv);
	}
}
