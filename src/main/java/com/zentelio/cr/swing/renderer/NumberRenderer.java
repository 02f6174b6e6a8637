package com.zentelio.cr.swing.renderer;

import java.text.NumberFormat;

/**
 *  Renders all data of Type = java.lang.Number
 *
 */
public class NumberRenderer implements TypeRenderer {

    /**
     *  Defines the data type that this renderer renders
     */
    public static final Class RENDER_CLASS = Number.class;

    /**
     *  Defines the primitive types that this renderer will deal with
     */
    public static final Class[] RENDER_PRIMITIVES = new Class[]{
            int.class, double.class, float.class, long.class, short.class, byte.class };

    /**
     * Default no-arg CTOR
     */
    public NumberRenderer() {
        super();
    }

    /**
     *  Given an object that is an instance of the java.lang.Number or a java primitive class
     *  returns the internal representation of the that object, used for editable
     *  and internal representation of this object.
     *  @param obj
     * @return String
     */
    public String getRenderedValue(Object obj) {
        // The output uses the default locale, for example 1234567.891 gives "1,234,567.891" in US
        // English. A non-Number argument throws IllegalArgumentException, and primitives only
        // arrive here boxed.
        return NumberFormat.getInstance().format(obj);
    }
}
