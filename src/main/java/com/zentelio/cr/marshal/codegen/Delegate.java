/*
 * Holds the parser and attribute model for one source file at a time. parseSource must run first;
 * after that, generateMarshaller, generateTransform and isTransaction act on the class it found.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.transaction.ITransaction;

import java.io.File;
import java.io.IOException;

public class Delegate {

  private SourceParser parser;
  private AttributeModel model = new AttributeModel();

  protected void generateMarshaller(File sourceCode) throws IOException {
    if(parser == null) throw new IOException("Source has not been parsed: " + sourceCode);
    MarshallerGenerator g = new MarshallerGenerator(sourceCode, parser.getSourceCodeClass(), model);
    g.saveCode();
  }

  protected void generateTransform(File sourceCode, TransformOption transformOption) throws IOException {
    if(parser == null) throw new IOException("Source has not been parsed: " + sourceCode);
    TransformGenerator g = new TransformGenerator(sourceCode, parser.getSourceCodeClass(), model, transformOption);
    g.saveCode();
  }

  protected void parseSource(File sourceCode) throws Exception {
    // Clears rows left from the previous file before the new parser fills the model.
    model.setRowCount(0);
    parser = new SourceParser(model);
    parser.parseSource(sourceCode);
  }

  protected AttributeModel getModel() {
    return model;
  }

  protected boolean isTransaction() {
    // Checks only the interfaces this class declares directly, not ones inherited from
    // superclasses, and returns true on the first match with ITransaction.
    Class[] interfaces = parser.getSourceCodeClass().getInterfaces();
    for(int i = interfaces.length-1; i >= 0; i--) {
      if(interfaces[i].equals(ITransaction.class)) return true;
    }
    return false;
  }
}
