package com.zentelio.cr.swing.renderer;

import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

/**
 *  Renders all data that is of Type = java.util.Date
 *
 */
public class DateRenderer implements TypeRenderer {

    /**
     *   Defines the data type that this renderer renders
     */
    public static final Class RENDER_CLASS = Date.class;

    private ResourceBundle res = ResourceManager.getResourceBundle();

    /**
     *  Default no arg Ctor
     */
    public DateRenderer() {
        super();
    }

    /**
     *  Determines the correct java.util.Date format string for rendering a Date.
     * @return String
     */
    public String getDateFormatString() {
        // The date pattern is read from the bundle under the key "MM-dd-yyyy", so each locale can
        // supply its own pattern for that key.
        return res.getString("MM-dd-yyyy");
    }

    /**
     *  Renders a java.util.Date into a String value
     *  @param obj  (java.util.Date value)
     * @return String
     */
    public String getRenderedValue(Object obj) {
        // A new SimpleDateFormat is made on every call, because that class is not thread safe. A
        // value that is not a Date throws ClassCastException.
        return new SimpleDateFormat(getDateFormatString()).format((Date)obj);
    }
}
