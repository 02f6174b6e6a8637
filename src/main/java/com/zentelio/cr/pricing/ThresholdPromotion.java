package com.zentelio.cr.pricing;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.pos.CompositePOSTransaction;

import java.util.Date;

/**
 * <p>Title: ThresholdPromotion</p>
 *
 * <p>Description: Abstract class to represent the threshold promotion</p>
 *
 *
 */
public abstract class ThresholdPromotion extends BusinessObject{
    private static final long serialVersionUID = -1290905753166206588L;
    private static ThresholdPromotion[] thresholdPromotions = null;
    static {
        ConfigMgr config = new ConfigMgr("promotion.cfg");
        PromotionServices promotionServices = ((PromotionServices)config.getObject("CLIENT_IMPL"));
        try{
            thresholdPromotions = promotionServices.findThresholdPromotionsForStore(null);
            System.out.println("Number of Threshold Promotion loaded: "+thresholdPromotions.length);
        }
        catch(Exception exp){
            LoggingServices.getCurrent().logMsg("ThresholdPromotion", "static", ""+exp, "See exception.", 1);
            System.out.println("Excpetion --> "+exp);
            exp.printStackTrace();
        }
    }
    /**
     *<p> getter method for the threshold promotions </p>
     *
     *@return ThresholdPromotion[]
     */
    public static ThresholdPromotion[] getThresholdPromotions(){
        // Returns the shared array itself, or null if loading failed.
        return thresholdPromotions;
    }
    /**
     * The defaults are an empty ID and zero amounts and percent, so a partly filled promotion can
     * still be evaluated. Null dates leave that side of the period open.
     */
    private String id = new String();
    private ArmCurrency thresholdAmount = new ArmCurrency(0.0);
    private Date startDate;
    private Date endDate;
    private ArmCurrency amountOff = new ArmCurrency(0.0);
    private Double percentOff = new Double(0.0);
    private boolean percentOffFlag = false;

    public ThresholdPromotion() {
    }

    /**
     *<p> method to return the id of the threshold promotion</p>
     *
     *@return String
     */
    public String getId(){
        return id;
    }

    /**
     *<p> method to return the threshold amount of the promotion</p>
     *
     *@return ArmCurrency
     */
    public ArmCurrency getThresholdAmount(){
        return thresholdAmount;
    }

    /**
     *<p> method to return the start date of the promotion</p>
     *
     *@return Date
     */
    public Date getStartDate(){
        return startDate;
    }

    /**
     *<p> method to return the end date of the promotion</p>
     *
     *@return Date
     */
    public Date getEndDate(){
        return endDate;
    }

    /**
     *<p> method to return the associated amount to be taken off or the amount of the promotion</p>
     *
     *@return ArmCurrency
     */
    public ArmCurrency getAmountOff(){
        return amountOff;
    }

    /**
     *<p> method returns the percentage of the amount that is to be reduced</p>
     *@return Double
     */
    public Double getPercentOff(){
        return percentOff;
    }

    /**
     *<p>method to return true if the amount to be reduced is in percentage</p>
     *
     *@return boolean
     */
    public boolean isPercentOff(){
        return percentOffFlag;
    }

    /**
     *<p>method to set the id</p>
     *
     *@param aString - String object
     */
    public void doSetId(String aString){
        // A null argument is ignored and the previous value kept, so getId never returns null.
        if(aString == null)
          return;
        id  = aString;
    }

    /**
     *<p> method to set the threshold amount</p>
     *
     *@param aCurrency - ArmCurrency object
     */
    public void doSetThresholdAmount(ArmCurrency aCurrency){
        // Null is ignored, so the threshold is never null when inEffectFor compares against it.
        if(aCurrency == null)
          return;
        thresholdAmount = aCurrency;
    }

    /**
     *<p>method to set the start date</p>
     *
     *@param aDate - Date object
     */
    public void doSetStartDate(Date aDate){
        // Null is accepted here and means there is no start bound.
        startDate = aDate;
    }

    /**
     *<p>method to set the end date</p>
     *
     *@param aDate - Date object
     */
    public void doSetEndDate(Date aDate){
        endDate = aDate;
    }

    /**
     *<p>method to set the amount off</p>
     *
     *@param aCurrency - ArmCurrency object
     */
    public void doSetAmountOff(ArmCurrency aCurrency){
        if(aCurrency == null)
          return;
        amountOff = aCurrency;
    }

    /**
     *<p>method to set the percentage</p>
     *
     *@param aDouble - Double object
     */
    public void doSetPercentOff(Double aDouble){
        if(aDouble == null)
          return;
        percentOff = aDouble;
    }

    /**
     *<p>method to set the boolean flag</p>
     *
     *@param aBoolean - boolean value
     */
    public void doSetPercentOffFlag(boolean aBoolean){
        percentOffFlag = aBoolean;
    }

    /**
     *  method to calculate amount off
     *
     *@param aCompositeTransaction - CompositePOSTransaction object
     *@return ArmCurrency
     */
    public ArmCurrency calcAmountOff(CompositePOSTransaction aCompositeTransaction) {
        // An out-of-effect promotion yields zero, so it can never win the selection in
        // applyThresholdPromotions.
        if (!inEffectFor(aCompositeTransaction)) {
            return new ArmCurrency(0.0d);
        }
        if (isPercentOff()) {
            // The percent is not capped here; for example, a total of 250.00 at 0.2 gives 50.00. A
            // fixed amount is returned as is, even above the total. SimplePriceEngine caps both
            // when applying.
            return aCompositeTransaction.getCompositeTotalThresholdAmount().multiply(getPercentOff().doubleValue());
        }
        return getAmountOff();
    }

    /**
     *  method to determine if the promotion apply to the specified transaction
     *
     *@param aCompositePOSTransaction - CompositePOSTransaction object
     *@return boolean
     */
    protected boolean inEffectFor(CompositePOSTransaction aCompositePOSTransaction) {
        try {
            // A total equal to the threshold qualifies. A currency error counts as not in effect.
            if (aCompositePOSTransaction.getCompositeTotalThresholdAmount().lessThan(getThresholdAmount())) {
                return false;
            }
        } catch (CurrencyException anException) {
            logCurrencyException("inEffectFor", anException);
            return false;
        }
        // The dates are checked against the current clock on every call. A start or end exactly
        // equal to now still counts as in effect.
        Date now = new Date();
        if (startDate != null && startDate.after(now)) {
            return false;
        }
        if (endDate != null && endDate.before(now)) {
            return false;
        }
        return true;
    }
}
