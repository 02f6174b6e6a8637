package com.zentelio.cr.util.schedule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This <code>Scheduler</code> is used to run tasks or jobs on a recurring
 * basis. The jobs can be scheduled to run at any time given by their
 * <code>JobSchedule</code>.
 *
 * The scheduler wakes up at the first time and then every start delay
 * (by default 900000 milliseconds, 15 minutes) to process the jobs.
 *
 * In order to facilitate flexility in executing the tasks, the <code>Scheduler</code>
 * class uses a <code>JobPerformer</code> class that handles the execution
 * on the <code>Job</code> tasks. If no specific <code>JobPerformer</code> is set in the
 * scheduler, <code>ScheduledJobPerformer</code> is used by default.
 *
 * The <code>daemon</code> flag decides whether the schedule thread runs as a
 * daemon thread. When <code>stopWhenEmpty</code> is set, the
 * <code>Scheduler</code> stops processing when the job list is empty.
 *
 */
public class Scheduler {

	private ScheduleThread scheduleThread;
	private HashMap jobs;
	protected boolean daemon;
	protected Date firstTime = null;
	protected long startDelay = 900000; // default, 900,000 is 15 minutes in milliseconds
	private boolean stopWhenEmpty = false; // keep running when empty by default
	private JobPerformer jobPerformer  = null;



	public Scheduler() {
		this(false); // not daemon by default
	}

	public Scheduler(boolean daemon) {
		// initialize the object
		this.daemon = daemon;
		this.jobs = new HashMap();
		this.jobPerformer = new ScheduledJobPerformer();
	}



	public void setJobPerformer(JobPerformer jobPerformer) {
		this.jobPerformer = jobPerformer;
		if (jobPerformer == null)
			this.jobPerformer = new ScheduledJobPerformer();
	}



	public JobPerformer getJobPerformer() {
		return jobPerformer;
	}



	public void schedule(Job job, JobSchedule schedule) {
		ScheduleEntry entry = new ScheduleEntry(job, schedule);
		synchronized (jobs) {
			jobs.put(entry.getName(), entry);
		}
	}



	public void remove(Job job) {
		remove(job.getName());
	}



	public void remove(String name) {
		synchronized (jobs) {
			jobs.remove(name);
		}
		runStopCheck();
	}



	public void setStopWhenEmpty(boolean stopWhenEmpty) {
		this.stopWhenEmpty = stopWhenEmpty;
		runStopCheck();
	}



	public boolean getStopWhenEmpty() {
		return stopWhenEmpty;
	}



	public void stop() {
		if (scheduleThread == null) {
			return;
		}
		scheduleThread.interrupt();
		// Let thread dereference itself
		scheduleThread = null;
	}



	public void start() {
		// do not bother starting the schedule if the thread exists
		if (scheduleThread != null) {
			return;
		}
		// if we should stop when empty and if the list is empty, do not start
		if (stopWhenEmpty && jobs.isEmpty()) {
			return;
		}

		// create the thread if it is null
		scheduleThread = new ScheduleThread(this);
		scheduleThread.setDaemon(this.daemon);
		scheduleThread.start();
	}



	public boolean isStarted() {
		return !isStopped();
	}



	public boolean isStopped() {
		return scheduleThread == null;
	}



	public Date getFirstTime() {
		return firstTime;
	}



	public void setFirstTime(Date firstTime) {
		this.firstTime = firstTime;
	}



	public synchronized long getStartDelay() {
		return startDelay;
	}



	public synchronized void setStartDelay(long startDelay) {
		this.startDelay = startDelay;
	}



	private void runStopCheck() {
		// stop if we should stop when empty, the thread exists, and the list is empty
		if (stopWhenEmpty && scheduleThread != null && jobs.isEmpty()) {
			stop();
		}
	}



	private static class ScheduleThread extends Thread {

		private long previousWakeTime = 0;
		private long nextWakeTime = -1;
		private ArrayList executionQueue = new ArrayList();
		private Scheduler scheduler = null;



