package com.zentelio.cr.rms.message;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.schedule.DelayBasedRepeatingSchedule;
import com.zentelio.cr.util.schedule.JobSchedule;
import com.zentelio.cr.util.schedule.ScheduledComponent;
import com.zentelio.cr.util.schedule.ScheduledJob;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;

/**
 * This is the service which contains the timed job to get xml from rms
 * and send it along to the pos service receiving side.  Any job
 * can be added to this component as long as it is implemented
 * as an instance of the Job interface.
 */
public class PosModsSenderComponent extends ScheduledComponent {

	public static final String DELAY_BETWEEN_JOB = "DELAY_BETWEEN_JOB";
	
	/**
	 * Constructor.  Adds the configured message job to this component,
	 * repeating it every DELAY_BETWEEN_JOB minutes.
	 */
	public PosModsSenderComponent(Properties props) throws RemoteException {
		super(props);
		this.init();
	}

	/**
	 * Adds the desired job(s) to this service.
	 */
	public void init() {		
		// create scheduled job or jobs
		ScheduledJob sj = new ScheduledJob();
		
		// add the job(s) to the scheduled job
		PosModsMessageJob job = new PosModsMessageJob();
		try {
			// The topic and XML service must be configured before scheduling. The job cannot send
			// without them, so any failure here ends the JVM.
			job.initConfig(this.getConfigManager());
		} catch ( Exception ex ) {
			LoggingServices.getCurrent().logMsg(this.getClass().getName(), "init", 
										"Unable to initialize message job configuration.",
										"See exception.", 1, ex);
			System.exit(-1);
		}

		// One minute is the fallback when the key is missing or cannot be read as an int.
		int delay = 1;
		try {
			delay = this.getConfigManager().getInt(DELAY_BETWEEN_JOB);
		}catch ( Exception ex ) {
			LoggingServices.getCurrent().logMsg(PosModsSenderComponent.class.getName(), "init",
				"Unable to get int value for key "+ DELAY_BETWEEN_JOB +".  Defaulting to 1 minute.", "Make sure config file has key " +DELAY_BETWEEN_JOB, 2, ex);
		}
		
		// Minutes are converted to milliseconds, so 5 becomes 300000. This is int arithmetic, so a
		// delay above 35791 overflows.
		JobSchedule js = new DelayBasedRepeatingSchedule(new Date(), delay * 60 * 1000);
				
		sj.setJob(job);
		sj.setJobSchedule(js);
			
		try {
			// On failure the error is only logged, and the component runs with no job scheduled.
			this.add(sj); // add the scheduled job to the service
		} catch (RemoteException ex) {
			LoggingServices.getCurrent().logMsg(PosModsSenderComponent.class.getName(), "init",
				"Unable to add message job to this component.", "Check persistence class specified in config file.", 2, ex);
		}
	}
}
