package com.zentelio.cr.util.schedule;

public interface Job {
  /**
   * Gets the job name, which should be unique.
   *
   * @return the job name.
   */
  String getName();

  /**
   * Starts the job.
   */
  void start();
}
