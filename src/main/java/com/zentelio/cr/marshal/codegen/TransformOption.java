/*
 * Holds the settings for one kind of generated transform: a name suffix, the base transform class,
 * import lines and method templates. TransformGenerator reads these settings while it writes both
 * the source and the file name.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.util.StringUtils;

public class TransformOption {

	private String name;
	private Class superTransform;
	/**
	 * Defaults to empty arrays, so the protected no-arg constructor leaves nothing to loop over.
	 * In that case name and superTransform stay null.
	 */
	private String[] imports = new String[0];
	private String[] methods = new String[0];

	public TransformOption(String name, Class superTransform, String[] imports, String[] methods) {
		this.name = name;
		this.superTransform = superTransform;
		this.imports = imports;
		this.methods = methods;
	}

	public String getName() {
		return name;
	}

	public Class getSuperTransform() {
		return superTransform;
	}

	public String getSubPackage() {
		// Derived from the base transform's package name, so it needs superTransform to be set.
		return StringUtils.getLastDotDelimitedToken(superTransform.getPackage().getName());
	}

	public String[] getImports() {
		return imports;
	}

	public String[] getMethods() {
		return methods;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSuperTransform(Class superTransform) {
		this.superTransform = superTransform;
	}

	public void setImports(String[] imports) {
		this.imports = imports;
	}

	public void setMethods(String[] methods) {
		this.methods = methods;
	}

	public String toString() {
		// For example, name "Xml" gives "XmlTransform".
		return name + "Transform";
	}

	protected TransformOption() {
	}
}
