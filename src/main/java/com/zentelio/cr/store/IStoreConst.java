/*
 * Integer codes, 0 through 4, for kinds of store location.
 */
package com.zentelio.cr.store;

public interface IStoreConst {
    int STORE = 0;
    int WAREHOUSE = 1;
    int HUB = 2;
    int OUTLET = 3;
    int CATALOG = 4;
}
