package com.zentelio.cr.resa;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is the base class for all reference transaction customer objects.  It is used to provide
 * customer information for customers involved in reference transactions.
 */
public abstract class RtLogCustomer extends RtLogElement
{
    /** Defines the literal that is used to describe this object in a log file. */
    public static final String TYPE_RECORD_DESCRIPTOR = "TCUST";

    /**
     * The additional attributes of this customer.
     */
    private List rtLogCustomerAttributes = new ArrayList();

    /**
     * The customer id to be used for this reference.
     */
    private String customerId;

    /**
     * The customer id type to be used for this reference.
     */
    private String customerIdType;

    /**
     * The customer Name to be used for this reference.
     */
    private String customerName;

    /**
     * The first line of the address of this customer.
     */
    private String address1;
    /**
     * The second line of the address of this customer.
     */
    private String address2;

    /**
     * The city component of the address for this customer.
     */
    private String city;

    /**
     * The state component of the address for this customer.
     */
    private String state;

    /**
     * The zip code component of the address for this customer.
     */
    private String zipCode;

    /**
     * The country component of the address for this customer.
     */
    private String country;

    /**
     * The home phone number of the this customer.
     */
    private String homePhone;

    /**
     * The work phone number of the this customer.
     */
    private String workPhone;

    /**
     * The email address of the this customer.
     */
    private String email;

    /**
     * The birthdate of this customer.
     */
    private Date birthDate;

    /**
     * No-arg constructor.
     */
    protected RtLogCustomer()
    {
        // A customer made this way reports file line 0 until doSetFileLineNumber is called.
        this(0);
    }

    /**
     * Constructor that takes the file line number.
     *
     * @param aFileLineNumber the file line number of this line item
     */
    public RtLogCustomer(long aFileLineNumber)
    {
        // Element counting is overridden below, so a customer counts itself plus its attributes.
        super(aFileLineNumber);
    }

    /**
     * This method sets the address1 for the reference transaction customer.
     *
     * @param address1 the address1 to be used to ship the reference transaction.
     */
    public void doSetAddress1(String address1)
    {
        // Every setter in this class stores the value as given, null included. This class treats
        // no field as required.
        this.address1 = address1;
    }

    /**
     * This method sets the address2 for the reference transaction customer.
     *
     * @param address2 the address2 to be used to ship the reference transaction.
     */
    public void doSetAddress2(String address2)
    {
        this.address2 = address2;
    }

    /**
     * This method sets the birth date for the reference transaction customer.
     *
     * @param birthDate the birth date of th reference transaction customer.
     */
    public void doSetBirthDate(Date birthDate)
    {
        // The Date object is kept, not copied, so later changes the caller makes to it show
        // through getBirthDate.
        this.birthDate = birthDate;
    }

    /**
     * This method sets the city for the reference transaction customer.
     *
     * @param city the city to be used to ship the reference transaction.
     */
    public void doSetCity(String city)
    {
        this.city = city;
    }

    /**
     * This method sets the country for the reference transaction customer.
     *
     * @param country the country to be used to ship the reference
     * transaction.
     */
    public void doSetCountry(String country)
    {
        this.country = country;
    }

    /**
    * This method sets the customer id for the reference transaction customer.
    *
    * @param customerId the customer id to be used.
    */
    public void doSetCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    /**
     * This method sets the customer id type for the reference transaction customer.
     *
     * @param customerIdType the customer id type to be used.
     */
    public void doSetCustomerIdType(String customerIdType)
    {
        this.customerIdType = customerIdType;
    }

    /**
     * This method sets the Customer Name for the reference transaction customer.
     *
     * @param customerName the Customer Name to be used.
     */
    public void doSetCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    /**
     * This method sets the email for the reference transaction customer.
     *
     * @param email the email to be used to ship the reference transaction.
     */
    public void doSetEmail(String email)
    {
        this.email = email;
    }

    /**
     * This method sets the home phone for the reference transaction customer.
     *
     * @param homePhone the home phone to be used to ship the reference
     * transaction.
     */
    public void doSetHomePhone(String homePhone)
    {
        this.homePhone = homePhone;
    }

