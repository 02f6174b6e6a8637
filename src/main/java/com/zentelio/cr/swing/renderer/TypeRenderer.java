package com.zentelio.cr.swing.renderer;

/**
 *  Interface implemented by Objects that render data.
 *
 */
public interface TypeRenderer {
    /**
     *  Given any Object, returns a String representation of that object for use inside
     *  a Cell (Most of the time), but more correctly it is an Object that knows how to render
     *  any other Object.
     *  @param obj
     * @return String
     */
    public String getRenderedValue(Object obj);
}
