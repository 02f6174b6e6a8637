package com.zentelio.cr.util;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Array;

/**
 * <p>Description: This class manipulates array objects as well as some other misc methods</p>
 */

public class ArrayTools {

  /**
   * The result takes array1's component type; an element of array2 not of that type makes
   * arraycopy throw ArrayStoreException.
   */
  public static Object[] joinArrays(Object[] array1, Object[] array2) {
	Class arrayClass = ArrayTools.getArrayClass(array1);
    Object newArray = null;
    newArray = Array.newInstance(arrayClass, array1.length + array2.length);
    System.arraycopy(array1,0,newArray,0,array1.length);
    System.arraycopy(array2,0,newArray,array1.length,array2.length);

    return (Object[])newArray;

  }


  /**
   * Strips "[L" and ";" from the class name, e.g. "[Ljava.lang.String;" gives "java.lang.String".
   * Nested arrays don't fit that form, so Object is returned instead.
   */
  public static Class getArrayClass(Object[] inArray) {
	  Class arrayClass = null;
    try {
      arrayClass = Class.forName(inArray.getClass().getName().substring(2,
                                                                        inArray.getClass().getName().length() - 1));
    }
    catch (Exception e) {
      System.out.println("error creating class object");
      System.out.println("   class name derived from: " +
                         inArray.getClass().getName());
      System.out.println("   class name trimmed to: " +
                         inArray.getClass().getName().substring(2,
          inArray.getClass().getName().length() - 1));
      System.out.println("e: " + e);
      Object object = new Object();
      return object.getClass();
    }

    return arrayClass;
  }

  /**
   * Matches by identity and drops every occurrence. With two matches the last slot stays null;
   * with none the input is returned. An empty input throws NegativeArraySizeException.
   */
  public static Object[] removeArrayItem(Object[] inArray, Object removeMe) {
	Class arrayClass = getArrayClass(inArray);
    boolean removeMeFound = false;
    Object newArray = null;
    int y = 0;
    newArray = Array.newInstance(arrayClass, inArray.length - 1);



    for (int x = 0; x < inArray.length; x++) {
      if (inArray[x] != removeMe) {
        // Guards the case where removeMe is absent, since the result has one slot fewer.
        if (y < ((Object[]) newArray).length) {
          ((Object[]) newArray)[y++] = inArray[x];
        }
      }
      else {
        removeMeFound = true;
      }
    }
    if (removeMeFound) {
      return (Object[])newArray;
    }
    else {
      System.out.println("removeArrayItem method #########  cannot remove object  ######");
      return inArray;
    }
  }

  /**
   * A null inArray throws inside the try, is caught, and yields a one-element array typed to
   * addMe's class. An empty array takes addMe's class. A non-empty array whose component class
   * cannot be instantiated is compared by that component class instead.
   */
  public static Object[] addArrayItem(Object[] inArray, Object addMe) {
    Object arrayObject = null;

    // create an instance of the current array's component class
    try {
      arrayObject = Class.forName(inArray.getClass().getName().substring(2,
          inArray.getClass().getName().length() - 1)).newInstance();
    }
    catch (Exception e) {
      System.out.println("error creating class object");
    }

    if (inArray == null) {
      Object newArray = Array.newInstance(addMe.getClass(), 1);

      ((Object[]) newArray)[0] = addMe;
      return (Object[])newArray;
    }
    else {
    	//specify type for array.  
    	//If inArray.length > 0, determine most general class of 2 object arrays
    	//  Else set type to addMe.getClass()
      Object newArray = Array.newInstance(
          (inArray.length > 0?leastSpecificClassOf(arrayObject, inArray, addMe):addMe.getClass()),
          inArray.length + 1);
      System.arraycopy(inArray, 0, newArray, 0, inArray.length);
      ((Object[]) newArray)[((Object[]) newArray).length - 1] = addMe;
      return (Object[])newArray;
    }
  }

  public static Object[] addArrayItem(Object[] inArray, Object addMe,
                                      int insertionPoint) {
    // A null array or an insertion point outside 0..length falls back to appending.
    if ( inArray != null &&
        (insertionPoint >= 0 && insertionPoint <= inArray.length)) {
      Object arrayObject = null;

      // create an instance of the current array's component class
      try {
        arrayObject = Class.forName(inArray.getClass().getName().substring(2,
            inArray.getClass().getName().length() - 1)).newInstance();
      }
      catch (Exception e) {
        System.out.println("error creating class object");
      }

      Object newArray = Array.newInstance(leastSpecificClassOf(arrayObject, inArray,
          addMe), inArray.length + 1);
      int x = 0;
      // y walks the new array and x the old one, e.g. [a,b] at point 1 gives [a,addMe,b].
      for (int y = 0; y < ((Object[]) newArray).length; y++) {

        if (y == insertionPoint) {
          ( (Object[]) newArray)[y] = addMe;
        }
        else {
          ( (Object[]) newArray)[y] = inArray[x++];
        }
      }
      return (Object[])newArray;
    }
    else {
      return addArrayItem(inArray, addMe);
    }

  }

  private static Class leastSpecificClassOf(Object arrayObject, Object[] inArray, Object addMe) {
    if (arrayObject != null) {
      return getLeastSpecificClass(arrayObject, addMe);
    }
    Class componentClass = inArray.getClass().getComponentType();
    if (addMe.getClass().isAssignableFrom(componentClass)) {
      return addMe.getClass();
    }
    // An unrelated addMe takes the nearest superclass that holds both, at worst Object.
    while (componentClass != null && !componentClass.isInstance(addMe)) {
      componentClass = componentClass.getSuperclass();
    }
    return componentClass == null ? Object.class : componentClass;
  }

  /**
   * Returns object2's class when object1 is that class or a subclass of it, else the nearest class
   * of object1's that object2 also is; e.g. a String and a plain Object give Object, and so do a
   * String and an Integer.
   */
  public static Class getLeastSpecificClass(Object object1, Object object2) {
	  Class leastSpecific = null;

    if (isKindOf(object1, object2.getClass().getName())) {
      leastSpecific = object2.getClass();
    }
    else {
      leastSpecific = object1.getClass();
      while (!leastSpecific.isInstance(object2)) {
        leastSpecific = leastSpecific.getSuperclass();
      }
    }
    return leastSpecific;
  }

  /**
   * Walks the superclass chain only, so interfaces never match; an unknown type name returns
   * false.
   */
  public static boolean isKindOf(Object obj, String type) {
    try {
      Class c = obj.getClass();
      Class tClass = Class.forName(type);
      while (c != null) {
        if (c == tClass) {
          return true;
        }
        c = c.getSuperclass();
      }
    }
    catch (ClassNotFoundException e) {
      System.out.println("class not found exception!");
      return false;
    }
    return false;
  }

  /**
   * Identity match; -1 when absent.
   */
  public static int findIndexOfComponent(Container container,
                                         Component component) {
    Component[] components = container.getComponents();

    for (int i = 0; i < components.length; i++) {
      if (components[i] == component) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Identity match; -1 when absent.
   */
  public static int findIndexOf(Object element, Object[] array) {
    for (int i = 0; i < array.length; i++) {
      if (element == array[i]) {
        return i;
      }
    }
    System.out.println("item was not found in array!");
    return -1;
  }
}
