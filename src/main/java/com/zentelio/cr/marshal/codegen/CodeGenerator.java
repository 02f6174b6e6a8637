/*
 * Base for generators that build source text for one compiled class and save it to a file. The
 * constructor records the class, the source file and the attribute model, and init then derives
 * package and class names from the class by reflection. Subclasses assemble text in a shared
 * buffer through appendBuffer and emptyBuffer, return it from generateCode and name the target
 * file in getFileName.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.util.StringUtils;
import com.zentelio.cr.util.Trace;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public abstract class CodeGenerator {

  /**
   * Platform line separator, used by appendBuffer and appendEndLine.
   */
  private static final String endLine = System.getProperty("line.separator");

  protected String className;
  protected String packageName;
  protected String superclass;
  protected String superpackage;
  protected boolean isBusinessObjectSuperClass;
  protected boolean isAbstract;

  protected File sourceFile;
  protected AttributeModel model;

  private Class sourceCodeClass;
  private StringBuffer buff = new StringBuffer();

  public CodeGenerator(File sourceFile, Class sourceCodeClass, AttributeModel model) {
    this.sourceCodeClass = sourceCodeClass;
    this.sourceFile = sourceFile;
    this.model = model;
    // Runs last, so the class is already stored when init reads it.
    init();
  }

  public void saveCode() throws IOException {
    saveCode(generateCode());
  }

  public void saveCode(String code) throws IOException {
    File file = new File(getFileName());
    // Boolean.getBoolean reads a system property, so an existing file is replaced only when
    // generate.file.overwrite is "true"; otherwise the file is left alone and only reported.
    if(!file.exists() || Boolean.getBoolean("generate.file.overwrite")) {
      if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
      FileWriter fw = new FileWriter(file);
      try {
        fw.write(code);
      } finally {
        fw.close();
      }
      Trace.out(file.getAbsolutePath());
    }
    else {
      Trace.out("not going to overwrite: " + file.getAbsolutePath());
    }
  }

  public abstract String generateCode();

  public abstract String getFileName();

  protected String emptyBuffer() {
    String rv = buff.toString();
    // Resets the buffer so the next piece of code starts empty.
    buff.setLength(0);
    return rv;
  }

  protected void appendBuffer(String string) {
    appendBuffer(string, false);
  }

  protected void appendBuffer(String string, boolean appendEndLine) {
    buff.append(appendEndLine ? string + endLine : string);
  }

  protected void appendEndLine() {
    appendBuffer(endLine);
  }

  private void init() {
    packageName = sourceCodeClass.getPackage().getName();
    className = StringUtils.getDequalifiedClassName(sourceCodeClass.getName());
    superclass = StringUtils.getDequalifiedClassName(sourceCodeClass.getSuperclass().getName());
    superpackage = sourceCodeClass.getSuperclass().getPackage().getName();
    isBusinessObjectSuperClass = Utilities.isBusinessObjectSuperClass(sourceCodeClass);
    isAbstract = Utilities.isClassAbstract(sourceCodeClass);
  }
}
