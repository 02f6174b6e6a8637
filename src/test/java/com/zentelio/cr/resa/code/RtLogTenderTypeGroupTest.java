/*
 * Passes the eleven listed tender type groups through a TreeSet and expects the same array back,
 * so their natural order matches the declared order; because a TreeSet drops elements that compare
 * equal, it also shows no two of them compare equal.
 */
package com.zentelio.cr.resa.code;

import static com.zentelio.cr.resa.code.RtLogTenderTypeGroup.*;
import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class RtLogTenderTypeGroupTest {

    @Test
    public void sortedGroupsKeepEveryGroupInDeclaredOrder() {
        RtLogTenderTypeGroup[] groups = {ERR, TERM, CASH, CHECK, CCARD, VOUCH, COUPON, MORDER, DCARD, DRIVEO, SOCASS};
        assertArrayEquals(groups, new TreeSet(Arrays.asList(groups)).toArray());
    }
}
