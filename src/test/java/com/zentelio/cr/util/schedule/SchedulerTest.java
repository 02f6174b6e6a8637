package com.zentelio.cr.util.schedule;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class SchedulerTest {

    @Test
    public void aSchedulerStartedAfterItsFirstTimeRunsNoJobWhoseTimeHasPassed() throws Exception {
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
            scheduler.schedule(job, new HourBasedRepeatingSchedule(new Date(hourAgo), 1));
            scheduler.start();
            Thread.sleep(1000);
            scheduler.stop();
        }
        assertEquals(0, runs[0]);
    }
}
