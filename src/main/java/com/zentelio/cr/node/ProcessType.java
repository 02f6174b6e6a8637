package com.zentelio.cr.node;

import java.io.Serializable;

/** 
 * Defines a process type.  A process type is for example the JVM that the 
 * component is running in (POS versus PDA application server for example).
 */
public class ProcessType implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized forms compatible. Deserialized instances are new
     * objects, so compare them by number rather than by identity.
     */
    static final long serialVersionUID = 6241771914630232956L;
    /** An unknown process type */
    public static final ProcessType UNKNOWN = new ProcessType( -1, "Unknown" );
    /** RMI Name Server */
    public static final ProcessType RNS = new ProcessType( 0, "Naming Server" );
    /** App Server running on Node Server */
    public static final ProcessType APP = new ProcessType( 1, "Application Server" );
    /** POS Client */
    public static final ProcessType POS = new ProcessType( 2, "POS" );
    /** PDA Server */
    public static final ProcessType PDA = new ProcessType( 3, "PDA Server" );

    /** Fetch a ProcessType for a number
    * @return A process type for the number
    * @param number int
    */
    public static ProcessType getTypeForNumber( int number ) {
        // Must stay in step with the constants above. Unknown numbers throw rather than mapping to
        // UNKNOWN.
        switch ( number ) {
        case -1:
            return UNKNOWN;
        case 0:
            return RNS;
        case 1:
            return APP;
        case 2:
            return POS;
        case 3:
            return PDA;
        default:
            throw new IllegalArgumentException( "Unknown process type number: " +
				number );
        }
    }

    /** Fetch a ProcessType for a name
    * @return A process type for the name
    * @param name String
    */
    public static ProcessType getTypeForName( String name ) {
        // Names match exactly and case-sensitively. A null name throws NullPointerException.
        if ( name.equals( "Unknown" ) ) {
            return UNKNOWN;
        }
        if ( name.equals( "Naming Server" ) ) {
            return RNS;
        }
        if ( name.equals( "Application Server" ) ) {
            return APP;
        }
        if ( name.equals( "POS" ) ) {
            return POS;
        }
        if ( name.equals( "PDA Server" ) ) {
            return PDA;
        }
        throw new IllegalArgumentException( "Unknown process type name: " +
				name );
    }

    protected int number;
    protected String name;

    /** Creates a process type with the given number and name.
	*/
    protected ProcessType( int number, String name ) {
        this.number = number;
        this.name = name;
    }

    /** Returns the number of this type
    * @return Number for this type
    */
    public int getNumber() {
        return number;
    }

    /** Returns the name of this type
    * @return Name of this type
    */
    public String getName() {
        return name;
    }
}