		public ScheduleThread(Scheduler scheduler) {
			super();
			setName("Schedule Thread");
			this.scheduler = scheduler;
			Date firstTime = scheduler.getFirstTime();
			nextWakeTime = (firstTime != null) ? firstTime.getTime() : System.currentTimeMillis();
			// The first wake runs the jobs due in the start delay before it, not every job since
			// 1970. Started a start delay or more after its first time, it runs only the jobs due
			// from its start on, from its next wake time.
			previousWakeTime = nextWakeTime - scheduler.getStartDelay();
			long now = System.currentTimeMillis();
			if (nextWakeTime + scheduler.getStartDelay() <= now) {
				previousWakeTime = now;
				while (nextWakeTime <= now) {
					nextWakeTime += scheduler.getStartDelay();
				}
			}
		}



		public void run() {
			try {
				while (!isInterrupted()) {
					while (nextWakeTime == -1 && !isInterrupted()) {
						sleep(1000L);
					}
					sleepUntilNextWakeTime();
					updateExecutionQueue();
					runJobs();
					setUpForNextWakeTime();
				}

			} catch (InterruptedException ie) {
				/* ignore it; the thread has ended now */
			} finally {
				executionQueue.clear();
				scheduler = null;
			}
		}



		/**
		 * Sleep until the next wake time
		 */
		private void sleepUntilNextWakeTime() throws InterruptedException {
			long now = System.currentTimeMillis();
			while (now < nextWakeTime) {
				sleep(nextWakeTime - now);
				now = System.currentTimeMillis();
			}
		}



		private void updateExecutionQueue() {
			synchronized (scheduler.jobs) {
				Collection scheduleEntryCollection = scheduler.jobs.values();
				Iterator scheduleEntryIter = scheduleEntryCollection.iterator();
				while (scheduleEntryIter.hasNext()) {
					ScheduleEntry scheduleEntry = (ScheduleEntry) scheduleEntryIter.next();
					JobSchedule schedule = scheduleEntry.getSchedule();

					if (schedule.getNextScheduledTime(previousWakeTime) <= nextWakeTime) {
						executionQueue.add(scheduleEntry.getJob());
					}
				}
			}
		}



		private void runJobs() {
			for (int index=0; index < executionQueue.size(); index++) {
				Job job = (Job) executionQueue.get(index);

				try {
					scheduler.getJobPerformer().perform(job);
				} catch (Throwable t) {
					/* prevent it from getting out of hand and protect
						 the thread from an unhandled throwable */
					t.printStackTrace();
				}
			}

			// clear the queue for next time
			executionQueue.clear();
		}



		private void setUpForNextWakeTime() {
			previousWakeTime = nextWakeTime;

			long now = System.currentTimeMillis();
			while (nextWakeTime <= now) {
				nextWakeTime += scheduler.getStartDelay();
			}

			// remove all entries that are finished by iterating over a copy of the schedule
			HashMap jobsCopy;
			synchronized (scheduler.jobs) {
				jobsCopy = (HashMap) scheduler.jobs.clone();
			}
			Collection scheduleEntryCollection = jobsCopy.values();
			Iterator scheduleEntryIter = scheduleEntryCollection.iterator();
			while (scheduleEntryIter.hasNext()) {
				ScheduleEntry scheduleEntry = (ScheduleEntry) scheduleEntryIter.next();
				JobSchedule schedule = scheduleEntry.getSchedule();

				if (schedule.isFinished()) {
					scheduler.remove(scheduleEntry.getName());
				}
			}
		}

	}



	private static class ScheduleEntry {

		private Job job;
		private JobSchedule schedule;



		public ScheduleEntry(Job job, JobSchedule schedule) {
			this.job = job;
			this.schedule = schedule;
		}



		public Job getJob() {
			return job;
		}



		public JobSchedule getSchedule() {
			return schedule;
		}



		public String getName() {
			return job.getName();
		}
	}



	private class ScheduledJobPerformer implements JobPerformer {

		public void perform(Job job) throws Throwable {

			try {
				job.start();
			} catch (Throwable t) {
				// print a message since the stack trace is printed by the thread above
				System.err.println("com.zentelio.cr.util.Scheduler.SchedulerThread.ScheduledJobPerformer.runJobs() : " +
													 "Problem with job " + job.getName() + "Dumping Throwable stack trace.");
				// rethrow the throwable
				throw t;
			}
		}
	}


}
