/*
 * Maps a PosgDept to a value map under the keys "group" and "dept" and back, building on
 * DefaultObjectMarshaller; each subclass decides how the PosgDept instance is created.
 */
package com.zentelio.cr.rms;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts PosgDept objects to and from value maps.
 */
public abstract class PosgDeptMarshaller extends DefaultObjectMarshaller
{
    public static final String GROUP = "group";
    public static final String DEPT = "dept";

    public Map toValueObject( PosgDept posgDept )
    {
        Map valueObject = new HashMap(24);
        // The parent's returned map replaces the local one, and both keys are put afterwards,
        // overwriting any same-named entries.
        valueObject = super.toValueObject(valueObject, posgDept);
        valueObject.put(GROUP, posgDept.getGroup());
        valueObject.put(DEPT, posgDept.getDept());
        return valueObject;
    }

    public PosgDept toBusinessObject( Map valueObject )
    {
        PosgDept posgDept = createBusinessObjectInstance(valueObject);
        // A missing key sets the field to null, and a value that is not a String throws
        // ClassCastException.
        posgDept.doSetGroup((String) valueObject.get(GROUP));
        posgDept.doSetDept((String) valueObject.get(DEPT));
        return posgDept;
    }

    protected abstract PosgDept createBusinessObjectInstance( Map valueObject );
}
