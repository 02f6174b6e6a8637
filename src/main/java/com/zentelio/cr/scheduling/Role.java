/*
 * Models a scheduling role as a business object with an id, label, strength, preferred flag,
 * display color and optional sort precedence. The public setters skip work when the value is
 * unchanged, run the named rule through executeRule and only then store it through the matching
 * doSet method, so a rule that throws leaves the field as it was. Equality and hashing use the
 * label alone, while ordering uses precedence and then strength.
 */
package com.zentelio.cr.scheduling;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;

import java.awt.Color;

public abstract class Role extends    BusinessObject
						   implements Comparable
{
    private static final long serialVersionUID = -3781349031380146989L;
	private String  roleId           = new String();
	private String  roleLabel        = new String();
	/**
	 * Starts at zero rather than null, and doSetRoleStrength ignores null, so the equals test in
	 * setRoleStrength and the subtraction in compareTo always have a value.
	 */
	private Integer roleStrength     = new Integer(0);
	private boolean rolePreferred    = false;
	private Color displayBackground;
	/**
	 * Stays null until doSetSortPrecedence is called; compareTo reads this field directly to tell
	 * unset from zero, whereas getSortPrecedence reports both as 0.
	 */
	private Integer sortPrecedence;

	public Role()
	{
	}

	public Role(String roleId)
	{
		this.roleId = roleId;
	}

	public String getRoleId()
	{
		return roleId;
	}

	public String getRoleLabel()
	{
		return roleLabel;
	}

	public Integer getRoleStrength()
	{
		return roleStrength;

	}

	public boolean getRolePreferred()
	{
		return rolePreferred;
	}

    public Color getDisplayBackground()
    {
        return (displayBackground);
    }

	public void setRoleLabel(String roleLabel)   throws BusinessRuleException
	{
		checkForNullParameter("setRoleLabel", roleLabel	);

		// don't do anything if the value is not changing
		if(!this.roleLabel.equals(roleLabel))
		{
			executeRule("setRoleLabel", roleLabel);
			doSetRoleLabel(roleLabel);
		}
	}

	public void setRoleStrength(Integer roleStrength)   throws BusinessRuleException
	{
		checkForNullParameter("setRoleStrength", roleStrength);

		// don't do anything if the value is not changing
		if(!this.roleStrength.equals(roleStrength))
		{
			executeRule("setRoleStrength", roleStrength);
			doSetRoleStrength(roleStrength);
		}
	}

	public void setRolePreferred(boolean rolePreferred)   throws BusinessRuleException
	{

		// don't do anything if the value is not changing
		if(this.rolePreferred != rolePreferred)
		{
			executeRule("setRolePreferred", new Boolean(rolePreferred));
			doSetRolePreferred(rolePreferred);
		}
	}

    public void setDisplayBackground(Color displayBackground)   throws BusinessRuleException
    {

        // don't do anything if the value is not changing
        if(this.displayBackground != displayBackground)
        {
            executeRule("setDisplayBackground", displayBackground);
            doSetDisplayBackground(displayBackground);
        }
    }

    /**
     * The doSet methods write straight to the fields without running business rules, and those
     * taking objects ignore null so the fields keep their defaults.
     */
    public void doSetDisplayBackground(Color displayBackground)
    {
        if (displayBackground == null)
            return;

        this.displayBackground = (displayBackground);
    }
    public void doSetRoleStrength(Integer roleStrength)
	{
		if (roleStrength == null) return;

		this.roleStrength = roleStrength;
	}

	public void doSetRolePreferred(boolean rolePreferred)
	{
		this.rolePreferred = rolePreferred;
	}
	public void doSetRoleLabel(String roleLabel)
	{
		if (roleLabel == null) return;

		this.roleLabel = roleLabel;
	}
	public int getSortPrecedence()
    {
	    if(sortPrecedence == null)
	        return 0;
        return sortPrecedence.intValue();
    }
	/**
	 * The only writer of sortPrecedence, and it always stores a non-null value, so once set the
	 * precedence is never unset again through this class.
	 */
	public void doSetSortPrecedence(int sortPrecedence)
     {
   		 this.sortPrecedence = new Integer(sortPrecedence);
     }

    /**
     * Roles with the same label are equal regardless of id, strength or precedence; hashCode below
     * hashes that same label so equal roles share a hash.
     */
    public boolean equals(Object anObject)
    {
      if((anObject instanceof Role) &&
         (this.getRoleLabel().equals(((Role)anObject).getRoleLabel())) ) {
         return true;
      }
      return false;
    }

    public int hashCode()
    {
      return getRoleLabel().hashCode();
    }

    /**
     * Compares sort precedence first, then role strength in ascending order; for example, strength
     * 3 against 5 gives -2. A role with no precedence set compares as greater than one with it set.
     */
    public int compareTo(Object anObject)
    {

       if (anObject instanceof Role)
       {
           if (sortPrecedence == null)
               return (((Role)anObject).sortPrecedence == null) ? (getRoleStrength().intValue() - ((Role)anObject).getRoleStrength().intValue()) : 1;
           if (((Role)anObject).sortPrecedence == null)
               return -1;
           // Both precedences set: the lower value sorts first, e.g. 1 against 4 is negative, and
           // strength decides only on a tie.
           int equality = sortPrecedence.compareTo(new Integer(((Role)anObject).getSortPrecedence()));
           if (equality == 0)
               return (getRoleStrength().intValue() - ((Role)anObject).getRoleStrength().intValue());
           else
               return equality;
       }

       // A non-Role argument, null included, makes this role compare as greater.
       return 1;
    }
}
