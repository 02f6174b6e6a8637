/*
 * Holds one employee identity or employment-eligibility document: its type code, number, issuer
 * and expiration date. The type code carries both a category and a description index, with three
 * bands of codes mapping onto three description arrays from FormConstants. setType admits only
 * codes inside a band, getTitle maps a code back to its text, and the isValidAs methods classify a
 * code by its band.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.business.BusinessObject;

import java.util.Date;

/**
 * IdentityDocument is a small data object that provides info
 * about an employees ID status.  These documents are required
 * to document citizenship, timed visas, etc.
 *
 * @todo Perform a REAL rule check on type.
 */

public class IdentityDocument extends BusinessObject implements FormConstants {

   /**
    * Band code, 0 up for documents serving both purposes, 1000 up for identity only, 2000 up for
    * employment only; it stays 0 if no type is ever set.
    */
   private int type;
   private String documentNumber = "";
   private String issuer = "";
   private Date expirationDate;

   public IdentityDocument() {
       super();
   }

   public IdentityDocument(int type ){

      super();
      setType(type);
   }

   public void setType(int type) {

      // A code is accepted only if, after removing its band offset, it indexes its description
      // array; for example 1003 is accepted when identityDescriptions has at least four entries,
      // otherwise the exception is thrown.
      if ( 
           -1 < type && type < identityAndEmploymentDescriptions.length ||
            999 < type && type < identityDescriptions.length + 1000    ||
           1999 < type && type < employmentDescriptions.length + 2000  )
           
         this.type = type;
      else
         throw new IndexOutOfBoundsException("Identity Document type is invalid.");
   }

   public int getType() { return type;  }

   public String getTitle(){

      // Subtracts the band offset to index the matching array, so 2001 returns
      // employmentDescriptions[1]; a code outside every band gives null.
      if ( -1 < type && type < identityAndEmploymentDescriptions.length )
         return identityAndEmploymentDescriptions[type];

      else if ( 999 < type && type < identityDescriptions.length + 1000 )
         return identityDescriptions[type-1000];

      else if ( 1999 < type && type < employmentDescriptions.length + 2000 )
         return employmentDescriptions[type-2000];

      else
         return null;
   }

   public void setDocumentNumber(String number) { documentNumber = number; }

   public String getDocumentNumber() { return documentNumber; }

   public void setIssuer(String issuer) { this.issuer = issuer; }

   public String getIssuer(){ return issuer; }

   public void setExpirationDate(Date expDate) { expirationDate = expDate; }

   public Date getExpirationDate() { return (expirationDate); }

   public boolean isValidAsBoth(){ return ( 0 <= type && type < 1000 ); }

   /**
    * Checks bands only, not array lengths: true for both-purpose and identity-only codes.
    */
   public boolean isValidAsIdentification(){ return ( 0 <= type && type < 2000 ); }

   public boolean isValidAsEmploymentEligibility(){

      return (( 0 <= type && type  < 1000 ) || ( 2000 <= type && type < 3000 ));
   }

   public static String[] getIdentityAndEmploymentDocumentDescriptions(){

      // Returns the shared array reference itself, not a copy, so a change made by one caller is
      // seen by all callers.
      return identityAndEmploymentDescriptions;
   }

   public static String[] getIdentityOnlyDocumentDescriptions(){

      return identityDescriptions;
   }

   public static String[] getEmploymentOnlyDocumentDescriptions(){

      return employmentDescriptions;
   }
}
