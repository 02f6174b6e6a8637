/*
 * Holds a shipping address, either set field by field or copied from a Customer. isComplete
 * reports whether the required parts are present.
 */
package com.zentelio.cr.customer;

import java.io.Serializable;

public class ShippingAddress
		implements Serializable {
  static final long serialVersionUID = -6166342105714691297L;

  private String name;
  private String[] address;
  private String city;
  private String state;
  private String zipCode;
  /**
   * Country, phone and email have defaults. The copying constructor overrides country and email
   * only with non-empty customer values, and never sets phone.
   */
  private String country = "USA";
  private String phone = "";
  private String email = "";

  public ShippingAddress() {
  }

  public ShippingAddress(Customer cust) {
    this.name = cust.getFirstName() + " " + cust.getLastName();
    // The street goes in slot 0. A non-empty apartment grows the array to two entries; for
    // example, apartment "4B" gives {street, "Apt: 4B"}.
    address = new String[1];
    address[0] = cust.getAddress();
    city = cust.getCity();
    state = cust.getState();
    zipCode = cust.getZipCode();
    // These length calls rely on Customer's text fields never being null.
    if(cust.getCountry().length()!=0)country = cust.getCountry();
    if(cust.getEMail().length()!=0)email = cust.getEMail();
    if(cust.getApartment().length()!=0) {
      String temp = address[0];
      address = new String[2];
      address[0] = temp;
      address[1] = "Apt: " + cust.getApartment();
    }
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setEMail(String mail) {
    this.email = mail;
  }
  public void setAddress(String[] address) {
    this.address = address;
  }

  public void setZipCode(String zip) {
    this.zipCode = zip;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getName() {
    return this.name;
  }
  public String getZipCode() {
    return this.zipCode;
  }

  public String[] getAddress() {
    return this.address;
  }

  public String getCity() {
    return this.city;
  }

  public String getEMail() {
    return email;
  }
  public String getState() {
    return this.state;
  }

  public String getCountry() {
    return this.country;
  }

  public String getPhone() {
    return this.phone;
  }

  /**
   * Checks only that name, address, city, state and zip code are non-null, so empty strings and an
   * empty array still pass. After the no-argument constructor it returns false until all five are
   * set.
   */
  public boolean isComplete() {
    if(name == null || address ==null || city ==null || state ==null || zipCode == null) return false;
    return true;
  }
}