    /**
    * This method adds a customer attribute to the reference transaction log
    * customer object.
    *
    * @param rtLogCustomerAttribute the additional customer attribute for the
    * customer.
    */
    public void doAddCustomerAttribute(RtLogCustomerAttribute rtLogCustomerAttribute)
    {
        // Attributes keep insertion order, and duplicates are kept as separate entries. Each one
        // adds its own count to getRtLogElementCount.
        rtLogCustomerAttributes.add(rtLogCustomerAttribute);
    }

    /**
     * This method sets the state for the reference transaction customer.
     *
     * @param state the state to be used to ship the reference transaction.
     */
    public void doSetState(String state)
    {
        this.state = state;
    }

    /**
     * This method sets the work phone for the reference transaction customer.
     *
     * @param workPhone the work phone to be used to ship the reference
     * transaction.
     */
    public void doSetWorkPhone(String workPhone)
    {
        this.workPhone = workPhone;
    }

    /**
     * This method sets the zip code for the reference transaction customer.
     *
     * @param zipCode the zip code to be used to ship the reference transaction.
     */
    public void doSetZipCode(String zipCode)
    {
        this.zipCode = zipCode;
    }

    /**
     * This method gets the zip code of this customer.
     *
     * @return the zipcode of the customer
     */
    public String getZipCode()
    {
        return zipCode;
    }

    /**
     * This method gets the work phone of this customer.
     *
     * @return the work phone of the customer
     */
    public String getWorkPhone()
    {
        return workPhone;
    }

    /**
     * This method gets the state of this customer.
     *
     * @return the state of the customer
     */
    public String getState()
    {
        return state;
    }

    /**
    * This method gets the customer attributes associated with this customer.
    *
    * @return the customer attributes.
    */
    public RtLogCustomerAttribute[] getCustomerAttributes()
    {
        // A new array is built on each call. The attribute objects in it are the ones this
        // customer holds.
        return (RtLogCustomerAttribute[])rtLogCustomerAttributes.toArray(
            new RtLogCustomerAttribute[rtLogCustomerAttributes.size()]);
    }

    /**
     * This method gets the home phone of this customer.
     *
     * @return the home phone of the customer
     */
    public String getHomePhone()
    {
        return homePhone;
    }

    /**
     * This method gets the email of this customer.
     *
     * @return the email of the customer
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * This method gets the Customer Name of this customer.
     *
     * @return the Customer Name of the customer
     */
    public String getCustomerName()
    {
        return customerName;
    }

    /**
     * This method gets the customer id type of this customer.
     *
     * @return the customer id type of the customer
     */
    public String getCustomerIdType()
    {
        return customerIdType;
    }

    /**
     * This method gets the customer id of this customer.
     *
     * @return the customer id of the customer
     */
    public String getCustomerId()
    {
        return customerId;
    }

    /**
     * This method gets the country of this customer.
     *
     * @return the country of the customer
     */
    public String getCountry()
    {
        return country;
    }

    /**
     * This method gets the city of this customer.
     *
     * @return the city of the customer
     */
    public String getCity()
    {
        return city;
    }

    /**
     * This method gets the birthdate of this customer.
     *
     * @return the birth date of the customer
     */
    public Date getBirthDate()
    {
        // This is the same Date instance that was set. It is null if doSetBirthDate was never
        // called.
        return birthDate;
    }

    /**
     * This method gets address2 of this customer.
     *
     * @return the second line of the address of the customer
     */
    public String getAddress2()
    {
        return address2;
    }

    /**
     * This method gets the first line of the address of this customer.
     *
     * @return the first line of the address of the customer
     */
    public String getAddress1()
    {
        return address1;
    }

    // Log element count methods...
    /**
     * This method gets the RtLog element count for the object.
     *
     * @return the RtLog element count
     */
    public long getRtLogElementCount()
    {
        // A customer counts one element for itself plus each attribute's count. Attributes inherit
        // a count of 1, so a customer with two attributes counts 3.
        long rtLogElementCount = 1L; //start with 1 for self...
        // With no attributes the loop adds nothing, and the count stays 1.
        for (int i = 0; i < rtLogCustomerAttributes.size(); ++i)
        {
            RtLogCustomerAttribute rtLogCustomerAttribute =
                (RtLogCustomerAttribute)rtLogCustomerAttributes.get(i);
            rtLogElementCount += rtLogCustomerAttribute.getRtLogElementCount();
        }
        return rtLogElementCount;
    }
}
