/*
 * Converts a Store to a map of named fields and back. Both directions use the same key constants,
 * so a map written by toValueObject can be read by toBusinessObject. Subclasses supply the
 * concrete Store instance and the conversion of the three Telephone fields, which this class calls
 * but does not implement. Most fields pass through unchanged. The pay cycle and the regional tax
 * flag are boxed into Integer and Boolean on the way out and read back under the same keys.
 */
package com.zentelio.cr.store;

import com.zentelio.cr.currency.CurrencyType;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;
import com.zentelio.cr.telephone.Telephone;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class StoreMarshaller extends DefaultObjectMarshaller {
	/**
	 * Each key names one map entry. toValueObject and toBusinessObject must use the same constant
	 * for a field, or that field's value is lost on the round trip.
	 */
	public static final String ID_KEY = "id";
	public static final String COMPANYID_KEY = "companyId";
	public static final String NAME_KEY = "name";
	public static final String TELEPHONE_KEY = "telephone";
	public static final String ALTERNATETELEPHONE_KEY = "alternateTelephone";
	public static final String FACSIMILE_KEY = "facsimile";
	public static final String ADDRESS_KEY = "address";
	public static final String CITY_KEY = "city";
	public static final String STATE_KEY = "state";
	public static final String ZIPCODE_KEY = "zipCode";
	public static final String COUNTRY_KEY = "country";
	public static final String GEOCODE_KEY = "geoCode";
	public static final String DEFAULTTAXRATE_KEY = "defaultTaxRate";
	public static final String DEFAULTREGIONALTAXRATE_KEY = "defaultRegionalTaxRate";
	public static final String PASSWORD_KEY = "password";
	public static final String HOLIDAYSFORHOURLYEMPLOYEES_KEY = "holidaysForHourlyEmployees";
	public static final String HOLIDAYSFORSALARIEDEMPLOYEES_KEY = "holidaysForSalariedEmployees";
	public static final String OVERTIMEHOLIDAYS_KEY = "overtimeHolidays";
	public static final String PAYCYCLE_KEY = "payCycle";
	public static final String OPENINGPHYSICALDATE_KEY = "openingPhysicalDate";
	public static final String CLOSINGPHYSICALDATE_KEY = "closingPhysicalDate";
	public static final String REGIONALMANAGERID_KEY = "regionalManagerId";
	public static final String DISTRICTMANAGERID_KEY = "districtManagerId";
	public static final String MANAGERID_KEY = "managerId";
	public static final String ASSTMANAGERID_KEY = "asstManagerId";
	public static final String DEFAULTCONSULTANTID_KEY = "defaultConsultantId";
	public static final String COMPANYNAMEFORFRANKING_KEY = "companyNameForFranking";
	public static final String COMPANYACCOUNTNUMBERFORFRANKING_KEY = "companyAccountNumberForFranking";
	public static final String CURRENCYTYPE_KEY = "currencyType";
	public static final String PREFERREDISOLANGUAGE_KEY = "preferredISOLanguage";
	public static final String PREFERREDISOCOUNTRY_KEY = "preferredISOCountry";
	public static final String GROUPIDENTIFIER_KEY = "groupIdentifier";
	public static final String TAXLABEL_KEY = "taxLabel";
	public static final String REGIONALTAXLABEL_KEY = "regionalTaxLabel";
	public static final String USESREGIONALTAXCALCULATIONSFLAG_KEY = "usesRegionalTaxCalculationsFlag";

	public Map toValueObject(Store store) {
		// The initial capacity of 48 is only a sizing hint for the 35 store keys below, and the
		// HashMap grows past it if more entries are added.
		Map valueObject = new HashMap(48);
		// The base marshaller works on the map first, and the map it returns is the one filled.
		// Entries put below replace any it wrote under the same key.
		valueObject = super.toValueObject(valueObject, store);
		valueObject.put(ID_KEY, store.getId());
		valueObject.put(COMPANYID_KEY, store.getCompanyId());
		valueObject.put(NAME_KEY, store.getName());
		// The three telephone entries are left out when null rather than stored as null, so the
		// subclass converters are only called with a real Telephone here.
		if (store.getTelephone() != null) {
			valueObject.put(TELEPHONE_KEY, toTelephoneValueObject(store.getTelephone()));
		}
		if (store.getAlternateTelephone() != null) {
			valueObject.put(ALTERNATETELEPHONE_KEY, toAlternateTelephoneValueObject(store.getAlternateTelephone()));
		}
		if (store.getFacsimile() != null) {
			valueObject.put(FACSIMILE_KEY, toFacsimileValueObject(store.getFacsimile()));
		}
		// Plain fields go in as they are, even when null, so a reader of this HashMap cannot tell
		// a null field from a missing one.
		valueObject.put(ADDRESS_KEY, store.getAddress());
		valueObject.put(CITY_KEY, store.getCity());
		valueObject.put(STATE_KEY, store.getState());
		valueObject.put(ZIPCODE_KEY, store.getZipCode());
		valueObject.put(COUNTRY_KEY, store.getCountry());
		valueObject.put(GEOCODE_KEY, store.getGeoCode());
		valueObject.put(DEFAULTTAXRATE_KEY, store.getDefaultTaxRate());
		valueObject.put(DEFAULTREGIONALTAXRATE_KEY, store.getDefaultRegionalTaxRate());
		valueObject.put(PASSWORD_KEY, store.getPassword());
		valueObject.put(HOLIDAYSFORHOURLYEMPLOYEES_KEY, store.getHolidaysForHourlyEmployees());
		valueObject.put(HOLIDAYSFORSALARIEDEMPLOYEES_KEY, store.getHolidaysForSalariedEmployees());
		valueObject.put(OVERTIMEHOLIDAYS_KEY, store.getOvertimeHolidays());
		// Boxed so it fits in the map; toBusinessObject reads it back as an Integer.
		valueObject.put(PAYCYCLE_KEY, new Integer(store.getPayCycle()));
		valueObject.put(OPENINGPHYSICALDATE_KEY, store.getOpeningPhysicalDate());
		valueObject.put(CLOSINGPHYSICALDATE_KEY, store.getClosingPhysicalDate());
		valueObject.put(REGIONALMANAGERID_KEY, store.getRegionalManagerId());
		valueObject.put(DISTRICTMANAGERID_KEY, store.getDistrictManagerId());
		valueObject.put(MANAGERID_KEY, store.getManagerId());
		valueObject.put(ASSTMANAGERID_KEY, store.getAsstManagerId());
		valueObject.put(DEFAULTCONSULTANTID_KEY, store.getDefaultConsultantId());
		valueObject.put(COMPANYNAMEFORFRANKING_KEY, store.getCompanyNameForFranking());
		valueObject.put(COMPANYACCOUNTNUMBERFORFRANKING_KEY, store.getCompanyAccountNumberForFranking());
		valueObject.put(CURRENCYTYPE_KEY, store.getCurrencyType());
		valueObject.put(PREFERREDISOLANGUAGE_KEY, store.getPreferredISOLanguage());
		valueObject.put(PREFERREDISOCOUNTRY_KEY, store.getPreferredISOCountry());
		valueObject.put(GROUPIDENTIFIER_KEY, store.getGroupIdentifier());
		valueObject.put(TAXLABEL_KEY, store.getTaxLabel());
		valueObject.put(REGIONALTAXLABEL_KEY, store.getRegionalTaxLabel());
		// Read through usesRegionalTaxCalculations() but stored under the FLAG key, which
		// toBusinessObject hands to doSetUsesRegionalTaxCalculationsFlag.
		valueObject.put(USESREGIONALTAXCALCULATIONSFLAG_KEY, new Boolean(store.usesRegionalTaxCalculations()));
		return valueObject;
	}

	/**
	 * Rebuilds a Store from a map made by toValueObject. The subclass supplies the instance, then
	 * each field is copied with a doSet call. Every value is cast to the type toValueObject wrote,
	 * so a map holding another type under a key fails with ClassCastException.
	 */
	public Store toBusinessObject(Map valueObject) {
		// The subclass sees the whole map, so it can choose the Store type from any entry before
		// the fields are filled in.
		Store store = createBusinessObjectInstance(valueObject);
		store.doSetId((String) valueObject.get(ID_KEY));
		store.doSetCompanyId((String) valueObject.get(COMPANYID_KEY));
		store.doSetName((String) valueObject.get(NAME_KEY));
		// A missing telephone key reaches these converters as a null map, so subclass
		// implementations must accept null.
		store.doSetTelephone(toTelephoneBusinessObject((Map) valueObject.get(TELEPHONE_KEY)));
		store.doSetAlternateTelephone(toAlternateTelephoneBusinessObject((Map) valueObject.get(ALTERNATETELEPHONE_KEY)));
		store.doSetFacsimile(toFacsimileBusinessObject((Map) valueObject.get(FACSIMILE_KEY)));
		store.doSetAddress((String) valueObject.get(ADDRESS_KEY));
		store.doSetCity((String) valueObject.get(CITY_KEY));
		store.doSetState((String) valueObject.get(STATE_KEY));
		store.doSetZipCode((String) valueObject.get(ZIPCODE_KEY));
		store.doSetCountry((String) valueObject.get(COUNTRY_KEY));
		store.doSetGeoCode((String) valueObject.get(GEOCODE_KEY));
		// Tax rates must be stored as Double objects; any other Number type under these keys fails
		// the cast.
		store.doSetDefaultTaxRate((Double) valueObject.get(DEFAULTTAXRATE_KEY));
		store.doSetDefaultRegionalTaxRate((Double) valueObject.get(DEFAULTREGIONALTAXRATE_KEY));
		store.doSetPassword((String) valueObject.get(PASSWORD_KEY));
		// A map without the holiday keys keeps the instance's empty lists, as the lookups need an array.
		if (valueObject.get(HOLIDAYSFORHOURLYEMPLOYEES_KEY) != null) {
			store.doSetHolidaysForHourlyEmployees((String[]) valueObject.get(HOLIDAYSFORHOURLYEMPLOYEES_KEY));
		}
		if (valueObject.get(HOLIDAYSFORSALARIEDEMPLOYEES_KEY) != null) {
			store.doSetHolidaysForSalariedEmployees((String[]) valueObject.get(HOLIDAYSFORSALARIEDEMPLOYEES_KEY));
		}
		if (valueObject.get(OVERTIMEHOLIDAYS_KEY) != null) {
			store.doSetOvertimeHolidays((String[]) valueObject.get(OVERTIMEHOLIDAYS_KEY));
		}
		store.doSetPayCycle((Integer) valueObject.get(PAYCYCLE_KEY));
		store.doSetOpeningPhysicalDate((Date) valueObject.get(OPENINGPHYSICALDATE_KEY));
		store.doSetClosingPhysicalDate((Date) valueObject.get(CLOSINGPHYSICALDATE_KEY));
		store.doSetRegionalManagerId((String) valueObject.get(REGIONALMANAGERID_KEY));
		store.doSetDistrictManagerId((String) valueObject.get(DISTRICTMANAGERID_KEY));
		store.doSetManagerId((String) valueObject.get(MANAGERID_KEY));
		store.doSetAsstManagerId((String) valueObject.get(ASSTMANAGERID_KEY));
		store.doSetDefaultConsultantId((String) valueObject.get(DEFAULTCONSULTANTID_KEY));
		store.doSetCompanyNameForFranking((String) valueObject.get(COMPANYNAMEFORFRANKING_KEY));
		store.doSetCompanyAccountNumberForFranking((String) valueObject.get(COMPANYACCOUNTNUMBERFORFRANKING_KEY));
		// The currency type is stored as the CurrencyType object itself, so it is read back by a
		// cast, not parsed from a code.
		store.doSetCurrencyType((CurrencyType) valueObject.get(CURRENCYTYPE_KEY));
		store.doSetPreferredISOLanguage((String) valueObject.get(PREFERREDISOLANGUAGE_KEY));
		store.doSetPreferredISOCountry((String) valueObject.get(PREFERREDISOCOUNTRY_KEY));
		store.doSetGroupIdentifier((String) valueObject.get(GROUPIDENTIFIER_KEY));
		store.doSetTaxLabel((String) valueObject.get(TAXLABEL_KEY));
		store.doSetRegionalTaxLabel((String) valueObject.get(REGIONALTAXLABEL_KEY));
		store.doSetUsesRegionalTaxCalculationsFlag((Boolean) valueObject.get(USESREGIONALTAXCALCULATIONSFLAG_KEY));
		return store;
	}

	/**
	 * Of the subclass hooks, the three ValueObject converters only ever get a non-null Telephone
	 * from toValueObject, while the three BusinessObject converters may get null.
	 */
	protected abstract Map toTelephoneValueObject(Telephone telephone);

	protected abstract Map toAlternateTelephoneValueObject(Telephone telephone);

	protected abstract Map toFacsimileValueObject(Telephone telephone);

	protected abstract Telephone toTelephoneBusinessObject(Map valueObject);

	protected abstract Telephone toAlternateTelephoneBusinessObject(Map valueObject);

	protected abstract Telephone toFacsimileBusinessObject(Map valueObject);

	/**
	 * Called first in toBusinessObject. It must return a non-null Store, because every field
	 * setter is called on the result right away.
	 */
	protected abstract Store createBusinessObjectInstance(Map valueObject);
}
