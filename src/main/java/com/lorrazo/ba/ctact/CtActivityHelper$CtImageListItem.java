package com.lorrazo.ba.ctact;

public class CtActivityHelper$CtImageListItem {
    public String text;
    public String value;
    public int imgid;		
}
