/*
 * Covers three scheduler cases: a job whose first time has passed when the scheduler starts does
 * not run, a monthly schedule on the 31st keeps that day after a short month, and a script job
 * that writes a lot to its error stream still finishes.
 */
package com.zentelio.cr.util.schedule;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class SchedulerTest {

    @Test
    public void aSchedulerStartedAfterItsFirstTimeRunsNoJobWhoseTimeHasPassed() throws Exception {
        // A one-element array, so the anonymous Job can increment the count.
        final int[] runs = {0};
        Job job = new Job() {
            public String getName() {
                return "HOURLY";
            }

            public void start() {
                runs[0]++;
            }
        };
        long hourAgo = System.currentTimeMillis() - 3600000L;
        // first times an hour ago and within the start delay before now
        for (long firstTime : new long[] {hourAgo, System.currentTimeMillis() - 30000L}) {
            Scheduler scheduler = new Scheduler(true);
            scheduler.setStartDelay(60000L);
            scheduler.setFirstTime(new Date(firstTime));
            // The hourly schedule starts an hour ago; in both rounds the start delay is one
            // minute, and the job is expected not to run.
            scheduler.schedule(job, new HourBasedRepeatingSchedule(new Date(hourAgo), 1));
            scheduler.start();
            // One second is allowed for any run before stopping, and the count must still be 0
            // after both rounds.
            Thread.sleep(1000);
            scheduler.stop();
        }
        assertEquals(0, runs[0]);
    }

    @Test
    public void aMonthlyScheduleOnThe31stKeepsItsDayAfterAShortMonth() throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.JANUARY, 31, 9, 0);
        MonthBasedRepeatingSchedule schedule = new MonthBasedRepeatingSchedule(calendar.getTime());
        calendar.set(2026, Calendar.MARCH, 1, 9, 0);
        // Starting from March 1, the next time after 31 January is 31 March at 09:00, not a day
        // taken from February's shorter length.
        long next = schedule.getNextScheduledTime(calendar.getTimeInMillis());

        calendar.set(2026, Calendar.MARCH, 31, 9, 0);
        assertEquals(calendar.getTimeInMillis(), next);
    }

    @Test(timeout = 30000)
    public void aScriptJobEndsWhenItsScriptWritesMuchToItsErrorStream() throws Exception {
        File script = File.createTempFile("noisy", ".sh");
        script.deleteOnExit();
        // The script writes 200000 bytes to standard error and then echoes; the 30-second timeout
        // fails the test if start does not return.
        Files.write(script.toPath(), "yes error | head -c 200000 >&2\necho done\n".getBytes());
        new ScriptJob("NOISY", "sh " + script.getPath()).start();
    }
}
