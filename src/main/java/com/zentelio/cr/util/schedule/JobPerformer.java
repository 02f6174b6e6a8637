package com.zentelio.cr.util.schedule;

public interface JobPerformer {
  public void perform(Job job) throws Throwable;
}//End of interface
