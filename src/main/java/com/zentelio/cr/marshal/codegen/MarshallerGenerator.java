/*
 * Produces the Java source of an abstract marshaller class for a business object, converting it to
 * and from a Map keyed by one constant per attribute row of the model. generateCode walks the
 * model rows several times in a fixed order: key constants, the toValueObject body, the
 * toBusinessObject body, then abstract hook declarations for rows marked abstract. It returns the
 * text collected in the inherited buffer. getFileName places the output beside the source file
 * unless a redirect property swaps part of its path.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.util.StringUtils;

import java.io.File;

public class MarshallerGenerator extends CodeGenerator
{
    public MarshallerGenerator(File sourceFile, Class sourceCodeClass, AttributeModel model)
    {
        super(sourceFile, sourceCodeClass, model);
    }

    /**
     * Every row loop uses the same row index, so the constant, getter, setter and hook names
     * generated for one attribute line up.
     */
    public String generateCode()
    {
        appendBuffer("package ");
        appendBuffer(packageName);
        appendBuffer(";", true);
        appendBuffer("", true);
        appendBuffer("import java.util.*;", true);
        appendBuffer("import com.zentelio.cr.currency.ArmCurrency;", true);
        // A direct BusinessObject subclass gets a DefaultObjectMarshaller. Otherwise it extends the
        // superclass's own Marshaller, imported from superpackage.
        if (!isBusinessObjectSuperClass)
        {
            appendBuffer("import " + superpackage + "." + superclass + "Marshaller;", true);
        }
        else
        {
            appendBuffer("import com.zentelio.cr.marshal.DefaultObjectMarshaller;", true);
        }
        appendBuffer("", true);
        appendBuffer("public abstract class ");
        appendBuffer(className);
        appendBuffer("Marshaller extends ");
        if (!isBusinessObjectSuperClass)
        {
            appendBuffer(superclass);
        }
        else
        {
            appendBuffer("DefaultObject");
        }
        appendBuffer("Marshaller {", true);
        appendBuffer("", true);

        // Each row becomes a constant such as AMOUNT_KEY = "amount" for an attribute named amount.
        int size = model.getRowCount();
        for (int i = 0; i < size; i++)
        {
            appendBuffer("  public static final String ");
            appendBuffer(getConstantKeyName(i));
            appendBuffer(" = \"");
            appendBuffer(getAttributeName(i));
            appendBuffer("\";", true);
        }
        appendEndLine();

        String variableName = getVariableName();
        appendBuffer("  public Map toValueObject(");
        appendBuffer(className);
        appendBuffer(" ");
        appendBuffer(variableName);
        appendBuffer(") {", true);
        appendBuffer("    Map valueObject = new HashMap(");
        // Capacity is rows divided by 0.75 plus one, so a HashMap with the default 0.75 load
        // factor holds every attribute without resizing. For example, 6 rows gives 8 + 1 = 9, and
        // 0 rows gives 1.
        appendBuffer(Integer.toString((int)(model.getRowCount() / 0.75) + 1));
        appendBuffer(");", true);
        // The generated code replaces its map with the one returned by the superclass call before
        // adding this class's own entries.
        appendBuffer("    valueObject = super.toValueObject(valueObject, ");
        appendBuffer(variableName);
        appendBuffer(");", true);
        for (int i = 0; i < size; i++)
        {
            appendBuffer("    valueObject.put(");
            appendBuffer(className);
            appendBuffer("Marshaller.");
            appendBuffer(getConstantKeyName(i));
            appendBuffer(", ");
            String properName = getAttributeProperName(i);
            // Abstract rows go through a generated toXValueObject hook. Other rows are stored as
            // the getter returns them, e.g. valueObject.put(OrderMarshaller.TOTAL_KEY,
            // order.getTotal()) for class Order and attribute total.
            if (model.isAbstract(i))
            {
                appendBuffer("this.to");
                appendBuffer(properName);
                appendBuffer("ValueObject(");
                appendBuffer(variableName);
                appendBuffer(".get");
                appendBuffer(properName);
                appendBuffer("()));", true);
            }
            else
            {
                appendBuffer(variableName);
                appendBuffer(".get");
                appendBuffer(properName);
                appendBuffer("());", true);
            }
        }
        appendBuffer("    return valueObject;", true);
        appendBuffer("  }", true);
        appendEndLine();

        appendBuffer("  public ");
        appendBuffer(className);
        appendBuffer(" toBusinessObject(Map valueObject) {", true);
        appendBuffer("    ");
        appendBuffer(className);
        appendBuffer(" ");
        appendBuffer(variableName);
        // The instance comes from the abstract createBusinessObjectInstance. Each row is then
        // restored by one of four branches chosen by its abstract and array flags.
        appendBuffer(" = this.createBusinessObjectInstance(valueObject);", true);
        for (int i = 0; i < size; i++)
        {
            String properName = getAttributeProperName(i);
            if (model.isAbstract(i))
            {
                // An abstract array is read as Map[], and each element is converted by the
                // toXBusinessObject hook and passed to doAddX one at a time. An abstract single
                // value is cast to Map, converted by the same hook and passed to doSetX.
                if (model.isArray(i))
                {
                    String attributeType = getAttributeType(i);
                    String attributeVariable = getAttributeName(i);

                    appendBuffer("    Map[] ");
                    appendBuffer(attributeVariable);
                    appendBuffer(" = (Map[])valueObject.get(");
                    appendBuffer(className);
                    appendBuffer("Marshaller.");
                    appendBuffer(getConstantKeyName(i));
                    appendBuffer(");", true);
                    appendBuffer("    for (int i = 0; i < ");
                    appendBuffer(attributeVariable);
                    appendBuffer(".length; i++) {", true);
                    appendBuffer("      ");
                    appendBuffer(variableName);
                    appendBuffer(".doAdd");
                    appendBuffer(properName);
                    appendBuffer("(this.to");
                    appendBuffer(properName);
                    appendBuffer("BusinessObject(");
                    appendBuffer(attributeVariable);
                    appendBuffer("[i]));", true);
                    appendBuffer("    }", true);
                }
                else
                {
                    appendBuffer("    ");
                    appendBuffer(variableName);
                    appendBuffer(".doSet");
                    appendBuffer(properName);
                    appendBuffer("(this.to");
                    appendBuffer(properName);
                    appendBuffer("BusinessObject((Map)valueObject.get(");
                    appendBuffer(className);
                    appendBuffer("Marshaller.");
                    appendBuffer(getConstantKeyName(i));
                    appendBuffer(")));", true);
                }
            }
            else if (model.isArray(i))
            {
                // A plain array is cast to its declared type and each element is passed to doAddX.
                // A plain single value is cast and given to doSetX.
                String attributeType                = getAttributeType(i);
                String attributeVariable        = getAttributeName(i);

                appendBuffer("    ");
                appendBuffer(attributeType);
                appendBuffer(" ");
                appendBuffer(attributeVariable);
                appendBuffer(" = (");
                appendBuffer(attributeType);
                appendBuffer(")valueObject.get(");
                appendBuffer(className);
                appendBuffer("Marshaller.");
                appendBuffer(getConstantKeyName(i));
                appendBuffer(");", true);
                appendBuffer("    for (int i = 0; i < ");
                appendBuffer(attributeVariable);
                appendBuffer(".length; i++) {", true);
                appendBuffer("      ");
                appendBuffer(variableName);
                appendBuffer(".doAdd");
                appendBuffer(properName);
                appendBuffer("(");
                appendBuffer(attributeVariable);
                appendBuffer("[i]);", true);
                appendBuffer("    }", true);
            }
            else
            {
                appendBuffer("    ");
                appendBuffer(variableName);
                appendBuffer(".doSet");
                appendBuffer(properName);
                appendBuffer("((");
                appendBuffer(getAttributeType(i));
                appendBuffer(")valueObject.get(");
                appendBuffer(className);
                appendBuffer("Marshaller.");
                appendBuffer(getConstantKeyName(i));
                appendBuffer("));", true);
            }
        }
        appendBuffer("    return ");
        appendBuffer(variableName);
        appendBuffer(";", true);
        appendBuffer("  }", true);
        appendEndLine();

        for (int i = 0; i < size; i++)
        {
            if (model.isAbstract(i))
            {
                String properName   = getAttributeProperName(i);
                String attributeType        = getAttributeType(i);
                String attributeVariable        = getAttributeName(i);

                // Value-object hooks return Map, or Map[] for array rows, and take the attribute's
                // full declared type.
                appendBuffer("  protected abstract Map");
                if (model.isArray(i))
                {
                    appendBuffer("[]");
                }
                appendBuffer(" to");
                appendBuffer(properName);
                appendBuffer("ValueObject(");
                appendBuffer(attributeType);
                appendBuffer(" ");
                appendBuffer(attributeVariable);
                appendBuffer(");", true);
            }
        }
        for (int i = 0; i < size; i++)
        {
            if (model.isAbstract(i))
            {
                String properName       = getAttributeProperName(i);
                String attributeType            = getAttributeType(i);
                // toBusinessObject calls this hook once per array item, so it returns one element
                // and a trailing [] is removed: Item[] becomes Item.
                if (model.isArray(i) && attributeType.endsWith("[]"))
                {
                    attributeType = attributeType.substring(0, attributeType.length() - 2);
                }

                appendBuffer("  protected abstract ");
                appendBuffer(attributeType);
                appendBuffer(" to");
                appendBuffer(properName);
                appendBuffer("BusinessObject(Map valueObject);", true);
            }
        }
        appendBuffer("  protected abstract ");
        appendBuffer(className);
        appendBuffer(" createBusinessObjectInstance(Map valueObject);", true);
        appendBuffer("}", true);
        return emptyBuffer();
    }

    /**
     * Cuts the last five characters, the length of .java, and appends Marshaller.java, so
     * /src/Order.java becomes /src/OrderMarshaller.java. A path with another ending still loses
     * five characters.
     */
    public String getFileName()
    {
        String marshalName    = sourceFile.getAbsolutePath();
        marshalName        = marshalName.substring(0, marshalName.length() - 5);
        marshalName        = marshalName.concat("Marshaller.java");
        // Only the redirect property is tested. When it is set, the generate.dir.default text in
        // the path is swapped for it through StringUtils.searchAndReplace.
        if (System.getProperty("generate.dir.redirect") != null)
        {
            marshalName = StringUtils.searchAndReplace(marshalName, System.getProperty("generate.dir.default"), System.getProperty("generate.dir.redirect"));
        }
        return marshalName;
    }

    private String getConstantKeyName(int row)
    {
        // COL_NAME holds the attribute name and COL_TYPE the type.
        String constantKeyName  = model.getValueAt(row, AttributeModel.COL_NAME).toString();
        // Upper-cases without inserting separators, so unitPrice becomes UNITPRICE_KEY.
        constantKeyName         = constantKeyName.toUpperCase() + "_KEY";
        return constantKeyName;
    }

    private String getAttributeName(int row)
    {
        String attributeName = model.getValueAt(row, AttributeModel.COL_NAME).toString();
        return attributeName;
    }

    /**
     * Lower-cases only the first letter of the class name, so Order becomes order. An empty class
     * name would throw.
     */
    private String getVariableName()
    {
        String variableName = className.substring(1, className.length());
        variableName        = Character.toLowerCase(className.charAt(0)) + variableName;
        return variableName;
    }

    private String getAttributeProperName(int row)
    {
        String properName   = getAttributeName(row);
        // Capitalises the first letter for getter, setter and hook names, so total becomes Total.
        // An empty attribute name throws StringIndexOutOfBoundsException.
        properName          = Character.toUpperCase(properName.charAt(0)) + properName.substring(1, properName.length());
        return properName;
    }

    private String getAttributeType(int row)
    {
        String attributeType = model.getValueAt(row, AttributeModel.COL_TYPE).toString();
        return attributeType;
    }
}
