/*
 * Checks small shared helpers against fixed inputs and exact outputs: duration parsing, hashing
 * and hex, locale splitting, the JSON form of AppConfig, and equality of directory listings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void durationsParseWithAndWithoutHours() {
        // 1 h, 2 min and 3.5 s give 3,600,000 + 120,000 + 3,500 ms. Text before the time is
        // ignored, a time without hours is read as minutes and seconds, and no time at all gives
        // 0.
        assertEquals(3_723_500L, DurationParser.parseDurationMillis("01:02:03.500"));
        assertEquals(123_000L, DurationParser.parseDurationMillis("duration 02:03"));
        assertEquals(0L, DurationParser.parseDurationMillis("no time here"));
    }

    @Test
    public void hashesAreHexOrBase64() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtils.sha1Hex("abc"));
        assertEquals("607474ca475a9724d7360aba71a56d5df77e61350e3f724cfa1f46e857e2d85f", HashUtils.sha256Hex("\u00fc"));
        // Each byte gives two lowercase digits with a leading zero: 10 is 0a, and -1 is read
        // unsigned as ff.
        assertEquals("0aff", HashUtils.toHex(new byte[] {10, -1}));
        // the key string is the message, the password the HMAC key; Base64.DEFAULT ends in a newline
        assertEquals("i10CbPsTjMaVLe9k7ytoeybj5AtU7WdVXtqZPMtWIpr=\n", HashUtils.hmacSha256Base64("message", "secret"));
    }

    @Test
    public void localesKeepTheirRegion() {
        // Hyphen and underscore both split the language from the region. The language comes out
        // lowercased, and a missing region is an empty string.
        assertEquals("en US", String.join(" ", MulticastHelper.parseLocale("en-US")));
        assertEquals("ru RU", String.join(" ", MulticastHelper.parseLocale("ru_RU")));
        assertEquals("en ", String.join(" ", MulticastHelper.parseLocale("EN")));
    }

    @Test
    public void configNamesEachEventByItsOwnName() {
        // Each field of a fresh AppConfig serializes with its own name as its value.
        String json = GsonHolder.getGson().toJson(new AppConfig());
        assertEquals("{\"pages\":{\"systemSettings\":\"systemSettings\"},"
                + "\"events\":{\"portalOpen\":\"portalOpen\",\"loader\":\"loader\"}}", json);
    }

    @Test
    public void directoryEntriesCompareByNameSizeAndTime() {
        // Entries are equal only when name, size and time all match; DirContent equality and its
        // hash follow its entries.
        assertEquals(new DirFile("a.ts", 5, 1), new DirFile("a.ts", 5, 1));
        assertNotEquals(new DirFile("a.ts", 5, 1), new DirFile("a.ts", 5, 2));
        DirContent first = new DirContent();
        DirContent second = new DirContent();
        first.getEntries().add(new DirFile("a.ts", 5, 1));
        assertNotEquals(first, second);
        second.getEntries().add(new DirFile("a.ts", 5, 1));
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertTrue(first.getNames().isEmpty());
    }
}
