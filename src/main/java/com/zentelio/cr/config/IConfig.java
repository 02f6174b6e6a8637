/*
 * Single callback that receives a configuration event as an array of strings.
 */
package com.zentelio.cr.config;

public interface IConfig {
    void processConfigEvent(String[] cmdTxt);
}
