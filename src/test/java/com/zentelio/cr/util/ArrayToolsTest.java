package com.zentelio.cr.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArrayToolsTest {

    @Test
    public void anUnrelatedItemIsAddedInAnArrayOfTheirCommonClass() {
        // String can be made with no arguments, so its instance is compared with the new item.
        Object[] mixed = ArrayTools.addArrayItem(new String[] {"a"}, Integer.valueOf(1));
        assertEquals(Object[].class, mixed.getClass());
        assertArrayEquals(new Object[] {"a", 1}, mixed);
        // Integer cannot, so its class is compared.
        Object[] numbers = ArrayTools.addArrayItem(new Integer[] {1}, Long.valueOf(2), 0);
        assertEquals(Number[].class, numbers.getClass());
        assertArrayEquals(new Object[] {2L, 1}, numbers);
    }
}
