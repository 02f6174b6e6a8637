/*
 * Shared keys and labels: the LAST_* keys name settings kept both in the INI file and in system
 * properties, and the GENERATE_* strings label the generation choices.
 */
package com.zentelio.cr.marshal.codegen;

public interface Constants {

  public static final String LAST_SOURCE_CODE_FILE_KEY = "last.src";
  public static final String LAST_SELECTED_TRANSFORM_OPTION_KEY = "last.transform";
  public static final String LAST_SELECTED_GENERATE_OPTION_KEY = "last.generate";

  public static final String GENERATE_MARSHALLER = "Generate Marshaller";
  public static final String GENERATE_MARSHALLER_AND_TRANSFORM = "Gen Marshaller & Transform";
  public static final String GENERATE_TRANSFORM = "Generate Transform";

  /**
   * Built once by Utilities when the interface is initialized.
   */
  public static final TransformOption TRANSFORM_OPTION_BASE_XML =
    Utilities.createNewBaseXMLTransformOption();
}
