package com.zentelio.cr.resa;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for a marshaller of <code>RtLogTrailer</code> record types;
 * a <code>RtLogTrailer</code> record type subclass must provide a
 * <code>RtLogTrailer</code> record type instance for
 * <code>toBusinessObject</code> invocation.
 * <p>Marshalling is the act of transforming a business object to a value object.
 * Unmarshalling is the act of transforming a value object to a business object.
 * Instances of this class map business objects to/from a String-indexed
 * <code>Map</code>.</p>
 */

public abstract class RtLogTrailerMarshaller extends RtLogElementMarshaller {

  /**
   * <code>RtLogTrailerMarshaller</code> map attribute keys.
   */
  public static final String FILE_RECORD_COUNTER_KEY="fileRecordCounter";

  public Map toValueObject(RtLogTrailer rtLogFileTrailer) {
  	// 3 is only an initial capacity for the one key added here plus the base entries. The map
  	// grows if more are added.
  	Map valueObject = new HashMap(3);
  	valueObject = super.toValueObject(rtLogFileTrailer, valueObject);
  	valueObject.put(FILE_RECORD_COUNTER_KEY, rtLogFileTrailer.getFileRecordCounter());
  	return valueObject;
  }

  /**
   * A missing key leaves the counter null. A non-Long value throws ClassCastException.
   */
  public RtLogTrailer toBusinessObject(Map valueObject) {
  	RtLogTrailer rtLogFileTrailer = createBusinessObjectInstance();
  	// super must return an RtLogTrailer, or this cast fails.
  	rtLogFileTrailer = (RtLogTrailer) super.toBusinessObject(rtLogFileTrailer, valueObject);
  	rtLogFileTrailer.doSetFileRecordCounter((Long) valueObject.get(FILE_RECORD_COUNTER_KEY));
  	return rtLogFileTrailer;
  }

  /**
   * Supplies the record instance filled by <code>toBusinessObject</code>.
   */
  protected abstract RtLogTrailer createBusinessObjectInstance();

}
