/*
 * Pairs content text, held in the public field str, with a portrait string; both start empty.
 */
package com.lorrazo.weexun.datatype;

public class HtmlContent {
	public String str="";
	public String portrait="";
	public String getContent(){
		return this.str;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setContent(String str){
		this.str = str;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	
}
