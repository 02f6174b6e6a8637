/*
 * Defines the detailed tender types as shared RtLogTenderTypeId constants and ties each one to an
 * RtLogTenderTypeGroup, giving a two-level classification. The sequence number is the tender code
 * itself, also stored as its decimal string name, so the inherited compareTo orders tenders by
 * code. The thousands digit of each code follows its group: 3000 to 3120 are all CCARD, while 7000
 * and 7010 are SOCASS. Callers read the group through getHighLevelGroup and the numeric code as an
 * Integer through getLowLevelTypeId.
 */
package com.zentelio.cr.resa.code;

/**  Retek Log Tender Detail Tendertype Codes
 */
public class RtLogTenderTypeId extends RtLogCode {

	/**
	 * Each constant refers to a group constant, so the JVM initializes RtLogTenderTypeGroup before
	 * these fields are set; because that class does not refer back to this one, the declared
	 * constants never hold a null group.
	 */
	public static final RtLogTenderTypeId CASH = new RtLogTenderTypeId(1000, "1000", "Cash - primary currency", RtLogTenderTypeGroup.CASH);
	public static final RtLogTenderTypeId PERSONAL_CHECK = new RtLogTenderTypeId(2000, "2000", "Personal Check", RtLogTenderTypeGroup.CHECK);
	public static final RtLogTenderTypeId CASHIER_CHECK = new RtLogTenderTypeId(2010, "2010", "Cashier Check", RtLogTenderTypeGroup.CHECK);
	public static final RtLogTenderTypeId TRAVELERS_CHECK = new RtLogTenderTypeId(2020, "2020", "Traveler Check", RtLogTenderTypeGroup.CHECK);
	public static final RtLogTenderTypeId ELECTRONIC_CHECK = new RtLogTenderTypeId(2030, "2030", "Electronic Check", RtLogTenderTypeGroup.CHECK);
	public static final RtLogTenderTypeId VISA = new RtLogTenderTypeId(3000, "3000", "Visa", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId MASTERCARD = new RtLogTenderTypeId(3010, "3010", "Mastercard", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId AMERICAN_EXPRESS = new RtLogTenderTypeId(3020, "3020", "American Express", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId DISCOVER = new RtLogTenderTypeId(3030, "3030", "Discover", RtLogTenderTypeGroup.CCARD);
	/**
	 * Codes within a group mostly step by 10, but entries such as 3045 and 3049 sit between steps;
	 * compareTo still orders them, since DINERS_CLUB_ANC against DINERS_CLUB_NNA gives 3049 - 3045
	 * = 4.
	 */
	public static final RtLogTenderTypeId DINERS_CLUB_NA = new RtLogTenderTypeId(3040, "3040", "Diners Club - N. America", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId DINERS_CLUB_NNA = new RtLogTenderTypeId(3045, "3045", "Diners Club - Non-N. America", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId DINERS_CLUB_ANC = new RtLogTenderTypeId(3049, "3049", "Diners Club - Ancillary", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId WEX = new RtLogTenderTypeId(3050, "3050", "WEX", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId VOYAGEUR = new RtLogTenderTypeId(3060, "3060", "Voyageur", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId UNOCAL = new RtLogTenderTypeId(3070, "3070", "Unocal", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId ENROUTE = new RtLogTenderTypeId(3080, "3080", "enRoute", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId JAPANESE_CREDIT = new RtLogTenderTypeId(3090, "3090", "Japanese Credit Bureau", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId AUSTRALIAN_BANK = new RtLogTenderTypeId(3100, "3100", "Australian Bank Card", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId CARTE_BLANCHE_NA = new RtLogTenderTypeId(3110, "3110", "Carte Blanche - N. America", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId CARTE_BLANCHE_NNA = new RtLogTenderTypeId(3115, "3115", "Carte Blanche - Non-N. America", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId HOUSE_CARD = new RtLogTenderTypeId(3120, "3120", "House Card", RtLogTenderTypeGroup.CCARD);
	public static final RtLogTenderTypeId CREDIT_VOUCHER = new RtLogTenderTypeId(4000, "4000", "Credit Voucher", RtLogTenderTypeGroup.VOUCH);
	public static final RtLogTenderTypeId MANUAL_CREDIT = new RtLogTenderTypeId(4010, "4010", "Manual Credit", RtLogTenderTypeGroup.VOUCH);
	public static final RtLogTenderTypeId MANUAL_IMPRINT = new RtLogTenderTypeId(4020, "4020", "Manual Imprint", RtLogTenderTypeGroup.VOUCH);
	public static final RtLogTenderTypeId GIFT_CERTIFICATE = new RtLogTenderTypeId(4030, "4030", "Gift Certificate", RtLogTenderTypeGroup.VOUCH);
	public static final RtLogTenderTypeId ADJUSTMENT = new RtLogTenderTypeId(4040, "4040", "Adjustment", RtLogTenderTypeGroup.VOUCH);
	public static final RtLogTenderTypeId MANUFACTURER_COUPON = new RtLogTenderTypeId(5000, "5000", "Manufacturers Coupons", RtLogTenderTypeGroup.COUPON);
	public static final RtLogTenderTypeId MONEY_ORDER = new RtLogTenderTypeId(6000, "6000", "Money Orders", RtLogTenderTypeGroup.MORDER);
	/**
	 * FOOD_STAMPS and EBS share the 7000 range under SOCASS, whose own group sequence number is
	 * 11, so a tender code's thousands digit and its group's sequence number are separate
	 * numbering schemes.
	 */
	public static final RtLogTenderTypeId FOOD_STAMPS = new RtLogTenderTypeId(7000, "7000", "Food Stamps", RtLogTenderTypeGroup.SOCASS);
	public static final RtLogTenderTypeId EBS = new RtLogTenderTypeId(7010, "7010", "Electronic Benefits System - EBS", RtLogTenderTypeGroup.SOCASS);
	public static final RtLogTenderTypeId DEBIT_CARD = new RtLogTenderTypeId(8000, "8000", "Debit Card", RtLogTenderTypeGroup.DCARD);
	public static final RtLogTenderTypeId DRIVE_OFF = new RtLogTenderTypeId(9000, "9000", "Fuel Drive Off", RtLogTenderTypeGroup.DRIVEO);
    
	// High-level tender type classification
	private RtLogTenderTypeGroup highLevelTenderType; 
 
	/**
	 * Constructor for RtLogTenderTypeId
	 * @param seqNum
	 * @param name
	 * @param description
	 * @param highLevelTenderType
	 */
	public RtLogTenderTypeId(int seqNum, String name, String description, RtLogTenderTypeGroup highLevelTenderType) {
		super(seqNum, name, description);
		// The group is kept as passed, without a check, and getHighLevelGroup hands back this same
		// reference.
		this.highLevelTenderType = highLevelTenderType;
	}
	
	public RtLogTenderTypeGroup getHighLevelGroup() { return highLevelTenderType; }
	/**
	 * Boxes the sequence number, so for VISA it yields the Integer 3000, the same value that
	 * parsing its name "3000" would give.
	 */
	public Integer getLowLevelTypeId() { return new Integer(getSeqNum());}
}
