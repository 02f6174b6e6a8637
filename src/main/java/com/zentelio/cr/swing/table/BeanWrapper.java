package com.zentelio.cr.swing.table;

import com.zentelio.cr.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 *  Wraps a Bean or any other Class that has java.lang.reflect.Method object that
 *  may be retrieved by a "name" (property). So this class performs along the lines
 *  of a java.beans.BeanBox or java.beans.Introspector.
 *
 */

public class BeanWrapper {

    //Map of java.lang.reflect.Method
    private Map readMethods = null;
    //Map of java.lang.reflect.Method
    private Map writeMethods = null;

    //Type that is wrapped by this instance of BeanWrapper
    private Class beanClass = null;

    //Collection of other BeanWrapper objects for inherently 
    //contained object types
    private Map containedWrappers = null;

    private static final String GET_PREFIX = "get";
    private static final String IS_PREFIX = "is";
    private static final String SET_PREFIX = "set";

    private static final String PROPERTY_SEPARATOR = ".";

    private static final String INDEXED_BEGIN = "[";
    private static final String INDEXED_END = "]";

    /**
     *  <code>BeanWrapper</code> CTOR takes a Class to be wrapped
     * */
    public BeanWrapper(Class beanClass) {
        super();
        Trace.out("************************** BeanWrapper CTOR for type: " + beanClass.getName());
        this.beanClass = beanClass;
        readMethods = new HashMap();
        writeMethods = new HashMap();
        containedWrappers = new HashMap();
        initMethodMaps();
    }

    /**
     * Maps property names to public methods, inherited ones included. For example getFirstName and
     * isActive become the read properties "firstName" and "active", and setFirstName becomes a
     * write property. When two methods map to the same name, the later one in getMethods order
     * replaces the earlier.
     */
    private void initMethodMaps() {
        readMethods.clear();
        writeMethods.clear();

        // getMethods returns only public methods, so Object.getClass also appears here as the read
        // property "class".
        Method[] allMethods = beanClass.getMethods();
        String methodName = null;

        //offset required for changing capitalization of the first
        //character of properties.
        int offset = -1;
        for (int i = 0; i < allMethods.length; i++) {

            methodName = allMethods[i].getName();

            //get METHODS
            if (methodName.startsWith(GET_PREFIX) && methodName.length() > GET_PREFIX.length() && ((allMethods[i].getParameterTypes().length == 0) || ((allMethods[i].getParameterTypes().length == 1) && (allMethods[i].getParameterTypes()[0].equals(int.class))))) {
                //offset for capitalization change
                offset = GET_PREFIX.length();
                // Only the first letter after the prefix is lowercased, so "getURL" maps to "uRL".
                readMethods.put(methodName.substring(offset, offset + 1).toLowerCase() + methodName.substring(offset + 1), allMethods[i]);
            }//end if

            //is METHODS
            if (methodName.startsWith(IS_PREFIX) && methodName.length() > IS_PREFIX.length() && ((allMethods[i].getParameterTypes().length == 0) || ((allMethods[i].getParameterTypes().length == 1) && (allMethods[i].getParameterTypes()[0].equals(int.class))))) {
                //offset for capitalization change
                offset = IS_PREFIX.length();
                readMethods.put(methodName.substring(offset, offset + 1).toLowerCase() + methodName.substring(offset + 1), allMethods[i]);
            }//end if

            //set METHODS
            if (methodName.startsWith(SET_PREFIX) && methodName.length() > SET_PREFIX.length() && ((allMethods[i].getParameterTypes().length == 1) || ((allMethods[i].getParameterTypes().length == 2) && (allMethods[i].getParameterTypes()[0].equals(int.class))))) {
                //offset for capitalization change
                offset = SET_PREFIX.length();
                writeMethods.put(methodName.substring(offset, offset + 1).toLowerCase() + methodName.substring(offset + 1), allMethods[i]);
            }//end if
        }//end for
    }//end initMethodMaps

    /**
     * The wrapped class and its subclasses use this wrapper. Any other class gets a wrapper that
     * is created on first use and cached here, so its methods are scanned only once per owning
     * wrapper.
     */
    private BeanWrapper getWrapper(Class cls) {
        BeanWrapper retVal = null;
        if (beanClass.isAssignableFrom(cls)) {
            retVal = this;
        } else {
            retVal = (BeanWrapper)containedWrappers.get(cls);
            if (retVal == null) {
                System.out.println("about to create a new wrapper for type::::::::::::::::::: " + cls.getName());
                retVal = new BeanWrapper(cls);
                containedWrappers.put(cls, retVal);
            }
        }
        return retVal;
    }

