/*
 * Declares conversions between lexical strings and Java values for XML Schema built-in types: each
 * parse method reads text into a value and each print method writes it back. Unsigned types widen
 * to the next larger signed type, so unsignedInt uses long and 4294967295 fits.
 */
package com.lanlevio.adapter.lemon;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

public interface XmlDatatypeConverter {
  BigInteger parseInteger(String value);

  BigDecimal parseDecimal(String value);

  float parseFloat(String value);

  double parseDouble(String value);

  boolean parseBoolean(String value);

  byte parseByte(String value);

  short parseShort(String value);

  int parseInt(String value);

  long parseLong(String value);

  int parseUnsignedShort(String value);

  long parseUnsignedInt(String value);

  String parseString(String value);

  /**
   * Binary data has two textual forms, Base64 and hexadecimal, each with its own parse and print
   * pair.
   */
  byte[] parseBase64Binary(String value);

  byte[] parseHexBinary(String value);

  /**
   * Date, time and dateTime all map to Calendar, so which lexical form is used depends only on the
   * method called.
   */
  Calendar parseDateTime(String value);

  Calendar parseDate(String value);

  Calendar parseTime(String value);

  String printInteger(BigInteger value);

  String printDecimal(BigDecimal value);

  String printFloat(float value);

  String printDouble(double value);

  String printBoolean(boolean value);

  String printByte(byte value);

  String printShort(short value);

  String printInt(int value);

  String printLong(long value);

  String printUnsignedShort(int value);

  String printUnsignedInt(long value);

  String printString(String value);

  String printBase64Binary(byte[] value);

  String printHexBinary(byte[] value);

  String printDateTime(Calendar value);

  String printDate(Calendar value);

  String printTime(Calendar value);

  /**
   * A QName needs a NamespaceContext to resolve its prefix when parsing and to choose one when
   * printing.
   */
  QName parseQName(String value, NamespaceContext context);

  String printQName(QName value, NamespaceContext context);

  String parseAnySimpleType(String value);

  String printAnySimpleType(String value);
}
