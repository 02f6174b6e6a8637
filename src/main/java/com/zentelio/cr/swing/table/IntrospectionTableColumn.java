package com.zentelio.cr.swing.table;

/**
 *  Defines a column for an IntrospectionTableModel
 *
 */
public class IntrospectionTableColumn {

    private boolean sortable = true;
    private boolean editable = true;
    /**
     * The model resolves this key in its ResourceBundle for the column heading. A missing key
     * throws MissingResourceException at that point.
     */
    private String resourceKey = null;
    /**
     * The name may be a dotted path such as "address.city", which BeanWrapper resolves one step at
     * a time.
     */
    private String propertyName = null;

    /**
     *  Construct a column using just a resource key and a property name. The column
     *  is by default editable and sortable.
     * @param resourceKey   The key used to lookup in the ResourceBundle
     * @param propertyName  The property name exposed via bean access getter/setter or is_ methods
     */
    public IntrospectionTableColumn(String resourceKey, String propertyName) {
        // The two-argument form makes the column both editable and sortable.
        this(resourceKey, propertyName, true, true);
    }

    /**
     *  Construct a column using just a resource key and a property name. The column
     *  editability and sortability is defined via the booleans passed in
     * @param resourceKey   The key used to lookup in the ResourceBundle
     * @param propertyName  The property name exposed via bean access getter/setter or is_ methods
     * @param editable      True if you want a column to allow editing
     * @param sortable      True if you want a column to be sortable
     */
    public IntrospectionTableColumn(String resourceKey, String propertyName, boolean editable, boolean sortable) {
        super();
        this.resourceKey = resourceKey;
        this.propertyName = propertyName;
        // In the four-argument constructor, editable comes before sortable, so swapping the two
        // booleans at a call site goes unnoticed by the compiler.
        this.editable = editable;
        this.sortable = sortable;
    }

    /**
     *  Returns the resource key used to lookup/resolve a ResourceBundle
     * @return resource key
     */
    public String getResourceKey() {
        return resourceKey;
    }

    /**
     *  Returns the property name for this column
     * @return property Name
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     *  Returns a flag if this column is editable
     * @return boolean
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     *  Returns a flag if this column is sortable
     * @return boolean
     */
    public boolean isSortable() {
        return sortable;
    }
}
