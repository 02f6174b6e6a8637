/*
 * Builds and registers a single repeating job at construction time: the constructor calls init
 * once super(props) has returned, and init creates a PosgDeptMessageJob, configures it from this
 * component's config manager, and reads the run interval. A job that cannot be configured ends the
 * process, while a missing interval falls back to one minute. The schedule starts now and repeats
 * by delay, and it is attached to the job before the job is added. Failure to add is only logged,
 * so the component keeps running with nothing scheduled.
 */
package com.zentelio.cr.rms.message;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.schedule.DelayBasedRepeatingSchedule;
import com.zentelio.cr.util.schedule.JobSchedule;
import com.zentelio.cr.util.schedule.ScheduledComponent;
import com.zentelio.cr.util.schedule.ScheduledJob;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;

public class PosgSenderComponent extends ScheduledComponent {
    public static final String DELAY_BETWEEN_JOB = "DELAY_BETWEEN_JOB";
    /**
     * Constructor
     * @param props Properties
     */
    public PosgSenderComponent(Properties props) throws RemoteException {
        super(props);
        init();
    }

    public void init() {
        ScheduledJob scheduledJob = new ScheduledJob();
        PosgDeptMessageJob messageJob = new PosgDeptMessageJob();
        try {
            messageJob.initConfig(getConfigManager());
        } catch (Exception ex) {
            LoggingServices.getCurrent().logMsg(
                    getClass().getName(),
                    "init",
                    "Unable to initialize message job configuration.",
                    "See exception.",
                    1,
                    ex);
            // With no usable topic, XML service or download service, there is nothing to schedule,
            // so the whole JVM exits rather than running an idle component.
            System.exit(-1);
        }

        // Kept when getInt throws, so the job then runs every minute.
        int delay = 1;
        try {
            delay = getConfigManager().getInt(DELAY_BETWEEN_JOB);
        } catch (Exception ex) {
            LoggingServices.getCurrent().logMsg(
                    PosgSenderComponent.class.getName(),
                    "init",
                    "Unable to get int value for key " + DELAY_BETWEEN_JOB + ".  Defaulting to 1 minute.",
                    "Make sure config file has key " + DELAY_BETWEEN_JOB,
                    2,
                    ex);
        }
        // delay between runs is configured in minutes
        JobSchedule jobSchedule = new DelayBasedRepeatingSchedule(new Date(), delay * 60 * 1000);
        // The schedule above converts minutes to milliseconds in int arithmetic, e.g. a delay of 5
        // gives 5 * 60 * 1000 = 300000 ms between runs, with the first run due at construction
        // time.
        scheduledJob.setJob(messageJob);
        scheduledJob.setJobSchedule(jobSchedule);
        try {
            // A RemoteException here is logged at level 2 and not rethrown, so construction still
            // succeeds without the job.
            add(scheduledJob);
        } catch (RemoteException ex) {
            LoggingServices.getCurrent().logMsg(
                    PosgSenderComponent.class.getName(),
                    "init",
                    "Unable to add message job to this component.",
                    "Check persistence class specified in config file.",
                    2,
                    ex);
        }
    }
}
