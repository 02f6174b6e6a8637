/*
 * Interface fields are implicitly public, static and final, so every implementer shares this one
 * array. It holds 51 codes ordered by state name, with DC after DE.
 */
package com.zentelio.cr.newhire;

/**
 * The state codes NewHireInfo.setState accepts: the 50 states and DC.
 */
public interface INewHireConst {
    String[] stateList = {
        "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN",
        "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH",
        "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT",
        "VT", "VA", "WA", "WV", "WI", "WY"
    };
}