    private Object getDataInternal(Object actor, String propertyName)
 throws
            IllegalAccessException,
            InvocationTargetException {
        // The wrapper is chosen by the runtime class of the actor, not by a declared return type.
        BeanWrapper wrapper = getWrapper(actor.getClass());

        // An unknown property name gives a null read method, and the invoke call then throws
        // NullPointerException.
        Object retVal = null;
        //CALLED ON ALL DATA
        Method readMethod = wrapper.getReadMethod(propertyName);
        if (readMethod.getParameterTypes().length == 1) {
            int begin = propertyName.indexOf(INDEXED_BEGIN);
            int end = propertyName.indexOf(INDEXED_END, begin);
            retVal = readMethod.invoke(actor, new Object[] {Integer.valueOf(propertyName.substring(begin + 1, end).trim())});
        } else {
            retVal = readMethod.invoke(actor, null);
        }
        return retVal;
    }

    private StringTokenizer getTokens(String propertyName) {
        // "address.city" splits into "address" and "city". An empty string gives no tokens.
        return new StringTokenizer(propertyName, PROPERTY_SEPARATOR);
    }

    /**
     *  Gets the type of the "property"
     * param the property [expression]
     * param [property] the property name
     * return Class the type of the data for that property
     * */
    public Class getDataType(String propertyName) {
        // Follows declared return types, so "address.city" yields the return type of getCity on
        // the type returned by getAddress. An empty path returns beanClass itself.
        Class retVal = beanClass;
        StringTokenizer st = getTokens(propertyName);
        while (st.hasMoreTokens()) {
            retVal = getWrapper(retVal).getReadMethod(st.nextToken()).getReturnType();
        }//end while
        return retVal;
    }

    /**
     *  Given a bean (or actor) and a property, this method will "get" the data from
     *  the object returned from the invocation of the read method.
     * param [actor]  the data to get data from
     * param the property [expression]
     * return the data (value)
     * throws IllegalAccessException required for invoking a java.lang.reflect.Method
     * throws InvocationTargetException required for invoking a java.lang.reflect.Method
     * */
    public Object getData(Object actor, String propertyName) throws IllegalAccessException, InvocationTargetException {

        // An empty path returns the actor itself. A null at any step ends the walk, so with a null
        // address "address.city" gives null instead of throwing.
        Object retVal = actor;
        StringTokenizer st = getTokens(propertyName);
        while (st.hasMoreTokens()) {
            retVal = getDataInternal(retVal, st.nextToken());
            //INTENTIONALLY swallowing null error
            if (retVal == null) {
                break;
            }
        }//end while
        return retVal;
    }//end getData

    private String getRealPropertyName(String propertyName) {
        // "items[2]" is looked up as "items", and the index part is dropped. A name that starts
        // with "[" is kept whole.
        if (propertyName.indexOf(INDEXED_BEGIN) > 0) {
            return propertyName.substring(0, propertyName.indexOf(INDEXED_BEGIN));
        }
        //ASSERT SHOULD be EQUIVALENT
        else {
            return propertyName;
        }
    }//end getRealPropertyName

    /**
     *  Gets the getter method for the property, if not found returns null
     * param the property
     * return java.lang.reflect.Method
     *
     */
    public Method getReadMethod(String propertyName) {
        return (Method)readMethods.get(getRealPropertyName(propertyName));
    }//end getReadMethod

    /**
     *  Gets the setter method for property, if not found, returns null
     * param the property
     * return java.lang.reflect.Method
     *
     */
    public Method getWriteMethod(String propertyName) {
        return (Method)writeMethods.get(getRealPropertyName(propertyName));
    }//end getWriteMethod

    /**
     *  Checks to see if the Wrapped class has a getter method associated to the property
     * param [property]
     * return boolean
     * */
    public boolean containsReadMethod(String propertyName) {
        return readMethods.containsKey(getRealPropertyName(propertyName));
    }

    /**
     *  Checks to see if the Wrapped class has a setter method associated to the property
     * param [property]
     * return boolean
     * */
    public boolean containsWriteMethod(String propertyName) {
        return writeMethods.containsKey(getRealPropertyName(propertyName));
    }
}//end BeanWrapper
