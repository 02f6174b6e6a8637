package com.zentelio.cr.util.schedule;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.util.StandardDateFormat;

import java.text.ParseException;

public class ConfigurableDelayBasedRepeatingSchedule extends DelayBasedRepeatingSchedule
    implements ConfigurableJobSchedule {
  static final long serialVersionUID = -3454457541995966675L;
  /**
   * OBJECT VARIABLES
   */
  private String startDateKey = "SCHEDULE_START_DATE";
  private String delayKey = "REPEAT_DELAY";

  /**
   * Init Config
   * @param config ConfigMgr
   * @throws Exception
   */
  public void initConfig(ConfigMgr config) throws Exception {

    //get the start time from the config
    //if not there default to current time
    String startDateString = config.getString(startDateKey);
    if (startDateString == null || "".equals(startDateString.trim())) {
      startTime = System.currentTimeMillis();
    } else {
      try {
        startTime = StandardDateFormat.parseUsingTimeFormat(startDateString).getTime();
      } catch (ParseException exp) {
        throw new Exception("Could not use start date from config. " +
            "Format of value for key \"" + startDateKey +
            "\" must be: "+StandardDateFormat.TIME.toPattern());
      }
    }
    //get the delay as a long
    Long longDelay = config.getLong(delayKey);
    if (longDelay != null) {
      delay = longDelay.longValue();
    } else {
      throw new Exception("Could not get delay from config. Value for key " +
          "\"" + delayKey + "\" not present or not a valid long.");
    }

  }

  /**
   * Get the Start Date Key
   * @return String
   */
  public String getStartDateKey() {
    return startDateKey;
  }

  /**
   * Set Start Date Key
   * @param startDateKey String
   */
  public void setStartDateKey(String startDateKey) {
    this.startDateKey = startDateKey;
  }

  /**
   * Get the Delay Key
   * @return String
   */
  public String getDelayKey() {
    return delayKey;
  }

  /**
   * Set Delay Key
   * @param delayKey String
   */
  public void setDelayKey(String delayKey) {
    this.delayKey = delayKey;
  }
}
