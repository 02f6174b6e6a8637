package com.zentelio.cr.swing.table;

import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;

/**
 *  Comparator implementation for comparing a set of rows for an IntrospectionTableModel
 *
 */
public class IntrospectionTableRowComparator implements Comparator {

    private BeanWrapper beanWrapper = null;
    private IntrospectionTableModel model = null;
    private SortCriteria[] sortCriteria = null;

    public IntrospectionTableRowComparator(BeanWrapper wrapper, IntrospectionTableModel model) {
        super();
        beanWrapper = wrapper;
        this.model = model;
    }


    public void setSortCriteria(SortCriteria[] criteria) {
        this.sortCriteria = criteria;
    }

    public SortCriteria[] getSortCriteria() {
        return this.sortCriteria;
    }

    /**
     * The criteria are applied in order. The first non-zero result decides, and it is negated for
     * a descending criterion.
     */
    public int compare(Object o1, Object o2) {

        // With no criteria, all rows compare equal, so a stable sort leaves them unchanged.
        if (sortCriteria == null) {
            return 0;
        }//end if

        String propName = null;
        Object c1 = null;
        Object c2 = null;
        int retVal = 0;

        try {
            for (int i = 0; i < sortCriteria.length; i++) {
                //TODO if NOT sortable, GO TO NEXT criteria
                propName = model.getColumn(sortCriteria[i].getColumnIndex()).getPropertyName();

                c1 = beanWrapper.getData(o1, propName);
                c2 = beanWrapper.getData(o2, propName);
                // A null value returns before the direction is applied, so descending order does
                // not move nulls.
                if (c1 == null && c2 == null) {
                    continue;
                }//end if
                if (c1 == null) {
                    return 1;
                }//end if
                if (c2 == null) {
                    return -1;
                }//end if

                if (c1 instanceof Comparable) {
                    retVal = ((Comparable)c1).compareTo(c2);
                }//end if
                else {
                    // Values that are not Comparable are compared as text, so "10" sorts before
                    // "9".
                    retVal = c1.toString().compareTo(c2.toString());
                }//end else

                if (retVal != 0) {
                    //Reverse dependent or independent sorting
                    retVal *= (sortCriteria[i].isAscending()) ? 1 : -1;
                    return retVal;
                }//end if
            }//end for

            return retVal;
        }//end try
        catch (IllegalAccessException iae) {
            // After a reflection failure, the result of the last completed criterion is returned,
            // which is normally 0.
            iae.printStackTrace();
        }//end catch
        catch (InvocationTargetException ite) {
            ite.printStackTrace();
        }//end catch

        //default
        return retVal;
    }//end

    //Only identical comparators are equal
    public boolean equals(Object obj) {
        // Only this same instance is equal to it.
        return (obj == this);
    }
}//end IntrospectionTableRowComparator
