package com.zentelio.cr.util;

import java.lang.reflect.Method;
import java.util.Vector;

public class ObjectChangeLister
{

	private Object beforeObject;
	private Object afterObject;


/**
 * Default constructor
 */
 public ObjectChangeLister()
 {
 }

/**
 * Constructor
 * @parameters the two objects to be compared
 */
 public ObjectChangeLister(Object beforeObject, Object afterObject)
 {
 this.beforeObject=beforeObject;
 this.afterObject=afterObject;
 }

/**
 * Creates an arry of ChangedAttribute objects based on differences between this._beforeObject
 * and this._afterObject.  Only public getters without parameters are tested.
 * Note that invoking "equals" on the attributes of the two objects must return true to be considered
 * unchanged.  If the the Class of the two objects, or their Class members, do not implement the
 * "equals" method correctly you will get unchanged attributes listed in the results.
 * @return the array of differences, or null if an object is missing or the classes differ.
 */
 public ChangedAttribute[] getNamedDifferences()
{
    if(beforeObject==null || afterObject==null)
    {
    return null;
    }
    if(!beforeObject.getClass().equals(afterObject.getClass()))
    {
    System.out.println("ObjectChangeLister was asked to compare two objects of different classes, returning null");
    return null;
    }
    Vector vChangedAttributes = new Vector();

    Method[] objectMethods = beforeObject.getClass().getMethods();

    for (int i=0;i<objectMethods.length;i++)
    {
        // Only consider methods whose name starts with "get" followed by more characters,
        // that have a return type and take no parameters
        if( objectMethods[i].getName().length() > 3                     // uniqueness filter
             && objectMethods[i].getName().substring(0,3).equals("get") // uniqueness filter
             && objectMethods[i].getReturnType() != null                // object filter
             && objectMethods[i].getParameterTypes().length == 0 )      // object filter (get method has no parameters)
        {
        Object beforeAttribute = null;
        Object afterAttribute = null;
            try
            {
                // invoke the getter method on each object
                beforeAttribute = objectMethods[i].invoke(beforeObject,null);
                afterAttribute = objectMethods[i].invoke(afterObject,null);
                // if both attributes are null they are considered unchanged
                if(beforeAttribute != null || afterAttribute != null)
                {
                    // and if only one of the attributes is null, they are different
                    if(     ((beforeAttribute == null && afterAttribute != null)
                           ||(beforeAttribute != null && afterAttribute == null)) ||
                    // or if the attributes are both not null but they are not equal
                            !beforeAttribute.equals(afterAttribute) )
                    {
                        vChangedAttributes.add(new ChangedAttribute(objectMethods[i].getName().substring(3),beforeAttribute,afterAttribute));
                    }
                }
            }
            // failures while invoking a getter or comparing are logged and the attribute is skipped
            catch (Exception e)
            {
            System.out.println("ObjectChangeLister encountered exception upon invocation of method: "+objectMethods[i].getName());
            System.out.println(e);
            }
        }
    }
    return (ChangedAttribute[])vChangedAttributes.toArray(new ChangedAttribute[vChangedAttributes.size()]);
}
}
