/*
 * Plain mutable holder for one remote's display data: text fields start as null, the icon resource
 * id starts as 0, and the class has no behaviour of its own.
 */
package com.evtaza.tvremotecontroller;

public final class RemoteInfo
{
    public String category = null;    
    public String description = null;
    public int iconRes;        
    public String subtitle = null;    
    public String title = null;
}
