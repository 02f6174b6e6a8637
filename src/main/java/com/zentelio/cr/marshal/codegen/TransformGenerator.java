/*
 * Builds the Java source of a transform subclass for one marshalled class and works out where that
 * source file goes. The TransformOption supplies the suffix, imports, base transform and method
 * templates, while the CodeGenerator fields supply the class, package, superclass and attribute
 * model. generateCode writes in a fixed order: package, imports, class header, then tag name
 * members for concrete classes only, then one method per template. Each generated method calls
 * super and then emits one statement per model row. The finished text comes back from emptyBuffer.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.util.StringUtils;

import java.io.File;
import java.util.StringTokenizer;

public class TransformGenerator extends CodeGenerator {

	/**
	 * Separates the method name from its statement template within each entry of the option's
	 * methods array.
	 */
	public static final String METHOD_TEMPLATE_DELIMETER = ";";
	/**
	 * Placeholder in a statement template, replaced on each model row by that row's marshaller
	 * constant.
	 */
	public static final String MARSHALLER_KEY_INSERT_TAG = "$key$";

	/**
	 * Supplies the name suffix, the sub-package, the imports, the base transform class and the
	 * method templates.
	 */
	private TransformOption transformOption;

	public TransformGenerator(File sourceFile, Class sourceCodeClass, AttributeModel model, TransformOption transformOption) {
		super(sourceFile, sourceCodeClass, model);
		this.transformOption = transformOption;
	}

	public String generateCode() {

		// appendBuffer the class package
		appendBuffer("package " + packageName + ".transform." + transformOption.getSubPackage() + ";", true);
		appendEndLine();

		// appendBuffer the marshaller imports
		String[] imports = transformOption.getImports();
		for (int i = 0; i < imports.length; i++) {
			// An empty import entry emits a blank line, so import groups stay separated in the
			// output.
			if (imports[i].equals("")) {
				appendEndLine();
			} else {
				appendBuffer("import " + imports[i] + ";", true);
			}
		}

		// appendBuffer the core imports
		appendBuffer("import " + packageName + "." + className + "Marshaller;", true);

		// add the required transform import for the superclass
		if (isBusinessObjectSuperClass) {
			// A direct BusinessObject subclass extends the option's base transform. Otherwise the
			// parent's generated transform is imported from the matching transform sub-package.
			appendBuffer("import " + transformOption.getSuperTransform().getName() + ";", true);
		} else {
			appendBuffer("import " + superpackage + ".transform." + transformOption.getSubPackage() + "." + superclass + transformOption.getName() + "Transform;", true);
		}

		appendEndLine();

		// appendBuffer the class header
		appendBuffer("public ");
		if (isAbstract) {
			appendBuffer("abstract ");
		}
		// For example, className "Order" with option name "Xml" gives "OrderXmlTransform".
		appendBuffer("class " + className + transformOption.getName() + "Transform extends ");
		if (isBusinessObjectSuperClass) {
			appendBuffer(StringUtils.getDequalifiedClassName(transformOption.getSuperTransform().getName()));
		} else {
			appendBuffer(superclass + transformOption.getName() + "Transform");
		}
		appendBuffer(" {", true);
		appendEndLine();

		// add tag name info
		if (!isAbstract) {
			// Only concrete transforms get TAG_NAME, set to the bare class name, and a getTagName
			// that returns it.
			appendBuffer("  public static final String TAG_NAME = \"" + className + "\";", true);
			appendEndLine();
			appendBuffer("  public String getTagName() {", true);
			appendBuffer("    return " + className + transformOption.getName() + "Transform.TAG_NAME;", true);
			appendBuffer("  }", true);
			appendEndLine();
		}

		String[] methodTemplates = transformOption.getMethods();
		for (int i = 0; i < methodTemplates.length; i++) {

			// Each template must be "methodName;statement". The statement itself cannot contain
			// ';' because the tokenizer splits on it, and the closing ';' is added below.
			StringTokenizer tokens = new StringTokenizer(methodTemplates[i], METHOD_TEMPLATE_DELIMETER);
			// A template without a second token makes nextToken throw NoSuchElementException,
			// which stops generation.
			String methodName = tokens.nextToken();
			String template = tokens.nextToken();

			appendBuffer("  public void " + methodName + " (");
			// The parameter list is copied from the base transform's method of the same name, e.g.
			// "Map map, Element element".
			String formattedParameters = Utilities.getFormattedParameters(transformOption.getSuperTransform(), methodName);
			appendBuffer(formattedParameters + ") {", true);

			// Splitting on comma and space gives alternating type and name tokens. The uppercase
			// test keeps only names, so the example becomes "super.m(map, element);".
			StringTokenizer paramTokens = new StringTokenizer(formattedParameters, ", ");
			appendBuffer("    super." + methodName + "(");
			while (paramTokens.hasMoreTokens()) {
				String token = paramTokens.nextToken();
				if (!Character.isUpperCase(token.charAt(0))) {
					appendBuffer(token);
					if (paramTokens.hasMoreTokens()) {
						appendBuffer(", ");
					}
				}
			}
			appendBuffer(");", true);
			appendEndLine();

			// Each attribute row gets one statement, with $key$ replaced by "OrderMarshaller."
			// plus that row's constant key name.
			for (int j = 0; j < model.getRowCount(); j++) {
				String attributeConstant = className + "Marshaller." + model.getConstantKeyName(j);
				appendBuffer("    ");
				appendBuffer(StringUtils.searchAndReplace(template, MARSHALLER_KEY_INSERT_TAG, attributeConstant));
				appendBuffer(";", true);
			}
			appendBuffer("  }", true);
			appendEndLine();
		}

		// add the class footer
		appendBuffer("}", true);
		return emptyBuffer();
	}


	public String getFileName() {
		String path = sourceFile.getAbsolutePath();
		// Removes the last five characters, the ".java" extension, before the path is rebuilt.
		path = path.substring(0, path.length() - 5);
		String fileDelimeter = File.separator;
		StringTokenizer tokens = new StringTokenizer(path, fileDelimeter);
		// The tokens drop a leading separator, so an absolute path starts with it again.
		StringBuffer buff = new StringBuffer(path.startsWith(fileDelimeter) ? fileDelimeter : "");
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			if (tokens.hasMoreTokens()) {
				buff.append(token + fileDelimeter);
			} else {
				// The last token is the class name. It is placed under transform/<sub-package>/,
				// so "/src/a/Order.java" becomes "/src/a/transform/<sub>/OrderXmlTransform.java".
				buff.append("transform" + fileDelimeter);
				buff.append(transformOption.getSubPackage() + fileDelimeter);
				buff.append(token);
				buff.append(transformOption.getName() + "Transform.java");
				break;
			}
		}
		path = buff.toString();
		// When a redirect directory is set, the default directory text in the path is replaced by
		// it.
		if (System.getProperty("generate.dir.redirect") != null) {
			path = StringUtils.searchAndReplace(path, System.getProperty("generate.dir.default"), System.getProperty("generate.dir.redirect"));
		}
		return path;
	}
}
