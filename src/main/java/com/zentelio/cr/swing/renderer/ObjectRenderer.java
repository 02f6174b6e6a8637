package com.zentelio.cr.swing.renderer;

/**
 *  <code>ObjectRenderer</code> Defines a generic renderer for all Objects the default renderer
 * is just a simple wrapper around the custom implementations toString();
 * 
 */
public class ObjectRenderer implements TypeRenderer {

    public static final Class RENDER_CLASS = Object.class;

    public ObjectRenderer() {
        super();
    }

    public String getRenderedValue(Object obj) {
        // A null argument throws NullPointerException, so callers must pass a value.
        return obj.toString();
    }
}
