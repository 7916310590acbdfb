/*
 * Holds the details of one payment order: currency, description, invoice number, a custom string,
 * shipping and tax as doubles, and a list of PayItem entries. Each field has a plain getter and
 * setter with no checks, so any field may be null or zero. setItems stores the given list itself,
 * and getItems hands back that same list, so changes through either reference are shared.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;

public class PayOrder {
  public String currencyCode;
  public String description;
  public String invoiceNumber;
  public String custom;
  public double shipping;
  public double tax;
  public ArrayList<PayItem> items;

  public String getCurrencyCode() {
    return this.currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public String getCustom() {
    return this.custom;
  }

  public void setCustom(String custom) {
    this.custom = custom;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getInvoiceNumber() {
    return this.invoiceNumber;
  }

  public void setInvoiceNumber(String invoiceNumber) {
    this.invoiceNumber = invoiceNumber;
  }

  public ArrayList<PayItem> getItems() {
    return this.items;
  }

  public void setItems(ArrayList<PayItem> items) {
    this.items = items;
  }

  public double getShipping() {
    return this.shipping;
  }

  public void setShipping(double shipping) {
    this.shipping = shipping;
  }

  public double getTax() {
    return this.tax;
  }

  public void setTax(double tax) {
    this.tax = tax;
  }

  /**
   * Items are rendered by the list's own toString, and a null list prints as null.
   */
  @Override
  public String toString() {
    return "PayOrder [item=" + this.items + ", shipping=" + this.shipping + ", tax=" + this.tax + ", currencyCode=" + this.currencyCode + ", description=" + this.description + ", invoiceNumber=" + this.invoiceNumber + ", custom=" + this.custom + "]";
  }
}
