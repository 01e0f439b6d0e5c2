/*
 * One row of CtImageListAdapter: text shown beside the drawable imgid, plus a value.
 */
package com.lorrazo.ba.ctact;

public class CtImageListItem {
    public String text;
    public String value;
    public int imgid;		
}
