/*
 * Checks Telephone parsing and formatting against the configured patterns and country codes. A
 * dashed number splits into country, area and local parts, formats with the area code in
 * parentheses, and its formatted form parses back to an equal object. Numbers with an unknown
 * country code or no matching pattern are refused. TelephoneFormat.main's sample run is captured
 * from System.out and searched for its expected lines.
 */
package com.zentelio.cr.telephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentelio.cr.rules.BusinessRuleException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TelephoneTest {

    @Test
    public void parsesAndFormatsWithTheConfiguredPatterns() throws Exception {
        Telephone phone = Telephone.getInstance(TelephoneType.HOME, "1-416-555-0199");
        assertEquals(new Telephone(TelephoneType.HOME, "1", "416", "5550199"), phone);
        assertEquals("(416) 555-0199", phone.getFormattedNumber());
        assertEquals(phone, Telephone.getInstance(TelephoneType.HOME, "(416) 555-0199"));
        assertTrue(Telephone.isFormatValid("416-555-0199"));

        // A work number formats as country and area code joined by a dash, the local part with its
        // space removed, and the extension after a space.
        assertEquals("44-(20)79460000 12", new Telephone(TelephoneType.WORK, "44", "20", "7946 0000", "12").getFormattedNumber());
    }

    @Test
    public void rejectsANumberNoPatternOrCountryCodeFits() throws Exception {
        try {
            // getInstance reports an unknown country code as TelephoneFormatException, whereas
            // getInstanceForGUI below throws a BusinessRuleException carrying the user-facing
            // message.
            Telephone.getInstance(TelephoneType.HOME, "2-555-555-0123");
            fail("country code 2 is not configured");
        } catch (TelephoneFormatException expected) {
        }
        try {
            Telephone.getInstanceForGUI(TelephoneType.HOME, "555 555 0123");
            fail("no pattern matches");
        } catch (BusinessRuleException expected) {
            assertEquals("Invalid telephone format.", expected.getMessage());
        }
    }

    @Test
    public void formatMainParsesItsSamples() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main writes to System.out, so the stream is swapped for a buffer and restored in finally
        // even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            TelephoneFormat.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("No telephone pattern in telephone.cfg matches 2-555-555-0123"));
        assertTrue(text, text.contains("-->Telephone[PhoneType=CELLULAR]COUNTRY[1]AREA[555]PHONE[5550123]EXT[]"));
    }
}
