/*
 * Converts a line item detail to a flat Map keyed by the public constants, and back again by
 * writing those values into an existing detail through its rule-free do-setters. Reductions are
 * nested: each one becomes its own Map through ReductionMarshaller and is stored as a Map array
 * under the reductions key, which is rebuilt in the same order. The caller supplies both the map
 * and the detail, and both are changed in place.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;

import java.util.ArrayList;
import java.util.Map;

public class POSLineItemDetailMarshaller {
    public static final String NETAMOUNT_KEY = "netAmount";
    public static final String TAXAMOUNT_KEY = "taxAmount";

    public static final String REGIONALTAXAMOUNT_KEY = "regionalTaxAmount";

    public static final String MANUALTAXAMOUNT_KEY = "manualTaxAmount";

    public static final String MANUALREGIONALTAXAMOUNT_KEY = "manualRegionalTaxAmount";

    public static final String VATAMOUNT_KEY = "vatAmount";
    public static final String DEALMARKDOWNAMOUNT_KEY = "dealMarkdownAmount";
    public static final String DEALID_KEY = "dealId";

    public static final String REDUCTIONS_KEY = "reductions";

    public static final String USERENTEREDDATAFLAG_KEY = "userEnteredDataFlag";
    public static final String GIFTCERTIFICATEID_KEY = "giftCertificateId";

    public static final String LINEITEM_KEY = "lineItem";
    public static final String SEQUENCENUMBER_KEY = "sequenceNumber";

    public POSLineItemDetailMarshaller() {
        super();
    }
    /**
     * Translate the elements of a POSLineItemDetail object into
     * key-value pairs added to the given map.
     * @param valueObject the map receiving the key-value pairs
     * @param lineItemDetail the business object to be translated
     * @return the modified map.
     */
    public Map toValueObject(Map valueObject, POSLineItemDetail lineItemDetail) {
       valueObject.put( NETAMOUNT_KEY, lineItemDetail.getNetAmount() );
       // getTaxAmount returns the manual amount when one is set, so this entry holds the effective
       // tax. The manual amount is also written under its own key, and is null when absent.
       valueObject.put( TAXAMOUNT_KEY, lineItemDetail.getTaxAmount() );
       valueObject.put( REGIONALTAXAMOUNT_KEY, lineItemDetail.getRegionalTaxAmount() );
       valueObject.put( MANUALTAXAMOUNT_KEY, lineItemDetail.getManualTaxAmount() );
       valueObject.put( MANUALREGIONALTAXAMOUNT_KEY, lineItemDetail.getManualRegionalTaxAmount() );
       valueObject.put( VATAMOUNT_KEY, lineItemDetail.getVatAmount() );
       valueObject.put( DEALMARKDOWNAMOUNT_KEY, lineItemDetail.getDealMarkdownAmount() );
       valueObject.put( DEALID_KEY, lineItemDetail.getDealId() );

       valueObject.put( REDUCTIONS_KEY, toReductionsValueObject( lineItemDetail.getReductionsArray() ) );

       // A Map holds only objects, so the flag is boxed here. toBusinessObject unboxes it, so this
       // key must be present when reading back.
       valueObject.put( USERENTEREDDATAFLAG_KEY, new Boolean( lineItemDetail.hasUserEnteredData() ) );
       valueObject.put( GIFTCERTIFICATEID_KEY, lineItemDetail.getGiftCertificateId() );

       valueObject.put( LINEITEM_KEY, toLineItemValueObject( lineItemDetail.getLineItem() ) );

       valueObject.put(SEQUENCENUMBER_KEY, new Integer(lineItemDetail.getSequenceNumber()));

       return valueObject;
    }




   /**
    * Fills the given detail instead of creating one. The amount do-setters ignore null, so the
    * detail keeps its current value for those fields. Null manual amounts and a null deal id do
    * clear their fields.
    */
   public POSLineItemDetail toBusinessObject(Map valueObject, POSLineItemDetail lineItemDetail) {
        lineItemDetail.doSetNetAmount((ArmCurrency) valueObject.get(NETAMOUNT_KEY));
        lineItemDetail.doSetTaxAmount((ArmCurrency) valueObject.get(TAXAMOUNT_KEY));
        lineItemDetail.doSetRegionalTaxAmount((ArmCurrency) valueObject.get(REGIONALTAXAMOUNT_KEY));
        // A null manual tax makes getTaxAmount fall back to the stored tax amount written on the
        // line above.
        lineItemDetail.doSetManualTaxAmount((ArmCurrency) valueObject.get(MANUALTAXAMOUNT_KEY));
        lineItemDetail.doSetManualRegionalTaxAmount((ArmCurrency) valueObject.get(MANUALREGIONALTAXAMOUNT_KEY));
        lineItemDetail.doSetVatAmount((ArmCurrency) valueObject.get(VATAMOUNT_KEY));
        lineItemDetail.doSetDealMarkdownAmount((ArmCurrency) valueObject.get(DEALMARKDOWNAMOUNT_KEY));
        lineItemDetail.doSetDealId((String) valueObject.get(DEALID_KEY));

        // Reductions are appended to any the detail already holds. toValueObject always writes an
        // array, possibly empty. A map without this key gives null, and the loop then throws
        // NullPointerException.
        Map[] reductions = (Map[]) valueObject.get(REDUCTIONS_KEY);
        for (int i = 0; i < reductions.length; i++) {
            lineItemDetail.doAddReduction(toReductionBusinessObject(reductions[i]));
        }

        // doSetGiftCertificateId always sets the flag to true, so the stored flag is set after it.
        lineItemDetail.doSetGiftCertificateId((String) valueObject.get(GIFTCERTIFICATEID_KEY));
        lineItemDetail.doSetUserEnteredDataFlag(((Boolean) valueObject.get(USERENTEREDDATAFLAG_KEY)).booleanValue());

        // A missing sequence number key fails here with NullPointerException while unboxing.
        lineItemDetail.doSetSequenceNumber(((Integer) valueObject.get(SEQUENCENUMBER_KEY)).intValue());

        return lineItemDetail;
    }





    /**
     * Keeps the order of the input array. For example, two reductions give a Map[2] in the same
     * order, and an empty array gives a zero-length result.
     */
    protected Map[] toReductionsValueObject( Reduction[] reductions ) {
        ReductionMarshaller  marshaller = new ReductionMarshaller();
        ArrayList  array = new ArrayList();
        for ( int i = 0; i < reductions.length; i++ ) {
            array.add( marshaller.toValueObject( reductions[i] ) );
        }

        // A typed Map array is returned because toBusinessObject casts the stored value to Map[].
        // An Object[] would fail that cast.
        return (Map[]) array.toArray( new Map[array.size()] );
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     * @param aLineItem
     * @return
     */
    protected Map toLineItemValueObject( POSLineItem aLineItem ) {
       throw new UnsupportedOperationException("Method not yet implemented.");
    }

    protected Reduction toReductionBusinessObject( Map valueObject ) {
        ReductionMarshaller marshaller = new ReductionMarshaller();
        return marshaller.toBusinessObject( valueObject );
    }


    /**
     * Not implemented; always throws UnsupportedOperationException.
     * @param valueObject
     * @return
     */
    protected POSLineItem toLineItemBusinessObject( Map valueObject ) {
        throw new UnsupportedOperationException("Method not yet implemented.");
    }


}
