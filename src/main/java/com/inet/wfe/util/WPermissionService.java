package com.inet.wfe.util;

import com.inet.base.service.CommonService;
import com.inet.wfe.persistence.permission.WorkflowPermission;

/**
 * Manages permissions for any entities in engine
 */
public abstract class WPermissionService
{
    /**
     * Set permission to the given Object
     * @param obj : entity information that need be get permission
     * @param permission : bit permisison of the object
     */
    public static void setPermission( WorkflowPermission obj, int permission )
    {
        // permissions property update
        obj.setInspect( 'N' );
        // Each flag is reset to N before its bit is tested, so a cleared bit clears the flag. Bits
        // above 4 are ignored; 5 sets inspect and read.
        if( (permission & 1) == 1 )
        {
            obj.setInspect( 'Y' );
        }
        obj.setWrite( 'N' );
        if( (permission & 2) == 2 )
        {
            obj.setWrite( 'Y' );
        }
        obj.setRead( 'N' );
        if( (permission & 4) == 4 )
        {
            obj.setRead( 'Y' );
        }
    }

    /**
     * <ul>
     * <li>inspect = 0x01;
     * <li>write = 0x02;
     * <li>read = 0x04;
     * </ul>
     */
    public static int compute( WorkflowPermission obj )
    {
        // Inverse of setPermission: inspect and read set give 1 | 4 = 5.
        int rights = 0;
        if( CommonService.isTrue( obj.getInspect() ) )
        {
            rights = rights | 1;
        }
        if( CommonService.isTrue( obj.getWrite() ) )
        {
            rights = rights | 2;
        }
        if( CommonService.isTrue( obj.getRead() ) )
        {
            rights = rights | 4;
        }
        return rights;
    }
}
