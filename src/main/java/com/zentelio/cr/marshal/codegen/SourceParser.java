package com.zentelio.cr.marshal.codegen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * Line-by-line text scan of a Java source file that fills the model with its private fields.
 */
public class SourceParser
{
    private Class          sourceCodeClass;
    private AttributeModel model;

    public SourceParser(AttributeModel model)
    {
        this.model                    = model;
    }

    public Class parseSource(File file) throws Exception
    {
        String       className        = null;
        String       packageName    = null;

        FileReader    fr            = new FileReader(file);
        BufferedReader   br            = new BufferedReader(fr);
        try
        {

        String   readln = br.readLine();
        while (readln != null)
        {
            if (readln.indexOf("private") > -1)
            {
                String           type;
                String   name;
                StringTokenizer   tokens    = new StringTokenizer(readln, " \t;");
                String   token            = tokens.nextToken();
                // Only lines whose first token is "private" become rows. "private String name;" is
                // added, while "private static final int X = 1;" reads type "static", name
                // "final", then "int" and is skipped.
                if (token.equals("private"))
                {
                    type     = tokens.nextToken();
                    while (type.replace(">", "").length() > type.replace("<", "").length() && tokens.hasMoreTokens())
                    {
                        type += " " + tokens.nextToken();
                    }
                    name     = tokens.nextToken();
                    // 3rd token behavior:
                    //    a. None          - It is a declaration with no initialization.
                    //              Add this one.
                    //    b. Equals '='    - It is a declaration with initialization.
                    //              Add this one.
                    //    c. A comment       - A declaration with a trailing comment.
                    //              Add this one.
                    //    d. else            - Not a plain attribute declaration
                    //              (e.g. a method). Do not add this one.
                    String third = tokens.hasMoreTokens() ? tokens.nextToken() : "=";
                    if (third.equals("=") || third.startsWith("//") || third.startsWith("/*"))
                    {
                        model.addRow(new Object[] {
                            type,
                                name,
                                new Boolean(!Utilities.isSimple(type)),
                                new Boolean(Utilities.isArray(type))});
                    }
                }
                else if (token.equals("transient"))
                {
                    // Transient attributes are skipped
                }
            }
            else if (readln.startsWith("package "))
            {
                // "package a.b;" gives "a.b": skips the 8 chars "package " and drops the last
                // char.
                packageName = readln.substring(8, readln.length() - 1).trim();
            }
            else if (readln.startsWith("public abstract class ") || readln.startsWith("abstract public class "))
            {
                // 22 and 13 are the lengths of "public abstract class " (or "abstract public class ")
                // and "public class ". The name is then cut at the first space.
                className   = readln.substring(22);
            }
            else if (readln.startsWith("public class "))
            {
                className   = readln.substring(13);
            }
            if (className != null)
            {
                if (className.indexOf(' ') != -1)
                {
                    className = className.substring(0, className.indexOf(' '));
                }
            }
            readln = br.readLine();
        }
        // A file without one of those class headers (an interface) is skipped as a class not found.
        if (className == null) throw new ClassNotFoundException(file.getPath());
        className = className.trim();
        return reflectClass(packageName, className);
        }
        finally
        {
            br.close();
        }
    }

    public Class getSourceCodeClass()
    {
        return sourceCodeClass;
    }
    private String getVariableName(String className)
    {
        String variableName = className.substring(1, className.length());
        variableName        = Character.toLowerCase(className.charAt(0)) + variableName;
        return variableName;
    }

    private Class reflectClass(String packageName, String className) throws Exception
    {
        // Loads the compiled class without initializing it. It must be on the system class path.
        return sourceCodeClass = Class.forName(packageName + "." + className, false, ClassLoader.getSystemClassLoader());
    }
}
