/*
 * Checks the Gson type adapters for java.sql.Date and java.sql.Time, each obtained through its
 * FACTORY for that exact class. Both tests cover a round trip through a text form, JSON null in
 * both directions, and a JsonSyntaxException on unparseable text. They also check that the factory
 * returns null for another type, so Gson moves on to other adapters. The default locale is pinned
 * to US before each test and restored after it, because the expected strings use English month
 * names and an AM/PM marker.
 */
package app.gson.sql;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import java.sql.Date;
import java.sql.Time;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SqlAdaptersTest {
    private final Gson gson = new Gson();
    private Locale saved;

    @Before
    public void englishLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void dateRoundTripNullAndBadText() throws Exception {
        TypeAdapter<Date> adapter = SqlDateAdapter.FACTORY.create(gson, TypeToken.get(Date.class));
        Date date = Date.valueOf("2021-03-04");
        assertEquals("\"Mar 4, 2021\"", adapter.toJson(date));
        assertEquals(date, adapter.fromJson("\"Mar 4, 2021\""));
        assertEquals("null", adapter.toJson(null));
        assertNull(adapter.fromJson("null"));
        assertThrows(JsonSyntaxException.class, () -> adapter.fromJson("\"4th of March\""));
        // The factory declines java.util.Date even though it is the superclass of java.sql.Date,
        // so only java.sql.Date itself is served.
        assertNull(SqlDateAdapter.FACTORY.create(gson, TypeToken.get(java.util.Date.class)));
    }

    @Test
    public void timeRoundTripNullAndBadText() throws Exception {
        TypeAdapter<Time> adapter = SqlTimeAdapter.FACTORY.create(gson, TypeToken.get(Time.class));
        Time time = Time.valueOf("13:05:09");
        // 13:05:09 is written in 12-hour form, with a zero-padded hour 01 and the PM marker, and
        // parses back to the same Time.
        assertEquals("\"01:05:09 PM\"", adapter.toJson(time));
        assertEquals(time, adapter.fromJson("\"01:05:09 PM\""));
        assertEquals("null", adapter.toJson(null));
        assertNull(adapter.fromJson("null"));
        assertThrows(JsonSyntaxException.class, () -> adapter.fromJson("\"13h05\""));
        assertNull(SqlTimeAdapter.FACTORY.create(gson, TypeToken.get(Date.class)));
    }
}
