/*
 * Holds a handwritten signature as an array of points and converts it to and from the text form
 * "[x,y][x,y]...", where the string constructor parses exactly what toString writes. isAvailable
 * reports whether there is at least one point, and isBad flags fewer than ten.
 */
package com.zentelio.cr.payment;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DigitalSignature implements java.io.Serializable {

  private Point[] signaturePoints = null;

  static final long serialVersionUID = 18088850125530352L;

  public DigitalSignature() {
    this.signaturePoints = new Point[0];
  }

  public DigitalSignature(Point[] points) {
    // Keeps the caller's array itself, so later changes to it show through, and a null argument
    // leaves the field null.
    this.signaturePoints = points;
  }

  public DigitalSignature(String point_list_string) {
    this.signaturePoints = fromStringToPoints(point_list_string);
  }

  public boolean isAvailable() {
    if ((signaturePoints == null) || (signaturePoints.length == 0)) {
      return false;
    }
    return true;
  }

  /**
   * Returns the internal array when there are points, otherwise a fresh empty array, so callers
   * never receive null.
   */
  public Point[] getSignaturePoints() {
    if (isAvailable()) {
      return signaturePoints;
    } else {
      return new Point[0];
    }
  }

  public boolean isBad() {
    if (signaturePoints == null || signaturePoints.length < 10) {
      return true;
    } else {
      return false;
    }
  }
  /*
   * Renders a string which contains all points.
   */
  public String toString() {
    if (signaturePoints == null || signaturePoints.length == 0) {
      return "";
    } else {
      return toString(signaturePoints.length);
    }
  }

  /*
   * Renders a string of at most the given number of integer pairs,
   * representing points.
   */
  public String toString(int maxNumberOfPoints) {
    if (maxNumberOfPoints <= 0) {
      return "";
    }
    // Clamps the count: toString(5) on three points renders all three, giving
    // "[10,11][-110,1133][0,99999]".
    if (maxNumberOfPoints > signaturePoints.length) {
      maxNumberOfPoints = signaturePoints.length;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < maxNumberOfPoints; i++) {
      sb.append("[" + signaturePoints[i].x + "," + signaturePoints[i].y + "]");
    }
    return sb.toString();
  }

  private static Point[] fromStringToPoints(String s) {
    if (s == null || s.length() == 0) {
      return new Point[0];
    }
    List pointList = new ArrayList();

    String remainder = s;
    // Consumes one "[x,y]" group per pass: for "[10,11][-110,1133]" the first ']' is at 6 and the
    // comma at 3, so x parses "10", y parses "11", and the remainder becomes "[-110,1133]".
    while (!remainder.equals("")) {
	int indexOfClose = remainder.indexOf(']');
        String pointString = remainder.substring(0, indexOfClose + 1);
        int indexOfComma = pointString.indexOf(',');
        int x = -1;
        int y = -1;
        try {
          x = Integer.parseInt(pointString.substring(1, indexOfComma));
          y = Integer.parseInt(pointString.substring(indexOfComma + 1, pointString.length() - 1));
          pointList.add(new Point(x, y));
        } catch (NumberFormatException nfe) {
          System.out.println("NumberFormatException -> " + nfe + "  x=" + x + ", y=" + y);
          // The bad input is logged with whatever x and y were parsed so far (-1 if not yet set)
          // and the exception is rethrown to the constructor's caller.
          throw nfe;
        }
	remainder = remainder.substring(indexOfClose + 1);
    }
    return (Point[])pointList.toArray(new Point[0]);
  }

  public static void main(String[] argv) {
    Point[] pts = new Point[3];

    pts[0] = new Point(10, 11);
    pts[1] = new Point(-110, 1133);
    pts[2] = new Point(0, 99999);

    DigitalSignature d = new DigitalSignature(pts);
    System.out.println("TEST" + d);

    DigitalSignature new_one = new DigitalSignature(d.toString());
    System.out.println("NEW" + new_one);
  }
}
