package com.zentelio.cr.forms;

// Interface for accessing form type definitions and help arrays
public interface FormConstants {

  // Static variables for the W-4 form
  public final static String formTypeW4 = "w4";
  /**
   * Each group of codes restarts at 0, so a number means something only within its field. For
   * example, 0 is SINGLE, CITIZEN, VACATION or FULL_TIME depending on the form.
   */
  public static final int SINGLE = 0;
  public static final int MARRIED = 1;
  public static final int MARRIED_BUT_SINGLE_WITHHOLDING = 2;

  // Static variables for the I-9 form
  public final static String formTypeI9 = "i9";
  public static final int CITIZEN = 0;
  public static final int PERMANENT_RESIDENT = 1;
  public static final int ALIEN = 2;

  // Static variables for the Vacation form
  public final static String formTypeVacationRequest = "vacationRequest";
  public static final int VACATION = 0;
  public static final int SICK_LEAVE = 1;
  public static final int PERSONAL_LEAVE = 2;
  /**
   * Entry order matches the leave codes: leaveTypes[SICK_LEAVE] is "Sick Leave". Adding a leave
   * code means adding its text at the same index.
   */
  public static final String leaveTypes[] = { "Vacation", "Sick Leave", "Personal Leave" };

  // Static variables for the Employment Application form
  public final static String formTypeEmploymentApplication = "employmentApplication";

  // Static variables for the Employment Reference form
  public final static String formTypeEmploymentReference = "employmentReference";

  // Static variables for the Related Employee form
  public final static String formTypeRelatedEmployee = "relatedEmployee";

  // Static variables for the Employment History form
  public final static String formTypeEmploymentHistory = "employmentHistory";
  public static final int FULL_TIME = 0;
  public static final int PART_TIME = 1;
  public static final int CONTRACT = 2;

  // Static variables for the I-9 form's IdentityDocument choice
  public final static String formTypeIdentityDocument = "identityDocument";
  /**
   * Chooses which IdentityDocument slot is meant: primary, secondary or rehire.
   */
  public static final int PRIMARY_IDENTIFICATION = 0;
  public static final int SECONDARY_IDENTIFICATION = 1;
  public static final int REHIRE_IDENTIFICATION = 2;
  // Static variables for PrimaryIdentity, SecondaryIdentity types
  public static final int US_PASSPORT = 0;
  /**
   * The primary codes 0–9 follow the order of identityAndEmploymentDescriptions, so US_PASSPORT 0
   * lines up with "US Passport" and 9 with the I-688B entry.
   */
  public static final int CERTIFICATE_CITIZENSHIP = 1;
  public static final int CERTIFICATE_NATURALIZATION = 2;
  public static final int FOREIGN_PASSPORT = 3;
  public static final int ALIEN_REGISTRATION = 4;
  public static final int TEMPORARY_RESIDENT_CARD = 5;
  public static final int EMPLOYMENT_AUTHORIZATION_CARD = 6;
  public static final int REENTRY_PERMIT = 7;
  public static final int REFUGEE_TRAVEL_DOCUMENT = 8;
  public static final int EMPLOYMENT_AUTHORIZATION_CARD_WITH_PHOTO = 9;
  // Static variables for SecondaryIdentity types
  public static final int DRIVERS_LICENSE = 1000;
  /**
   * Secondary codes start at 1000 and employment codes at 2000, so the three ranges never overlap.
   * A code alone tells which list it belongs to.
   */
  public static final int PHOTO_ID_CARD = 1001;
  public static final int SCHOOL_ID_CARD = 1002;
  public static final int VOTERS_REGISTRATION = 1003;
  public static final int US_MILITARY_ID = 1004;
  public static final int US_MILITARY_DRAFT_RECORD = 1005;
  public static final int US_MILITARY_DEPENDANT_ID = 1006;
  public static final int US_COAST_GUARD_MERCHANT_MARINER_CARD = 1007;
  public static final int NATIVE_AMERICAN_TRIBAL_DOCUMENT = 1008;
  public static final int CANADIAN_DRIVERS_LICENSE = 1009;
  public static final int SCHOOL_RECORD_OR_REPORT_CARD = 1010;
  public static final int MEDICAL_RECORD = 1011;
  public static final int NURSERY_SCHOOL_RECORD = 1012;
  // Static variables for the EmploymentIdentityDocument types
  public static final int SOCIAL_SECURITY_CARD = 2000;
  public static final int CERTIFICATE_OF_BIRTH_ABROAD = 2001;
  public static final int BIRTH_CERTIFICATE = 2002;
  public static final int NATIVE_AMERICAN_EMPLOYMENT_DOCUMENT = 2003;
  public static final int US_CITIZEN_ID_CARD = 2004;
  public static final int RESIDENT_CITIZEN_ID_CARD = 2005;
  public static final int INS_EMPLOYMENT_AUTHORIZATION_DOCUMENT = 2006;

  // Descriptive list of Identity and Employment Document Types
  public static final String identityAndEmploymentDescriptions[] =
  {
    "US Passport",                             // PrimaryIdentity
    "Certificate of Citizenship (N-560, N-561)", // PrimaryIdentity
    "Certificate of Naturalization (N-550, N-570)", // PrimaryIdentity
    "Foreign Passport",                        // PrimaryIdentity
    "Alien Registration Photo Card (I-151, I-551)", // PrimaryIdentity
    "Temporary Resident Card (I-688)",         // PrimaryIdentity
    "Employment Authorization Card (I-688A)",  // PrimaryIdentity
    "Re-Entry Permit (I-327)",                 // PrimaryIdentity
    "Refugee Travel Document (I-571)",         // PrimaryIdentity
    "Employment Authorization Photo ID (I-688B)", // PrimaryIdentity
  };
  /**
   * The 13 entries follow the secondary codes minus 1000. DRIVERS_LICENSE 1000 lines up with [0]
   * and NURSERY_SCHOOL_RECORD 1012 with [12].
   */
  public static final String identityDescriptions[] =
  {
    "Driver's License",                // SecondaryIdentity
    "Govt. Issued Photo ID Card",      // SecondaryIdentity
    "School ID Photo Card",            // SecondaryIdentity
    "Voter's Registration Card",       // SecondaryIdentity
    "US Military Card",                // SecondaryIdentity
    "US Military Draft Record",        // SecondaryIdentity
    "US Military Dependant's ID Card", // SecondaryIdentity
    "US Coast Guard Merchant Mariner Card", // SecondaryIdentity
    "Native American Tribal Document",  // SecondaryIdentity
    "Canadian Driver's License",       // SecondaryIdentity
    "School Record or Report Card",    // SecondaryIdentity
    "Medical Record",                  // SecondaryIdentity
    "Nursery School Record",           // SecondaryIdentity
  };
  /**
   * The 7 entries follow the employment codes minus 2000. SOCIAL_SECURITY_CARD 2000 lines up with
   * [0] and INS_EMPLOYMENT_AUTHORIZATION_DOCUMENT 2006 with [6].
   */
  public static final String employmentDescriptions[] =
  {
    "Social Security Card",            // EmploymentIdentity
    "Certificate of Birth Abroad (FS-545, DS-1350)", // EmploymentIdentity
    "Birth Certificate",               // EmploymentIdentity
    "Native American Tribal Document", // EmploymentIdentity
    "US Citizen Card (I-197)",         // EmploymentIdentity
    "Resident Citizen ID Card (I-179)", // EmploymentIdentity
    "INS Employment Document",         // EmploymentIdentity
  };


}
