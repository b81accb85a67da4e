package com.inet.wfe.data;

/**
 * user and right domain transfer Object, this data maybe user or group
 */
public class PermissionDTO extends com.inet.documentum.ejb.data.PermissionDTO
{
    private static final long serialVersionUID = 898175532356589731L;
    
    /**
     * true marks this entry as a group rather than a user. The class shares its simple name with
     * its parent, which is referenced fully qualified.
     */
    private boolean group;
    private String referName;

    /**
    * Constructor
    */
    public PermissionDTO( long Id, String referName, int permission )
    {
        // This constructor always creates a non-group entry.
        super( Id, permission );

        this.referName = referName;
        this.group = false;
    }
    /**
     * 
     * @param Id
     * @param referName
     * @param permission
     * @param group
     */
    public PermissionDTO( long Id, String referName, int permission, boolean group )
    {
        super( Id, permission);

        this.referName = referName;
        this.group = group;
    }    

    /**
     * get is group
     * @return
     */
    public boolean isGroup()
    {
        return group;
    }

    /**
     * set is group
     * @param group
     */
    public void setGroup( boolean group )
    {
        this.group = group;
    }
    
    /**
     * get referName, may be name. display name
     * @return
     */
    public String getReferName()
    {
        return referName;
    }
    
    /**
     * set referName (reference name)
     * @param referName
     */
    public void setReferName( String referName )
    {
        this.referName = referName;
    }
}
