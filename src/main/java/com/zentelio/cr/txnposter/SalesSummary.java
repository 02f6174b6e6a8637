/*
 * Holds one sales summary record: an id, a date, item, employee, store and register ids, a total
 * amount and a total quantity. They default to empty strings, the time of construction, a zero
 * currency amount and zero. Each public setter forwards to a matching doSet method that assigns
 * the field directly; the id has only doSetId. The quantity can be set from a Long, long or int,
 * and the primitive forms box the value and take the Long path.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

import java.util.Date;

public class SalesSummary extends BusinessObject {
    private String id = "";
    /**
     * Defaults to the moment this object is created, not to any transaction date.
     */
    private java.util.Date date = new java.util.Date();
    private String itemId = "";
    private String employeeId = "";
    private String storeId = "";
    private com.zentelio.cr.currency.ArmCurrency totalAmount = new com.zentelio.cr.currency.ArmCurrency((double) 0);
    private String registerId = "";
    /**
     * Boxed and starting at zero; setTotalQuantity(Long) stores null as given, so getTotalQuantity
     * can return null.
     */
    private Long totalQuantity = new Long(0);

    public String getId() {
        return id;
    }

    public void doSetId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        doSetDate(date);
    }

    public void doSetDate(Date date) {
        this.date = date;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        doSetItemId(itemId);
    }

    public void doSetItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        doSetEmployeeId(employeeId);
    }

    public void doSetEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        doSetStoreId(storeId);
    }

    public void doSetStoreId(String storeId) {
        this.storeId = storeId;
    }

    public ArmCurrency getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(ArmCurrency totalAmount) {
        doSetTotalAmount(totalAmount);
    }

    public void doSetTotalAmount(ArmCurrency totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        doSetRegisterId(registerId);
    }

    public void doSetRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public Long getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Long totalQuantity) {
        doSetTotalQuantity(totalQuantity);
    }

    public void setTotalQuantity(long totalQuantity) {
        setTotalQuantity(new Long(totalQuantity));
    }

    /**
     * The int widens to long for the Long constructor, so setTotalQuantity(5) stores Long 5
     * through the same path as the other overloads.
     */
    public void setTotalQuantity(int totalQuantity) {
        setTotalQuantity(new Long(totalQuantity));
    }

    public void doSetTotalQuantity(Long totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
