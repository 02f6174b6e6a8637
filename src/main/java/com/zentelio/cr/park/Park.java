/*
 * Serializable record of a suspended transaction, with its id, park time, type, operator, comment
 * and removed flag. ParkFileServices fills one in, writes it to a file named from the type and
 * time, and reads it back on recall. The wrapped transaction is held as an Object and is only
 * unwrapped inside this package.
 */
package com.zentelio.cr.park;

import com.zentelio.cr.pos.Transaction;

import java.io.Serializable;
import java.util.Date;

/**
 * Park is a container class for a suspended sale, it contains fields
 * that describe the parked transaction
 */
public class Park implements Serializable {
	
	
	public Park (){
		
	}
	
	public void setId(String Id) {
		this.Id = Id;
	}
	
	public String getId() {
		return Id;
	}

	/**
	 * The cast holds because setParkedTransaction is the only writer and it takes a Transaction;
	 * it returns null if none was ever set.
	 */
	Transaction getTransaction() {
		return (Transaction)parkedTransaction;
	}
	
	public Date getParkDate() {
		return parkDate;
	}

	public void setParkDate(Date parkDate) {
		this.parkDate = parkDate;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	
	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setComment(String comment){
		this.comment = comment;
	}
	
	public String getComment(){
		return comment;
	}
	
	public boolean getRemovedFlag(){
		return removedFlag;
	}
	
	public void setRemovedFlag(boolean removedFlag){
		this.removedFlag = removedFlag;
	}
	
	/**
	 * The transaction must not be null, because its type is read at once; calling
	 * setTransactionType afterwards overrides the copied type.
	 */
	public void setParkedTransaction(Transaction parkedTransaction){
		this.parkedTransaction = parkedTransaction;
		this.setTransactionType(parkedTransaction.getTransactionType());
	}
	
	public static final int POS = 100;
	public static final int ALTERATIONS = 200;
	public static final int TRANSFER = 300;
	public static final int DRIVERSLOG = 400;
	
	private static final long serialVersionUID = 8514971146473254805L;	
	private String Id;
	private Date parkDate;
	private String transactionType;
	private String operatorName;
	private String comment;
	private boolean removedFlag = false;
	private Object parkedTransaction;
}
