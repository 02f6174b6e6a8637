package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * Tuning for one container process: how many instances the node monitor keeps, the java command
 * line arguments it starts them with, how often the container checks its components and records
 * vitals, and the tunings of the components it hosts. Stored as files/<env>/tuning/<name>.xml.
 */
public class ContainerTuning implements Serializable {
	static final long serialVersionUID = -2870447437437458317L;

	private String containerName;
	private int defaultInstanceCount = 1;
	private int hoursOfHistory = 4;
	private int minutesPauseVitals = 5;
	private int componentInstancePause = 30;
	private Vector commandLineArgs = new Vector();
	private Vector componentTunings = new Vector();
	private Vector instanceOverrides = new Vector();

	public ContainerTuning(String containerName) {
		this.containerName = containerName;
	}

	public String getContainerName() { return containerName; }
	public void doSetContainerName(String containerName) { this.containerName = containerName; }

	public int getDefaultInstanceCount() { return defaultInstanceCount; }
	public void setDefaultInstanceCount(int count) { this.defaultInstanceCount = count; }

	/**
	 * The count of the first override in effect at now, else the default count.
	 */
	public int getInstanceCount(Date now) {
		for (int i = 0; i < instanceOverrides.size(); i++) {
			InstanceOverride override = (InstanceOverride)instanceOverrides.get(i);
			if (override.isOverrideInEffect(now)) {
				return override.getInstanceCount();
			}
		}
		return defaultInstanceCount;
	}

	public int getHoursOfHistory() { return hoursOfHistory; }
	public void setHoursOfHistory(int hours) { this.hoursOfHistory = hours; }

	public int getMinutesPauseVitals() { return minutesPauseVitals; }
	public void setMinutesPauseVitals(int minutes) { this.minutesPauseVitals = minutes; }

	/**
	 * Seconds between two checks of the component counts.
	 */
	public int getComponentInstancePause() { return componentInstancePause; }
	public void setComponentInstancePause(int seconds) { this.componentInstancePause = seconds; }

	public String[] getCommandLineArgs() {
		return (String[])commandLineArgs.toArray(new String[commandLineArgs.size()]);
	}
	public void addCommandLineArg(String arg) { commandLineArgs.add(arg); }
	public void removeAllCommandLineArgs() { commandLineArgs.clear(); }

	public ComponentTuning[] getComponentTunings() {
		return (ComponentTuning[])componentTunings.toArray(new ComponentTuning[componentTunings.size()]);
	}
	public void addComponentTuning(ComponentTuning tuning) { componentTunings.add(tuning); }

	public InstanceOverride[] getInstanceOverrides() {
		return (InstanceOverride[])instanceOverrides.toArray(new InstanceOverride[instanceOverrides.size()]);
	}
	public void addInstanceOverride(InstanceOverride override) { instanceOverrides.add(override); }
}
